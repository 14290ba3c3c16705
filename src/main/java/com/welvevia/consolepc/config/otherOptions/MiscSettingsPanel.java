/*
 * Builds a scrollable settings page that stacks titled sections vertically down its left side, one
 * for each console option group. Each control is created once in init, wrapped in an
 * EnableDisableHeadingPanel with a heading (except immersive monitoring, which is added as is) and
 * pinned to a common width. The controls are kept in fields so that activate and cleanup can
 * forward the lifecycle calls to each of the eight children. init runs from the constructor, so
 * every field is set before either lifecycle method can be called.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.consolepc.config.automation.controller.AutomationTransportEnableController;
import com.welvevia.consolepc.config.automation.model.AutomationTransportEnableModel;
import com.welvevia.consolepc.config.otherOptions.delayunits.DelayUnitControl;
import com.welvevia.consolepc.config.otherOptions.generalsettings.immersivemonitoring.ImmersiveMonitoringPanel;
import com.welvevia.consolepc.gui.enableDisableButtons.AutomationTransportEnableButtonCombo;
import com.welvevia.consolepc.gui.enableDisableButtons.CutOnEnableDisableButtonCombo;
import com.welvevia.consolepc.gui.enableDisableButtons.EnableDisableHeadingPanel;
import com.welvevia.consolepc.gui.enableDisableButtons.PFLOverpressButtonCombo;
import com.welvevia.consolepc.gui.enableDisableButtons.VcaSlavesMoveButtonCombo;
import com.welvevia.consolepc.meters.LoudnessControls;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.Cleaner;
import com.welvevia.util.GuiUtils;
import com.google.common.collect.Lists;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.VerticalLayout;

public class MiscSettingsPanel extends JPanel implements Cleaner {
    /**
     * Pixel width applied as the minimum, preferred and maximum width of every section, so all
     * sections line up at the same width.
     */
    private static final int WIDTH = 724;
    /**
     * Vertical gap in pixels that VerticalLayout leaves between consecutive sections.
     */
    private static final int VGAP = 17;
    private transient VcaSlavesMoveButtonCombo vcaSlavesMoveButtonCombo;
    private transient CutOnEnableDisableButtonCombo cutOnEnableDisableButtonCombo;
    private transient AutomationTransportEnableButtonCombo automationTransportEnableButtonCombo;

    private transient DelayUnitControl delayUnitControl;
    private transient AutoFaderSettingControl autoFaderSettingControl;

    private transient LoudnessControls loudnessControls;

    private PFLOverpressButtonCombo pflOverpressButtonCombo;

    private ImmersiveMonitoringPanel immersiveMonitoringPanel;

    /**
     * Creates a new instance of MiscSettingsPanel
     */
    public MiscSettingsPanel() {
        // Must run here because activate and cleanup dereference every control field without null
        // checks.
        init();
    }

    private void init() {
        setLayout(new BorderLayout());
        setBackground(ColourPalette.DEFAULT_DELAY_SETTINGS_BACKGROUND);

        // westPanel holds the sections top to bottom in the order they are added below, inside a
        // 10 px margin on every side.
        JPanel westPanel = new JPanel(new VerticalLayout(VGAP));
        westPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        JPanel mainPanel = new JPanel(new BorderLayout());
        // In the WEST slot of a BorderLayout, the stack gets its preferred width and stays on the
        // left instead of being stretched across mainPanel.
        mainPanel.add(westPanel, BorderLayout.WEST);
        JScrollPane scrollPane = new JScrollPane(mainPanel);
        scrollPane.setBorder(null);
        // Only vertical scrolling is offered; the fixed section width is never scrolled sideways.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Each arrow or wheel step moves the view 71 pixels.
        scrollPane.getVerticalScrollBar().setUnitIncrement(71);
        GuiUtils.bigifyScrollBar(scrollPane);
        add(scrollPane, BorderLayout.CENTER);

        // Each section follows the same steps: create the control and keep it in a field for
        // activate and cleanup, wrap it under a heading, fix its width, then append it to the
        // stack.
        autoFaderSettingControl = new AutoFaderSettingControl();
        EnableDisableHeadingPanel autoFadersPanel = new EnableDisableHeadingPanel(Lists.newArrayList(new JPanel[]{autoFaderSettingControl}), "AutoFaders");
        setPanelProperties(autoFadersPanel, WIDTH);
        westPanel.add(autoFadersPanel);

        automationTransportEnableButtonCombo = new AutomationTransportEnableButtonCombo(new AutomationTransportEnableController(new AutomationTransportEnableModel()));
        EnableDisableHeadingPanel automationPanel = new EnableDisableHeadingPanel(Lists.newArrayList(new JPanel[]{automationTransportEnableButtonCombo}), "Automation");
        setPanelProperties(automationPanel, WIDTH);
        westPanel.add(automationPanel);

        delayUnitControl = new DelayUnitControl();
        EnableDisableHeadingPanel delayControlsPanel = new EnableDisableHeadingPanel(Lists.newArrayList(new JPanel[]{delayUnitControl}), "Delay Controls");
        setPanelProperties(delayControlsPanel, WIDTH);
        westPanel.add(delayControlsPanel);

        cutOnEnableDisableButtonCombo = new CutOnEnableDisableButtonCombo();
        EnableDisableHeadingPanel fadersPanel = new EnableDisableHeadingPanel(Lists.newArrayList(new JPanel[]{cutOnEnableDisableButtonCombo}), "Faders");
        setPanelProperties(fadersPanel, WIDTH);
        westPanel.add(fadersPanel);

        loudnessControls = new LoudnessControls();
        EnableDisableHeadingPanel loudnessMetersPanel = new EnableDisableHeadingPanel(Lists.newArrayList(new JPanel[]{loudnessControls}), "Loudness Meters");
        setPanelProperties(loudnessMetersPanel, WIDTH);
        westPanel.add(loudnessMetersPanel);

        // Unlike the other sections this panel gets no heading wrapper, and both of its dimensions
        // are fixed (724 x 280) through the three-argument overload.
        immersiveMonitoringPanel = new ImmersiveMonitoringPanel();
        setPanelProperties(immersiveMonitoringPanel, WIDTH, 280);
        westPanel.add(immersiveMonitoringPanel);

        pflOverpressButtonCombo = new PFLOverpressButtonCombo();
        EnableDisableHeadingPanel pflOptionsPanel = new EnableDisableHeadingPanel(Lists.newArrayList(new JPanel[]{pflOverpressButtonCombo}), "PFL Options");
        setPanelProperties(pflOptionsPanel, WIDTH);
        westPanel.add(pflOptionsPanel);

        vcaSlavesMoveButtonCombo = new VcaSlavesMoveButtonCombo();
        EnableDisableHeadingPanel vcaGroupsPanel = new EnableDisableHeadingPanel(Lists.newArrayList(new JPanel[]{vcaSlavesMoveButtonCombo}), "VCA Groups");
        setPanelProperties(vcaGroupsPanel, WIDTH);
        westPanel.add(vcaGroupsPanel);
    }

    /**
     * Only the width is forced; each height is read back from the panel's current minimum,
     * preferred and maximum sizes, so the content still decides how tall the section is.
     */
    private void setPanelProperties(JPanel panel, int width) {
        panel.setMinimumSize(new Dimension(width, panel.getMinimumSize().height));
        panel.setPreferredSize(new Dimension(width, panel.getPreferredSize().height));
        panel.setMaximumSize(new Dimension(width, panel.getMaximumSize().height));
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
    }

    /**
     * Forces an exact size, for example 724 x 280 for the minimum, preferred and maximum sizes
     * alike, so the layout cannot grow or shrink the panel.
     */
    private void setPanelProperties(JPanel panel, int width, int height) {
        panel.setMinimumSize(new Dimension(width, height));
        panel.setPreferredSize(new Dimension(width, height));
        panel.setMaximumSize(new Dimension(width, height));
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
    }

    /**
     * Forwards activation to all eight controls created in init, in a fixed order that differs
     * from the order in which they are displayed.
     */
    @Override
    public void activate() {
        vcaSlavesMoveButtonCombo.activate();
        cutOnEnableDisableButtonCombo.activate();
        delayUnitControl.activate();
        loudnessControls.activate();
        pflOverpressButtonCombo.activate();
        autoFaderSettingControl.activate();
        automationTransportEnableButtonCombo.activate();
        immersiveMonitoringPanel.activate();
    }

    /**
     * Mirrors activate, calling cleanup on the same eight controls in the same order.
     */
    @Override
    public void cleanup() {
        vcaSlavesMoveButtonCombo.cleanup();
        cutOnEnableDisableButtonCombo.cleanup();
        delayUnitControl.cleanup();
        loudnessControls.cleanup();
        pflOverpressButtonCombo.cleanup();
        autoFaderSettingControl.cleanup();
        automationTransportEnableButtonCombo.cleanup();
        immersiveMonitoringPanel.cleanup();
    }

}
