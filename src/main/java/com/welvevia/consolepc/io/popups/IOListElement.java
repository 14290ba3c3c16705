/*
 * A MultiLineButton with rollover and focus turned off that carries a view name and a 32-bit
 * hardware id.
 */
package com.welvevia.consolepc.io.popups;

import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.gui.buttons.MultiLineButton;

public class IOListElement extends MultiLineButton {

	private final String viewName;
	private UINT32 hardwareID; 
	
	public IOListElement(String name, String viewName, UINT32 hID) {
		super(name);
		setRolloverEnabled(false);
		setFocusable(false);
		this.viewName = viewName;
		this.hardwareID = hID;
	}
	
	public String getViewName() {
		return viewName;
	}

	public UINT32 getHardWareID() {
		return hardwareID;
	}

    /**
     * Joins bits 31–24 and 23–16 of the id with a dot. For example, 0x0A140000 gives "10" and
     * "20", so the result is "10.20".
     */
    public String getTopTwoOctetsOfHID(){
        long lKey = hardwareID.getValue(); 

        long first = (lKey & 0xFF000000) >> 24;
        long second = (lKey & 0x00FF0000) >> 16;

        return first + "." + second;
    }
	
}
