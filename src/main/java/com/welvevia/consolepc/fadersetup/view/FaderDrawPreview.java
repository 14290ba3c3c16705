/*
 * Builds the on-screen preview of a clone or move target, and reacts when a fader key is picked
 * from a list. drawPreview walks the matched target keys from the path selection controller and
 * asks it for one preview panel per target, paired with the from selection at the same index. It
 * then groups previews whose panels share a parent container and hands one shadow panel per group
 * back to the controller. The Runnable from scrollToSelectedFader either starts a fresh first
 * selection or, during a clone or move, makes the key the target and calls drawPreview. All three
 * collaborators arrive through setters and must be set before either method runs, or the first
 * call on them throws NullPointerException.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.consolepc.fadersetup.ActiveAction;
import com.welvevia.consolepc.fadersetup.SelectionState;
import com.welvevia.consolepc.fadersetup.controller.FaderSetupController;
import com.welvevia.consolepc.fadersetup.controller.IncompatibleSelectionsException;
import com.welvevia.consolepc.fadersetup.controller.PathSelectionController;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Contains the drawing methods used during the preview method for Faders.
 */
public class FaderDrawPreview {
    /**
     * Injected by setPathSelectionController; it owns the from and to selection lists, the action
     * in progress and the adding of preview and shadow panels.
     */
    private PathSelectionController pathSelectionController;
    private FaderSetupView faderSetupView;
    private FaderSetupController faderSetupController;

    /**
     * Manage the preview of faders.
     *
     * It will try and add in shadow to make the preview faders stand out better.
     * @throws IncompatibleSelectionsException when the selections cannot be matched up
     */
    public void drawPreview() throws IncompatibleSelectionsException {
        // The matched list becomes the order of the to selections: they are cleared here and
        // re-added one key at a time in the loop below.
        List<PathKey> toSelectionsMatched = pathSelectionController.matchUpSelectionLists();
        pathSelectionController.clearToSelections();

        int keyIndex = 0;
        JPanel previewPanel;
        Container container;
        AbstractPathPanel panel;

        // Each inner list is one run of consecutive preview panels whose fader panels share a
        // parent container; each run gets a single shadow.
        List<List<JPanel>> faderSections = new ArrayList<List<JPanel>>();
        Container currentContainer = null;
        List<JPanel> currentList = new ArrayList<JPanel>();

        //go through and look for groups of faders - the shadow will be drawn differently depending
        //on wheter there are single or mutliple faders.
        for (PathKey key : toSelectionsMatched) {
            pathSelectionController.addToSelection(key);
            panel = faderSetupView.getPanel(key);
            panel.setPreview(pathSelectionController.determinePreviewMode(key));
            // The key at position keyIndex of the matched list is paired with the from selection
            // at the same position, so the from list must be at least as long as the matched list.
            previewPanel = pathSelectionController.doPreview(pathSelectionController.getFromSelections().get(keyIndex), panel);
            container = panel.getParent();
            // A run only continues while consecutive keys share a parent; keys from one container
            // that are separated by a key from another container end up in two runs.
            if (container == currentContainer) {
                currentList.add(previewPanel);
            } else {
                currentContainer = container;
                currentList = new ArrayList<JPanel>();
                currentList.add(previewPanel);
            }
            // The current list is stored when it is first created; later keys in the same
            // container extend that stored list in place, and this check keeps it from being added
            // twice.
            if (!currentList.isEmpty() && !faderSections.contains(currentList)) {
                faderSections.add(currentList);
            }

            keyIndex++;
        }

        for (List<JPanel> list : faderSections) {
            // The shadow reaches 1 pixel past each side of the panel and 10 below it, then grows
            // by a 10-pixel margin. For example, a panel at x 100, y 20, width 27 and height 200
            // gives xpos 99, width 29 and height 210, so the bounds are 89, 10, 49, 222.
            if (list.size() == 1) {
                JPanel startPanel = list.get(0);
                int xpos = startPanel.getX() - 1;
                int ypos = startPanel.getY();
                int width = startPanel.getWidth() + 2;
                int height = startPanel.getHeight() + 10;

                FullShadowPanel shadowPanel = new FullShadowPanel(
                        ColourPalette.PREVIEW_TRANSPARENT_BLACK,
                        new Color(0, 0, 0, 0));
                shadowPanel.setBounds(xpos - 10, ypos - 10, width + 20, height + 10 + 2);
                shadowPanel.setOpaque(false);
                pathSelectionController.doShadowPanel(shadowPanel);

            } else if (!list.isEmpty()) {
                JPanel startPanel = list.get(0);
                JPanel endPanel = list.get(list.size() - 1);

                int xpos = startPanel.getX() - 1;
                int ypos = startPanel.getY();
                // The width runs from one pixel left of the first panel to one pixel right of the
                // last. For example, a start at x 100 and an end at x 160 with width 27 gives xpos
                // 99 and width (61 + 27) + 2 = 90, so the bounds are 89, 10, 110, 222.
                int width = ((endPanel.getX() - xpos) + endPanel.getWidth()) + 2;
                int height = startPanel.getHeight() + 10;

                FullShadowPanel shadowPanel = new FullShadowPanel(
                        ColourPalette.PREVIEW_TRANSPARENT_BLACK,
                        new Color(0, 0, 0, 0));
                shadowPanel.setBounds(xpos - 10, ypos - 10, width + 20, height + 10 + 2);
                shadowPanel.setOpaque(false);
                pathSelectionController.doShadowPanel(shadowPanel);
            }
        }
    }

    /**
     * Builds a task that scrolls to the first fader in the list and selects it,
     * or previews against it, depending on the action in progress.
     */
    public Runnable scrollToSelectedFader(final List<PathKey> list) {
        return new Runnable() {
            public void run() {
                // The list must hold at least one key, because get(0) throws
                // IndexOutOfBoundsException on an empty list; only this first key is used.
                PathKey key = list.get(0);
                // With no action running, the key becomes a new first selection; during a clone or
                // move it becomes the target; any other action leaves the Runnable doing nothing.
                if (pathSelectionController.getActionInProgress() == ActiveAction.NONE) {
                    // if there's a fader that's selected, deselect it first,
                    List<PathKey> prvSelection = pathSelectionController.getFaderSelectionModel().getCurrentSelections();
                    if (!prvSelection.isEmpty()) {
                        pathSelectionController.deselectCurrentSelections();
                        // The panel of the first previously selected key is refreshed, so it
                        // redraws after the deselection.
                        faderSetupView.getPanel(prvSelection.get(0)).updateView();
                    }
                    //clear the fromSelections
                    pathSelectionController.clearFromSelections();

                    faderSetupView.setPanelSelected(key, true);

                    AbstractPathPanel panel = faderSetupView.getPanel(key);
                    if (panel != null) {
                        panel.scrollRectToCentre();
                    }
                    // only the first fader becomes the from selection here
                    pathSelectionController.addFromSelection(key);
                    pathSelectionController.doFirstSelection();

                } else if (pathSelectionController.getActionInProgress() == ActiveAction.CLONE ||
                        pathSelectionController.getActionInProgress() == ActiveAction.MOVE) {
                    try {
                        // Moving to the second selection state before clearing the targets sets up
                        // the clone or move to take this key as its destination.
                        pathSelectionController.changeSelectionState(SelectionState.SECOND_SELECTION);
                        pathSelectionController.clearToSelections();

                        AbstractPathPanel panel = faderSetupView.getPanel(key);
                        if (panel != null) {
                            panel.scrollRectToCentre();
                        }
                        // A key whose fader block lies outside the sections in the current
                        // configuration is only scrolled to; it gets no target selection, no
                        // preview and no second selection.
                        if (key.getFaderBlock() < faderSetupController.getFaderSectionsInConfigCount()) {
                            pathSelectionController.addToSelection(key);
                            drawPreview();
                            //system select as it should already be selected.
                            pathSelectionController.doSecondSelection();
                        }
                    } catch (IncompatibleSelectionsException ex) {
                        // only show a message when there is a target selection to anchor it to
                        if (!pathSelectionController.getToSelectionsEmpty()) {
                            // The message is centred on the visible area of the first target's
                            // panel.
                            AbstractPathPanel panel = faderSetupView.getPanel(pathSelectionController.getToSelections().get(0));
                            Rectangle selection = panel.getVisibleRect();
                            Point point = new Point((int) selection.getCenterX(), (int) selection.getCenterY());

                            // Too few targets and inaccessible targets share the too-few message;
                            // every other mismatch gets the too-many message.
                            if (ex.isToFew() || ex.isInaccessible()) {
                                pathSelectionController.doIndicatorMesasgeToFewToFaders(point, panel);
                            } else {
                                pathSelectionController.doIndicatorMesasgeToManyToFaders(point, panel);
                            }

                        }

                        // Whichever branch ran, the state is left at the second selection, so the
                        // user can pick another target.
                        pathSelectionController.setSelectionState(SelectionState.SECOND_SELECTION);
                    }
                }
            }

        };
    }

    public void setPathSelectionController(PathSelectionController pathSelectionController) {
        this.pathSelectionController = pathSelectionController;
    }

    public void setFaderSetupView(FaderSetupView faderSetupView) {
        this.faderSetupView = faderSetupView;
    }

    public void setFaderSetupController(FaderSetupController faderSetupController) {
        this.faderSetupController = faderSetupController;
    }
}
