/*
 * Adds a "Mic Open System" group of six toggle buttons, None and 1 to 5, to the port allocation
 * panel. Clicking a button sends its index and the selected ports to the edit model. Model events
 * keep the buttons current: mic buss name edits relabel buttons 1 to 5 and are not passed to the
 * parent. A list contents change refreshes the button states from the selected port's mic-open
 * bits before the parent handles it.
 */
package com.welvevia.consolepc.io;

import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.InputPortDescriptor;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.io.model.AbstractEditPortInfoModel;
import com.welvevia.panel.gui.buttons.BasicButton;
import com.welvevia.paneldisplaycommon.ports.IOListHandler;
import com.welvevia.util.event.EventType;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.BitSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class InputPortAllocPanel extends PortAllocPanel implements ActionListener {
	
	/**
	 * A shared action command for all six buttons, so actionPerformed can tell them apart from
	 * other actions.
	 */
	private static final String MIC_BUSS = "MicBuss";

	/**
	 * Buttons are added in id order, so component index equals button id, with 0 as None. The
	 * update methods rely on this.
	 */
	private JPanel micBussButtons = new JPanel();
	
	/**
	 * CTOR
	 * 
	 */
	public InputPortAllocPanel(AbstractEditPortInfoModel editPortInfoModel) {
		super(editPortInfoModel);
		
		micBussPanel.add(micBussButtons, BorderLayout.CENTER);
		micBussButtons.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Mic Open System"));
	
		//Set the Layout to use a Grid Bag Layout
		micBussButtons.setLayout(new GridBagLayout());
		GridBagConstraints micBussButtonsGridBag = new GridBagConstraints();
		
		//Grid column and row of the next button
		int positionCount = 0;
		int currentRow = 0;
		
		//Set the Layout Constraints
		micBussButtonsGridBag.insets.bottom = 5;
		micBussButtonsGridBag.insets.right = 5;
		micBussButtonsGridBag.weightx = 1.0;
		micBussButtonsGridBag.weighty = 1.0;

		// Starts the column at 1, so the buttons fill columns 1 to 3.
		positionCount++;
		
        micBussButtonsGridBag.fill = GridBagConstraints.BOTH;
		micBussButtonsGridBag.gridheight = 1;
		// Six buttons, ids 0 to 5. Trace: ids 0 to 2 go to row 0, columns 1 to 3; id 3 resets to
		// row 1, column 1, so ids 3 to 5 take row 1, columns 1 to 3.
		for (int i=0;i<=5;i++){
            // The integer id is read back in actionPerformed as the mic buss number sent to the
            // model.
            BasicButton button = new BasicButton(Integer.valueOf(i));
			button.setActionCommand(MIC_BUSS);
			if (i==0){ 
				button.setText("None"); 
			} else { 
				button.setText(String.valueOf(i)); 
			}
			button.addActionListener(this);

			if ( i==3 ){currentRow++;positionCount=1;}
			micBussButtonsGridBag.gridx = positionCount++;
			micBussButtonsGridBag.gridy = currentRow;

			micBussButtons.add(button,micBussButtonsGridBag);
		}
	}

	/**
	 * Name edits are handled here and not forwarded. A list contents change updates the mic buss
	 * buttons first, then the parent handles it.
	 */
	public void eventGenerated(EventType event, Object param, Object source) {
		if(event == AbstractEditPortInfoModel.EDIT_MIC_BUSS_NAMES){
			updateMicBussNames();
		} else {
			if(event == IOListHandler.LIST_CONTENTS_CHANGED){
				updateMicBussSettings();
			}
			super.eventGenerated(event, param, source);
		}
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals(MIC_BUSS)){
			List<RemotePortID> selectedPorts = getSelectedPorts();
            // The button id is the mic buss number: 0 for None, 1 to 5 for the numbered busses.
            int micBuss = (Integer) ((BasicButton) e.getSource()).getId();
			editPortInfoModel.setMicBussToPort(micBuss, selectedPorts);
		}
	}

    /**
     * Name i goes to button i+1, so None keeps its label. The list must hold at most five names,
     * because there is no component beyond index 5.
     */
    private void updateMicBussNames(){
		List<String> list = editPortInfoModel.getMicBussNames();
		for(int i=0;i<list.size();i++){
			BasicButton btn = (BasicButton)micBussButtons.getComponent(i+1);
			String text = list.get(i);
			btn.setText(text);
		}
	}
	
	/**
	 * With no selected port, all six buttons are deselected. With a port, bit i of its mic-open
	 * set drives button i+1, and None is left as it was. For example, bits {0, 2} select buttons 1
	 * and 3. A port the model does not know leaves the buttons unchanged.
	 */
	protected void updateMicBussSettings(){
		RemotePortID id = getSelectedPort();
		if (id == null) {
			for (int i = 0; i < micBussButtons.getComponentCount(); i++) {
				BasicButton button = (BasicButton) micBussButtons.getComponent(i);
				button.setSelected(false);
			}
		} else {
			GenericPortDescriptor port = editPortInfoModel.getPort(id);
			if (port != null) {
				// The cast assumes ports in this panel are input port descriptors.
				BitSet micOpens = ((InputPortDescriptor) port).getMicOpenSettings();
				for (int i = 0; i < micBussButtons.getComponentCount() - 1; i++) {
					BasicButton button = (BasicButton) micBussButtons.getComponent(i + 1);
					button.setSelected(micOpens.get(i));
				}
			}
		}
	}

	@Override
	public String getType() {
		return "input";
	}

   
}
