/*
 * Builds the contents of a button-opened popup. It offers two sequence tools, Clear Sequence and
 * Renumber Cues, each of which closes the popup and then shows its confirmation dialog. It also
 * holds an Enable/Disable pair for whether the sequence view jumps to the current cue. Clicking
 * either half writes the choice into the controller's sequence model and sends the settings, while
 * SEQUENCE_UPDATE events read the model back into the pair. The owning ButtonActivatedPopup passes
 * itself in through setButtonActivatedPopup, and thisClosesForOutsideClicks returning true lets it
 * close on outside presses.
 */
package com.welvevia.consolepc.Memory.cue.view.popup;

import com.welvevia.common.gui.GuiUtils;
import com.welvevia.common.gui.StandardButton;
import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.common.StyleConstants;
import com.welvevia.consolepc.Memory.cue.view.common.StyleLabel;
import com.welvevia.consolepc.Memory.cue.view.common.StyleLayout;
import com.welvevia.consolepc.Memory.cue.view.common.StyleSeparator;
import com.welvevia.consolepc.Memory.cue.view.dialog.ClearSequenceDialog;
import com.welvevia.consolepc.Memory.cue.view.dialog.CueDialog;
import com.welvevia.consolepc.Memory.cue.view.dialog.RenumberCuesDialog;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.CornerNames;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This is a panel shown in a ButtonActivatedPopup holding the sequence tools
 * and the enable / disable pair for the sequence view following the current cue.
 */
public class CueSettingsPopup extends JPanel  implements IButtonActivatedPopup, CEventListener, PopupParentClosingHelper
{
    /** Button dimension constant */
    static final Dimension BUTTON_SIZE = new Dimension(160, 40);
    /** Button dimension constant for Enable / Disable pair */
    static final Dimension ABLE_BUTTON_SIZE = new Dimension(120, 40);

    /**
     * Separator dimension constant
     */
    static final Dimension SEPARATOR_SIZE = new Dimension(10, 2);

    /**
     * Set by the owning ButtonActivatedPopup's constructor; both tool buttons call popupOff on it,
     * so it must be set before either is clicked.
     */
    private ButtonActivatedPopup popup;
    /**
     * Enable and disable are fields because both setFollowCue and eventGenerated change their
     * selection.
     */
    private StandardButton enableButton = new StandardButton("Enable", new StandardButton.Option[0]);
    private StandardButton disableButton = new StandardButton("Disable", new StandardButton.Option[0]);
    /**
     * Kept for setFollowCue and eventGenerated, which read and write the sequence model after
     * construction.
     */
    private CueController cueController;

    public CueSettingsPopup(final CueController cueController)
    {
        super();
        
        StyleLayout layout = new StyleLayout(this);
        final StyleLabel topLabel = new StyleLabel("Sequence tools");
        final StyleLabel bottomLabel = new StyleLabel("Sequence view jumps", "to current cue");
        final StandardButton clearSequenceButton
                = new StandardButton("Clear Sequence", new StandardButton.Option[0]);

        final StandardButton renumberCuesButton = new StandardButton("Renumber Cues",
                new StandardButton.Option[0]);

        final StyleSeparator separator = new StyleSeparator(StyleConstants.AREA_BLUE_SEPARATOR_LIGHT,
                                             StyleConstants.AREA_BLUE_SEPARATOR_DARK);
        // Both dialogs are built once here, each with a fixed Dimension, and reused on every
        // click.
        final CueDialog clearSequenceDialog = new CueDialog(new Dimension(460, 255),
                                                            new ClearSequenceDialog(cueController));
        
        final CueDialog renumberCuesDialog = new CueDialog(new Dimension(425, 240),
                new RenumberCuesDialog(cueController));
        
        this.cueController = cueController;
        
        separator.setPreferredSize(SEPARATOR_SIZE);
        setBackground(ColourPalette.TRANSPARENT_WHITE);
        clearSequenceButton.setPreferredSize(BUTTON_SIZE);
        clearSequenceButton.setHorizontalAlignment(SwingConstants.LEFT);

        renumberCuesButton.setPreferredSize(BUTTON_SIZE);
        renumberCuesButton.setHorizontalAlignment(SwingConstants.LEFT);

        enableButton.setPreferredSize(ABLE_BUTTON_SIZE);
        disableButton.setPreferredSize(ABLE_BUTTON_SIZE);
        
        enableButton.setRolloverEnabled(false);
        disableButton.setRolloverEnabled(false);

        GuiUtils.setSideConstant(enableButton, CornerNames.LEFT);
        GuiUtils.setSideConstant(disableButton, CornerNames.RIGHT);

        clearSequenceButton.setBackground(StyleConstants.BUTTON_BG);
        renumberCuesButton.setBackground(StyleConstants.BUTTON_BG);
        enableButton.setBackground(StyleConstants.BUTTON_BG);
        disableButton.setBackground(StyleConstants.BUTTON_BG);

        // Layout runs top-down: the heading is centred over Clear Sequence, and the two tool
        // buttons are stacked and left-aligned with Enable. Then comes a separator, then the
        // follow-cue label with the Enable/Disable pair to its right.
        layout.add(topLabel)
                .onLeft(StyleLayout.Pad.NONE)
                .centreAlignedWith(clearSequenceButton);

        layout.add(clearSequenceButton)
                .leftAlignedWith(enableButton)
                .atTop(StyleLayout.Pad.NONE);
        
        layout.add(renumberCuesButton)
        .leftAlignedWith(enableButton)
        .under(clearSequenceButton);

        // The separator runs from the left edge to the right edge of the disable button, so it
        // spans the full width of the pair row.
        layout.add(separator)
                .onLeft(StyleLayout.Pad.NONE)
                .under(renumberCuesButton)
                .rightAlignedWith(disableButton, StyleLayout.Pad.NONE);

        layout.add(bottomLabel)
                .onLeft(StyleLayout.Pad.NONE)
                .under(separator);

        layout.add(enableButton)
                .rightOf(bottomLabel)
                .under(separator);
        
        // Pad.NONE places disable directly against enable with no gap.
        layout.add(disableButton)
                .rightOf(enableButton, StyleLayout.Pad.NONE)
                .under(separator);
        
        // Registers for controller events so eventGenerated can resync the pair when the sequence
        // changes.
        cueController.addEDTListener(this);
        
        clearSequenceButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Closes the popup before showing the dialog; getRootPane is read at click time.
                popup.popupOff();
                clearSequenceDialog.show(getRootPane());
            }
        });
        
        renumberCuesButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                popup.popupOff();
                renumberCuesDialog.show(getRootPane());
            }
        });
        
        enableButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setFollowCue(true);
            }
        });
        
        disableButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
               setFollowCue(false);
            }
        });
        
        
    }
    
    /**
     * Shared by both buttons: it leaves exactly one of the pair selected, stores the choice in the
     * sequence model, and only then calls sendSettings.
     */
    private void setFollowCue(boolean isEnabled)
    {
        enableButton.setSelected(isEnabled);
        disableButton.setSelected(!isEnabled);
        cueController.getModel().getSequence().setSequenceCueView(isEnabled);
        cueController.sendSettings();
    }

    /**
     * {@inheritDoc}
     */
    public void setButtonActivatedPopup(ButtonActivatedPopup bap)
    {
        popup = bap;
    }


    /**
     * {@inheritDoc}
     */
    public void eventGenerated(EventType eventType, Object closure, Object source)
    {
        // Only SEQUENCE_UPDATE is handled, and other event types leave the buttons unchanged. The
        // state comes from the model, so if isSequenceCueView returns false, Disable becomes
        // selected and Enable deselected.
        if(eventType.equals(CueController.SEQUENCE_UPDATE))
        {
            boolean followCue = cueController.getModel().getSequence().isSequenceCueView();
            enableButton.setSelected(followCue);
            disableButton.setSelected(!followCue);
        }
    }

    
    /**
     * This tells the ButtonActivatedPopup that it should close on clicks outside it.
     * @return Boolean true
     */
    public boolean thisClosesForOutsideClicks()
    {
        // Returning true makes ButtonActivatedPopup close this popup on mouse presses outside it
        // and its button.
        return true;
    }
}
