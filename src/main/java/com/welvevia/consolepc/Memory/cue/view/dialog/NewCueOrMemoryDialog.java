/*
 * Builds one form that serves three uses, chosen by the Type values passed in: a new cue, a new
 * memory, or a new cue together with a new memory. The constructor turns those values into flags
 * that decide the labels, the layout, the button text and, later, the title. show fills in a
 * default cue number and default text. Each validator, and show itself, calls validateAddButton,
 * which sets the flags and enables Add. One shared add action then builds the CueData and either
 * sends it to the controller or, in delayed mode, only stores an unsaved memory.
 */
package com.welvevia.consolepc.Memory.cue.view.dialog;

import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.adv.datatypes.memseq.CueData;
import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.StandardTextField;
import com.welvevia.common.gui.StandardValidator;
import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.common.StyleConstants;
import com.welvevia.consolepc.Memory.cue.view.common.StyleLayout;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCAddCueToSequenceCmd;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * General dialog for creating new cues and/or memories.
 *
 */
public class NewCueOrMemoryDialog extends JPanel implements ICueDialog{

    /**
     * Values can be combined, such as Cue and Memory together. DelayedAdd only matters when the
     * form is not cue-only.
     */
    public enum Type { Cue, Memory, DelayedAdd }
    
    private static final Dimension FIELD_SIZE = new Dimension(308, 48);
    private static final Dimension BUTTON_SIZE = new Dimension(80, 40);
    private static final String NEW_CUE_WITH_MEMORY = "New Cue with new Memory";
    private static final String NEW_MEMORY = "New Memory";
    private static final String NEW_CUE = "New Cue";

    private CueController cueController;
    private CueDialog cueDialog = null;
    
    private boolean hasCue;
    private boolean hasMemory;
    /**
     * Set only in show, and only when a cue is part of the form. It is used both as the new cue's
     * label and in the default texts.
     */
    private BigDecimal cueNumber;

   private StandardTextField cueDescriptionBox = new StandardTextField();
    private StandardTextField memoryLabelBox = new StandardTextField();
    private StandardTextField memoryDescriptionBox = new StandardTextField();
    private StandardButton cancelButton;
    private StandardButton addButton;
    /**
     * These two flags are written by validateAddButton and then read by the validators straight
     * after that call, so the two must stay in that order.
     */
    private boolean isCueDescriptionValid;
    private boolean isMemoryLabelValid;

    private boolean isDelayedAdd = false;
    
    /**
     * Only membership is checked, so repeated values in typeArray have no effect.
     */
    public NewCueOrMemoryDialog(final CueController cueController, Type ... typeArray) {
        List<Type> typeList = Arrays.asList(typeArray);
        StyleLayout layout = new StyleLayout(this);
        this.cueController = cueController;
        hasCue = typeList.contains(Type.Cue);
        hasMemory = typeList.contains(Type.Memory);
        isDelayedAdd = typeList.contains(Type.DelayedAdd);
        
        setBackground(ColourPalette.AREA_WHITE);
        setFocusCycleRoot(true);
        
        JLabel cueLabel = new JLabel("Cue Label");
        
        // The "Memory" prefix is added only when a cue field shares the form and the wording would
        // otherwise be unclear.
        JLabel memoryLabel = new JLabel(hasCue ? "Memory Label" : "Label");
        JLabel memoryDescriptionLabel = new JLabel(hasCue ? "Memory Description" : "Description");

        addButton = new StandardButton(hasCue ? "Add" : "Save", StandardButton.Option.underlineFocus);
        cancelButton = new StandardButton("Cancel", StandardButton.Option.underlineFocus);

        cueLabel.setFont(cueLabel.getFont().deriveFont(Font.BOLD));
        cueDescriptionBox.setPreferredSize(FIELD_SIZE);

        // Both memory labels reuse the bold font that was derived for the cue label.
        memoryLabel.setFont(cueLabel.getFont());
        memoryLabelBox.setPreferredSize(FIELD_SIZE);

        memoryDescriptionLabel.setFont(cueLabel.getFont());
        memoryDescriptionBox.setPreferredSize(FIELD_SIZE);

        cancelButton.setPreferredSize(BUTTON_SIZE);
        addButton.setPreferredSize(BUTTON_SIZE);
        cancelButton.setBackground(StyleConstants.BUTTON_BG);
        addButton.setBackground(StyleConstants.BUTTON_BG);

        cueDescriptionBox.setMaxChars(50);
        memoryLabelBox.setMaxChars(50);
        memoryDescriptionBox.setMaxChars(50);
        
        // The label fields are left-aligned with memoryDescriptionBox and stacked from the top.
        // When both are present, the cue row comes first.
        if (hasMemory) {
            if (hasCue) {
                layout.add(cueLabel).onLeft().centreAlignedWith(cueDescriptionBox);
                layout.add(cueDescriptionBox).leftAlignedWith(memoryDescriptionBox).atTop();
                layout.add(memoryLabel).onLeft().centreAlignedWith(memoryLabelBox);
                layout.add(memoryLabelBox).leftAlignedWith(memoryDescriptionBox).under(cueDescriptionBox);
            } else {
                layout.add(memoryLabel).onLeft().centreAlignedWith(memoryLabelBox);
                layout.add(memoryLabelBox).leftAlignedWith(memoryDescriptionBox).atTop();
            }
            layout.add(memoryDescriptionLabel).onLeft().centreAlignedWith(memoryDescriptionBox);
            layout.add(memoryDescriptionBox).rightOf(memoryDescriptionLabel).under(memoryLabelBox);
        } else {
            layout.add(cueLabel).onLeft().centreAlignedWith(cueDescriptionBox);
            layout.add(cueDescriptionBox).rightOf(cueLabel).atTop();
        }
        // The buttons sit under whichever field is last: the memory description, or the lone cue
        // field.
        layout.add(cancelButton).rightAlignedWith(hasMemory ? memoryDescriptionBox : cueDescriptionBox).underIt();
        layout.add(addButton).leftOf(cancelButton).topAlignedWithIt();

        // Shared by the Add button and by Enter in all three fields. The isEnabled check makes
        // Enter obey the same validation as a button click.
        ActionListener addActionListener =  new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                if (addButton.isEnabled()) {
                    CueData cueData;
                    if (hasCue) {
                        cueData = new CueData() {
                            {
                                setLabel(cueNumber);
                                setDescription(cueDescriptionBox.getText());
                            }
                        };
                    } else {
                        // With no cue in the form, the first selected cue is used, so a selection
                        // must exist whenever this action runs.
                        cueData = cueController.getCueSelection().get(0);
                    }
                    // Cue-only mode sends a plain add. Delayed mode sends nothing and stores the
                    // memory on the controller. Every other mode attaches the memory fields to the
                    // cue and adds it with SAVE_MEMORY.
                    if (hasCue && !hasMemory) {
                        cueController.setSelectAfterNextSequenceUpdate(cueData.getLabel());
                        cueController.getCueCommands().mcAddCueToSequence(cueData);
                    } else if (isDelayedAdd) {
                        cueController.setUnsavedMemory(new MemoryObject(memoryLabelBox.getText().trim(), memoryDescriptionBox.getText().trim()));
                    } else {
                        cueData.setMemoryLabel(memoryLabelBox.getText().trim());
                        cueData.setMemoryDescription(memoryDescriptionBox.getText().trim());
                        // The new cue's label is registered before the command is sent, so the
                        // controller can select it once the sequence updates.
                        cueController.setSelectAfterNextSequenceUpdate(cueData.getLabel());
                        cueController.getCueCommands().mcAddCueToSequence(cueData, MCAddCueToSequenceCmd.AddCueOption.SAVE_MEMORY);
                    }
                    cueDialog.hide();
                }
            }
        };
        addButton.addActionListener(addActionListener);
        cueDescriptionBox.addEnterListener(addActionListener);
        memoryLabelBox.addEnterListener(addActionListener);
        memoryDescriptionBox.addEnterListener(addActionListener);

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                cueDialog.hide();
            }
        });

        // A null return means the text is valid; otherwise the message is returned.
        cueDescriptionBox.setValidator(new StandardValidator() {
            public String validate(String checkString) {
                validateAddButton();
                return  isCueDescriptionValid ? null : "Label already exists";
            }
        });

        memoryLabelBox.setValidator(new StandardValidator() {
            public String validate(String checkString) {
                validateAddButton();
                return  isMemoryLabelValid ? null : "Label already exists";            }
        });
    }

    /**
     * Both checks are always run, even for a field that is not shown. Its result is then ignored
     * through the !hasCue or !hasMemory terms.
     */
    private void validateAddButton() {
        isCueDescriptionValid = !cueController.getModel().isCueDescriptionInUse(cueDescriptionBox.getText());
        isMemoryLabelValid = !cueController.getModel().isMemoryLabelInUse(memoryLabelBox.getText());

        // Because && binds tighter than ||, each half reads (field filled and unused) or (field
        // not shown). For example, in cue-only mode with "Cue 5" unused, the first half is true
        // and the second is true through !hasMemory. A memory label of "   " fails the trim test,
        // so Add is disabled.
        addButton.setEnabled((cueDescriptionBox.getText().trim().length() > 0 && isCueDescriptionValid || !hasCue) &&
                             (memoryLabelBox.getText().length() > 0 && memoryLabelBox.getText().trim().length() > 0 &&  isMemoryLabelValid || !hasMemory));    
    }

    /**
     * The title is chosen from the flags: both flags give the cue-with-memory title, cue only
     * gives New Cue, and no cue gives New Memory.
     */
    public void setCueDialog(CueDialog cueDialog) {
        this.cueDialog = cueDialog;
        
        if (hasCue) {
            cueDialog.setTitleText(hasMemory ? NEW_CUE_WITH_MEMORY : NEW_CUE);
        } else {
            cueDialog.setTitleText(NEW_MEMORY);
        }
    }

    /**
     * The cue and memory defaults share one number. For example, a next cue number of 12 gives
     * "Cue 12" and "Memory 12", and the memory description is cleared. With no cue in the form,
     * nothing is filled in, so the fields keep their earlier text.
     */
    public void show() {
        if (hasCue) {
            cueNumber = cueController.calculateNextCueNumber();
    
            cueDescriptionBox.setText("Cue "+cueNumber);
            if (hasMemory) {
               memoryLabelBox.setText("Memory "+cueNumber);
               memoryDescriptionBox.setText("");
            }
        }

        // Validation is run here so the Add button matches the default text before the user types
        // anything; focus then goes to the first field.
        validateAddButton();
        (hasCue ? cueDescriptionBox : memoryLabelBox).requestFocus();

    }
}
