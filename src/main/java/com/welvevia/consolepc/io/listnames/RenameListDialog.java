/*
 * Builds a Swing dialog for renaming a list and keeps its OK button and red info label in step
 * with an IOListNameValidator. The constructor creates the validator, builds the layout, then
 * validates once, so the dialog opens with an empty field, OK disabled and the validator's "enter
 * a new name" text showing. Every Enter press, key event and OK click reruns setNewListName on the
 * trimmed field text. getNewName then checks that text once more for the caller.
 */
package com.welvevia.consolepc.io.listnames;

import com.welvevia.consolepc.io.dialog.PanelDialog;
import com.welvevia.panel.gui.buttons.BasicButton;
import com.welvevia.paneldisplaycommon.ports.IOName;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Dialog for renaming a inputs list.
 */
public class RenameListDialog extends PanelDialog {
    /**
     * Holds the existing names, the selected name and the length limit; it also keeps the reason
     * from the most recent check.
     */
    private final IOListNameValidator validator ;

    private final BasicButton cancelBtn = new BasicButton();
    private final BasicButton okBtn = new BasicButton();
    private final JLabel infoLabel = new JLabel("");
    private final JTextField nameTF = new JTextField();


    /**
     * Create a new RenameList dialog.
     * @param currentLists a list of current inputs lists.
     * @param selectedList the name of the currently selected list.
     */
    public RenameListDialog(Set<IOName> currentLists, IOName selectedList) {
        // Applies the standard list-name limit of 50 characters.
        this(currentLists,selectedList,IOLIST_CONSTANTS.IOLIST_MAX_CHARACTER_SIZE);
    }

    public RenameListDialog(Set<IOName> currentLists, IOName selectedList,int maxcharacter) {
        // The validator must exist before init, because init reads the current name from it.
        validator = new IOListNameValidator(currentLists, selectedList,maxcharacter);

        init();
        // Runs validation with the still-empty field, so OK starts disabled.
        setNewListName();
    }


    //=============================================================================================
    // PUBLIC METHODS
    //=============================================================================================


    /**
     * Get the new name for the list, or an empty string if the entered name is not valid.
     */
    public String getNewName() {
        String newName;
        // Trims before validating, so "  Drums " is checked and returned as "Drums". A blank,
        // unchanged, duplicate or over-long name gives "". This call also replaces the validator's
        // stored reason.
        if (validator.isValid(nameTF.getText().trim())) {
            newName = nameTF.getText().trim();
        } else {
            newName = "";
        }
        return newName;
    }


    //=============================================================================================
    // PRIVATE METHODS
    //=============================================================================================



    @Override
    protected JButton getDefaultButton() {
        // Gives PanelDialog the OK button as the dialog's default button.
        return okBtn;
    }

    /**
     * Init GUI
     */
    private void init() {
        setTitle("Rename list");

        JPanel centerPanel = new JPanel();

        // Build main panel
        JPanel mainPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout());
        mainPanel.setLayout(new BorderLayout(5, 5));

        centerPanel.add(mainPanel, BorderLayout.NORTH);


        JLabel oldNameLbl = new JLabel("Old name: ");
        JLabel newNameLbl = new JLabel("New name: ");
        oldNameLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        newNameLbl.setHorizontalAlignment(SwingConstants.RIGHT);

        JPanel labelPanel = new JPanel();
        // Three rows match the field panel's three rows, which are the old name, the text field
        // and the info label. The empty third row keeps both labels level with their fields.
        labelPanel.setLayout(new GridLayout(3, 1));
        labelPanel.add(oldNameLbl);
        labelPanel.add(newNameLbl);

        mainPanel.add(labelPanel, BorderLayout.WEST);

        JPanel fieldPanel = new JPanel();
        fieldPanel.setLayout(new GridLayout(3, 1));
        // Shows the selected list's name as read-only text.
        fieldPanel.add(new JLabel(validator.getCurrentName()));

        fieldPanel.add(nameTF);

        infoLabel.setForeground(Color.RED);
        fieldPanel.add(infoLabel);

        mainPanel.add(fieldPanel, BorderLayout.CENTER);

        //Build South Panel
        JPanel southPanel = new JPanel();

        //Build South East panel
        JPanel southEastPanel = new JPanel();

        okBtn.setText("OK");
        southEastPanel.add(okBtn);

        cancelBtn.setText("Cancel");
        southEastPanel.add(cancelBtn);

        southPanel.setLayout(new BorderLayout());
        southPanel.add(southEastPanel, BorderLayout.EAST);


        // Pressing Enter in the field revalidates it as well.
        nameTF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setNewListName();
            }
        });

        // Validates on all three key events. The display shows the result of the last call, which
        // follows the key release.
        nameTF.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent event) {
                setNewListName();
            }

            public void keyReleased(KeyEvent event) {
                setNewListName();
            }

            public void keyTyped(KeyEvent event) {
                setNewListName();
            }
        });


        okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Revalidates before closing so the enabled state and the reason match the final
                // text.
                setNewListName();
                okClose();
            }
        });

        cancelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelClose();
            }
        });


        //=============================================================================================
        // LAYOUT
        //=============================================================================================

        getContentPane().setLayout(new BorderLayout(5, 5));
        // These empty panels only pad the north, west and east edges around the content.
        getContentPane().add(new JPanel(), BorderLayout.NORTH);
        getContentPane().add(new JPanel(), BorderLayout.WEST);
        getContentPane().add(new JPanel(), BorderLayout.EAST);
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        getContentPane().add(southPanel, BorderLayout.SOUTH);
    }


    /**
     * Validate the entered name and update the OK button and info label
     */
    private void setNewListName() {
        String toTest = nameTF.getText().trim();
        // OK is enabled only while the trimmed text passes every check.
        okBtn.setEnabled(validator.isValid(toTest));

        // Shows an empty string when the name is valid, which clears any earlier message.
        infoLabel.setText(validator.getReason());
    }

}
