/*
 * Abstract Swing panel that keeps one path panel per fader path key and rebuilds those panels when
 * fader setup controller events arrive. Collaborators are injected through setters. startup() then
 * lays out a header row over a body row. A full model update builds a panel for every key in the
 * model. A fragment update rebuilds only the listed keys, either by swapping each panel inside its
 * PathBlock or by re-registering the panels and asking pathSectionHolderPanel to rebuild.
 * activate() and cleanup() start and stop the controllers and the waiting glass pane, and
 * subclasses supply the concrete panel types.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.consolepc.config.jumptofader.view.JumpToFaderPopup;
import com.welvevia.consolepc.fadersetup.ActiveAction;
import com.welvevia.consolepc.fadersetup.SelectionState;
import com.welvevia.consolepc.fadersetup.controller.ConfirmationController;
import com.welvevia.consolepc.fadersetup.controller.FaderAssignmentResponseStatusController;
import com.welvevia.consolepc.fadersetup.controller.FaderSetupController;
import com.welvevia.consolepc.fadersetup.controller.LayerFilterController;
import com.welvevia.consolepc.fadersetup.controller.NewChannelController;
import com.welvevia.consolepc.fadersetup.controller.PathSelectionController;
import com.welvevia.consolepc.fadersetup.controller.RangeCheckController;
import com.welvevia.consolepc.fadersetup.model.AbstractPathModel;
import com.welvevia.consolepc.fadersetup.model.FaderSetupModel;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.Cleaner;
import com.welvevia.util.InfiniteProgressPanel;
import com.welvevia.util.collections.OrderedList;
import com.welvevia.util.collections.SimpleOrderedHashMap;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * this class is the mediator/manager for the JPanels in the Fadersetup and LayerFilterPanels.
 */

public abstract class FaderSetupView extends JPanel implements Cleaner, CEventListener {
    //TODO these should be defined elsewhere
    public static final int LAYER_SELECT_PANEL_WIDTH = 74;
    public static final Color DEFAULT_BACKGROUND_COLOUR = new Color(0x494949);
    private static final long serialVersionUID = -8176853260677483341L;
    /**
     * Horizontal offset, in pixels, at which showWaitingGlassPane places the progress panel; its
     * vertical position is always 0.
     */
    private static final int INFINITE_PROGRESS_PADDING = 66;


    /**
     * Maps each path key to the panel currently shown for it. getPanelKeyList casts this map to
     * OrderedList, so the cast relies on SimpleOrderedHashMap also being an OrderedList.
     */
    private final Map<PathKey, AbstractPathPanel> panelMap = new SimpleOrderedHashMap<PathKey, AbstractPathPanel>();

    private FaderSetupController faderSetupController;
    private FaderSetupModel faderSetupModel;
    private FaderNumberIndicator faderNumberIndicator;
    private JPanel layerSelectHeaderPanel;
    private LayerSelectHolderPanel layerSelectHolderPanel;
    private PathSectionHolderPanel pathSectionHolderPanel;
    private NewChannelController newChannelController;
    private FaderAssignmentResponseStatusController faderAssignmentResponseStatusController;
    private ConfirmationController confirmationController;
    private PathHeightManager pathHeightManager;
    private PathSelectionController pathSelectionController;
    private InfiniteProgressPanel infiniteProgressPanel;
    private RangeCheckController rangeCheckController;
    private FaderDrawPreview faderDrawPreview;

    /**
     * Model of the last panel built by a fragment update. snippetUpdate compares a one-key update
     * against it to skip a repeat repaint.
     */
    private AbstractPathModel lastModel;


    public FaderSetupView() {
        // Registered with the global focus manager, so Shift is tracked whichever component has
        // focus. pathSelectionController must already be set when the first Shift event arrives.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(new KeyEventPostProcessor() {
            public boolean postProcessKeyEvent(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
                    // A KEY_PRESSED event sets the flag; any other Shift event, such as
                    // KEY_RELEASED, clears it. Returning false below leaves the event unconsumed.
                    pathSelectionController.setShiftPressed(e.getID() == KeyEvent.KEY_PRESSED);
                }
                return false;
            }
        });

        // Client property read by the Substance look and feel as the colorization factor for this
        // panel.
        putClientProperty("substancelaf.colorizationFactor", 1.0);
        // BorderLayout lets layoutComponents put the header at NORTH and add the body without a
        // constraint, which places it at CENTER.
        setLayout(new BorderLayout());
    }

    /**
     * Must be called after model/views etc are set
     */
    public void startup() {
        // layoutComponents dereferences the header, indicator and holder panels, so their setters
        // must be called before this.
        layoutComponents();
    }

    /**
     * the event indicates that the fader model has changed so create a set
     * of paths based on the Faders in the model. Note local copies of the fader info
     * are not kept, the majority of the path will be fetched from the model on demand.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Event types are matched by identity against the controllers' constants; any other type
        // is ignored.
        if (FaderSetupController.FADERSETUP_FADER_MODEL_UPDATED == eventType) {
            faderModelChanged();
        } else if (FaderSetupController.FADERSETUP_FADER_FOLLOWS_SURFACE == eventType) {
            // Only while jumping is enabled: the popup is disposed, range checking is switched on
            // and the view scrolls to the faders named in the closure.
            if (JumpToFaderPopup.isJumpingEnabled()) {
                JumpToFaderPopup.disposeInstance();
                rangeCheckController.setRangeCheckActive(true);
                // The closure must be a List of PathKey; the cast is unchecked.
                final List<PathKey> pathKeyList = (List<PathKey>) closure;
                // scrollToSelectedFader returns a Runnable that invokeLater runs later on the
                // event dispatch thread.
                SwingUtilities.invokeLater(faderDrawPreview.scrollToSelectedFader(pathKeyList));
            }

        } else if (FaderSetupController.FADERSETUP_FADER_MODEL_FRAGMENT_UPDATED == eventType) {
            // The closure holds the keys of the changed paths and is cast to a List of PathKey in
            // snippetUpdate.
            snippetUpdate(closure);
        } else if (LayerFilterController.LAYER_FILTER_MODEL_UPDATED == eventType) {

        }
    }

    /**
     * The code below is a maintainance nightmare, but unfortunately its necessary as the state of the fadersetup is
     * not 100% clean and some separate logic is required to speed up the performance of the gui.
     *
     * @param closure
     */
    private void snippetUpdate(Object closure) {
        //should either be 1 or many
        List<PathKey> snippets = (List<PathKey>) closure;

        // An empty list counts as a multi-key update and is never treated as a repeat.
        int snippetsSize = snippets.size();
        boolean sameAsLastMessage = false;

        // Check if size is one and is the same as the last message sent from l2
        if (snippetsSize == 1) {
            AbstractPathModel newPathModel = faderSetupModel.getPathModel(snippets.get(0));
            // Depends on AbstractPathModel.equals; lastModel is null before the first fragment
            // update.
            sameAsLastMessage = newPathModel.equals(lastModel);
        }

        // Checks if a path width change is large enough to warrent repainting the full screen
        boolean widthChange = pathHeightManager.isMaxWidthChange(getGraphics());

        // If the width has not changed and the message is the same type just return straight away as a optimisation
        // to improve performance
        if (!widthChange && sameAsLastMessage) {
            // Example: a one-key update whose model equals the previous one, with no large width
            // change, returns here and repaints nothing.
            return;
        }

        // Gets the number of channels across all layers with patched resources
        int labelsSize = faderSetupController.getAllPatchedResourceLabels().size();

        // Used to determine if the entire screen should be repainted or individual elements.  This is mainly for
        // the error handling (if an individual parts are not repainted
        boolean fullRefresh = widthChange || labelsSize == snippetsSize;

        // Example: with 48 patched labels, a 48-key fragment goes to the full rebuild and a 3-key
        // fragment goes to the individual swap. A width change forces the full rebuild for any
        // count.
        if (fullRefresh) {
            snippetUpdateFullScreenRepainting(snippets);
        } else {
            snippetUpdateIndividualRepainting(snippets);
        }
    }

    /**
     * Repaints any changes in the message.
     *
     * @param snippets the list of faders ot be updates
     */
    private void snippetUpdateIndividualRepainting(List<PathKey> snippets) {
        // Each key must already have a panel whose parent is a PathBlock, because the replacement
        // goes into that same slot.
        for (PathKey key : snippets) {
            AbstractPathPanel currentPanel = panelMap.get(key);
            PathBlock currentBlock = (PathBlock) currentPanel.getParent();
            AbstractPathModel pathMod = faderSetupModel.getPathModel(key);

            // After the loop this holds the model of the last key in the list.
            lastModel = pathMod;

            AbstractPathPanel panel;
            // Empty path models get an empty panel, and all others get a full path panel.
            if (!pathMod.isEmpty()) {
                panel = createPathPanel();
            } else {
                panel = createEmptyPathPanel();
            }
            panel.setModel(pathMod);

            panel.setPathKey(key);
            // setModel and setPathKey run before setup(), so setup can read both.
            panel.setup();

            // The block is updated after the swap so its layout picks up the new child.
            currentBlock.replaceComponent(currentPanel, panel);
            currentBlock.updateView();
            panel.updateView();
            // The old panel is overwritten in the map, so later lookups return the new one.
            panelMap.put(key, panel);
            if (WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_VIEW).isDebugEnabled()) {
                WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_VIEW).debug("snippetUpdate " + key + "  " + pathMod + "\n");
            }
        }
        // New panels start without preview marks, so these are restored for any clone or move in
        // progress.
        addPreviewIfActionInProgress();

        repaint();
    }

    /**
     * Repaints the panels by just removing all panels and re-adding them.  This will keep the
     * panelMap in the correct order required for testing
     *
     * @param snippets the list of paths to be repainted
     */
    private void snippetUpdateFullScreenRepainting(List<PathKey> snippets) {

        // Rebuilds every listed panel and registers it in panelMap before pathSectionHolderPanel
        // rebuilds the screen.
        for (PathKey key : snippets) { //global fader paint
            AbstractPathModel pathMod = faderSetupModel.getPathModel(key);

            lastModel = pathMod;

            AbstractPathPanel panel;
            if (!pathMod.isEmpty()) {
                panel = createPathPanel();
            } else {
                panel = createEmptyPathPanel();
            }
            panel.setModel(pathMod);
            panel.setPathKey(key);
            panel.setup();
            panel.updateView();

            panelMap.remove(key);
            panelMap.put(key, panel);

            if (WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_VIEW).isDebugEnabled()) {
                WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_VIEW).debug("snippetUpdate " + key + "  " + pathMod + "\n");
            }
        }
        // This runs only after all listed panels are in panelMap.
        pathSectionHolderPanel.globalModelChanged();

        // New panels start unselected, so each from-selection key is selected again on both its
        // model and its panel.
        for (PathKey pathKey : pathSelectionController.getFromSelections()) {
            setPanelSelected(pathKey, true);
        }

        // Centres on the first from-selection, if one exists.
        centralizedSelectedPathPanel(pathSelectionController.getFirstFromSelection());
    }


    private void centralizedSelectedPathPanel(final PathKey key) {
        // A null key, meaning nothing is selected, does nothing.
        if (key != null) {
            SwingUtilities.invokeLater(new Runnable() { //lock down the gui. Wait for the repaint that follows after a required scroll.
                public void run() {
                    // The key must still have a panel when this runs later.
                    getPanel(key).scrollRectToCentre();
                    pathSelectionController.doFirstSelection();
                }

            });
        }
    }


    private void addPreviewIfActionInProgress() {
        // Applies only to a clone or move that already has at least one destination selected.
        if ((pathSelectionController.getActionInProgress() == ActiveAction.CLONE ||
                 pathSelectionController.getActionInProgress() == ActiveAction.MOVE) &&
               pathSelectionController.getFirstToSelection() != null) {

            for (PathKey key : pathSelectionController.getToSelections()) {
                // Each destination panel gets the preview mode the controller works out for that
                // key.
                getPanel(key).setPreview(pathSelectionController.determinePreviewMode(key));
            }
            // Passes the current action back to the controller, so it is applied again after the
            // panels have been replaced.
            pathSelectionController.setActionInProgress(pathSelectionController.getActionInProgress());
        }
    }

    public boolean containsPanel(PathKey key) {
        return panelMap.containsKey(key);
    }

    public AbstractPathPanel getPanel(PathKey key) {
        return panelMap.get(key);
    }

    public List<PathKey> getPanelKeyList() {
        // Raw cast that relies on panelMap's concrete type; the keys come back in that map's
        // order.
        OrderedList<PathKey> panelList = (OrderedList) panelMap;

        return panelList.getKeyList();
    }

    /**
     * This setter and those below store collaborators without checks. They must all be called
     * before startup(), activate() or any event.
     */
    public void setFaderSetupModel(FaderSetupModel faderSetupModel) {
        this.faderSetupModel = faderSetupModel;
    }

    public void setFaderSetupController(FaderSetupController faderSetupController) {
        this.faderSetupController = faderSetupController;
    }


    public void setFaderNumberIndicator(FaderNumberIndicator faderNumberIndicator) {
        this.faderNumberIndicator = faderNumberIndicator;
    }

    public void setLayerSelectHeaderPanel(JPanel layerSelectHeaderPanel) {
        this.layerSelectHeaderPanel = layerSelectHeaderPanel;
    }

    public void setLayerSelectHolderPanel(LayerSelectHolderPanel layerSelectHolderPanel) {
        this.layerSelectHolderPanel = layerSelectHolderPanel;
    }

    public void setPathSectionHolderPanel(PathSectionHolderPanel pathSectionHolderPanel) {
        this.pathSectionHolderPanel = pathSectionHolderPanel;
    }

    public void setNewChannelController(NewChannelController newChannelController) {
        this.newChannelController = newChannelController;
    }

    public void setFaderAssignmentResponseStatusController(FaderAssignmentResponseStatusController faderAssignmentResponseStatusController) {
        this.faderAssignmentResponseStatusController = faderAssignmentResponseStatusController;
    }

    public void setConfirmationController(ConfirmationController confirmationController) {
        this.confirmationController = confirmationController;
    }

    public void setPathHeightManager(PathHeightManager pathHeightManager) {
        this.pathHeightManager = pathHeightManager;
    }

    public void setPathSelectionController(PathSelectionController pathSelectionController) {
        this.pathSelectionController = pathSelectionController;
    }

    public void setRangeCheckController(RangeCheckController rangeCheckController) {
        this.rangeCheckController = rangeCheckController;
    }

    /**
     * Called once for each panel built; each call must return a new instance, because a Swing
     * component can sit in only one container.
     */
    protected abstract PathPanel createPathPanel();

    protected abstract EmptyPathPanel createEmptyPathPanel();

    /**
     * Called each time showWaitingGlassPane shows the glass pane.
     */
    protected abstract InfiniteProgressPanel createInfiniteProgressPanel();

    private void faderModelChanged() {
        // Locks the model so that the key list and the path models are read together against any
        // other code that locks the same model.
        synchronized (faderSetupModel) {
            for (PathKey key : faderSetupModel.getPathKeyList()) {
                AbstractPathModel pathMod = faderSetupModel.getPathModel(key);
                AbstractPathPanel panel;
                if (!pathMod.isEmpty()) {
                    panel = createPathPanel();
                } else {
                    panel = createEmptyPathPanel();
                }
                panel.setModel(pathMod);
                panel.setPathKey(key);
                // Panels here get only their model and key, with no setup() or updateView() call;
                // an existing key's panel is overwritten.
                panelMap.put(key, panel);
                if (WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_VIEW).isDebugEnabled()) {
                    WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_VIEW).debug("FaderModelChange " + key + " " + pathMod + "\n");
                }
            }
        }
    }

    private void layoutComponents() {
        // Preferred, minimum and maximum sizes are all 74 by 22, so BoxLayout neither stretches
        // nor shrinks this panel.
        layerSelectHeaderPanel.setPreferredSize(new Dimension(LAYER_SELECT_PANEL_WIDTH, 22));
        layerSelectHeaderPanel.setMinimumSize(new Dimension(LAYER_SELECT_PANEL_WIDTH, 22));
        layerSelectHeaderPanel.setMaximumSize(new Dimension(LAYER_SELECT_PANEL_WIDTH, 22));

        JLabel layerHeaderText = new JLabel();

        // The text is rendered to an image and shown as the label's icon, not as label text.
        layerHeaderText.setIcon(new ImageIcon(TextRenderHelper.renderText(
              "Layer", TextStyle.WHITE_TEXT_BLACK_SHADOW_12)));

        LayerHeaderPanel layerHeaderPanel = new LayerHeaderPanel();
        // A null layout lets the label keep the absolute bounds set below, a 40 by 20 area
        // starting 20 pixels in.
        layerHeaderPanel.setLayout(null);


        layerHeaderPanel.add(layerHeaderText);
        layerHeaderPanel.setOpaque(false);

        layerHeaderText.setBounds(20, 0, 40, 20);

        layerSelectHeaderPanel.setLayout(new BoxLayout(layerSelectHeaderPanel, BoxLayout.PAGE_AXIS));
        layerSelectHeaderPanel.add(layerHeaderPanel);

        JPanel mainHeaderPanel = new JPanel();
        mainHeaderPanel.setLayout(new BoxLayout(mainHeaderPanel, BoxLayout.X_AXIS));

        mainHeaderPanel.add(layerSelectHeaderPanel);
        mainHeaderPanel.add(faderNumberIndicator);
        // Glue takes up spare width, so the header items stay packed to the left.
        mainHeaderPanel.add(Box.createHorizontalGlue());

        add(mainHeaderPanel, BorderLayout.NORTH);

        JPanel mainBodyPanel = new JPanel();
        mainBodyPanel.setLayout(new BoxLayout(mainBodyPanel, BoxLayout.X_AXIS));

        // Top alignment lines up the two body columns at their top edges when their heights
        // differ.
        layerSelectHolderPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        pathSectionHolderPanel.setAlignmentY(Component.TOP_ALIGNMENT);

        mainBodyPanel.add(layerSelectHolderPanel);
        mainBodyPanel.add(pathSectionHolderPanel);

        // Added without a constraint, so BorderLayout places the body at CENTER below the header.
        add(mainBodyPanel);
    }

    /**
     * Keys without a panel are skipped. Only the panel's flag is cleared, not the model's, unlike
     * setPanelSelected.
     */
    public void deselectCurrentSelections(List<PathKey> currentSelections) {
        for (PathKey pathKey : currentSelections) {
            if (panelMap.containsKey(pathKey)) {
                AbstractPathPanel panel = panelMap.get(pathKey);
                panel.setSelected(false);
                panel.repaint();
            }
        }
    }

    /**
     * revalidate() comes before repaint() so a size change is laid out before the panel is
     * painted.
     */
    public void repaintSelections(List<PathKey> currentSelections) {
        for (PathKey pathKey : currentSelections) {
            if (panelMap.containsKey(pathKey)) {
                AbstractPathPanel panel = panelMap.get(pathKey);
                panel.revalidate();
                panel.repaint();
            }
        }
    }

    /**
     * Returns the panels in the order of the input keys and skips keys with no panel; an empty
     * input gives an empty list.
     */
    public List<AbstractPathPanel> getPanelsFromKeys(List<PathKey> currentSelections) {
        List<AbstractPathPanel> pathPanels = new ArrayList<AbstractPathPanel>();

        for (PathKey pathKey : currentSelections) {
            if (panelMap.containsKey(pathKey)) {
                pathPanels.add(panelMap.get(pathKey));
            }
        }

        return pathPanels;
    }

    /**
     * Every key must have a panel, since getPanel's result is used directly.
     */
    public void dimMovingFaders(List<PathKey> fromFaders) {
        for (PathKey key : fromFaders) {
            AbstractPathPanel panel = getPanel(key);
            panel.setMoving(true);
            panel.updateView();
            panel.repaint();
        }
    }

    /**
     * Undoes dimMovingFaders for the same keys, with the same requirement that each key has a
     * panel.
     */
    public void removeMovingFromFaders(List<PathKey> fromFaders) {
        for (PathKey key : fromFaders) {
            AbstractPathPanel panel = getPanel(key);
            panel.setMoving(false);
            panel.updateView();
            panel.repaint();
        }
    }

    /**
     * Sets the flag on both the model and the panel, each only when it exists; faderSetupModel
     * itself must be set.
     */
    public void setPanelSelected(PathKey key, boolean isSelected) {
        //model or view may be set to null so both are checked to prevent null pointer exceptions
        AbstractPathModel abstractPathModel = faderSetupModel.getPathModel(key);
        if (abstractPathModel != null) {
            abstractPathModel.setSelected(isSelected);
        }

        AbstractPathPanel panel = getPanel(key);

        if (panel != null) {
            panel.setSelected(isSelected);
            panel.updateView();
        }
    }


    public void activate() {
        // The waiting glass pane is shown before the controllers start.
        showWaitingGlassPane();
        faderSetupController.activate();
        newChannelController.activate();
        faderAssignmentResponseStatusController.activate();
        confirmationController.activate();

    }

    private void showWaitingGlassPane() {
        // Does nothing unless the controller reports isUseMCS().
        if (faderSetupController.isUseMCS()) {

            // A progress panel left from an earlier call is stopped and removed before a new one
            // replaces it.
            if (infiniteProgressPanel != null) {
                infiniteProgressPanel.stop();
                WelveviaGlassPaneManager.instance().remove(infiniteProgressPanel);
                WelveviaGlassPaneManager.instance().hideGlass();
            }
            infiniteProgressPanel = createInfiniteProgressPanel();
            pathSectionHolderPanel.setInfiniteProgressPanel(infiniteProgressPanel);
            // Covers this view's current size, offset to the right by INFINITE_PROGRESS_PADDING.
            infiniteProgressPanel.setSize(new Dimension(getSize()));
            Point screenPosition = new Point(INFINITE_PROGRESS_PADDING, 0);
            infiniteProgressPanel.setLocation(screenPosition);
            infiniteProgressPanel.start();
            WelveviaGlassPaneManager.instance().add(infiniteProgressPanel);
            WelveviaGlassPaneManager.instance().showGlass();
        }
    }

    public void cleanup() {
        // Selection goes back to the first-selection state with no action in progress before the
        // controllers are cleaned up.
        pathSelectionController.changeSelectionState(SelectionState.FIRST_SELECTION);
        pathSelectionController.setActionInProgress(ActiveAction.NONE);
        faderSetupController.cleanup();
        newChannelController.cleanup();
        faderAssignmentResponseStatusController.cleanup();
        confirmationController.cleanup();
        // Stops and hides any progress panel still showing from activate().
        if (infiniteProgressPanel != null) {
            infiniteProgressPanel.stop();
            WelveviaGlassPaneManager.instance().remove(infiniteProgressPanel);
            WelveviaGlassPaneManager.instance().hideGlass();
        }
    }


    public void setFaderDrawPreview(FaderDrawPreview faderDrawPreview) {


        this.faderDrawPreview = faderDrawPreview;
    }

}
