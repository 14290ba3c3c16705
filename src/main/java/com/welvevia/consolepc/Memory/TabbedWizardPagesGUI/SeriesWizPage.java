/*
 * Wizard page where the user picks an existing series/project name from a list or types a new one,
 * with the chosen client shown beneath. Picking a list entry copies it into the text field, and
 * each key release in that field re-checks the text against FilenameValidator. Next is enabled
 * only for a non-blank name with no illegal characters. Each visibility change pulls the current
 * client's series from the memory model into the list, and saveToModel writes the text, minus
 * trailing whitespace, back to the shared TabbedWizardModel.
 */
package com.welvevia.consolepc.Memory.TabbedWizardPagesGUI;

import com.welvevia.consolepc.Memory.ConsolePCMemoryModel;
import com.welvevia.consolepc.Memory.ShowComponentHelper;
import com.welvevia.consolepc.Memory.TabbedWizardPageModels.TabbedWizardModel;
import com.welvevia.panel.gui.virtualkeyboard.FilenameValidator;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.TabbedWizardNavigationPanel;
import com.welvevia.util.TabbedWizardPage;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SeriesWizPage extends TabbedWizardPage implements ListSelectionListener {

    protected TabbedWizardModel tabbedWizardModel;
    private final JLabel selectedClientLbl;
    private final JLabel errorLbl;

    private JTextField seriesTF;
    private JList seriesList;

    private ConsolePCMemoryModel memoryModel;
    /**
     * Shared by setVisible and updatePage; setVisible only appends missing names and never clears,
     * so series gathered for earlier clients stay listed until updatePage replaces the model.
     */
    private DefaultListModel listModel;

    /**
     * Constructor
     */
    public SeriesWizPage(TabbedWizardModel tabbedWizardModel,
                         int pageNumber,
                         ConsolePCMemoryModel memoryModel, TabbedWizardNavigationPanel tabbedWizardNavigationPanel) {

        super("Series Name", pageNumber, tabbedWizardNavigationPanel);
        // Null layout: every child is placed by the absolute setBounds calls below.
        setLayout(null);
        this.tabbedWizardModel = tabbedWizardModel;
        this.memoryModel = memoryModel;


        JLabel headingLbl = new JLabel();
        headingLbl.setText("Select existing name or enter a new one:");
        headingLbl.setBounds(5, 0, 300, 25);
        add(headingLbl);

        JLabel seriesNameLbl = new JLabel();
        seriesNameLbl.setText("SERIES/PROJECT");
        seriesNameLbl.setBounds(210, 30, 300, 25);
        add(seriesNameLbl);

        seriesList = new JList();
        seriesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        seriesList.setSelectedIndex(0);
        seriesList.addListSelectionListener(this);
        seriesList.setVisibleRowCount(10);

        listModel = new DefaultListModel();

        JScrollPane scrollPane = new JScrollPane(seriesList);
        scrollPane.setViewportView(seriesList);

        GuiUtils.bigifyScrollBar(scrollPane);

        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBounds(120, 52, 261, 151);
        add(scrollPane);

        JLabel clientLabel = new JLabel();
        clientLabel.setText("Client/User");
        clientLabel.setBounds(119, 260, 120, 25);
        add(clientLabel);

        selectedClientLbl = new JLabel();
        selectedClientLbl.setBounds(240, 257, 177, 25);
        add(selectedClientLbl);

        JLabel seriesLabel = new JLabel();
        seriesLabel.setText("Series/Project");
        seriesLabel.setBounds(119, 285, 120, 25);
        add(seriesLabel);

        seriesTF = new JTextField();
        seriesTF.setDocument(ShowComponentHelper.createNameDocument());
        seriesTF.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                tfAction(e);
            }

            public void keyTyped(KeyEvent e) {
                // Enter advances the wizard only when Next is already enabled, so it obeys the
                // same validation as clicking the button.
                if (e.getKeyChar() == KeyEvent.VK_ENTER) {
                    if (tabbedWizardNavigationPanel.getNextButton().isEnabled()) {
                        tabbedWizardNavigationPanel.getNextButton().doClick();
                    }
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
        seriesTF.setBounds(240, 285, 177, 22);
        add(seriesTF);

        errorLbl = new JLabel();
        errorLbl.setHorizontalTextPosition(SwingConstants.RIGHT);
        errorLbl.setBounds(417, 285, 139, 15);
        errorLbl.setIcon(ImageMgr.getImageIcon("images/misc/cancel.png"));
        add(errorLbl);
        errorLbl.setVisible(false);

    }

    private void tfAction(KeyEvent e) {
        JTextField textField = (JTextField) e.getSource();
        validateText(textField.getText());
    }

    /**
     * Runs on each key release and each list selection. Next is enabled only when no illegal
     * characters are found and the text is not blank after trimming, so a name of only spaces
     * keeps Next disabled. The error label's text is always rewritten, but the label is shown only
     * when illegal characters were found.
     */
    private void validateText(String text) {
        String invalid = FilenameValidator.illegalCharList(text);
        updateNextButton(invalid.length() == 0 && text.trim().length() > 0);
        errorLbl.setText("Illegal " + invalid);
        errorLbl.setVisible(invalid.length() > 0);
        seriesTF.setForeground(invalid.length() > 0 ? Color.RED : Color.BLACK);
    }

    public void valueChanged(ListSelectionEvent e) {
        // Ignores intermediate adjusting events and the -1 index reported when the selection is
        // cleared; a real pick is copied into the text field, validated, and Next is then enabled.
        if (!e.getValueIsAdjusting() && seriesList.getSelectedIndex() != -1) {
            String value = (String) seriesList.getSelectedValue();

            if (value != null) {
                seriesTF.setText(value);
                validateText(value);
                tabbedWizardNavigationPanel.enableNext(true);
            }

        }
    }

    @Override
    public boolean saveToModel() {
        String name = seriesTF.getText();
        // Strips all trailing whitespace, e.g. "Drama  " becomes "Drama"; leading whitespace is
        // kept. An empty name leaves the model's series untouched, and the method still returns
        // true.
        if (name.endsWith(" ")) {
            name = name.replaceAll("\\s+$", "");
        }
        if (!name.equals(""))
            tabbedWizardModel.setSeries(name);

        return true;
    }

    /**
     * Runs on both show and hide. Refreshes the client label, then merges the client's series into
     * the list, skipping names already present.
     */
    public void setVisible(boolean aFlag) {
        super.setVisible(aFlag);
        selectedClientLbl.setText(tabbedWizardModel.getClient());

        seriesTF.requestFocus();

        List<String> list = memoryModel.fetchSeriesForClient(tabbedWizardModel.getClient());
        for (String name : list) {
            if (!listModel.contains(name)) {
                listModel.addElement(name);
            }
        }

        seriesList.setModel(listModel);

        // Preselects an entry only while the text field is empty, so a name the user already typed
        // is not overwritten through the selection listener.
        if (seriesList.getModel().getSize() > -1 && "".equals(seriesTF.getText())) {
            seriesList.setSelectedIndex(getSelectedSeries());
        }
    }

    /**
     * Returns the index of the last entry equal to the model's series, or 0 when nothing matches
     * or the series is null; e.g. list [A, B, C] with series "B" gives 1.
     */
    private int getSelectedSeries() {
        int selected = 0;

        for (int n = 0; n < seriesList.getModel().getSize(); n++) {
            String listEntry = (String) seriesList.getModel().getElementAt(n);

            if (tabbedWizardModel.getSeries() != null && tabbedWizardModel.getSeries().equals(listEntry)) {
                selected = n;
            }
        }

        return selected;
    }

    /**
     * Replaces the list model with every series the memory model knows, not just those of the
     * current client, again dropping duplicates.
     */
    public void updatePage() {
        listModel = new DefaultListModel();

        List<String> shows = memoryModel.fetchSeries();
        for (String name : shows) {
            if (!listModel.contains(name)) {
                listModel.addElement(name);
            }
        }

        seriesList.setModel(listModel);
    }

    @Override
    public boolean isValidData() {
        // Accepts any non-empty text, including text of only spaces; character checks happen in
        // validateText.
        return !seriesTF.getText().equals("");
    }

}
