/*
 * Modal dialog that either overwrites the memory selected in a caller's table or saves a new
 * memory under a typed name and description, both through the shared ConsolePCMemoryModel. The
 * constructor reads the table selection once, converts it to a model index, and uses it to prefill
 * the name and description and to enable Overwrite. Pressing Save As New toggles a
 * ShowExtraAdapter whose open flag, when false, shows the name and description panel and grows the
 * dialog; the same flag decides which arrow the MoreButton paints. Each key release in the name
 * field validates the name and, on a clash, selects the matching row and retargets Overwrite to
 * it. Save and Overwrite set their flag and then close through cancelAction, so the caller reads
 * the outcome from the flags once the modal dialog returns.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.adv.datatypes.memseq.MemoryUuid;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.memory.MemoryComponentHelper;
import com.welvevia.panel.gui.virtualkeyboard.FilenameValidator;
import com.welvevia.util.ImageMgr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;

import org.apache.commons.lang.StringUtils;

public class SaveMemoryDialog extends JDialog {

    /**
     * Dialog size with the name and description panel shown; CLOSED_DIM keeps the 566 width and
     * cuts the height to 220 so only the top panel fits.
     */
    private static final Dimension OPEN_DIM = new Dimension(566, 400);
    private static final Dimension CLOSED_DIM = new Dimension(566, 220);
    public static final int SPIN_WIDGET_HEIGHT = 14;

    private final JTextField descriptionTF;
    private final JTextField nameTF;
    protected ShowExtraAdapter showExtraAdapter;
    private final JPanel bottomPanel;
    private final ConsolePCMemoryModel memoryModel;
    /**
     * Model index of the memory that Overwrite acts on; -1 means none. It is set from the table
     * selection in the constructor and replaced by tfAction when the typed name matches an
     * existing memory.
     */
    private int selectedIndex = -1;

    private final JButton overwriteCurrentButton;
    private final MoreButton saveAsNewButton;
    /**
     * Outcome flags read by the caller after the modal dialog closes. cancelAction sets cancel on
     * every close it performs, including after a save or an overwrite, so cancel alone does not
     * tell a dismissed dialog from a completed one.
     */
    private boolean save;
    private boolean overwrite;
    private boolean cancel;
    private final JButton saveButton;
    private final JLabel errorLbl;
    private final JLabel illegalLbl;
    private final JTable table;

    public SaveMemoryDialog(ConsolePCMemoryModel consolePCMemoryModel, JTable table) {
        // A new JFrame is the owner, and true makes the dialog modal.
        super(new JFrame(), true);
        this.table = table;
        memoryModel = consolePCMemoryModel;
        // The selection is read only once, here; getSelectedRow is a view index, so it is
        // converted to a model index to match positions in the memory list.
        if (table.getSelectedRow() > -1) {
            selectedIndex = table.convertRowIndexToModel(table.getSelectedRow());
        }
        CurrentSelectedMemoryTableModel selectedMemTableModel = new CurrentSelectedMemoryTableModel(consolePCMemoryModel.getMemoryModel(), selectedIndex);
        setSize(CLOSED_DIM);
        // The window starts at CLOSED_DIM while the content pane is sized for the open layout;
        // showBottomPanel later resizes both whenever the panel is toggled.
        getContentPane().setSize(OPEN_DIM);

        setAlwaysOnTop(true);

        JPanel holderPanel = new JPanel();
        // Every panel uses a null layout, so each child is placed by explicit bounds inside the
        // 556 by 346 holder; the bottom panel sits at y 173, directly under the 173-high top
        // panel.
        holderPanel.setLayout(null);

        getContentPane().setLayout(null);
        getContentPane().add(holderPanel);
        holderPanel.setBounds(0, 0, 556, 346);

        //top box for current load memory display
        JPanel topPanel = new JPanel();
        topPanel.setBounds(0, 0, 556, 173);
        topPanel.setLayout(null);

        //bottom box for name and description
        bottomPanel = new JPanel();
        bottomPanel.setBounds(0, 173, 556, 173);
        bottomPanel.setLayout(null);

        //inner box for save and cancel
        JPanel saveAsPanel = new JPanel();
        GridLayout gridLayout_1 = new GridLayout(0, 2);
        gridLayout_1.setHgap(10);
        saveAsPanel.setLayout(gridLayout_1);
        saveAsPanel.setBounds(190, 118, 218, 33);
        bottomPanel.add(saveAsPanel);

        saveButton = new JButton();
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    saveAction();
                } catch (IOException e1) {
                    // The save was not sent, so the flag is cleared again. Because cancelAction is
                    // never reached, the dialog stays open.
                    setSave(false);
                    WelveviaLogger.error(LoggingCategory.MEMORIES, e1);
                }
            }
        });
        saveButton.setText("Save");
        saveAsPanel.add(saveButton);
        // Save starts disabled; only tfAction enables it, once the name has no illegal characters,
        // is not empty and does not match an existing memory.
        saveButton.setEnabled(false);

        JButton cancelNewButton = new JButton();
        showExtraAdapter = new ShowExtraAdapter();
        // This bottom Cancel button does not close the dialog: it shares the toggle adapter with
        // Save As New, so pressing it collapses the name and description panel again.
        cancelNewButton.addMouseListener(showExtraAdapter);
        cancelNewButton.setText("Cancel");
        saveAsPanel.add(cancelNewButton);

        JLabel nameLabel = new JLabel();
        nameLabel.setText("Name");
        nameLabel.setBounds(47, 39, 58, 15);
        bottomPanel.add(nameLabel);
        JLabel descriptionLabel = new JLabel();
        descriptionLabel.setText("Description");
        descriptionLabel.setBounds(47, 64, 80, 15);
        bottomPanel.add(descriptionLabel);

        nameTF = new JTextField();
        nameTF.setDocument(MemoryComponentHelper.createNameDocument());
        nameTF.setBounds(162, 37, 270, 22);
        bottomPanel.add(nameTF);
        // The check runs on key release, after the field's document already holds the new
        // character, so tfAction sees the full current text.
        KeyAdapter keyListener = new KeyAdapter() {
            public void keyReleased(KeyEvent keyEvent) {
                tfAction(keyEvent);
            }
        };
        nameTF.addKeyListener(keyListener);

        descriptionTF = new JTextField();
        descriptionTF.setDocument(MemoryComponentHelper.createDescriptionDocument());
        descriptionTF.setBounds(162, 62, 270, 22);
        // Prefills from the memory at the model index; the description is cut with
        // StringUtils.substring to the max length reported by a new description document, which
        // also accepts text shorter than that limit.
        if (selectedIndex > -1) {
            nameTF.setText(consolePCMemoryModel.getMemoriesCmd().getMemList()
                    .get(selectedIndex).getLabel().getStringData());
            String description = consolePCMemoryModel.getMemoriesCmd().getMemList()
                    .get(selectedIndex).getDescription().getStringData();
            String descriptionLimited = StringUtils.substring(description, 0,
                    MemoryComponentHelper.createDescriptionDocument().getMaxLength());
            descriptionTF.setText(descriptionLimited);
        }
        bottomPanel.add(descriptionTF);


        //set title, and top and bottom panels
        setTitle("SAVE MEMORY");

        //inner box top for current selected memory title
        JLabel currentSelecteMemoryLabel = new JLabel();
        currentSelecteMemoryLabel.setText("CURRENT SELECTED MEMORY");
        currentSelecteMemoryLabel.setBounds(189, 10, 193, 15);
        topPanel.add(currentSelecteMemoryLabel);

        //inner box current selected memory table
        JTable currentMemoryTable = new JTable();
        currentMemoryTable.setModel(selectedMemTableModel);
        currentMemoryTable.createDefaultColumnsFromModel();
        currentMemoryTable.setFillsViewportHeight(true);

        //header of the current memory table
        JTableHeader header = currentMemoryTable.getTableHeader();
        // A JTable header only appears automatically inside a JScrollPane, so under the null
        // layout it is placed by hand, 15 pixels tall, directly above the table row at y 45.
        header.setBounds(46, 30, 1100, 15);
        // Added to the holder before topPanel, which covers the same area; Swing paints lower
        // child indexes on top, so this order keeps the header visible.
        holderPanel.add(header);
        //inner box current memory table
        currentMemoryTable.setBounds(46, 45, 465, 15);

        holderPanel.add(topPanel);
        topPanel.add(currentMemoryTable);

        //inner box to store buttons for newpanel save & canel
        JPanel buttonPanel = new JPanel();
        GridLayout gridLayout = new GridLayout(0, 3);
        gridLayout.setHgap(25);
        buttonPanel.setLayout(gridLayout);
        buttonPanel.setBounds(46, 130, 465, 33);
        topPanel.add(buttonPanel);

        //save as new button
        saveAsNewButton = new MoreButton(showExtraAdapter);
        saveAsNewButton.setText("Save As New");
        buttonPanel.add(saveAsNewButton);

        //overwrite and cancel buttons
        overwriteCurrentButton = new JButton();
        overwriteCurrentButton.setEnabled(false);
        overwriteCurrentButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    overwriteAction();
                } catch (IOException e1) {
                    setOverwrite(false);
                    WelveviaLogger.error(LoggingCategory.MEMORIES, e1);
                }
            }
        });
        overwriteCurrentButton.setText("Overwrite");
        buttonPanel.add(overwriteCurrentButton);

        JButton cancelButton = new JButton();
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelAction();
            }
        });
        cancelButton.setText("Cancel");
        buttonPanel.add(cancelButton);

        // setOpen(true) runs showBottomPanel, which hides the bottom panel and shrinks the dialog
        // to CLOSED_DIM; bottomPanel is already assigned by this point, as that call needs.
        showExtraAdapter.setOpen(true);

        holderPanel.add(bottomPanel);
        saveAsNewButton.addMouseListener(showExtraAdapter);

        // Overwrite starts enabled only when a memory was selected on opening; tfAction can enable
        // it later on a name match.
        overwriteCurrentButton.setEnabled(selectedIndex > -1);
        selectedMemTableModel.fireTableDataChanged();

        errorLbl = new JLabel();
        errorLbl.setText("(Already Exists)");
        errorLbl.setHorizontalTextPosition(SwingConstants.RIGHT);
        errorLbl.setBounds(162, 5, 270, 22);
        errorLbl.setIcon(ImageMgr.getImageIcon("images/misc/cancel.png"));
        bottomPanel.add(errorLbl);
        // errorLbl and illegalLbl share the same bounds above the name field; after each tfAction
        // run at most one of them is visible.
        errorLbl.setVisible(false);

        illegalLbl = new JLabel();
        illegalLbl.setHorizontalTextPosition(SwingConstants.RIGHT);
        illegalLbl.setBounds(162, 5, 270, 22);
        illegalLbl.setIcon(ImageMgr.getImageIcon("images/misc/cancel.png"));
        bottomPanel.add(illegalLbl);
        illegalLbl.setVisible(false);
    }

    /**
     * method to check if memory already exists
     */
    private void tfAction(KeyEvent e) {
        // The text comes from the event source and is trimmed; an empty result from
        // illegalCharList counts as a valid name. Example: typing the label of the memory at list
        // index 2 shows "(Already Exists)", disables Save, enables Overwrite, selects that
        // memory's row in the caller's table and sets selectedIndex to 2, so Overwrite targets it.
        JTextField textField = (JTextField) e.getSource();
        String text = textField.getText().trim();
        String inValid = FilenameValidator.illegalCharList(text);
        if ("".equals(inValid)) {
            nameTF.setForeground(Color.BLACK);
            illegalLbl.setVisible(false);
            saveButton.setEnabled(true);
            int existingIndex = indexOfExistingName(text);
            if (existingIndex >= 0) {
                errorLbl.setVisible(true);
                nameTF.setForeground(Color.RED);
                saveButton.setEnabled(false);
                overwriteCurrentButton.setEnabled(true);
                // existingIndex is a position in the memory list, which the constructor also
                // treats as the model row, so it is converted to a view index before the row is
                // selected.
                int viewIndex = table.convertRowIndexToView(existingIndex);
                table.getSelectionModel().setSelectionInterval(viewIndex, viewIndex);
                selectedIndex = existingIndex;
            } else {
                errorLbl.setVisible(false);
                nameTF.setForeground(Color.BLACK);
                saveButton.setEnabled(true);
                int key = e.getKeyCode();
                // Enter moves focus to the description only when the name is free.
                if (key == KeyEvent.VK_ENTER) {
                    descriptionTF.requestFocusInWindow();
                }
                overwriteCurrentButton.setEnabled(false);
            }
            // Checked last, so an empty name keeps Save disabled even though the valid branch
            // enabled it above.
            if ("".equalsIgnoreCase(text.trim())) {
                saveButton.setEnabled(false);
            }
            return;
        }
        // Illegal characters turn the name red, disable Save and show the offending characters in
        // illegalLbl, hiding the "Already Exists" label.
        nameTF.setForeground(Color.RED);
        errorLbl.setVisible(false);
        illegalLbl.setText("Illegal  " + inValid);
        illegalLbl.setVisible(true);
        saveButton.setEnabled(false);
    }

    /**
     * returns index of existing memory
     */
    private int indexOfExistingName(String name) {
        // Linear scan in list order that returns the first index whose label equals the trimmed
        // name exactly, case included; returns -1 when nothing matches or the list is empty.
        List<MemoryObject> mems = memoryModel.getMemoriesCmd().getMemList();
        int index = 0;
        for (MemoryObject memoryObject : mems) {
            if (memoryObject.getLabel().getStringData().equals(name.trim())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * shows/hides name and description panel
     */
    protected void showBottomPanel() {
        // The flag reads inverted against the panel: open true hides the bottom panel at
        // CLOSED_DIM (566 by 220), and open false shows it at OPEN_DIM (566 by 400). Both the
        // window and the content pane are resized.
        if (showExtraAdapter.isOpen()) {
            bottomPanel.setVisible(false);
            setSize(CLOSED_DIM);
            getContentPane().setSize(CLOSED_DIM);
        } else {
            bottomPanel.setVisible(true);
            setSize(OPEN_DIM);
            getContentPane().setSize(OPEN_DIM);
        }
    }

    /**
     * canel button press
     */
    public void cancelAction() {
        // Save and Overwrite also end here, so cancel is set on those closes too;
        // setVisible(false) goes through this class's override before dispose releases the window.
        setCancel(true);
        setVisible(false);
        dispose();
    }

    /**
     * overite button press
     */
    private void overwriteAction() throws IOException {
        // Sets the flag first; if overwriteMemory throws, the button listener clears it, and the
        // dialog stays open because cancelAction is skipped. The button is enabled only once
        // selectedIndex has come from a selection or from a name match.
        setOverwrite(true);
        memoryModel.overwriteMemory(selectedIndex);
        cancelAction();
    }

    /**
     * save button press
     */
    private void saveAction() throws IOException {
        // Each save gets a new MemoryUuid, and only the name is trimmed; the description is passed
        // as typed. The fields are cleared and the panel collapsed only after saveNewMemory
        // returns.
        setSave(true);
        String name = nameTF.getText().trim();
        memoryModel.saveNewMemory(new MemoryUuid(), new ADVString(name), new ADVString(descriptionTF.getText()));
        resetDialog();
        cancelAction();
    }

    /**
     * collapses the extra panel and clears the name and description fields
     */
    private void resetDialog() {
        // setOpen(true) collapses the bottom panel through showBottomPanel; the repaint is needed
        // because MoreButton reads the flag only when it paints.
        showExtraAdapter.setOpen(true);
        saveAsNewButton.repaint();
        nameTF.setText("");
        descriptionTF.setText("");
    }

    // "More" Button adapter to open and close dialog on button pulsh
    public class ShowExtraAdapter extends MouseAdapter {
        /**
         * Shared toggle state, where true means the extra panel is hidden. Each mouse press on
         * Save As New or on the bottom Cancel flips it, and every change goes through setOpen so
         * the panel and the dialog size follow.
         */
        private boolean open;

        public void mousePressed(MouseEvent e) {
            setOpen(!isOpen());
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
            showBottomPanel();
        }
    }

    //JButton to show extra options on dialog
    //When open extra options will be visable,
    // when closed extra options are hidden
    public static class MoreButton extends JButton {

        private final static int HALF_HEIGHT = 7;
        private final Polygon openTriangle;
        private final Polygon closedTriangle;
        private final ShowExtraAdapter showExtraAdapter;

        /**
         * The triangles are drawn at fixed pixel offsets from (118, 10) inside the button, within
         * a box about 14 pixels high.
         */
        private final static int XPOS = 118;
        private final static int YPOS = 10;

        /**
         * Builds both arrows once. The open shape has the points (119,17), (125,23) and (131,17)
         * and points down; the closed shape has (119,11), (119,23) and (125,17) and points right.
         */
        public MoreButton(ShowExtraAdapter showExtraAdapter) {
            this.showExtraAdapter = showExtraAdapter;
            int openXPoints[] = {XPOS + 1, XPOS + 7, XPOS + 13};
            int openYPoints[] = {YPOS + 7, YPOS + 13, YPOS + 7};
            int closedXPoints[] = {XPOS + 1, XPOS + 1, XPOS + 7};
            int closedYPoints[] = {YPOS + 1, YPOS + 13, YPOS + 7};

            openTriangle = new Polygon(openXPoints, openYPoints, 3);
            closedTriangle = new Polygon(closedXPoints, closedYPoints, 3);
        }


        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            // While the adapter is open (panel hidden) the right-pointing closed triangle is
            // drawn; otherwise the down-pointing one.
            if (showExtraAdapter.isOpen()) {
                g.fillPolygon(closedTriangle);
            } else {
                g.fillPolygon(openTriangle);
            }
        }


    }

    public boolean isSave() {
        return save;
    }


    public void setSave(boolean save) {
        this.save = save;
    }


    public boolean isOverwrite() {
        return overwrite;
    }


    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;

    }


    public boolean isCancel() {
        return cancel;
    }


    public void setCancel(boolean cancel) {
        this.cancel = cancel;

    }

    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
        nameTF.requestFocus();

    }


}
