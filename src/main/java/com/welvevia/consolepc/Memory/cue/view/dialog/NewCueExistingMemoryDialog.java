package com.welvevia.consolepc.Memory.cue.view.dialog;

import com.welvevia.adv.datatypes.memseq.CueData;
import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.StandardTextField;
import com.welvevia.common.gui.StandardValidator;
import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.MemoryTable;
import com.welvevia.consolepc.Memory.cue.view.common.StyleConstants;
import com.welvevia.consolepc.Memory.cue.view.common.StyleLayout;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog for creating a cue where existing memory is chosen from a table. It is otherwise like
 * the New Cue with new Memory dialog
 */
public class NewCueExistingMemoryDialog extends JPanel implements ICueDialog {
    private static final Dimension FIELD_SIZE = new Dimension(308, 48);
    private static final Dimension BUTTON_SIZE = new Dimension(80, 40);
    private static final Dimension TABLE_SIZE = new Dimension(700, 552);
    private static final String TITLE = "New Cue with Existing Memory";

    private CueController cueController;
    private CueDialog cueDialog = null;
    private StandardTextField cueDescriptionBox = new StandardTextField();
    private MemoryTable memoryTable;
    private StandardButton addButton;
    /**
     * Set again on every show() and used as the new cue's label, so it stays fixed even if the
     * description text is edited.
     */
    private BigDecimal cueNumber;
    private boolean isCueDescriptionValid;
    
    public NewCueExistingMemoryDialog(final CueController cueController) {
        StyleLayout layout = new StyleLayout(this);
        JLabel cueLabel = new JLabel("Cue Label");
        StandardButton cancelButton = new StandardButton("Cancel", StandardButton.Option.underlineFocus);

        this.cueController = cueController;
        setBackground(ColourPalette.AREA_WHITE);
        setFocusCycleRoot(true);


        addButton = new StandardButton("Add", StandardButton.Option.underlineFocus);
        memoryTable = new MemoryTable(cueController);

        cueLabel.setFont(cueLabel.getFont().deriveFont(Font.BOLD));
        cueDescriptionBox.setPreferredSize(FIELD_SIZE);
        cancelButton.setPreferredSize(BUTTON_SIZE);
        addButton.setPreferredSize(BUTTON_SIZE);
        memoryTable.setPreferredSize(TABLE_SIZE);
        cancelButton.setBackground(StyleConstants.BUTTON_BG);
        addButton.setBackground(StyleConstants.BUTTON_BG);
        
        cueDescriptionBox.setMaxChars(50);

        layout.add(cueLabel).onLeft().centreAlignedWith(cueDescriptionBox);
        layout.add(cueDescriptionBox).rightOf(cueLabel).atTop();
        layout.add(memoryTable).onLeft(StyleLayout.Pad.NONE).under(cueDescriptionBox);
        layout.add(cancelButton).rightAlignedWith(memoryTable, StyleLayout.Pad.SINGLE).underIt();
        layout.add(addButton).leftOf(cancelButton).topAlignedWithIt();

        cueDescriptionBox.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent ke) {
                               
                // When ever a key is pressed the cue description is validated. This makes
                // sure that it happens after the field is updated. The result of validation is
                // used to enable or disable the add button.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        validateAddButton();
                    }
                });
                
            }
        });
        
        // If you tab out of the cue label and there has not been a table selection, then
        // select the first one
        cueDescriptionBox.addFocusListener(new FocusAdapter() {
           public void focusLost(FocusEvent e) {
               JTable table = memoryTable.getTable();
               // Guarded so that leaving the field never overrides a row already chosen and never
               // touches an empty table.
               if (table.getRowCount() > 0 && table.getSelectedRowCount() == 0) {
                   table.getSelectionModel().setSelectionInterval(0, 0);
               }
           }     
        });
        
        // The Tab key is used to navigate between the layout components. However, it is locked in the table
        memoryTable.getTable().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_TAB) {

                    // The tab char. is consumed so that focus can be moved out of the table
                    ke.consume();
                    if (ke.isShiftDown()) {
                        // This always goes back to the cue label
                        cueDescriptionBox.requestFocus();
                    } else {
                        // If there is a table selection, then jump to the Add button, otherwise to Cancel
                        (memoryTable.getTable().getSelectedRowCount() > 0 ? addButton : cancelButton).requestFocus();
                    }
                }
            }
        });

        // Whenever the table selection changes the add button should have its enabled-ness validated
        memoryTable.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent arg0) {
                validateAddButton();
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                cueDialog.hide();
            }
        });

        // The Add action is the same for the button and the enter key
        ActionListener addActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // This check is the only gate, because Enter in the field or the table also lands
                // here. Add is enabled only when exactly one table row is selected.
                if (addButton.isEnabled()) {
                    // The cue's label comes from cueNumber set in show(), not from the typed text.
                    // The description is taken as typed, untrimmed.
                    final CueData cueData = new CueData() {
                        {
                            setLabel(cueNumber);
                            setDescription(cueDescriptionBox.getText());
                            setMemoryUuid(cueController.getMemorySelection().get(0).getUuid());
                        }
                    };
                    // Registered before the command is sent, so the new cue can be selected once
                    // the resulting sequence update arrives.
                    cueController.setSelectAfterNextSequenceUpdate(cueData.getLabel());
                    cueController.getCueCommands().mcAddCueToSequence(cueData);
                    cueDialog.hide();
                }
            }
        };
        addButton.addActionListener(addActionListener);
        cueDescriptionBox.addEnterListener(addActionListener);
        memoryTable.addEnterListener(addActionListener);

        cueDescriptionBox.setValidator(new StandardValidator() {
            public String validate(String checkString) {
                validateAddButton();
                // Returns null when the description is not already used by a cue, and otherwise
                // the message.
                return isCueDescriptionValid ? null : "Label already exists";
            }
        });
    }

    /**
     * Add needs a non-blank description that no cue already uses, and exactly one memory row
     * selected.
     */
    private void validateAddButton() {
        // The in-use check runs now. The enable step runs later and reads the text and the
        // selection again, so it reflects their state at that moment.
        isCueDescriptionValid = !cueController.getModel().isCueDescriptionInUse(cueDescriptionBox.getText());
        
        // The button state is updated later on the event dispatch thread
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                addButton.setEnabled(cueDescriptionBox.getText().trim().length() > 0 &&
                                     isCueDescriptionValid &&
                                     memoryTable.getTable().getSelectedRowCount() == 1);
            }
        });
    }

    public void setCueDialog(CueDialog cueDialog) {
        this.cueDialog = cueDialog;

        cueDialog.setTitleText(TITLE);
    }

    public void show() {
        // A fresh number each time the dialog opens. The description defaults to "Cue " plus the
        // number, for example "Cue 3" for 3.
        cueNumber = cueController.calculateNextCueNumber();

        cueDescriptionBox.setText("Cue "+cueNumber.toString());
        // Revalidates against the new default text before the field takes focus.
        validateAddButton();    

        cueDescriptionBox.requestFocus();
    }
}
