/*
 * Button that sends a pressed control event for the downmix apply-levels-and-update control,
 * addressed by the option index last set through setDMixOptionIndex. It greys its text while
 * disabled and shows the flash timer's first phase as its selected state.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.consolepc.config.DownMixModel;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.gui.timer.Flash;
import com.welvevia.panel.gui.timer.FlashPanelEvent;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class ApplyLevelsAndUpdateButton extends JButton implements Flash {
    private static final Color DISABLE_COLOUR = new Color(132, 135 , 140);
    private static final String TEXT = "<html><center>Apply Levels<br>and update <br>all<br>down mix faders</center></html>";
    private DownMixModel downMixModel;
    private int index;

    public ApplyLevelsAndUpdateButton(DownMixModel downMixModel){
        super(TEXT);
        this.downMixModel= downMixModel;
        addActionListener(new ActionListener(){
            public void actionPerformed (ActionEvent e)
            {
                buttonAction();
            }
        });
    }

    /**
     * Overridden so the text colour follows the enabled state: black when enabled, grey when
     * disabled.
     */
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        Color foreColor = b ? Color.BLACK : DISABLE_COLOUR;
        setForeground(foreColor);
    }

    private void buttonAction(){
        // The control id carries the stored option index, which is 0 until setDMixOptionIndex is
        // called.
        downMixModel.sendControlPressEvent(new DeskControlId(
                Feature.DOWNMIX_FEATURE,
                Control.DownMixFeature.APPLY_LEVELS_UPDATE,
                getDMixOptionIndex()),
                true);
    }

    public void setDMixOptionIndex(int index) {
        this.index = index;
    }

    public int getDMixOptionIndex(){
        return index;
    }

    @Override
    public void flash(FlashPanelEvent event) {
        // Selection follows the first flash phase on each timer event, so the button blinks in
        // step with other flashing controls.
        setSelected(event.isFlash1());
    }
}
