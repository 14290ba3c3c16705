package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.consolepc.fadersetup.ActiveAction;
import com.welvevia.consolepc.fadersetup.OverlayPanelType;
import com.welvevia.consolepc.fadersetup.PreviewMode;
import com.welvevia.consolepc.fadersetup.SelectionState;
import com.welvevia.consolepc.fadersetup.model.AbstractPathModel;
import com.welvevia.consolepc.fadersetup.model.FaderSelectionModel;
import com.welvevia.consolepc.fadersetup.model.FaderSetupModel;
import com.welvevia.consolepc.fadersetup.model.FaderSetupModel.SubLayer;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.consolepc.fadersetup.view.AbstractPathPanel;
import com.welvevia.consolepc.fadersetup.view.ButtonOverlayPanelFactory;
import com.welvevia.consolepc.fadersetup.view.FaderSetupView;
import com.welvevia.consolepc.fadersetup.view.FullShadowPanel;
import com.welvevia.consolepc.fadersetup.view.LayerSelectPanel;
import com.welvevia.consolepc.fadersetup.view.PathSectionHolderPanel;
import com.welvevia.consolepc.fadersetup.view.PreviewPanelFactory;
import com.welvevia.consolepc.fadersetup.view.TransientIndicatorManager;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

/**
 * This class handles what to do with selections of areas on a Fader Setup Screen.
 * Selection handling varies according to context:
 * 
 * First selection involves either selecting a path or paths, for move, delete or clone, 
 * selecting an empty location to add a path, or selecting one of the
 * LayerSelectPanels (ex. 1.A) to select a range.
 * In the case of no path in the selection only the "new" button will appear.
 * 
 * Second selection allows to select where to move or clone to.
 */
public class PathSelectionController extends SwingEventNotifier implements ActionListener
{
    public static final EventType PATH_LOCATION_MOUSE_ENTERED = 
            new DefaultEventType();
    public static final EventType PATH_LOCATION_MOUSE_EXITED = 
            new DefaultEventType();
    
    public static final String LAYER_A_COMMAND = "A";
    public static final String LAYER_B_COMMAND = "B";
    
    private FaderSelectionModel faderSelectionModel;
    private SelectionState selectionState = SelectionState.FIRST_SELECTION;
    private ActiveAction actionInProgress = ActiveAction.NONE;
    private FaderSetupModel faderSetupModel;
    private FaderSetupView faderSetupView;
    private FaderSetupController faderSetupController;
    private PathSectionHolderPanel pathSectionHolderPanel;
    private ButtonOverlayPanelFactory overlayPanelFactory;
    private PreviewPanelFactory previewPanelFactory;
    private TransientIndicatorManager transientIndicatorManager;
    private final List<LayerSelectPanel> layerSelectPanelList =
            new ArrayList<LayerSelectPanel>();
    private boolean shiftPressed;
    
    
    /**
     * Handles all the layer select buttons, staying agnostic about
     * which panel it comes from
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        if (!command.contains("_")) 
        {
            if (WelveviaLogger
                    .isErrorEnabled(LoggingCategory.FADER_SETUP))
            {
                WelveviaLogger.error(LoggingCategory.FADER_SETUP, 
                        "Unrecognized command string (expected number_layer) : " + command);
            }
            return;
        }

        String[] commandElements;
        Integer layer;
        try
        {
            // command is of the form number_layer
            commandElements = command.split("_");
            // Only the number part is parsed. For example, "3_B" gives layer 3 and suffix "B",
            // while a non-numeric number part is caught below.
            layer = Integer.parseInt(commandElements[0]);
        }
        catch (NumberFormatException ex)
        {
            if (WelveviaLogger
                    .isErrorEnabled(LoggingCategory.FADER_SETUP)) 
            {
                WelveviaLogger.error(LoggingCategory.FADER_SETUP, 
                        "Unrecognized command string (expected number_layer) : " 
                        + command);
            }
            return;
        }

        // The suffix must equal LAYER_A_COMMAND or LAYER_B_COMMAND exactly; anything else is
        // logged and ignored.
        if (commandElements[1].equals(LAYER_A_COMMAND))
        {
            if (WelveviaLogger
                    .isDebugEnabled(LoggingCategory.FADER_SETUP)) 
            {
                WelveviaLogger.debug(LoggingCategory.FADER_SETUP, 
                        "got select event for " + layer + ":A");
            }
            doLayerSelection(layer, SubLayer.LAYER_A);
        }
        else if (commandElements[1].equals(LAYER_B_COMMAND))
        {
            if (WelveviaLogger
                    .isDebugEnabled(LoggingCategory.FADER_SETUP)) 
            {
                WelveviaLogger.debug(LoggingCategory.FADER_SETUP, 
                        "got select event for " + layer + ":B");
            }
            doLayerSelection(layer, SubLayer.LAYER_B);
        }
        else
        {
            if (WelveviaLogger
                    .isErrorEnabled(LoggingCategory.FADER_SETUP)) 
            {
                WelveviaLogger.error(LoggingCategory.FADER_SETUP, 
                        "Unrecognized actionCommand from : " + e.getSource());
            }
        }       
    }
    
    /**
     * @return the shiftPressed
     */
    public boolean isShiftPressed()
    {
        return shiftPressed;
    }

    /**
     * @param shiftPressed the shiftPressed to set
     */
    public void setShiftPressed(boolean shiftPressed)
    {
        this.shiftPressed = shiftPressed;
    }
    
    /**
     * Deselect currently selected from and to selections.
     */
    public void deselectCurrentSelections()
    {
        deselectSelections(faderSelectionModel.getCurrentSelections());
    }
    
    /**
     * Deselect currently selected from selections
     * @return the from selections that were deselected
     */
    public List<PathKey> deselectFromSelections()
    {
        List<PathKey> result = faderSelectionModel.getFromSelections();
        // Deselects in the view only; the model's from selections are not cleared here.
        deselectSelections(result);
        return result;
    }
    
    /**
     * Deselect currently selected to selections
     */
    void deselectToSelections()
    {
        deselectSelections(faderSelectionModel.getToSelections());
    }

    private void deselectSelections(List<PathKey> list)
    {
        faderSetupView.deselectCurrentSelections(list);
    }
    
    public void repaintSelections(List<PathKey> list)
    {
        faderSetupView.repaintSelections(list);
    }
    
    /**
     * Add a key as a from selection (current, not moving or cloning)
     * @param pathKey
     */
    public void addFromSelection(PathKey pathKey)
    {
        faderSelectionModel.addFromSelection(pathKey);
    }
    
    /**
     * Remove a key as a from selection (current, not moving or cloning)
     * @param pathKey
     */
    void removeFromSelection(PathKey pathKey)
    {
        faderSelectionModel.removeFromSelection(pathKey);
    }
    
    /**
     * Add a key as a to selection (moving or cloning target, where an action might complete)
     * @param pathKey
     */
    public void addToSelection(PathKey pathKey)
    {
        faderSelectionModel.addToSelection(pathKey);
    }
    
    /**
     * Add keys as to selections (moving or cloning target, where an action might complete)
     * @param pathKeys
     */
    void addToSelections(List<PathKey> pathKeys)
    {
        for (PathKey key : pathKeys)
        {
            faderSelectionModel.addToSelection(key);
        }
    }
    
    /**
     * Remove a key as a to selection (moving or cloning target, where an action might complete)
     * @param pathKey
     */
    void removeToSelection(PathKey pathKey)
    {
        faderSelectionModel.removeToSelection(pathKey);
    }
    
    public void clearFromSelections()
    {
        faderSelectionModel.clearFromSelections();
    }
    
    public void clearToSelections()
    {
        faderSelectionModel.clearToSelections();
    }
    
    public List<PathKey> getFromSelections()
    {
        return faderSelectionModel.getFromSelections();
    }
    
    public List<PathKey> getToSelections()
    {
        return faderSelectionModel.getToSelections();
    }
    
    public boolean getFromSelectionsEmpty()
    {
        return faderSelectionModel.getFromSelections().isEmpty();
    }
    
    public boolean getToSelectionsEmpty()
    {
        return faderSelectionModel.getToSelections().isEmpty();
    }
    
    public boolean isSelectionWidthOverrun()
    {
        // Example: with 3 configured fader sections the limit is 24, so an A/B selection of 50
        // keys (width 25) overruns while 48 keys do not.
        return getFromSelectionWidth() > 
                faderSetupModel.getFaderSectionsInConfigCount() * FaderSetupModel.PANEL_FADER_COUNT;
    }
    
    public PathKey getFirstFromSelection()
    {
        return faderSelectionModel.getFirstFromSelection();
    }
    
    public PathKey getFirstToSelection()
    {
        return faderSelectionModel.getFirstToSelection();
    }
    
    public void addLayerSelectPanel(LayerSelectPanel layerSelectPan)
    {
        layerSelectPanelList.add(layerSelectPan);
    }
    
    /**
     * Pick the overlay panel type for the current selection state and action
     * @return 
     */
    private OverlayPanelType decideOnRequiredPanelType()
    {
        // The order of tests matters. Inaccessibility is checked before pairing, so a selection
        // touching an inaccessible location never offers clone or pair. An empty selection there
        // gets no overlay at all. Pairable is tested before paired.
        OverlayPanelType overlayPanelType = OverlayPanelType.NOT_REQUIRED;
        List<PathKey> selectionList;
        switch(selectionState)
        {
            case FIRST_SELECTION:
                selectionList = faderSelectionModel.getFromSelections();
                // Keys with no model are skipped by both checks, so an empty list has no path,
                // counts as accessible and gets NEW.
                if (!hasPath(selectionList) && !isWithinInaccessible(selectionList))
                {
                   overlayPanelType = OverlayPanelType.NEW;
                }
                else if (!hasPath(selectionList) && isWithinInaccessible(selectionList))
                { 
                    overlayPanelType = OverlayPanelType.NOT_REQUIRED;                   
                }
                else if (isWithinInaccessible(selectionList))
                { 
                    overlayPanelType = OverlayPanelType.MOVE_DELETE;                   
                }
                else if (isPairable(selectionList))
                {
                    overlayPanelType = OverlayPanelType.CLONE_MOVE_DELETE_PAIR; 
                }
                else if (isPaired(selectionList))
                {
                    overlayPanelType = OverlayPanelType.CLONE_MOVE_DELETE_UNPAIR;
                }
                else
                {
                    overlayPanelType = OverlayPanelType.CLONE_MOVE_DELETE;
                }
                break;
            case SECOND_SELECTION:
                selectionList = faderSelectionModel.getToSelections();
                switch (actionInProgress)
                {
                    case MOVE:
                        // For a move, accessibility is judged on the source, not the target. An
                        // inaccessible source offers only MOVE_CONFIRM, whatever the target holds.
                        boolean inaccessible = 
                                isWithinInaccessible(faderSelectionModel.getFromSelections());
                        if (!hasPath(selectionList) && !inaccessible)
                        {
                            overlayPanelType = OverlayPanelType.SWAP_CONFIRM;
                        }
                        else if (inaccessible)
                        {
                            overlayPanelType = OverlayPanelType.MOVE_CONFIRM;                            
                        }
                        else
                        {
                            overlayPanelType = OverlayPanelType.MOVE_SWAP_CONFIRM;
                        }
                        break;
                    case CLONE:
                        if (!hasPath(selectionList))
                        {
                            overlayPanelType = OverlayPanelType.CLONE_CONFIRM;
                        }
                        else
                        {
                            overlayPanelType = OverlayPanelType.CLONE_OVERWRITE;
                        }
                        break;
                    case PAIR:
                        // should have one path in selection
                        if (isPairable(selectionList))
                        {
                            // isPairable needs exactly one key whose model is pairable and not yet
                            // paired.
                            overlayPanelType = OverlayPanelType.PAIR_CONFIRM_ENABLED;
                        }
                        else
                        {
                            overlayPanelType = OverlayPanelType.PAIR_CONFIRM_DISABLED;
                        }
                        break;
                    // Any other action leaves NOT_REQUIRED.
                    default:
                        
                }
                break;
            default:
                
        }
        
        return overlayPanelType;
    }
    
    /**
     * Returns true if any of the keys in the list of PathKeys specify a location where there is an existing path.
     * @param selectionList
     * @return 
     */
    private boolean hasPath(List<PathKey> selectionList)
    {
        boolean hasPath = false;
        for (PathKey pathKey : selectionList)
        {
            AbstractPathModel model = faderSetupModel.getPathModel(pathKey);
            // A key with no model counts as an empty location.
            if ((model != null) && (!model.isEmpty()))
            {
                hasPath = true;
            }
        }
        return hasPath;
    }
    
    private boolean isPairable(List<PathKey> selectionList)
    {
        // The single key must have a model, as it is used without a null check.
        if (selectionList.size() != 1)
        {
            return false;
        }
        AbstractPathModel model = faderSetupModel.getPathModel(selectionList.get(0));
        return model.isPairable() && !model.isPaired();  // pairable, but not already paired
    }
    
    private boolean isPaired(List<PathKey> selectionList)
    {
        for (PathKey pathKey : selectionList)
        {
            AbstractPathModel model = faderSetupModel.getPathModel(pathKey);
            if (model.isPaired())
            {
                return true;  // any one will do
            }
        }
        return false; 
    }
    
    /**
     * Returns true if any of the keys in the list of PathKeys specify a location that is out of the config.
     * @param selectionList
     * @return 
     */
    private boolean isWithinInaccessible(List<PathKey> selectionList)
    {
        for (PathKey pathKey : selectionList)
        {
            AbstractPathModel model = faderSetupModel.getPathModel(pathKey);
            if ((model != null) && (!model.isAccessible()))
            {
                return true;
            }
        }
        return false;
    }
    
    public void changeSelectionState(SelectionState selectionState)
    {
        changeSelectionState(selectionState, false);
    }

    /**
     * optimize is passed through to the panel removal calls. setSelectionState, by contrast, only
     * records the state without touching the view.
     */
    public void changeSelectionState(SelectionState selectionState, boolean optimize)
    {
        this.selectionState = selectionState;
        switch(selectionState)
        {
            case FIRST_SELECTION:
                // clear everything out
                deselectCurrentSelections();
                // The view deselection and removeMovingFromFaders read the from selections, so
                // they run before clearFromSelections. removePreviews reads the to selections, so
                // it runs before clearToSelections.
                faderSetupView.removeMovingFromFaders(faderSelectionModel.getFromSelections());
                clearFromSelections();
                removePreviews();
                clearToSelections();
                pathSectionHolderPanel.removeComponentFromLayer(optimize);
                pathSectionHolderPanel.removeComponentsFromShadowPanel(optimize);
                for (LayerSelectPanel lsp : layerSelectPanelList)
                {
                    lsp.enableButtons();
                }
                removeAnts();
                break;
            case SECOND_SELECTION:
                removePreviews();
                clearToSelections();
                pathSectionHolderPanel.removeComponentFromLayer(optimize);
                pathSectionHolderPanel.removeComponentsFromShadowPanel(optimize);
                // From selections must not be empty here, since isFullSublayerSelect reads the
                // first key. A full sublayer leaves every layer button enabled; otherwise all are
                // disabled.
                if (isFullSublayerSelect(faderSelectionModel.getFromSelections()))
                {
                    for (LayerSelectPanel lsp : layerSelectPanelList)
                    {
                        lsp.enableButtons();
                    }
                }
                else // some, none (new) get everything disabled
                {
                    for (LayerSelectPanel lsp : layerSelectPanelList)
                    {
                        lsp.disableButtons();
                    }
                }
                break;
        }
    }
    
    /**
     * Clears the preview mode on all panels in the to selection list
     */
    private void removePreviews()
    {
        for (PathKey pathKey : faderSelectionModel.getToSelections())
        {
            if (faderSetupView.containsPanel(pathKey))
            {
                AbstractPathPanel panel = faderSetupView.getPanel(pathKey);
                panel.setPreview(PreviewMode.NONE);
            }
        }
    }

    public void setSelectionState(SelectionState selectionState)
    {
        this.selectionState = selectionState;
    }

    public SelectionState getSelectionState()
    {
        return selectionState;
    }
    
    /**
     * Shows the overlay for the from selection, replacing any overlay already in the layer. When
     * no overlay applies, such as for an empty selection of inaccessible locations, the whole
     * selection is reset.
     */
    public void doFirstSelection()
    {
        OverlayPanelType overlayPanelType = decideOnRequiredPanelType();
        if (overlayPanelType != OverlayPanelType.NOT_REQUIRED)
        {
            List<PathKey> fromList = faderSelectionModel.getFromSelections();
            List<AbstractPathPanel> panelList = faderSetupView.getPanelsFromKeys(fromList);
            // No overlay is added when none of the keys has a panel in the view.
            if (!panelList.isEmpty())
            {
                JPanel panel = 
                        overlayPanelFactory.getOverlayPanel(overlayPanelType, panelList);
                pathSectionHolderPanel.removeComponentFromLayer();
                pathSectionHolderPanel.addComponentToLayer(panel);
            }
        }
        else
        {
            changeSelectionState(SelectionState.FIRST_SELECTION);
        }
    }
    
    /**
     * Adds an overlay only for a non-empty target and does not remove an earlier one, so callers
     * clear the layer first.
     */
    public void doSecondSelection()
    {
        OverlayPanelType overlayPanelType = decideOnRequiredPanelType();
        List<PathKey> toList = faderSelectionModel.getToSelections();
        if ((toList.size() > 0) && 
                !OverlayPanelType.NOT_REQUIRED.equals(overlayPanelType))
        {
            List<AbstractPathPanel> panelList = faderSetupView.getPanelsFromKeys(toList);
            JPanel panel = overlayPanelFactory.getOverlayPanel(overlayPanelType, panelList);
            pathSectionHolderPanel.addComponentToLayer(panel);
        }
        // the selection is assumed valid here, so transient messages can go
        removeTransients();
    }

    public void setFaderSelectionModel(
            FaderSelectionModel faderSelectionModel)
    {
        this.faderSelectionModel = faderSelectionModel;
    }

    public void setActiveHandler(OverlayButtonHandler buttonHandler)
    {

    }

    public void setFaderSetupModel(FaderSetupModel faderSetupModel)
    {
        this.faderSetupModel = faderSetupModel;
    }

    public void setFaderSetupView(FaderSetupView faderSetupView)
    {
        this.faderSetupView = faderSetupView;
    }

    public void setPathSectionHolderPanel(
            PathSectionHolderPanel pathSectionHolderPanel)
    {
        this.pathSectionHolderPanel = pathSectionHolderPanel;
    }

    public void setFaderSetupController(
            FaderSetupController faderSetupController)
    {
        this.faderSetupController = faderSetupController;
    }
    
    /**
     * MOVE dims the source faders, while CLONE and PAIR draw marching ants from the first to the
     * last from selection. Effects of an earlier action are not undone here; returning to
     * FIRST_SELECTION removes both.
     */
    public void setActionInProgress(ActiveAction actionInProgress)
    {
        this.actionInProgress = actionInProgress;
        switch (actionInProgress)
        {
            case MOVE:
                faderSetupView.dimMovingFaders(faderSelectionModel.getFromSelections());
                break;
            case CLONE:
                showAnts();
                break;
            case PAIR:
                showAnts();
                break;
            default:
        }
    }

    public ActiveAction getActionInProgress()
    {
        return actionInProgress;
    }
   
    /**
     * An empty target gives a plain preview and an occupied one a conflict preview. The key must
     * have a model.
     */
    public PreviewMode determinePreviewMode(PathKey key)
    {
        PreviewMode result;
        AbstractPathModel mod = faderSetupModel.getPathModel(key);
        if (mod.isEmpty())
        {
            result = PreviewMode.PREVIEW;
        }
        else
        {
            result = PreviewMode.PREVIEW_CONFLICT;
        }
        return result;
    }
    
    /**
     * Use the preview panel factory to produce preview panels, which need
     * the source key and the panel they obscure (for size).
     * @param fromKey
     * @param pan
     */
    public JPanel doPreview(PathKey fromKey, AbstractPathPanel pan)
    {
        // The preview is returned so drawPreviews can group it under a shadow panel.
        List<PathKey> keys = faderSelectionModel.getToSelections();
        JPanel preview = previewPanelFactory.getPreviewPanel(fromKey, pan, keys);
        pathSectionHolderPanel.addComponentToLayer(preview);
        preview.repaint();
        return preview;
    }
    
    /**
     * When a move/clone has too few to faders, show a transient message about that.
     * @param where
     */
    public void doIndicatorMesasgeToFewToFaders(Point where, JPanel source)
    {
        String message = "Not enough faders to ";
        // Any action other than MOVE is reported as a clone.
        if (actionInProgress == ActiveAction.MOVE)
        {
            message = message + "move";
        }
        else
        {
            message = message + "clone";
        }
        message = message + " selection.";
        pathSectionHolderPanel.addIndicatorPanel(message, where, source, 
                pathSectionHolderPanel.getScrollableLayeredPane());        
    }

    /**
     * When a move/clone/pair has too many to faders, show a transient message about that.
     * @param where
     */
    public void doIndicatorMesasgeToManyToFaders(Point where, JPanel source)
    {
        String message = "Too many faders to ";
        if (actionInProgress == ActiveAction.MOVE)
        {
            message = message + "move";
        }
        else if (actionInProgress == ActiveAction.CLONE)
        {
            message = message + "clone";
        }
        else if (actionInProgress == ActiveAction.PAIR)
        {
            message = message + "pair";            
        }
        message = message + " selection.";
        pathSectionHolderPanel.addIndicatorPanel(message, where, source, 
                pathSectionHolderPanel.getScrollableLayeredPane());        
    }

    /**
     * When too many virtual faders are selected, show a transient message about that.
     * @param where
     */
    public void doIndicatorMesasgeToManyVirtualFaders(Point where, JPanel source)
    {
        String message = "Too many virtual faders selected";
        pathSectionHolderPanel.addIndicatorPanel(message, where, source, 
                    pathSectionHolderPanel.getScrollableLayeredPane());        
    }

    /**
     * When a move/clone targets virtual faders, show a transient message about that.
     * @param where
     */
    public void doIndicatorMessageTargetInaccessible(Point where, JPanel source)
    {
        String message = "Cannot move or clone paths to virtual faders";
        pathSectionHolderPanel.addIndicatorPanel(
                message, where, source, 
                pathSectionHolderPanel.getScrollableLayeredPane());        
    }
    
    public void doShadowPanel(JPanel panel)
    {
        pathSectionHolderPanel.addShadowPanel(panel);
    }
    
    /**
     * Produces target keys so that from and to selections have the same count. Equal sizes with
     * equal sublayer counts return the targets unchanged. Equal sizes with different sublayer
     * counts return an empty list. A larger from selection with at least as many sublayers is
     * expanded from the first target key, and anything else throws with toFew false. An empty
     * target against a non-empty source yields an empty list, as there is no start key. Example: 8
     * from keys over A and B against 1 target key on A expand to 4 keys on A, each with its B
     * partner.
     */
    public List<PathKey> matchUpSelectionLists()
            throws IncompatibleSelectionsException
    {
        // match up sizes so the '1:1' rule is followed
        List<PathKey> targetToSelections = faderSelectionModel.getToSelections();
        List<PathKey> fromSelectionList = faderSelectionModel.getFromSelections();
        if (fromSelectionList.size() > 0)
        {
            // Sorts the list the model returned, so from keys line up in order with the target
            // keys built from the first target.
            Collections.sort(fromSelectionList);
        }
        List<PathKey> resultList = new ArrayList<PathKey>();
        int targetSubLayers =  countSubLayers(targetToSelections);
        int fromSubLayers = countSubLayers(fromSelectionList);
        int targetSize = targetToSelections.size();
        int fromSize = fromSelectionList.size();
        // if these are both zero, just return the target selections (ie: a rejection);
        PathKey firstPathKey = null;
        if (targetSize > 0)
        {
            firstPathKey = targetToSelections.get(0);
        }
        if (fromSize == targetSize)
        {
            // just check sublayers
            if (fromSubLayers == targetSubLayers)
            {
                // same size and same number of sublayers: use the target selections as they are
                resultList = targetToSelections;
            }
        }
        else
        {
            if (fromSize > targetSize && fromSubLayers >= targetSubLayers)
            {
                // expand the to selections to match the from selections
                populateSelectionList(firstPathKey, resultList, fromSize, fromSubLayers);
            }
            else
            { // to selection larger than from selection, or more sublayers in to selection; this is illegal
                IncompatibleSelectionsException ex = new IncompatibleSelectionsException();
                ex.setToFew(false); 
                throw ex;
            }
        }
        return resultList;
    }

    /**
     * Walks the ordered key list from firstPathKey and collects fromSize keys on the same
     * sublayer. With subLayerCount 2, each key also brings its opposite-sublayer partner, and both
     * count toward fromSize. If the run changes sublayer, reaches a fader block outside the
     * configured sections, or would end past the list, it restarts one key earlier. The target
     * therefore slides back until it fits. A null firstPathKey leaves resultList empty.
     */
    private void populateSelectionList(PathKey firstPathKey, List<PathKey> resultList, 
            int fromSize, int subLayerCount)
    {
        // the while loop just covers landing on a vfader or running over the end of the available 
        // sequence of pathkeys
        PathKey returnKey = firstPathKey;
        while (returnKey != null)
        {
            boolean matched = false;
            boolean canMoveSelection = true;
            // This is set again only when the run has to restart one key earlier, so a pass that
            // fits ends the loop.
            returnKey = null; // assume nothing to iterate
            int count = 0;
            for (PathKey key : faderSetupModel.getPathKeyList())
            {
                if (key.equals(firstPathKey))
                {
                    matched = true;
                }
                else if (!matched)
                {
                    continue;
                }
                // This is tested before the sublayer and block checks, so keys beyond the needed
                // count never cause a restart.
                if (count == fromSize)
                {
                    break;
                }
                if (key.getSubLayer() != firstPathKey.getSubLayer())
                {
                    canMoveSelection = false;  // A to B, B to A pushes us off the top of the layer
                    break;
                }
                if (key.getFaderBlock() >= faderSetupController
                        .getFaderSectionsInConfigCount())
                {
                    canMoveSelection = false; // we hit a virtual fader, cannot select
                    break;
                }
                resultList.add(key);
                count++;
                if (subLayerCount == 2)
                {
                    resultList.add(faderSetupController.getOppositeSubLayerPathKey(key));
                    count++;
                }
            }
            // calculate where the last selected key will be. 
            int totalSelection = faderSetupModel.getPathKeyList().indexOf(firstPathKey) 
                    + fromSize / subLayerCount;
            // totalSelection is the index just past the last fader the run needs. fromSize is
            // divided by subLayerCount because an A/B selection spans half as many faders as keys. For
            // example, 6 keys over A and B starting at index 10 of a 12-key list give 10 + 3 = 13,
            // which is past 12, so the start steps back to index 9, where 9 + 3 = 12 fits.
            if (!canMoveSelection || totalSelection > faderSetupModel.getPathKeyList().size())
            {
                // step back one key and try again from there
                returnKey = faderSetupModel.getPathKeyBefore(firstPathKey);
                // When there is no earlier key, returnKey stays null, the loop ends and the
                // cleared list comes back empty.
                firstPathKey = returnKey;
                // clear what has been iterated through so far
                resultList.clear();
            }
            // resort, which should put back to an ordered A then B model
            if (subLayerCount == 2 && !resultList.isEmpty())
            {
                Collections.sort(resultList);
            }
        }
    }
    
    /**
     * Width of the from selection in faders, counting an A/B pair once.
     * @return 
     */
    private int getFromSelectionWidth()
    {
        // Example: 10 keys across A and B give a width of 5; 10 keys all on A give 10.
        int subLayers = countSubLayers(getFromSelections());
        int result = 0;
        if (subLayers == 1)
        {
            result = getFromSelections().size();
        }
        else if (subLayers == 2)
        {
            result = getFromSelections().size() / 2;
        }
        return result;
    }

    /**
     * refList must not be empty, since its first and last keys are read. Only key numbers are
     * compared, not layers or sublayers.
     */
    private boolean isFullSublayerSelect(List<PathKey> refList)
    {
        PathKey firstKey = refList.get(0);
        PathKey lastKey = refList.get(refList.size() - 1);
        List<PathKey> allKeys = faderSetupModel.getPathKeyList();
        int index = allKeys.size() - 1;
        // Walks back past trailing keys whose fader block lies outside the configured sections,
        // stopping at index 0, to find the last in-config key.
        while (allKeys.get(index).getFaderBlock() 
                >= faderSetupModel.getFaderSectionsInConfigCount() &&
                (index != 0))
        {
            index--;
        }
        boolean result = firstKey.getNumber() == allKeys.get(0).getNumber() && 
                lastKey.getNumber() == allKeys.get(allKeys.size() - 1).getNumber() &&
                allKeys.size() - 1 == index;
        // check also if that last key is the last in this layer, by
        // iterating back from the end of the list of all keys until
        // we land on something within the config. If that key
        // has a number that aligns to our last selected key, then 
        // it is a full layer, by our low-rent definition of that...
        if (!result)
        {
            // Also accepted when the last selected key's number matches that of the last in-config
            // key.
            result = lastKey.getNumber() == allKeys.get(index).getNumber();
        }
        return result;    
    }
    
    /**
     * Returns 1 for an empty list or a single sublayer, and 2 as soon as any key's sublayer
     * differs from the first.
     */
    private int countSubLayers(List<PathKey> pathList)
    {
        int layerCount = 1;
        if (pathList.size() > 0)
        {
            SubLayer activeLayer = pathList.get(0).getSubLayer();
            for (PathKey key : pathList)
            {
                if (key.getSubLayer() != activeLayer)
                {
                    return 2;  // we will only return these values
                }
            }          
        }
        return layerCount;
    }
    
    /**
     * Compiles a list of keys that don't apply to the selection on what may be a partial
     * sublayer. But if we have not deselected any, then we don't do anything, other 
     * than destroy this layer selection...
     * @param sub 
     * @return 
     */
    private List<PathKey> getPartialSublayerDeselectKeys(Integer layer, SubLayer sub) 
    {
        // Returns null when every key of the given sublayer in this layer is selected and no other
        // layer exists. A sublayer with no keys counts as fully selected.
        List<PathKey> result = null;
        List<PathKey> subLayerKeys = new ArrayList<PathKey>();
        List<PathKey> otherLayerKeys = new ArrayList<PathKey>();
        int selectedCount = 0;
        for (PathKey key : faderSetupModel.getPathKeyList())
        {
            if (key.getSubLayer() == sub &&
                    key.getLayer() == layer)
            {
                subLayerKeys.add(key);
                if (faderSelectionModel.getFromSelections().contains(key))
                {
                    selectedCount++;
                }
            }
            else if (key.getLayer() != layer)
            {
                otherLayerKeys.add(key);
            }
        }
        if (selectedCount != subLayerKeys.size())
        {
            result = subLayerKeys;
        }
        if (otherLayerKeys.size() != 0)
        {
            if (result != null)
            {
                result.addAll(otherLayerKeys);
            }
            else
            {
                result = otherLayerKeys;
            }
        }
        return result;
    }
    
    /**
     * Handles a layer select button press. It locks the setup model first and then the selection
     * model; other code holding both should take them in the same order, or the two can deadlock.
     */
    private void doLayerSelection(Integer layer, SubLayer subLayer)
    {
        synchronized(getFaderSetupModel())
        {
            synchronized(getFaderSelectionModel())
            {
                // refresh the current selection state before selecting the
                // requested layer and sublayer
                if (getSelectionState() == SelectionState.FIRST_SELECTION)
                {
                    // Re-entering the current state clears to selections, previews and overlays.
                    // In the first state it also clears the from selections.
                    changeSelectionState(SelectionState.FIRST_SELECTION);
                }
                else if (getSelectionState() == SelectionState.SECOND_SELECTION)
                {
                    changeSelectionState(SelectionState.SECOND_SELECTION);
                }
                 
                
                // mismatched to and from selections have just been resolved
                // by clearing out current selections.
                switch(selectionState)
                {
                    case FIRST_SELECTION:
                        // first deselect keys of the opposite sublayer and of other layers,
                        // then select the keys of the requested sublayer
                        SubLayer oppositeSubLayer = subLayer ==  SubLayer.LAYER_A ?
                                SubLayer.LAYER_B :  SubLayer.LAYER_A;
                        // Keys of the opposite sublayer in this layer are deselected only when not
                        // all of them are in the from selection; keys of other layers always are.
                        List<PathKey> deselects = 
                                getPartialSublayerDeselectKeys(layer, oppositeSubLayer);
                        if (deselects != null)
                        {
                            for (PathKey key : deselects)
                            {
                                faderSelectionModel.removeFromSelection(key);
                                AbstractPathPanel panel = faderSetupView.getPanel(key);
                                panel.setSelected(false);
                                panel.repaint();
                            }
                            faderSetupView.removeMovingFromFaders(deselects);
                        }
                        // now, select what we need
                        for (PathKey key : faderSetupModel.getPathKeyList())
                        {
                            if (key.getLayer() == layer &&
                                    key.getSubLayer() == subLayer &&
                                    key.getFaderBlock() < faderSetupModel.getFaderSectionsInConfigCount())
                            {
                                addFromSelection(key); // just the fader sections (not vfaders)
                                faderSetupView.setPanelSelected(key, true);
                            }
                        }
                        // and then redo the display, so indicators and buttons are ready.
                        pathSectionHolderPanel.removeComponentFromLayer();
                        doFirstSelection();
                        // Must run before isFullSublayerSelect below, which reads the first and
                        // last from keys.
                        faderSelectionModel.sortFromSelections();
                        // then, disable the rest
                        boolean fullLayer = getFromSelections().size() > 0 && 
                                isFullSublayerSelect(getFromSelections());
                        // Only the pressed layer's panel stays enabled, and only when a full
                        // sublayer was selected; every other panel is disabled.
                        for (LayerSelectPanel lsp :  layerSelectPanelList)
                        {
                            if (lsp.getLayer() == layer && fullLayer)
                            {
                                continue;
                            }
                            lsp.disableButtons();
                        }
                        break;
                        
                    case SECOND_SELECTION:
                       
                        // doubles as deselect and clear selections
                        removePreviews();
                        clearToSelections();
                        // looks like nothing is currently selected (we only do this 
                        // on button push)
                        for (PathKey key : faderSetupModel.getPathKeyList())
                        {
                            if (key.getLayer() == layer &&
                                    key.getSubLayer() == subLayer &&
                                    key.getFaderBlock() < faderSetupModel.getFaderSectionsInConfigCount())
                            {
                                addToSelection(key); // just the fader sections (not vfaders)
                            }
                        }
                        // need to call match up selection lists, and get the targeted
                        // PathKeys and draw previews...
                       List<PathKey> matchedSelections;
                        try
                        {
                            // On failure the to selections keep this layer's keys, and no previews
                            // or overlay are drawn.
                            matchedSelections = matchUpSelectionLists();
                        }
                        catch (IncompatibleSelectionsException ex)
                        {
                            WelveviaLogger
                            .warn(LoggingCategory.FADER_SETUP, 
                                    "Got unexpected IncompatibleSelectionsException : " 
                                    + ex.getMessage());
                            return;
                        }
                        // Cleared because drawPreviews adds each matched key back as a to
                        // selection.
                        clearToSelections();
                        removeTransients(); // transient messages removed.
                        // the following code draws preview squares, and also
                        // groups with shadow panels by same-row-group.
                        pathSectionHolderPanel.removeComponentFromLayer();
                        drawPreviews(matchedSelections);
                        doSecondSelection();
                        break;          
                }
           }
       }

    }

    /**
     * Marks each matched key as a to selection and previews it against the from key at the same
     * position. It then draws one shadow panel around each run of previews sharing a parent
     * container. matchedSelections must not be longer than the from selections, as each index
     * reads a from key.
     */
    private void drawPreviews(List<PathKey> matchedSelections)
    {
        int keyIndex = 0;
        List<List<JPanel>> faderSections = new ArrayList<List<JPanel>>();
        Container currentContainer = null;
        List<JPanel> currentList = new ArrayList<JPanel>();
        for (PathKey key : matchedSelections)
        {
            addToSelection(key);
            AbstractPathPanel panel = faderSetupView.getPanel(key);
            panel.setPreview(determinePreviewMode(key));
            JPanel previewPanel = doPreview(
                    faderSelectionModel.getFromSelections().get(keyIndex), 
                    panel);
            panel.repaint();
            keyIndex++;
            Container container = panel.getParent();
            if (container == currentContainer)
            {
                currentList.add(previewPanel);
            }
            else
            {
                // start a new group for this container
                currentContainer = container;
                currentList = new ArrayList<JPanel>();
                currentList.add(previewPanel);
            }
            // A group is added once, when its first preview is placed. Later previews join the
            // same list object already held in faderSections.
            if (!currentList.isEmpty() && !faderSections.contains(currentList))
            {
                faderSections.add(currentList);
            }
        }
        // create a shadow panel around each group of previews
        // that share a container.
        for (List<JPanel> list : faderSections)
        {
            if (!list.isEmpty())
            {
                JPanel startPanel = list.get(0);
                JPanel endPanel = list.get(list.size() - 1);
                int xpos = startPanel.getX() - 1;
                int ypos = startPanel.getY();
                // The shadow spans from one pixel left of the first preview to two pixels past the
                // right edge of the last. Example: first at x=100, y=50, height 80, and last at
                // x=160, width 30, give xpos 99, width 93 and height 90, so the bounds are (89,
                // 40, 113, 102).
                int width = endPanel.getX() - xpos + endPanel.getWidth() + 2;
                int height = startPanel.getHeight() + 10;
                FullShadowPanel shadowPanel = new FullShadowPanel(
                        ColourPalette.PREVIEW_TRANSPARENT_BLACK, new Color(0, 0, 0, 0));
                shadowPanel.setBounds(xpos - 10, ypos - 10, width + 20, height + 10 + 2);
                shadowPanel.setOpaque(false);
                // now add that to the layered pane
                doShadowPanel(shadowPanel);
            }
        }
    }
    
    /**
     * Draw the "marching ants" on the source faders that will be coming along for the ride.
     */
    private void showAnts()
    {
        pathSectionHolderPanel.addMarchingAnts(faderSelectionModel.getFirstFromSelection(),
                faderSelectionModel.getLastFromSelection());
    }
    
    /**
     * Remove the "marching ants" from the source faders.
     */
    private void removeAnts()
    {
        pathSectionHolderPanel.removeMarchingAnts();
    }
    
    private void removeTransients()
    {
        transientIndicatorManager.doneValidSelection();
    }
    
    public FaderSelectionModel getFaderSelectionModel()
    {
        return faderSelectionModel;
    }
    
    public FaderSetupModel getFaderSetupModel()
    {
        return faderSetupModel;
    }

    public void setOverlayPanelFactory(
            ButtonOverlayPanelFactory overlayPanelFactory)
    {
        this.overlayPanelFactory = overlayPanelFactory;
    }


    public void setPreviewPanelFactory(
            PreviewPanelFactory previewPanelFactory)
    {
        this.previewPanelFactory = previewPanelFactory;
    }

    public void setTransientIndicatorManager(
            TransientIndicatorManager transientIndicatorManager)
    {
        this.transientIndicatorManager = transientIndicatorManager;
    }
    
}
