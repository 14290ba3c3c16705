/*
 * Base type for a fader path model. It keeps the flags that both empty and patched paths carry:
 * accessible, locked, sibling lock, selected and on the scratch layer. It also gives neutral
 * defaults for everything a patched path reports, so an empty path can sit in the same maps and
 * answer the same queries. Subclasses supply only isEmpty; the other getters return "nothing"
 * values such as an empty label, a null network name, NONE or NO_WIDTH unless they are overridden.
 */
package com.welvevia.consolepc.fadersetup.model;

import com.welvevia.consolepc.fadersetup.Buss;
import com.welvevia.consolepc.fadersetup.MemoryIsolate;
import com.welvevia.consolepc.fadersetup.PatchedSignalType;
import com.welvevia.consolepc.fadersetup.PathWidth;
import com.welvevia.consolepc.fadersetup.VCAGroup;
import com.welvevia.util.DeskConstants;

/**
 * This AbstractPathModel is the abstract definition of any 
 * Path model.  This allows the model to have Empty paths.
 */
public abstract class AbstractPathModel {
	
	protected boolean accessible = true;
	
	protected boolean locked = false;
	
	/**
	 * Starts true, unlike locked, which starts false.
	 */
	private boolean lockSibling = true;
	
	protected boolean selected = false;
	
	/**
	 * Package-private with no initializer, so it starts false; subclasses in this package, such as
	 * EmptyPathModel, set it directly in their constructors.
	 */
	boolean onScratchLayer;
	
	
	/**
	 * @return the accessible
	 */
	public boolean isAccessible() {
		return accessible;
	}

	/**
	 * @param accessible the accessible to set
	 */
	public void setAccessible(boolean accessible) {
		this.accessible = accessible;
	}

	/**
	 * @param isOnScratchLayer the onScratchLayer to set
	 */
	void setScratchLayer(boolean isOnScratchLayer) {
		this.onScratchLayer = isOnScratchLayer;
	}

	/**
	 * @param locked the locked to set
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setLockSibling(boolean lockSibling) {
		this.lockSibling = lockSibling;
	}
	
	public boolean isLockSibling() {
		return lockSibling;
	}

	public boolean isOnScratchLayer() {
		return onScratchLayer;
	}

	public boolean isLocked() {
		return locked;
	}

	
	/**
	 * FaderSetupModel casts a model to PathModel only when this returns false.
	 */
	public abstract boolean isEmpty();

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isPairable() {
		return false;
	}
	
	public boolean isPaired() {
		return false;
	}
	
	public String getFaderLabel(){
		return "";
	}

	public PatchedSignalType getPatchedSignalType() {
		return PatchedSignalType.NO_PATCH_SIGNAL;
	}

	public DeskConstants.PathType getPathType() {
		return DeskConstants.PathType.TYPE_UNSPECIFIED;
	}

	/**
	 * Returns null rather than an empty string, unlike getFaderLabel; FaderSetupModel tests it
	 * with StringUtils.isNotEmpty.
	 */
	public String getRemoteNetworkName(){
		return null;
	}
	
	public MemoryIsolate getIsolate(){
		return MemoryIsolate.NOT_ISOLATED;
	}
	
	public VCAGroup getVCAGroup(){
		return VCAGroup.NONE;
	}
	
	public PathWidth getPathWidth(){
		return PathWidth.NO_WIDTH;
	}
	
	public boolean isClone(){
		return false;
	}
	
	public Buss getBuss(){
		return Buss.NONE;
	}
	
}
