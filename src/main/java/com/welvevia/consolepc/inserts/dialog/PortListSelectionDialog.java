/*
 * Builds a dialog for picking an input port list or an input alias list, or one of two other
 * functions, and records which choice was made. The constructor first reads the views of both
 * models into a map keyed by style and then by view name. It then lays out the input panel, an
 * alias panel when alias lists exist, and a functions panel in a TableLayout inside a scroll pane.
 * actionPerformed either disposes with a flag set or looks up the clicked list and hands it to
 * updateList. After any button press handled there, the dialog stops listening to both models.
 */
package com.welvevia.consolepc.inserts.dialog;

import com.welvevia.consolepc.gui.ButtonPanelLayout;
import com.welvevia.consolepc.io.dialog.AbstractListSelectionDialog;
import com.welvevia.consolepc.io.model.data.InputAliasPortInfoModel;
import com.welvevia.consolepc.io.model.data.InputPortInfoModel;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.IOListHandler;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

public class PortListSelectionDialog extends AbstractListSelectionDialog
        implements CEventListener {

    /**
     * Key for alias views in viewNameMap and the style passed when building alias panels;
     * actionPerformed also tests a button's parent panel name against it as a prefix.
     */
    private static final String INPUT_ALIAS_VIEWNAME = "INPUTALIAS";

    private JLabel viewLabel;
    private InputPortInfoModel inputPortInfoModel = new InputPortInfoModel();
    private InputAliasPortInfoModel inputAliasPortInfoModel;
    /**
     * Maps a style (the Input IOStyle name or INPUTALIAS) to a map of view name to ViewDetails;
     * setupViewPanelData reads this field directly, so populateComponents must have run before any
     * panel is built.
     */
    private Map<String, HashMap<String, ViewDetails>> viewNameMap;
    private List<ViewDetails> inputViews;
    private List<ViewDetails> inputaliasViews;

    private JButton cancelButton;
    private JButton generalFunctionsBtn;
    private JButton spillMonBtn;
    /**
     * Set to true only by the General Functions button, just before dispose; stays false after
     * Cancel or a list choice.
     */
    private boolean isGeneralFunction;
    private boolean isSpillMon;

    /**
     * Stays null until a button in the input or alias panel is pressed; it is never reset, so
     * Cancel or a function button leaves it null.
     */
    private SelectionType selectionType = null;

    public static enum SelectionType {ALIAS, PORT};

    public PortListSelectionDialog(Frame owner, String title,
                                   boolean modal,
                                   IOList selectedSourceList,
                                   InputPortInfoModel inputPortInfoModel,
                                   InputAliasPortInfoModel inputAliasPortInfoModel) {
        super(owner, title, modal);
        this.inputPortInfoModel = inputPortInfoModel;
        this.inputAliasPortInfoModel = inputAliasPortInfoModel;
        // The window height follows the larger list count of the two models, e.g. 3 input lists
        // and 5 alias lists give 5 * 100 + 200 = 700 pixels.
        int biggest = inputPortInfoModel.getNumLists();
        if (inputAliasPortInfoModel.getNumLists() > biggest) {
            biggest = inputAliasPortInfoModel.getNumLists();
        }
        int maxWidth = Math.min(8, (inputPortInfoModel.getNumLists()));
        this.setSize(900,(biggest * 100) + 200);

        selectedList = selectedSourceList;

        // Must run before the alias check and the panel builders, which all read inputViews,
        // inputaliasViews and viewNameMap.
        populateComponents();

        double[] rows = {5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5};
        double[] columns = null;

        boolean showAliases = true;
        // Aliases are hidden when the alias view list is null or empty, or when its first view
        // holds no lists; later views are not checked.
        if (inputaliasViews == null || inputaliasViews.size() <= 0
                || inputaliasViews.get(0).getIoLists().size() <= 0) {
            showAliases = false;
        }
        if (showAliases){
            // With aliases there are three equal 0.33 columns separated by 5-pixel gutters;
            // without them there are two 0.5 columns.
            columns = new double[]{5, 0.33, 5, 0.33, 5, 0.33, 5};
        } else{
            columns = new double[]{5, 0.5, 5, 0.5, 5};
        }

        TableLayout tl = new TableLayout(columns, rows);
        JPanel listPanel = new JPanel(tl);

        JPanel ip = buildInputPanel();
        // Must follow buildInputPanel, because getButtons only finds buttons that already sit in
        // the panel.
        addTypeListener(ip, SelectionType.PORT);
        listPanel.add("1,3,c,t", ip);
        listPanel.add("2,3", new JSeparator(JSeparator.VERTICAL));

        JLabel label = new JLabel("Channel Fader Open");
        label.setFont(new Font("", Font.BOLD, 14));
        if (showAliases){
            // Constraint "1,1,3,1,c,t" spans the heading from column 1 to column 3 on row 1,
            // centred and top-aligned.
            listPanel.add("1,1,3,1,c,t", label);
            JPanel aip = buildAliasInputPanel();
            addTypeListener(aip, SelectionType.ALIAS);
            listPanel.add("3,3,c,t", aip);

            listPanel.add("4,3", new JSeparator(JSeparator.VERTICAL));

            // The functions panel lands in column 5 when aliases are shown and in column 3
            // otherwise.
            listPanel.add("5,3,c,t", buildFunctionsPanel());
        }else{
            listPanel.add("1,1,c,t", label);
            listPanel.add("3,3,c,t", buildFunctionsPanel());
        }

        JPanel cancelBtnPanel = new JPanel();
        cancelBtnPanel.setLayout(new BoxLayout(cancelBtnPanel, BoxLayout.Y_AXIS));
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);
        cancelButton.setFocusable(false);
        cancelButton.setRolloverEnabled(false);
        GuiUtils.setComponentSize(cancelButton, 70, 50);
        cancelBtnPanel.setBorder(
                BorderFactory.createEmptyBorder(5, 5, 5, 5));
        cancelBtnPanel.setLayout(new BorderLayout());
        cancelBtnPanel.add(cancelButton, BorderLayout.LINE_END);

        JPanel surroundPanel = new JPanel();
        surroundPanel.setLayout(new BorderLayout());

        JScrollPane scroller = new JScrollPane();
        scroller.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scroller.setViewportView(listPanel);
        GuiUtils.bigifyScrollBar(scroller);

        surroundPanel.add(scroller, BorderLayout.CENTER);
        surroundPanel.add(cancelBtnPanel, BorderLayout.SOUTH);

        add(surroundPanel);
    }

    private JPanel buildFunctionsPanel() {
        JLabel label = new JLabel("Other Functions");
        label.setFont(new Font("", Font.BOLD, 14));

        ButtonPanelLayout bpl = new ButtonPanelLayout(2, 2, 120, 70);
        JPanel buttonPanel = new JPanel(bpl.getLayout());

        // The HTML wrapper lets the button text break across lines.
        generalFunctionsBtn = new JButton("<html><center>General<br>Functions<center></html>");
        generalFunctionsBtn.addActionListener(this);
        buttonPanel.add(bpl.getLayoutConstraint(0), generalFunctionsBtn);

        spillMonBtn = new JButton("<html><center>Spill Mon<br>Panel<br>Customer<br>Switches<center></html>");
        spillMonBtn.addActionListener(this);
        buttonPanel.add(bpl.getLayoutConstraint(1), spillMonBtn);

        double[] columns = {5, TableLayout.PREFERRED, 5};
        double[] rows = {5, TableLayout.PREFERRED, 10, TableLayout.FILL, 5};
        TableLayout tl = new TableLayout(columns, rows);
        JPanel panel = new JPanel(tl);

        panel.add("1,1,c,c", label);
        panel.add("1,3,c,t", buttonPanel);
        return panel;
    }

    private JPanel buildInputPanel() {
        JLabel label = new JLabel("Input Ports");
        label.setFont(new Font("", Font.BOLD, 14));
        label.setVerticalAlignment(JLabel.TOP);

        JPanel viewPanel = new JPanel();
        viewPanel.setLayout(new BoxLayout(viewPanel, BoxLayout.LINE_AXIS));

        ArrayList<JPanel> panels = new ArrayList<JPanel>();
        // GO THROUGH ALL THE NON-DEFAULT VIEWS
        for (ViewDetails view : inputViews) {
            // Default is skipped here so that it can be added first and appear leftmost in the
            // horizontal BoxLayout.
            if (view.getViewName().equals("Default")) {
                continue;
            }
            JPanel addPanel =
                    setupViewPanelData(view.getViewName(), DeskConstants.IOStyleID.Input.name());
            if (addPanel != null) {
                panels.add(addPanel);
            }
        }
        // The Default view goes in before the collected non-default panels.
        JPanel addPanel = setupViewPanelData("Default", DeskConstants.IOStyleID.Input.name());
        if (addPanel != null) {
            viewPanel.add(addPanel);
        }
        for (JPanel panel : panels) {
            viewPanel.add(panel);
        }

        double[] rows = {5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5};
        double[] columns = {5, TableLayout.FILL, 5};
        TableLayout tl = new TableLayout(columns, rows);
        JPanel panel = new JPanel(tl);

        panel.add("1,1,c,c", label);
        panel.add("1,3,c,t", viewPanel);
        return panel;
    }

    private JPanel buildAliasInputPanel() {
        JLabel label = new JLabel("Input Alias");
        label.setFont(new Font("", Font.BOLD, 14));

        ArrayList<JPanel> panels = new ArrayList<JPanel>();

        JPanel p = null;
        for (ViewDetails view : inputaliasViews) {
            if (view.getViewName().equals("Default")) {
                continue;
            }
            p = setupViewPanelData(view.getViewName(), INPUT_ALIAS_VIEWNAME);
            if (p != null) {
                panels.add(p);
            }
        }

        // first question - is there a default?
        JPanel defaultPanel = setupViewPanelData("Default", INPUT_ALIAS_VIEWNAME);

        double[] columns = {5, TableLayout.PREFERRED, 5};
        double[] rows;
        if (defaultPanel == null){
            // Rows alternate between 5-pixel gaps at even indices and PREFERRED at odd ones, e.g.
            // a default plus 2 other views gives 3 + 3 * 2 = 9 rows, with the label on row 1 and
            // panels on rows 3, 5 and 7.
            rows = new double[3 + (panels.size() * 2)];
        }else{
            rows = new double[3 + ((panels.size() + 1) * 2)];
        }
        for (int n = 0; n < rows.length; n++) {
            if (n % 2 == 0) {
                rows[n] = 5;
            }
            else { rows[n] = TableLayout.PREFERRED; }
        }

        JPanel panel = new JPanel(new TableLayout(columns, rows));

        panel.add("1,1,c,c", label);

        int counter = 0;
        if (defaultPanel != null) {
            panel.add("1,3,c,t", defaultPanel);
            counter++;
        }
        for(Iterator<JPanel> i = panels.iterator(); i.hasNext(); ){
            JPanel buttonContainer = i.next();
            // Each panel goes on row 2 * counter + 3, so with a default present the first
            // non-default view takes row 5.
            String coords = "1," + Integer.toString((2 * counter) + 3) + ",c,t";
            panel.add(coords, buttonContainer);
            counter++;
        }
        return panel;
    }

    private void populateComponents(){
        initialiseInputs();
        initialiseAliasInputs();
    }

    private void initialiseInputs(){
        // The dialog registers as a listener before reading the views; actionPerformed removes it
        // again from both models.
        inputPortInfoModel.addEDTListener(this);
        populateInputs();
    }

    private void populateInputs(){
        inputViews = inputPortInfoModel.getListViews();

        // populate the map
        getViewNameMap().put(
                DeskConstants.IOStyleID.Input.name(), createViewDetailsMap(inputViews));
    }

    private void initialiseAliasInputs(){
        inputAliasPortInfoModel.addEDTListener(this);
        populateAliasInputs();
    }

    private void populateAliasInputs(){
        inputaliasViews = inputAliasPortInfoModel.getListViews();

        // populate the map
        getViewNameMap().put(
                INPUT_ALIAS_VIEWNAME, createViewDetailsMap(inputaliasViews));
    }

    /**
     * Creates the map on first use, so the populate methods can call it in any order.
     */
    public Map<String, HashMap<String, ViewDetails>> getViewNameMap() {
        if (viewNameMap == null) {
            viewNameMap = new HashMap<String, HashMap<String, ViewDetails>>();
        }
        return this.viewNameMap;
    }

    public JLabel getViewLabel() {
        return viewLabel;
    }

    public void setViewLabel(JLabel newViewLabel) {
        this.viewLabel = newViewLabel;
    }

    public boolean isGeneralFunction() {
        return isGeneralFunction;
    }

    public boolean isSpillMon() {
        return isSpillMon;
    }

    /**
     * Shared handler for Cancel, the two function buttons and, through the else branch, any other
     * button that reports to this dialog.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton){
            dispose();
        }else if (e.getSource() == generalFunctionsBtn){
            isGeneralFunction = true;
            dispose();
        }else if (e.getSource() == spillMonBtn){
            isSpillMon = true;
            dispose();
        }else{
            // Any source that is not one of the three named buttons is cast to JButton.
            JButton source = ((JButton) e.getSource());
            String rawListName = source.getText();
            String name = source.getParent().getName();
            // Strips the HTML wrapper from the button text to get the plain list name used as the
            // key into the fetched list map.
            String listName = GuiUtils.trimString(rawListName, "<HTML><CENTER>",
                    "</CENTER></HTML>");
            IOList list;
            // The parent panel's name decides the model: an INPUTALIAS prefix selects the alias
            // model, and any other name is looked up under the input model's IOStyle name.
            if (name.startsWith(INPUT_ALIAS_VIEWNAME)){
                list = fetchListMap(
                        INPUT_ALIAS_VIEWNAME).get(listName);
                updateList(inputAliasPortInfoModel, list);
            }else{
                list = fetchListMap(
                        inputPortInfoModel.getIOStyle().name()).get(listName);
                updateList(inputPortInfoModel, list);
            }
        }
        // Runs after every branch, so the dialog stops receiving model events whichever button was
        // pressed.
        inputAliasPortInfoModel.removeListener(this);
        inputPortInfoModel.removeListener(this);
    }

    /////////// CEventListener methods ////////////

    public void eventGenerated(EventType eventType, Object closure, Object source){
        // Only the input views and their map entry are refreshed; alias views stay as read at
        // construction, and panels already on screen are not rebuilt.
        if (eventType == IOListHandler.LISTS_CHANGED) {
            populateInputs();
        }
    }

    /*
    * style selects the view map: an IOStyle name or the input alias key
    * viewName is the name of the view within that map
    * an empty panel is returned when the view does not exist
    */
    @Override
    public JPanel setupViewPanelData(String viewName, String style) {
        // The style keys filled by the populate methods are only the Input IOStyle name and
        // INPUTALIAS.
        HashMap<String, ViewDetails> myMap =
                viewNameMap.get(style);
        ViewDetails view = myMap.get(viewName);
        if (view == null) {
            return new JPanel();
        }
        else {
            return super.setupViewPanelData(view, style);
        }
    }

    /**
     * Collects buttons depth-first, descending only into nested JPanels, so buttons inside other
     * container types are not returned.
     */
    private List<JButton> getButtons(JPanel panel){
        List<JButton> buttons = new ArrayList<JButton>();
        // get all the components in the panel
        Component[] c = panel.getComponents();
        for(int n=0; n<c.length; n++){
            if (c[n] instanceof JButton){
                JButton button = (JButton) c[n];
                buttons.add(button);
            }else if (c[n] instanceof JPanel){
                List<JButton> b = getButtons((JPanel) c[n]);
                buttons.addAll(b);
            }
        }
        return buttons;
    }

    /**
     * Adds a second listener to each existing button so that pressing it records whether the
     * choice came from the port panel or the alias panel.
     */
    private void addTypeListener(JPanel panel, final SelectionType selectionType){
        List<JButton> panelButtons = getButtons(panel);
        for(Iterator<JButton> i = panelButtons.iterator(); i.hasNext(); ){
            JButton b = i.next();
            b.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    // The qualified this is needed because the parameter has the same name as the
                    // field.
                    PortListSelectionDialog.this.selectionType = selectionType;
                }
            });
        }
    }

    public SelectionType getSelectionType() {
        return selectionType;
    }

}
