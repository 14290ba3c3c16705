/*
 * Paged panel with a vertical column of page buttons on the left and a CardLayout of pages in the
 * centre; subclasses add pages through addPage from initComponents. Choosing a page cleans up the
 * current Cleaner page, activates the new one and shows its card, while becoming visible or hidden
 * drives activate and cleanup. Each button carries its PageButton as a client property, and
 * nameArray keeps pages in add order for the fallback selection. On activate, technician-only
 * buttons are shown or hidden by role state and Roler pages are enabled for the roles they handle.
 */
package com.welvevia.consolepc;

import com.welvevia.util.Cleaner;
import com.welvevia.util.access.AccessRole;
import com.welvevia.util.access.Roler;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Class for Welvevia Paging Panel. Provides a paging split pane with the pages in the west. Pages
 * themselves are provided by derived classes.
 */

public abstract class WelveviaPagePanel extends JPanel implements ActionListener, Cleaner {
    /**
     * PREFIX and SUFFIX wrap the button text in centred HTML before it is set on the 60-pixel
     * button.
     */
    private static final String SUFFIX = "</CENTER></HTML>";
    protected static final String PREFIX = "<HTML><CENTER>";

    /**
     * Client-property key under which each JButton stores its PageButton; actionPerformed,
     * activate and setSelectedButton read it back.
     */
    private static final String SUB_BUTTON_KEY = "ngfxd76df376dg";

    protected JToolBar pagingToolbar;
    protected JPanel holderPanel;
    protected JPanel toolBarPanel;
    protected ButtonGroup buttonGroup;
    protected String label = "Label";
    /**
     * Makes setVisible show the first card only the first time the panel becomes visible.
     */
    private boolean firstTime = true;

    /**
     * Page currently shown; compared by identity with the PageButton stored on each button.
     */
    private PageButton selectedPanel = null;

    HashSet<Cleaner> screens = new HashSet<Cleaner>();

    //The list of sub-buttons on this panel that require the technician role in order to be displayed.
    private final List<JButton> technicianBtnList = new ArrayList<JButton>();

    private final List<Roler> rolerPanelList = new ArrayList<Roler>();

    /**
     * Pages in add order, including those without a toolbar button; the technician fallback in
     * activate picks index 0 or 1 from it.
     */
    private final List<PageButton> nameArray = new ArrayList<PageButton>();

    /**
     * List of panels that implement the cleaner interface.
     * But keyed by their corresponding {@link PageButton}.
     */
    private final Map<PageButton, Cleaner> subPanels = new HashMap<PageButton, Cleaner>();

    /**
     * The current page that this panel is showing.
     * Null if not showing any.
     */
    private Cleaner currentPage;

    /**
     * Constructor for WelveviaPagePanel
     */
    public WelveviaPagePanel() {
        setLayout(new BorderLayout());
        buttonGroup = new ButtonGroup();
        holderPanel = new JPanel();
        holderPanel.setLayout(new CardLayout());

        pagingToolbar = new JToolBar();
        toolBarPanel = new JPanel();
        pagingToolbar.add(toolBarPanel);

        toolBarPanel.setLayout(new BoxLayout(toolBarPanel, BoxLayout.PAGE_AXIS));

        // Runs inside the superclass constructor, so fields a subclass sets in its own
        // initialisers or constructor are not yet assigned when its pages are added.
        initComponents();

        pagingToolbar.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
        pagingToolbar.setOrientation(SwingConstants.VERTICAL);
        pagingToolbar.setFloatable(false);

        add(pagingToolbar, BorderLayout.WEST);
        add(holderPanel, BorderLayout.CENTER);
    }

    /* (non-Javadoc)
      * @see com.welvevia.util.Cleaner#activate()
      */

    public void activate() {
        if (currentPage != null) {
            currentPage.activate();
        }

        //If technician access role is not enabled, make sure these methods aren't available.
        for (JButton button : technicianBtnList) {
            button.setVisible(AccessRole.TECHNICIAN.isEnabled());

            PageButton pageB = (PageButton) button.getClientProperty(SUB_BUTTON_KEY);

            // if a technician button was selected switch to the next available panel
            if (!AccessRole.TECHNICIAN.isEnabled() && pageB == selectedPanel) {
                if (getSelectedPanelIndex() == 0) {
                    PageButton name = nameArray.get(1);
                    selectPage(name);
                    selectedPanel = name;
                    ((CardLayout) holderPanel.getLayout()).show(holderPanel, name.toString());
                    Enumeration<AbstractButton> buttons = buttonGroup.getElements();

                    // Takes the second button in group order, or the first if there is only one;
                    // addPage appends to the group and to nameArray together, so the second button
                    // belongs to nameArray.get(1).
                    AbstractButton btn = null;
                    if (buttons.hasMoreElements()) {
                        btn = buttons.nextElement();
                        if (buttons.hasMoreElements()) {
                            btn = buttons.nextElement();
                        }
                        buttonGroup.setSelected(btn.getModel(), true);
                    }
                }
                else {
                    PageButton name = nameArray.get(0);
                    selectPage(name);
                    selectedPanel = name;
                    ((CardLayout) holderPanel.getLayout()).show(holderPanel, name.toString());
                    Enumeration<AbstractButton> buttons = buttonGroup.getElements();
                    if (buttons.hasMoreElements()) {
                        buttonGroup.setSelected(buttons.nextElement().getModel(), true);
                    }
                }
            }
        }

        // Each Roler page gets enableAccess for every AccessRole, in enum order, that it reports
        // handling.
        for (Roler panel : rolerPanelList) {
            for (AccessRole role : AccessRole.values()) {
                if (panel.roleHandled().contains(role)) {
                    panel.enableAccess(role);
                }
            }
        }
    }

    private int getSelectedPanelIndex() {
        // Returns -1 while nothing is selected.
        return nameArray.indexOf(selectedPanel);
    }

    public void cleanup() {
        if (currentPage != null) {
            currentPage.cleanup();
        }
    }

    /**
     * Abstract method for implementing pane to do its stuff.
     */
    protected abstract void initComponents();


    protected void addPage(PageButton button, JPanel panel, boolean addsButton) {
        addPage(button, panel, AccessRole.USER, addsButton);
    }

    protected void addPage(PageButton button, JPanel panel, AccessRole accessRole, boolean addsButton) {
        JButton pageButton = new JButton();
        SunBug4783068Fixer.attach(pageButton);

        pageButton.setPreferredSize(new Dimension(60, 60));
        pageButton.setMinimumSize(new Dimension(60, 60));
        // Without it the look and feel gives the maximum height of one text line, and the vertical
        // toolbar cuts the page buttons off after the second.
        pageButton.setMaximumSize(new Dimension(60, 60));
        pageButton.putClientProperty("substancelaf.componentFlat", Boolean.FALSE);
        pageButton.setText(PREFIX + button.getText() + SUFFIX);

        pageButton.putClientProperty(SUB_BUTTON_KEY, button);
        pageButton.setFont(new Font("", Font.PLAIN, 12));
        pageButton.setRolloverEnabled(false);
        pageButton.setFocusable(false);
        pageButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // Pages added with addsButton false still get a card, a group entry and a nameArray slot,
        // but have no visible button, so only selectPage or showPage can reach them.
        if (addsButton) {
            toolBarPanel.add(pageButton);

            toolBarPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        }
        holderPanel.add(panel, button.toString());
        nameArray.add(button);
        pageButton.addActionListener(this);

        if (accessRole == AccessRole.TECHNICIAN) {
            technicianBtnList.add(pageButton);
        }

        if (panel instanceof Cleaner) {
            screens.add((Cleaner) panel);
            subPanels.put(button, (Cleaner) panel);

            // The first Cleaner page added becomes the current page, even if a non-Cleaner page
            // was added before it and holds the first card.
            if (currentPage == null) {
                currentPage = (Cleaner) panel;
            }
        }

        if (panel instanceof Roler) {
            rolerPanelList.add((Roler) panel);
        }

        buttonGroup.add(pageButton);
        // The first button added starts out selected.
        if (buttonGroup.getButtonCount() == 1) {
            buttonGroup.setSelected(pageButton.getModel(), true);
        }

    }

    /* (non-Javadoc)
      * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
      */

    public void actionPerformed(ActionEvent e) {
        // Every page button registers this listener, so the event source carries a PageButton
        // under SUB_BUTTON_KEY.
        PageButton name = (PageButton) ((JButton) e.getSource()).getClientProperty(SUB_BUTTON_KEY);
        selectPage(name);
        selectedPanel = name;
        buttonGroup.setSelected(((JButton) e.getSource()).getModel(), true);
    }

    /**
     * Select a page.
     *
     * @param button of the page to show.
     */
    public void selectPage(PageButton button) {
        // Cleans up the old page before the lookup; a page that is not a Cleaner leaves
        // currentPage null, so later cleanup and activate calls skip it.
        cleanup();
        currentPage = subPanels.get(button);

        if (currentPage != null) {
            currentPage.activate();
        }

        ((CardLayout) holderPanel.getLayout()).show(holderPanel, button.toString());
        selectedPanel = button;
        setSelectedButton();
    }


    /* (non-Javadoc)
      * @see java.awt.Component#setVisible(boolean)
      */

    public void setVisible(boolean aFlag) {
        // Later showings keep whichever card was last shown.
        if (aFlag && firstTime) {
            ((CardLayout) holderPanel.getLayout()).first(holderPanel);
            firstTime = false;
        }
        super.setVisible(aFlag);

        // Showing activates the current page and reapplies role visibility, and hiding cleans up
        // the current page.
        if (aFlag) {
            activate();
        }
        else {
            cleanup();
        }
    }


    /**
     * Method getLabel.
     *
     * @return String
     */

    protected String getLabel() {
        return label;
    }

    protected void addPage(PageButton button, JPanel panel) {
        addPage(button, panel, AccessRole.USER,true);
    }

    /**
     * Unlike selectPage, this swaps the current page without calling cleanup on the old page or
     * activate on the new one.
     */
    protected void showPage(PageButton page) {
        currentPage = subPanels.get(page);
        ((CardLayout) holderPanel.getLayout()).show(holderPanel, page.toString());
        selectedPanel = page;
        setSelectedButton();
    }

    public PageButton getSelectdPage() {
        return selectedPanel;
    }

    /**
     * Scans the group and selects the first button whose stored PageButton is selectedPanel by
     * identity; if none matches, the selection stays as it is.
     */
    private void setSelectedButton() {
        Enumeration<AbstractButton> buttonGroupEnum = buttonGroup.getElements();
        while (buttonGroupEnum.hasMoreElements()) {
            AbstractButton button = buttonGroupEnum.nextElement();
            if (button.getClientProperty(SUB_BUTTON_KEY) == selectedPanel) {
                buttonGroup.setSelected(button.getModel(), true);
                break;
            }
        }
    }

    /**
     * Runs cleanup on the timer's thread when scheduled, not on the Swing event thread.
     */
    class CleanUpTask extends TimerTask {
        public void run() {
            cleanup();
        }
    }

}
