/*
 * Builds the external control settings screen as two scroll panes side by side in a GridBagLayout.
 * The left pane holds the Ember and Ember+ panels, followed by the serial control panels. The
 * right pane holds the IP alias panels, followed by the static route panels. The owner sets the
 * controllers and the oldCore flag, then calls init to build the Ember panels, then calls
 * activate, which registers this panel as a listener and activates the controllers. From then on,
 * controller update events drive updateScreenLeft and updateScreenRight, which remove their scroll
 * pane and rebuild it from the controllers' current counts. The init flag lets only the first left
 * update after each activate or cleanup rebuild the left pane, while the right pane is rebuilt on
 * every update.
 */
package com.welvevia.consolepc.config.extControl.view;

import com.welvevia.consolepc.config.extControl.controller.WelveviaSerialControlProtocolController;
import com.welvevia.consolepc.config.extControl.controller.ExtControlFaderOverrideController;
import com.welvevia.consolepc.config.extControl.controller.ExternalControlController;
import com.welvevia.consolepc.config.extControl.controller.StaticRoutesController;
import com.welvevia.consolepc.config.ipalias.controller.IPAliasController;
import com.welvevia.consolepc.gui.enableDisableButtons.CSCPFaderOverrideButtonCombo;
import com.welvevia.consolepc.gui.enableDisableButtons.WelveviaSerialProtocolEnableDisableButtons;
import com.welvevia.consolepc.gui.enableDisableButtons.EmberEnableDisablePortAliasLoadingButtonCombo;
import com.welvevia.consolepc.gui.enableDisableButtons.EmberEnableDisableShowMemRecallButtonCombo;
import com.welvevia.consolepc.gui.enableDisableButtons.EmberPlusEnableDisableButtonCombo;
import com.welvevia.consolepc.gui.enableDisableButtons.EnableDisableHeadingPanel;
import com.welvevia.consolepc.gui.enableDisableButtons.IPAliasPanel;
import com.welvevia.consolepc.gui.enableDisableButtons.StaticRoutesPanel;
import com.welvevia.util.Cleaner;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * This class displays the external control settings: Ember, Ember+ and serial control
 * panels on the left, IP Alias and Static Route panels on the right.
 */
public class ExternalControlPanel extends JPanel implements Cleaner, CEventListener {

    /**
     * HTML is used so the label text can break at the <br> tags; it is passed as the description
     * of the Ember heading panel built in generatePanelList.
     */
    public static final String EMBER_DESCRIPTION = "<html>" +
            "<body>The master router in a Hydra2 system contains an Ember server. These settings determine the<br>" +
            "control that the master router's Ember server can have over this desk.</body>" +
            "</html>";

    /**
     * Description shown under the Ember+ heading, built the same way as EMBER_DESCRIPTION.
     */
    public static final String EMBER_PLUS_DESCRIPTION = "<html>" +
            "<body>The control module in each desk core contains its own Ember+ server. These settings<br>" +
            "determine which Ember+ features are enabled for this desk.</body>" +
            "</html>";

    /**
     * Fallback width, used together with HEIGHT when this panel has no parent to size the scroll
     * panes from.
     */
    private static final int WIDTH = 1220;

    private static final int HEIGHT = 900;

    /**
     * Gate for updateScreenLeft: true means the next left update rebuilds the pane, and that
     * update sets it back to false. Both activate and cleanup set it to true again.
     */
    private boolean init = true;

    private ExternalControlController externalControlController;

    private ExtControlFaderOverrideController extControlFaderOverrideController;

    private WelveviaSerialControlProtocolController welveviaSerialControlProtocolController;

    private IPAliasController ipAliasController;

    private StaticRoutesController staticRoutesController;

    /**
     * Ember and Ember+ heading panels, built once by init and put back at the top of the left pane
     * on every rebuild, so init must run before activate or any update event.
     */
    private List<JPanel> panels;

    /**
     * Panels currently shown on the left, kept so they can be cleaned up before the next rebuild
     * and in cleanup.
     */
    List<JPanel> totalLeftPanels = new ArrayList<JPanel>();

    private JScrollPane leftScroll;

    private JScrollPane rightScroll;

    /**
     * When false, the three panel-list generators below return empty lists, so only the Ember
     * panels are shown and the right pane is empty.
     */
    private boolean oldCore;

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Serial protocol and fader override updates both affect the left pane, because the fader
        // override button is built with the serial panels.
        if (eventType.equals(WelveviaSerialControlProtocolController.SERIAL_PROTOCOL_DATA_UPDATE)
                || eventType.equals(ExtControlFaderOverrideController.CSCP_FADER_OVERRIDE_DATA_UPDATE)) {
            updateScreenLeft();
        }
        // Alias and route updates each rebuild the whole right pane, including the section that
        // did not change.
        if (eventType.equals(IPAliasController.IP_ALIAS_UPDATE)
                || eventType.equals(StaticRoutesController.STATIC_ROUTES_UPDATE)) {
            updateScreenRight();
        }
    }

    /**
     * This method updates the panels for the left scroll view.
     * These are ember and ember plus panels followed by serial protocol panels.
     */
    private void updateScreenLeft() {
        // Any later update is ignored until activate or cleanup sets the flag again, so serial or
        // fader changes after the first rebuild do not change the left pane.
        if (init) {
            init = false;

            // The old pane is null only before the first rebuild; removing it first keeps two left
            // panes from sitting in grid column 0.
            if (leftScroll != null) {
                remove(leftScroll);
            }

            // The old panels are cleaned before the list is cleared, and this includes the shared
            // Ember panels, which are activated again below.
            for (JPanel panel : totalLeftPanels) {
                if (panel instanceof Cleaner) {
                    ((Cleaner) panel).cleanup();
                }
            }

            totalLeftPanels.clear();

            totalLeftPanels.addAll(panels);

            // With no serial buttons the serial section is left out, so the left pane holds only
            // the two Ember panels.
            int buttonCount = welveviaSerialControlProtocolController.getButtonCount();
            if (buttonCount > 0) {
                totalLeftPanels.addAll(generateSerialProtocolPanelList());
            }

            // Every panel now listed is activated, both the reused Ember panels and the newly
            // generated serial panels.
            for (JPanel panel : totalLeftPanels) {
                if (panel instanceof Cleaner) {
                    ((Cleaner) panel).activate();
                }
            }

            ExternalControlButtonPanel leftExternalControlButtonPanel = new ExternalControlButtonPanel(totalLeftPanels, new Insets(10, 10, 0, 10));

            leftScroll = new JScrollPane(leftExternalControlButtonPanel);

            GuiUtils.bigifyScrollBar(leftScroll);

            // Width is a fixed share of the parent's current size. For example, a parent 1000 wide
            // gives a left pane 530 wide, and with no parent 1220 * .53 = 646.6 is cut to 646.
            // Height takes the full parent height, here 900.
            Dimension screenDim = (getParent() == null) ? new Dimension(WIDTH, HEIGHT) : getParent().getSize();
            leftScroll.setPreferredSize(new Dimension(((int) (screenDim.getWidth() * .53)),
                    (int) screenDim.getHeight()));
            leftScroll.setMinimumSize(new Dimension(((int) (screenDim.getWidth() * .53)),
                    (int) screenDim.getHeight()));

            // With no horizontal scrolling, content wider than 53% of the parent is clipped, and
            // only the vertical bar appears, when needed.
            leftScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            leftScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            leftScroll.setBorder(null);

            // Column 0, row 0. A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER.
            // Fill is vertical only, so the pane's width comes from the preferred and minimum
            // sizes set above.
            add(leftScroll, new GridBagConstraints(0, 0, 0, 0, 1, .5, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

            // validate lays out the newly added pane at once, since a pane was added to and
            // removed from a panel that may already be showing.
            validate();
        }
    }

    /**
     * This method updates the panels for the right scroll view.
     * These are IP Alias panels followed by Static Route panels
     */
    private void updateScreenRight() {
        // The right pane has no init gate, so each alias or route update removes and rebuilds it.
        if (rightScroll != null) {
            remove(rightScroll);
        }

        List<JPanel> totalRightPanels = new ArrayList<JPanel>();

        int aliasCount = ipAliasController.getAliasCount();
        if (aliasCount > 0) {
            totalRightPanels.addAll(generateIPAliasPanelList());
        }

        // When both counts are zero the list stays empty and an empty button panel is shown.
        int staticRouteCount = staticRoutesController.getStaticRouteCount();
        if (staticRouteCount > 0) {
            totalRightPanels.addAll(generateStaticRoutePanelList());
        }

        ExternalControlButtonPanel rightExternalControlButtonPanel = new ExternalControlButtonPanel(totalRightPanels, new Insets(10, 10, 0, 10));

        rightScroll = new JScrollPane(rightExternalControlButtonPanel);

        GuiUtils.bigifyScrollBar(rightScroll);

        // Same sizing as the left pane with the remaining 47%: a parent 1000 wide gives 470, and
        // with no parent 1220 * .47 = 573.4 is cut to 573.
        Dimension screenDim = (getParent() == null) ? new Dimension(WIDTH, HEIGHT) : getParent().getSize();
        rightScroll.setPreferredSize(new Dimension(((int) (screenDim.getWidth() * .47)),
                (int) screenDim.getHeight()));
        rightScroll.setMinimumSize(new Dimension(((int) (screenDim.getWidth() * .47)),
                (int) screenDim.getHeight()));

        rightScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        rightScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        rightScroll.setBorder(null);

        // Column 1 sits beside the left pane; the ipadx of 5 adds 5 pixels to its minimum width.
        add(rightScroll, new GridBagConstraints(1, 0, 0, 0, 1, .5,
                GridBagConstraints.NORTHEAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 5, 0));
        validate();
    }

    /**
     * Initialise
     */
    public void init() {

        // generatePanelList passes externalControlController into the Ember combos, so
        // setExternalControlController must be called before init.
        panels = generatePanelList();
        setLayout(new GridBagLayout());
    }

    /**
     * Generate the list of Ember and Ember+ Panels for this View
     *
     * @return panels
     */
    private List<JPanel> generatePanelList() {
        // Each combo goes into its own list because each EnableDisableHeadingPanel takes the list
        // of rows it groups under its title.
        List<JPanel> panels = new ArrayList<JPanel>();
        List<JPanel> headingPanels = new ArrayList<JPanel>();
        List<JPanel> emberPlusPanels = new ArrayList<JPanel>();

        // Ember Button

        EmberEnableDisableShowMemRecallButtonCombo emberEnableDisableShowMemRecallButtonCombo =
                new EmberEnableDisableShowMemRecallButtonCombo(externalControlController);

        EmberEnableDisablePortAliasLoadingButtonCombo emberEnableDisablePortAliasLoadingButtonCombo =
                new EmberEnableDisablePortAliasLoadingButtonCombo(externalControlController);

        // The borders are turned off here, presumably because the enclosing heading panel frames
        // the rows.
        emberEnableDisableShowMemRecallButtonCombo.setDrawBorder(false);
        emberEnableDisablePortAliasLoadingButtonCombo.setDrawBorder(false);

        headingPanels.add(emberEnableDisableShowMemRecallButtonCombo);
        headingPanels.add(emberEnableDisablePortAliasLoadingButtonCombo);

        EnableDisableHeadingPanel ember = new EnableDisableHeadingPanel(headingPanels, "Ember",
                EMBER_DESCRIPTION);

        panels.add(ember);

        // Ember Plus Button
        EmberPlusEnableDisableButtonCombo emberPlusEnableDisableButtonCombo = new EmberPlusEnableDisableButtonCombo();
        // The Ember+ combo is also made non-opaque, unlike the Ember combos.
        emberPlusEnableDisableButtonCombo.setOpaque(false);
        emberPlusEnableDisableButtonCombo.setDrawBorder(false);
        emberPlusPanels.add(emberPlusEnableDisableButtonCombo);

        EnableDisableHeadingPanel emberPlus = new EnableDisableHeadingPanel(emberPlusPanels, "Ember+",
                EMBER_PLUS_DESCRIPTION);

        panels.add(emberPlus);

        return panels;
    }

    /**
     * Generate the list of Serial Control Protocol Panels for this View
     *
     * @return panels
     */
    private List<JPanel> generateSerialProtocolPanelList() {
        List<JPanel> protocolPanels = new ArrayList<JPanel>();
        List<JPanel> headingPanels = new ArrayList<JPanel>();

        // Welvevia Serial Control Protocol

        int buttonCount = welveviaSerialControlProtocolController.getButtonCount();
        // With several buttons, one row is built per index from 0 to buttonCount - 1, each without
        // a border. A single button takes the else branch, which keeps that row's default border.
        if (buttonCount > 1) {
            for (int i = 0; i < buttonCount; i++) {
                WelveviaSerialProtocolEnableDisableButtons welveviaSerialProtocolEnableDisableButtons =
                        new WelveviaSerialProtocolEnableDisableButtons(welveviaSerialControlProtocolController, i);
                welveviaSerialProtocolEnableDisableButtons.setDrawBorder(false);
                headingPanels.add(welveviaSerialProtocolEnableDisableButtons);
            }
        } else if (buttonCount > 0) {
            WelveviaSerialProtocolEnableDisableButtons welveviaSerialProtocolEnableDisableButtons =
                    new WelveviaSerialProtocolEnableDisableButtons(welveviaSerialControlProtocolController, 0);
            headingPanels.add(welveviaSerialProtocolEnableDisableButtons);
        }

        if (!headingPanels.isEmpty()) {
            // The serial heading and the fader override button are added only when oldCore is
            // true; otherwise the rows built above are discarded and an empty list is returned.
            if (oldCore) {
                EnableDisableHeadingPanel welveviaSerialControlProtocol =
                    new EnableDisableHeadingPanel(headingPanels, "Serial Control Interfaces");
                protocolPanels.add(welveviaSerialControlProtocol);
            }

            if (oldCore) {
                // The fader override button is built only when at least one serial button exists,
                // because it sits inside the headingPanels check.
                CSCPFaderOverrideButtonCombo cscpFaderOverride = new CSCPFaderOverrideButtonCombo(extControlFaderOverrideController);
                protocolPanels.add(cscpFaderOverride);
            }

        }

        return protocolPanels;
    }

    /**
     * Generate the list of IP Alias Panels for this View
     *
     * @return panels
     */
    private List<JPanel> generateIPAliasPanelList() {
        List<JPanel> aliasPanels = new ArrayList<JPanel>();
        List<JPanel> headingPanels = new ArrayList<JPanel>();

        // IP Aliases

        int aliasCount = ipAliasController.getAliasCount();
        // Same layout rule as the serial rows: several aliases each get a borderless panel for
        // index i, and a single alias at index 0 keeps its border.
        if (aliasCount > 1) {
            for (int i = 0; i < aliasCount; i++) {

                // Each panel is built from the alias data at index i, read through the
                // controller's list data.
                IPAliasPanel ipAliasPanel = new IPAliasPanel(ipAliasController.getIpAliasListData().getAliasIpData(i));
                ipAliasPanel.setDrawBorder(false);
                headingPanels.add(ipAliasPanel);
            }
        } else if (aliasCount > 0) {
            IPAliasPanel ipAliasPanel = new IPAliasPanel(ipAliasController.getIpAliasListData().getAliasIpData(0));
            headingPanels.add(ipAliasPanel);
        }

        if (!headingPanels.isEmpty()) {
            // Without oldCore the alias rows are dropped and no alias section appears on the
            // right.
            if (oldCore) {
                EnableDisableHeadingPanel ipAliasControlPanel =
                    new EnableDisableHeadingPanel(headingPanels, "IP Aliases");
                aliasPanels.add(ipAliasControlPanel);
            }

        }

        return aliasPanels;
    }

    /**
     * Generate the list of Controller Panels for this View
     * Static Route Panel Items
     *
     * @return panels
     */
    private List<JPanel> generateStaticRoutePanelList() {
        List<JPanel> routePanels = new ArrayList<JPanel>();
        List<JPanel> headingPanels = new ArrayList<JPanel>();

        // Static Routes

        int routeCount = staticRoutesController.getStaticRouteCount();
        // Route rows follow the same rule: borderless rows when there are two or more, and a
        // bordered row when there is exactly one, at index 0.
        if (routeCount > 1) {
            for (int i = 0; i < routeCount; i++) {
                StaticRoutesPanel staticRoutePanel =
                        new StaticRoutesPanel(staticRoutesController.getStaticRouteListData().getStaticRouteData(i));
                staticRoutePanel.setDrawBorder(false);
                headingPanels.add(staticRoutePanel);
            }
        } else if (routeCount > 0) {
            StaticRoutesPanel staticRoutePanel =
                    new StaticRoutesPanel(staticRoutesController.getStaticRouteListData().getStaticRouteData(0));
            headingPanels.add(staticRoutePanel);
        }

        if (!headingPanels.isEmpty()) {
            // Without oldCore an empty list is returned and no static route section is shown.
            if (oldCore) {
                EnableDisableHeadingPanel staticRouteControlPanel =
                    new EnableDisableHeadingPanel(headingPanels, "Static Routes");
                routePanels.add(staticRouteControlPanel);
            }
        }

        return routePanels;
    }

    /**
     * Activate and add the listeners
     */
    @Override
    public void activate() {
        // Resetting the flag makes the first serial or fader update after activation rebuild the
        // left pane.
        init = true;  // make sure we update screen buttons on first activation
        // The Ember panels are activated here as well as in updateScreenLeft, so they receive
        // activate again on each left rebuild.
        for (JPanel panel : panels) {
            if (panel instanceof Cleaner) {
                ((Cleaner) panel).activate();
            }
        }
        // Listeners are registered before the controllers are activated, so an update a controller
        // fires while activating reaches eventGenerated.
        welveviaSerialControlProtocolController.addEDTListener(this);
        ipAliasController.addEDTListener(this);
        staticRoutesController.addEDTListener(this);
        extControlFaderOverrideController.addEDTListener(this);
        welveviaSerialControlProtocolController.activate();
        ipAliasController.activate();
        staticRoutesController.activate();
        extControlFaderOverrideController.activate();
    }

    /**
     * Reverses activate: the panels are cleaned up, the controllers are cleaned up, and this panel
     * is removed as a listener. The fader override controller is removed as a listener before it
     * is cleaned up, whereas the other three are cleaned up first.
     */
    @Override
    public void cleanup() {
        // The Ember panels are also in totalLeftPanels after a left rebuild, so they are cleaned
        // up by both loops.
        for (JPanel panel : panels) {
            if (panel instanceof Cleaner) {
                ((Cleaner) panel).cleanup();
            }
        }
        for (JPanel panel : totalLeftPanels) {
            if (panel instanceof Cleaner) {
                ((Cleaner) panel).cleanup();
            }
        }
        welveviaSerialControlProtocolController.cleanup();
        ipAliasController.cleanup();
        staticRoutesController.cleanup();
        welveviaSerialControlProtocolController.removeListener(this);
        ipAliasController.removeListener(this);
        staticRoutesController.removeListener(this);
        extControlFaderOverrideController.removeListener(this);
        extControlFaderOverrideController.cleanup();
        // Setting the flag here as well as in activate means a later activate always rebuilds the
        // left pane.
        init = true;  // ensure next time in we update screen buttons
    }

    /**
     * Set the External Control Controller
     *
     * @param externalControlController
     */
    public void setExternalControlController(ExternalControlController externalControlController) {
        this.externalControlController = externalControlController;
    }

    public void setWelveviaSerialControlProtocolController(WelveviaSerialControlProtocolController welveviaSerialControlProtocolController) {
        this.welveviaSerialControlProtocolController = welveviaSerialControlProtocolController;
    }

    public void setipAliasController(IPAliasController ipAliasController) {
        this.ipAliasController = ipAliasController;
    }

    public void setStaticRoutesController(StaticRoutesController staticRoutesController) {
        this.staticRoutesController = staticRoutesController;
    }

    public void setExtControlFaderOverrideController(ExtControlFaderOverrideController extControlFaderOverrideController) {
        this.extControlFaderOverrideController = extControlFaderOverrideController;
    }

    /**
     * Must be set before the first update event, since the panel-list generators read it each time
     * they rebuild.
     */
    public void setOldCore(boolean oldCore) {
        this.oldCore = oldCore;
    }
}
