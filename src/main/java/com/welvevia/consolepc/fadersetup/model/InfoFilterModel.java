/*
 * Reports which info features are visible: clone, memory isolate, VCA groups and path width. All
 * four flags are final and true, so every getter returns true.
 */
package com.welvevia.consolepc.fadersetup.model;

/**
 * This class is where all the state for the info features is held.
 * 
 *
 */
public class InfoFilterModel {
	private final boolean cloneVisible = true;
	private final boolean memoryIsolateVisible = true;
	private final boolean vcaGroupsVisible = true;
	private final boolean pathWidthVisible = true;
	
	public boolean isCloneVisible() {
		return cloneVisible;
	}
	public boolean isMemoryIsolateVisible() {		
		return memoryIsolateVisible;
	}
	public boolean isVCAGroupsVisible() {
		return vcaGroupsVisible;
	}
	public boolean isPathWidthVisible() {
		return pathWidthVisible;
	}
	
	/**
	 * Counts the set flags one at a time; with all four fixed at true the result is always 4.
	 */
	public int getVisibleFeatureCount(){
		int result = 0;
		if (cloneVisible){
			result++;
		}
		if (memoryIsolateVisible){
			result++;
		}
		if (vcaGroupsVisible){
			result++;
		}
		if (pathWidthVisible){
			result++;
		}
		return result;
	}
}
