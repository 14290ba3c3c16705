/*
 * Keeps a user-label cell edit in the channel input table consistent with the desk's dynamic label
 * settings, driven by the start, set and stop editor events that arrive through the model
 * listener. Starting an edit asks the desk to switch dynamic labels on and select the user fader
 * label, then records the edited entry, row and column in a Holder. Setting the editor empties its
 * text when the edited row's label type is not the user fader label, and stopping drops the
 * Holder. The package-private updateEditorCell cancels the edit when the cell's entry or the label
 * level has changed, and otherwise refreshes the editor text from the model. activate and cleanup
 * add and remove both the table's editor events and the model listener.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.adv.datatypes.ADVAssignmentScreenGlobalData;
import com.welvevia.adv.datatypes.ChannelPatchTableEntry;
import com.welvevia.consolepc.config.jumptofader.model.AssignmentScreenGlobalDataModel;
import com.welvevia.consolepc.io.model.table.ChannelInputTableModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.LabelPriorityCommandFactory;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.Cleaner;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.FixedLengthEditor;
import com.welvevia.util.events.ConsolePCEvents;

import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

class UserLabelCellEditorManager implements TableModelListener, Cleaner {

    /**
     * Shared singleton that is read again on every check, so decisions use the latest desk label
     * settings rather than a copy taken at construction.
     */
    private AssignmentScreenGlobalDataModel assignmentScreenGlobalDataModel =
            AssignmentScreenGlobalDataModel.getInstance();

    private ChannelInputTableModel channelInputTableModel;
    private AutoWidthTable table;
    /**
     * Non-null only between an editor start and stop event; isUserFaderLabelInEditedRow reads
     * holder.row directly, so its callers expect an edit to be in progress.
     */
    private Holder holder;


    public UserLabelCellEditorManager(ChannelInputTableModel channelInputTableModel, AutoWidthTable table) {
        this.channelInputTableModel = channelInputTableModel;
        this.table = table;
    }

    @Override
    public void activate() {
        // Turns on the editor start, set and stop events that tableChanged dispatches on; without
        // this, no Holder is ever created.
        table.setEditorEvents(true);
        channelInputTableModel.addTableModelListener(this);
    }

    @Override
    public void cleanup() {
        table.setEditorEvents(false);
        channelInputTableModel.removeTableModelListener(this);
    }


    @Override
    public void tableChanged(TableModelEvent e) {
        // Ordinary data-change events match none of these branches and are ignored here.
        if (e instanceof AutoWidthTable.StartEditorTableModelEvent) {
            editorStarted((AutoWidthTable.StartEditorTableModelEvent) e);
        } else if (e instanceof AutoWidthTable.SetEditorTableModelEvent) {
            editorSet((AutoWidthTable.SetEditorTableModelEvent) e);
        } else if (e instanceof AutoWidthTable.StopEditorTableModelEvent) {
            editorStopped((AutoWidthTable.StopEditorTableModelEvent) e);
        }
    }

    private void editorStarted(AutoWidthTable.StartEditorTableModelEvent e) {
        // The desk commands are sent before the Holder exists, so the level switch happens before
        // any editor text is checked.
        changeToUserFaderLabelLevelIfNecessary();
        // Snapshot of the entry under the cell, later compared by isSameEntryInCell; note that
        // getEntryForColRow takes the column first.
        holder = new Holder(
                channelInputTableModel.getEntryForColRow(e.getColumn(), e.getFirstRow()),
                e.getFirstRow(),
                e.getColumn());

    }

    private void editorSet(AutoWidthTable.SetEditorTableModelEvent e) {
        TableCellEditor editor = table.getCellEditor();
        // A row whose label type is not the user fader label starts with an empty editor instead
        // of the text shown in the cell.
        if (!isUserFaderLabelInEditedRow()) {
            clearCell(editor);
        }
    }

    private void editorStopped(AutoWidthTable.StopEditorTableModelEvent e) {
        holder = null;
    }

    private void clearCell(TableCellEditor editor) {
        if (editor != null && editor instanceof FixedLengthEditor) {
            FixedLengthEditor fixedLengthEditor = (FixedLengthEditor) editor;
            Document editorTextField = fixedLengthEditor.getComponent().getDocument();
            try {
                // Removes the whole document from offset 0 to its current length; a
                // BadLocationException is only logged, and only when debug logging is on for that
                // category.
                editorTextField.remove(0, editorTextField.getLength());
            } catch (BadLocationException e) {
                if (WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_PATCH)) {
                    WelveviaLogger.debug(LoggingCategory.FADER_PATCH, "Exception while clearing UserLabel " + e.getMessage());
                }
            }

        }
    }

    /**
     * Update the text in the cell editor or cancel if the entry or label
     * are not the ones set in the editor.
     */
    void updateEditorCell() {
        // A null editor means no edit is active, so model updates have nothing to refresh.
        TableCellEditor editor = table.getCellEditor();
        if (editor != null) {

            // The cancel check runs first; isSameEntryInCell returns false when holder is null, so
            // the else branch only runs with a Holder set.
            if (cancelEditModeOnUpdate()) {
                editor.cancelCellEditing();
            } else if (isUserFaderLabelInEditedRow()) {
                // getValueAt takes row then column, the reverse of getEntryForColRow.
                String updatedText = (String) channelInputTableModel.getValueAt(
                        holder.row, holder.column);
                updateEditorText(editor, updatedText);
            }
        }
    }

    private boolean isUserFaderLabelInEditedRow() {

        DeskConstants.FaderLabelType labelType = channelInputTableModel.getLabelTypeAt(holder.row);
        return DeskConstants.FaderLabelType.LABEL_USER_FADER.equals(labelType);
    }

    private void updateEditorText(TableCellEditor editor, String updatedText) {
        if (editor instanceof FixedLengthEditor) {
            FixedLengthEditor fixedLengthEditor = (FixedLengthEditor) editor;
            JTextField editorTextField = fixedLengthEditor.getComponent();
            // Text is replaced and selected only when it differs, so an update carrying the same
            // label leaves the user's caret and selection alone.
            if (!editorTextField.getText().equals(updatedText)) {
                editorTextField.setText(updatedText);
                fixedLengthEditor.selectAll();
            }
        }
    }

    /**
     * Check if the entry and label are still the ones in the view.
     *
     * @return true if edition is to be canceled or false if editor needs to continue active.
     */

    private boolean cancelEditModeOnUpdate() {
        // For example, if another entry moves into the edited cell, or the desk switches dynamic
        // labels off or to another priority, this returns true and the edit is cancelled.
        return !isSameEntryInCell() || !isUserFaderLabelLevel();
    }

    /**
     * True if the entry that originated the editor is still the entry in the view.
     *
     * @return true if the holder entry is the same than the entry in the view.
     */
    private boolean isSameEntryInCell() {
        boolean result = false;
        if (holder != null) {
            ChannelPatchTableEntry currentEntryInEditPosition = channelInputTableModel.getEntryForColRow(holder.column, holder.row);
            ChannelPatchTableEntry editedEntry = holder.entry;

            // Both a null entry in the cell and an unequal entry count as a different entry.
            if (currentEntryInEditPosition != null && currentEntryInEditPosition.equals(editedEntry)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Check if the current labelling is the UserFadeLabel.
     *
     * @return true if the dynamics is active and the label is the user fader label.
     */
    private boolean isUserFaderLabelLevel() {
        // Both conditions are required: dynamic labels switched on and the priority set to the
        // user label.
        return assignmentScreenGlobalDataModel.getData().isDynamicChannelLabelOn() &&
                assignmentScreenGlobalDataModel.getData().getDynamicChannelLabelPriority().equals(DeskConstants.DynamicLabels.DYN_LAB_USER);
    }

    private class Holder {
        ChannelPatchTableEntry entry;
        int row;
        int column;

        public Holder(ChannelPatchTableEntry entry, int row, int column) {
            this.entry = entry;
            this.row = row;
            this.column = column;
        }
    }

    private void changeToUserFaderLabelLevelIfNecessary() {
        // Both helpers always run, with no short circuit, so one edit start can send both desk
        // commands.
        boolean changed = false;
        if (activateDynamicsLabOn()) {
            changed = true;
        }
        if (selectUserFaderDynamicLabel()) {
            changed = true;
        }
        if (changed) {
            // Only one event is fired even when both settings were changed.
            ConsolePCEvents.getInstance().notifyEvent(ConsolePCEvents.DYNAMIC_USER_LABEL_PRIORITY_CHANGED);
        }
    }

    private boolean activateDynamicsLabOn() {
        boolean result = false;
        ADVAssignmentScreenGlobalData assignmentScreenGlobalData = assignmentScreenGlobalDataModel.getData();

        boolean dynamicChannelLabelOn = assignmentScreenGlobalData.isDynamicChannelLabelOn();
        // When dynamic labels are already on, no command is sent and false is returned.
        if (!dynamicChannelLabelOn) {
            try {
                ConsoleMsgDistributor.getInstance().sendDeskCommand(LabelPriorityCommandFactory.createSwitchONDynamicLabelsCommand());
                // Reached only when the send did not throw, so a failed send returns false.
                result = true;
            } catch (Exception ex) {
                WelveviaLogger.error(LoggingCategory.DESK_SECTION,
                        "Error sending MCPCFaderAssignmentLabelPriorityCmd -> " + ex.getMessage());
            }
        }
        return result;
    }

    private boolean selectUserFaderDynamicLabel() {
        boolean result = false;
        ADVAssignmentScreenGlobalData assignmentScreenGlobalData = assignmentScreenGlobalDataModel.getData();

        boolean labelUserFader = assignmentScreenGlobalData.getDynamicChannelLabelPriority().equals(DeskConstants.DynamicLabels.DYN_LAB_USER);
        if (!labelUserFader) {
            try {
                ConsoleMsgDistributor.getInstance().sendDeskCommand(LabelPriorityCommandFactory.createDynamicLabelCommand(DeskConstants.DynamicLabels.DYN_LAB_USER));
            } catch (Exception ex) {
                WelveviaLogger.error(LoggingCategory.DESK_SECTION,
                        "Error sending MCPCFaderAssignmentLabelPriorityCmd -> " + ex.getMessage());
            }
            // Set after the try block, so this returns true whenever the priority was not the user
            // label, whether or not the send threw.
            result = true;
        }

        return result;
    }


}
