/*
 * Lets the user rename insert lists. Non-default lists fill a JList, and selecting one loads its
 * stored name into an editable field. Each accepted edit is recorded in changedLists under the
 * list object, and the list objects themselves are not changed. setNewListName validates the text
 * on every key release, on Enter and again when OK is pressed, and its result decides whether OK
 * is enabled. Revert drops the pending name for the selected list, and callers read
 * getChangedLists after the dialog closes to apply the renames.
 */
package com.welvevia.consolepc.inserts.dialog;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.consolepc.io.dialog.PanelDialog;
import com.welvevia.panel.gui.WelveviaList;
import com.welvevia.panel.gui.buttons.BasicButton;
import com.welvevia.panel.gui.editors.MaxLengthDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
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
import javax.swing.event.ListSelectionListener;

public class EditInsertListsDialog extends PanelDialog {
    /**
     * Holds the non-default lists shown; the constructor installs it on listNameList in place of
     * the placeholder model set in initComponents.
     */
    private final DefaultListModel listModel = new DefaultListModel();
    private JLabel infoLabel;
    private WelveviaList listNameList;
    private JTextField nameTF;
    private BasicButton okBtn;
    private JLabel origNameLabel;

    /**
     * Pending renames, one entry per list object, added or replaced whenever a valid name is
     * accepted; a list with no entry keeps its stored name. Lookups depend on the equals and
     * hashCode of ADVInsertListType.
     */
    private final Map<ADVInsertListType, String> changedLists = new HashMap<ADVInsertListType, String>();

    
	public EditInsertListsDialog(List<ADVInsertListType> ioLists) {
    	// Must run first, since it creates listNameList and the other components used below.
    	initComponents();
    	for(ADVInsertListType ioList : ioLists){
    		// Default lists are left out, so they cannot be renamed here.
    		if(!ioList.isDefaultList()){
    			listModel.addElement(ioList);
    		}
    	}
        listNameList.setModel(listModel);
        if (!ioLists.isEmpty()){
            // Selecting the first row fires listNameListValueChanged, which loads that list's name
            // into the field and the Old Name label.
            listNameList.setSelectedIndex(0);
        }
    	setSize(300, 455);
    }    
	
    /**
     * Selects the first entry equal to insertList; if none matches, the current selection stays as
     * it is.
     */
    public void selectList(ADVInsertListType insertList){
        for (int index = 0; index < listModel.getSize(); index++) {
            ADVInsertListType listDesc = (ADVInsertListType) listModel.getElementAt(index);
            if (listDesc.equals(insertList)){
                listNameList.setSelectedIndex(index);
                break;
            }
        }    
    }
    
	/**
	 * Returns the live map rather than a copy, so changes made through it change this dialog's
	 * state.
	 */
	public Map<ADVInsertListType, String> getChangedLists() {
		return changedLists;
	}

    /**
     * Checks the trimmed field text against every other list and records it for the selected list
     * only when it is neither a duplicate nor empty.
     */
    private void setNewListName(){
        ADVInsertListType listDesc = (ADVInsertListType)listNameList.getSelectedValue();
        int selectedIndex = listNameList.getSelectedIndex();
        String newName = nameTF.getText().trim();
        boolean duplicate = false;
        for (int index = 0; index < listModel.getSize(); index++) {
        	// The selected list is skipped, so keeping its current name does not count as a
        	// duplicate. Names are checked against the stored list names and the pending names in
        	// changedLists.
        	if(index != selectedIndex){
	            ADVInsertListType checkListDesc = (ADVInsertListType) listModel.getElementAt(index);
	            // Example: lists VOX and GTR with VOX pending as DRM; with GTR selected, typing
	            // VOX or DRM counts as a duplicate, while typing GTR again is accepted and stored
	            // as GTR.
	            if (checkListDesc.getListName().equals(newName) || newName.equals(changedLists.get(checkListDesc))) {
	                duplicate = true;
	                break;
	            }
        	}
        }
        // A duplicate message takes precedence over the empty message; either case leaves
        // changedLists as it was, so the last accepted name for that list is kept.
        if (duplicate){
            infoLabel.setText("Label is a duplicate");
            okBtn.setEnabled(false);
        }
        else if ("".equals(newName)){
            infoLabel.setText("Label is empty");
            okBtn.setEnabled(false);
        }
        else{
        	infoLabel.setText("");
        	okBtn.setEnabled(true);
        	// With no selected list there is nothing to record the name against.
        	if(listDesc != null){
	        	changedLists.put(listDesc, newName);
        	}
            // Redraws the list so its cells are painted again after changedLists has changed.
            listNameList.repaint();
        }
    }
    
	private void initComponents() {
		JScrollPane jScrollPane1 = new JScrollPane();
		listNameList = new WelveviaList();
		JLabel jLabel1 = new JLabel();
		origNameLabel = new JLabel();
		JLabel newNameLabel = new JLabel();
		nameTF = new JTextField();
		okBtn = new BasicButton();
		BasicButton cancelBtn = new BasicButton();
		infoLabel = new JLabel();
		BasicButton revertBtn = new BasicButton();
		JPanel mainPanel = new JPanel();

		setBackground(new Color(255, 255, 255));
		// Placeholder model only; the constructor replaces it with listModel.
		listNameList.setModel(new AbstractListModel() {
			String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
		listNameList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				listNameListValueChanged(evt);
			}
		});
		jScrollPane1.setViewportView(listNameList);

		jLabel1.setText("Old Name:");

		origNameLabel.setText("jLabel2");

		newNameLabel.setText("New Name:");

		nameTF.setDocument(new MaxLengthDocument(6));
		nameTF.setText("jTextField1");
		nameTF.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				nameTFActionPerformed(evt);
			}
		});
		// Every key release validates and records the text again, so a valid name is stored in
		// changedLists while the user types, without pressing Enter.
		nameTF.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				setNewListName();
			}
		});

		okBtn.setText("OK");
		okBtn.setEnabled(false);
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okBtnActionPerformed(evt);
			}
		});

		cancelBtn.setText("Cancel");
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelBtnActionPerformed(evt);
			}
		});

		revertBtn.setText("Revert to Old name");
		revertBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				revertBtnActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(mainPanel);
		mainPanel.setLayout(layout);
		// The name field and the Old Name label stretch with the dialog width, and both name
		// captions are right-aligned in one column beside them.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(
										GroupLayout.Alignment.TRAILING,
										layout.createSequentialGroup().addComponent(okBtn, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelBtn,
												GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)).addComponent(jScrollPane1,
										GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE).addGroup(
										layout.createSequentialGroup().addGroup(
												layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(
														newNameLabel).addComponent(jLabel1)).addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED).addGroup(
												layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
														nameTF, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
														.addComponent(origNameLabel, GroupLayout.DEFAULT_SIZE, 171,
																Short.MAX_VALUE))).addComponent(infoLabel,
										GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE).addComponent(revertBtn,
										GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addContainerGap()));

		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { cancelBtn, okBtn });

		// The info label is fixed at 16 pixels high, and the gap above the buttons prefers 22
		// pixels and grows to take any extra height, which keeps OK and Cancel at the bottom.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addComponent(infoLabel, GroupLayout.PREFERRED_SIZE, 16,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(origNameLabel)
								.addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(newNameLabel)
										.addComponent(nameTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)).addPreferredGap(
								LayoutStyle.ComponentPlacement.UNRELATED).addComponent(revertBtn,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 22, Short.MAX_VALUE).addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelBtn,
										GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).addComponent(okBtn, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

		setContentPane(mainPanel);
	}
	
    /**
     * Validates and records the field once more before closing, so a name the user typed is kept
     * even without pressing Enter. A duplicate or empty name keeps the dialog open.
     */
    private void okBtnActionPerformed(ActionEvent evt) {
    	setNewListName();
    	if (okBtn.isEnabled()) {
    		okClose();
    	}
    }
    
    private void cancelBtnActionPerformed(ActionEvent evt) {
        cancelClose();
    }

    /**
     * Loads the stored name into both the field and the Old Name label, not any pending name from
     * changedLists. OK is enabled whenever a list is selected, and any earlier message is cleared.
     */
    private void listNameListValueChanged(ListSelectionEvent evt) {
        ADVInsertListType listDesc = (ADVInsertListType)listNameList.getSelectedValue();
        if (listDesc == null){
        	nameTF.setText("");
        	origNameLabel.setText("");
            okBtn.setEnabled(false);
        }
        else{
            nameTF.setText(listDesc.getListName());
            origNameLabel.setText(listDesc.getListName());
            okBtn.setEnabled(true);
        }
        infoLabel.setText("");
    }

    private void nameTFActionPerformed(ActionEvent evt) {
    	setNewListName();
    }
        
    /**
     * Discards the pending rename for the selected list and puts its stored name back in the
     * field.
     */
    private void revertBtnActionPerformed(ActionEvent evt) {        
        ADVInsertListType listDesc = (ADVInsertListType)listNameList.getSelectedValue();
        if (listDesc != null){
    		changedLists.remove(listDesc);
            nameTF.setText(((ADVInsertListType)listNameList.getSelectedValue()).getListName());
        }
    }

	/**
	 * Reports okBtn to PanelDialog through this hook.
	 */
	@Override
	protected JButton getDefaultButton() {
		return okBtn;
	}
}
