/*
 * Wraps a port descriptor to give the display strings of an input port: shown name, description,
 * type label, mic-open text and a diagnostic string. The diagnostic string is built in one of two
 * ways, depending on whether the port's hardware is reported as modular IO.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.InputPortDescriptor;
import com.welvevia.consolepc.io.model.ModularIOEventModel;
import com.welvevia.consolepc.network.IOBoxModel;
import com.welvevia.util.StringUtils;

public class InputPortInfo {

	private GenericPortDescriptor port;

	public InputPortInfo(GenericPortDescriptor port) {
		this.port = port;
	}

	public String getPortDiag(ModularIOEventModel modularIOListenerModel) {

		String value;
		// The hardware ID is passed as its decimal string form.
		boolean isModularIO = modularIOListenerModel.checkForModularIO(Long.toString(port.getPortID().getHardwareId()));
		
		if (isModularIO){
			value = port.toModularDiagString(true);
		} else {
			// Non-modular ports format their diagnostics with the type name from the Required IO
			// box list.
			String portTypeName = IOBoxModel.getInstance(IOBoxModel.IOBoxListType.Required).getPortTypeName(port);
			value = port.getDiagnosticString(portTypeName);
		}

		return value;
	}

	public String getPortDesc() {
		return port.getDesc();
	}

	public String getPortType() {
		return port.getPortTypeLabel();
	}

	public String getPortMicOpen() {
		String value = "";
		// Non-input descriptors and an empty mic-open description both give an empty string.
		if (port instanceof InputPortDescriptor) {
			// The HTML prefix makes a Swing cell render the text as HTML.
			if (StringUtils.isNotEmpty(((InputPortDescriptor)port).getMicOpenDesc()))
			value = "<HTML>" + ((InputPortDescriptor)port).getMicOpenDesc();

		}
		return  value;
	}

	public String getPortName() {

		String value;
		// An alias, when set, replaces the hardware port name.
		if (port.isAliased()) {
			value = port.getAliasName();
		} else {
			value = port.getPortName();
		}
		return value;
	}

}
