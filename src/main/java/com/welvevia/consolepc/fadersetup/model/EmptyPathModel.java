package com.welvevia.consolepc.fadersetup.model;

import com.welvevia.adv.datatypes.ADVPathModelData;

/**
 * 
 * This is a Empty Path Model, used for Strip Move and Paste
 * 
 *
 */
public class EmptyPathModel extends AbstractPathModel{

	/**
	 * Default Empty Path Model Object
	 */
	public EmptyPathModel() {
		 this.onScratchLayer = false;
	}

	/**
	 * Empty Path model object with boolean flag indicating if 
	 * this path is on the scratch surface.
	 * @param isOnScratchLayer
	 */
	public EmptyPathModel(boolean isOnScratchLayer) {
		this.onScratchLayer = isOnScratchLayer;
	}
	
	/**
	 * Only the scratch, accessible and locked flags come from the data; every other getter keeps
	 * the base class defaults.
	 */
	public EmptyPathModel(ADVPathModelData advPathModelData) {
		this.onScratchLayer = advPathModelData.isOnScratch();
		this.accessible = advPathModelData.isAccessible();
		this.locked = advPathModelData.isLocked();
	}

	@Override
	public boolean isEmpty() {
		// Always true, which tells callers not to cast this model to PathModel.
		return true;
	}

	@Override
	public String toString() {
		return "EmptyPathModel [onScratchLayer=" + onScratchLayer
				+ ", accessible=" + accessible + ", locked=" + locked + "]";
	}



}
