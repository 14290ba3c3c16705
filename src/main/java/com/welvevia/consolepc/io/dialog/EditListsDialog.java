/*
 * Lets the user rename I/O lists and collects the renames for the caller to apply. The constructor
 * wraps each renamable IOList in a ListDesc that carries a pending name. Selecting an entry copies
 * its pending name into the text field and its IOList's name into the Old Name label. Pressing
 * Enter in the field or clicking OK runs setNewListName, which rejects a name another entry
 * already uses or a blank one, and otherwise stores the name both on the ListDesc and in
 * changedLists. The IOLists are only read here, never renamed; the caller reads getChangedLists
 * after the dialog closes.
 */
package com.welvevia.consolepc.io.dialog;

import com.welvevia.panel.gui.WelveviaList;
import com.welvevia.panel.gui.buttons.BasicButton;
import com.welvevia.panel.gui.editors.MaxLengthDocument;
import com.welvevia.paneldisplaycommon.ports.IOList;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Allows the user to edit the names of lists
 * 
 */
@Deprecated
public class EditListsDialog extends PanelDialog {
    /**
     * Holds one ListDesc per renamable list, in the Set's iteration order. It becomes the list's
     * model once the constructor replaces the placeholder model.
     */
    private final DefaultListModel listModel = new DefaultListModel();
    /**
     * Maps each renamed IOList to the last accepted name for it. A later valid entry for the same
     * list replaces the earlier value, Revert removes the key, and a list that was never renamed
     * has no key.
     */
    private final Map<IOList, String> changedLists = new HashMap<IOList, String>();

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

    public EditListsDialog(Set<IOList> ioLists){
        // initComponents must run first, because it creates listNameList and the other widgets
        // that the rest of the constructor uses.
        initComponents();

        // default and auto lists cannot be renamed
        for(IOList ioList : ioLists){
            // A list that is either default or auto never enters the model. It can't be selected
            // or renamed, and the duplicate check never compares against it.
            if(!ioList.isDefaultList() && !ioList.isAuto()){
                listModel.addElement(new ListDesc(ioList));
            }
        }

        // Replaces the five placeholder strings set by initComponents. From here on every element
        // is a ListDesc, which the casts in the other methods rely on.
        listNameList.setModel(listModel);

        if(ioLists.size() > 0){
            // Selecting index 0 fires the selection listener, which fills the New Name field and
            // the Old Name label for the first entry.
            listNameList.setSelectedIndex(0);
        }

        setSize(300, 405);
    }

    /**
     * Find the list passed in and set it to be selected.
     */
    public void selectList(IOList ioList){
        // Scans linearly using IOList.equals. If no entry matches, for example because the list is
        // default or auto and was filtered out, the current selection is left as it is.
        for(int i = 0; i < listModel.getSize(); i++){
            ListDesc listDesc = (ListDesc) listModel.getElementAt(i);
            if(listDesc.getIOList().equals(ioList)){
                // Setting the index fires the selection listener, so the field and the Old Name
                // label switch to this entry.
                listNameList.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Returns a map whose key is the IOList and value is the changed name.
     */
    public Map<IOList, String> getChangedLists(){
        // Returns the dialog's own map rather than a copy. It holds every rename accepted so far
        // and is empty if none was accepted or all were reverted.
        return changedLists;
    }

    /**
     * Validates the text field against the selected entry and records the rename if it passes.
     * Example: with entries whose pending names are VOX and DRM, selecting DRM (index 1) and
     * entering VOX matches index 0, so the duplicate branch runs and nothing is recorded. Entering
     * GTR instead passes both checks, puts GTR under the second IOList and sets that entry's
     * pending name to GTR.
     */
    private void setNewListName(){
        ListDesc listDesc = (ListDesc) listNameList.getSelectedValue();
        // This is -1 when nothing is selected. In that case no index is skipped, so the name is
        // compared against every entry.
        int selectedIndex = listNameList.getSelectedIndex();
        String newName = nameTF.getText();

        boolean duplicate = false;
        for(int i = 0; i < listModel.getSize(); i++){
            if(i != selectedIndex){
                ListDesc checkListDesc = (ListDesc) listModel.getElementAt(i);
                // Compares against each other entry's pending name, not its original IOList name,
                // using exact, case-sensitive equals with no trimming. So "VOX " and "vox" both
                // count as different from "VOX", and a name freed by renaming one list can be
                // taken by another.
                if(checkListDesc.getName().equals(newName)){
                    duplicate = true;
                    break;
                }
            }
        }

        // A duplicate, or an empty name for the selected list, records nothing and disables OK.
        // Changing the selection clears the message but leaves OK disabled, so OK only comes back
        // after a later valid entry.
        if(duplicate){
            infoLabel.setText("Label is a duplicate");
            okBtn.setEnabled(false);
            return;
        }
        // The blank test trims, so a name made only of spaces is rejected too. With no selection
        // this test is skipped, and an empty name reaches the success path, which then records
        // nothing.
        if(listDesc != null && "".equals(newName.trim())){
            infoLabel.setText("Label is empty");
            okBtn.setEnabled(false);
            return;
        }

        infoLabel.setText("");
        // This is the only place OK is enabled again after an earlier rejection.
        okBtn.setEnabled(true);

        // Records the name as typed, untrimmed. Entering the list's original name still adds an
        // entry mapping the list to that same name; only Revert removes the key.
        if(listDesc != null && listDesc.getIOList() != null){
            changedLists.put(listDesc.getIOList(), newName);
            // Updating the ListDesc makes later duplicate checks and the entry's toString use the
            // new name.
            listDesc.setName(nameTF.getText());
        }

        // DefaultListModel fires no change event when an element it holds is mutated, so this
        // repaint is what redraws the row with its new text.
        listNameList.repaint();
    }

    /**
     * Builds the widgets, wires each one's events to the handler methods below, and lays them out
     * with a GroupLayout on a new panel that becomes the content pane.
     */
    private void initComponents(){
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

        setBackground(new Color(255, 255, 255));

        // This placeholder model with five fixed strings is replaced by listModel in the
        // constructor before any entry is selected.
        listNameList.setModel(new AbstractListModel() {
            String[] strings = new String[] { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };

            public int getSize(){
                return strings.length;
            }

            public Object getElementAt(int i){
                return strings[i];
            }
        });
        // Every selection change runs listNameListValueChanged, including those made in code by
        // the constructor and selectList.
        listNameList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt){
                listNameListValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(listNameList);

        jLabel1.setText("Old Name:");

        origNameLabel.setText("");

        newNameLabel.setText("New Name:");

        // The MaxLengthDocument built with 6 replaces the field's default document. Text lives in
        // the document, so it has to be set before any text is put in the field.
        nameTF.setDocument(new MaxLengthDocument(6));
        nameTF.setText("");
        // JTextField fires this action when Enter is pressed, so Enter commits the typed name the
        // same way OK does but leaves the dialog open.
        nameTF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
                nameTFActionPerformed(evt);
            }
        });

        okBtn.setText("OK");
        okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
                okBtnActionPerformed(evt);
            }
        });

        cancelBtn.setText("Cancel");
        cancelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
                cancelBtnActionPerformed(evt);
            }
        });

        revertBtn.setText("Revert to Old name");
        revertBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt){
                revertBtnActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(mainPanel);
        mainPanel.setLayout(layout);
        // The horizontal layout puts one column between the container gaps. It holds the scroll
        // pane, the info label, the Old and New Name rows with their captions right-aligned in a
        // shared column, the revert button, and OK and Cancel pushed to the trailing edge.
        layout.setHorizontalGroup(
                        layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(
                                                        layout.createSequentialGroup()
                                                                        .addContainerGap()
                                                                        .addGroup(
                                                                                        layout.createParallelGroup(Alignment.LEADING)
                                                                                                        .addGroup(Alignment.TRAILING,
                                                                                                                        layout.createSequentialGroup()
                                                                                                                                        .addComponent(
                                                                                                                                                        okBtn,
                                                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                                                                        .addPreferredGap(
                                                                                                                                                        ComponentPlacement.RELATED)
                                                                                                                                        .addComponent(
                                                                                                                                                        cancelBtn,
                                                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                                                        GroupLayout.PREFERRED_SIZE))
                                                                                                        .addComponent(
                                                                                                                        jScrollPane1,
                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                        241,
                                                                                                                        Short.MAX_VALUE)
                                                                                                        .addGroup(
                                                                                                                        layout.createSequentialGroup()
                                                                                                                                        .addGroup(
                                                                                                                                                        layout.createParallelGroup(Alignment.TRAILING)
                                                                                                                                                                        .addComponent(
                                                                                                                                                                                        newNameLabel)
                                                                                                                                                                        .addComponent(
                                                                                                                                                                                        jLabel1))
                                                                                                                                        .addPreferredGap(
                                                                                                                                                        ComponentPlacement.RELATED)
                                                                                                                                        .addGroup(
                                                                                                                                                        layout.createParallelGroup(Alignment.LEADING)
                                                                                                                                                                        .addComponent(
                                                                                                                                                                                        nameTF,
                                                                                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                        171,
                                                                                                                                                                                        Short.MAX_VALUE)
                                                                                                                                                                        .addComponent(
                                                                                                                                                                                        origNameLabel,
                                                                                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                        171,
                                                                                                                                                                                        Short.MAX_VALUE)))
                                                                                                        .addComponent(
                                                                                                                        infoLabel,
                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                        241,
                                                                                                                        Short.MAX_VALUE)
                                                                                                        .addComponent(
                                                                                                                        revertBtn,
                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                        GroupLayout.PREFERRED_SIZE))
                                                                        .addContainerGap()));

        // Gives OK and Cancel the same width, that of the wider of the two.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { cancelBtn, okBtn });

        // Vertically the info label is fixed at 16 pixels, so showing or clearing a message
        // doesn't shift the rows below. The gap before OK and Cancel is at least 22 pixels but can
        // grow, which keeps those buttons at the bottom when the dialog is taller than needed.
        layout.setVerticalGroup(
                        layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(
                                                        layout.createSequentialGroup()
                                                                        .addContainerGap()
                                                                        .addComponent(jScrollPane1,
                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addComponent(infoLabel,
                                                                                        GroupLayout.PREFERRED_SIZE, 16,
                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                        layout.createParallelGroup(Alignment.LEADING)
                                                                                                        .addComponent(
                                                                                                                        origNameLabel)
                                                                                                        .addComponent(
                                                                                                                        jLabel1))
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                        layout.createParallelGroup(Alignment.BASELINE)
                                                                                                        .addComponent(
                                                                                                                        newNameLabel)
                                                                                                        .addComponent(
                                                                                                                        nameTF,
                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                        GroupLayout.PREFERRED_SIZE))
                                                                        .addPreferredGap(
                                                                                        ComponentPlacement.UNRELATED)
                                                                        .addComponent(revertBtn,
                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(ComponentPlacement.RELATED, 22,
                                                                                        Short.MAX_VALUE)
                                                                        .addGroup(
                                                                                        layout.createParallelGroup(Alignment.BASELINE)
                                                                                                        .addComponent(
                                                                                                                        cancelBtn,
                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                                        .addComponent(
                                                                                                                        okBtn,
                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                        GroupLayout.PREFERRED_SIZE))
                                                                        .addContainerGap()));
        setContentPane(mainPanel);
    }

    /**
     * okClose runs only when setNewListName accepted the name. After a duplicate or empty name the
     * dialog stays open.
     */
    private void okBtnActionPerformed(ActionEvent evt){
        // Commits the current field text first, so a name typed without pressing Enter is still
        // validated and recorded before the dialog closes.
        setNewListName();

        if(okBtn.isEnabled()){
            okClose();
        }
    }

    /**
     * Cancel doesn't clear changedLists, so renames accepted with Enter before cancelling stay in
     * the map that getChangedLists returns.
     */
    private void cancelBtnActionPerformed(ActionEvent evt){
        cancelClose();
    }

    /**
     * The field shows the entry's current name, which after an edit is the new name, and the Old
     * Name label shows the IOList's own name. With no selection both are blanked.
     */
    private void listNameListValueChanged(ListSelectionEvent evt){
        ListDesc listDesc = (ListDesc) listNameList.getSelectedValue();

        if(listDesc != null){
            nameTF.setText(listDesc.getName());
            origNameLabel.setText(listDesc.getIOList().getName());
        } else{
            nameTF.setText("");
            origNameLabel.setText("");
        }
        infoLabel.setText("");
    }

    private void nameTFActionPerformed(ActionEvent evt){
        setNewListName();
    }

    /**
     * Undoes the selected entry's rename: its pending name goes back to the IOList's name and its
     * key leaves changedLists. With nothing selected the button does nothing.
     */
    private void revertBtnActionPerformed(ActionEvent evt){
        ListDesc listDesc = (ListDesc) listNameList.getSelectedValue();

        if(listDesc != null){
            // Once the original name is restored, the duplicate check compares other entries
            // against that original name again.
            listDesc.setName(listDesc.getIOList().getName());
            changedLists.remove(listDesc.getIOList());
        }

    }

    /**
     * Pairs an IOList with the name given to it in this dialog. newName starts as the list's
     * current name, and it is the value that getName returns and the duplicate check reads.
     */
    private static class ListDesc {
        private IOList ioList;
        private String newName;

        public ListDesc(IOList ioList){
            this.ioList = ioList;
            this.newName = ioList.getName();
        }

        public void setName(String name){
            newName = name;
        }

        public String getName(){
            return newName;
        }

        public IOList getIOList(){
            return ioList;
        }

        /**
         * Joins both names with a slash. An IOList named MIC renamed to VOX reads "MIC/VOX", and
         * one not renamed reads "MIC/MIC".
         */
        @Override
        public String toString(){
            return ioList.getName() + "/" + newName;
        }

    }

    /**
     * Supplies okBtn for PanelDialog's getDefaultButton hook.
     */
    @Override
    protected JButton getDefaultButton(){
        return okBtn;
    }
}
