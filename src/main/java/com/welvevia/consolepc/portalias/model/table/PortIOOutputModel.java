/*
 * Output-side port list model backed by an OutputPortInfoModel, with a second HPI info model that
 * activate and cleanup register and release alongside the base model. selectCurrentModel shows the
 * HPI model for HP_INPUTS and returns to the default model for any other destination type.
 */
package com.welvevia.consolepc.portalias.model.table;

import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.model.data.HPIInfoModel;
import com.welvevia.consolepc.io.model.data.OutputPortInfoModel;
import com.welvevia.consolepc.io.model.data.PortInfoModel;

public class PortIOOutputModel extends PortIOModel {

	private PortInfoModel hpiInfoModel = new HPIInfoModel();

	public PortIOOutputModel() {
		super(new OutputPortInfoModel());
	}

	@Override
	public void activate() {
		super.activate();
		hpiInfoModel.addCallingThreadListener(this);
		hpiInfoModel.activate();
	}

	@Override
	public void cleanup() {
		// The base model is released first, then the HPI model is cleaned up and this table stops
		// listening to it.
		super.cleanup();
		hpiInfoModel.cleanup();
		hpiInfoModel.removeListener(this);
	}

	public PortInfoModel getHydraPatchBayPortInfoModel() {
		return hpiInfoModel;
	}

	public void selectCurrentModel(PatchDestinationType patchDestinationType) {
		if (patchDestinationType.equals(PatchDestinationType.HP_INPUTS)) {
			setSelectedPortInfoModel(hpiInfoModel);
		}
		else {
			setSelectedPortInfoModelByDefault();
		}

	}

}
