/*
 * Wizard page for naming a new show and giving it an optional description under the client and
 * series already chosen. A read-only list shows existing shows, with entries ending in the "_"
 * default marker drawn blue without it. Key releases in the name field check for illegal
 * characters and for clashes with listed names, and Enter in either field presses Next when it is
 * enabled. Each visibility change refreshes the labels and list from the shared TabbedWizardModel
 * and the memory model, and saveToModel copies name and description back into that model.
 */
package com.welvevia.consolepc.Memory.TabbedWizardPagesGUI;

import com.welvevia.adv.datatypes.ShowObject;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class ShowDescriptionWizPage extends TabbedWizardPage {
   
    private JTextField descriptionTF;
    private final JLabel selectedClientLbl;
    private final JLabel seriesLbl;
    protected TabbedWizardModel tabbedWizardModel;
    private JTextField showTF;
    private JList showList;
    private ConsolePCMemoryModel memoryModel;
    /**
     * Holds the names shown in showList and is also the lookup set for checkNameExists, so its
     * contents decide which names count as already existing.
     */
    private DefaultListModel listModel;
    private final JLabel errorLbl;
    
    /**
     * Constructor
     */
    public ShowDescriptionWizPage(TabbedWizardModel tabbedWizardModel, int pageNumber,
            ConsolePCMemoryModel memoryModel, TabbedWizardNavigationPanel tabbedWizardNavigationPanel) {
        
        super("Show Name", pageNumber, tabbedWizardNavigationPanel);
        setLayout(null);
        this.tabbedWizardModel = tabbedWizardModel;
        this.memoryModel = memoryModel;
        
        JLabel headingLbl = new JLabel();
        headingLbl.setText("Enter a new show name:");
        headingLbl.setBounds(5,0,300,25);
        add(headingLbl);
        
        JLabel seriesNameLbl = new JLabel();
        seriesNameLbl.setText("EXISTING SHOWS");
        seriesNameLbl.setBounds(210,30,300,25);
        add(seriesNameLbl);
        
        showList = new JList();
        // The list is display only: it takes no focus and no clicks, and the renderer also
        // disables each cell.
        showList.setFocusable(false);
        showList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        showList.setSelectedIndex(0);
        showList.setVisibleRowCount(10);
        showList.setEnabled(false);
        showList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
            // A trailing "_" marks a default show
            String name = (String) value;
            
            boolean isDefault = false;
            
            // Strips the marker before delegating, e.g. "Intro_" is drawn as "Intro" in blue.
            if (name.endsWith("_")) {
                isDefault = true;
                name = name.substring(0, name.length() - 1);
            }
            
            Component comp = super.getListCellRendererComponent(list, name, index, isSelected, cellHasFocus);
            
            comp.setEnabled(false);
            
            if (isDefault) {
                comp.setForeground(Color.blue);
            }
            return comp;
            }

        });
                
        listModel = new DefaultListModel();
        List<ShowObject> shows = this.memoryModel.fetchShowObjects();
        for (ShowObject so: shows) {
            String name = so.toString();

            // Default shows get the trailing "_" marker the renderer looks for.
            if (so.getDefaultStatus().getValue()) {
                name = name + "_";
            }

            listModel.addElement(name);
        }

        showList.setModel(listModel);
        
        JScrollPane scrollPane = new JScrollPane(showList);
        scrollPane.setViewportView(showList);
        
        GuiUtils.bigifyScrollBar(scrollPane);
        
        scrollPane.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
        scrollPane.setBounds(120,52,261,151);
        add(scrollPane);
         
        JLabel clientLabel = new JLabel();
        clientLabel.setText("Client/User");
        clientLabel.setBounds( 119,260,120,25 );
        add(clientLabel);
        
        // Client and series are read once here and refreshed in setVisible.
        selectedClientLbl = new JLabel(tabbedWizardModel.getClient());
        selectedClientLbl.setBounds( 240,260,177,25 );
        add(selectedClientLbl);
        
        JLabel seriesLabel = new JLabel(); 
        seriesLabel.setText("Series/Project");
        seriesLabel.setBounds( 119,285,120,25 );
        add(seriesLabel);
        
        seriesLbl = new JLabel(tabbedWizardModel.getSeries()); 
        seriesLbl.setBounds( 240,282,177,25 );
        add(seriesLbl); 
        
        JLabel showLabel = new JLabel(); 
        showLabel.setText("Show"); 
        showLabel.setBounds( 119,311,69,25 );
        add(showLabel);      
        
        showTF = new JTextField();
        showTF.setDocument(ShowComponentHelper.createNameDocument());
        showTF.addKeyListener(new KeyAdapter() {
           public void keyReleased(KeyEvent e) {
              tfAction(e);
           }

           public void keyTyped(KeyEvent e) {
              if (e.getKeyChar() == KeyEvent.VK_ENTER) {
                 // Enter advances only when Next is already enabled, so it cannot skip the checks
                 // in tfAction.
                 if (tabbedWizardNavigationPanel.getNextButton().isEnabled())
                    tabbedWizardNavigationPanel.getNextButton().doClick();
              }
           }
        });
        showTF.setBounds(240,309,177,22);
        add(showTF);
        
        JLabel descriptionLabel = new JLabel(); 
        descriptionLabel.setText("Description"); 
        descriptionLabel.setBounds( 119,339,120,25 );
        add(descriptionLabel);
        
        descriptionTF = new JTextField();
        descriptionTF.setDocument(ShowComponentHelper.createDescriptionDocument());
        descriptionTF.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                if (e.getKeyChar() == KeyEvent.VK_ENTER) {
                    if (tabbedWizardNavigationPanel.getNextButton().isEnabled())
                        tabbedWizardNavigationPanel.getNextButton().doClick();
                }                
            }
        });
        descriptionTF.setBounds(240,337,177,22);
        add(descriptionTF);
        
        errorLbl = new JLabel();
        errorLbl.setHorizontalTextPosition(SwingConstants.RIGHT);
        errorLbl.setBounds(417, 314, 139, 15);
        errorLbl.setIcon(ImageMgr.getImageIcon("images/misc/cancel.png"));
        add(errorLbl);
        errorLbl.setVisible(false);
       
    }

    /**
     * Builds one message: a listed name gives "(Already Exists)" and overrides any
     * illegal-character message, otherwise illegal characters give "Illegal " plus their list.
     * Next is enabled only when no message results and the trimmed text is non-blank; the same
     * message drives the error label and the red text colour.
     */
    private void tfAction(KeyEvent e) {
       JTextField textField = (JTextField)e.getSource();
       String text = textField.getText();
       
       String invalid = FilenameValidator.illegalCharList(text);
       invalid = invalid.length() > 0 ? "Illegal ".concat(invalid) : "";
       invalid = checkNameExists(text) ? "(Already Exists)" : invalid;
       updateNextButton( invalid.length() == 0 && text.trim().length() > 0 );
       errorLbl.setText(invalid);
       errorLbl.setVisible( invalid.length() > 0 );
       showTF.setForeground( invalid.length() > 0 ? Color.RED : Color.BLACK );
    }


    /**
     * Trims before comparing, so " Intro " matches a listed "Intro"; the match is exact and
     * case-sensitive, since DefaultListModel.contains uses equals.
     */
    private boolean checkNameExists(String name) {
      return listModel.contains(name.trim());
   }

    /**
     * Only the name loses trailing whitespace; the description is stored as typed. Empty fields
     * leave the model's existing values in place, and the method always returns true.
     */
    public boolean saveToModel() {
        String name = showTF.getText();
        
        if (name.endsWith(" ")) {
           name = name.replaceAll("\\s+$", "");
        }
        
        if (!name.equals("")) {
            tabbedWizardModel.setShow(name);
        }
        
        if (!descriptionTF.getText().equals("")) {
            tabbedWizardModel.setDescription(descriptionTF.getText());
        }
        
        return true;
    }
    
    /**
     * Rebuilds the existing-show list for the model's series: regular shows first, then default
     * shows not already listed. It changes listModel in place, which showList already displays
     * because the constructor or updatePage installed it.
     */
    public void setVisible(boolean aFlag) {  
        super.setVisible(aFlag);
        selectedClientLbl.setText(tabbedWizardModel.getClient());
        seriesLbl.setText(tabbedWizardModel.getSeries());
        
        showTF.requestFocus();
        
        List<String> list = memoryModel.fetchShowsForSeries(tabbedWizardModel.getSeries());
        // Clearing discards the constructor's all-show list, including its "_"-marked entries.
        listModel.clear();
        for (String name : list) {
            if (!listModel.contains(name)) {
                listModel.addElement(name);
            }
        }
        
        list = memoryModel.fetchDefaultShowsForSeries(tabbedWizardModel.getSeries());
        for (String name : list) {
            if (!listModel.contains(name)) {
                listModel.addElement(name);
            }
        }
    }
    
    public void updatePage() {
       // Swaps in a fresh model holding only the regular shows of the current series and installs
       // it on the list; default shows are added again at the next setVisible.
       listModel = new DefaultListModel();

       List<String> shows = memoryModel.fetchShowsForSeries(tabbedWizardModel.getSeries());
       listModel.clear();
       for (String name : shows) {
          if (!listModel.contains(name)) {
             listModel.addElement(name);
          }
       }

       showList.setModel(listModel);
    }
    
    public boolean isValidData() {
       // Requires a non-blank name that FilenameValidator accepts as valid ASCII; the validator
       // sees the untrimmed text.
       return !showTF.getText().trim().equals("") && FilenameValidator.isValidAndASCII(showTF.getText());
    }


 
}
