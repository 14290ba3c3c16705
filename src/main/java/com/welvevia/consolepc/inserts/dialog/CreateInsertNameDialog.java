/*
 * Asks for one new label and checks it on every key release and on Enter: the text must not be
 * blank and must not be in a set of existing names. The result is shown in infoLabel and decides
 * whether OK is enabled. OK, or Enter with valid text, closes through okClose, and Cancel closes
 * through cancelClose. The caller reads the trimmed label afterwards with getListName.
 */
package com.welvevia.consolepc.inserts.dialog;

import com.welvevia.consolepc.io.dialog.PanelDialog;
import com.welvevia.panel.gui.buttons.BasicButton;
import com.welvevia.panel.gui.editors.MaxLengthDocument;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class CreateInsertNameDialog extends PanelDialog {
    /**
     * Names the new label must not match; a TreeSet of String compares exactly, so case matters.
     * Starts empty.
     */
    private Set<String> existingNames;
    private JPanel contentPanel;
    private BasicButton cancelBtn;
    private JLabel infoLabel;
    private JTextField listNameTF;
    private JPanel mainPanel;
    private JLabel newLabelLabel;
    private BasicButton okBtn;
    /** Creates new form CreateInsertNameDialog */
    public CreateInsertNameDialog(String description) {
    	// initComponents has to run before the lines after it, because it creates the label,
    	// button and field they use.
    	existingNames = new TreeSet<String>();    	
    	setSize(300,155);
    	initComponents();
        // Replaces the generic heading set in initComponents; a description of "insert list" gives
        // "Enter label for new insert list".
        newLabelLabel.setText("Enter label for new " + description);
        // OK starts disabled because the field starts empty, which validateName rejects.
        okBtn.setEnabled(false);
        listNameTF.requestFocusInWindow();
    }
    
    /**
     * Returns the text with leading and trailing spaces removed, so " AB " comes back as "AB".
     */
    public String getListName(){
        return listNameTF.getText().trim();
    }

    /**
     * Shared close path for the OK button and for Enter with a valid name.
     */
    private void labelOK(){
        okClose();
    }
    
    private void initComponents() {
        contentPanel = new JPanel();
        mainPanel = new JPanel();
        listNameTF = new JTextField();
        newLabelLabel = new JLabel();
        okBtn = new BasicButton();
        cancelBtn = new BasicButton();
        infoLabel = new JLabel();
        mainPanel.setOpaque(false);
        // The field's document is a MaxLengthDocument built with 6, the same value
        // EditInsertListsDialog uses for its name field.
        listNameTF.setDocument(new MaxLengthDocument(6));
        listNameTF.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
                listNameTFActionPerformed(evt);
            }
        });
        // Validation runs on key release, after the keystroke has changed the text, so it sees the
        // text including the key just typed.
        listNameTF.addKeyListener(new KeyAdapter(){
            public void keyReleased(KeyEvent evt) {
                listNameTFKeyTyped(evt);
            }
        });
        newLabelLabel.setText("Enter label for new list");
        okBtn.setText("OK");
        okBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
                okBtnActionPerformed(evt);
            }
        });
        cancelBtn.setText("Cancel");
        cancelBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
                cancelBtnActionPerformed(evt);
            }
        });
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(infoLabel, GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE)
                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                            .addComponent(okBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(cancelBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(6, 6, 6))
                        .addGroup(mainPanelLayout.createSequentialGroup()
                            .addComponent(newLabelLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(listNameTF, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // Gives OK and Cancel the same width.
        mainPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelBtn, okBtn});
        // The info label is fixed at 17 pixels high, so the button row keeps its place whether the
        // label shows a message or is empty; the trailing container gap takes any extra height.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(newLabelLabel)
                    .addComponent(listNameTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(7, 7, 7)
                .addComponent(infoLabel, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The outer panel stretches mainPanel to fill the dialog in both directions.
        GroupLayout layout = new GroupLayout(contentPanel);
        contentPanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        setContentPane(contentPanel);
    }
    
    private void okBtnActionPerformed(ActionEvent evt) {
        labelOK();
    }
    
    /**
     * Pressing Enter accepts any text that passes validateName and closes at once, whatever
     * state the OK button was left in. Unlike getListName, this check uses the untrimmed text.
     */
    private void listNameTFActionPerformed(ActionEvent evt) {
        String info = validateName(listNameTF.getText());
        if (!info.equals("")){
           listNameTF.selectAll();
           infoLabel.setText(info);
           okBtn.setEnabled(false);
        }
        else{
           okBtn.setEnabled(true);
           labelOK();
        }
    }
        
    private void cancelBtnActionPerformed(ActionEvent evt) {
        cancelClose();
    }
    
    /**
     * Runs on each key release: shows the validation message, or clears it when the text is valid,
     * and enables OK only for valid text, without closing.
     */
    private void listNameTFKeyTyped(KeyEvent evt) {
        String info = validateName(listNameTF.getText());
        infoLabel.setText(info);
        okBtn.setEnabled(info.equals(""));
    }
    
    /**
     * Returns an empty string when the name is acceptable and a message otherwise. The duplicate
     * test comes first and uses the text as given, while the blank test trims it, so " " yields
     * "Empty..".
     */
    private String validateName(String newName) {
        String info = "";
        if (existingNames.contains(newName)) {
            info = "Duplicate label";
        } else if ("".equals(newName.trim())) {
            info = "Empty..";
        }
        return info;
    }

	/**
	 * Reports okBtn to PanelDialog through this hook.
	 */
	@Override
	protected JButton getDefaultButton() {
		return okBtn;
	}
}
