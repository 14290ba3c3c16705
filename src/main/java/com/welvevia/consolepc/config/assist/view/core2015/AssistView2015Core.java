/*
 * Builds the Assist window's layout as a 20-pixel horizontal gap followed by one column, which
 * stacks a 20-pixel top gap and then five injected panels, from the info panel down to the
 * browse-to-UI panel. All five panels arrive through the setters and must be set before init runs,
 * because init calls methods on each of them. Each panel in the column gets equal minimum,
 * preferred and maximum sizes, so its size is fixed. Only the static LAN IP panel receives
 * activate and cleanup.
 */
package com.welvevia.consolepc.config.assist.view.core2015;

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
public class AssistView2015Core extends JPanel implements Cleaner {
    //STRINGS//////////////////////
    private final static String DESK_LINE_1 = "Connect a cable from your computer to one of the three "
            + "LAN sockets";
    /**
     * The desk connect panel takes two separate lines, so the sentence is split across these two
     * constants.
     */
    private final static String DESK_LINE_2 = "on the primary controller card.";

    //CONTROLLERS//////////////////////
    private AssistInfoPanel assistInfoPanel;
    private AssistBrowserPanel assistBrowserPanel;
    private AssistDeskConnectInfoPanel assistDeskConnectInfoPanel;
    /**
     * This is the only child that is passed activate and cleanup, because it listens to the LAN
     * controller and repaints on LAN updates.
     */
    private AssistStaticLANIPPanel assistStaticLANIPPanel;
    private AssistBrowseToUIPanel assistBrowseToUIPanel;

    /**
     * Initializes all the panels.
     */
    public void init() {
        // With X_AXIS, the strut added at the end of init sits to the left of the column and
        // indents it by 20 pixels.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        //----------INITIALIZE LEFT COLUMN------------
        JPanel panelHolder = new JPanel();
        panelHolder.setLayout(new BoxLayout(panelHolder, BoxLayout.Y_AXIS));
        // An alignment of 0.0 pins the column to the top of this horizontal row instead of
        // centring it vertically.
        panelHolder.setAlignmentY(0.0f);
        panelHolder.add(Box.createVerticalStrut(20));
        // The order of these adds sets the top-to-bottom order of the steps, and each init method
        // returns the injected panel after sizing it.
        panelHolder.add(initAssistInfoPanel());
        panelHolder.add(initAssistBrowserPanel());
        panelHolder.add(initAssistDeskConnectInfoPanel());
        panelHolder.add(initAssistStaticLANIPPanel());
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
        // Equal minimum, preferred and maximum sizes stop the Y_AXIS BoxLayout from stretching or
        // shrinking the panel, so it stays 600 by 155 however much room the window has.
        Dimension assistInfoDimension = new Dimension(600, 155);
        assistInfoPanel.setMaximumSize(assistInfoDimension);
        assistInfoPanel.setPreferredSize(assistInfoDimension);
        assistInfoPanel.setMinimumSize(assistInfoDimension);
        // Giving every child an X alignment of 0.0 lines up their left edges, because BoxLayout
        // offsets children whose alignments differ.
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
        assistDeskConnectInfoPanel.setLine1(DESK_LINE_1);
        assistDeskConnectInfoPanel.setLine2(DESK_LINE_2);
        assistDeskConnectInfoPanel.setMaximumSize(AssistConstants.PANEL_SIZE);
        assistDeskConnectInfoPanel.setPreferredSize(AssistConstants.PANEL_SIZE);
        assistDeskConnectInfoPanel.setMinimumSize(AssistConstants.PANEL_SIZE);
        assistDeskConnectInfoPanel.setAlignmentX(0.0f);
        return assistDeskConnectInfoPanel;
    }

    /**
     * Initializes the static LAN IP panel.
     * @return the panel.
     */
    private JPanel initAssistStaticLANIPPanel() {
        // The LAN panel draws one row for each LAN that has both an address and a mask, and it
        // never changes its own size, so this 200-pixel height has to hold every row it draws.
        Dimension lanPanelDimension = new Dimension(600, 200);
        assistStaticLANIPPanel.setMaximumSize(lanPanelDimension);
        assistStaticLANIPPanel.setPreferredSize(lanPanelDimension);
        assistStaticLANIPPanel.setMinimumSize(lanPanelDimension);
        assistStaticLANIPPanel.setAlignmentX(0.0f);
        return assistStaticLANIPPanel;
    }

    /**
     * Initializes the browse to UI panel.
     * @return the panel.
     */
    private JPanel initAssistBrowseToUIPanel() {
        assistBrowseToUIPanel.setMaximumSize(AssistConstants.PANEL_SIZE);
        assistBrowseToUIPanel.setPreferredSize(AssistConstants.PANEL_SIZE);
        assistBrowseToUIPanel.setMinimumSize(AssistConstants.PANEL_SIZE);
        assistBrowseToUIPanel.setAlignmentX(0.0f);
        return assistBrowseToUIPanel;
    }

    @Override
    public void activate() {
        // The LAN panel registers itself as an EDT listener and then activates its controller, so
        // later LAN updates repaint it.
        assistStaticLANIPPanel.activate();
    }

    @Override
    public void cleanup() {
        // This reverses activate: the LAN panel cleans up its controller and then removes itself
        // as a listener.
        assistStaticLANIPPanel.cleanup();
    }

    //SETTERS//////////////////////
    public void setAssistInfoPanel(AssistInfoPanel assistInfoPanel) {
        // The setters only store the reference, and nothing is sized or added until init runs.
        this.assistInfoPanel = assistInfoPanel;
    }

    public void setAssistBrowserPanel(AssistBrowserPanel assistBrowserPanel) {
        this.assistBrowserPanel = assistBrowserPanel;
    }

    public void setAssistDeskConnectInfoPanel(AssistDeskConnectInfoPanel assistDeskConnectInfoPanel) {
        this.assistDeskConnectInfoPanel = assistDeskConnectInfoPanel;
    }

    public void setAssistStaticLANIPPanel(AssistStaticLANIPPanel assistStaticLANIPPanel) {
        this.assistStaticLANIPPanel = assistStaticLANIPPanel;
    }

    public void setAssistBrowseToUIPanel(AssistBrowseToUIPanel assistBrowseToUIPanel) {
        this.assistBrowseToUIPanel = assistBrowseToUIPanel;
    }
}
