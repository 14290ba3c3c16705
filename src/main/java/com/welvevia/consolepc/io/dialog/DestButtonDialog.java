/*
 * A dialog that lays out one button per patch destination and records which one the user clicks.
 * The input flag picks the offer: Channel I/Ps and Insert Returns when true, Tone & TB otherwise,
 * with Output Ports added in both cases. destMap ties each button to its destination. The
 * constructor marks the button for the current destination as selected, and actionPerformed looks
 * the clicked button up in the same map, stores it as selectedDest and disposes the dialog.
 * selectedDest stays null if the dialog is closed without a click.
 */
package com.welvevia.consolepc.io.dialog;

import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.util.GuiUtils;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DestButtonDialog extends JDialog implements ActionListener {

    /**
     * The keys are the button instances themselves. If setDestMap replaces the map, a click on a
     * button missing from the new map stores null.
     */
    private HashMap<JButton, PatchDestinationType> destMap;
    private PatchDestinationType selectedDest;
 
    
    public HashMap<JButton, PatchDestinationType> getDestMap() {
        return destMap;
    }

    public void setDestMap(HashMap<JButton, PatchDestinationType> destMap) {
        this.destMap = destMap;
    }
    
    




    public PatchDestinationType getSelectedDest() {
        return selectedDest;
    }
    
    public void setSelectedDest(PatchDestinationType selectedDest) {
        this.selectedDest = selectedDest;
    }
    
   
    
    public DestButtonDialog(Frame frame, String title, boolean modal, PatchDestinationType destination, boolean input){
        super(frame, title, modal);
        JPanel dest = new JPanel();
        // Zero rows lets GridLayout add rows as needed in three columns with 5 px gaps; the two or
        // three buttons made here fit in one row.
        dest.setLayout(new GridLayout(0, 3, 5, 5));
        dest.setBorder(new EmptyBorder(5, 5, 5, 5));
        destMap = new HashMap<JButton, PatchDestinationType>();
        JButton channelIpsButton;
        JButton insertReturnsButton;
        JButton outputPortsButton;
        JButton toneTBButton;
        if (input){
            channelIpsButton = new JButton();
            channelIpsButton.addActionListener(this);
            
            GuiUtils.setupButton(channelIpsButton);
            dest.add(channelIpsButton);
            channelIpsButton.setText("<HTML>Channel I/Ps</HTML>");
            channelIpsButton.setFocusable(false);
            channelIpsButton.setRolloverEnabled(false);
            destMap.put(channelIpsButton, PatchDestinationType.ChannelInputs);
            insertReturnsButton = new JButton();
            insertReturnsButton.addActionListener(this);
            insertReturnsButton.setFocusable(false);
            insertReturnsButton.setRolloverEnabled(false);
            GuiUtils.setupButton(insertReturnsButton);
            dest.add(insertReturnsButton);
            insertReturnsButton.setText("<HTML>Insert Returns</HTML>");
            destMap.put(insertReturnsButton, PatchDestinationType.InsertReturns);
        } else{
            toneTBButton = new JButton();
            toneTBButton.addActionListener(this);
            GuiUtils.setupButton(toneTBButton);
            dest.add(toneTBButton);
            toneTBButton.setText("<HTML>Tone & TB</HTML>");
            destMap.put(toneTBButton, PatchDestinationType.ToneTB);
  
        }

        outputPortsButton = new JButton();
        outputPortsButton.addActionListener(this);
        GuiUtils.setupButton(outputPortsButton);
        dest.add(outputPortsButton);
        outputPortsButton.setText("<HTML>Output Ports</HTML>");
        destMap.put(outputPortsButton, PatchDestinationType.OutputPorts);
        setContentPane(dest);
        
        for (JButton button : destMap.keySet()){
            // This uses the destination's equals, so a null destination leaves every button
            // unselected instead of failing.
            button.setSelected(destMap.get(button).equals(destination) ? true : false);
        }
        
        
    }


    public void actionPerformed(ActionEvent e){

        // The event source is the button itself, which is the map key, so the lookup gives that
        // button's destination type.
        setSelectedDest(destMap.get(e.getSource()));
        dispose();
        
    }

    
    
}
