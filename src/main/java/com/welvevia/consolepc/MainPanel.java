/*
 * Builds the main window: a bottom toolbar of mode buttons and a card-layout centre area with one
 * page per ModeButtons constant plus a system status card. Presses on mode buttons and the status
 * button all reach systemStatusButton, which either toggles the status card or calls selectButton;
 * selectButton strips the HTML wrapper from the button text and uses the result as both card name
 * and modesMap key. lastData, systemStatus and currentSelectedPage are shared by every switching
 * path. Outside callers switch through showPanel, showPage, selectButton(String) and the VI or
 * fader shortcuts.
 */
package com.welvevia.consolepc;

import com.welvevia.consolepc.config.jumptofader.view.StatesPanel;
import com.welvevia.consolepc.io.popups.ConsolePCGlasspanePopupController;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.systemstatus.SystemStatusPanel;
import com.welvevia.panel.comms.status.MCSReady;
import com.welvevia.panel.comms.status.MCStatusEvent;
import com.welvevia.panel.comms.status.MCStatusListener;
import com.welvevia.panel.comms.status.MCStatusMonitor;
import com.welvevia.panel.gui.buttons.LogoButton;
import com.welvevia.panel.gui.timer.OccultStrobeController;
import com.welvevia.util.Cleaner;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.OccultButton;
import com.welvevia.util.access.AccessManager;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class MainPanel extends JPanel implements MouseListener, CEventListener, MCStatusListener, MCSReady {
    /**
     * PREFIX and SUFFIX wrap every mode button label, for example "Mem" becomes
     * "<HTML><CENTER>Mem</CENTER></HTML>". selectButton and the text lookups depend on this exact
     * wrapping.
     */
    private static final String PREFIX = "<HTML><CENTER>";
    private static final String SUFFIX = "</CENTER></HTML>";

    /**
     * The TECH mode uses this single static button rather than a new one, so that eventGenerated
     * can add it to or remove it from the strobe controller.
     */
    private static final JButton techButton = new OccultButton(ImageMgr.getImageIcon("images/ButtonImages/small/password48.png"));
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JPanel modesPanel;
    private Map<String, Cleaner> modesMap;
    /**
     * Description of the last chosen mode. It stays null until initComponents makes the first
     * selectButton call.
     */
    private String lastData;
    private EnumMap<ModeButtons, JButton> modeButtonMap;
    private Dimension buttonSize;
    private JPanel panel;
    private SystemStatusButton systemStatusButton;
    private SyncButton syncButton;
    /**
     * True while the SystemStatus card is shown in place of lastData's page.
     */
    private boolean systemStatus;
    /**
     * Page that later cleanup and activate calls apply to. The status card never becomes this page
     * because it is not in modesMap.
     */
    private Cleaner currentSelectedPage;
    private ConsolePCGlasspanePopupController consolePCGlasspanePopupController;
    private PatchingShortcutControllerModel patchingShortcutControllerModel;

    /**
     * Creates new form MainPanel
     */
    public MainPanel() {

        ConsoleMsgDistributor.getInstance().setMCSReady(this);

        initComponents();

        // Access level changes arrive at eventGenerated.
        AccessManager.getChecker().addCallingThreadListener(this);

        MCStatusMonitor.getInstance().addMCStatusListener(this);

        consolePCGlasspanePopupController = new ConsolePCGlasspanePopupController();
        consolePCGlasspanePopupController.activate();

        patchingShortcutControllerModel = PatchingShortcutControllerModel.getInstance();
        // The shortcut model gets this panel here, and activate() forwards to it later.
        patchingShortcutControllerModel.setUpPanel(this);

    }

    private void initComponents() {
        JToolBar toolBar = new JToolBar();
        modeButtonMap = new EnumMap<ModeButtons, JButton>(ModeButtons.class);
        setLayout(new BorderLayout());
        toolBar.setFloatable(false);
        toolBar.setRollover(true);

        add(toolBar, BorderLayout.SOUTH);
        buttonSize = new Dimension(110, 50);
        panel = new JPanel();

        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBorder(new EmptyBorder(2, 2, 2, 2));
        toolBar.add(panel);
        toolBar.setLayout(new BoxLayout(toolBar, BoxLayout.X_AXIS));
        toolBar.setBorder(new EmptyBorder(0, 0, 0, 0));

        EnumSet<ModeButtons> shownModes;
        // In the GPIO-only layout only MEMORY and NETWORK get buttons, and there is no logo,
        // states panel, sync button or status button. setupPages still registers every page.
        if (Main.isEnableGPIOOnly()) {
            shownModes = EnumSet.of(ModeButtons.NETWORK, ModeButtons.MEMORY);
        } else {
            // When Main.getVersion() returns null, the text ends with just "V".
            LogoButton logoButton = new LogoButton("Software: V" + (Main.getVersion() == null ? "" : Main.getVersion().getReleaseName()), "",
                    "PC Application Software: V" + (Main.getVersion() == null ? "" : Main.getVersion().getVersion()));
            panel.add(logoButton);

            logoButton.setSize(buttonSize);
            shownModes = EnumSet.allOf(ModeButtons.class);
            panel.add(Box.createHorizontalStrut(10));
            StatesPanel statesPanel = new StatesPanel();
            statesPanel.setSize(buttonSize);
            statesPanel.setPreferredSize(buttonSize);
            statesPanel.setMaximumSize(buttonSize);
            statesPanel.setMinimumSize(buttonSize);
            panel.add(statesPanel);
            panel.add(Box.createHorizontalStrut(10));
        }
        JButton buttonToSelect = null;

        // EnumSet iterates in declaration order, so buttonToSelect ends up as the last mode's
        // button. That is NETWORK in both layouts (MEMORY then NETWORK in GPIO-only), so "Hydra2
        // Settings" is the start page. TECH is never last, so its unused new JButton is never
        // selected.
        for (ModeButtons mode : shownModes) {
            buttonToSelect = new JButton();
            setupButton(mode, buttonToSelect);
        }
        toolBar.add(Box.createHorizontalGlue());

        syncButton = new SyncButton();
        systemStatusButton = new SystemStatusButton();

        if (!Main.isEnableGPIOOnly()) {
            toolBar.add(syncButton);
            //Have a string of hideous special cases
            //This one is for the system status button!
            systemStatusButton.addMouseListener(this);
            toolBar.add(systemStatusButton);
        }

        // This must run before selectButton, because goToPanel reads modesMap and switches a card
        // inside modesPanel.
        setupPages();

        add(modesPanel, BorderLayout.CENTER);
        selectButton(buttonToSelect);

    }

    private void setupButton(ModeButtons mode, JButton newButton) {
        // For TECH, newButton is ignored and the shared static techButton is configured instead.
        JButton button = mode.equals(ModeButtons.TECH) ? techButton : newButton;
        button.setMinimumSize(buttonSize);
        buttonGroup.add(button);
        button.setMaximumSize(buttonSize);
        button.setFocusable(false);
        button.setRolloverEnabled(false);
        button.setPreferredSize(buttonSize);
        button.setFont(new Font("", Font.BOLD, 12));
        panel.add(button);
        //TODO Make a button that has all this stuff defaulted - with a setText and setImage
        button.setText(PREFIX + mode.getDescription() + SUFFIX);
        modeButtonMap.put(mode, button);
        button.setIcon(ImageMgr.getImageIcon("images/ButtonImages/small/" + mode.getSmall()));
        button.addMouseListener(this);
    }

    private void setupPages() {
        CardLayout pages = new CardLayout();
        modesPanel = new JPanel();
        modesMap = new HashMap<String, Cleaner>();
        modesPanel.setLayout(pages);
        // Pages are registered for all modes, even when their button is hidden. Each page is
        // stored under its description in both the card layout and modesMap.
        for (ModeButtons mode : EnumSet.allOf(ModeButtons.class)) {
            registerPanel(mode.getPanel(), mode.getDescription());
        }
        // This card is added only to the layout, not to modesMap, so looking up "SystemStatus" in
        // modesMap gives null.
        modesPanel.add(new SystemStatusPanel(), "SystemStatus");
    }

    private void registerPanel(WelveviaPagePanel addPanel, String label) {
        modesPanel.add(addPanel, label);
        modesMap.put(label, addPanel);
    }


    /**
     * Sends action events through the same handler as mouse presses.
     */
    public void actionPerformed(ActionEvent e) {
        systemStatusButton(e);
    }

    /**
     * Switching happens on press. The other mouse callbacks below do nothing.
     */
    public void mousePressed(MouseEvent e) {
        systemStatusButton(e);
    }

    private void systemStatusButton(AWTEvent e) {
        if (e.getSource() == systemStatusButton) {

            // Toggling back shows lastData's card again, then cleans up and reactivates that page.
            if (systemStatus) {
                systemStatus = false;
                goToPanel(lastData);
                reactivatePage(lastData);
                systemStatusButton.setSelected(false);
            } else {
                // Before showing status, the current page is cleaned up. currentSelectedPage
                // itself is left unchanged.
                if (currentSelectedPage != null) {
                    currentSelectedPage.cleanup();
                }
                ((CardLayout) modesPanel.getLayout()).show(modesPanel, "SystemStatus");
                systemStatus = true;
            }

        } else {
            // Any other source is taken to be a mode button. selectButton runs while systemStatus
            // may still be true, so pressing the already selected mode still leaves the status
            // card. The flag is cleared only afterwards.
            selectButton((JButton) e.getSource());
            systemStatus = false;
            systemStatusButton.setSelected(false);
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void activate() {
        patchingShortcutControllerModel.activate();
    }

    private void selectButton(JButton button) {
        // Removes the wrapper, for example "<HTML><CENTER>I/O</CENTER></HTML>" gives "I/O".
        String noPrefix = button.getText().substring(PREFIX.length());
        String data = noPrefix.substring(0, noPrefix.length() - SUFFIX.length());
        // Pressing the current mode again does nothing unless the status card is showing. lastData
        // is updated either way, and no path here calls activate on the page.
        if (!data.equals(lastData) || systemStatus) {
            goToPanel(data);
            buttonGroup.setSelected(button.getModel(), true);
        }
        lastData = data;
    }

    private void goToPanel(String panelString) {
        // Clears every ADV key listener before switching. goToPanel itself neither cleans up nor
        // activates the new page.
        ConsoleMsgDistributor.getInstance().removeAllADVKeysListener();
        currentSelectedPage = modesMap.get(panelString);
        ((CardLayout) modesPanel.getLayout()).show(modesPanel, panelString);
    }

    private void reactivatePage(String panelString) {
        // Does not change the card. For a known key it calls cleanup and then activate; an unknown
        // key leaves currentSelectedPage null and does nothing.
        currentSelectedPage = modesMap.get(panelString);
        if (currentSelectedPage != null) {
            currentSelectedPage.cleanup();
            currentSelectedPage.activate();
        }
    }

    protected void cleanupCurrentSelectedPage() {
        if (currentSelectedPage != null) {
            currentSelectedPage.cleanup();
        }
    }

    public void showPanel(ModeButtons mode) {
        // The mode must have a button in modeButtonMap. In the GPIO-only layout only MEMORY and
        // NETWORK do.
        selectButton(modeButtonMap.get(mode));
    }

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        final OccultButton occultButton = (OccultButton) techButton;
        // With technical access the TECH button joins the strobe controller as a listener.
        // Otherwise it is removed and its image is reset.
        if (AccessManager.getChecker().isTechnical()) {
            OccultStrobeController.getInstance().addListener(occultButton);
        } else {
            OccultStrobeController.getInstance().removeListener(occultButton);
            occultButton.resetImage();
        }
    }

    public void statusChanged(MCStatusEvent evt) {
    }

    public void processMCSReady() {
        // Reactivate the shown page (unless system status is showing) once the MCS is ready
        Runnable reactivateTask = new Runnable() {

            public void run() {
                if (lastData != null && !systemStatus) {
                    reactivatePage(lastData);
                }

            }
        };
        // The reactivation is deferred to the Swing event dispatch thread.
        SwingUtilities.invokeLater(reactivateTask);
    }

    /**
     * Select VI Page
     */
    public void showVIPage() {
        // Switches to the OPERATE mode, then asks its panel for the ACCESSIBILITY sub-page.
        showPage(ModeButtons.OPERATE.getDescription());

        ModeButtons.OPERATE.getPanel().selectPage(PageButton.ACCESSIBILITY);
    }

    public void showFaderSetupPage() {
        showPage(ModeButtons.OPERATE.getDescription());

        ModeButtons.OPERATE.getPanel().selectPage(PageButton.FADER_SETUP);
    }


    /**
     * Compares each grouped button's text with the wrapped identifier, in the same way as
     * selectButton(String). If nothing matches, nothing changes.
     */
    private void showPage(String identifier) {
        for (Enumeration<AbstractButton> buttons = buttonGroup.getElements(); buttons.hasMoreElements(); ) {
            AbstractButton button = buttons.nextElement();
            if (button.getText().equals(PREFIX + identifier + SUFFIX)) {
                selectButton((JButton) button);
                systemStatus = false;
                systemStatusButton.setSelected(false);
            }
        }
    }

    /**
     * Switches to the given mode and shows the given page within it.
     *
     * @param modeButtons
     * @param subButton
     */
    public void showPage(ModeButtons modeButtons, PageButton subButton) {
        selectButton(modeButtons.getDescription());
        modeButtons.getPanel().showPage(subButton);

    }

    /**
     * Makes the page registered under the description the current page and activates it.
     *
     * @param description
     */
    public void activatePage(String description) {
        // Sets and activates the page without switching the card or clearing ADV listeners. An
        // unknown description leaves currentSelectedPage null.
        currentSelectedPage = modesMap.get(description);
        if (currentSelectedPage != null) {
            currentSelectedPage.activate();
        }
    }

    /**
     * Gets the selected button
     *
     * @return the module button which has been selected
     */
    public ModeButtons getSelectedButton() {
        // Finds the selected button in the group and maps it back to its mode by identity. The
        // status card does not deselect the mode button, so the underlying mode is still reported.
        // MEMORY is returned when no grouped button is selected.
        for (Enumeration<AbstractButton> buttons = buttonGroup.getElements(); buttons.hasMoreElements(); ) {
            AbstractButton button = buttons.nextElement();
            if (button.isSelected()) {
                for (ModeButtons mode : modeButtonMap.keySet()) {
                    if (modeButtonMap.get(mode) == button) {
                        return mode;
                    }
                }
            }
        }
        return ModeButtons.MEMORY;

    }

    /**
     * Clicks the button.
     *
     * @param identifier the identifier of the button to click
     */
    public void selectButton(String identifier) {
        for (Enumeration<AbstractButton> buttons = buttonGroup.getElements(); buttons.hasMoreElements(); ) {
            AbstractButton button = buttons.nextElement();
            if (button.getText().equals(PREFIX + identifier + SUFFIX)) {
                selectButton((JButton) button);
                systemStatus = false;
                systemStatusButton.setSelected(false);
            }
        }

    }

}
