/*
 * Builds a dialog that shows the port model's list views as selectable panels, with a Cancel
 * button underneath. The constructor calls buildDisplayPanel, which first fills inputViews and the
 * style-keyed view map from the PortInfoModel and registers for its events, then builds the input
 * panel from that data, so populateComponents must run before buildInputPanel. Pressing a list
 * button turns its label text into a key, looks up the IOList under the model's current IO style
 * and passes it to updateList. Cancel disposes the dialog. A LISTS_CHANGED event refreshes
 * inputViews and the map entry but leaves the built panels as they are.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.consolepc.io.dialog.AbstractListSelectionDialog;
import com.welvevia.consolepc.io.model.data.PortInfoModel;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.IOListHandler;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class AliasSrcListSelectionDialog extends AbstractListSelectionDialog implements CEventListener {

    /**
     * Supplies the list views and the IO style; the dialog adds itself as a listener on it in
     * initialiseInputs.
     */
    private PortInfoModel portInfoModel;
 
    private JButton cancelButton; // cancel button

    /**
     * Views from the model's getListViews, replaced each time LISTS_CHANGED arrives.
     */
    private List<ViewDetails> inputViews;
   
    private JLabel viewLabel;

    /**
     * Keyed by IO style name, then by view name, and created lazily by getViewNameMap.
     * setupViewPanelData reads the field directly, so it depends on populateInputs having gone
     * through getViewNameMap first.
     */
    private Map<String, HashMap<String, ViewDetails>> viewNameMap;


    public AliasSrcListSelectionDialog( Frame owner,String panelTitle, String title, boolean modal,
            PortInfoModel portInfoModel) {
        super( owner, title, modal);
        this.portInfoModel = portInfoModel;
        buildDisplayPanel(panelTitle);
    }

    /**
     * Called from the constructor once portInfoModel is assigned, because populateComponents reads
     * it.
     */
    protected void buildDisplayPanel(String panelTitle) {
        JPanel listPanel = new JPanel(); // main panel for inputs.
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.LINE_AXIS)); // horizontal
        listPanel.setBorder(BorderFactory.createEmptyBorder(5, 20, 0, 60));
        // Put it inside a resizeable holding scrollpane
        JScrollPane scroller = new JScrollPane();
        scroller.setViewportView(listPanel);
        GuiUtils.bigifyScrollBar(scroller);
        // Must come before buildInputPanel, which loops over inputViews and reads the view map;
        // without this step inputViews would still be null there.
        populateComponents();
        
        // Add input panel
        listPanel.add(buildInputPanel(panelTitle));
        // The Cancel button sits to the right hand side.
        JPanel cancelBtnPanel = new JPanel();
        cancelBtnPanel.setLayout(new BoxLayout(cancelBtnPanel, BoxLayout.PAGE_AXIS));
        // The cancel button
        cancelButton = new JButton("Cancel");
        // The dialog's own actionPerformed handles this button and the view buttons alike, telling
        // them apart by event source.
        cancelButton.addActionListener(this);
        cancelButton.setFocusable(false);
        cancelButton.setRolloverEnabled(false);
        GuiUtils.setComponentSize(cancelButton, 70, 50);
        cancelBtnPanel.add(cancelButton);
        cancelBtnPanel.add(Box.createVerticalGlue());
        cancelBtnPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        cancelBtnPanel.setLayout(new BorderLayout());
        cancelBtnPanel.add(cancelButton, BorderLayout.LINE_END);
        // Main screen inc panels of inputs, and a button to close standing
        // alone.
        JPanel surroundPanel = new JPanel();
        surroundPanel.setLayout(new BorderLayout());
        // input panel in the centre
        surroundPanel.add(scroller, BorderLayout.CENTER);
        // button panel at bottom
        surroundPanel.add(cancelBtnPanel, BorderLayout.SOUTH);
        add(surroundPanel);
    }
    
    /**
     * Stacks the bold title above one row of view panels. The Default view is added first and the
     * other views follow in inputViews order; for example, views [A, Default, B] give the row
     * Default, A, B.
     */
    private JPanel buildInputPanel(String panelTitle) {
        JPanel inputPanel = new JPanel();
        inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.PAGE_AXIS)); // vertical
        JLabel inputLabel = new JLabel(panelTitle);
        inputLabel.setFont( new Font("", Font.BOLD, 14));
        inputLabel.setVerticalAlignment(SwingConstants.TOP );
        inputPanel.add(inputLabel);
        JPanel viewPanel = new JPanel();
        viewPanel.setLayout(new BoxLayout(viewPanel, BoxLayout.LINE_AXIS)); // horizontal
        ArrayList<JPanel>panels = new ArrayList<JPanel>();
        for (ViewDetails view : inputViews){
            // Default is skipped here and added separately below so that it leads the row.
            if (!view.getViewName().equals("Default")){
               JPanel addPanel = setupViewPanelData(view.getViewName(),portInfoModel.getIOStyle().name());
               if (addPanel!=null){
                   panels.add(addPanel);
               }
            }
        }
        JPanel addPanel = setupViewPanelData("Default",portInfoModel.getIOStyle().name());
        if (addPanel!= null){
            viewPanel.add(addPanel);
        }
        for (JPanel panel : panels){
            viewPanel.add(panel);
        }
        inputPanel.add(viewPanel);
        return inputPanel;
    }

    private void populateComponents(){
        initialiseInputs();
    }

    private void initialiseInputs(){
        portInfoModel.addEDTListener(this);
        populateInputs();
    }
    
    private void populateInputs(){
        inputViews = portInfoModel.getListViews();
        // Replaces only the entry for the current IO style; entries already stored for other
        // styles stay in the map.
        getViewNameMap().put(portInfoModel.getIOStyle().name(), createViewDetailsMap(inputViews));
    }
    
   /**
    * Creates the map on first use, so callers never get null from this getter.
    */
   public Map<String, HashMap<String, ViewDetails>> getViewNameMap() {
       if ( viewNameMap == null) {
           viewNameMap = new HashMap<String, HashMap<String, ViewDetails>>();
       }
    return viewNameMap;
}
    
    public JLabel getViewLabel() {
        return viewLabel;
    }

    public void setViewLabel(JLabel newViewLabel) {
        viewLabel = newViewLabel;
    }
    
    /**
     * Any source other than the cancel button is cast to JButton, so only view buttons with
     * HTML-wrapped text may be registered with this listener.
     */
    @Override
    public void actionPerformed(ActionEvent e){
        String listName;
        if (e.getSource() == cancelButton) {
            dispose();
            return;
        } else {
            JButton  source = (JButton )e.getSource();
            String rawListName = source.getText();
            source.getParent().getName();
            // The label text, with the centred HTML prefix and suffix given to trimString, becomes
            // the key for the list lookup below.
            listName = GuiUtils.trimString(rawListName, "<HTML><CENTER>", "</CENTER></HTML>");
            // The map is chosen by the model's IO style at click time, so a style change after the
            // panels were built changes which map is searched.
            IOList list = fetchListMap(portInfoModel.getIOStyle().name()).get(listName);
            updateList(portInfoModel, list);
        }
    }

    /**
     * Only LISTS_CHANGED is handled; it reloads the data, but panels already on screen are not
     * rebuilt.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType == IOListHandler.LISTS_CHANGED) {
           populateInputs();
        }
    }
    
 /**
  * Looks up the view by name in the current style's map and hands it to the inherited overload. An
  * unknown name gives an empty panel rather than null. The style must already have a map entry, as
  * populateInputs creates for the current style, or myMap is null.
  */
 @Override
 public  JPanel  setupViewPanelData(String viewName, String style){
     HashMap<String, ViewDetails> myMap = viewNameMap.get(style);
     ViewDetails view = myMap.get(viewName);
     if (view == null){
         return new JPanel();
     }
     return setupViewPanelData(view, style);
 }   

}
