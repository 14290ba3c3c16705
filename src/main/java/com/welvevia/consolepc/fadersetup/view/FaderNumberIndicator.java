/*
 * Draws the row of fader numbers that runs above the fader area and keeps it scrolled in step with
 * the faders. resetIndicatorBar builds a fixed-width, barless scroll pane holding a leading
 * spacer, one number panel per fader, thin dividers inside a section and a spacer after each full
 * section. sizeSpacers then sets the spacer widths from the split points reported by the split
 * controller. Scrolling is driven from outside through refreshScrollPosition or
 * adjustmentValueChanged, and hover events from the path selection controller highlight the
 * matching number panel. Until resetIndicatorBar has run, scrollPane and labelToPanelMap are null,
 * and the scrolling and event methods skip their work.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.fadersetup.controller.FaderSetupController;
import com.welvevia.consolepc.fadersetup.controller.PathSelectionController;
import com.welvevia.consolepc.fadersetup.controller.SplitController;
import com.welvevia.consolepc.fadersetup.model.FaderSetupModel;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * UI element that displays which numbers the main group of faders are associated with.
 * This is the string of numbers that runs along the top of the fader pane.
 *
 */
public class FaderNumberIndicator extends JPanel implements CEventListener, AdjustmentListener {
    /**
     * Height shared by every number panel, spacer, divider, the scroll pane and this panel.
     */
    public static final int FNI_PANEL_HEIGHT = 22;
    /**
     * Fixed width of the scroll pane and of this panel; it is also the threshold below which the
     * last spacer is capped.
     */
    public static final int TOTAL_VIEWPORT_WIDTH = 1200;
    private static final long serialVersionUID = -820253632087805079L;
    private static final Color DIVISION_LINE = new Color(0x898989);
    private static final int SPLIT_SPACE_WIDTH = 66;
    protected static final int NUMBER_PANEL_WIDTH = 27;
    private static final int DEFAULT_PATH_BLOCK_GAP = 11;
    /**
     * Initial width of the leading spacer; sizeSpacers may later resize it like any other spacer.
     */
    private static final int FIRST_SPLIT_SPACE = 50;
    private static final int LAST_SPACER_CAP_WIDTH = 16;
    private static final int DEFAULT_HASHMAP_SIZE = 200;
    private static final float DEFAULT_HASHMAP_LOADFACTOR = 0.75f;
    private static final Dimension RIGHT_PADDING = new Dimension(100, 10);

    private JScrollPane scrollPane;
    private JPanel scrollingContainerPanel;
    private FaderSetupController faderSetupController;
    private SplitController splitController;
    /**
     * Index 0 is the leading spacer, and each later index is the spacer after one full section;
     * these indices are what isSplitPoint is asked about.
     */
    private List<JPanel> splitSpacers;

    /**
     * Keyed by the fader id from the controller's list, not by the shown number, which is that id
     * plus one; for example, id 0 is labelled "1".
     */
    private Map<Integer, Highlightable> labelToPanelMap;

    public void setFaderSetupController(FaderSetupController faderSetupController) {
        this.faderSetupController = faderSetupController;
    }

    /**
     * Remembers the number from the last mouse-enter, so the matching exit clears the same panel.
     */
    private int currentHighlightNumber = 0;

    public void setSplitController(SplitController splitController) {
        this.splitController = splitController;
    }

    /**
     * Default creator
     */
    public FaderNumberIndicator() {
        this.putClientProperty("substancelaf.colorizationFactor", 1.0);
        // A single row with any number of columns, so the one scroll pane added in
        // resetIndicatorBar fills this panel.
        this.setLayout(new GridLayout(1, 0));
    }

    /**
     * Return the scrollbar value.
     * <p>
     * Used to synchronize scrolling the faders themselves.
     *
     * @return the value of the horizontal scroll bar so the master fader area can synchronize scrolling
     */
    public int getScrollBarValue() {
        return scrollPane != null ? scrollPane.getHorizontalScrollBar().getValue() : 0;
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Ignored until resetIndicatorBar has run, and for numbers that have no panel in the map.
        if (eventType == PathSelectionController.PATH_LOCATION_MOUSE_ENTERED) {
            if (closure instanceof PathKey) {
                PathKey key = (PathKey) closure;
                // The number is stored even before the map exists, so an exit after a later reset
                // still targets the last hovered number.
                currentHighlightNumber = key.getNumber();
                if (labelToPanelMap != null) {
                    setHighlighted(currentHighlightNumber, true);
                }
            } else {
                if (WelveviaLogger.isWarnEnabled(LoggingCategory.SWING_COMPONENTS)) {
                    WelveviaLogger.warn(LoggingCategory.SWING_COMPONENTS, "Unexpected closure object type, expected a PathKey");
                }
            }
        } else if (eventType == PathSelectionController.PATH_LOCATION_MOUSE_EXITED) {
            if (labelToPanelMap != null) {
                setHighlighted(currentHighlightNumber, false);
            }
        }
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        Adjustable adjust = e.getAdjustable();
        // Copies the value of any horizontal adjustable onto this bar and ignores vertical ones;
        // before the bar is built it does nothing.
        if (scrollPane != null && adjust.getOrientation() == Adjustable.HORIZONTAL) {
            scrollPane.getHorizontalScrollBar().setValue(adjust.getValue());
        }
    }

    /**
     * Sets the hidden bar directly and repaints, so the numbers follow a scroll made elsewhere; it
     * does nothing before the first build.
     */
    public void refreshScrollPosition(int value) {
        if (scrollPane != null) {
            scrollPane.getHorizontalScrollBar().setValue(value);
            scrollPane.repaint();
        }
    }

    /**
     * The map must already exist, which both callers in eventGenerated check; ids with no panel
     * are ignored.
     */
    public void setHighlighted(Integer panelId, boolean isHighlighted) {
        Highlightable highlightTarget = labelToPanelMap.get(panelId);
        if (highlightTarget == null) { //on an 8x8 with no stereo panel for example, 8 will be null.
            return;
        }
        highlightTarget.setHighlighted(isHighlighted);
    }

    /**
     * Builds or rebuilds the entire indicator bar.
     */
    public void resetIndicatorBar() {
        // Removing all children drops the previous scroll pane, so a rebuild replaces the bar
        // instead of adding a second one.
        removeAll();
        splitSpacers = new ArrayList<JPanel>();
        labelToPanelMap = new HashMap<Integer, Highlightable>(DEFAULT_HASHMAP_SIZE, DEFAULT_HASHMAP_LOADFACTOR);
        HeaderDarkPanel hdp = new HeaderDarkPanel();
        hdp.setPreferredSize(new Dimension(FIRST_SPLIT_SPACE, FNI_PANEL_HEIGHT));
        hdp.setMinimumSize(new Dimension(FIRST_SPLIT_SPACE, FNI_PANEL_HEIGHT));
        hdp.setMaximumSize(new Dimension(FIRST_SPLIT_SPACE, FNI_PANEL_HEIGHT));
        hdp.setBorder(null);
        splitSpacers.add(hdp);
        // Paints a vertical gradient over the whole container, then a black line on its last pixel
        // row.
        scrollingContainerPanel = new JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                Dimension dim = this.getSize();
                Graphics2D g2 = (Graphics2D) g;
                GradientPaint gradientP = new GradientPaint(
                        0, 0, HeaderDarkPanel.HEADER_DARK_GRADIENT_START, 0, (int) dim.getHeight(), HeaderDarkPanel.HEADER_DARK_GRADIENT_END);
                g2.setPaint(gradientP);
                g2.fill(new Rectangle(dim));

                //draw the line at the bottom to match with below the splitbox
                Line2D bottomLine = new Line2D.Double(
                        new Point2D.Double(0, this.getHeight() - 1), new Point2D.Double(this.getWidth(), this.getHeight() - 1));
                g2.setPaint(Color.BLACK);
                g2.draw(bottomLine);
            }
        };
        scrollingContainerPanel.add(hdp);

        //find the highest fader number we need to display, 8 faders per section
        List<Integer> faderIds = faderSetupController.getFaderNumberList();
        int maxFaderCount;
        // maxFaderCount is the smaller of the id list size and sections times faders per section.
        // For example, if that product is 32 and the list holds 24 ids, only 24 panels are built;
        // the warning is logged only in that case.
        if (faderIds.size() < (splitController.getMaxFaderSections() * FaderSetupModel.PANEL_FADER_COUNT)) {
            if (WelveviaLogger.isWarnEnabled(LoggingCategory.SWING_COMPONENTS)) {
                WelveviaLogger.warn(LoggingCategory.SWING_COMPONENTS, "Number of faders in show exceeds available fader count in path map.");
            }
            maxFaderCount = faderIds.size();
        } else {
            maxFaderCount = splitController.getMaxFaderSections() * FaderSetupModel.PANEL_FADER_COUNT;
        }
        //set up the number panels for each fader
        int cumulativeWidth = 0;
        // x counts from 1, so the id is read at x - 1, and the test below falls on the last fader
        // of each section.
        for (int x = 1; x <= maxFaderCount; x++) {
            hdp = new HeaderDarkPanel();
            JLabel numberLabel = new JLabel();

            numberLabel.setIcon(new ImageIcon(TextRenderHelper.renderText(String.valueOf(faderIds.get(x - 1) + 1), TextStyle.WHITE_TEXT_BLACK_SHADOW_ABOVE_10)));
            hdp.setName("NUMBER_PANEL_" + (faderIds.get(x - 1) + 1));
            hdp.add(numberLabel);
            hdp.setForeground(Color.WHITE);

            hdp.setPreferredSize(new Dimension(NUMBER_PANEL_WIDTH, FNI_PANEL_HEIGHT));
            hdp.setMinimumSize(new Dimension(NUMBER_PANEL_WIDTH, FNI_PANEL_HEIGHT));
            hdp.setMaximumSize(new Dimension(NUMBER_PANEL_WIDTH, FNI_PANEL_HEIGHT));
            // The running width counts number panels and 1-pixel dividers; spacer widths are added
            // afterwards from sizeSpacers.
            cumulativeWidth += NUMBER_PANEL_WIDTH;
            hdp.setBorder(null);

            scrollingContainerPanel.add(hdp);
            labelToPanelMap.put(faderIds.get(x - 1), hdp);

            //add a split spacer after the last fader of a section, otherwise a division
            if (x % FaderSetupModel.PANEL_FADER_COUNT == 0) {
                //add the split width spacer
                hdp = new HeaderDarkPanel();
                hdp.setPreferredSize(new Dimension(SPLIT_SPACE_WIDTH, FNI_PANEL_HEIGHT));
                hdp.setMinimumSize(new Dimension(SPLIT_SPACE_WIDTH, FNI_PANEL_HEIGHT));
                hdp.setMaximumSize(new Dimension(SPLIT_SPACE_WIDTH, FNI_PANEL_HEIGHT));
                hdp.setBorder(null);

                scrollingContainerPanel.add(hdp);
                splitSpacers.add(hdp);
            } else {
                //add the new division
                scrollingContainerPanel.add(getNewDiv());
                cumulativeWidth += 1;
            }
        }

        cumulativeWidth += sizeSpacers();

        //if the numbers don't fill the viewport, cap the last spacer and let the glue fill to the right
        scrollingContainerPanel.setLayout(new BoxLayout(scrollingContainerPanel, BoxLayout.X_AXIS));
        scrollingContainerPanel.add(Box.createHorizontalGlue());
        scrollingContainerPanel.add(Box.createRigidArea(RIGHT_PADDING));
        int totalPanelWidths = cumulativeWidth;
        // When the total is narrower than the viewport, the last spacer in the list shrinks to 16
        // pixels.
        if (totalPanelWidths < TOTAL_VIEWPORT_WIDTH) {
            JPanel pan = splitSpacers.get(splitSpacers.size() - 1);
            totalPanelWidths -= pan.getWidth();
            pan.setPreferredSize(new Dimension(LAST_SPACER_CAP_WIDTH, FNI_PANEL_HEIGHT));
            pan.setMinimumSize(new Dimension(LAST_SPACER_CAP_WIDTH, FNI_PANEL_HEIGHT));
            pan.setMaximumSize(new Dimension(LAST_SPACER_CAP_WIDTH, FNI_PANEL_HEIGHT));
        }

        scrollingContainerPanel.setBorder(null);
        scrollPane = new JScrollPane(scrollingContainerPanel);
        // Both bars are hidden, but the horizontal bar still holds the value that the scroll
        // methods set and read.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        add(scrollPane);
        scrollPane.setPreferredSize(new Dimension(TOTAL_VIEWPORT_WIDTH, FNI_PANEL_HEIGHT));
        scrollPane.setMinimumSize(new Dimension(TOTAL_VIEWPORT_WIDTH, FNI_PANEL_HEIGHT));
        scrollPane.setMaximumSize(new Dimension(TOTAL_VIEWPORT_WIDTH, FNI_PANEL_HEIGHT));
        // Listening on its own bar lets adjustmentValueChanged also see changes made to this bar.
        scrollPane.getHorizontalScrollBar().addAdjustmentListener(this);
        scrollPane.setBorder(null);
        // Backing-store mode scrolls through an offscreen image of the view.
        scrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

        setPreferredSize(new Dimension(TOTAL_VIEWPORT_WIDTH, FNI_PANEL_HEIGHT));
        setMinimumSize(new Dimension(TOTAL_VIEWPORT_WIDTH, FNI_PANEL_HEIGHT));
        setMaximumSize(new Dimension(TOTAL_VIEWPORT_WIDTH, FNI_PANEL_HEIGHT));
        // If the bar is not yet attached there is no parent to lay out again; the parent lays it
        // out when it is added.
        if (this.getParent() == null) {
            return;
        }
        this.getParent().validate();
    }

    /**
     * Provides a black divider to sit between the fader numbers.
     *
     * @return the divider panel
     */
    private JPanel getNewDiv() {
        // The outer black panel stacks a 1-pixel strip in the division colour over a 1-pixel gap,
        // so the bottom pixel stays black and lines up with the container's bottom line.
        JPanel panel = new JPanel();
        panel.setBackground(Color.BLACK);
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

        JPanel result = new JPanel();
        result.setBackground(DIVISION_LINE);
        result.setBorder(null);
        result.setPreferredSize(new Dimension(1, FNI_PANEL_HEIGHT - 1));
        result.setMinimumSize(new Dimension(1, FNI_PANEL_HEIGHT - 1));
        result.setMaximumSize(new Dimension(1, FNI_PANEL_HEIGHT - 1));

        panel.add(result);
        panel.add(Box.createRigidArea(new Dimension(1, 1)));
        return panel;
    }

    /**
     * Size the spaces between block for split points.
     * The 'normal' split points are wider than the spaces between block in order to
     * help demonstrate a shift in the path.
     *
     * @return the total width of the spacers after sizing them
     */
    private int sizeSpacers() {
        // Split-point spacers and the last remaining non-split spacer are counted at the full
        // split width without being resized here; all other spacers are shrunk to the block gap.
        // For example, with spacers 0, 1 and 2 where only 1 is a split point, spacer 2 stays wide
        // and spacer 0 becomes 11, for a total of 66 + 66 + 11 = 143.
        int cumulativeWidth = 0;
        List<Integer> splitsToBeShrunk = new ArrayList<Integer>();

        for (int x = 0; x < splitSpacers.size(); x++) {
            splitsToBeShrunk.add(x);
        }
        // x is an Integer, so remove(x) calls remove(Object) and removes the value x, not the
        // element at index x.
        for (Integer x = 0; x < splitSpacers.size(); x++) {
            if (splitController.isSplitPoint(x)) {
                splitsToBeShrunk.remove(x);
                cumulativeWidth += SPLIT_SPACE_WIDTH;
            }
        }

        //always keep the last remaining spacer at full split width
        if (splitsToBeShrunk.size() > 0) {
            // The highest-indexed spacer that is not a split point keeps its width.
            splitsToBeShrunk.remove(splitsToBeShrunk.size() - 1);
            cumulativeWidth += SPLIT_SPACE_WIDTH;
        }

        for (int index : splitsToBeShrunk) {
            JPanel pan = splitSpacers.get(index);
            pan.setPreferredSize(new Dimension(DEFAULT_PATH_BLOCK_GAP, FNI_PANEL_HEIGHT));
            pan.setMinimumSize(new Dimension(DEFAULT_PATH_BLOCK_GAP, FNI_PANEL_HEIGHT));
            pan.setMaximumSize(new Dimension(DEFAULT_PATH_BLOCK_GAP, FNI_PANEL_HEIGHT));
            cumulativeWidth += DEFAULT_PATH_BLOCK_GAP;
        }
        return cumulativeWidth;
    }
}
