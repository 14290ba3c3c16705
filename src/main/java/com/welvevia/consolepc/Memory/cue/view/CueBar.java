/*
 * Footer bar for the cue table, with New Cue, Update Mem, Edit Cue and Delete Cue on the left and
 * Settings on the right. New, Edit and Settings each open a ButtonActivatedPopup anchored to their
 * button. Delete opens a CueDialog holding a DeleteCuesDialog, and Update Mem gets its listener
 * from the owning panel. On each CUE_SELECTED event the bar enables Update, Edit and Delete
 * according to the controller's cue selection. cleanup switches all three popups off.
 */
package com.welvevia.consolepc.Memory.cue.view;

import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.common.StyleFooterBarButton;
import com.welvevia.consolepc.Memory.cue.view.common.StyleFooterButtonBar;
import com.welvevia.consolepc.Memory.cue.view.dialog.CueDialog;
import com.welvevia.consolepc.Memory.cue.view.dialog.DeleteCuesDialog;
import com.welvevia.consolepc.Memory.cue.view.popup.ButtonActivatedPopup;
import com.welvevia.consolepc.Memory.cue.view.popup.CueSettingsPopup;
import com.welvevia.consolepc.Memory.cue.view.popup.EditCuePopup;
import com.welvevia.consolepc.Memory.cue.view.popup.NewCuePopup;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

public class CueBar extends StyleFooterButtonBar implements CEventListener, Cleaner {
    private static final Dimension NEW_CUE_POPUP_SIZE = new Dimension(329, 260);
    private static final Dimension EDIT_CUE_POPUP_SIZE = new Dimension(385, 295);
    private static final Dimension SETTINGS_POPUP_SIZE = new Dimension(463, 237);

    /**
     * Kept as a field because its memories popup is linked to the edit popup after both exist.
     */
    private EditCuePopup editCuePanel;
    private StyleFooterBarButton updateMemoryButton;
    private StyleFooterBarButton deleteButton;
    private StyleFooterBarButton editButton;
    private CueController cueController;
    /**
     * The popups are held so cleanup can switch each of them off.
     */
    private ButtonActivatedPopup newCuePopup;
    private ButtonActivatedPopup editCuePopup;
    private ButtonActivatedPopup settingsPopup;


    public CueBar(CueController cueController, CueScrollTable cueScrollTable) {
        this.cueController = cueController;
        StyleFooterBarButton newButton = new StyleFooterBarButton("New Cue", ADD);
        StyleFooterBarButton settingsButton = new StyleFooterBarButton("Settings", SETTINGS);
        updateMemoryButton = new StyleFooterBarButton("Update Mem", SAVE);
        deleteButton = new StyleFooterBarButton("Delete Cue", DELETE);
        editButton = new StyleFooterBarButton("Edit Cue", EDIT);
        editCuePanel = new EditCuePopup(cueController, cueScrollTable);

        newCuePopup = new ButtonActivatedPopup(
                newButton,
                NEW_CUE_POPUP_SIZE,
                ArrowType.SOUTH,
                -0.7,
                new NewCuePopup(cueController));
        
        editCuePopup = new ButtonActivatedPopup(
                editButton,
                EDIT_CUE_POPUP_SIZE,
                ArrowType.SOUTH,
                0,
                editCuePanel);

        settingsPopup = new ButtonActivatedPopup(
                settingsButton,
                SETTINGS_POPUP_SIZE,
                ArrowType.SOUTH,
                0.77,
                new CueSettingsPopup(cueController));

        // the memories popup is a child of the edit cue popup
        editCuePanel.getMemoriesPopup().setBAPParent(editCuePopup);

        // Nothing is selected when the bar is built, so the selection-dependent buttons stay
        // disabled until the first CUE_SELECTED event.
        updateMemoryButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);

        // Buttons are added in display order, with addCut calls between the New button and the
        // selection-dependent group.
        addButtonOnLeft(newButton);
        addCutOnLeft();
        addButtonOnLeft(updateMemoryButton);
        addButtonOnLeft(editButton);
        addButtonOnLeft(deleteButton);

        addCutOnLeft();
        addButtonOnRight(settingsButton);
        addCutOnRight();

        deleteButton.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {

                // A new dialog is built on each press and shown over this bar's root pane.
                CueDialog dialog = new CueDialog(new Dimension(791, 447), new DeleteCuesDialog(cueController));
                dialog.show(getRootPane());

            }
        });

        // Registered last, after every button exists, because eventGenerated changes them.
        cueController.addEDTListener(this);
    }

    /**
     * The owning panel supplies the Update Mem behaviour here; the bar adds none of its own.
     */
    public void addUpdateMemoryActionListener(ActionListener actionListener) {
        updateMemoryButton.addActionListener(actionListener);
    }

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType == CueController.CUE_SELECTED) {

            // oneSelected means exactly one cue and manySelected means at least one, so a single
            // cue also enables Delete.
            boolean oneSelected = cueController.getCueSelection().size() == 1;
            boolean manySelected = cueController.getCueSelection().size() > 0;

            // The && short-circuit keeps get(0) from running on an empty selection. For example,
            // two selected cues disable Update and Edit but enable Delete, and one cue whose
            // memory UUID is not set enables only Edit and Delete.
            updateMemoryButton.setEnabled(oneSelected && cueController.getCueSelection().get(0).getMemoryUuid().isSet());
            editButton.setEnabled(oneSelected);
            deleteButton.setEnabled(manySelected);
        }
    }

    @Override
    public void activate() {

    }

    @Override
    public void cleanup() {
        // Switching the popups off leaves none of them open after the panel is cleaned up.
        newCuePopup.popupOff();
        editCuePopup.popupOff();
        settingsPopup.popupOff();
    }
}
