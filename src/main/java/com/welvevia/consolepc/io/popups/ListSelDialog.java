/*
 * Shows a half-transparent dark layer over the whole main frame, with a blue header placed on the
 * parent's title rectangle and a selection area below it. The selection area holds a column of
 * navigation buttons, an arrow strip and a scrollable grid of the chosen button's list elements.
 * When hangRight is true the column sits on the right and the choice is stored in the static
 * destination text; otherwise the column is on the left and the source text is used. A navigation
 * click goes through NavigationPanel.actionPerformed to SelectionPanel.SetContents, which moves
 * the highlight, stores the button text and rebuilds the grid. Presses, releases and clicks
 * outside the selection panel are consumed, and Cancel goes to parent.cancelSelectListDialog.
 */
package com.welvevia.consolepc.io.popups;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.GlassPaneable;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.model.DeskNamesModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.ScrollPaneLayout;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * A glass pane popup that lets the user pick an IO list from a set of
 * navigation buttons, showing the selected button's list elements in a grid.
 */
public class ListSelDialog extends JPanel implements CEventListener,
                                                     MouseListener,
                                                     MouseMotionListener,
                                                     GlassPaneable {
    /**
     * Static, so every dialog instance shares them and a new dialog reopens on the button last
     * chosen for its side; they hold button text, matched by equals in getSelectedButton, and stay
     * null until the first selection.
     */
    private static String lastSelectedSource = null;
    private static String lastSelectedDestination = null;

    /**
     * Inset around the navigation buttons and Cancel; it is also the offset the arrow strips add
     * to a button's y, because navButtonPanel sits this far below the navigation panel's top.
     */
    private static final int NavPanelPad = 5;
    private static final int NavPanelGap = 2;
    private static final int NavPanelWidth = 195;
    private static final int NavPanelMinHeight = 650;

    /**
     * Searched by text in getSelectedButton; buttons without elements stay in this list even
     * though setupNavButtons leaves them off the panel.
     */
    final List<NavigationButton> navigationButtons;
    final boolean hangRight;
    /**
     * This panel lists the contents of the selected navigation button in a
     * grid
     */
    private SelectionPanel selectionPanel;
    /**
     * Supplies the header rectangle and label, and receives cancel requests from the Cancel button
     * and from ParentComponentListener.
     */
    private final ListSelDialogParent parent;

    private DeskNamesModel deskNames;

    /**
     * Removed from the parent in WindowCloseListener.windowClosed.
     */
    private final ParentComponentListener parentListner = new ParentComponentListener();

    /**
     * Field order matters: hangRight, deskNames and navButtons are read while SelectionPanel is
     * built, and selectionPanel must exist before ListBackground adds it. navButtons must not be
     * empty, because SelectionPanel falls back to its first entry when no stored button matches.
     */
    public ListSelDialog(ListSelDialogParent parent,
                         List<NavigationButton> navButtons,
                         boolean hangRight,
                         DeskNamesModel deskNames) {
        setOpaque(false);
        this.parent = parent;
        this.hangRight = hangRight;
        this.deskNames = deskNames;
        navigationButtons = navButtons;
        selectionPanel = new SelectionPanel();
        setLayout(new GridLayout(1, 1));
        add(new ListBackground(hangRight));
        Color base = Color.DARK_GRAY;
        // Alpha 128 of 255 makes the fill about half transparent; together with setOpaque(false)
        // this dims the frame underneath instead of hiding it.
        Color background = new Color(base.getRed(), base.getGreen(), base.getBlue(), 128);

        setBackground(background);
        addMouseListener(this);
        addMouseMotionListener(this);
        // Sized once to the main frame here; ParentComponentListener.componentResized applies
        // later sizes.
        setSize(ParentFrameHolder.instance().getMainFrame().getSize());
    }

    /**
     * Skips the superclass painting and fills the whole area with the translucent background
     * colour set in the constructor.
     */
    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getSize().width, getSize().height);
    }

    /**
     * The panel is added to the glass pane manager before the glass is shown, so it is present
     * when the glass becomes visible.
     */
    public void showPopup() {
        WelveviaGlassPaneManager.instance().add(this);
        WelveviaGlassPaneManager.instance().showGlass();
    }

    public void dispose() {
        WelveviaGlassPaneManager.instance().remove(this);
    }

    /**
     * Always reports false, and setHidePopup ignores its argument, so this value never changes.
     */
    public boolean isHidePopup() {
        return false;
    }

    public void setHidePopup(boolean hide) {
    }

    public void eventGenerated(EventType eventType, Object closure, Object source) {
    }

    /**
     * Picks the destination or source text by hangRight and returns the first button whose text
     * equals it; returns null when the text is null or no button matches, and the earlier one when
     * two buttons share a text.
     */
    private NavigationButton getSelectedButton() {
        String text = hangRight ? lastSelectedDestination : lastSelectedSource;

        NavigationButton retVal = null;
        for (NavigationButton testBut : navigationButtons) {
            if (testBut.getText().equals(text)) {
                retVal = testBut;
                break;
            }
        }
        return retVal;
    }

    /**
     * Records the text and highlights the button but does not clear the previous highlight;
     * SetContents does that first.
     */
    private void setSelectedButton(NavigationButton button) {
        if (hangRight) {
            lastSelectedDestination = button.getText();
        } else {
            lastSelectedSource = button.getText();
        }

        button.selectButton(true);
    }

    /**
     * This card panel lists the contents of the selected navigation button in a grid.
     */
    private class SelectionPanel extends JPanel {
        private IOListSelectPanel ioListSelectPanel;
        private NavigationPanel navigationPanel;

        private final ArrowStrip leftArrowStrip;
        private final ArrowStrip rightArrowStrip;

        /**
         * Both arrow strips are built, but only the one facing the navigation panel is added
         * below.
         */
        public SelectionPanel() {
            ioListSelectPanel = new IOListSelectPanel();
            navigationPanel = new NavigationPanel();
            leftArrowStrip = new LeftArrowStrip();
            rightArrowStrip = new RightArrowStrip();
            setLayout(new GridBagLayout());

            // Falls back to the first button when the stored text matches nothing or its button
            // holds no elements; the first button is taken even if it is empty itself.
            if (isSelectedButtonEmpty())setSelectedButton(navigationButtons.get(0));

            SetContents(getSelectedButton());

            leftArrowStrip.setBackground(Color.white);
            rightArrowStrip.setBackground(Color.white);

            GridBagConstraints gbc;
            // hangRight gives the order list, right strip, navigation; otherwise navigation, left
            // strip, list. Only the list has weight on both axes, so it takes the spare width; the
            // strip fills vertically and the navigation panel keeps its preferred size.
            if (hangRight) {
                gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0);
                add(ioListSelectPanel, gbc);
                gbc = new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                        new Insets(0, 0, 0, 0), 0, 0);
                add(rightArrowStrip, gbc);
                gbc = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0);
                add(navigationPanel, gbc);

            } else {
                gbc = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0);
                add(navigationPanel, gbc);
                gbc = new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                        new Insets(0, 0, 0, 0), 0, 0);
                add(leftArrowStrip, gbc);
                gbc = new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0);
                add(ioListSelectPanel, gbc);
            }
        }

        /**
         * Shows the contents of the given navigation button and marks it selected
         *
         * @param button The selected navigation button
         */
        public void SetContents(NavigationButton button) {
            // The old button must be read before setSelectedButton overwrites the stored text;
            // otherwise getSelectedButton would return the new button and the old one would stay
            // highlighted.
            NavigationButton old = ListSelDialog.this.getSelectedButton();
            if (old != null) old.selectButton(false);
            ListSelDialog.this.setSelectedButton(button);
            // revalidate and repaint after this are needed because update replaces the grid's
            // child components and the arrow moves to the new button.
            ioListSelectPanel.setContents(button);
            revalidate();
            repaint();
        }

        /**
         * A strip between the navigation panel and the list panel that draws
         * an arrow head level with the selected navigation button.
         */
        private abstract class ArrowStrip extends JPanel {
            /**
             * Only the width is fixed at ArrowStripWidth; the vertical fill in SelectionPanel sets
             * the real height.
             */
            public Dimension getPreferredSize() {
                return new Dimension(ArrowStripWidth, getHeight());
            }

            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                // Nothing is drawn when no stored button text matches a button.
                if (ListSelDialog.this.getSelectedButton() != null) {
                    g.setColor(Color.blue);
                    g.fillPolygon(createHead(ListSelDialog.this.getSelectedButton()));
                }
            }

            public abstract Polygon createHead(JButton button);
        }

        private class LeftArrowStrip extends ArrowStrip {
            private LeftArrowStrip() {
                super();
            }

            /**
             * Triangle with its base on the left edge, next to the navigation panel, and its tip
             * pointing right toward the list. For a button at y 40 with height 30, top is 45 and
             * the points are (0,45), (20,60), (0,75), with the first point repeated to close it.
             */
            public Polygon createHead(JButton button) {
                Polygon head = new Polygon();
                int top = button.getY() + NavPanelPad;
                head.addPoint(0, top);
                head.addPoint(ArrowStripWidth, top + (button.getHeight() / 2));
                head.addPoint(0, top + button.getHeight());
                head.addPoint(0, top);
                return head;
            }
        }

        private class RightArrowStrip extends ArrowStrip {
            private RightArrowStrip() {
                super();
            }

            /**
             * Mirror of LeftArrowStrip: the base lies on the right edge at x 20, beside the
             * navigation panel, and the tip at x 0 points left toward the list.
             */
            public Polygon createHead(JButton button) {
                Polygon head = new Polygon();
                int top = button.getY() + NavPanelPad;
                head.addPoint(ArrowStripWidth, top);
                head.addPoint(0, top + (button.getHeight() / 2));
                head.addPoint(ArrowStripWidth, top + button.getHeight());
                head.addPoint(ArrowStripWidth, top);
                return head;
            }

        }
    }

    /**
     * This panel holds the main navigation buttons for controlling the
     * disply of contents in the associated panel. It also holds the cancel
     * button.
     */
    private class NavigationPanel extends JPanel implements ActionListener {

        private final JPanel navButtonPanel = new JPanel();
        private final CancelButton cancelButton = new CancelButton();

        public NavigationPanel() {
            navButtonPanel.setOpaque(false);
            // The padding goes on the outer side, right when hanging right and left otherwise, so
            // the buttons meet the arrow strip edge with no gap.
            navButtonPanel.setBorder(new EmptyBorder(0, hangRight ? 0 : NavPanelPad, 0, hangRight ? NavPanelPad : 0));
            add(navButtonPanel);
            add(cancelButton);
            customLayout();
            setupNavButtons();
        }

        /**
         * Fixed at 195 by 650; with fill NONE in SelectionPanel this is the size it is laid out
         * at.
         */
        public Dimension getPreferredSize() {
            return new Dimension(NavPanelWidth, NavPanelMinHeight);
        }

        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.setColor(Color.darkGray);
            g.fillRect(0, 0, getWidth(), getHeight());
        }

        private void setCurrentNavButton(NavigationButton current) {
            selectionPanel.SetContents(current);
        }

        /**
         * removeAll keeps repeated calls from stacking buttons. The row count comes from the whole
         * list, so skipped buttons still take rows: five buttons with two empty give three buttons
         * in a five-row grid.
         */
        private void setupNavButtons() {
            navButtonPanel.removeAll();
            navButtonPanel.setLayout(new GridLayout(navigationButtons.size(), 1, 0, NavPanelGap));
            for (NavigationButton button : navigationButtons) {
                // Only buttons whose contents hold at least one element are shown and get this
                // panel as action listener.
                if (constainsViews(button.contents)) {
                    navButtonPanel.add(button);
                    button.addActionListener(this);
                }
            }
        }

        /**
         * navButtonPanel is pinned NavPanelPad below the top and stretched across the full width.
         * Cancel is pinned NavPanelPad above the bottom, on the right edge when hanging right and
         * the left edge otherwise.
         */
        private void customLayout() {
            SpringLayout sl = new SpringLayout();
            setLayout(sl);
            sl.putConstraint(SpringLayout.NORTH, navButtonPanel, NavPanelPad, SpringLayout.NORTH, this);
            sl.putConstraint(SpringLayout.EAST, navButtonPanel, 0, SpringLayout.EAST, this);
            sl.putConstraint(SpringLayout.WEST, navButtonPanel, 0, SpringLayout.WEST, this);
            sl.putConstraint(SpringLayout.SOUTH, cancelButton, -NavPanelPad, SpringLayout.SOUTH, this);
            if (hangRight) {
                sl.putConstraint(SpringLayout.EAST, cancelButton, -NavPanelPad, SpringLayout.EAST, this);
            } else {
                sl.putConstraint(SpringLayout.WEST, cancelButton, NavPanelPad, SpringLayout.WEST, this);

            }
        }

        /**
         * This panel listens to Cancel and to every shown navigation button, so the event source
         * decides which action runs.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == cancelButton) {
                parent.cancelSelectListDialog();
            } else if (e.getSource() instanceof NavigationButton) {
                setCurrentNavButton((NavigationButton) e.getSource());
            }
        }

        private class CancelButton extends JButton {
            public CancelButton() {
                super("Cancel");
                setFocusable(false);
                setRolloverEnabled(false);
                addActionListener(NavigationPanel.this);
            }

            public Dimension getPreferredSize() {
                // Fixed at 70 by 50 whatever the label or look and feel.
                return new Dimension(70, 50);
            }
        }
    }

    /**
     * Columns in every element grid; rows grow as needed.
     */
    private static int DefaultButtonXCount = 8;
    private static int ArrowStripWidth = 20;
    /**
     * Vertical space, in pixels, between the header panel and the selection panel in
     * ListBackground.
     */
    private static final int GapUnderTitle = 15;

    /**
     * This panel creates and positions the contents of a viewset.
     * It lists the contents in a grid
     */
    private class IOListSelectPanel extends JPanel {
        private List<IOListContents> contentList;
        private static final int Padding = 10;
        private static final boolean SORT_LIST = true;
        private final int hButtonGap = 3;
        /**
         * destType and sourceType come from the first contents of the selected button and choose
         * how update groups the elements.
         */
        private PatchDestinationType destType;
        private SrcType sourceType;
        private int iGridX;
        private int iGridY;

        private JPanel utility;

        public IOListSelectPanel() {
            super();
            init();
        }

        /**
         * This method sets up the contents of this panel
         *
         * @param selectedButton
         */
        public void setContents(NavigationButton selectedButton) {
            // Only the first contents is read, since the loop breaks at once; if the button has no
            // contents the two types keep the values from the previously shown button.
            for (Iterator<IOListContents> iterator = selectedButton.getIOListContents().iterator(); iterator.hasNext();) {
                IOListContents listContents = iterator.next();
                destType = listContents.getDestType();
                sourceType = listContents.getSourceType();
                break;
            }
            contentList = selectedButton.contents;
            update();
        }

        /**
         * Updates this selection panel
         */
        private void update() {
            // Drops the previous scroll pane and starts a fresh grid panel, so row counting in
            // RenderLists starts again at 0.
            removeAll();
            //Initialise GridBagContraints
            iGridX = 0;
            iGridY = 0;
            utility = new JPanel(new GridBagLayout());
            utility.setBackground(Color.WHITE);

            // For these types the elements are regrouped by the desk name found from each hardware
            // ID rather than by the stored desk names. The map is built per contents item, so the
            // same desk name can appear once for each item.
            if ((sourceType == SrcType.HP_OUTPUTS) ||
                    (destType == PatchDestinationType.HP_INPUTS)) {
                for (IOListContents contents : contentList) {
                    // Put List Elements in respective names
                    SortedMap<String, List<IOListElement>> DeskNameAndLists = new TreeMap<String, List<IOListElement>>(getStringComparator());
                    for (Map.Entry<IOListElement, IOList> entry : contents.getListElements().entrySet()) {
                        IOListElement currentListElement = entry.getKey();
                        long IPAdress = currentListElement.getHardWareID().getValue();
                        // Skip elements without a hardware address
                        if (IPAdress == 0) continue;
                        String strDeskName = deskNames.getHPBDeskName(IPAdress);
                        // Adds to the desk's list if there is one, otherwise starts a list.
                        // Example: elements e1, e2, e3 on desks A, B, A give A with e1 and e3,
                        // then B with e2.
                        if (DeskNameAndLists.get(strDeskName) != null) {
                            List<IOListElement> list = DeskNameAndLists.get(strDeskName);
                            list.add(currentListElement);
                        } else {
                            List<IOListElement> list = new ArrayList<IOListElement>();
                            list.add(currentListElement);
                            DeskNameAndLists.put(strDeskName, list);
                        }
                    }
                    for (Map.Entry<String, List<IOListElement>> entry : DeskNameAndLists.entrySet()) {
                        RenderLists(entry.getKey(), entry.getValue(), true);
                    }
                }
            } else {
                // Uses the desk names and element lists as provided, in their own order, and
                // renders them unsorted.
                for (IOListContents contents : contentList) {
                    for (String strTitle : contents.getDeskNames()) {
                        RenderLists(strTitle, contents.getElemets(strTitle), false);
                    }
                }
            }
            // This panel is just to get everything to the top
            JPanel ioPanel = new JPanel(new BorderLayout());
            ioPanel.setBackground(Color.WHITE);
            ioPanel.add(utility, BorderLayout.NORTH);
            // Add utility panel to Scrollable thingy
            add(setupScrollPane(ioPanel), BorderLayout.CENTER);
        }

        /**
         * With sort true the caller's list is sorted in place. Each call that has elements takes
         * two utility rows, the title and then its grid, so the third heading lands on row 4 and
         * its grid on row 5. A name with no elements adds nothing and takes no rows.
         */
        private void RenderLists(String strDeskOrViewName, List<IOListElement> Values, boolean sort) {
            if (sort) Collections.sort(Values, getIOListElementComparator());
            JLabel viewTitle = new JLabel(strDeskOrViewName);
            JPanel viewListsPanel;
            // Zero rows with eight columns lets the grid add rows as needed: 19 elements give rows
            // of 8, 8 and 3.
            GridLayout gridLayout = new GridLayout(0, DefaultButtonXCount, hButtonGap, hButtonGap);
            viewListsPanel = new JPanel(gridLayout);
            viewListsPanel.setBackground(Color.WHITE);
            int iElementCount = 0;
            for (IOListElement element : Values) {
                // Every element is forced to 70 by 70; the grid makes each cell as large as the
                // largest preferred size.
                element.setPreferredSize(new Dimension(70, 70));
                viewListsPanel.add(element);
                iElementCount = iElementCount + 1;
            }
            if (iElementCount > 0) {
                GridBagConstraints gbc = new GridBagConstraints(iGridX, iGridY++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(20, Padding, 0, 0), 0, 0);
                utility.add(viewTitle, gbc);
                gbc = new GridBagConstraints(iGridX, iGridY++, 1, 1, 0.0, 0.0,
                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(Padding, Padding, 0, 0), 0, 0);
                utility.add(viewListsPanel, gbc);

            }
        }

        private JScrollPane setupScrollPane(JPanel utility) {
            // The preferred size is fixed at 700 by 600. The horizontal scrollbar is never shown,
            // so the 8-column grid width comes from the elements.
            JScrollPane scrollPane = new JScrollPane(utility, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER) {
                public Dimension getPreferredSize() {
                    return new Dimension(700, 600);
                }

                public LayoutManager getLayout() {
                    // When hanging right, this hands out a new ScrollPaneLayout that lays out
                    // under RIGHT_TO_LEFT orientation, in which ScrollPaneLayout puts the vertical
                    // bar on the left. It then restores LEFT_TO_RIGHT so the contents keep their
                    // normal direction.
                    if (hangRight) {
                        return new ScrollPaneLayout() {
                            public void layoutContainer(Container parent) {
                                JScrollPane scrollPane = (JScrollPane) parent;
                                scrollPane.setComponentOrientation(
                                        ComponentOrientation.RIGHT_TO_LEFT);
                                super.layoutContainer(parent);
                                scrollPane.setComponentOrientation(
                                        ComponentOrientation.LEFT_TO_RIGHT);
                            }
                        };
                    } else {
                        return super.getLayout();
                    }
                }
            };
            scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
            // Bigify scrollbar
            GuiUtils.bigifyScrollBar(scrollPane);
            return scrollPane;
        }

        /************  INIT CODE ****************************/
        private final void init() {
            // Basics
            setBackground(Color.WHITE);
            setLayout(new BorderLayout());
        }

        /**************  DESK NAME SORTING *****************/
        private Comparator<String> getStringComparator() {
            // "Shared Patchbays" sorts before every other name and all other names compare
            // case-insensitively: beta, Shared Patchbays, Alpha become Shared Patchbays, Alpha,
            // beta.
            final String STR_SHARED = "Shared Patchbays";
            Comparator<String> comparator = new Comparator<String>() {
                public int compare(String strOne, String strTwo) {
                    if (strOne.equals(STR_SHARED) && strTwo.equals(STR_SHARED)) {
                        return 0;
                    }
                    if (strOne.equals(STR_SHARED)) {
                        return -1;
                    }
                    if (strTwo.equals(STR_SHARED)) {
                        return 1;
                    }
                    return strOne.compareToIgnoreCase(strTwo);
                }
            };
            return comparator;
        }

        /**************  IOListElement SORTING *****************/
        private Comparator<IOListElement> getIOListElementComparator() {
            // Orders elements by multi-line text, ignoring case; Collections.sort is stable, so
            // equal texts keep their incoming order.
            Comparator<IOListElement> comparator = new Comparator<IOListElement>() {
                public int compare(IOListElement ioLE1, IOListElement ioLE2) {
                    return ioLE1.getMultiLineText().compareToIgnoreCase(ioLE2.getMultiLineText());
                }
            };
            return comparator;
        }

    }


    /**
     * A navigation button with the title of the button only drawn.
     */
    public static class NavigationButton extends JButton {
        private static final int NavButtonHeight = 30;
        private static final int NavButtonTextGap = 5;
        private final String title;
        private boolean selected;
        /**
         * The same list is returned by getIOListContents and read directly as contents by the
         * enclosing dialog.
         */
        private final List<IOListContents> contents;

        /**
         * Constructor for a navigation button with a single set of
         * IO list contents.
         *
         * @param title    The name of the button
         * @param content
         */
        public NavigationButton(String title, IOListContents content) {
            // Wraps the single contents in a one-item Vector and goes through the list
            // constructor.
            this(title, wrapSingle(content));
        }

        /**
         * Sets the slected looks of this button.
         *
         * @param select True to select, False otherwise
         */
        public void selectButton(boolean select) {
            // Changes only painting; which button counts as chosen is held in the dialog's static
            // text fields.
            selected = select;
            repaint();
        }

        /**
         * Registers each contents object as action listener on every element of each of its views,
         * so clicks on grid elements reach the contents that owns them.
         */
        public NavigationButton(String title, List<IOListContents> contents) {
            super(title);
            this.title = title;
            this.contents = contents;
            for (IOListContents content : contents) {
                for (String viewName : content.getViews()) {
                    for (IOListElement element : content.getElemets(viewName)) {
                        element.addActionListener(content);
                    }
                }
            }
        }

        public boolean isButtonSelected() {
            return selected;
        }

        /**
         * Paints the whole button without the superclass, so the look and feel adds nothing. A
         * selected button is blue with white text. An unselected one is light gray with black text
         * and black lines on its left and right edges. Baseline y is height/2 + ascent/2, so
         * height 30 and ascent 12 put it at 21, 5 pixels from the left.
         */
        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setFont(getFont());
            FontMetrics fm = g.getFontMetrics(g.getFont());
            g.setColor(isButtonSelected() ? Color.blue : Color.lightGray);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(isButtonSelected() ? Color.white : Color.black);
            g.drawString(title, NavButtonTextGap, (getHeight() / 2) + (fm.getAscent() / 2));
            if (!isButtonSelected()) {
                g2.setColor(Color.black);
                g2.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
                g2.drawLine(0, 0, 0, getHeight() - 1);
            }
        }

        public String getTitle() {
            return title;
        }

        public List<IOListContents> getIOListContents() {
            return contents;
        }

    /**
     * Width matches the navigation panel; the GridLayout in setupNavButtons uses this 30-pixel
     * height for each row.
     */
    public Dimension getPreferredSize() {
            return new Dimension(NavPanelWidth, NavButtonHeight);
        }

        private static List<IOListContents> wrapSingle(IOListContents content) {
            List<IOListContents> smallList = new Vector<IOListContents>();
            smallList.add(content);
            return smallList;
        }
    }

    private class WindowCloseListener extends WindowAdapter {

        /**
         * Detaches parentListner so the parent stops sending resize, move and hide events to this
         * dialog.
         */
        public void windowClosed(WindowEvent e) {
            super.windowClosed(e);
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO).debug("Removing component listener");
            parent.removeComponentListener(parentListner);
        }
    }

    private class ParentComponentListener extends ComponentAdapter {
        public void componentHidden(ComponentEvent e) {
            super.componentHidden(e);
            // Cancels only when the parent really is no longer showing.
            if (!e.getComponent().isShowing()) {
                parent.cancelSelectListDialog();
            }
        }

        public void componentResized(ComponentEvent e) {
            super.componentResized(e);
            ListSelDialog.this.setSize(e.getComponent().getSize());
        }

        public void componentMoved(ComponentEvent e) {
            super.componentMoved(e);
            // Uses the parent's screen position as this panel's location.
            ListSelDialog.this.setLocation(parent.getLocationOnScreen());
        }
    }

    /**
     * This panel positions the title panel at the parent's title rectangle
     * and places the selection panel below it.
     */
    class ListBackground extends JPanel {

        private final SpringLayout layoutMgr = new SpringLayout();

        /**
         * The hangRight parameter has the same value as the field. The title panel is laid exactly
         * over r, and the selection panel is placed GapUnderTitle below it and lined up with the
         * title on the hanging side. For r = (100, 40, 200, 30) the title spans x 100 to 300 and y
         * 40 to 70; the selection panel's top is 85, with its right edge at 300 when hanging right
         * and its left edge at 100 otherwise.
         */
        public ListBackground(boolean hangRight) {
            setOpaque(false);
            setLayout(layoutMgr);

            add(selectionPanel);

            Rectangle r = parent.getTitleRectangle(hangRight);

            JPanel titlePanel = createTitlePanel();
            add(titlePanel);

            layoutMgr.putConstraint(SpringLayout.NORTH, titlePanel, r.y, SpringLayout.NORTH, this);
            layoutMgr.putConstraint(SpringLayout.SOUTH, titlePanel, r.y + r.height, SpringLayout.NORTH, this);
            layoutMgr.putConstraint(SpringLayout.WEST, titlePanel, r.x, SpringLayout.WEST, this);
            layoutMgr.putConstraint(SpringLayout.EAST, titlePanel, r.width, SpringLayout.WEST, titlePanel);

            layoutMgr.putConstraint(SpringLayout.NORTH, selectionPanel, r.y + r.height + GapUnderTitle, SpringLayout.NORTH, this);
            if (hangRight) {
                layoutMgr.putConstraint(SpringLayout.EAST, selectionPanel, r.x + r.width, SpringLayout.WEST, this);
            } else {
                layoutMgr.putConstraint(SpringLayout.WEST, selectionPanel, r.x, SpringLayout.WEST, this);
            }
        }

        private JPanel createTitlePanel() {
            JPanel titlePanel = new JPanel();
            titlePanel.setBackground(Color.blue);
            titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.X_AXIS));
            JLabel label = parent.createHeaderLabel(hangRight);
            label.setForeground(Color.white.brighter());
            titlePanel.add(label);
            return titlePanel;
        }
    }

    /**
     * selectionPanel bounds are relative to ListBackground, which fills this panel through the 1×1
     * GridLayout, so the event point can be tested without conversion. The point becomes a
     * zero-size rectangle, so points on the edge count as inside.
     */
    public void mouseClicked(MouseEvent e) {
        if (!SwingUtilities.isRectangleContainingRectangle(selectionPanel.getBounds(), new Rectangle(e.getPoint()))) {
            e.consume();
        }
    }

    /**
     * The hand cursor shows over the dimmed area outside the selection panel and the default
     * cursor shows inside it.
     */
    private void setupCursor(MouseEvent e) {
        if (SwingUtilities.isRectangleContainingRectangle(selectionPanel.getBounds(), new Rectangle(e.getPoint()))) {
            setDefaultCursor();
        } else {
            setWaitCursor();
        }
    }

    /**
     * Sets the hand cursor, not a wait cursor.
     */
    private void setWaitCursor() {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void setDefaultCursor() {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void mouseEntered(MouseEvent e) {
        setupCursor(e);
    }

    public void mouseExited(MouseEvent e) {
        setupCursor(e);
    }

    public void mousePressed(MouseEvent e) {
        if (!SwingUtilities.isRectangleContainingRectangle(selectionPanel.getBounds(), new Rectangle(e.getPoint()))) {
            e.consume();
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (!SwingUtilities.isRectangleContainingRectangle(selectionPanel.getBounds(), new Rectangle(e.getPoint()))) {
            e.consume();
        }
    }

    public void mouseDragged(MouseEvent e) {
        setupCursor(e);
    }

    public void mouseMoved(MouseEvent e) {
        setupCursor(e);
    }

    /**
     * True when any contents has any view with at least one element; false for an empty list. Once
     * it is true, the || skips further getElemets calls.
     */
    boolean constainsViews(List<IOListContents> list) {
        boolean containsList = false;
        for (IOListContents contents : list) {
            if (!contents.getViews().isEmpty()) {
                for (String element : contents.getViews()) {
                    containsList = containsList || (contents.getElemets(element).size() > 0);
                }
            }
        }
        return containsList;
    }

    /**
     * True when no stored button matches or the matching button holds no elements; SelectionPanel
     * then selects the first button.
     */
    private boolean isSelectedButtonEmpty() {
        return (getSelectedButton() == null) || !constainsViews(getSelectedButton().contents);
    }
}
