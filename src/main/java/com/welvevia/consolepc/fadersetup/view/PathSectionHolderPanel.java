package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.consolepc.fadersetup.controller.FaderSetupController;
import com.welvevia.consolepc.fadersetup.controller.LayerFilterController;
import com.welvevia.consolepc.fadersetup.controller.SplitController;
import com.welvevia.consolepc.fadersetup.model.FaderSetupModel;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.InfiniteProgressPanel;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BoundedRangeModel;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is the panel used to display path fader panels and split isolator panels.
 * The container structure is as follows:-
 *
 * JPanel (this object)
 *      JScrollPane (scrollPane)
 *          JLayeredPane (scrollableLayeredPane)
 *              JPanel (offsetRubberBandsPanel -- contains rubberBandPanelsHolder)
 *                  JPanel (rubberBandPanelsHolder -- holds the rubber band selection panels)
 *              JPanel (bottomLayerPanel -- holds the split panels and path fader panels)
 *              JPanel (popupLayerPanel)
 *              JPanel (shadowLayerPanel)
 *
 */
public abstract class PathSectionHolderPanel extends JPanel
                                          implements CEventListener,
                                          AdjustmentListener,
                                          MouseWheelListener,
                                          Layerable
{

    /**
     * Height of this panel.
     */
    public static final int PSH_PANEL_HEIGHT = 900;

    /**
     * Maximum scrollable width of a layer.
     */
    public static final int PSH_MAX_SCROLLABLE_WIDTH = 7000;

    /** Serial version ID. */
    private static final long serialVersionUID = -7059614037420530263L;

    /**
     * Width in pixels for each path section panel.  This is used to determine the size of the
     * sub layer panels which are added to the main panels.
     */
    private static final int PANEL_WIDTH_PER_FADER_SECTION = 234;

    /**
     * Added width to the panels.
     */
    private static final int INTERNAL_PADDING_WIDTH = 23;

    /**
     * Indication of a transparent colour.
     */
    private static final Color TRANSPARENT = new Color(255, 255, 255, 0);

    /**
     * Time in milliseconds until the indicator for virtual path removal is removed from display.
     */
    private static final int VIRTUAL_REMOVED_MESSAGE_DISPLAY_TIME = 6000;

    /**
     * Link to the customisable display/control and GUI object.
     */
    private FaderSetupView faderSetupView;

    /**
     * Link to the GUI controller for split isolators.
     */
    private SplitController splitController;

    /**
     * Link to the fader setup controller object - contains model.
     */
    private FaderSetupController faderSetupController;

    /**
     * Link to the main control for the fader setup GUI.
     */
    private LayerFilterController layerFilterController;

    /**
     * Link to the GUI manager which tracks and controls the height of the path section and control
     * panels.
     */
    private PathHeightManager pathHeightManager;

    /**
     * The layered pane used to hold all panels.
     */
    private JLayeredPane scrollableLayeredPane;

    /**
     * Holder panel for rubber band selection panels.
     */
    private JPanel rubberBandPanelsHolder;

    /**
     * The bottom layer panel used to hold the split and path fader panels.
     */
    private JPanel bottomLayerPanel;

    /**
     * Panel used to hold popup components.
     */
    private JPanel popupLayerPanel;

    /**
     * Panel used by shadow displays.
     */
    private JPanel shadowLayerPanel;

    /**
     * Reference to the layer select holder panel which will hold JPanel linked to the layers.
     */
    private LayerSelectHolderPanel layerSelectHolderPanel;

    /**
     * The scrollable pane.
     */
    private JScrollPane scrollPane;

    /**
     * Listeners for the horizontal scroll bar.
     */
    private List<AdjustmentListener> horizontalScrollListeners;

    /**
     * Listeners for the vertical scroll bar.
     */
    private List<AdjustmentListener> verticalScrollListeners;

    /**
     * List of split panels contained within this panel.
     */
    private List<SplitPanel> splitList;

    /**
     * References to the split panels and path section group panels of inaccessible split groups.
     */
    private List<JPanel> inaccessiblePanelsList;

    /**
     * Height of the split panel.
     */
    private int splitHeight;

    /**
     * System wide width manager - used by layer select panels.
     */
    private LayerWidthManager layerWidthManager;

    /**
     * Link back to the TransientIndicatorManager.
     */
    private TransientIndicatorManager transientIndicatorManager;

    /**
     * Reference to the panel containing the path selection rubber band outline panels.
     */
    private JPanel offsetRubberBandsPanel;

    /** List of references to the marching ants displays. */
    private final List<MarchingAnts> antList;

    /** Control object for "Marching Ants" animation displays. */
    private MarchingAntsMarchingStrategy antMarch;

    /** Progress indicator hidden once the model has been updated. */
    private InfiniteProgressPanel infiniteProgressPanel;

    private FaderNumberIndicator faderNumberIndicator;

    //=========================================================================
    //                           Constructor

    /**
     * Default constructor.
     */
    public PathSectionHolderPanel()
    {
        setBackground(FaderSetupView.DEFAULT_BACKGROUND_COLOUR);

        // Created once and never replaced, so every marching ants display is tracked in this same
        // list.
        antList = new ArrayList<>();
    }

    //=========================================================================
    //                        Initialisers and Setters

    /**
     * Setter for customisable display/control & GUI object.
     *
     * @param faderSetupView Referenced customisable display/control & GUI object.
     */
    public void setFaderSetupView(final FaderSetupView faderSetupView)
    {
        this.faderSetupView = faderSetupView;
    }

    /**
     * Reference to the layer select holder panel which will hold JPanel linked to the layers.
     *
     * @param layerSelectHolderPanel The reference to the layer select holder panel.
     */
    public void setLayerSelectHolderPanel(final LayerSelectHolderPanel layerSelectHolderPanel)
    {
        this.layerSelectHolderPanel = layerSelectHolderPanel;
    }

    /**
     * Reference to the GUI manager which tracks and controls the height of the path section and
     * control panels.
     *
     * @param pathHeightManager The referenced manager.
     */
    public void setPathHeightManager(final PathHeightManager pathHeightManager)
    {
        this.pathHeightManager = pathHeightManager;
    }

    /**
     * Reference back to the indicator manager -- must be set in order for the indicator panels to
     * function.
     *
     * @param transientIndicatorManager The referenced indicator manager.
     */
    public void setTransientIndicatorManager(final TransientIndicatorManager transientIndicatorManager)
    {
        this.transientIndicatorManager = transientIndicatorManager;
    }

    /**
     * Referenced width manager for layers.
     *
     * @param layerWidthManager Referenced layer width manager.
     */
    public void setLayerWidthManager(final LayerWidthManager layerWidthManager)
    {
        this.layerWidthManager = layerWidthManager;
    }

    /**
     * Reference to the horizontal scrollbar's model.
     *
     * @return BoundedRangeModel
     */
    public BoundedRangeModel getHorizontalScrollbarModel()
    {
        return scrollPane.getHorizontalScrollBar().getModel();
    }

    /**
     * Referenced path view.
     *
     * @return JViewport
     */
    public JViewport getMainViewport()
    {
        return scrollPane.getViewport();
    }

    /**
     * Reference to the scrollable layered pane.
     *
     * @return JLayeredPane
     */
    public JLayeredPane getScrollableLayeredPane()
    {
        return scrollableLayeredPane;
    }

    //=========================================================================
    //                            Public Methods

    /**
     * Rebuild the display when the global fader setup model has been updated.
     *
     * @param eventType EventType
     * @param closure Object
     * @param notifier Object
     */
    public void eventGenerated(final EventType eventType, final Object closure, final Object notifier)
    {
        if (FaderSetupController.FADERSETUP_GLOBAL_MODEL_UPDATED == eventType)
        {
            // The indicator bar is reset before the rebuild starts.
            if (faderNumberIndicator != null) {
                faderNumberIndicator.resetIndicatorBar();
                if (WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_SETUP)) {
                    WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("resetIndicatorBar();");
                }
            }

            globalModelChanged();

            // The progress overlay is removed only after the rebuild has finished.
            if (infiniteProgressPanel != null)
            {
                infiniteProgressPanel.stop();
                WelveviaGlassPaneManager.instance().remove(infiniteProgressPanel);
                WelveviaGlassPaneManager.instance().hideGlass();
            }

        }
    }

    /**
     * Layout the sub components.
     */
    private void layoutComponents()
    {

        // This panel must be assigned a layout for it's environment
        setLayout(new GridLayout(1, 0));

        // Create the scroll pane and the layered pane to go with it
        scrollableLayeredPane = new DragableLayerPane();
        // The layered pane is the scroll pane's view, so all layers scroll together.
        scrollPane = new JScrollPane(scrollableLayeredPane);

        // We need to override the default (and static) behaviour of the scroll wheel.  Hence we
        // directly set this flag to false and hide it's default behaviour, then use a mouse wheel
        // listener to replicate what it does so we can customise the behaviour of the scroll wheel.
        scrollPane.setWheelScrollingEnabled(false);
        scrollPane.getVerticalScrollBar().setUnitIncrement(10);
        scrollPane.addMouseWheelListener(this);

        // Add a change listener to the viewport, which will pass the outcome of the viewpoint on to
        // the layer select holder panel, it will decide whether or not the scroll bar is present.
        scrollPane.getViewport().addChangeListener(new ChangeListener()
        {
            public void stateChanged(final ChangeEvent e)
            {
                if (layerSelectHolderPanel != null)
                {
                    // Padding follows whether the horizontal scroll bar is currently visible.
                    layerSelectHolderPanel.addScrollbarPadding(scrollPane.getHorizontalScrollBar().isVisible());
                }
            }
        });

        add(scrollPane);

        // Turn border off for all the panels
        setBorder(null);
        scrollPane.setBorder(null);
        scrollableLayeredPane.setBorder(null);

        // Create the main holder JPanel used for the popup panel
        popupLayerPanel = new JPanel();
        popupLayerPanel.setLayout(null);
        popupLayerPanel.setOpaque(false);

        // Create the main holder JPanel used to hold all the split and fader panels -- we create the
        // layout and size later (after data on how many faders and how many layers comes in)
        // See globalModelChanged()
        bottomLayerPanel = new JPanel();
        bottomLayerPanel.setBackground(FaderSetupView.DEFAULT_BACKGROUND_COLOUR);
        bottomLayerPanel.setLayout(new BoxLayout(bottomLayerPanel, BoxLayout.X_AXIS));

        // Panel used to hold the rubber band selection outline panels.  Has a 32 pixel wide spacer
        // on it's left so the rubber bands don't get in the way of the split isolator labels.
        offsetRubberBandsPanel = new JPanel();
        offsetRubberBandsPanel.setOpaque(false);
        offsetRubberBandsPanel.setLayout(new BoxLayout(offsetRubberBandsPanel, BoxLayout.X_AXIS));
        // The 32 pixel spacer matches the split panel width. splitHeight is still 0 here unless a
        // model update has already run.
        offsetRubberBandsPanel.add(Box.createRigidArea(new Dimension(SplitPanel.SPLIT_PANEL_WIDTH, splitHeight)));

        rubberBandPanelsHolder = new JPanel();
        rubberBandPanelsHolder.setOpaque(false);
        rubberBandPanelsHolder.setLayout(new BoxLayout(rubberBandPanelsHolder, BoxLayout.Y_AXIS));
        offsetRubberBandsPanel.add(rubberBandPanelsHolder);

        shadowLayerPanel = new JPanel();
        shadowLayerPanel.setLayout(null);
        shadowLayerPanel.setOpaque(false);

        // Add layers in the correct order
        scrollableLayeredPane.add(offsetRubberBandsPanel, JLayeredPane.DRAG_LAYER);
        scrollableLayeredPane.add(bottomLayerPanel, JLayeredPane.DEFAULT_LAYER);
        scrollableLayeredPane.add(popupLayerPanel, JLayeredPane.POPUP_LAYER);
        scrollableLayeredPane.add(shadowLayerPanel, JLayeredPane.PALETTE_LAYER);
        // Backing store mode repaints from an offscreen copy when scrolling.
        scrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

        GuiUtils.bigifyScrollBar(scrollPane);
    }

    /**
     * Setter for the split isolator controller.
     *
     * @param splitController Referenced split isolator controller.
     */
    public void setSplitController(final SplitController splitController)
    {
        this.splitController = splitController;
    }

    /**
     * Setter for the main control for fader setup GUI.
     *
     * @param layerFilterController Referenced main control for fader setup GUI.
     */
    public void setLayerFilterController(final LayerFilterController layerFilterController)
    {
        this.layerFilterController = layerFilterController;
    }

    /**
     * Reference to the fader controller/model object.
     *
     * @param faderSetupController Referenced fader controller/model object.
     */
    public void setFaderSetupController(final FaderSetupController faderSetupController)
    {
        this.faderSetupController = faderSetupController;
    }

    /**
     * Referenced infinite progress panel.
     *
     * @param infiniteProgressPanel Referenced infinite progress panel.
     */
    public void setInfiniteProgressPanel(final InfiniteProgressPanel infiniteProgressPanel)
    {
        this.infiniteProgressPanel = infiniteProgressPanel;
    }

    /**
     * Setter for the horizontal adjustment listeners.
     *
     * @param horizontalScrollListeners List of listeners.
     */
    public void setHorizontalScrollListeners(final List<AdjustmentListener> horizontalScrollListeners)
    {
        this.horizontalScrollListeners = horizontalScrollListeners;
    }

    /**
     * Setter for the vertical adjustment listeners.
     *
     * @param verticalScrollListeners List of listeners.
     */
    public void setVerticalScrollListeners(final List<AdjustmentListener> verticalScrollListeners)
    {
        this.verticalScrollListeners = verticalScrollListeners;
    }

    /**
     * Setter for the marching ants marching orders.
     *
     * @param antMarch The marching ants marching strategy.
     */
    public void setAntMarch(final MarchingAntsMarchingStrategy antMarch)
    {
        this.antMarch = antMarch;
    }

    /**
     * Reference to the fader number indicator.
     *
     * @param faderNumberIndicator The referenced fader number indicator.
     */
    public void setFaderNumberIndicator(final FaderNumberIndicator faderNumberIndicator)
    {
        this.faderNumberIndicator = faderNumberIndicator;
    }
    //=========================================================================
    //                          Model Updates

    /**
     * Use the create() methods to make a new instance of these components.  Child classes should
     * override these and specialise according to their individual functionality.
     *
     * When data is received by the fader setup model, the GUI is updated.  Triggered by the
     * eventGenerated() method.
     */
    public void globalModelChanged()
    {
        // Calculate the height of each panel to fit the display area
        Graphics g = getGraphics();
        pathHeightManager.calculateHeight(g);
        g.dispose();
        int perLayerHeight = pathHeightManager.getLayerSelectPanelHeight();

        // splitHeight is the height of the displayed fader panels
        splitHeight = layerFilterController.getLayerCount() * perLayerHeight;

        // Set the size of the holder panel
        Dimension slpSize = new Dimension(PSH_MAX_SCROLLABLE_WIDTH, splitHeight);
        scrollableLayeredPane.setPreferredSize(slpSize);
        scrollableLayeredPane.setMinimumSize(slpSize);
        scrollableLayeredPane.setMaximumSize(slpSize);

        // Reset and reload all the layer select panels
        layerSelectHolderPanel.removeAll();
        layerSelectHolderPanel.resetLayerPanels(splitHeight);

        // Reset the main holder panel
        bottomLayerPanel.removeAll();
        bottomLayerPanel.setLayout(new BoxLayout(bottomLayerPanel, BoxLayout.X_AXIS));

        // Reset the rubber band selection rectangle sub panels
        bottomLayerPanel.setBounds(0, 0, PSH_MAX_SCROLLABLE_WIDTH, splitHeight);
        offsetRubberBandsPanel.setBounds(0, 0, PSH_MAX_SCROLLABLE_WIDTH, splitHeight);
        rubberBandPanelsHolder.removeAll();
        rubberBandPanelsHolder.setLayout(new BoxLayout(rubberBandPanelsHolder, BoxLayout.Y_AXIS));

        // Set the size of the popup panel and the shadow panel as well
        popupLayerPanel.setLayout(null);
        popupLayerPanel.setBounds(0, 0, PSH_MAX_SCROLLABLE_WIDTH, splitHeight);

        shadowLayerPanel.setLayout(null);
        shadowLayerPanel.setBounds(0, 0, PSH_MAX_SCROLLABLE_WIDTH, splitHeight);

        // Construct split panels, path groups for each split section, path panels for each layer
        // and path sub section sub layers for each layer.  For each section (split) group,
        // there is also a PANEL group for each layer which are a parent for each sub section sub
        // layer panel.
        splitList = new ArrayList<SplitPanel>();
        Map<Integer, String> splitLabelMap = splitController.getSplitLabelMap();
        // One run length per split label, consumed in label order below.
        List<Integer> runLengthList = splitController.getFaderBlockRunLengthList();
        int runLength;
        int splitCount = 0;
        boolean inaccessible = false;
        inaccessiblePanelsList = new ArrayList<JPanel>();
        // Cleared before the loop, because the loop registers every group panel again.
        layerWidthManager.clearlists();

        // Iterate through the faders
        for(Integer faderSectionIndex = 0; faderSectionIndex < splitController.getMaxFaderSections(); faderSectionIndex++)
        {
            // Check if the label is present at this faderSectionIndex position.
            // Labels (split isolator labels) must be present in order to construct and draw a split
            // panel for this fader section.
            if (splitLabelMap.get(faderSectionIndex) != null)
            {
                // Create a SplitPanel which marks the separation of fader groups after the isolator.
                SplitPanel split = createSplitPanel();
                split.setSplitLabelText(splitLabelMap.get(faderSectionIndex));
                sizeSplitPanel(split);
                bottomLayerPanel.add(split);
                // Uses the current vertical scroll value so the label starts in the visible top
                // area.
                split.computeTopSpace(scrollPane.getVerticalScrollBar().getValue());
                split.setAlignmentY(Component.TOP_ALIGNMENT);

                // Keep the split so it can be refreshed when scrolling.
                splitList.add(split);

                // If split is inaccessible set this cascading split panels to be inaccessible
                // (until split is removed).
                if (!inaccessible)
                {
                    // Once a split is inaccessible, this flag stays true for the rest of the loop.
                    // Every later split and group is then treated as inaccessible too, whatever
                    // isInaccessible returns for them.
                    inaccessible = splitController.isInaccessible(faderSectionIndex);
                }

                // The split label determines the beginning of the group, and the length retrieved from the run length
                // list determines for how long the same panel (path section panel) is drawn.
                runLength = runLengthList.get(splitCount);

                // Create a group of path section panels -- these will be displayed between split
                // panels.  Each path section panel has a reference to multiple AbstractPathPanel
                // objects.  The size of the group is calculated from the run length list -- every
                // split isolator label is associated with a run length.
                PathSectionGroupPanel pathSectionGroupPanel = createPathSectionGroupPanel();
                sizePathSectionGroupPanel(pathSectionGroupPanel, runLengthList.get(splitCount));
                pathSectionGroupPanel.setAlignmentY(Component.TOP_ALIGNMENT);
                bottomLayerPanel.add(pathSectionGroupPanel);
                layerWidthManager.addPathSelectionGroupPanel(pathSectionGroupPanel);
                pathSectionGroupPanel.setBackground(FaderSetupView.DEFAULT_BACKGROUND_COLOUR);

                // Add INACCESSIBLE panels TO INACCESSIBLE PANEL LIST...
                if (inaccessible)
                {
                    inaccessiblePanelsList.add(split);
                    inaccessiblePanelsList.add(pathSectionGroupPanel);
                }

                // Sub section sub layer panels are created for each layer.
                for(int layerIndex = 1; layerIndex <= layerFilterController.getLayerCount(); layerIndex++)
                {
                    // Create path section panel for each layer and add it to the layer group panel
                    PathSectionPanel pathSectionPanel = createPathSectionPanel();
                    pathSectionPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
                    pathSectionPanel.setLayout(new BoxLayout(pathSectionPanel, BoxLayout.Y_AXIS));

                    // Create the sub layer panels for the current path section and set their
                    // parent to be the layer panel just created.
                    JPanel sublayerAPanel = createPathSectionSublayerPanel();
                    sublayerAPanel.setLayout(new BoxLayout(sublayerAPanel, BoxLayout.X_AXIS));
                    sizeSublayerPanel(sublayerAPanel, runLength);

                    // Alpha 0, so the panel's background does not cover what is behind it.
                    sublayerAPanel.setBackground(TRANSPARENT);
                    // 5 pixel leading gap before the first block.
                    sublayerAPanel.add(Box.createRigidArea(new Dimension(5, 1)));
                    JPanel sublayerBPanel = createPathSectionSublayerPanel();
                    sublayerBPanel.setLayout(new BoxLayout(sublayerBPanel, BoxLayout.X_AXIS));
                    sizeSublayerPanel(sublayerBPanel, runLength);

                    sublayerBPanel.setBackground(TRANSPARENT);
                    sublayerBPanel.add(Box.createRigidArea(new Dimension(5, 1)));

                    // Create a space between the top of the path section panel and the first
                    // sub layer panel.  Then add the sub layer panels to the path section panel,
                    // B first when a dual fader panel is present.
                    if (!faderSetupController.isDualFaderPanelPresent())
                    {
                        pathSectionPanel.add(Box.createRigidArea(new Dimension(1, 2)));
                        pathSectionPanel.add(sublayerAPanel);
                        pathSectionPanel.add(sublayerBPanel);
                    } else
                    {
                        pathSectionPanel.add(Box.createRigidArea(new Dimension(1, 2)));
                        pathSectionPanel.add(sublayerBPanel);
                        pathSectionPanel.add(sublayerAPanel);
                    }

                    // Set the border properties for the path section panel.  Available width
                    // of the panel is adjusted by the height and width of this border
                    Border border = new LineBorder(FaderSetupView.DEFAULT_BACKGROUND_COLOUR, 5);
                    // Each side loses 5 pixels to the line and 8 (left/right) or 11 (top/bottom)
                    // to the margin. That is 26 pixels of width and 32 of height in total.
                    Border margin = new EmptyBorder(11, 8, 11, 8);
                    pathSectionPanel.setBorder(new CompoundBorder(border, margin));

                    // Set the path section border to be INACCESSIBLE if it's split group is INACCESSIBLE.
                    pathSectionPanel.setInaccessible(inaccessible);

                    // Add this path section panel to the path section group panel
                    pathSectionGroupPanel.add(pathSectionPanel);

                    // Each path section sub layer panel (in the current layer) contains a set
                    // of path blocks.  One path block per fader section.  Each
                    // path block displays each path as defined in the model - per sub layer.

                    for(FaderSetupModel.SubLayer subLayer : FaderSetupModel.SubLayer.values())
                    {
                        // Add a number of path blocks corresponding to the run length of
                        // the current split group
                        for (int i = faderSectionIndex; i < (runLength + faderSectionIndex); i++)
                        {
                            PathBlock currentBlock = createPathBlock();
                            currentBlock.setBackground(TRANSPARENT);
                            sizePathBlock(currentBlock);

                            // Check if the FADER is INACCESSIBLE and set the background
                            // to be INACCESSIBLE if so.
                            if (inaccessible)
                            {
                                currentBlock.setBackground(PathSectionPanel.INACCESSIBLE_BG_COLOUR);
                            }

                            // Iterate over each path for the current fader section.
                            for(Integer fader : faderSetupController.getFaderNumbersForBlock(i))
                            {
                                Thread.yield();

                                // Layer indices here start at 1, matching the layer loop, while
                                // the block index i starts at 0.
                                PathKey key = new PathKey(layerIndex, fader, subLayer, i);

                                AbstractPathPanel currentPanel = faderSetupView.getPanel(key);
                                if (currentPanel != null)
                                {
                                    // Panels are reused from the view by key, so selection is
                                    // cleared before they are re-added.
                                    currentPanel.setSelected(false);
                                    currentBlock.add(currentPanel);
                                    currentPanel.setup();
                                } else {
                                    if (WelveviaLogger.isWarnEnabled(LoggingCategory.SWING_COMPONENTS))
                                    {
                                        // A missing panel is only logged; the block is built
                                        // without it.
                                        WelveviaLogger.warn(LoggingCategory.SWING_COMPONENTS, "Lookup failed for PathKey : " + key.toString());
                                    }
                                }
                            }

                            // Runs after all of this block's panels have been added.
                            currentBlock.updateView();

                            // If this sub layer is disabled, hide the block and its sub layer panel
                            if (!layerFilterController.isSubLayerEnabled(subLayer))
                            {
                                currentBlock.setVisible(false);
                                // A disabled sub layer hides both the block and its whole sub
                                // layer panel. This is applied once per block, with the same
                                // result each time.
                                if (subLayer == FaderSetupModel.SubLayer.LAYER_A)
                                {
                                    sublayerAPanel.setVisible(false);
                                } else
                                {
                                    sublayerBPanel.setVisible(false);
                                }
                            }

                            // Add the path block to its sub layer panel
                            if (subLayer == FaderSetupModel.SubLayer.LAYER_A)
                            {
                                sublayerAPanel.add(currentBlock);
                                sublayerAPanel.add(Box.createRigidArea(new Dimension(10, 1)));

                                if (inaccessible)
                                {
                                    sublayerAPanel.setBackground(PathSectionPanel.INACCESSIBLE_BG_COLOUR);
                                }
                            } else
                            {
                                sublayerBPanel.add(currentBlock);
                                sublayerBPanel.add(Box.createRigidArea(new Dimension(10, 1)));

                                if (inaccessible)
                                {
                                    sublayerBPanel.setBackground(PathSectionPanel.INACCESSIBLE_BG_COLOUR);
                                }
                            }

                        }   // for runLength
                    }   // for subLayer
                } // for layers

                // splitCount advances only for labelled sections, which keeps it aligned with the
                // run length list.
                splitCount++;

            } // if (split label is present)

        } // for faderSectionIndex

        // Add all the layer rubber band selection panels so we can handle click & drags within a
        // layer.  We add 1 more layer panel to the holder panel than the layer count.
        for (int i = 0; i <= layerFilterController.getLayerCount(); i++)
        {
            RubberBandSelectionPanel rubberBandSelectionPanel = createRubberBandSelectionPanel();
            rubberBandSelectionPanel.setAlignmentY(Component.TOP_ALIGNMENT);
            sizeRubberBandPanel(rubberBandSelectionPanel);
            rubberBandSelectionPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
            rubberBandSelectionPanel.setOpaque(false);

            rubberBandPanelsHolder.add(rubberBandSelectionPanel);

        }   // for i

        // Set the size of the layered pane to the size of it's sub panels - this is the entire
        // width of the sub panels plus 32 per split (used for the split isolator labels).
        int totalPanelWidths = layerWidthManager.getTotalWidth() + (splitController.getSplitLabelMap().size() * SplitPanel.SPLIT_PANEL_WIDTH);
        slpSize = new Dimension(totalPanelWidths, splitHeight);
        scrollableLayeredPane.setPreferredSize(slpSize);
        scrollableLayeredPane.setMinimumSize(slpSize);
        scrollableLayeredPane.setMaximumSize(slpSize);

        // Set the rubber band panel to the correct size;
        offsetRubberBandsPanel.setBounds(0, 0, totalPanelWidths, splitHeight);
        // The panel is already a child of this pane. Container.add detaches it first, so this
        // re-registers it in DRAG_LAYER without creating a duplicate.
        scrollableLayeredPane.add(offsetRubberBandsPanel, JLayeredPane.DRAG_LAYER);

        // Force an adjustment to the split isolator label panels.
        refreshSplitPanels(scrollPane.getVerticalScrollBar().getValue());

        // Force an adjustment of the height and position of the layer select panels.
        layerSelectHolderPanel.adjustmentValueChanged(new AdjustmentEvent(scrollPane.getVerticalScrollBar(),
                                                                          0,
                                                                          AdjustmentEvent.TRACK,
                                                                          scrollPane.getVerticalScrollBar().getValue(),
                                                                          true));
        layerSelectHolderPanel.refreshScrollPosition(scrollPane.getVerticalScrollBar().getValue());

        // Force the fader number indicator to adjust to panel change.
        faderNumberIndicator.adjustmentValueChanged(new AdjustmentEvent(scrollPane.getHorizontalScrollBar(),
                                                                        0,
                                                                        AdjustmentEvent.TRACK,
                                                                        scrollPane.getHorizontalScrollBar().getValue(),
                                                                        true));
        faderNumberIndicator.refreshScrollPosition(scrollPane.getHorizontalScrollBar().getValue());

        revalidate();

    }   // globalModelChanged()

    /**
     * Remove all the INACCESSIBLE panels from their parents.
     */
    private void lastInaccessibleCleared()
    {
        for (JPanel pan : inaccessiblePanelsList)
        {
            Container parent = pan.getParent();
            // Each panel must still have a parent here; the parent is revalidated after every
            // removal.
            parent.remove(pan);
            parent.validate();
        }
    }

    /**
     * Add a transient indicator at the given point.
     *
     * @param message String
     * @param where Point
     */
    public void addIndicatorPanel(final String message, final Point where)
    {
        TransientIndicatorPanel indiPanel = createIndicatorPanel();
        indiPanel.setTextMessage(message);
        Dimension panelSize = indiPanel.getPreferredSize();

        // Negative coordinates are clamped to 0 before centring, so the panel can still extend
        // left or above by half its size. With where = (-20, 50) and a width of 100, x becomes
        // -50. The caller's Point is modified.
        if (where.x < 0)
        {
            where.setLocation(0, where.y);
        }

        if (where.y < 0)
        {
            where.setLocation(where.x, 0);
        }

        // Center the panel at the given point.
        indiPanel.setBounds(where.x - ((int)panelSize.getWidth()/2),
                            where.y - ((int)panelSize.getHeight()/2),
                            (int)panelSize.getWidth(),
                            (int)panelSize.getHeight());

        indiPanel.setVisible(true);

        // Add the panel to the fader setup panel's layered panel to make sure it always appears on
        // top of any other panel.
        scrollableLayeredPane.add(indiPanel, JLayeredPane.MODAL_LAYER);

        transientIndicatorManager.addIndicator(indiPanel);

        // Fades after 6000 ms, whereas the other overload uses the panel's default fade time.
        indiPanel.startFadeOut(VIRTUAL_REMOVED_MESSAGE_DISPLAY_TIME);
    }

    /**
     * Add a transient indicator at the given point.
     *
     * @param message String
     * @param where Point
     * @param source Component
     * @param parent Component
     */
    public void addIndicatorPanel(final String message, final Point where, final Component source,
                                  final Component parent)
    {
        TransientIndicatorPanel indiPanel = createIndicatorPanel();
        indiPanel.setTextMessage(message);
        Dimension panelSize = indiPanel.getPreferredSize();

        // Without a parent this aliases the caller's Point, so the clamps below modify it. With a
        // parent, convertPoint returns a new Point.
        Point calcWhere = where;

        if (parent != null)
        {
            // Converts from the source component's coordinates to the parent's.
            calcWhere = SwingUtilities.convertPoint(source, calcWhere, parent);
        }

        if (calcWhere.x < 0)
        {
            calcWhere.setLocation(0, calcWhere.y);
        }

        if (calcWhere.y < 0)
        {
            calcWhere.setLocation(calcWhere.x, 0);
        }

        // Center the panel at the given point.
        indiPanel.setBounds(calcWhere.x - ((int)panelSize.getWidth()/2),
                            calcWhere.y - ((int)panelSize.getHeight()/2),
                            (int)panelSize.getWidth(),
                            (int)panelSize.getHeight());

        indiPanel.setVisible(true);

        // Add the panel to the fader setup panel's layered panel to make sure it always appears on
        // top of any other panel.
        scrollableLayeredPane.add(indiPanel, JLayeredPane.MODAL_LAYER);
        transientIndicatorManager.addIndicator(indiPanel);
        indiPanel.startFadeOut();
    }

    /**
     * Add "Marching Ants" selection indicators between the referenced paths.
     *
     * @param firstFromKey PathKey
     * @param lastFromKey PathKey
     */
    public void addMarchingAnts(final PathKey firstFromKey, final PathKey lastFromKey)
    {
        List<List<PathKey>> marchRoutes = antMarch.getMarchRoutePairs(firstFromKey, lastFromKey);

        for(List<PathKey> pair : marchRoutes)
        {
            MarchingAnts ants = createMarchingAnts();

            // Only the first two keys of each pair are used.
            Rectangle marchRoute = antMarch.getMarchingRoute(pair.get(0), pair.get(1));
            ants.setLocation(marchRoute.getLocation());
            ants.setSize(marchRoute.getSize());
            // The square area is 2 pixels smaller in each direction than the route. A 100x40 route
            // gives 98x38.
            ants.setSquareSize(new Dimension(marchRoute.width - 2, marchRoute.height - 2));

            scrollableLayeredPane.add(ants, JLayeredPane.MODAL_LAYER);
            ants.march();
            // Kept so removeMarchingAnts can stop and remove each display.
            antList.add(ants);
        }
    }

    /**
     * Remove the marching ants display objects.
     */
    public void removeMarchingAnts()
    {
        for(MarchingAnts ants : antList)
        {
            // Each display is stopped before it is removed from the pane.
            ants.halt();
            scrollableLayeredPane.remove(ants);
        }

        // Cleared so a later removal does not touch the same displays again.
        antList.clear();
    }

    /**
     * Add a shadow panel to the shadow layer.
     *
     * @param panel The panel to add as a shadow.
     */
    public void addShadowPanel(final JPanel panel)
    {
        shadowLayerPanel.add(panel);
        repaint();
    }

    /**
     * Clear the shadow panel of all components.
     *
     * @param optimize Repaint only the areas the removed components occupied.
     */
    public void removeComponentsFromShadowPanel(final boolean optimize)
    {
        if (optimize)
        {
            // Repaint the areas where the shadows were
            List<Rectangle> paintAreas = new ArrayList<>();
            // Bounds are captured before removeAll, because the components are gone afterwards.
            for (Component component : shadowLayerPanel.getComponents())
            {
                paintAreas.add(component.getBounds());
            }

            shadowLayerPanel.removeAll();

            for (Rectangle rectangle : paintAreas)
            {
                repaint(rectangle);
                shadowLayerPanel.repaint(rectangle);
            }
        }
        else
        {
            shadowLayerPanel.removeAll();
            repaint();
        }
    }

    //=========================================================================
    //                        Listeners

    /**
     * Handle vertical scroll events.
     *
     * @param e AdjustmentEvent
     */
    public void adjustmentValueChanged(final AdjustmentEvent e)
    {
        Adjustable adjust = e.getAdjustable();

        // Make sure this is a vertical scroll event
        if (!e.getValueIsAdjusting() && adjust.getOrientation() == Adjustable.VERTICAL)
        {
            // Refresh the split panels
            refreshSplitPanels(adjust.getValue());
        }
    }

    /**
     * Force all the split panels to refresh.  Needed so when the panel is resized, the split panels
     * still appear inside the top of the visible viewport.
     *
     * @param value int
     */
    private void refreshSplitPanels(final int value)
    {
        if (splitList != null)
        {
            for (SplitPanel split : splitList)
            {
                // Skips splits that are not in a displayable hierarchy, such as panels already
                // removed from their parent.
                if(split.isDisplayable())
                {
                    split.computeTopSpace(value);
                    split.revalidate();
                    split.repaint();
                }
            }
        }
    }

    /**
     * Get the second last split panel, or the first one when there are fewer than three.
     *
     * @return SplitPanel, or null when there are no split panels
     */
    public SplitPanel getSecondLastSplitPanel()
    {
        SplitPanel splitPanel = null;

        if (splitList != null && !splitList.isEmpty())
        {
            // With three or more splits, returns the one before the last. With one or two, returns
            // the first.
            if (splitList.size() >= 3)
            {
                splitPanel = splitList.get(splitList.size() - 2);
            }
            else
            {
                splitPanel = splitList.get(0);
            }
        }

        return splitPanel;
    }

    /**
     * Lay out the components and register the scroll listeners.
     *
     * @throws Exception
     */
    public void startup() throws Exception
    {
        // Must run first because it creates scrollPane. Both listener lists must be set before
        // startup, as they are iterated without a null check.
        layoutComponents();

        // Add all the scroll listeners stored in this object to the vertical scroll bar
        for (AdjustmentListener listener : verticalScrollListeners)
        {
            scrollPane.getVerticalScrollBar().addAdjustmentListener(listener);
        }

        // Add all the horizontal scroll listeners to the scroll bar
        for (AdjustmentListener listener : horizontalScrollListeners)
        {
            scrollPane.getHorizontalScrollBar().addAdjustmentListener(listener);
        }
    }

    //=========================================================================
    //                    Interface Implementations

    /**
     * Add this referenced panel to the popup layer.
     *
     * @param panel JPanel
     */
    public void addComponentToLayer(final JPanel panel)
    {
        popupLayerPanel.add(panel);
        panel.revalidate();
        repaint();
    }

    /**
     * Remove the panel from popup layer.
     */
    public void removeComponentFromLayer()
    {
        // Defaults to a full repaint rather than area repaints.
        removeComponentFromLayer(false);
    }

    /**
     * Remove the panel from popup layer, optimize with area painting.
     * @param optimize Repaint only the areas the removed components occupied.
     */
    public void removeComponentFromLayer(final boolean optimize)
    {
        if (optimize)
        {
            // Repaint the areas where the popups were
            List<Rectangle> paintAreas = new ArrayList<>();
            // Bounds are captured before removeAll, because the components are gone afterwards.
            for (Component component : popupLayerPanel.getComponents())
            {
                paintAreas.add(component.getBounds());
            }

            popupLayerPanel.removeAll();

            for (Rectangle rectangle : paintAreas)
            {
                repaint(rectangle);
                // Repaints both this panel and the popup layer over each old area.
                popupLayerPanel.repaint(rectangle);
            }
        }
        else
        {
            popupLayerPanel.removeAll();
            popupLayerPanel.revalidate();
            repaint();
        }
    }

    public JPanel getPopupLayerPanel()
    {
        return popupLayerPanel;
    }

    //=========================================================================
    //                    Abstract Methods to be implemented by sub classes

    /**
     * Create a SplitPanel.  Each SplitPanel is added to the split panel collection, and is given
     * the label text mapped to its fader section index.
     *
     * @return SplitPanel
     */
    protected abstract SplitPanel createSplitPanel();

    /**
     * Create a PathSectionGroupPanel.  Each PathSectionGroupPanel contains a PathSectionPanel
     * for each layer, and is displayed after its SplitPanel.
     *
     * @return PathSectionGroupPanel
     */
    protected abstract PathSectionGroupPanel createPathSectionGroupPanel();

    /**
     * Create a PathSectionPanel.  One PathSectionPanel is added to a PathSectionGroupPanel for
     * each layer.
     *
     * @return PathSectionPanel
     */
    protected abstract PathSectionPanel createPathSectionPanel();

    /**
     * Create a PathBlock.  Each PathBlock is added to a PathSectionSublayerPanel (itself a
     * sub panel for a PathSectionPanel for a given layer).  How many PathBlock's are added to
     * each PathSectionSublayerPanel depends on the run length of the split.
     * Each PathBlock holds the paths of one fader section.
     *
     * @return PathBlock
     */
    protected abstract PathBlock createPathBlock();

    /**
     * Create a PathSectionSublayerPanel.  Each PathSectionSublayerPanel is added to a
     * PathSectionPanel (which is a single layer).  A PathSectionPanel contains 2 sub layer panels.
     *
     * @return PathSectionSublayerPanel
     */
    protected abstract PathSectionSublayerPanel createPathSectionSublayerPanel();

    /**
     * Create a new RubberBandSelectionPanel.  These are added to the rubber band panels holder,
     * one more than the layer count, and are used for rubber band path selection.
     *
     * @return RubberBandSelectionPanel
     */
    protected abstract RubberBandSelectionPanel createRubberBandSelectionPanel();

    /**
     * Create a new PreviewPanel.  This panel will be an indication to the user that they're in
     * action whilst they're moving a panel around this display field.
     *
     * @return PreviewPanel
     */
    protected abstract PreviewPanel createPreviewPanel();

    /**
     * Create a new TransientIndicatorPanel.  This panel will be displayed temporarily.
     *
     * @return TransientIndicatorPanel
     */
    protected abstract TransientIndicatorPanel createIndicatorPanel();

    /**
     * Create a new MarchingAnts panel.
     * @return MarchingAnts
     */
    protected abstract MarchingAnts createMarchingAnts();

    //=========================================================================
    //                          Private Methods

    /**
     * Size the referenced split panel.
     *
     * @param targetPanel JPanel
     */
    private void sizeSplitPanel(final JPanel targetPanel)
    {
        // Fixed 32 pixel width, matching the 32 per split used for the total pane width.
        Dimension size = new Dimension(SplitPanel.SPLIT_PANEL_WIDTH, splitHeight);
        targetPanel.setPreferredSize(size);
        targetPanel.setMinimumSize(size);
        targetPanel.setMaximumSize(size);
    }

    /**
     * Size the referenced path section group panel.
     *
     * @param targetPanel JPanel
     * @param faderSectionCount int
     */
    private void sizePathSectionGroupPanel(final JPanel targetPanel, final int faderSectionCount)
    {
        // The calculation of width must be correlated with use of the PANEL_WIDTH_PER_FADER_SECTION
        // and INTERNAL_PADDING_WIDTH static fields.
        int paneWidth = (PANEL_WIDTH_PER_FADER_SECTION * faderSectionCount) + INTERNAL_PADDING_WIDTH;

        Dimension size = new Dimension(paneWidth, splitHeight);

        targetPanel.setPreferredSize(size);
        targetPanel.setMinimumSize(size);
        targetPanel.setMaximumSize(size);
    }

    /**
     * Size the referenced sub layer panel.
     *
     * @param targetPanel JPanel
     * @param faderSectionCount int
     */
    private void sizeSublayerPanel(final JPanel targetPanel, final int faderSectionCount)
    {
        // Content is a 5 pixel leading gap plus 234 per block (224 block + 10 gap). For 2 blocks
        // that is 473 pixels, inside this 491 pixel width.
        int width = (PANEL_WIDTH_PER_FADER_SECTION * faderSectionCount) + INTERNAL_PADDING_WIDTH;

        // The height of path section sub layer panels is derived from the path height.
        Dimension size = new Dimension(width, pathHeightManager.getPathHeight() - 5);
        targetPanel.setPreferredSize(size);
        targetPanel.setMinimumSize(size);
        targetPanel.setMaximumSize(size);
    }

    /**
     * Size the referenced path block panel.
     *
     * @param targetPanel JPanel
     */
    private void sizePathBlock(final JPanel targetPanel)
    {
        // 10 pixels narrower than a section, so the 10 pixel gap added after each block in the sub
        // layer brings each section back to 234.
        Dimension size = new Dimension(PANEL_WIDTH_PER_FADER_SECTION - 10,
                                       pathHeightManager.getShadowPathHeight());
        targetPanel.setSize(size);
        targetPanel.setPreferredSize(size);
        targetPanel.setMinimumSize(size);
        targetPanel.setMaximumSize(size);
    }

    /**
     * Size the rubber band selection panel.
     *
     * @param rubberBandSelectionPanel RubberBandSelectionPanel
     */
    private void sizeRubberBandPanel(final RubberBandSelectionPanel rubberBandSelectionPanel)
    {
        // Width adds INTERNAL_PADDING_WIDTH (23) per split label. With a total width of 2000 and 3
        // labels, that is 2069.
        Dimension size = new Dimension(layerWidthManager.getTotalWidth() +
                                      (splitController.getSplitLabelMap().size() * INTERNAL_PADDING_WIDTH),
                                      pathHeightManager.getLayerSelectPanelHeight());
        rubberBandSelectionPanel.setSize(size);
        rubberBandSelectionPanel.setPreferredSize(size);
        rubberBandSelectionPanel.setMinimumSize(size);
        rubberBandSelectionPanel.setMaximumSize(size);
    }

    /**
     * Move the vertical scroll bar according to the wheel movement.
     *
     * @param e MouseWheelEvent
     */
    public void mouseWheelMoved(final MouseWheelEvent e)
    {
        Adjustable adj = scrollPane.getVerticalScrollBar();

        // Each wheel unit moves one block increment. The unit increment set in layoutComponents
        // does not affect wheel scrolling here.
        int scroll = e.getUnitsToScroll() * adj.getBlockIncrement();

        // JScrollBar.setValue keeps the value within the bar's range, so large wheel moves stop at
        // either end.
        adj.setValue(adj.getValue() + scroll);

        // Repositions the split labels immediately after a wheel move.
        refreshSplitPanels(scrollPane.getVerticalScrollBar().getValue());
    }

    /**
     * Scroll horizontally to just before the first inaccessible split panel, or to the start
     * if there is none.
     */
    public void scrollToEnd()
    {
        // Keeps the current vertical position; only x changes.
        int ypos = (int) scrollPane.getViewport().getViewPosition().getY();

        int xpos = 0;

        JPanel firstInaccessibleSplitPanel = null;

        if(!inaccessiblePanelsList.isEmpty())
        {    
            // Index 0 is always a split panel, because globalModelChanged adds each inaccessible
            // split before its group panel. The list is created by globalModelChanged, so this
            // method must not run before the first model update.
            firstInaccessibleSplitPanel = inaccessiblePanelsList.get(0);
        }
        
        
        if(firstInaccessibleSplitPanel != null)
        {
            // Backs the view up by one path block width (234 - 10 = 224) so the last accessible
            // block stays in view left of the first inaccessible split. A split at x = 1200 gives
            // a view position of 976.
            xpos = firstInaccessibleSplitPanel.getX() - (PANEL_WIDTH_PER_FADER_SECTION - 10);
            
            // Clamps so a split near the left edge does not give a negative view position.
            xpos = xpos < 0 ? 0 : xpos;
        }
        
        scrollPane.getViewport().setViewPosition(new Point(xpos, ypos));

        revalidate();
    }
}
