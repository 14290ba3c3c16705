/*
 * A popup panel for editing the selected cue's description and choosing its memory. popupOn marks
 * it visible, refresh copies the first selected cue into the fields, and saveInitialValue records
 * that cue's description as the baseline for duplicate checks. Editing the text runs the
 * validator, which stores the pending label and switches into OK/Cancel mode. Pressing the memory
 * button asks the server for the memory list, and the MEMORIES_UPDATE event then attaches a
 * one-shot listener that records the picked memory. While okCancel is true, Next and Previous are
 * disabled and outside clicks do not close the popup; OK or Cancel ends that mode.
 */
package com.welvevia.consolepc.Memory.cue.view.popup;

import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.adv.datatypes.memseq.CueData;
import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.StandardTextField;
import com.welvevia.common.gui.StandardValidator;
import com.welvevia.common.gui.TextAlignment;
import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.CueScrollTable;
import com.welvevia.consolepc.Memory.cue.view.common.StyleConstants;
import com.welvevia.consolepc.Memory.cue.view.common.StyleLabel;
import com.welvevia.consolepc.Memory.cue.view.common.StyleLayout;
import com.welvevia.consolepc.Memory.cue.view.common.StyleRightArrowButton;
import com.welvevia.consolepc.Memory.cue.view.common.StyleSeparator;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EditCuePopup extends JPanel implements IPopupOnOff, CEventListener, PopupParentClosingHelper {
    /**
     * Preferred pixel sizes handed to the layout for the text field, the memory button, the small
     * buttons, the memory popup and the separator.
     */
    private static final Dimension FIELD_SIZE         = new Dimension(228, 48);
    private static final Dimension BUTTON_SIZE        = new Dimension(220, 40);
    private static final Dimension NEXT_SIZE          = new Dimension(80, 40);
    private static final Dimension MEMORIES_POPUP_SIZE = new Dimension(800, 750);
    private static final Dimension SEPARATOR_SIZE     = new Dimension(10, 2);
    private StandardButton selectedMemoryButton;
    private ButtonActivatedPopup memoriesBap;
    private CueController cueController;
    
    private final StandardTextField cueDescriptionBox;
    private final StandardButton okButton, cancelButton, previousButton, nextButton;
    /**
     * Label of the cue last loaded by refresh, kept so the same cue can be reselected if the
     * selection becomes empty.
     */
    private BigDecimal selectedCueLabel;
    /**
     * Set by popupOn and cleared by popupOff; refresh and eventGenerated do nothing while it is
     * false.
     */
    private boolean isVisible = false;
    private CueScrollTable cueTable;
    private MemoriesPopup memoriesPopup;
    /**
     * Attached to the memory table on MEMORIES_UPDATE; it detaches itself after the first
     * selection it accepts.
     */
    private ListSelectionListener memorySelectionListener;
    /**
     * Pending description recorded by the validator; null until the text is validated, and cancel
     * resets it to null.
     */
    private String newLabel = null;
    private boolean isNewMemory = false;
    private boolean isCueDescriptionValid;
    /**
     * The cue's description, trimmed and lowercased, when it was loaded, so the cue can keep its
     * own name without being flagged as a duplicate.
     */
    private String initialValue;
    /**
     * True while an edit is pending; it decides which buttons are enabled and whether outside
     * clicks close the popup.
     */
    private boolean okCancel;
    
    public EditCuePopup(final CueController cueController, final CueScrollTable cueTable) {
        final StyleLayout layout                = new StyleLayout(this);
        final StyleLabel cueLabel               = new StyleLabel("Cue Label");
        final StyleLabel memoryLabel            = new StyleLabel("Memory");
        final StyleSeparator separator          = new StyleSeparator(StyleConstants.AREA_BLUE_SEPARATOR_LIGHT, StyleConstants.AREA_BLUE_SEPARATOR_DARK);
        
        cueDescriptionBox = new StandardTextField();
        okButton = new StandardButton("OK", StandardButton.Option.underlineFocus);
        cancelButton = new StandardButton("Cancel", StandardButton.Option.underlineFocus);
        previousButton = new StandardButton("Previous", StandardButton.Option.underlineFocus);
        nextButton = new StandardButton("Next", StandardButton.Option.underlineFocus);
        
        this.cueController = cueController;
        this.cueTable = cueTable;
        
        setBackground(ColourPalette.AREA_WHITE);
        
        // Makes focus traversal cycle among this panel's own components.
        setFocusCycleRoot(true);
        
        // button for displaying memory list when pressed
        selectedMemoryButton = new StyleRightArrowButton("", StandardButton.Option.underlineFocus);
        memoriesPopup = new MemoriesPopup(cueController);
        // Wraps memoriesPopup so that it opens from selectedMemoryButton with an arrow pointing
        // west.
        memoriesBap = new ButtonActivatedPopup(selectedMemoryButton, MEMORIES_POPUP_SIZE, ArrowType.WEST, 0.6275, memoriesPopup);
        
        separator.setPreferredSize(SEPARATOR_SIZE);
        
        selectedMemoryButton.setTextAlignment(TextAlignment.Left);
        cueDescriptionBox.setMaxChars(50);
        
        cueLabel.setFont(cueLabel.getFont().deriveFont(Font.BOLD));
        // Each add places a component relative to components named in the chain, so the calls
        // build a two-column grid of labels and controls.
        layout.add(cueLabel).onLeft().centreAlignedWith(cueDescriptionBox);
        
        cueDescriptionBox.setPreferredSize(FIELD_SIZE);
        layout.add(cueDescriptionBox).rightOf(cueLabel).atTop();
        
        memoryLabel.setFont(cueLabel.getFont().deriveFont(Font.BOLD));
        layout.add(memoryLabel).onLeft().centreAlignedWith(selectedMemoryButton);
        
        selectedMemoryButton.setPreferredSize(BUTTON_SIZE);
        selectedMemoryButton.setHorizontalAlignment(SwingConstants.LEFT);
        layout.add(selectedMemoryButton).leftAlignedWith(cueDescriptionBox).underIt();
        
        okButton.setPreferredSize(NEXT_SIZE);
        layout.add(okButton).leftOf(cancelButton).topAlignedWith(cancelButton);
        
        cancelButton.setPreferredSize(NEXT_SIZE);
        layout.add(cancelButton).rightAlignedWith(selectedMemoryButton).under(selectedMemoryButton);
        
        layout.add(separator).onLeft(StyleLayout.Pad.NONE).under(cancelButton).rightAlignedWith(cancelButton, StyleLayout.Pad.NEGATIVE);
        
        previousButton.setPreferredSize(NEXT_SIZE);
        layout.add(previousButton).leftOf(nextButton).topAlignedWith(nextButton);
        
        nextButton.setPreferredSize(NEXT_SIZE);
        layout.add(nextButton).rightAlignedWith(cancelButton).under(separator);
        
        // Shared by the OK button and the Enter key. It sends the pending label and the memory
        // choice only when something changed, and always leaves OK/Cancel mode.
        final ActionListener okActionListener = new ActionListener() {            
            public void actionPerformed(ActionEvent e) {
                // The Enter key still fires while OK is disabled, for example while the label is a
                // duplicate, so the enabled state is checked here.
                if (okButton.isEnabled() && (newLabel != null || isNewMemory)) {
                    cueController.setSelectedCueValues(newLabel, isNewMemory);
                }
                
                setOkCancel(false);
            }
        };
        
        okButton.addActionListener(okActionListener);
        cueDescriptionBox.addEnterListener(okActionListener);
        
        // The server's reply arrives as a MEMORIES_UPDATE event, which eventGenerated uses to
        // attach memorySelectionListener.
        selectedMemoryButton.addActionListener(new AbstractAction() {
            public void actionPerformed(final ActionEvent arg0) {
                // get memory list from server
                cueController.getCueCommands().mcGetSequenceMemoryList();
            }
        });
        
        previousButton.addActionListener(new AbstractAction() {
            public void actionPerformed(final ActionEvent arg0) {
                cueTable.selectPrevious();
            }
        });
        
        nextButton.addActionListener(new AbstractAction() {
            public void actionPerformed(final ActionEvent arg0) {
                cueTable.selectNext();
            }
        });
        
        // Shared by the Cancel button and the Escape key. It discards the unsaved memory, the
        // pending label and any validation message, then refresh reloads the fields from the
        // selected cue.
        final ActionListener cancelActionListener = new AbstractAction() {
            public void actionPerformed(final ActionEvent arg0) {
                if (!cancelButton.isEnabled()) { // can also be triggered by an escape keypress, which is ignored while cancel is disabled
                    return;
                }
                
                if (memoriesBap.isVisible()) {
                }
                
                memoriesBap.hidePopup();
                
                cueController.getModel().setUnsavedMemory(null);
                isNewMemory = false;
                newLabel = null;
                cueDescriptionBox.clearValidation();
                setOkCancel(false);
                refresh();
            }
        };
        
        cancelButton.addActionListener(cancelActionListener);
        cueDescriptionBox.addEscapeListener(cancelActionListener);
        
        // Acts only while the memory popup is showing and the controller is not ignoring
        // selections.
        memorySelectionListener = new ListSelectionListener() {                
            public void valueChanged(ListSelectionEvent e) {
                if (memoriesBap.isVisible() && !cueController.ignoreMemorySelection()) {
                    memoriesBap.hidePopup();
                    
                    // The remaining work runs later on the event thread, after the current
                    // selection event is handled. Removing the listener means later changes to the
                    // table's selection are ignored until the next MEMORIES_UPDATE attaches it
                    // again.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            memoriesPopup.getMemoryTable().getTable().getSelectionModel().removeListSelectionListener(memorySelectionListener);

                            isNewMemory = true;
                            setOkCancel(true);
                            
                            MemoryObject memoryObject;                            

                            // The first selected memory is used unless it is the unsaved memory
                            // itself (a reference comparison). An empty selection also falls back
                            // to the unsaved memory.
                            if (cueController.getMemorySelection().size() != 0 && cueController.getMemorySelection().get(0) != cueController.getModel().getUnsavedMemory()) {
                                memoryObject = cueController.getMemorySelection().get(0);
                            } else {
                                // no other memory selected - fall back to the unsaved memory
                                memoryObject = cueController.getModel().getUnsavedMemory();
                            }
                            
                            selectedMemoryButton.setText(memoryObject.getLabel().getStringData());
                        }
                    });
                }
            }
        };
        
        // Every validation stores the current text as newLabel and enters OK/Cancel mode. It
        // returns null when the label is acceptable and the error message when it is not.
        cueDescriptionBox.setValidator(new StandardValidator() {
            public String validate(String text) {
                newLabel = cueDescriptionBox.getText();

                setOkCancel(true);
                validateOkButton();
                return isCueDescriptionValid ? null : "Label already exists";
            }                
        });
        
        cueController.addEDTListener(this);
    }
    
    private void validateOkButton() {
        // The label is acceptable when none has been typed, when it is not in use, or when it
        // matches the cue's own loaded name. Example: loaded "Intro" gives initialValue "intro",
        // and typing "INTRO " trims and lowercases to "intro", so it is accepted.
        isCueDescriptionValid = newLabel == null || !cueController.getModel().isCueDescriptionInUse(newLabel) || newLabel.trim().toLowerCase().equals(initialValue);
        // OK also needs non-blank text, so a box holding only spaces keeps OK disabled.
        okButton.setEnabled(cueDescriptionBox.getText().trim().length() > 0 && isCueDescriptionValid);
    }
    
    /**
     * True enables OK and Cancel and disables navigation. False does the reverse, and Next or
     * Previous stays off at the last or first cue.
     */
    private void setOkCancel(boolean okCancel) {
        this.okCancel = okCancel;
        
        okButton.setEnabled(okCancel);
        cancelButton.setEnabled(okCancel);
        nextButton.setEnabled(!okCancel && !cueController.selectedLastCue());
        previousButton.setEnabled(!okCancel && !cueController.selectedFirstCue());
    }
    
    public ButtonActivatedPopup getMemoriesPopup() {
        return memoriesBap;
    }
    
    /**
     * isVisible must be set before refresh, which does nothing otherwise. saveInitialValue runs
     * after refresh so the baseline comes from the cue that was just loaded.
     */
    public void popupOn() {
        isVisible = true;
        setOkCancel(false);
        refresh();
        
        saveInitialValue();
        
        cueDescriptionBox.requestFocus();
    }
    
    public void popupOff() {
        isVisible = false;
    }
    
    /**
     * Reacts to controller events; registered as a listener in the constructor.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source ) {
        // The empty-selection branch reselects the cue being edited before refresh, because
        // refresh and saveInitialValue both read element 0 of the selection.
        if ( isVisible && eventType == CueController.CUE_SELECTED ) {
            if (cueController.getCueSelection().size() == 0) {
                // no selection - reselect the cue that was being edited
                cueTable.selectIndex(cueController.getModel().indexOfCue(selectedCueLabel));
            }
            
            refresh();
            
            saveInitialValue();
        } else if (isVisible && eventType == CueController.MEMORIES_UPDATE) {
            // memory data is now available
            memoriesPopup.getMemoryTable().getTable().getSelectionModel().addListSelectionListener(memorySelectionListener);
        } else if (isVisible && eventType == CueController.DELAYED_ADD_MEMORY) {
            // show the unsaved memory as the cue's memory
            isNewMemory = true;
            // The button shows the unsaved memory's description, and isNewMemory makes OK send the
            // memory choice.
            selectedMemoryButton.setText(cueController.getModel().getUnsavedMemory().getDescription().getStringData());
        }
    }
    
    /**
     * Truncates to len characters and adds "..."; with len 22, a 30-character label is shown as 22
     * characters plus "...".
     */
    private String limit(String s, int len) {
        return s.length() > len ? s.substring(0, len) + "..." : s;
    }
    
    private void saveInitialValue() {
        // Requires a non-empty cue selection. setOkCancel(false) comes last, after validate, so
        // the cue starts with no pending edit.
        initialValue = cueController.getCueSelection().get(0).getDescription().trim().toLowerCase();
        cueDescriptionBox.validate();
        setOkCancel(false);
    }
    
    /**
     * this will refresh the page fields
     * 
     */
    public void refresh() {
        // Loads the first selected cue. noValidate keeps the loaded text from going through the
        // validator, so newLabel and OK/Cancel mode are not set.
        if (isVisible) {
            CueData cd;
            cd = cueController.getCueSelection().get(0);
            selectedCueLabel = cd.getLabel();
            cueDescriptionBox.setText(cd.getDescription(), StandardTextField.TextOption.noValidate);
            selectedMemoryButton.setText(limit(cd.getMemoryLabel(), 22));
            
            // Navigation is set from the cue's position alone; callers that need to end pending
            // mode call setOkCancel afterwards.
            previousButton.setEnabled(!cueController.selectedFirstCue());
            nextButton.setEnabled(!cueController.selectedLastCue());
        }
    }

    @Override
    public boolean thisClosesForOutsideClicks() {
        // An outside click closes the popup only when there is no pending edit and the memory
        // popup is hidden.
        return (!okCancel && !memoriesBap.isVisible());
    }

    @Override
    public String toString() {
        return getClass().getName();
    }
}
