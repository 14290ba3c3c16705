package com.welvevia.consolepc.fadersetup.model;

import java.util.ArrayList;
import java.util.List;

/** 
 * This model stores data regarding any paths that will be affected
 * by a inter mix paste.  If an inter mix paste will potentially remove
 * any source patches or delete any pairining surfaces then the data will
 * be stored in this model.
 * 
 * At present this data is the entire PathModel of the destination.  The data 
 * is what is used in the Confirmation Dialog.  Once the data has been analyised 
 * and the correct event has occured then the Snippet data should be able to 
 * be re-applied to the system. 
 *
 */
public class ConfirmationModel {

	private List<PathModel> affectedPaths = new ArrayList<PathModel>();
	
	public void clearAffectedPaths(){
		affectedPaths.clear();
	}

	public void setAffectedPaths(List<PathModel> paths) {
		// Keeps the caller's list itself, so the caller's later edits to it show here.
		this.affectedPaths = paths;		
	}

	/**
	 * @return the affectedPaths
	 */
	public List<PathModel> getAffectedPaths() {
		// Returns a copy, so changes to the result never touch the stored list.
		List<PathModel> result = new ArrayList<PathModel>();
		result.addAll(affectedPaths);
		return result;
	}
	
}
