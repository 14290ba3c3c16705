/*
 * Builds a fixed-layout side panel for stepping through a cue sequence. It shows three cue buttons
 * for the previous, current and next cue, a switch for external sequence control, and a button
 * that loads the selected cue. Clicks go to the controller: each cue button sends a load command
 * with its own action type, the switch writes its state into the model's sequence and then sends
 * settings, and the load button asks the controller to load the selection. The panel registers as
 * an EDT listener and redraws its buttons, switch and load-button state when the controller
 * reports cue, sequence or selection changes.
 */
package com.welvevia.consolepc.Memory.cue.view;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.common.StyleConstants;
import com.welvevia.consolepc.Memory.cue.view.common.StyleLabel;
import com.welvevia.consolepc.Memory.cue.view.common.StyleSeparator;
import com.welvevia.consolepc.Memory.cue.view.common.StyleSwitchButton;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCLoadCueCmd;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CueSidebar extends JPanel implements CEventListener {
    /**
     * Prefix joined with the arrow image file names passed to ImageMgr.
     */
    private static final String IMAGES_PATH = "images/memories/";

    /**
     * Public so CueTable can colour the matching previous, current and next rows the same way as
     * these buttons.
     */
    public static final Color CUE_BUTTON_UP      = new Color(12698049);
    public static final Color CUE_BUTTON_CURRENT = new Color(7710588);
    public static final Color CUE_BUTTON_DOWN    = new Color(14596390);

    /**
     * Sizes shared by all three cue buttons; with x = sidebarWidth - 210, a 200-wide button leaves
     * a 10 px right margin, e.g. sidebarWidth 300 gives x 90 and a right edge at 290.
     */
    public static final int BIG_BUTTON_WIDTH = 200;
    public static final int BIG_BUTTON_HEIGHT = 120;

    private CueController cueController;

    private CueButton upButton;
    private CueButton currentButton;
    private CueButton downButton;
    private StandardButton loadSelected;
    private final StyleSwitchButton slider;

    /**
     * sidebarWidth sets the preferred width and every right-aligned x position; the preferred
     * height of 10 is much smaller than the last child's bottom edge at 564, so the visible height
     * comes from the enclosing layout.
     */
    public CueSidebar(final CueController cueController, int sidebarWidth) {
        this.cueController = cueController;

        // With no layout manager, every child added below needs setBounds or it is drawn at zero
        // size.
        setLayout(null); // absolute positioning

        setPreferredSize(new Dimension(sidebarWidth, 10));
        setBackground(StyleConstants.AREA_BLUE);

        // The buttons start with the model's current cues; after that, only eventGenerated changes
        // them.
        upButton = new CueButton(cueController.getModel().getPreviousCue(),
                CUE_BUTTON_UP, CueButton.CueButtonType.Outer);
        currentButton = new CueButton(cueController.getModel().getCurrentCue(),
                CUE_BUTTON_CURRENT, CueButton.CueButtonType.Inner);
        downButton = new CueButton(cueController.getModel().getNextCue(),
                CUE_BUTTON_DOWN, CueButton.CueButtonType.Outer);

        slider = new StyleSwitchButton("Enabled", new Color(14174550),
                                       "Disabled", new Color(9539985));

        // Register our EDT listener
        cueController.addEDTListener(this);

        StyleLabel externalLabel = new StyleLabel("External Sequence Control");
        StyleSeparator separator1 = new StyleSeparator(
                StyleConstants.AREA_BLUE_SEPARATOR_LIGHT,
                StyleConstants.AREA_BLUE_SEPARATOR_DARK);
        StyleLabel sequenceLabel = new StyleLabel(TextStyle.HEADING_TEXT_BLUE_13, "Sequence Control");
        JLabel upLabel = new JLabel(new ImageIcon(ImageMgr.getBufferedImage(IMAGES_PATH + "SequenceArrows_Up.png")));
        StyleLabel currentLabel1 = new StyleLabel("Last Loaded");
        StyleLabel currentLabel2 = new StyleLabel("Cue");
        JLabel downLabel = new JLabel(new ImageIcon(ImageMgr.getBufferedImage(IMAGES_PATH + "SequenceArrows_Down.png")));
        StyleSeparator separator2 = new StyleSeparator(
                StyleConstants.AREA_BLUE_SEPARATOR_LIGHT,
                StyleConstants.AREA_BLUE_SEPARATOR_DARK);
        loadSelected = new StandardButton("Load Selected Cue");

        externalLabel.setBounds(10, 20, 170, 30);
        add(externalLabel);
        // Right-aligned like the cue buttons: x = sidebarWidth - 120 with width 110 leaves a 10 px
        // margin.
        slider.setBounds(sidebarWidth - 120, 15, 110, 40);
        add(slider);
        separator1.setBounds(0, 69, sidebarWidth, 2);
        add(separator1);
        sequenceLabel.setBounds(10, 80, 170, 30);
        sequenceLabel.setFont(sequenceLabel.getFont().deriveFont(Font.BOLD));
        add(sequenceLabel);
        upLabel.setBounds(35, 160, 30, 30);
        add(upLabel);
        // The cue buttons are placed at y 118, 248 and 378, so 130 px apart, which leaves a 10 px
        // gap between the 120-high buttons; the arrow and "Last Loaded Cue" labels sit on the left
        // beside them.
        upButton.setBounds(sidebarWidth - 210, 118, BIG_BUTTON_WIDTH, BIG_BUTTON_HEIGHT);
        add(upButton);
        currentLabel1.setBounds(15, 294, 100, 30);
        add(currentLabel1);
        currentLabel2.setBounds(40, 310, 100, 30);
        add(currentLabel2);
        currentButton.setBounds(sidebarWidth - 210, 248, BIG_BUTTON_WIDTH, BIG_BUTTON_HEIGHT);
        add(currentButton);
        downLabel.setBounds(35, 429, 30, 30);
        add(downLabel);
        downButton.setBounds(sidebarWidth - 210, 378, BIG_BUTTON_WIDTH, BIG_BUTTON_HEIGHT);
        add(downButton);
        separator2.setBounds(0, 512, sidebarWidth, 2);
        add(separator2);
        loadSelected.setBounds(10, 524, 180, 40);
        // Starts disabled; only a CUE_SELECTED event can enable it.
        loadSelected.setEnabled(false);
        add(loadSelected);

        // Each button sends a fixed relative action type, not the cue it currently shows, so what
        // gets loaded is decided by the command's receiver.
        addAction(upButton, MCLoadCueCmd.CueActionType.PREVIOUS);
        addAction(currentButton, MCLoadCueCmd.CueActionType.CURRENT);
        addAction(downButton, MCLoadCueCmd.CueActionType.NEXT);

        loadSelected.addActionListener(new ActionListener() {
            @Override
            public void  actionPerformed(ActionEvent e) {
                cueController.loadSelectedCue();
            }
        });

        slider.addActionListener(new ActionListener() {
            @Override
            public void  actionPerformed(ActionEvent e) {
                // The model is updated before sendSettings so the settings sent include the new
                // external-control value.
                cueController.getModel().getSequence().setExternalControl(slider.isRight());
                cueController.sendSettings();
            }
        });
    }

    private void addAction(CueButton cueButton, final MCLoadCueCmd.CueActionType cueActionType) {
        cueButton .addActionListener(new  ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cueController.getCueCommands().mcLoadCue(cueActionType);
            }
        });
    }

    @Override
    public void  eventGenerated(EventType eventType, Object closure, Object source)
    {
        if (eventType.equals(CueController.CURRENT_CUES_UPDATE)) {
            // setCue returns the button, so repaint can be chained on the same line; all three are
            // refreshed from the model together.
            upButton.setCue(cueController.getModel().getPreviousCue()).repaint();
            currentButton.setCue(cueController.getModel().getCurrentCue()).repaint();
            downButton.setCue(cueController.getModel().getNextCue()).repaint();
        }
        else if (eventType == CueController.SEQUENCE_UPDATE) {
            // Keeps the switch in step with external-control changes that come from the model
            // rather than from a click.
            slider.setRight(cueController.getModel().getSequence().isExternalControl());
        }
        else if (eventType == CueController.CUE_SELECTED) {
            // Enabled only for exactly one selected cue whose memory UUID is set. An empty or
            // multiple selection disables it.
            loadSelected.setEnabled(cueController.getCueSelection().size() == 1 && cueController.getCueSelection().get(0).getMemoryUuid().isSet());
        }
    }
}
