/*
 * Five-row panel for viewing and changing the default loudness settings: a mode picker, a scale
 * picker, and three read-only lines for target loudness, target variance and max true peak.
 * Choosing from either popup updates the shared DefaultLoudnessModel and sends the pair to the
 * desk. The panel listens to that model on the event thread, and refreshButtons rebuilds every row
 * from it whenever the model fires. The widgets must exist before the first refresh, so the
 * constructor calls init first.
 */
package com.welvevia.consolepc.meters;

import com.welvevia.adv.datatypes.loudness.LoudnessMode;
import com.welvevia.adv.datatypes.loudness.LoudnessScale;
import com.welvevia.common.gui.GuiUtils;
import com.welvevia.common.gui.TextAlignment;
import com.welvevia.common.gui.TitleBorderIcon;
import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.common.gui.glasspane.PopupParentButton;
import com.welvevia.common.gui.glasspane.SelectedListPopup;
import com.welvevia.consolepc.config.otherOptions.MiscSettingsSubPanel;
import com.welvevia.util.Cleaner;
import com.welvevia.util.CornerNames;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class LoudnessControls extends JPanel  implements CEventListener, Cleaner {

    /**
     * Shared singleton, so every LoudnessControls instance reads and writes the same mode and
     * scale.
     */
    private final transient DefaultLoudnessModel defaultLoudnessModel = DefaultLoudnessModel.getInstance();

    private transient PopupParentButton modeButton;
    private transient PopupParentButton scaleButton;
    private transient SelectedListPopup modePopup;
    private transient SelectedListPopup scalePopup;

    private transient MiscSettingsSubPanel targetLoudnessPanel;
    private transient MiscSettingsSubPanel targetVariancePanel;
    private transient MiscSettingsSubPanel maxTruePeakPanel;

    public LoudnessControls() {
        // Must run first, because refreshButtons below dereferences the buttons, popups and label
        // panels that init creates.
        init();
        defaultLoudnessModel.addEDTListener(this);
        defaultLoudnessModel.activate();
        // Fills the rows at once instead of waiting for the first model event.
        refreshButtons();
    }

    private void init() {
        TitleBorderIcon titledBorder = new TitleBorderIcon("Loudness Controls");
        titledBorder.setBorder(BorderFactory.createEmptyBorder());

        setOpaque(false);
        // One column of five rows; the -1 vertical gap makes neighbouring rows overlap by one
        // pixel.
        setLayout(new GridLayout(5 , 1, 1, -1));
        setBorder(titledBorder);

        // Mode
        this.modePopup = new SelectedListPopup(LoudnessMode.getDescriptions(), ArrowType.WEST, -0.6);
        this.modePopup.setShowShadow(true);
        modePopup.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                modePopup.dispose();
                for (LoudnessMode mode: LoudnessMode.values()) {
                    // The action command is the chosen description text. A command that matches no
                    // mode's description is ignored and nothing is sent.
                    if(mode.getDescription().equals(e.getActionCommand())){

                        defaultLoudnessModel.setMode(mode);
                        // setMode has already reset the scale if the mode changed, so this command
                        // carries the new mode's default scale.
                        defaultLoudnessModel.sendToMCS();
                        return;
                    }
                }
            }
        });

        // The "x" text is overwritten by refreshButtons at the end of construction, and the same
        // holds for the three label panels below.
        this.modeButton = new PopupParentButton("x", modePopup);
        this.modeButton.setTextAlignment(TextAlignment.Left);
        modePopup.setLaunchButton(modeButton);

        MiscSettingsSubPanel modePanel = new MiscSettingsSubPanel("Mode", true, new AbstractButton[]{modeButton});
        GuiUtils.setSideConstant(modePanel, CornerNames.BOTTOM);
        add(modePanel);

        // Scale
        this.scalePopup = new SelectedListPopup(defaultLoudnessModel.getMode().getScaleDescriptions(), ArrowType.WEST,-0.3, 1.3);
        this.scalePopup.setShowShadow(true);
        scalePopup.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                scalePopup.dispose();
                for(int i = 0; i < LoudnessScale.values().length; i++){
                    // Position i in the current mode's scale descriptions is taken to be
                    // LoudnessScale.values()[i], so clicking the second description selects the
                    // second scale constant.
                    if(defaultLoudnessModel.getMode().getScaleDescriptions()[i].equals(e.getActionCommand())){
                        defaultLoudnessModel.setScale(LoudnessScale.values()[i]);
                        defaultLoudnessModel.sendToMCS();
                        return;
                    }
                }
            }
        });
        this.scaleButton = new PopupParentButton("x", scalePopup);
        this.scaleButton.setTextAlignment(TextAlignment.Left);
        scalePopup.setLaunchButton(scaleButton);

        MiscSettingsSubPanel scalePanel = new MiscSettingsSubPanel("Scale", true, new AbstractButton[]{scaleButton});
        GuiUtils.setSideConstant(scalePanel, CornerNames.MIDDLE_OF_COLUMN);
        add(scalePanel);

        // Target loudness
        targetLoudnessPanel = new MiscSettingsSubPanel("x");
        GuiUtils.setSideConstant(targetLoudnessPanel, CornerNames.MIDDLE_OF_COLUMN);
        add(targetLoudnessPanel);

        // Target variance
        targetVariancePanel = new MiscSettingsSubPanel("x");
        GuiUtils.setSideConstant(targetVariancePanel, CornerNames.MIDDLE_OF_COLUMN);
        add(targetVariancePanel);

        // Max true peak
        maxTruePeakPanel = new MiscSettingsSubPanel("x");
        GuiUtils.setSideConstant(maxTruePeakPanel, CornerNames.TOP);
        add(maxTruePeakPanel);
    }

    private void refreshButtons(){
        String mode = defaultLoudnessModel.getMode().getDescription();
        // Uses the mode's own wording for the scale, which is the same string the scale popup
        // lists, so setSelected below can match it.
        String scale = defaultLoudnessModel.getMode().getDescription(defaultLoudnessModel.getScale());
        // Reset first because each mode has its own list of scale descriptions.
        scalePopup.setOptions(defaultLoudnessModel.getMode().getScaleDescriptions());

        modeButton.setText(mode);
        scaleButton.setText(scale);
        modePopup.setSelected(mode);
        scalePopup.setSelected(scale);

        // Target loudness depends on both mode and scale, while variance and max true peak depend
        // on the mode alone.
        targetLoudnessPanel.setLabelText("Target Loudness     " + defaultLoudnessModel.getMode().getTargetLoudness(defaultLoudnessModel.getScale()));
        targetVariancePanel.setLabelText("Target Variance     " + defaultLoudnessModel.getMode().getTargetVariance());
        maxTruePeakPanel.setLabelText("Max True Peak     " + defaultLoudnessModel.getMode().getMaxTruePeak());
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // The event type, closure and source are ignored, and every event triggers a full refresh.
        refreshButtons();
    }

    @Override
    public void activate() {
        defaultLoudnessModel.addEDTListener(this);
        defaultLoudnessModel.activate();
    }

    @Override
    public void cleanup() {
        // After this the panel no longer follows the model; activate attaches it again.
        defaultLoudnessModel.removeListener(this);
        defaultLoudnessModel.cleanup();
        this.modePopup.dispose();
        this.scalePopup.dispose();
    }
}
