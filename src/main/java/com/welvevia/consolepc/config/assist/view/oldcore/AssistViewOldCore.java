/*
 * Builds the Assist window for the older controller as a 20-pixel horizontal gap followed by one
 * top-aligned column, which holds a 20-pixel gap and then five injected, left-aligned panels. The
 * panels come in through the setters, and init must run only after all five are set. The info,
 * browser and desk panels get fixed sizes. The static alias IP panel is only given a width and
 * works out its own height from the alias count. Activate and cleanup reach only the alias panel,
 * which watches the IP alias controller.
 */
package com.welvevia.consolepc.config.assist.view.oldcore;

import com.welvevia.consolepc.config.assist.view.common.AssistBrowseToUIPanel;
import com.welvevia.consolepc.config.assist.view.common.AssistBrowserPanel;
import com.welvevia.consolepc.config.assist.view.common.AssistConstants;
import com.welvevia.consolepc.config.assist.view.common.AssistDeskConnectInfoPanel;
import com.welvevia.consolepc.config.assist.view.common.AssistInfoPanel;
import com.welvevia.util.Cleaner;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 *
 * Holds all the panels for the Assist window
 */
public class AssistViewOldCore extends JPanel implements Cleaner {
    //STRINGS//////////////////////
    private final static String DESK_LINE_1 = "Connect a cable from your computer to the MAC 3, 4, or 5 socket on the";
    /**
     * The desk connect panel shows these as two separate lines.
     */
    private final static String DESK_LINE_2 = "primary control module.";

    //CONTROLLERS//////////////////////
    private AssistInfoPanel assistInfoPanel;
    private AssistBrowserPanel assistBrowserPanel;
    private AssistDeskConnectInfoPanel assistDeskConnectInfoPanel;
    /**
     * This is the only child passed activate and cleanup, and also the only one whose height
     * changes after init.
     */
    private AssistStaticAliasIPPanel assistStaticAliasIPPanel;
    private AssistBrowseToUIPanel assistBrowseToUIPanel;

    /**
     * Initializes all the panels.
     */
    public void init() {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        //----------INITIALIZE LEFT COLUMN------------
        JPanel panelHolder = new JPanel();
        panelHolder.setLayout(new BoxLayout(panelHolder, BoxLayout.Y_AXIS));
        // A Y alignment of 0.0 keeps the column at the top of the horizontal row.
        panelHolder.setAlignmentY(0.0f);
        panelHolder.add(Box.createVerticalStrut(20));
        //Set up all these panels
        panelHolder.add(initAssistInfoPanel());
        // The add order sets the top-to-bottom order of the steps.
        panelHolder.add(initAssistBrowserPanel());
        panelHolder.add(initAssistDeskConnectInfoPanel());
        panelHolder.add(initAssistStaticAliasIPPanel());
        panelHolder.add(initAssistBrowseToUIPanel());
        //Now add the panelHolder to the AssistView
        add(Box.createHorizontalStrut(20));
        add(panelHolder);
    }

    /**
     * Initializes the upper left panel.
     * @return the panel.
     */
    private JPanel initAssistInfoPanel() {
        // Equal minimum, preferred and maximum sizes keep this panel at exactly 600 by 155 inside
        // the Y_AXIS BoxLayout.
        Dimension assistInfoPanelDimension = new Dimension(600, 155);
        assistInfoPanel.setMaximumSize(assistInfoPanelDimension);
        assistInfoPanel.setPreferredSize(assistInfoPanelDimension);
        assistInfoPanel.setMinimumSize(assistInfoPanelDimension);
        assistInfoPanel.setAlignmentX(0.0f);
        return assistInfoPanel;
    }

    /**
     * Initializes the browser panel
     * @return the panel
     */
    private JPanel initAssistBrowserPanel() {
        Dimension browserPanelDimension = new Dimension(150, 55);
        assistBrowserPanel.setMaximumSize(browserPanelDimension);
        assistBrowserPanel.setPreferredSize(browserPanelDimension);
        assistBrowserPanel.setMinimumSize(browserPanelDimension);
        assistBrowserPanel.setAlignmentX(0.0f);
        return assistBrowserPanel;
    }

    /**
     * Initializes the desk connect panel.
     * @return the panel.
     */
    private JPanel initAssistDeskConnectInfoPanel() {
        // Both lines are set before the panel is sized and added.
        assistDeskConnectInfoPanel.setLine1(DESK_LINE_1);
        assistDeskConnectInfoPanel.setLine2(DESK_LINE_2);
        assistDeskConnectInfoPanel.setMaximumSize(AssistConstants.PANEL_SIZE);
        assistDeskConnectInfoPanel.setPreferredSize(AssistConstants.PANEL_SIZE);
        assistDeskConnectInfoPanel.setMinimumSize(AssistConstants.PANEL_SIZE);
        assistDeskConnectInfoPanel.setAlignmentX(0.0f);
        return assistDeskConnectInfoPanel;
    }

    /**
     * Initializes the static alias IP panel.
     * @return the panel.
     */
    private JPanel initAssistStaticAliasIPPanel() {
        // Only the width is passed here. On each alias update the panel sets its own preferred and
        // maximum size to 75 + 15 + rows × 18 + 15, with at least one row, so no aliases gives 123
        // pixels and three aliases give 159. getWidth() returns a double, and the cast drops any
        // fraction.
        assistStaticAliasIPPanel.setPanelWidth((int) AssistConstants.PANEL_SIZE.getWidth());
        // An X alignment of 0.0 lines up this panel's left edge with its siblings.
        assistStaticAliasIPPanel.setAlignmentX(0.0f);
        return assistStaticAliasIPPanel;
    }

    /**
     * Initializes the browse to UI panel.
     * @return the panel.
     */
    private JPanel initAssistBrowseToUIPanel() {
        // Unlike the panels above, only the preferred size is set here, so the minimum and maximum
        // sizes that BoxLayout reads come from the panel itself.
        assistBrowseToUIPanel.setPreferredSize(AssistConstants.PANEL_SIZE);
        assistBrowseToUIPanel.setAlignmentX(0.0f);
        return assistBrowseToUIPanel;
    }

    @Override
    public void activate() {
        // The alias panel adds itself as an EDT listener before activating the IP alias
        // controller, so each alias update resizes and repaints it.
        assistStaticAliasIPPanel.activate();
    }

    @Override
    public void cleanup() {
        // This reverses activate: the alias panel cleans up the controller first and then stops
        // listening.
        assistStaticAliasIPPanel.cleanup();
    }

    /////SETTERS/////////////////////////////////////////////////////////////////////////////////////
    public void setAssistInfoPanel(AssistInfoPanel assistInfoPanel) {
        // The setters only store the references, and init does the sizing and adding.
        this.assistInfoPanel = assistInfoPanel;
    }

    public void setAssistBrowserPanel(AssistBrowserPanel assistBrowserPanel) {
        this.assistBrowserPanel = assistBrowserPanel;
    }

    public void setAssistDeskConnectInfoPanel(AssistDeskConnectInfoPanel assistDeskConnectInfoPanel) {
        this.assistDeskConnectInfoPanel = assistDeskConnectInfoPanel;
    }

    public void setAssistStaticAliasIPPanel(AssistStaticAliasIPPanel assistStaticAliasIPPanel) {
        this.assistStaticAliasIPPanel = assistStaticAliasIPPanel;
    }

    public void setAssistBrowseToUIPanel(AssistBrowseToUIPanel assistBrowseToUIPanel) {
        this.assistBrowseToUIPanel = assistBrowseToUIPanel;
    }
}
