/*
 * A small dialog that asks for a label for a new list or view and accepts it only when the trimmed
 * text is neither empty nor already used by one of the supplied views. The constructor gathers the
 * existing view names into a set, builds the form, and then disables OK so nothing can be
 * confirmed before the first check. Each key release re-runs validateName, shows its message in
 * the info label and enables OK only when the message is empty. Pressing Enter runs the same check
 * and closes at once when it passes. Callers read the result through getListName.
 */
package com.welvevia.consolepc.io.dialog;

import com.welvevia.panel.gui.buttons.BasicButton;
import com.welvevia.panel.gui.editors.MaxLengthDocument;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Class to configure the dialog that allows the creation of names for lists/views.
 *
 */
public class CreateNameDialog extends PanelDialog {

    /**
     * Holds the names of the views passed to the constructor. TreeSet lookups use String ordering,
     * so they are case-sensitive: "Mix" and "mix" count as different labels.
     */
    private Set<String> existingNames = new TreeSet<String>();

    /**
     * Creates new form CreateNameDialog.
     */
    public CreateNameDialog(List<ViewDetails> allViewDetails, String desc) {
        // The size is fixed at 300x165 before the components exist, and the GroupLayout then
        // arranges them inside that frame.
        setSize(300,165);
        // Views that share a name collapse into a single set entry, so repeated names do no harm.
        for (ViewDetails viewDetails : allViewDetails) {
            existingNames.add(viewDetails.getViewName());
        }
        initComponents();
        // This must run after initComponents, which sets the placeholder "list" text; for example,
        // desc "view" gives "Enter label for new view".
        newLabelLabel.setText("Enter label for new " + desc);
        // The field starts empty and would fail validation, so OK stays off until a key release or
        // Enter finds valid text.
        okBtn.setEnabled(false);
        // This is only a focus request, so typing goes straight into the name field once the
        // window can take focus.
        listNameTF.requestFocusInWindow();
    }

    /**
     * The text is trimmed, so "  Mix " is returned as "Mix". This matches the form the duplicate
     * check tested.
     */
    public String getListName() {
        return listNameTF.getText().trim();
    }

    /**
     * This single close path is shared by the OK button and by a successful Enter in the text
     * field.
     */
    private void labelOK() {
        this.okClose();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        contentPanel = new JPanel();
        mainPanel = new JPanel();
        listNameTF = new JTextField();
        newLabelLabel = new JLabel();
        okBtn = new BasicButton();
        cancelBtn = new BasicButton();
        infoLabel = new JLabel();

        mainPanel.setOpaque(false);

        listNameTF.setDocument(new MaxLengthDocument(50));
        listNameTF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                listNameTFActionPerformed(evt);
            }
        });
        // The listener reacts to key release rather than key typed, so the field's text already
        // includes the change when it is validated.
        listNameTF.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                listNameTFKeyTyped(evt);
            }
        });

        // The constructor overwrites this placeholder with the caller's description.
        newLabelLabel.setText("Enter label for new list");

        okBtn.setText("OK");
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

        // Linking the sizes keeps OK and Cancel the same width whatever their labels are.
        mainPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelBtn, okBtn});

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
    }// </editor-fold>//GEN-END:initComponents

    private void okBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okBtnActionPerformed
        labelOK();
    }//GEN-LAST:event_okBtnActionPerformed

    private void listNameTFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_listNameTFActionPerformed

        // This is the Enter path. On failure the text is selected, so the next keystroke replaces
        // the bad name and the message explains why. On success OK is enabled and the dialog
        // closes without a separate click.
        String info = validateName(listNameTF.getText());
        if (!info.equals("")) {
            listNameTF.selectAll();
            infoLabel.setText(info);
            okBtn.setEnabled(false);
        } else {
            okBtn.setEnabled(true);
            labelOK();
        }
    }//GEN-LAST:event_listNameTFActionPerformed

    private void cancelBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelBtnActionPerformed
        cancelClose();
    }//GEN-LAST:event_cancelBtnActionPerformed

    /**
     * This runs after every key release, including arrow or shift keys, so the message and the OK
     * state always match the current text. For example, typing "a" into an empty field clears the
     * message and enables OK.
     */
    private void listNameTFKeyTyped(KeyEvent evt) {//GEN-FIRST:event_listNameTFKeyTyped
        String info = validateName(listNameTF.getText());
        infoLabel.setText(info);
        okBtn.setEnabled(info.equals(""));
    }//GEN-LAST:event_listNameTFKeyTyped

    /**
     * Returns "" when the name is acceptable, otherwise a message. The duplicate test uses the
     * trimmed text and runs first. The empty test uses the trimmed text, so "   " gives
     * "Empty..".
     */
    private String validateName(String newName) {
        String info = "";
        // The duplicate test comes first, so if an existing view has an empty name, blank input
        // reports "Duplicate label" instead of "Empty..".
        if (existingNames.contains(newName.trim())) {
            info = "Duplicate label";
        } else if ("".equals(newName.trim())) {
            info = "Empty..";
        }
        return info;
    }

    /**
     * This hands the OK button to the PanelDialog hook, so the enabled state set by validation
     * also governs the default button.
     */
    @Override
    protected JButton getDefaultButton() {
        return okBtn;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
    // Variables declaration - do not modify
    private JPanel contentPanel;
    private BasicButton cancelBtn;
    private JLabel infoLabel;
    /**
     * The field's text is the single source for both validateName and getListName.
     */
    private JTextField listNameTF;
    private JPanel mainPanel;
    private JLabel newLabelLabel;
    private BasicButton okBtn;
    // End of variables declaration//GEN-END:variables
// </editor-fold>
}
