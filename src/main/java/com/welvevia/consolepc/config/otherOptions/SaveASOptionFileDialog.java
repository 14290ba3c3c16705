package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.util.GuiUtils;
import com.welvevia.util.helpers.TextValidtor;
import com.welvevia.util.swing.ButtonCluster;
import com.welvevia.util.swing.DialogPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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

/**
 * File control for the save as and load panels.
 */

public class SaveASOptionFileDialog extends JPanel implements DialogPanel, ListSelectionListener{

    private static final String[] modes         = new String[] {"Ok"};
    private static final String[] modes_actions = new String[] {"Ok"};

    private ButtonCluster cluster = new ButtonCluster( true,  1, modes);

    List<String> data;
    private String dialogTitle;
    private JList list;
    private JLabel helpLabel;
    private JTextField saveName;
    private final int maxNumberOfCharacters;

    public SaveASOptionFileDialog() {
        // The default limit is 22 characters per name.
        this(22);
    }

    public SaveASOptionFileDialog(int maxNumberOfCharacters) {
        // init never reads maxNumberOfCharacters, so it is harmless to run it before that field is
        // assigned.
        init();

        this.maxNumberOfCharacters = maxNumberOfCharacters;
    }

    public void setData(List<String> data) {
        // The dialog keeps its own sorted copy, so later changes to the caller's list do not reach
        // it. Sorting uses natural String order, so upper case sorts before lower case.
        List<String> newData = new ArrayList<String>();
        newData.addAll(data);
        Collections.sort(newData, new OptionsComparator());
        this.data = newData;
    }

    public String getActionCommand() {
        return modes[0];
    }

    /**
     * Initialise the dialog
     */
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

        Font f = list.getFont();
        f = f.deriveFont(20F);
        list.setFont(f);


        scr.setPreferredSize(new Dimension(500, 400));

        cp.add(scr, BorderLayout.CENTER);

        JPanel southP = new JPanel();
        southP.setLayout(new GridLayout());
        southP.setBorder(new TitledBorder("filename where data will be saved"));


        saveName.setFont(saveName.getFont().deriveFont(18F));

        southP.add(saveName);
        cp.add(southP, BorderLayout.SOUTH);
        
        add(cp, BorderLayout.CENTER);

        list.addListSelectionListener(this);

        cluster.setActions(modes_actions);
        cluster.setEnabled(false, modes_actions);
    }

    @Override
    public void initFields() {
        // Clears the name, shows every entry of data and puts focus in the text field. setData
        // must have been called first.
        DefaultListModel m = new DefaultListModel();
        saveName.setText("");
        updateFields(saveName.getText());
        for(String s : data) {
            m.addElement(s);
        }
        list.setModel(m);

        // The focus request is queued on the event thread, so it runs after the current event
        // finishes.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                saveName.requestFocus();
            }
        });
    }

    private List<String> prohibitedList = new ArrayList<String>();

    /**
     * Adds a filename to the prohibited file list. If a file name in the prohibited list
     * is entered by the user, then the ok button will not be activated.
     * @param name name of file to add to prohibited list.
     */
    public void addProhibitedFilename(String name){

        // Later matching against this list is exact and case-insensitive, with no trimming.
        if(null == name){
            throw new IllegalArgumentException("name cannot be null");
        }
        prohibitedList.add(name);
    }

    private void initFields(String text) {
        // Only names starting with the typed prefix stay in the list. Both sides are trimmed and
        // the match is case-sensitive, so "  ab" matches "ab1" but not "AB1".
        DefaultListModel m = new DefaultListModel();
        for(String s : data) {
            if(s.trim().startsWith(text.trim())) {
                m.addElement(s);
            }
        }
        list.setModel(m);

    }

    private boolean isDuplicate(String text) {
        // The comparison trims both sides and is case-sensitive, so "x " duplicates "x" but "X"
        // does not.
        boolean duplicate = false;
        Iterator iterator = data.iterator();
        while(!duplicate && iterator.hasNext()) {
            String type = (String)iterator.next();
            if(type.trim().equals(text.trim())) {
                duplicate = true;
            }
        }
        return duplicate;
    }

    /**
     * Returns true if the text does not exceed the maximum number of characters.
     * @param text name to test.
     * @return true if the text does not exceed the maximum number of characters.
     */
    private boolean isValidNoOfCharacters(String text) {
        return text != null && text.length() <=  maxNumberOfCharacters;
    }

    /**
     * Checks the given string against the list of prohibited filenames using a
     * case insensitve comparison. If the string is found to be in the prohibited
     * list then this method returns true otherwise false is returned.
     * @param text name to check.
     * @throws IllegalArgumentException if 'text' is null.
     * @return true if text is found in the prohibited name list.
     */
    private boolean isProhibited(String text){

        boolean result = false;

        if(null == text) {
            throw new IllegalArgumentException("string 'text' cannot be null");
        }

        for(String s : prohibitedList){
            if(s.equalsIgnoreCase(text)){
                result = true;
            }
        }
        return result;
    }


    public String getSelectedItem(){
        return saveName.getText().trim();
    }

    /**
     * Set the title on the dialog.
     */
    public void setTitle(String s) {
        this.dialogTitle = s;
    }

    /**
     * Returns the title of the dialog.
     */
    @Override
    public String getTitle() {
        return this.dialogTitle;
    }

    /**
     * Returns the dialog.  Not used for dialogs but required for DialogPanel
     * interface
     */
    @Override
    public Component getVisualComponent() {
        return this;
    }

    /**
     * Sets the text to appear as help information in the dialog.
     */
    public void setHelpText(String helpText) {
        helpLabel.setText(helpText);
    }

    /**
     * Called when a line is highlighted.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {

        // Selecting a row copies it into the field and revalidates it. Because an existing name is
        // always a duplicate, Ok stays disabled after a pick until the text is edited.
        Object o = list.getSelectedValue();

        if(o != null) {
            saveName.setText(o.toString());
            updateFields(saveName.getText());

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    saveName.requestFocus();
                }
            });
        }
    }

    /**
     * Returns the button clusters associated with this Panel.
     */
    public ButtonCluster getButtonCluster() {
        return cluster;
    }

    private class NewKeyListener implements KeyListener{

        @Override
        public void keyPressed(KeyEvent e) {
            // Enter fires Ok only when the same checks as updateFields pass, so the keyboard
            // cannot bypass a disabled Ok.
            if(e.getKeyCode() == KeyEvent.VK_ENTER){
                JTextField src = (JTextField) e.getComponent();
                if (isValidNoOfCharacters(src.getText()) && !isDuplicate(src.getText()) && !isProhibited(src.getText()) && src.getText().length() > 0 && TextValidtor.validateName(src.getText())){
                    cluster.fireActionPerformed( modes_actions[0]);
                }
            }
        }

        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // Enter and the arrow keys are skipped so that navigating does not refilter the list.
            if(e.getKeyCode() != KeyEvent.VK_ENTER && e.getKeyCode() != KeyEvent.VK_UP && e.getKeyCode() != KeyEvent.VK_DOWN){
                JTextField src = (JTextField) e.getComponent();

                // Longer text is cut back. For example, 25 typed characters with a limit of 22
                // keeps the first 22.
                if(!isValidNoOfCharacters(src.getText())){
                    src.setText(src.getText().substring(0,maxNumberOfCharacters));
                }
                updateFields(src.getText());
            }
        }

    }

    /**
     * Update the cluster and backgroun colour.
     * @param text
     */
    private void updateFields(String text){
        // The list is refiltered before validation. The field turns red only for non-empty invalid
        // text; an empty field stays white with Ok disabled.
        initFields(text);
        boolean enabled =  isValidNoOfCharacters(text) && !isDuplicate(text) && !isProhibited(text) && text.length() > 0 && TextValidtor.validateName(text);
        cluster.setEnabled(enabled,modes_actions);
        if(!enabled && text.length() != 0)
        {
            saveName.setBackground(Color.red);
        }
        else
        {
            saveName.setBackground(Color.white);
        }
    }

    class  OptionsComparator implements Comparator<String> {

        public int compare(String name1, String name2){
            return name1.compareTo(name2);
        }
    }

}
