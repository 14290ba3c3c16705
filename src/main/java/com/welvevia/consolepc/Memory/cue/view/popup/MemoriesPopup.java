/*
 * A popup body that places a memory table in the centre and a memory bar along the bottom, both
 * built from the same controller. Each time it opens it requests a fresh memory list from the
 * server. The host popup is passed on to the memory bar, and the decision about closing on outside
 * clicks is delegated to that bar.
 */
package com.welvevia.consolepc.Memory.cue.view.popup;

import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.MemoryBar;
import com.welvevia.consolepc.Memory.cue.view.MemoryTable;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.BorderLayout;

import javax.swing.JPanel;

class MemoriesPopup extends JPanel implements IButtonActivatedPopup, IPopupOnOff, PopupParentClosingHelper {
	private MemoryBar memoryBar;
	private MemoryTable memoryTable;
	private CueController cueController;
	
	public MemoriesPopup(final CueController cueController) {
		super(new BorderLayout());
		
		this.cueController = cueController;
		
		setBackground(ColourPalette.AREA_WHITE);
		
		this.memoryTable = new MemoryTable(cueController);
		this.memoryBar = new MemoryBar(cueController);
		
		this.add(this.memoryBar, BorderLayout.SOUTH);
		this.add(this.memoryTable, BorderLayout.CENTER);
	}

	public void setButtonActivatedPopup(ButtonActivatedPopup bap) {
		this.memoryBar.setButtonActivatedPopup(bap);
	}
	
	public MemoryTable getMemoryTable() {
		return memoryTable;
	}
	
	public void popupOn() {
		// The reply reaches the table through the controller, so the list is refreshed each time
		// this opens.
		cueController.getCueCommands().mcGetSequenceMemoryList();
	}
	
	public void popupOff() {
		
	}

    public boolean thisClosesForOutsideClicks() {
        return memoryBar.parentClosesForOutsideClicks();
    }
}
