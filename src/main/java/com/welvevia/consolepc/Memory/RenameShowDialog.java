/*
 * Dialog for renaming one show of the memory model. It shows the selected show in a one-row table
 * and pre-fills the name and description from that show. On Save it passes the row index and the
 * trimmed name and description to memoryModel.renameShow, then hides and disposes itself. The name
 * field offers autofill suggestions from shows with the same client and series as the selected
 * show, which addCurrentShowDetails records, so suggestions stay empty until that method has found
 * a show. A key listener keeps Save enabled only while the name is non-blank and the autofill
 * field reports itself valid.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.consolepc.Memory.ShowCreation.AutoFillTextField;
import com.welvevia.consolepc.Memory.ShowCreation.ShowNameFieldTextEntryObserver;
import com.welvevia.consolepc.Memory.ShowCreation.ShowNameFieldValidator;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.GuiUtils;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

public class RenameShowDialog extends JDialog
{
    private static final long serialVersionUID            = -1181686432555505166L;
    /**
     * Maximum document length handed to the autofill name field through setDocumentLength.
     */
    private static final int  SHOW_NAME_FIELD_DOCUMENT_LENGTH = 48;
    /**
     * Fixed dialog size; the content pane has no layout manager, so every setBounds below is an
     * absolute position inside this area.
     */
    private static final Dimension DIM = new Dimension (1200, 340);
    private final  JTextField       descriptionTF;
    private final  ShowEntryField   nameTF;
    protected  SaveMemoryDialog.ShowExtraAdapter showExtraAdapter;
    private final ConsolePCMemoryModel memoryModel;
    private final JButton saveButton;
    /**
     * Row index into the combined show list, user shows first and then default shows; a negative
     * value means nothing is selected.
     */
    private final int selectedRowInModel;

    /**
     * Client and series of the selected show, set by addCurrentShowDetails and used to filter name
     * suggestions; both stay null when no show is found.
     */
    private String clientUser;
    private String seriesProject;


    /**
     * Constructor.
     */
    public RenameShowDialog(ConsolePCMemoryModel memoryModel, int selectedRowInModel)
    {
        this.memoryModel = memoryModel;
        this.selectedRowInModel = selectedRowInModel;

        CurrentSelectedShowTableModel showTableModel = new CurrentSelectedShowTableModel(memoryModel, selectedRowInModel);
        this.setSize(DIM);
        this.setAlwaysOnTop(true);
        // With a null layout, components appear only where their setBounds places them.
        getContentPane().setLayout(null);
        saveButton = new JButton();

        GuiUtils.setupButton(saveButton);
        saveButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    saveAction();
                }
                catch (IOException e1)
                {
                    // The exception is logged and reported to the user. Because saveAction
                    // threw before calling cancelAction, the dialog stays open.
                    WelveviaLogger.error(LoggingCategory.MEMORIES, "Rename show failed: " + e1);
                    JOptionPane.showMessageDialog(RenameShowDialog.this,
                            "The show could not be renamed: " + e1.getMessage(),
                            "RENAME SHOW", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        saveButton.setText("Save");
        // This first parent is temporary: adding saveButton to buttonPanel further down moves it
        // there, since a Swing component has one parent at a time.
        getContentPane().add(saveButton);

        JLabel nameLabel = new JLabel();
        nameLabel.setText("Name");
        nameLabel.setBounds(347, 142, 58, 15);
        getContentPane().add(nameLabel);

        JLabel descriptionLabel = new JLabel();
        descriptionLabel.setText("Description");
        descriptionLabel.setBounds(347, 183, 80, 15);
        getContentPane().add(descriptionLabel);

        /** Name text field. **/
        nameTF = new ShowEntryField();

        // Suggestions are recomputed from the model's current shows on each call, so they follow
        // later changes to the model.
        nameTF.autoField = new AutoFillTextField(this)
            {
                public String[] getSuggestedEntries()
                {
                    return fromSetToArray(getSuggestedShows());
                }
            };

        // The validator and the observer are given the same ShowEntryField, the one that also owns
        // the error label placed below.
        ShowNameFieldValidator showNameFieldValidator = new ShowNameFieldValidator(nameTF);
        nameTF.autoField.setValidator(showNameFieldValidator);

        nameTF.autoField.setDocumentLength(SHOW_NAME_FIELD_DOCUMENT_LENGTH);
        ShowNameFieldTextEntryObserver showNameFieldObserver = new ShowNameFieldTextEntryObserver(nameTF);
        nameTF.autoField.addObserver(showNameFieldObserver);

        nameTF.autoField.getTextField().setBounds(462, 137, 275, 30);
        getContentPane().add(nameTF.autoField.getTextField());

        nameTF.getErrorLabel().setBounds(750, 137, 200, 30);
        getContentPane().add(nameTF.getErrorLabel());

        nameTF.autoField.getTextField().addKeyListener(new KeyAdapter()
        {

            public void keyReleased(KeyEvent e)
            {
                super.keyReleased(e);

                // Example: typing only spaces trims to "" and disables Save; a non-blank name
                // still needs autoField.isValid() to return true.
                saveButton.setEnabled(!"".equals(nameTF.autoField.getTextField().getText().trim()) &&
                        nameTF.autoField.isValid());
            }
        });

        descriptionTF = new JTextField();

        descriptionTF.setDocument(ShowComponentHelper.createDescriptionDocument());
        descriptionTF.setBounds(462, 180, 275, 22);
        getContentPane().add(descriptionTF);

        setTitle("RENAME SHOW");

        JLabel currentSelectedShowLabel = new JLabel();
        currentSelectedShowLabel.setText("CURRENT SELECTED SHOW");
        currentSelectedShowLabel.setBounds(489, 10, 193, 15);
        getContentPane().add(currentSelectedShowLabel);

        JTable currentShowTable = new JTable();
        currentShowTable.setFocusable(false);
        currentShowTable.setModel(showTableModel);
        currentShowTable.createDefaultColumnsFromModel();
        currentShowTable.setColumnSelectionAllowed(false);
        currentShowTable.setRowSelectionAllowed(true);
        // The table is not inside a JScrollPane, which would normally show its header, so the
        // header is placed and added by hand above the row.
        JTableHeader header = currentShowTable.getTableHeader();
        header.setBounds(46, 30, 1100, 15);
        getContentPane().add(header);
        currentShowTable.setBounds(46, 45, 1100, 20);
        getContentPane().add(currentShowTable);

        JPanel buttonPanel = new JPanel();
        GridLayout gridLayout1 = new GridLayout(0, 2);
        gridLayout1.setHgap(10);
        buttonPanel.setLayout(gridLayout1);
        buttonPanel.setBounds(520, 215, 145, 50);
        getContentPane().add(buttonPanel);

        JButton cancelButton = new JButton();
        GuiUtils.setupButton(cancelButton);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelAction();
            }
        });
        cancelButton.setText("Cancel");
        buttonPanel.add(saveButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(buttonPanel);

        // Runs once buttonPanel holds saveButton; with a negative row it leaves the button's state
        // unchanged.
        enableSave(selectedRowInModel);

        // Called last so the text fields exist before they are filled; it also sets clientUser and
        // seriesProject for the suggestions.
        addCurrentShowDetails();
    }

    private void addCurrentShowDetails()
    {
        // No rows in table so no details to add.
        if (selectedRowInModel < 0)
        {
            return;
        }

        // Rows beyond the user shows index into the default shows. Example: with 3 user shows and
        // 2 default shows, row 4 is default show 1, while row 5 matches neither list and leaves
        // the fields empty.
        int numUserShows = memoryModel.getShowsCmd().getShowList().size();
        int numDefaultShows = memoryModel.getDefaultShows().getShowList().size();

        ShowObject showObject = null;
        if (selectedRowInModel < numUserShows)
        {
            showObject = memoryModel.getShowsCmd().getShowList().get(selectedRowInModel);
        }
        else if ((selectedRowInModel - numUserShows) < numDefaultShows)
        {
            showObject = memoryModel.getDefaultShows().getShowList().get((selectedRowInModel - numUserShows));
        }

        if (showObject != null)
        {
            nameTF.setText(showObject.getName().getStringData());
            descriptionTF.setText(showObject.getDescription().getStringData());

            clientUser = showObject.getClient().getStringData();
            seriesProject = showObject.getSeries().getStringData();
        }
    }

    /**
     * The Cancel button has been pressed.
     */
    private void cancelAction()
    {
        setVisible(false);
        dispose();
    }

    /**
     * The Save button has been pressed. Rename the selected show.
     */
    private void saveAction() throws IOException
    {
        // Both values are trimmed before the rename; if renameShow throws, cancelAction is skipped
        // and the dialog stays open.
        memoryModel.renameShow(selectedRowInModel, nameTF.autoField.getTextField().getText().trim(),
                descriptionTF.getText().trim());

        // Reuses the cancel path to hide and dispose the dialog after a successful rename.
        cancelAction();
    }

    /**
     * Enables the Save button.
     */
    private final void enableSave(int selectedShowIndex)
    {
        // Only ever turns Save on; nothing here disables it.
        if (selectedShowIndex > -1)
        {
            saveButton.setEnabled(true);
        }
    }

    private String[] fromSetToArray(Set<String> set)
    {
        // The array is sized to the set, so toArray fills and returns this same array in the set's
        // iteration order.
        String[] array = new String[set.size()];
        return set.toArray(array);
    }

    private Set<String> getSuggestedShows()
    {
        List<ShowObject> allShows = memoryModel.fetchShowObjects();

        // TreeSet drops duplicate names and keeps them in String natural order, which is
        // case-sensitive.
        Set<String> suggestedShows = new TreeSet<String>();

        for(ShowObject showObject : allShows)
        {
            String client = showObject.getClient().toString();
            String series = showObject.getSeries().toString();
            // Without a selected show both stored values are null and every show is skipped,
            // giving an empty set; the stored values are trimmed before comparing, the show's
            // values are not.
            if(clientUser != null && seriesProject != null && client.equals(clientUser.trim()) && series.equals(seriesProject.trim()))
            {
                suggestedShows.add(showObject.getName().toString());
            }
        }
        return suggestedShows;
    }
}
