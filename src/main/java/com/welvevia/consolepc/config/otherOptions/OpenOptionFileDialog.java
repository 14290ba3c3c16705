package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.util.AlphanumComparator;
import com.welvevia.util.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Displays option files in list so that user can select an option file.
 * <p/>
 * User presses Open, Load or Cancel
 * <p/>
 * If Open, then user wants to open the selected option file.
 * <p/>
 * If Load, then user wants to load selected file into options
 * <p/>
 * If Cancel, then user wants to do nothing
 * <p/>
 * this window modal
 * <p/>
 * has a list of option file names, open, load and cancel buttons
 */
public class OpenOptionFileDialog extends JDialog implements ListSelectionListener {

    private JList list;
    private DefaultListModel listModel;
    private JButton openButton;
    /**
     * Cancel leaves both flags false, and so does closing the window another way, since they start
     * false.
     */
    private boolean isOpen;
    private boolean isLoad;
    private boolean isLoadVisible;
    /**
     * Name of the selected option file
     */
    private String optionsFileName;

    /**
     * @param frame the JFrame that all dialog windows are centred on
     */
    public OpenOptionFileDialog(JFrame frame, List<String> optionFiles) {
        this(frame, optionFiles, false);
    }

    /**
     * @param frame             the JFrame that all dialog windows are centred on
     * @param isLoadButtonVisible true if load button is to be visible
     */
    public OpenOptionFileDialog(JFrame frame, List<String> optionFiles, boolean isLoadButtonVisible) {
        // Modal, so setVisible(true) blocks until a button hides the dialog. Read isOpen(),
        // isLoad() and getOptionsFileName() afterwards.
        super(frame, true);
        isLoadVisible = isLoadButtonVisible;

        Comparator<String> comparator = new AlphanumComparator();
        // Sorts the caller's list in place, so it must be mutable. Alphanumeric order puts numbers
        // in numeric order, for example "file2" before "file10".
        Collections.sort(optionFiles, comparator);

        listModel = new DefaultListModel();
        for (String optionFileName : optionFiles) {
            listModel.addElement(optionFileName);
        }
        init();

        // Runs after init() has set the size, so centring uses the final 350x400 dimensions.
        this.setLocationRelativeTo(getParent());
    }

    private void init() {
        setName("Options");
        setTitle("Select Option File");
        setSize(new Dimension(350, 400));
        setAlwaysOnTop(true);

        list = new JList(listModel);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Preselects the first file so Open can be pressed straight away.
        list.setSelectedIndex(0);
        // The listener is added only after the initial selection. openButton does not exist yet,
        // and valueChanged would dereference it.
        list.addListSelectionListener(this);
        list.setFixedCellHeight(25);
        list.setVisibleRowCount(5);

        // Create the panel that contains the open, load and cancel buttons.
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        openButton = new JButton("Open");
        GuiUtils.setupButton(openButton);
        openButton.setEnabled(list.getSelectedIndex() != -1);
        openButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                openActionPerformed();
            }
        }

        );

        final JButton loadButton = new JButton("Load");
        GuiUtils.setupButton(loadButton);

        loadButton

                .

                        addActionListener(new ActionListener(){

                                              public void actionPerformed(ActionEvent e) {
                                                  loadActionPerformed();
                                              }
                                          }

                        );

        // The hidden Load button is still added to the pane. Only its leading separator depends on
        // isLoadVisible.
        if (!isLoadVisible)

        {
            loadButton.setVisible(false);
        }

        final JButton cancelButton = new JButton("Cancel");
        GuiUtils.setupButton(cancelButton);

        cancelButton.

                addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e) {
                        cancelActionPerformed();
                    }
                }

                );

        buttonPane.add(openButton);
        if (isLoadVisible) {
            buttonPane.add(new JSeparator(SwingConstants.VERTICAL));
        }
        buttonPane.

                add(loadButton);

        buttonPane.

                add(Box.createHorizontalStrut(5));

        buttonPane.

                add(new JSeparator(SwingConstants.VERTICAL));

        buttonPane.

                add(Box.createHorizontalStrut(5));

        buttonPane.

                add(cancelButton);

        buttonPane.

                setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        JScrollPane listScrollPane =

                new JScrollPane(list);

        GuiUtils.

                bigifyScrollBar(listScrollPane);

        add(listScrollPane,

                BorderLayout.CENTER);

        add(buttonPane,

                BorderLayout.PAGE_END);

    }

    protected void cancelActionPerformed() {
        isOpen = false;
        isLoad = false;
        setVisible(false);
        dispose();
    }

    protected void openActionPerformed() {
        // Takes whichever entry is selected when the button is pressed. Open and Load differ only
        // in which flag they set.
        optionsFileName = (String) listModel.getElementAt(list.getSelectedIndex());
        isOpen = true;
        isLoad = false;
        setVisible(false);
        dispose();
    }

    private void loadActionPerformed() {
        if (list.getSelectedIndex() == -1) {
            return;
        }

        optionsFileName = (String) listModel.getElementAt(list.getSelectedIndex());
        isOpen = false;
        isLoad = true;
        setVisible(false);
        dispose();
    }

    public void valueChanged(ListSelectionEvent e) {
        // Ignores intermediate events during a drag, and disables Open whenever nothing is
        // selected.
        if (e.getValueIsAdjusting() == false) {

            if (list.getSelectedIndex() == -1) {
                openButton.setEnabled(false);

            } else {
                openButton.setEnabled(true);
            }
        }
    }

    public String getOptionsFileName() {
        return optionsFileName;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Number of option files listed, counted after construction.
     */
    public int getListSize() {
        return listModel.getSize();
    }

    public boolean isLoad() {
        return isLoad;
    }

}
