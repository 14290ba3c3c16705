/*
 * Lets the user choose a new filename to save under. It lists the existing PortAliasFileName
 * entries and narrows the list as the user types. The single Ok button is enabled only when the
 * trimmed text is non-empty, matches no existing name and passes TextValidtor.validateName.
 * setData must run before initFields, which fills the list and clears the field. Key releases and
 * list picks go through updateFields, which refilters the list, sets the button state and colours
 * the field. Enter fires Ok through the ButtonCluster under the same checks, and getSelectedItem
 * returns the trimmed text.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.panel.gui.editors.MaxLengthDocument;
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

public class PortAliasSaveNewFileBrowserDialog extends JPanel implements DialogPanel, ListSelectionListener {
    /**
     * The button labels and their action commands, one entry each, feed the one-button cluster
     * built below.
     */
    private static final String modes[] = {"Ok"};
    private static final String modes_actions[] = {"Ok"};
    private ButtonCluster cluster = new ButtonCluster(true, 1, modes);
    private static final int FILE_NAME_FIELD_LENGTH = 50;
    /**
     * Null until setData runs; initFields, filtering and the duplicate check all read it.
     */
    private List<PortAliasFileName> data;
    //The title for the window dialog.
    private String dialogTitle;
    private JList list;
    private JLabel helpLabel;
    private JTextField saveName;


    public PortAliasSaveNewFileBrowserDialog() {
        init();
    }

    /**
     * The caller's list itself is sorted in place and stored, so it must be mutable.
     */
    public void setData(List<PortAliasFileName> data) {
        List<PortAliasFileName> newData = new ArrayList<PortAliasFileName>();
        newData.addAll(data);
        // The comparator uses String.compareTo, so the order is case-sensitive: "Zeta" sorts
        // before "alpha".
        Collections.sort(data, new PortAliasComparator());
        this.data = data;
    }

    public String getActionCommand() {
        return modes[0];
    }

    public void init() {
        setLayout(new BorderLayout());
        JPanel cp = new JPanel();

        JPanel np = new JPanel();
        //add some descriptive panel at the top;
        helpLabel = new JLabel();
        np.add(helpLabel);
        add(np, BorderLayout.NORTH);

        saveName = new JTextField();
        saveName.setDocument(new MaxLengthDocument(FILE_NAME_FIELD_LENGTH));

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
        southP.setBorder(new TitledBorder("filename where data will be saved"));
        saveName.setFont(saveName.getFont().deriveFont(18f));
        southP.add(saveName);
        cp.add(southP, BorderLayout.SOUTH);

        add(cp, BorderLayout.CENTER);

        list.addListSelectionListener(this);
        cluster.setActions(modes_actions);
        // Ok starts disabled; only updateFields or the Enter handler can act on a valid name.
        cluster.setEnabled(false, modes_actions);
    }

    public void initFields() {

        DefaultListModel m = new DefaultListModel();

        saveName.setText("");
        // An empty string matches every entry as a prefix, so this shows the full list, disables
        // Ok and leaves the field white. The loop below then installs a fresh full list.
        updateFields("");
        for (PortAliasFileName s : data) {
            m.addElement(s);
        }

        list.setModel(m);
        // Focus is requested after the current event finishes, so the request is made once the
        // panel has been laid out and shown.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                saveName.requestFocus();
            }
        });

    }

    private void initFields(String text) {
        DefaultListModel m = new DefaultListModel();

        for (PortAliasFileName s : data) {
            // Both sides are trimmed and compared case-sensitively. Typing " po" keeps "port1" but
            // drops "Port1".
            if (s.getName().trim().startsWith(text.trim())) {
                m.addElement(s);
            }
        }

        list.setModel(m);
    }

    private boolean isDuplicate(String text) {
        boolean duplicate = false;
        Iterator<PortAliasFileName> iterator = data.iterator();
        while (!duplicate && iterator.hasNext()) {
            PortAliasFileName type = iterator.next();
            // This is an exact, case-sensitive match after trimming, so "a1 " counts as a
            // duplicate of "a1" but "A1" does not.
            if (type.getName().trim().equals(text.trim())) {
                duplicate = true;
            }
        }
        return duplicate;
    }

    public String getSelectedItem() {
        return saveName.getText().trim();
    }

    public void setTitle(String s) {
        dialogTitle = s;
    }

    public String getTitle() {
        return dialogTitle;
    }

    public java.awt.Component getVisualComponent() {
        return this;
    }

    public void setHelpText(String helpText) {
        this.helpLabel.setText(helpText);
    }

    /**
     * Any entry with a null name throws NullPointerException during sorting.
     */
    class PortAliasComparator implements Comparator<PortAliasFileName> {
        public int compare(PortAliasFileName port1, PortAliasFileName port2) {
            return port1.getName().compareTo(port2.getName());
        }
    }

    /**
     * The picked entry's toString is copied into the field and rechecked. The list model is then
     * replaced with the entries that share that prefix.
     */
    public void valueChanged(ListSelectionEvent e) {
        Object o = list.getSelectedValue();
        if (o != null) {
            saveName.setText(o.toString());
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

        /**
         * Invoked when a key has been pressed.
         */
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                JTextField src = (JTextField) e.getComponent();

                // These are the same three checks as in updateFields. Short-circuiting means
                // validateName runs only on text that is not a duplicate and not empty.
                boolean enabled = !isDuplicate(src.getText()) && src.getText().length() > 0 && TextValidtor.validateName(src.getText());
                if (enabled) {
                    cluster.fireActionPerformed(modes_actions[0]);
                }
            }
        }

        /**
         * Invoked when a key has been released.
         */
        public void keyReleased(KeyEvent e) {
            // Enter is handled in keyPressed, and Up and Down keep the list as it is, so releasing
            // these keys does not refilter or recheck.
            if ((e.getKeyCode() == KeyEvent.VK_ENTER) ||
                    (e.getKeyCode() == KeyEvent.VK_UP) ||
                    (e.getKeyCode() == KeyEvent.VK_DOWN)) {
                return;
            } else {
                JTextField src = (JTextField) e.getComponent();

                updateFields(src.getText());
            }
        }

        /**
         * Invoked when a key has been typed.
         */
        public void keyTyped(KeyEvent e) {
        }
    }


    private void updateFields(String text) {
        //search the current search area ofr the current text.
        initFields(text);
        // For example, "new1" with no entry named "new1" that passes validateName enables Ok; an
        // existing name such as "alpha" disables it.
        boolean enabled = !isDuplicate(text) && text.length() > 0 && TextValidtor.validateName(text);
        cluster.setEnabled(enabled, modes_actions);
        // Red marks only non-empty text that fails a check. An empty field stays white even though
        // Ok is disabled.
        if (!enabled && text.length() != 0) {
            saveName.setBackground(Color.red);
        } else {
            saveName.setBackground(Color.white);
        }
    }
}
