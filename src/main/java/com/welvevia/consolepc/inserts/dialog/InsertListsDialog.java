/*
 * Lets the user rename insert list objects in place and reports which ones changed. The
 * constructor loads the given lists into a list model and selects the first one. Each selection
 * shows the list's current name for editing and its name from before this dialog. Enter in the
 * text field, or OK, checks the typed name against the other lists' names; a valid name is written
 * into the list object, its first prior name is remembered and the new name is recorded. Revert
 * undoes one list, Cancel restores every renamed list, and the caller reads getChangedLists after
 * the dialog closes.
 */
package com.welvevia.consolepc.inserts.dialog;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.consolepc.io.dialog.PanelDialog;
import com.welvevia.panel.gui.WelveviaList;
import com.welvevia.panel.gui.buttons.BasicButton;
import com.welvevia.panel.gui.editors.MaxLengthDocument;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;

/**
 *  Dialog to allow the renaming of the insert lists
 */
public class InsertListsDialog extends PanelDialog {
    /**
     * Holds the very ADVInsertListType objects passed to the constructor, so renames made here
     * change the caller's objects.
     */
    private final DefaultListModel listModel = new DefaultListModel();
    /**
     * Maps each list renamed through this dialog to its latest new name; a later rename of the
     * same list replaces the value.
     */
    private final Map<ADVInsertListType,String> changedLists = new HashMap<ADVInsertListType,String>();
    /**
     * Maps each renamed list, by object identity, to its name from before its first rename in this
     * dialog; Cancel, Revert and the Old Name label all read it.
     */
    private final Map<ADVInsertListType,String> originalNames = new IdentityHashMap<ADVInsertListType,String>();
    private BasicButton cancelBtn;
    private JLabel infoLabel;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private WelveviaList listNameList;
    private JTextField nameTF;
    private JLabel newNameLabel;
    private BasicButton okBtn;
    private JLabel origNameLabel;
    private BasicButton revertBtn;

    public InsertListsDialog(List<ADVInsertListType> insertLists) {
        initComponents();
        for (ADVInsertListType insertList : insertLists) {
            listModel.addElement(insertList);
        }
        // Replaces the placeholder model set in initComponents.
        listNameList.setModel(listModel);
        if (insertLists.size() > 0) {
            // Selecting the first entry fires the selection listener, which fills the name field
            // and the Old Name label; with an empty input both keep their placeholder texts.
            listNameList.setSelectedIndex(0);
        }
        setSize(300, 405);

    }

    /**
     * pre selects ioList
     * 
     * @param ioList
     */
    public void selectList(ADVInsertListType ioList) {
        // Matches by name with exact, case-sensitive equals rather than by object, and selects the
        // first match; if none matches, the selection is left unchanged. ioList must not be null,
        // since its getListName is called on every pass.
        for (int index = 0; index < listModel.getSize(); index++) {
            String listDesc = ((ADVInsertListType) listModel.getElementAt(index)).getListName();
            if (listDesc.equals(ioList.getListName())) {
                listNameList.setSelectedIndex(index);
                break;
            }
        }
    }

    /*
     * lists that have a name change, with their new names
     */

    public Map<ADVInsertListType,String> getChangedLists() {
        // Returns the map itself, not a copy, so later renames or reverts in this dialog show up
        // in it.
        return changedLists;
    }

    /**
     * tries to set new list name (not if duplicate or empty)
     */
    private void setNewListName() {
        // With nothing selected the method returns at once and leaves the OK button's enabled
        // state as it was.
        ADVInsertListType listDesc = (ADVInsertListType) listNameList.getSelectedValue();
        if (listDesc == null) {
            return;
        }
        int selectedIndex = listNameList.getSelectedIndex();
        String newName = nameTF.getText();
        boolean duplicate = false;
        // The selected entry is skipped, so submitting its own current name again is not a
        // duplicate; the comparison is case-sensitive, so "ab" and "AB" can coexist.
        for (int index = 0; index < listModel.getSize(); index++) {
            if (index != selectedIndex) {
                String checkListDesc = ((ADVInsertListType) listModel.getElementAt(index)).getListName();
                if (checkListDesc.equals(newName)) {
                    duplicate = true;
                    break;
                }
            }
        }
        // On a duplicate or an empty name nothing is stored or renamed, and OK stays disabled until
        // a later attempt finds a valid name.
        if (duplicate) {
            infoLabel.setText("Label is a duplicate");
            okBtn.setEnabled(false);
        }
        else if ("".equals(newName.trim())) {
            infoLabel.setText("Label is empty");
            okBtn.setEnabled(false);
        }
        else {
            infoLabel.setText("");
            okBtn.setEnabled(true);
            // Only the first rename records the prior name: renaming A to B and then B to C leaves
            // A here, while changedLists ends up holding C.
            if (!originalNames.containsKey(listDesc)) {
                originalNames.put(listDesc, listDesc.getListName());
            }
            changedLists.put(listDesc, newName);
            // The list object itself is renamed, and the repaint makes the list cell show the new
            // name.
            listDesc.setListName(newName);
            listNameList.repaint();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        listNameList = new WelveviaList();
        jLabel1 = new JLabel();
        origNameLabel = new JLabel();
        newNameLabel = new JLabel();
        nameTF = new JTextField();
        okBtn = new BasicButton();
        cancelBtn = new BasicButton();
        infoLabel = new JLabel();
        revertBtn = new BasicButton();
        JPanel mainPanel = new JPanel();

        setBackground(new java.awt.Color(255, 255, 255));
        // Placeholder model; the constructor replaces it with listModel.
        listNameList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() {
                return strings.length;
            }
            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        listNameList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                listNameListValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(listNameList);

        jLabel1.setText("Old Name:");

        origNameLabel.setText("jLabel2");

        newNameLabel.setText("New Name:");

        // The document is installed before the placeholder text is set, so that text and every
        // later setText go through it.
        nameTF.setDocument(new MaxLengthDocument(6));
        nameTF.setText("jTextField1");
        // Enter in the text field tries the rename without closing the dialog.
        nameTF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nameTFActionPerformed(evt);
            }
        });

        okBtn.setText("OK");
        okBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okBtnActionPerformed(evt);
            }
        });

        cancelBtn.setText("Cancel");
        cancelBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelBtnActionPerformed(evt);
            }
        });

        revertBtn.setText("Revert to Old name");
        revertBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                revertBtnActionPerformed(evt);
            }
        });

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                        .addComponent(okBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(newNameLabel)
                            .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(nameTF, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                            .addComponent(origNameLabel, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)))
                    .addComponent(infoLabel, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                    .addComponent(revertBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Gives OK and Cancel the same width.
        mainPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelBtn, okBtn});

        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(infoLabel, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(origNameLabel)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(newNameLabel)
                    .addComponent(nameTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(revertBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 22, Short.MAX_VALUE)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        setContentPane(mainPanel);
    }

    /**
     * updates inserts name and closes dialog
     * 
     * @param evt
     */
    private void okBtnActionPerformed(ActionEvent evt) {
        // The typed name is applied first. The dialog closes only if OK is still enabled
        // afterwards: set by this attempt, or left from an earlier one when nothing is selected.
        // An invalid name therefore keeps the dialog open with its message showing.
        setNewListName();
        if (okBtn.isEnabled()) {
            okClose();
        }

    }

    private void cancelBtnActionPerformed(ActionEvent evt) {
        // Writes back each renamed list's name from before its first rename here, undoing every
        // in-place change before closing.
        for (Map.Entry<ADVInsertListType,String> entry : originalNames.entrySet()) {
            entry.getKey().setListName(entry.getValue());
        }
        cancelClose();

    }

    /**
     * selection change in list
     * 
     * @param evt
     */
    private void listNameListValueChanged(ListSelectionEvent evt) {
        ADVInsertListType listDesc = (ADVInsertListType) listNameList.getSelectedValue();
        if (listDesc != null) {
            // The field shows the current name, including a rename made here; any text typed but
            // not submitted for the previous selection is lost.
            nameTF.setText(listDesc.getListName());
            // A list renamed in place keeps its original name in originalNames.
            origNameLabel.setText(originalNames.containsKey(listDesc) ? originalNames.get(listDesc) : listDesc.getListName());
        }
        else {
            nameTF.setText("");
            origNameLabel.setText("");
        }
        // The message is cleared, but OK keeps the enabled state set by the last rename attempt.
        infoLabel.setText("");
    }

    private void nameTFActionPerformed(ActionEvent evt) {
        setNewListName();
    }

    /**
     * drops the selected list from the changed list map
     */
    
    private void revertBtnActionPerformed(ActionEvent evt) {
        // With nothing selected, or with a list never renamed here, both removals find nothing and
        // nothing else changes.
        ADVInsertListType listDesc = (ADVInsertListType) listNameList.getSelectedValue();
        // The map entry is dropped and the original name is written back into the list object
        // and the fields.
        changedLists.remove(listDesc);
        String oldName = originalNames.remove(listDesc);
        if (oldName != null) {
            listDesc.setListName(oldName);
            nameTF.setText(oldName);
            origNameLabel.setText(oldName);
            listNameList.repaint();
        }
    }

    @Override
    protected JButton getDefaultButton() {
        // Hands OK to the PanelDialog base as its default button.
        return this.okBtn;
    }

}
