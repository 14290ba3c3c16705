package com.welvevia.consolepc.io.dialog;

import com.welvevia.consolepc.io.model.data.DeskOutputPortInfoModel;
import com.welvevia.consolepc.io.model.data.InputAliasPortInfoModel;
import com.welvevia.consolepc.io.model.data.InputPortInfoModel;
import com.welvevia.consolepc.io.model.data.PortInfoModel;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.IOListHandler;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * The dialog that allows the administrator to choose
 * the source for a port on the desk.
 * It has a pane for the input ports, an optional pane for the
 * input aliases (shown only when there are alias lists) and a pane
 * for the desk outputs, separated by vertical separators.
 * Each list for each view will start with a heading that shows the
 * view name, followed by buttons for each source list.
 * 
 * This dialog subclass gets the data from the model through 
 * the use of the port info models. They are passed
 * in the constructor.
 * 
 *
 */
public class SrcListSelectionDialog extends  AbstractListSelectionDialog  implements CEventListener {
    
    //The label to show the name of the view that is being changed.
    private JLabel viewLabel;
    
    /**
     * This instance is replaced by the constructor argument before it is used.
     */
    private InputPortInfoModel inputPortInfoModel = new InputPortInfoModel();
    
    /**
     * Keyed first by style name ("Input", "DeskOutput" or "AliasInput"), then by view name.
     */
    private HashMap<String, HashMap<String, ViewDetails>> viewNameMap;
    
    private DeskOutputPortInfoModel deskPortInfoModel;
    private InputAliasPortInfoModel inputAliasPortInfoModel;

    
    private List<ViewDetails> inputaliasViews;
    private List<ViewDetails> inputViews;
    private List<ViewDetails> deskOutputviews;
    private JButton cancelButton;
    private JScrollPane scroller;
    private JPanel surroundPanel;
    /**
     * parameters are as with super class, but models are also passed.
     * 
     * @param owner
     * @param title
     * @param modal
     */
    public SrcListSelectionDialog(final Frame owner, final String title, final boolean modal,
            final IOList selectedSourceList, final DeskConstants.IOStyleID selectedSourceStyle, 
            final DeskOutputPortInfoModel deskPortInfoModel, final InputPortInfoModel inputPortInfoModel, final InputAliasPortInfoModel inputAliasPortInfoModel) {
        
        super(owner, title, modal);
        scroller = new JScrollPane();
        surroundPanel = new JPanel();
        
        this.deskPortInfoModel = deskPortInfoModel;
        this.inputPortInfoModel = inputPortInfoModel;
        this.inputAliasPortInfoModel = inputAliasPortInfoModel;
        this.selectedList = selectedSourceList;
        this.selectedStyle = selectedSourceStyle;
        
        JPanel listPanel = new JPanel();
        //Show the lists side by side....
        populateComponents();
        
        // populateComponents must run before this point, because it fills the view lists and
        // viewNameMap that these checks and the build methods read. Aliases are shown only when
        // the first alias view has at least one list.
        boolean showAliases = false;
        if(inputaliasViews != null && inputaliasViews.size() > 0){
            if(inputaliasViews.get(0).getIoLists().size() > 0){
                showAliases = true;
            }
        }
        
        TableLayout layout;
        if(showAliases){
             // Column widths are fractions summing to 1.0: 0.3 * 3 + 0.05 * 2 with aliases, 0.475
             // * 2 + 0.05 without. The thin columns hold the separators. The single row fills the
             // height (-1.0 is TableLayout.FILL).
             layout = new TableLayout(new double[] {0.3, 0.05, 0.3, 0.05, 0.3}, new double[] {-1.0});
        }
        else{
             layout = new TableLayout(new double[] {0.475, 0.05, 0.475}, new double[] {-1.0});    
        }
        
        listPanel.setLayout(layout);
        listPanel.setBorder(BorderFactory.createEmptyBorder(5, 20, 0 ,60));
        // Constraints read "column,row,horizontal,vertical"; "c,t" centres the pane and aligns it
        // to the top of its cell.
        listPanel.add("0,0,c,t", buildInputPanel());
        listPanel.add("1,0", new JSeparator(JSeparator.VERTICAL));
        
        if(showAliases){
            listPanel.add("2,0,c,t", buildInputAliasPanel());
            listPanel.add("3,0", new JSeparator(JSeparator.VERTICAL));
            listPanel.add("4,0,c,t", buildDeskPanel());
        }
        else{
            // Without aliases the desk pane moves into column 2, the last column of the
            // three-column layout.
            listPanel.add("2,0,c,t", buildDeskPanel());
        }
        scroller.setViewportView(listPanel);

        GuiUtils.bigifyScrollBar(scroller);
        
        JPanel cancelBtnPanel = new JPanel();
        cancelBtnPanel.setLayout(new BoxLayout(cancelBtnPanel, BoxLayout.Y_AXIS));

        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);
        cancelButton.setFocusable(false);
        cancelButton.setRolloverEnabled(false);
        GuiUtils.setComponentSize(cancelButton, 70, 50);
        cancelBtnPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        cancelBtnPanel.setLayout(new BorderLayout());
        cancelBtnPanel.add(cancelButton, BorderLayout.LINE_END);
        surroundPanel.setLayout(new BorderLayout());
        surroundPanel.add(scroller, BorderLayout.CENTER);
        surroundPanel.add(cancelBtnPanel, BorderLayout.SOUTH);
        this.add(surroundPanel);
    }
    
    @Override
    public void dispose() {
        // Components are detached before the models are released and the window is disposed.
        super.remove(surroundPanel);
        surroundPanel.remove(scroller);
        surroundPanel.remove(cancelButton);
        scroller.setViewportView(null);
        // Unregisters from the two models that populateComponents registered with, so they stop
        // calling eventGenerated on a disposed dialog.
        inputPortInfoModel.removeListener(this);
        deskPortInfoModel.removeListener(this);
        super.dispose();
    }
    
    /**
     * Build the panel that will observe the ListPortInfoModel
     * for input ports.
     * @return The JPanel that represents the input lists and views.
     */
    private JPanel buildInputPanel() {
        // One column filling the width and two rows at preferred height (-2.0 is
        // TableLayout.PREFERRED): the heading, then the views.
        TableLayout layout = new TableLayout(new double[] {-1.0}, new double[] {-2.0, -2.0});
        JPanel inputPanel = new JPanel();
        inputPanel.setLayout(layout);
        JLabel inputLabel = new JLabel("Input Ports");
        inputLabel.setFont(new Font("", Font.BOLD, 14));
        inputLabel.setVerticalAlignment(SwingConstants.TOP);
        inputPanel.add("0,0,c,c", inputLabel);

        JPanel viewPanel = new JPanel();
        viewPanel.setLayout(new BoxLayout(viewPanel, BoxLayout.LINE_AXIS));
        ArrayList<JPanel> panels = new ArrayList<JPanel>();
        // "Default" is skipped here and added first below, so it is always the leftmost view; the
        // others follow in model order.
        for (ViewDetails view : inputViews) {
            if(view.getViewName().equals("Default")){
                continue;
            }
            JPanel addPanel = setupViewPanelData(view.getViewName(), DeskConstants.IOStyleID.Input.name());
            if (addPanel != null) {
                panels.add(addPanel);
            }
        }
        // This is added even when the model has no "Default" view. setupViewPanelData then returns
        // an empty panel.
        JPanel addPanel = setupViewPanelData("Default", DeskConstants.IOStyleID.Input.name());
        if (addPanel != null) {
            viewPanel.add(addPanel);
        }
        for (JPanel panel: panels){
            viewPanel.add(panel);
        }
        
        inputPanel.add("0,1,c,t", viewPanel);
        return inputPanel;
    }
    
    
    /**
     * Build the panel that will observe the ListPortInfoModel
     * for input alias ports.
     * @return The JPanel that represents the input alias lists and views.
     */
    private JPanel buildInputAliasPanel() {
        JPanel inputPanel = new JPanel();
        TableLayout layout = new TableLayout(new double[] {-1.0}, new double[] {-2.0, -2.0});
        inputPanel.setLayout(layout);
        JLabel inputLabel = new JLabel("Input Alias");
        inputLabel.setFont(new Font("", Font.BOLD, 14));
        inputLabel.setVerticalAlignment(SwingConstants.TOP);
        inputPanel.add("0,0,c,c", inputLabel);
        JPanel viewPanel = new JPanel();
        viewPanel.setLayout(new BoxLayout(viewPanel, BoxLayout.LINE_AXIS));
        ArrayList<JPanel> panels = new ArrayList<JPanel>();
        // Same ordering as the input pane: "Default" first, then the remaining alias views in
        // model order.
        for (ViewDetails view : inputaliasViews) {
            if(view.getViewName().equals("Default")){
                continue;
            }
            JPanel addPanel = setupViewPanelData(view.getViewName(),"AliasInput");
            if (addPanel != null) {
                panels.add(addPanel);
            }
        }
        JPanel addPanel = setupViewPanelData("Default","AliasInput");
         if (addPanel != null) {
            viewPanel.add(addPanel);
        }
        for (JPanel panel: panels){
            viewPanel.add(panel);
        }
        inputPanel.add("0,1,c,t", viewPanel);
        
        return inputPanel;
    }
    
    
    /**
     * Build the panel that will observe the ListPortInfoModel
     * for the desk output ports.
     * @return The JPanel that represents the desk output lists and views.
     */
    private JPanel buildDeskPanel() {
        JPanel inputPanel = new JPanel();
        TableLayout layout = new TableLayout(new double[] {-1.0}, new double[] {-2.0, -2.0});
        inputPanel.setLayout(layout);
        inputPanel.setLayout(layout);
        JLabel inputLabel = new JLabel("Desk Outputs");
        inputLabel.setFont(new Font("", Font.BOLD, 14));
        inputLabel.setVerticalAlignment(SwingConstants.TOP);
        inputPanel.add("0,0,c,c", inputLabel);
        JPanel viewPanel = new JPanel();
        viewPanel.setLayout(new BoxLayout(viewPanel, BoxLayout.LINE_AXIS));
        // Desk outputs keep plain model order, with no special place for "Default".
        for (ViewDetails view : deskOutputviews) {
            viewPanel.add(setupViewPanelData(view.getViewName(), DeskConstants.IOStyleID.DeskOutput.name()));
        }
        inputPanel.add("0,1,c,t", viewPanel);
        return inputPanel;
    }
    
   
    
    /**
     * Figure out what data we need to show .... list names and the views.
     * initialise the data.
     */
    private void populateComponents() {
        initialiseInputs();
        populateAliasInputs();
        initialiseDeskOuputs();
    }
  
    
    
    /**
     * Do the initialisation for the Desk Output.
     * Set to listen to the model and populate it
     * for the first time.
     */
    private void initialiseDeskOuputs() {
        // Registering makes a LISTS_CHANGED from this model reread its views through
        // eventGenerated.
        deskPortInfoModel.addEDTListener(this);
        populateDeskoutputs();
        
    }
    
    
    /**
     * This method copies the ViewDetails from the model
     * into the hashmap that this class uses when building
     * the panels etc.
     * 
     */
    private void populateDeskoutputs() {
        // Replaces the whole entry for this style. Only the data is refreshed; panels already
        // built in the constructor are left as they are.
        deskOutputviews = deskPortInfoModel.getListViews();
        getViewNameMap().put(DeskConstants.IOStyleID.DeskOutput.name(), createViewDetailsMap(deskOutputviews));
    }
    
    
    /**
     * Method that gets the input information from the model.
     * and an observer is attached to the model to detect changes
     * and and update accordingly.
     * 
     */
    private void initialiseInputs() {
        inputPortInfoModel.addEDTListener(this);
        populateInputs();
    }
    
    
    /**
     * Method that copies the input alias ViewDetails from the model
     * into the hashmap that this class uses when building
     * the panels etc.
     * 
     */
    private void populateAliasInputs() {
        inputaliasViews = inputAliasPortInfoModel.getListViews();
        // "AliasInput" must match the key used in buildInputAliasPanel and actionPerformed.
        getViewNameMap().put("AliasInput",createViewDetailsMap(inputaliasViews));
    }
    
    /**
     * This method copies the ViewDetails from the model
     * into the hashmap that this class uses when building
     * the panels etc.
     * 
     */
    private void populateInputs() {
         inputViews = inputPortInfoModel.getListViews();
         getViewNameMap().put(DeskConstants.IOStyleID.Input.name(), createViewDetailsMap(inputViews));
    }
    
    
    /**
     * Created lazily on first use by the populate methods. setupViewPanelData reads the field
     * directly, so a populate method must have run first.
     */
    public HashMap<String, HashMap<String, ViewDetails>> getViewNameMap() {
        if(viewNameMap == null){
            viewNameMap = new HashMap<String, HashMap<String,ViewDetails>>();
        }
        return viewNameMap;
    }
    
    
     public JLabel getViewLabel() {
        return viewLabel;
    }

    public void setViewLabel(final JLabel newViewLabel) {
        this.viewLabel = newViewLabel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Cancel closes the dialog without choosing a list.
        if(e.getSource() == cancelButton){
            this.dispose();
        }
        else{
            JButton source = (JButton)e.getSource();
            String rawListName = source.getText();
            // The parent's name identifies the pane the button sits in.
            String name = source.getParent().getName();
            
            // Button text is wrapped in HTML centring tags for display. Stripping them gives the
            // plain list name used as the map key.
            String listName = GuiUtils.trimString(rawListName, "<HTML><CENTER>", "</CENTER></HTML>");
            
           
            // Names starting "Input" select the input model; anything else falls back to the desk
            // output model.
            PortInfoModel info = name.startsWith("Input") ? inputPortInfoModel : deskPortInfoModel;
            String listPortName = info.getIOStyle().name();
            
            // Alias names do not start with "Input", so the test above picked the desk model for
            // them; this overrides it.
            if(name.startsWith("Alias")){
               info = inputAliasPortInfoModel;
               listPortName = "AliasInput";
            }
            
            IOList list = fetchListMap(listPortName).get(listName);
            updateList(info , list);
        }
        
    }

    @Override
    public void eventGenerated(final EventType eventType, final Object closure, final Object source) {
        // Sources are compared by identity, so only the model that changed has its views reread.
        if(eventType == IOListHandler.LISTS_CHANGED){
            if(source == deskPortInfoModel){
                populateDeskoutputs();
            }
            else if(source == inputPortInfoModel){
                populateInputs();
            }
            else if(source == inputAliasPortInfoModel){
                populateAliasInputs();
            }
        }
        
    }

    public DeskOutputPortInfoModel getDeskPortInfoModel() {
        return deskPortInfoModel;
    }

    public void setDeskPortInfoModel(final DeskOutputPortInfoModel newDeskPortInfoModel) {
        this.deskPortInfoModel = newDeskPortInfoModel;
    }

    /**
     * Take the viewName passed in and use the HashMap to get the 
     * details out. If the view can't be found then return an empty panel. 
     * @param viewName The viewName of the view to show in the title.
     */
    @Override
    public JPanel setupViewPanelData(final String viewName, final String style) {
        // An unknown view yields an empty panel rather than null. The style itself must already be
        // a key in viewNameMap.
        JPanel returnedPanel = new JPanel();
        //Fetch out all the source information
        HashMap<String, ViewDetails> viewDetailsMap = viewNameMap.get(style);
        ViewDetails view = viewDetailsMap.get(viewName);
        if(view != null){
            returnedPanel = setupViewPanelData(view, style);

        }
        return returnedPanel;
    }
}
