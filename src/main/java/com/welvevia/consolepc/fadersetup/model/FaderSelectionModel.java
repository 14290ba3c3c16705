package com.welvevia.consolepc.fadersetup.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is where all the fader selection from and to 
 * state is held.  From : Is the source selections.  To : this
 * is the destination state.
 *
 */
public class FaderSelectionModel {

	/**
	 * Both lists are null until setFromSelection and setToSelection are called; every other method
	 * dereferences them.
	 */
	private List<PathKey> fromSelection;
	private List<PathKey> toSelection;
	
		
	/**
	 * Add a new selected fader to the 'from selection'
	 * from fader surface.
	 * @param pathKey fader to add
	 */
	public synchronized void addFromSelection(PathKey pathKey) {
		// A key already present is ignored, so the list holds no duplicates as judged by
		// PathKey.equals.
		if (!fromSelection.contains(pathKey)){
			fromSelection.add(pathKey);
		}
	}
	
	/**
	 * Remove a fader from the list of fader 
	 * 'from selections'
	 * @param pathKey fader to remove
	 */
	public synchronized void removeFromSelection(PathKey pathKey){
		// Removes the first equal key; a key not in the list is ignored.
		fromSelection.remove(pathKey);
	}
	
	/**
	 * Add the fader to list of 'to selection'
	 * for the fader surface.  
	 * @param pathKey fader to add
	 */
	public synchronized void addToSelection(PathKey pathKey) {
		if (!toSelection.contains(pathKey)){
			toSelection.add(pathKey);
		}	
	}
	
	/**
	 * Remove the fader from the list of 'To selections'
	 * @param pathKey fader to remove
	 */
	public synchronized void removeToSelection(PathKey pathKey) {
		toSelection.remove(pathKey);
	}
	
	/**
	 * Sort the from selection
	 */
	public synchronized void sortFromSelections() {
		// Sorts in place by PathKey's natural order, so the first and last getters then give the
		// lowest and highest keys.
		Collections.sort(fromSelection);
	}
	
	/**
	 * Clears the from selection list
	 */
	public synchronized void clearFromSelections() {
		fromSelection.clear();
	}
	
	/**
	 * Clears the to selections list
	 */
	public synchronized void clearToSelections() {
		toSelection.clear();
	}		
	
    public synchronized PathKey getFirstFromSelection() {
    	// Null on an empty list rather than an exception.
    	return fromSelection.isEmpty()?null:fromSelection.get(0);
    }

    public synchronized PathKey getFirstToSelection() {
    	return toSelection.isEmpty()?null:toSelection.get(0);
    }

    public synchronized PathKey getLastFromSelection() {
    	return fromSelection.isEmpty()?null:fromSelection.get(fromSelection.size() - 1);
    }

    public synchronized PathKey getLastToSelection() {
    	return toSelection.isEmpty()?null:toSelection.get(toSelection.size() - 1);
    }
	
	/**
	 * Returns the list of from selections
	 * @return list of 'from selections'
	 */
	public synchronized List<PathKey> getFromSelections() {
		// A copy, so callers can iterate it without holding this object's lock.
		List<PathKey> result = new ArrayList<PathKey>();
		result.addAll(fromSelection);
		return result;
	}	
	
	/**
	 * Returns the list of to selections
	 * @return list of 'to selections'
	 */
	public synchronized List<PathKey> getToSelections(){
		List<PathKey> result = new ArrayList<PathKey>();
		result.addAll(toSelection);
		return result;
	}

	/**
	 * Set the fader from selection
	 * @param fromSelection faders to set
	 */
	public void setFromSelection(List<PathKey> fromSelection) {
		// Stores the caller's list itself, so its later edits show here, and any duplicates it
		// already holds are kept.
		this.fromSelection = fromSelection;
	}

	/**
	 * Set the fader to selection
	 * @param toSelection faders to set
	 */
	public void setToSelection(List<PathKey> toSelection) {
		this.toSelection = toSelection;
	}
	
	/**
	 * All current selections of both from and to
	 * @return current selections
	 */
	public synchronized List<PathKey> getCurrentSelections(){
		// From keys come first, then to keys; a key in both lists appears twice.
		List<PathKey> currentSelections = new ArrayList<PathKey>();
		currentSelections.addAll(fromSelection);
		currentSelections.addAll(toSelection);
		return currentSelections;
	}
}
