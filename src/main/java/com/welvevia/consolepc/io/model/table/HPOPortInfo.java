/*
 * Wraps a port descriptor to give the display strings of an HPO port: its shown name, description,
 * type and a diagnostic label built from the owner desk, hardware unit and port number.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.HPOPortDescriptor;
import com.welvevia.util.VirtualHID;

public class HPOPortInfo {
	
	private GenericPortDescriptor port;
	
	public HPOPortInfo(GenericPortDescriptor port)
	{
		this.port = port;
	}
	
	public String getPortName() {
		
		String name = "";
		// The descriptor must be an HPOPortDescriptor, or this cast throws ClassCastException.
		HPOPortDescriptor hpoPort = (HPOPortDescriptor) port;
		
		if (port.isAliased()) {
			name = hpoPort.getAliasName();
		} else {
			name = hpoPort.getPortName();
		}
		return name;
	}

	public String getPortDesc() {
		return port.getDesc();
	}

	public String getPortType() {
		return port.getPortType().toString();
	}
	
	public String getPortDiag(String strOwnerDesk) {

		VirtualHID hid = new VirtualHID(port.getPortID().getHardwareId());
		
		// The port index is zero-based in the ID and shown one-based, so index 0 reads as "... :
		// HPO : 1".
		return strOwnerDesk + " - " + hid.getUnitId() + " : " + "HPO" + " : " + (port.getPortID().getPortIndex() + 1);
	}
}
