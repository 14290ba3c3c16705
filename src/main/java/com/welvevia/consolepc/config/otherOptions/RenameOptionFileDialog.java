/*
 * Swing dialog panel for renaming an option file. It lists the names given to setData, narrows
 * them by prefix as the user types into the new-name field, and enables its single Ok button only
 * for a name that is within the length limit, not already listed, not prohibited, non-empty and
 * accepted by TextValidtor. setData must be called before initFields, which fills the list and
 * clears the field. Picking an entry records it as the old name and copies it into the field;
 * Enter fires Ok when the same checks pass, after which the caller reads getOldName and
 * getNewName.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.util.GuiUtils;
import com.welvevia.util.helpers.TextValidtor;
import com.welvevia.util.swing.ButtonCluster;
import com.welvevia.util.swing.DialogPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RenameOptionFileDialog extends JPanel implements DialogPanel, ListSelectionListener {

    /**
     * Index 0 is both the button label and the action command fired on Ok.
     */
    private static final String[] modes = {"Ok"};
    private static final String[] modes_actions = {"Ok"};

    /**
     * Names here are compared case-insensitively in isProhibited.
     */
    private List<String> prohibitedList = new ArrayList<String>();

    private ButtonCluster cluster = new ButtonCluster(true, 1, modes);
    List<String> data;
    private String dialogTitle;
    private JList list;
    private JLabel helpLabel;
    private JTextField saveName;

    /**
     * Stays empty until a list entry is selected.
     */
    private String oldName = "";

    private final int maxNumberOfCharacters;


    public RenameOptionFileDialog() {
        // Sets the default name limit to 22 characters.
        this(22);
    }

    public RenameOptionFileDialog(int numberOfCharacters) {
        init();
        // init() runs first; it only builds components and does not read the limit.
        this.maxNumberOfCharacters = numberOfCharacters;
    }

    public String getOldName() {
        return oldName;
    }

    public String getNewName() {
        return saveName.getText();
    }

    public void setData(List<String> data) {
        List<String> newData = new ArrayList<String>();
        newData.addAll(data);

        // Sorts the caller's list in place and keeps that same list, so later changes the caller
        // makes to it show up in the dialog.
        Collections.sort(data, new OptionsComparator());
        this.data = data;
    }

    public String getActionCommand() {
        return modes[0];
    }

    public void init() {
        setLayout(new BorderLayout());

        JPanel cp = new JPanel();

        JPanel np = new JPanel();
        helpLabel = new JLabel();
        np.add(helpLabel);

        add(np, BorderLayout.NORTH);

        saveName = new JTextField();
        saveName.addKeyListener(new NewKeyListener());

        list = new JList();
        cp.setLayout(new BorderLayout());
        cp.setBorder(BorderFactory.createTitledBorder("Available configuration files"));

        JScrollPane scr = new JScrollPane();
        scr.getViewport().add(list);
        GuiUtils.bigifyScrollBar(scr);
        list.setFont(list.getFont().deriveFont(20f));

        scr.setPreferredSize(new Dimension(500, 400));
        cp.add(scr, BorderLayout.CENTER);

        JPanel southP = new JPanel();
        southP.setLayout(new GridLayout());
        southP.setBorder(new TitledBorder("New filename"));
        saveName.setFont(saveName.getFont().deriveFont(18f));
        southP.add(saveName);

        cp.add(southP, BorderLayout.SOUTH);

        add(cp, BorderLayout.CENTER);

        list.addListSelectionListener(this);

        cluster.setActions(modes_actions);

        // Ok starts disabled until updateFields sees a valid name.
        cluster.setEnabled(false, modes_actions);
    }

    public void initFields() {
        DefaultListModel model = new DefaultListModel();
        saveName.setText("");

        // With empty text the prefix filter keeps every name, Ok stays disabled and the field
        // stays white.
        updateFields("");

        for (String s : data) {
            model.addElement(s);
        }
        list.setModel(model);

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                saveName.requestFocus();
            }
        });
    }

    public void addProhibitedFilename(String name) {
        if (null == name) {
            throw new IllegalArgumentException("name cannot be null");
        }

        prohibitedList.add(name);
    }


    private void initFields(String str) {
        DefaultListModel model = new DefaultListModel();

        for (String s : data) {
            // Both sides are trimmed, so typing " ab" lists "ab1" and "abc"; an empty string
            // matches every name.
            if (s.trim().startsWith(str.trim())) {
                model.addElement(s);
            }
        }
        list.setModel(model);
    }

    private boolean isDuplicate(String str) {
        boolean duplicate = false;
        Iterator<String> iterator = data.iterator();
        while (!duplicate && iterator.hasNext()) {
            String type = iterator.next();

            // Matching is trimmed and case-sensitive. A selected entry left unchanged counts as a
            // duplicate, so Ok stays off until the name differs.
            if (type.trim().equals(str.trim())) {
                duplicate = true;
            }
        }
        return duplicate;
    }

    private boolean isValidNoOfCharacters(String str) {
        // Null counts as invalid, so the checks after it in updateFields and keyPressed receive a
        // non-null string.
        return str != null && str.length() <= maxNumberOfCharacters;
    }

    private synchronized boolean isProhibited(String str) {
        boolean result = false;

        if (null == str) {
            throw new IllegalArgumentException("string 'text' cannot be null");
        }

        for (String s : prohibitedList) {
            if (s.equalsIgnoreCase(str)) {
                result = true;
            }
        }

        return result;
    }


    public String getSelectedItem() {
        // Returns trimmed text, whereas getNewName returns the field's raw text.
        return saveName.getText().trim();
    }

    public void setTitle(String s) {
        dialogTitle = s;
    }

    public String getTitle() {
        return dialogTitle;
    }

    public Component getVisualComponent() {
        return this;
    }

    public void setHelpText(String helpText) {
        helpLabel.setText(helpText);
    }

    public void valueChanged(ListSelectionEvent e) {
        Object selected = list.getSelectedValue();
        if (selected != null) {
            // Copying the selection into the field and calling updateFields narrows the list to
            // names starting with it.
            saveName.setText(selected.toString());
            oldName = selected.toString();
            updateFields(saveName.getText());
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    saveName.requestFocus();
                }
            });

        }
    }

    public ButtonCluster getButtonCluster() {
        return cluster;
    }

    private class NewKeyListener implements KeyListener {

        public void keyPressed(KeyEvent e) {
            // Runs the same checks as updateFields, so Enter cannot submit a name that the
            // disabled button would reject.
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                JTextField src = (JTextField) e.getComponent();
                if (isValidNoOfCharacters(src.getText()) && !isDuplicate(
                        src.getText()) && (!isProhibited(src.getText()))
                        && src.getText().length() > 0 && TextValidtor
                        .validateName(src.getText())) {
                    cluster.fireActionPerformed(modes_actions[0]);

                }
            }
        }


        public void keyReleased(KeyEvent e) {
            // Enter and the arrow keys neither truncate nor refilter.
            if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_UP || e
                    .getKeyCode() == KeyEvent.VK_DOWN) {
                return;
            }
            JTextField src = (JTextField) e.getComponent();
            if (!isValidNoOfCharacters(src.getText())) {
                // Over-long text, such as 25 pasted characters under the default limit of 22, is
                // cut to its first 22.
                src.setText(src.getText().substring(0, maxNumberOfCharacters));
            }
            updateFields(src.getText());
        }

        public void keyTyped(KeyEvent e) {
        }
    }

    private void updateFields(String text) {
        initFields(text);
        boolean enabled = isValidNoOfCharacters(text) && (!isDuplicate(text)) && (!isProhibited(text))
                && text.length() > 0 && TextValidtor.validateName(text);
        cluster.setEnabled(enabled, modes_actions);

        // Empty text leaves the field white even though Ok is disabled; only a non-empty invalid
        // name turns it red.
        if (!enabled && text.length() != 0) {
            saveName.setBackground(Color.red);
        } else {
            saveName.setBackground(Color.white);
        }

    }

    class OptionsComparator implements Comparator<String> {
        public int compare(String name1, String name2) {
            // Plain String order, so uppercase names sort before lowercase ones, for example
            // "Zeta" before "alpha".
            return name1.compareTo(name2);
        }
    }
}
