/*
 * Builds the delay settings panel: the default delay unit (ms or frames), the frame rate, the
 * frame step size and a button that applies the default to all existing delays. Every control is
 * wired to the shared DefaultFrameRateModel singleton. Button and popup actions go straight to the
 * model. The model's change events come back through eventGenerated, which re-reads the model and
 * syncs the buttons and popups. The constructor already registers the listener and activates the
 * model, and cleanup unregisters it, ends the model and disposes both popups.
 */
package com.welvevia.consolepc.config.otherOptions.delayunits;

import com.welvevia.adv.datatypes.DefaultFrameRateData;
import com.welvevia.common.gui.GuiUtils;
import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextAlignment;
import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.common.gui.glasspane.PopupParentButton;
import com.welvevia.common.gui.glasspane.SelectedListPopup;
import com.welvevia.consolepc.config.otherOptions.MiscSettingsSubPanel;
import com.welvevia.util.Cleaner;
import com.welvevia.util.CornerNames;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DelayUnitControl extends JPanel implements CEventListener, ActionListener, Cleaner {

    /**
     * Shared singleton, so this panel sees and changes the same frame-rate state as any other user
     * of DefaultFrameRateModel.
     */
    private final transient DefaultFrameRateModel frameRateModel = DefaultFrameRateModel.getInstance();

    private final transient StandardButton msButton = new StandardButton(DefaultFrameRateData.DefaultUnit.ms.displayText());
    private final transient StandardButton framesButton = new StandardButton(DefaultFrameRateData.DefaultUnit.frames.displayText());

    private final transient StandardButton applyToAllButton = new StandardButton("Apply to all existing delays");

    /**
     * Created in init rather than here because each one needs its popup, which is built from the
     * model's option list.
     */
    private transient PopupParentButton fpsButton;

    private transient PopupParentButton stepButton;

    private transient SelectedListPopup fpsPopup;

    private transient SelectedListPopup stepPopup;

    private final transient ButtonGroup unitButtonGroup = new ButtonGroup();


    /**
     * Listener registration and activation come after init so the popups and buttons already exist
     * when the first event can arrive; refreshButtons then shows the model's current values.
     */
    public DelayUnitControl() {
        init();

        frameRateModel.addEDTListener(this);

        frameRateModel.activate();

        refreshButtons();
    }

    private void init() {
        setOpaque(false);

        // Three rows in one column, one per sub panel; the negative vertical gap makes adjacent
        // rows overlap by one pixel.
        setLayout(new GridLayout(3, 1, 1, -1));

        // Unit changes go to the model only; the selection shown here is updated when the model
        // fires its change event.
        msButton.addActionListener(frameRateModel);
        framesButton.addActionListener(frameRateModel);

        // Preferred, minimum and maximum are all pinned so the layout cannot stretch or shrink the
        // button away from 210 by 50.
        applyToAllButton.setPreferredSize(new Dimension(210, 50));
        applyToAllButton.setMinimumSize(new Dimension(210, 50));
        applyToAllButton.setMaximumSize(new Dimension(210, 50));
        applyToAllButton.setFocusable(false);


        // Grouping makes the two unit buttons mutually exclusive, which refreshButtons relies on
        // when it selects just one of them.
        unitButtonGroup.add(msButton);
        unitButtonGroup.add(framesButton);

        MiscSettingsSubPanel unitPanel = new MiscSettingsSubPanel("Delay unit default",
                "This is the default for newly assigned delay.",
                new AbstractButton[]{msButton, framesButton});
        GridBagConstraints gbc = new GridBagConstraints();
        GuiUtils.setSideConstant(unitPanel, CornerNames.BOTTOM);
        applyToAllButton.setBackground(unitPanel.getBackground());
        unitPanel.setBorder(new EmptyBorder(0, 0, 0, 10));
        // The apply button is added with constraints that make it span two grid rows inside the
        // unit panel.
        gbc.gridheight = 2;
        unitPanel.add(applyToAllButton, gbc);


        add(unitPanel);


        // Each popup's actions reach the model, which applies the chosen option, and also this
        // panel, which closes both popups in actionPerformed.
        fpsPopup = new SelectedListPopup(frameRateModel.getFpsOptions(), ArrowType.WEST, -.6);
        fpsPopup.addActionListener(frameRateModel);
        fpsPopup.addActionListener(this);
        fpsPopup.setShowShadow(true);
        fpsButton = new PopupParentButton(frameRateModel.getFrameRate().displayText(), fpsPopup);
        fpsButton.setTextAlignment(TextAlignment.Left);
        // The popup is linked back to the button that opens it after the button is created, since
        // the button's constructor needs the popup first.
        fpsPopup.setLaunchButton(fpsButton);

        MiscSettingsSubPanel fpsPanel = new MiscSettingsSubPanel("Frame rate",
                "This will update all delays that use frames\0to match the new frame rate.",
                new AbstractButton[]{fpsButton});

        GuiUtils.setSideConstant(fpsPanel, CornerNames.MIDDLE_OF_COLUMN);
        add(fpsPanel);

        stepPopup = new SelectedListPopup(frameRateModel.getStepOptions(), ArrowType.WEST, -.3);
        stepPopup.addActionListener(frameRateModel);
        stepPopup.addActionListener(this);
        stepPopup.setShowShadow(true);
        stepButton = new PopupParentButton(frameRateModel.getDefaultStep().displayText(), stepPopup);
        stepButton.setTextAlignment(TextAlignment.Left);
        stepPopup.setLaunchButton(stepButton);


        MiscSettingsSubPanel stepPanel = new MiscSettingsSubPanel("Frame step size", new AbstractButton[]{stepButton});
        GuiUtils.setSideConstant(stepPanel, CornerNames.TOP);
        add(stepPanel);


        // The button shows as selected only while the mouse is held down on it
        applyToAllButton.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {

            }

            @Override
            public void mousePressed(MouseEvent e) {
                // The model call runs on press rather than click, so it fires once per press even
                // if the mouse is released outside the button.
                frameRateModel.applyToAll();
                applyToAllButton.setSelected(true);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                applyToAllButton.setSelected(false);
            }

            @Override
            public void mouseEntered(MouseEvent e) {

            }

            @Override
            public void mouseExited(MouseEvent e) {
                applyToAllButton.setSelected(false);
            }
        });
    }

    /**
     * Any unit other than ms selects the frames button; selecting one button lets the group clear
     * the other. The texts and popup selections are matched by display text.
     */
    private void refreshButtons() {
        if (frameRateModel.getUnit().equals(DefaultFrameRateData.DefaultUnit.ms)) {
            msButton.setSelected(true);
        }
        else {
            framesButton.setSelected(true);
        }

        fpsButton.setText(frameRateModel.getFrameRate().displayText());
        stepButton.setText(frameRateModel.getDefaultStep().displayText());
        fpsPopup.setSelected(frameRateModel.getFrameRate().displayText());
        stepPopup.setSelected(frameRateModel.getDefaultStep().displayText());
    }

    /* (non-Javadoc)
     * @see com.welvevia.util.event.CEventListener#eventGenerated(com.welvevia.util.event.EventType, java.lang.Object, java.lang.Object)
     */
    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Unlike refreshButtons, both unit buttons are set here explicitly, and both are
        // re-enabled, on every event whatever its type.
        boolean ismS = frameRateModel.getUnit().equals(DefaultFrameRateData.DefaultUnit.ms);
        msButton.setEnabled(true);
        framesButton.setEnabled(true);


        msButton.setSelected(ismS);
        framesButton.setSelected(!ismS);

        fpsButton.setText(frameRateModel.getFrameRate().displayText());
        fpsPopup.setSelected(frameRateModel.getFrameRate().displayText());

        stepButton.setText(frameRateModel.getDefaultStep().displayText());
        stepPopup.setSelected(frameRateModel.getDefaultStep().displayText());

    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Fires after any pick from either popup, and closes both so neither stays open.
        fpsPopup.dispose();
        stepPopup.dispose();
    }

    /* (non-Javadoc)
     * @see com.welvevia.util.Cleaner#activate()
     */
    @Override
    public void activate() {
        frameRateModel.addEDTListener(this);

        frameRateModel.activate();
    }

    /* (non-Javadoc)
     * @see com.welvevia.util.Cleaner#cleanup()
     */
    @Override
    public void cleanup() {
        // The listener is removed before the model is cleaned up, so no further events reach this
        // panel once the popups are gone.
        frameRateModel.removeListener(this);
        frameRateModel.cleanup();

        fpsPopup.dispose();
        stepPopup.dispose();
    }
}
