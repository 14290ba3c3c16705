/*
 * Wizard page for choosing a client name. The list is filled from the memory model with duplicates
 * removed, and selecting an entry copies it into the text field. The field is checked for illegal
 * filename characters on every key release, which drives the Next button and an error label beside
 * the field, and Enter in the field clicks Next when it is enabled. saveToModel writes the name
 * into the shared wizard model, and setVisible reselects the entry matching the model's client so
 * the page restores its state when revisited. A custom focus policy cycles through list, field and
 * Next button.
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
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;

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

public class  ClientWizPage extends TabbedWizardPage implements ListSelectionListener {



    private JTextField clientTF;
    /**
     * Protected so subclasses can reach the list; this page is its only selection listener.
     */
    protected JList clientList;
    /**
     * Shared with the other wizard pages: saveToModel writes the client here and getSelectedClient
     * reads it back.
     */
    protected TabbedWizardModel tabbedWizardModel;
    private ConsolePCMemoryModel memoryModel;
    /**
     * Replaced with a new instance by updatePage rather than cleared.
     */
    private DefaultListModel listModel;
    /**
     * Hidden until validateText finds illegal characters, then shows "Illegal" followed by those
     * characters.
     */
    private final JLabel errorLbl;

    public ClientWizPage(TabbedWizardModel tabbedWizardModel,
                         int pageNumber, ConsolePCMemoryModel memoryModel,
                         TabbedWizardNavigationPanel tabbedWizardNavigationPanel) {

        super("Client Name", pageNumber, tabbedWizardNavigationPanel);

        /* Set to a null layout */
        setLayout(null);

        /* Set the model */
        this.tabbedWizardModel = tabbedWizardModel;

        /* Set the model */
        this.memoryModel = memoryModel;


        errorLbl = new JLabel();
        errorLbl.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Starts at x 417, where the text field ends (240 + 177), so the icon and message sit
        // right after the field.
        errorLbl.setBounds(417,259,139,15);
        errorLbl.setIcon(ImageMgr.getImageIcon("images/misc/cancel.png"));
        add(errorLbl);
        errorLbl.setVisible(false);

        JLabel headingLbl = new JLabel();
        headingLbl.setText("Select existing name or enter a new one:");
        headingLbl.setBounds(5,0,300,25);
        add(headingLbl);

        JLabel clientNameLbl = new JLabel();
        clientNameLbl.setText("CLIENT/USER");
        clientNameLbl.setBounds(210,30,300,25);
        add(clientNameLbl);

        /* client name list */
        clientList = new JList();
        clientList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        clientList.setSelectedIndex(0);
        // The listener is registered before the model is set, so the later setSelectedIndex(0)
        // fires valueChanged and fills the text field from the first client.
        clientList.addListSelectionListener(this);
        clientList.setVisibleRowCount(10);
        listModel = new DefaultListModel();

        // fetch list of client names
        List<String> clients = memoryModel.fetchClients();

        // Keeps the first occurrence of each name in fetch order, so [A, B, A] becomes [A, B].
        for(String clientName : clients){
            if(!listModel.contains(clientName)){
                listModel.addElement(clientName);
            }
        }
        clientList.setModel(listModel);

        JScrollPane scrollPane = new JScrollPane(clientList);
        scrollPane.setViewportView(clientList);
        GuiUtils.bigifyScrollBar(scrollPane);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBounds(120,52,261,151);
        add(scrollPane);

        JLabel clientLabel = new JLabel();
        clientLabel.setText("Client/User");
        clientLabel.setBounds(119,260,120,25);
        add(clientLabel);


        clientTF = new JTextField();
        clientTF.setDocument(ShowComponentHelper.createNameDocument());
        clientTF.setBounds(240,259,177,22);
        // keyReleased validates because by then the field's text includes the key just typed;
        // keyTyped handles Enter.
        clientTF.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                tfAction(e);
            }

            @Override
            public void keyTyped(KeyEvent e) {
                // enter moves on to the next page
                if (e.getKeyChar() == '\n')
                {
                    // Checking isEnabled first stops Enter from moving on while validateText has
                    // passed false to updateNextButton.
                    if (ClientWizPage.this.tabbedWizardNavigationPanel.getNextButton().isEnabled())
                    {
                        ClientWizPage.this.tabbedWizardNavigationPanel.getNextButton().doClick();
                    }
                }
            }
            @Override
            public void keyPressed(KeyEvent e) {
                // nothing
            }
        });
        add(clientTF);

        // and select the first entry in the client list
        if(clientList.getModel().getSize() > -1) {
            clientList.setSelectedIndex(0);
        }


        // Focus order is list, text field, Next button, then back round to the list.
        Vector<Component> order = new Vector<Component>(3);
        order.add(clientList);
        order.add(clientTF);
        order.add(tabbedWizardNavigationPanel.getNextButton());
        ComponentFocusTraversalPolicy newPolicy = new ComponentFocusTraversalPolicy(order);
        setFocusTraversalPolicy(newPolicy);
    }

    /**
     * Focus policy over a fixed list of components. A component not in the list gives indexOf -1,
     * so getComponentAfter returns the first entry and getComponentBefore the last.
     */
    public static class ComponentFocusTraversalPolicy extends FocusTraversalPolicy
    {
        Vector<Component> order;

        public ComponentFocusTraversalPolicy(Vector<Component> order)
        {
            // The vector is copied, so later changes to the caller's vector do not change the
            // order.
            this.order = new Vector<Component>(order.size());
            this.order.addAll(order);
        }

        public Component getComponentAfter(Container focusCycleRoot, Component aComponent)
        {
            // The modulo wraps the last entry back to the first: with 3 entries, index 2 gives (2
            // + 1) % 3 = 0.
            int idx = (order.indexOf(aComponent) + 1) % order.size();
            return order.get(idx);
        }

        public Component getComponentBefore(Container focusCycleRoot, Component aComponent)
        {
            int idx = order.indexOf(aComponent) - 1;
            if (idx < 0)
            {
                idx = order.size() - 1;
            }
            return order.get(idx);
        }

        public Component getDefaultComponent(Container focusCycleRoot)
        {
            return order.get(0);
        }

        public Component getLastComponent(Container focusCycleRoot)
        {
            return order.lastElement();
        }

        public Component getFirstComponent(Container focusCycleRoot)
        {
            return order.get(0);
        }
    }

    private void tfAction(KeyEvent e)
    {
        // The text is read from the event source; the listener is only registered on clientTF.
        JTextField textField = (JTextField) e.getSource();
        validateText(textField.getText());
    }

    private void validateText(String text)
    {
        // illegalCharList returns the offending characters, or an empty string when there are
        // none. Next is enabled only when there are none and at least one non-space character
        // exists, so "  " disables it.
        String invalid = FilenameValidator.illegalCharList(text);
        updateNextButton(invalid.length() == 0 && text.trim().length() > 0);
        // The text is set even for valid input, but the label stays hidden because its visibility
        // follows the same empty check.
        errorLbl.setText("Illegal " + invalid);
        errorLbl.setVisible(invalid.length() > 0);
        clientTF.setForeground(invalid.length() > 0 ? Color.RED : Color.BLACK);
    }

    public void valueChanged(ListSelectionEvent e) {
        // Skips events sent while the selection is still adjusting, and skips a cleared selection,
        // whose index is -1.
        if (!e.getValueIsAdjusting()) {
            if(clientList.getSelectedIndex() != -1) {
                Object obj = clientList.getSelectedValue();
                if (obj != null) {
                    String client = (String) obj;
                    clientTF.setText(client);
                    validateText(client);
                    // Runs after validateText, so after a list selection Next is left enabled
                    // whatever validateText decided.
                    tabbedWizardNavigationPanel.enableNext(true);
                }
            }
        }
    }

    /**
     * Strips trailing whitespace only, so "Acme  " is saved as "Acme" while leading spaces stay.
     * All-space text becomes "" and leaves the model's previous client untouched; the method
     * always returns true.
     */
    public boolean saveToModel() {
        String name = clientTF.getText();
        if(name.endsWith(" ")) {
            name = name.replaceAll("\\s+$", "");
        }
        if(!name.equals("")) {
            tabbedWizardModel.setClient(name);
        }
        return true;
    }

    /**
     * Rebuilds the list from a fresh fetch with the same de-duplication as the constructor;
     * installing a new model through setModel also clears the current selection.
     */
    public void updatePage() {
        listModel = new DefaultListModel();
        // fetch list of client names
        List<String> clients = memoryModel.fetchClients();

        for(String clientName : clients){
            if(!listModel.contains(clientName)){
                listModel.addElement(clientName);
            }
        }
        clientList.setModel(listModel);
    }

    @Override
    public boolean isValidData() {
         // Also requires FilenameValidator.isValidAndASCII, a check that validateText does not
         // make.
         boolean enabled = !clientTF.getText().trim().equals("")
                && FilenameValidator.isValidAndASCII(clientTF.getText());
        return enabled;
    }

    @Override
    public void setVisible(boolean flag) {
        super.setVisible(flag);
        // The selection is restored after focus moves to the field; its selection event copies the
        // matching client into the field and validates it.
        clientTF.requestFocus();
        if(clientList.getModel().getSize() > -1) {
            clientList.setSelectedIndex(getSelectedClient());
        }
    }

    /**
     * Returns the index of the last entry equal to the model's client, or 0 when the client is
     * null or not listed; with client "B" in [A, B] it returns 1.
     */
    private int getSelectedClient(){
        int selected = 0;
        for(int n=0; n<clientList.getModel().getSize(); n++){
           String listEntry = (String)clientList.getModel().getElementAt(n);
           if((tabbedWizardModel.getClient() != null) && (tabbedWizardModel.getClient().equals(listEntry))){
             selected = n;
           }
        }
       return selected;
    }
}
