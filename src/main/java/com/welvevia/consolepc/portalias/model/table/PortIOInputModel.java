/*
 * Input-side port list model backed by a PortAliasInputPortInfoModel, with a second HPO info model
 * that activate and cleanup register and release alongside the base model. selectCurrentModel
 * shows the HPO model for HP_OUTPUTS and returns to the default model for any other source type.
 */
package com.welvevia.consolepc.portalias.model.table;

import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.model.data.HPOInfoModel;
import com.welvevia.consolepc.io.model.data.PortInfoModel;

public class PortIOInputModel extends PortIOModel {

	private PortInfoModel hpoInfoModel = new HPOInfoModel();

	public PortIOInputModel() {
		super(new PortAliasInputPortInfoModel());
	}

	@Override
	public void activate() {
		super.activate();
		hpoInfoModel.addCallingThreadListener(this);
		hpoInfoModel.activate();
	}

	@Override
	public void cleanup() {
		// The base model is released first, then the HPO model is cleaned up and this table stops
		// listening to it.
		super.cleanup();
		hpoInfoModel.cleanup();
		hpoInfoModel.removeListener(this);
	}

	public PortInfoModel getHydraPatchBayPortInfoModel() {
		return hpoInfoModel;
	}

	public void selectCurrentModel(SrcType srcType) {
		if (srcType.equals(SrcType.HP_OUTPUTS)) {
			setSelectedPortInfoModel(hpoInfoModel);
		}
		else {
			setSelectedPortInfoModelByDefault();
		}
	}

}
