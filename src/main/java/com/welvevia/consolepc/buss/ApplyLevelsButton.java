/*
 * Button that sends a pressed control event for the downmix apply-levels control, which leaves
 * existing down mix faders as they are. The event is addressed by the option index last set
 * through setDMixOptionIndex, and the button's selected state follows the flash timer's first
 * phase.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.consolepc.config.DownMixModel;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.gui.timer.Flash;
import com.welvevia.panel.gui.timer.FlashPanelEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class ApplyLevelsButton extends JButton implements Flash {
    private static final String TEXT = "<html><center>Apply Levels<br>Without updating <br>existing<br>down mix faders</center></html>";
    private DownMixModel downMixModel;
    private int index;

    public ApplyLevelsButton(DownMixModel downMixModel){
        super(TEXT);
        setHorizontalAlignment(JButton.CENTER);
        this.downMixModel= downMixModel;
        addActionListener(new ActionListener(){
            public void actionPerformed (ActionEvent e)
            {
                buttonAction();
            }
        });
    }

    private void buttonAction(){
        // The option index defaults to 0 if setDMixOptionIndex was never called before the click.
        downMixModel.sendControlPressEvent(new DeskControlId(
                Feature.DOWNMIX_FEATURE,
                Control.DownMixFeature.APPLY_LEVELS,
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
        // Each flash event sets selection to the first flash phase, making the button blink.
        setSelected(event.isFlash1());
    }
}
