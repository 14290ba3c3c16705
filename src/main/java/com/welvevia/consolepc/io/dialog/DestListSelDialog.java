package com.welvevia.consolepc.io.dialog;

import com.welvevia.consolepc.gui.ButtonPanelLayout;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.model.data.OutputAliasPortInfoModel;
import com.welvevia.consolepc.io.model.data.OutputPortInfoModel;
import com.welvevia.consolepc.io.model.table.PortViewTableModel;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The <code>DestListSelDialog</code> class is responsible for the choice of
 * destination lists that are available to the user.
 */
public class DestListSelDialog extends AbstractListSelectionDialog implements CEventListener, ListSelectionListener, MouseListener {

    /**
     * Key for the alias views in viewNameMap. It is also the prefix checked against a button's
     * parent name in actionPerformed to route the choice to the alias model.
     */
    private static final String OUTPUT_ALIAS_VIEWNAME = "OUTPUTALIAS";
    private JTable outputTable = new JTable();
    private OutputPortInfoModel outputPortInfoModel;
    private OutputAliasPortInfoModel outputPortAliasInfoModel;
    private PortViewTableModel outputTableModel;
    private PortViewTableModel outputAliasTableModel;
    private JPanel mainPanel;
    private List<ViewDetails> outputViews;
    private List<ViewDetails> outputAliasViews;
    private JButton insReturnBtn;
    private JButton channelIPBtn;
    private PatchDestinationType selectedDest;
    private JButton toneTBBtn;
    private JButton monInsertReturnsBtn;
    private JButton cancelButton;
    /**
     * Style key, then view name, then view. Output views are stored under the output model's
     * IOStyle name and alias views under OUTPUT_ALIAS_VIEWNAME.
     */
    private HashMap<String, HashMap<String, ViewDetails>> viewNameMap = new HashMap<String, HashMap<String, ViewDetails>>();

    /**
     * Default constructor.
     *
     * @param frame  the parent frame.
     * @param title  the title to display in the title bar.
     * @param modal  whether this window behaves in a modal fashion.
     * @param model  the model to be associated with this dialog.
     * @param input  whether the channel input and insert return destinations are offered.
     */
    public DestListSelDialog(Frame frame, String title, boolean modal,
                             IOList selectedDestList,
                             DeskConstants.IOStyleID selectedDestStyle,
                             OutputPortInfoModel model,
                             OutputAliasPortInfoModel outputPortAliasInfoModel, boolean input) {
        super(frame, title, modal);
        // Each model is assigned just before its initialise method, which reads it. Both must
        // complete before the layout code below, which reads outputViews and outputAliasViews.
        this.outputPortInfoModel = model;

        initialiseOutputs();

        this.outputPortAliasInfoModel = outputPortAliasInfoModel;

        initialiseOutputsAlias();

        this.selectedList = selectedDestList;
        this.selectedStyle = selectedDestStyle;

        getContentPane().setLayout(new GridLayout(1, 0));

        setTitle("Select Destination");
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.LINE_AXIS));

        JPanel deskInputPanel = new JPanel();
        double[] rows = {5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5};
        double[] columns = {5, TableLayout.FILL, 5};

        TableLayout tl = new TableLayout(columns, rows);

        deskInputPanel.setLayout(tl);

        JLabel deskInputLabel = new JLabel("Desk Inputs");
        deskInputLabel.setFont(new Font("", Font.BOLD, 14));
        deskInputLabel.setVerticalAlignment(SwingConstants.TOP);

        deskInputPanel.add("1,1,c,c", deskInputLabel);

        deskInputPanel.add("2,0,2,4", Box.createVerticalStrut(51));


        JPanel otherOutputPanel = new JPanel();
        ButtonPanelLayout bpl = new ButtonPanelLayout(2, 2);
        otherOutputPanel.setLayout(bpl.getLayout());

        // Input mode offers Channel I/Ps and Insert Returns; otherwise Tone & TB and Mon Insert
        // Returns. The buttons of the other mode stay null, and the == tests in actionPerformed
        // never match them.
        if (input) {

            channelIPBtn = new JButton("<HTML>Channel I/Ps</HTML>");
            channelIPBtn.addActionListener(this);
            channelIPBtn.setRolloverEnabled(false);
            channelIPBtn.setFocusable(false);
            otherOutputPanel.add(bpl.getLayoutConstraint(0), channelIPBtn);

            insReturnBtn = new JButton("<HTML>Insert Returns</HTML");
            insReturnBtn.addActionListener(this);
            insReturnBtn.setRolloverEnabled(false);
            insReturnBtn.setFocusable(false);
            otherOutputPanel.add(bpl.getLayoutConstraint(1), insReturnBtn);

        }else {

            toneTBBtn = new JButton("<HTML><cemter>Tone & TB</HTML>");
            toneTBBtn.addActionListener(this);
            otherOutputPanel.add(bpl.getLayoutConstraint(0), toneTBBtn);

            monInsertReturnsBtn = new JButton("<HTML><center>Mon Insert<br>Returns</HTML>");
            monInsertReturnsBtn.addActionListener(this);
            otherOutputPanel.add(bpl.getLayoutConstraint(1), monInsertReturnsBtn);

        }

        GuiUtils.setComponentSize(otherOutputPanel, bpl.getPreferredSize().width, bpl.getPreferredSize().height);
        deskInputPanel.add("1,3", otherOutputPanel);

        JPanel inputPanel = new JPanel();

        // Three columns each taking 0.33 of the width, with 5-pixel gaps. Columns 1 and 3 hold the
        // vertical separators.
        TableLayout inputPanelLayout = new TableLayout(new double[]{0.33, 5, 0.33, 5, 0.33}, new double[]{TableLayout.FILL});

        inputPanel.setLayout(inputPanelLayout);


        deskInputPanel.setAlignmentX(1.0f);

        inputPanel.add("0,0,c,t", deskInputPanel);


        // The alias column and its separator appear only when the first alias view holds at least
        // one list. The size check first avoids get(0) on an empty list.
        if (outputAliasViews.size() > 0 && outputAliasViews.get(0).getIoLists().size() > 0) {
            inputPanel.add("1,0", new JSeparator(JSeparator.VERTICAL));
            inputPanel.add("2,0,c,t", buildOuputAliasPanel());
        }

        inputPanel.add("3,0", new JSeparator(JSeparator.VERTICAL));
        inputPanel.add("4,0,c,t", buildOutputPanel());


        JScrollPane scroller = new JScrollPane();

        scroller.setViewportView(inputPanel);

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

        JPanel surroundPanel = new JPanel();
        surroundPanel.setLayout(new BorderLayout());
        surroundPanel.add(scroller, BorderLayout.CENTER);
        surroundPanel.add(cancelBtnPanel, BorderLayout.SOUTH);

        this.add(surroundPanel);
    }

    /**
     * Configure stuff for the main output list.
     */
    private void initialiseOutputs() {
        // buildOutputPanel, handleMouseEvent and actionPerformed look views up under
        // IOStyleID.Output.name(). They find them only when this model's style is Output.
        outputViews = outputPortInfoModel.getListViews();
        viewNameMap.put(outputPortInfoModel.getIOStyle().name(), createViewDetailsMap(outputViews));
        outputTableModel = new PortViewTableModel(outputPortInfoModel.getIOStyle(), outputViews);
    }

    /**
     * Configure stuff for the output alias list.
     */
    private void initialiseOutputsAlias() {
        outputAliasViews = outputPortAliasInfoModel.getListViews();
        // Stored under the fixed constant rather than the model's style, so alias views never
        // collide with output views in viewNameMap.
        viewNameMap.put(OUTPUT_ALIAS_VIEWNAME, createViewDetailsMap(outputAliasViews));
        outputAliasTableModel = new PortViewTableModel(outputPortAliasInfoModel.getIOStyle(), outputAliasViews);
    }

    /**
     * Build up the panel that displays all the output lists, with the default list first.
     *
     * @return a fully configured panel that has the buttons in and they work.
     */
    private JPanel buildOutputPanel() {
        // The Default view is added first, then the other views in list order. A view missing from
        // the map yields an empty panel.
        JPanel portPanel = new JPanel();
        double[] rows = {5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5};
        double[] columns = {0, TableLayout.FILL, 5};

        TableLayout tl = new TableLayout(columns, rows);

        portPanel.setLayout(tl);

        JLabel inputLabel = new JLabel("Output Ports");
        inputLabel.setFont(new Font("", Font.BOLD, 14));
        inputLabel.setVerticalAlignment(SwingConstants.TOP);

        portPanel.add("1,1,c,c", inputLabel);

        ArrayList<JPanel> panels = new ArrayList<JPanel>();
        for (ViewDetails view : outputViews) {
            // Default is skipped here so it is added only once, ahead of the rest.
            if (!(view.getViewName().equals("Default"))) {
                JPanel addPanel = setupViewPanelData(view.getViewName(), DeskConstants.IOStyleID.Output.name());
                if (addPanel != null) {
                    panels.add(addPanel);
                }
            }
        }

        JPanel listsPanel = new JPanel();
        listsPanel.setLayout(new BoxLayout(listsPanel, BoxLayout.Y_AXIS));
        portPanel.add("1,3,c,t", listsPanel);

        JPanel addPanel = setupViewPanelData("Default", DeskConstants.IOStyleID.Output.name());
        if (addPanel != null) {
            listsPanel.add(addPanel);
        }        

        for (JPanel newpanel : panels) {
    
            listsPanel.add(newpanel);
   
        }

        return portPanel;
    }

    /**
     * Build up the panel that displays all the output alias lists, with the default list first.
     *
     * @return a fully configured panel that has the buttons in and they work.
     */
    private JPanel buildOuputAliasPanel() {
        // Unlike the output panel, the content column is sized to its preferred width and has a
        // 5-pixel left margin.
        double[] rows = {5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5};
        double[] columns = {5, TableLayout.PREFERRED, 5};
        TableLayout tl = new TableLayout(columns, rows);
        JPanel portPanel = new JPanel();
        portPanel.setLayout(tl);
        JLabel inputLabel = new JLabel("Output Alias");
        inputLabel.setFont(new Font("", Font.BOLD, 14));


        portPanel.add("1,1,c,c", inputLabel);


        ArrayList<JPanel> panels = new ArrayList<JPanel>();
        for (ViewDetails view : outputAliasViews) {
            if (!(view.getViewName().equals("Default"))) {
                JPanel addPanel = setupViewPanelData(view.getViewName(), OUTPUT_ALIAS_VIEWNAME);
                if (addPanel != null) {
                    panels.add(addPanel);
                }

            }
        }

        JPanel listsPanel = new JPanel();
        listsPanel.setLayout(new BoxLayout(listsPanel, BoxLayout.Y_AXIS));
        portPanel.add("1,3,c,t", listsPanel);

        JPanel addPanel = setupViewPanelData("Default", OUTPUT_ALIAS_VIEWNAME);
        if (addPanel != null) {
            listsPanel.add(addPanel);
        }



        for (JPanel newpanel : panels) {
         
            listsPanel.add(newpanel);
    
        }


        return portPanel;
    }


    /**
     * Fired by the event listener when a model has changed and subsequently updates the
     * table model.
     *
     * @param eventType the {@link com.welvevia.util.event.EventType} that has occurred.
     * @param closure   the object associated with the event.
     * @param source    where the message came from.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Rebuilds only the table model, from the current views, whatever the event type.
        // viewNameMap and the button panels keep the views read at construction.
        outputTableModel = new PortViewTableModel(outputPortInfoModel.getIOStyle(), outputPortInfoModel.getListViews());
        outputTable.setModel(outputTableModel);
    }

    /**
     * Get the chosen destination after the user clicks on the desired destination
     * type.
     *
     * @return the desired destination type.
     */
    public PatchDestinationType getSelectedDest() {
        return selectedDest;
    }

    /**
     * Event from the outputTable when a row is selected.
     *
     * @param e  the ListSelectionEvent associated with the listselection.
     */     
    public void valueChanged(ListSelectionEvent e) {
        // Always resolves the selection against the output model, never the alias model.
        updateList(outputPortInfoModel, findSelectedList(outputTable));
    }

    /**
     * Not used.
     *
     * @param e the mouse event.
     */
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Not used.
     *
     * @param e the mouse event.
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Not used.
     *
     * @param e the mouse event.
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Event from the output table when the mouse is pressed on the column header
     *
     * @param e the mouseEvent associated with the mouse press.
     */
    public void mousePressed(MouseEvent e) {
        handleMouseEvent(e);
    }

    /**
     * Not used.
     *
     * @param e the mouse event.
     */
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Generic point to handle the mouseeevent.
     *
     * @param e the mouse event to handle.
     */
    private void handleMouseEvent(MouseEvent e) {
        // A press on a column header picks the view whose name is that column's title.
        int column = outputTable.getTableHeader().columnAtPoint(e.getPoint());
        String viewName = outputTable.getColumnName(column);
        setupViewPanelData(viewName, DeskConstants.IOStyleID.Output.name());
        ((CardLayout) mainPanel.getLayout()).show(mainPanel, "zoomPanel");
    }

    /**
     * Generic method to handle the button click of a button on these screens.
     *
     * @param e the action event from the button click.
     */
    public void actionPerformed(ActionEvent e) {

        // Fixed destinations clear ioList and mark a confirmed exit with no list. Cancel only
        // disposes, so the exit flag and selectedDest are left as they were.
        if (e.getSource() == channelIPBtn) {
            setSelectedDest(PatchDestinationType.ChannelInputs);
            ioList = null;
            setExitOk(true);
            dispose();
        } else if (e.getSource() == cancelButton) {
            dispose();
        } else if (e.getSource() == toneTBBtn) {
            setSelectedDest(PatchDestinationType.ToneTB);
            ioList = null;
            setExitOk(true);
            dispose();
        } else if (e.getSource() == monInsertReturnsBtn) {
            setSelectedDest(PatchDestinationType.MonitorInsertReturns);
            ioList = null;
            setExitOk(true);
            dispose();
        } else if ( e.getSource() == insReturnBtn) {
            setSelectedDest(PatchDestinationType.InsertReturns);
            ioList = null;
            setExitOk(true);
            dispose();
         } else {    
            // Any other source is taken to be a list button. Its parent panel's name decides
            // whether the list comes from the alias or the output model.
            setSelectedDest(PatchDestinationType.OutputPorts);
            String rawListName = ((JButton) e.getSource()).getText();
            // The trimmed button text is the key used in fetchListMap, so it must match the list
            // name exactly.
            String listName = GuiUtils.trimString(rawListName, "<HTML><CENTER>", "</CENTER></HTML>");
            String name = ((JButton) e.getSource()).getParent().getName();
            if (name.startsWith(OUTPUT_ALIAS_VIEWNAME)) {
                IOList list = fetchListMap(OUTPUT_ALIAS_VIEWNAME).get(listName);
                updateList(outputPortAliasInfoModel, list);
            } else {
                IOList list = fetchListMap(DeskConstants.IOStyleID.Output.name()).get(listName);                
                updateList(outputPortInfoModel, list);
            }
        }
    }

    /**
     * Get all the data for the details panel on the associated list.
     *
     * @param viewName  the name of the view that this panel will be built up for.
     * @param style     the key of the view map to look the view up in.
     * @return a JPanel that has all the data needed for the details view.
     */
    public JPanel setupViewPanelData(String viewName, String style) {
        // style must be one of the keys added by initialiseOutputs or initialiseOutputsAlias. Any
        // other style leaves viewDetailsMap null.
        HashMap<String, ViewDetails> viewDetailsMap = viewNameMap.get(style);
        ViewDetails view = viewDetailsMap.get(viewName);

        //return a dud panel if there is no data
        if (view == null)
        {
            return new JPanel();
        }

        return setupViewPanelData(view, style);
    }

    public void setSelectedDest(PatchDestinationType selectedDest) {
        this.selectedDest = selectedDest;
    }



}
