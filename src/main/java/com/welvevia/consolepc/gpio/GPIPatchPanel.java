/*
 * Builds a two-column Swing view for patching general purpose inputs to GPI functions, with a
 * Patch, Remove and Move strip beneath, and hands every button click to a GPIPatchPanelController
 * made in the constructor. The controller reports back through eventGenerated with a
 * GPIPatchPanelViewState, which sets the buttons' enabled state and captions and the two column
 * labels. Each table is created on first request, so the layout code and the getSourceTable and
 * getDestinationTable overrides always share one instance. createHeaderLabel and getTitleRectangle
 * give the base class a title label and the position of either column's header strip within this
 * panel. activate and cleanup pass straight through to the controller.
 */
package com.welvevia.consolepc.gpio;

import com.welvevia.consolepc.io.model.data.InputPortInfoModel;
import com.welvevia.consolepc.io.renderer.AutoRendererTable;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.Cleaner;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.EventType;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

import org.jvnet.lafwidget.animation.FadeConfigurationManager;
import org.jvnet.lafwidget.animation.FadeKind;
import org.jvnet.substance.api.SubstanceConstants;

/**
 * Acts as its own ActionListener for six buttons; actionPerformed tells them apart by comparing
 * the event source against the button fields.
 */
public class GPIPatchPanel extends AbstractGPIPatchPanel implements Cleaner, ActionListener {
    private JPanel destLblPanel;
    private JPanel destPanel;
    private JPanel labelPanel;
    private JPanel sourcePanel;
    private JPanel panel;
    private JButton patchButton;
    private JButton removeButton;
    private JButton moveFromButton;
    private JButton filterGpiPortsButton;
    private JButton emberPlusResetAllButton;
    private JButton filterFunctionsButton;
    private JLabel portLabel;
    private JLabel funcLabel;
    /**
     * Declared as AutoWidthTable but always filled with an AutoRendererTable by fetchInputTable.
     */
    private AutoWidthTable inputTable;
    private AutoRendererTable destTable;
    /**
     * Assigned once in the constructor and never replaced, so every forwarded action and lifecycle
     * call reaches the same controller.
     */
    private GPIPatchPanelControllerInterface controller;

    public GPIPatchPanel(InputPortInfoModel inputPortInfoModel) {
        // The controller receives this view before any button, label or table field is set, so an
        // UPDATE_BUTTONS or UPDATE_LABELS event arriving here would meet null fields in
        // eventGenerated.
        controller = new GPIPatchPanelController(this, inputPortInfoModel);
        // Must run before mainPanel is added: it sets the horizontal BoxLayout and adds the
        // 5-pixel strut first, so the strut sits left of the main area, and it installs the button
        // font that the buttons created below pick up.
        initComponents();

        //commands button panel
        JPanel lockButtonsPanel = new JPanel();

        GridLayout gridLayout_1 = new GridLayout(1, 0);
        gridLayout_1.setHgap(2);
        lockButtonsPanel.setLayout(gridLayout_1);

        lockButtonsPanel.setBorder(new TitledBorder(
                new LineBorder(Color.black, 1, false),
                "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));

        JButton isolateButton = new JButton();
        lockButtonsPanel.add(isolateButton);
        isolateButton.setHorizontalTextPosition(SwingConstants.CENTER);
        isolateButton.setText("<html>Isolate</html>");
        SunBug4783068Fixer.attach(isolateButton);

        JButton lockPatchButton = new JButton();
        lockButtonsPanel.add(lockPatchButton);
        lockPatchButton.setText("<HTML>Lock Patch</HTML>");
        SunBug4783068Fixer.attach(lockPatchButton);

        //grab buttons panel
        JPanel grabButtonsPanel = new JPanel();
        grabButtonsPanel.setLayout(new CardLayout());
        grabButtonsPanel.add(initInputGrabButtonsPanel(), "Inputs");
        grabButtonsPanel.add(initOutputGrabButtonsPanel(), "Outputs");

        /* Main area */
        JPanel mainPanel = new JPanel();
        // Keyboard focus traversal cycles among the components inside the main area instead of
        // moving on past it.
        mainPanel.setFocusCycleRoot(true);
        mainPanel.setSize(1975, 2000);
        add(mainPanel);
        sourcePanel = new JPanel();

        // The main area is a two-column grid: inputs at column 0 and functions at column 1, both
        // with weightx 0.5, so 200 spare pixels give each column 100; the button strip spans both
        // columns in row 1.
        GridBagConstraints mainPanelContraints = new GridBagConstraints();
        mainPanelContraints.insets = new Insets(5, 0, 0, 5);
        mainPanelContraints.weightx = .5;
        mainPanelContraints.weighty = .5;
        mainPanelContraints.fill = GridBagConstraints.BOTH;
        mainPanelContraints.gridx = 0;
        mainPanelContraints.gridy = 0;
        mainPanel.setLayout(new GridBagLayout());

        sourcePanel.setLayout(new GridBagLayout());

        mainPanel.add(sourcePanel, mainPanelContraints);

        /* Labels */
        labelPanel = new JPanel();

        // The bottom edge is left open so this header strip joins the bordered label strip beneath
        // it without a doubled line.
        labelPanel.setBorder(new MatteBorder(1, 1, 0, 1, Color.black));

        // sourcePanel stacks three rows: header strip at row 0, port label strip at row 1 and
        // table at row 2; only the table row has weight, so it takes all spare height.
        GridBagConstraints sourcePanelContraints = new GridBagConstraints();

        sourcePanelContraints.fill = GridBagConstraints.BOTH;
        sourcePanelContraints.gridx = 0;
        sourcePanelContraints.gridy = 0;
        sourcePanel.add(labelPanel, sourcePanelContraints);

        /* Source Table */
        JPanel sourcesTblPanel = new JPanel();
        GridBagConstraints sourcePanelContraints_1 = new GridBagConstraints();
        sourcePanelContraints_1.weighty = .8;
        sourcePanelContraints_1.weightx = .5;
        sourcePanelContraints_1.fill = GridBagConstraints.BOTH;
        sourcePanelContraints_1.gridx = 0;
        sourcePanelContraints_1.gridy = 2;

        sourcePanel.add(sourcesTblPanel, sourcePanelContraints_1);

        sourcesTblPanel.setLayout(new BoxLayout(sourcesTblPanel, BoxLayout.PAGE_AXIS));

        sourcesTblPanel.setBorder(new LineBorder(Color.BLACK, 0, false));

        JPanel sourcesTablePanel = new JPanel();
        sourcesTblPanel.add(sourcesTablePanel);

        JScrollPane scrollPane = new JScrollPane();
        GuiUtils.bigifyScrollBar(scrollPane);
        sourcesTablePanel.add(scrollPane);
        // The left column's scroll pane shows the table from fetchDestinationTable, the same
        // instance getDestinationTable returns to the base class.
        scrollPane.setViewportView(fetchDestinationTable());

        // One row and any number of columns, so the single scroll pane fills the panel; setting
        // the layout after the add is fine because layout happens at the next validation.
        GridLayout gridLayout = new GridLayout(1, 0);
        gridLayout.setHgap(1);
        sourcesTablePanel.setLayout(gridLayout);

        JPanel srcButtonPanel = new JPanel();
        srcButtonPanel.setBorder(new LineBorder(Color.black, 1, false));

        sourcePanelContraints = new GridBagConstraints();
        sourcePanelContraints.fill = GridBagConstraints.BOTH;
        sourcePanelContraints.gridx = 0;
        sourcePanelContraints.gridy = 1;

        sourcePanel.add(srcButtonPanel, sourcePanelContraints);

        GridBagLayout gbl_labelPanel = new GridBagLayout();
        // Minimum widths of five columns: filter button in column 0, title in column 2, reset
        // button in column 3, with columns 1 and 4 left empty as spacers. Only column 2 has
        // weight, so once the strip is wider than 513 pixels all the surplus goes to the title.
        gbl_labelPanel.columnWidths = new int[]{100, 140, 148, 100, 25};
        gbl_labelPanel.rowHeights = new int[]{20, 0};
        gbl_labelPanel.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0};
        // The tiny weight on the empty trailing row takes any extra height, keeping row 0 at its
        // 20-pixel minimum or its preferred height.
        gbl_labelPanel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
        labelPanel.setLayout(gbl_labelPanel);

        filterGpiPortsButton = new JButton();
        filterGpiPortsButton.setHorizontalAlignment(SwingConstants.LEFT);
        // Routed by actionPerformed to the controller's filterGPIPortsAction.
        filterGpiPortsButton.addActionListener(this);
        filterGpiPortsButton.setText("<HTML><CENTER>Filter Inputs</CENTER></HTML>");
        SunBug4783068Fixer.attach(filterGpiPortsButton);

        GuiUtils.setupSrcLookupButton(filterGpiPortsButton);
        GridBagConstraints gbc_filterGpiPortsButton = new GridBagConstraints();
        gbc_filterGpiPortsButton.anchor = GridBagConstraints.WEST;
        gbc_filterGpiPortsButton.insets = new Insets(5, 5, 5, 5);
        gbc_filterGpiPortsButton.gridx = 0;
        gbc_filterGpiPortsButton.gridy = 0;
        labelPanel.add(filterGpiPortsButton, gbc_filterGpiPortsButton);

        emberPlusResetAllButton = new JButton();
        emberPlusResetAllButton.setHorizontalTextPosition(SwingConstants.CENTER);
        emberPlusResetAllButton.addActionListener(this);
        emberPlusResetAllButton.setText("<HTML><CENTER>All Ember+<P>GPI Off</CENTER></HTML>");
        emberPlusResetAllButton.setBackground(new Color(16711680, true));
        emberPlusResetAllButton.setRolloverEnabled(false);
        emberPlusResetAllButton.setFocusPainted(false);
        // Not focusable, so clicking it leaves keyboard focus where it was, such as in a table.
        emberPlusResetAllButton.setFocusable(false);
        emberPlusResetAllButton.setRequestFocusEnabled(false);
        SunBug4783068Fixer.attach(emberPlusResetAllButton);

        GuiUtils.setupSrcLookupButton(emberPlusResetAllButton);
        GridBagConstraints gbc_emberPlusResetAllButton = new GridBagConstraints();
        gbc_emberPlusResetAllButton.anchor = GridBagConstraints.EAST;
        gbc_emberPlusResetAllButton.insets = new Insets(5, 5, 5, 5);
        gbc_emberPlusResetAllButton.gridx = 3;
        gbc_emberPlusResetAllButton.gridy = 0;
        labelPanel.add(emberPlusResetAllButton, gbc_emberPlusResetAllButton);

        JLabel gpiLabel = new JLabel();
        gpiLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        gpiLabel.setHorizontalAlignment(SwingConstants.CENTER);
        gpiLabel.setText("General Purpose Inputs");
        gpiLabel.setFont(new Font("", Font.BOLD, 14));
        GridBagConstraints gbc_gpiLabel = new GridBagConstraints();
        gbc_gpiLabel.insets = new Insets(0, 0, 0, 20);
        gbc_gpiLabel.anchor = GridBagConstraints.WEST;
        gbc_gpiLabel.gridx = 2;
        gbc_gpiLabel.gridy = 0;
        labelPanel.add(gpiLabel, gbc_gpiLabel);

        GridBagLayout gbl_labelPanel1 = new GridBagLayout();
        // Columns of 33, 100 and 270 pixels plus an empty trailing column whose tiny weight
        // absorbs spare width, so portLabel keeps its 270-pixel slot in column 2.
        gbl_labelPanel1.columnWidths = new int[]{33, 100, 270, 0};
        gbl_labelPanel1.rowHeights = new int[]{40, 0};
        gbl_labelPanel1.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
        gbl_labelPanel1.rowWeights = new double[]{0.0, Double.MIN_VALUE};
        srcButtonPanel.setLayout(gbl_labelPanel1);

        // Starts empty; its text comes only from an UPDATE_LABELS event.
        portLabel = new JLabel();
        portLabel.setFont(new Font("test", Font.BOLD, 14));
        portLabel.setHorizontalAlignment(SwingConstants.CENTER);

        GridBagConstraints gbc_portLabel = new GridBagConstraints();
        gbc_portLabel.fill = GridBagConstraints.BOTH;
        gbc_portLabel.gridx = 2;
        gbc_portLabel.gridy = 0;
        srcButtonPanel.add(portLabel, gbc_portLabel);

        /* patching operations buttons */
        JPanel bottomPanel = new JPanel();
        // Row 1 of the main grid, spanning both columns, with no weight, so it keeps its preferred
        // height while the tables grow.
        GridBagConstraints mainPanelContraints_1 = new GridBagConstraints();
        mainPanelContraints_1.insets = new Insets(5, 0, 0, 0);
        mainPanelContraints_1.gridwidth = 2;
        mainPanelContraints_1.gridx = 0;
        mainPanelContraints_1.fill = GridBagConstraints.BOTH;
        mainPanelContraints_1.gridy = 1;
        mainPanel.add(bottomPanel, mainPanelContraints_1);
        bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        JPanel patchingButtonPanel = new JPanel();
        // A JPanel's default layout is a FlowLayout, so the cast holds and only the gap between
        // the three buttons is narrowed.
        FlowLayout flowLayout = (FlowLayout) patchingButtonPanel.getLayout();
        flowLayout.setHgap(2);
        bottomPanel.add(patchingButtonPanel);

        GridLayout gridLayout_2 = new GridLayout(0, 3);
        gridLayout_2.setHgap(5);
        gridLayout_2.setVgap(2);

        /** main patching buttons **/
        patchButton = new JButton();
        // Substance reads this client property as the side or sides to draw straight, so patch
        // (right straight), remove (both straight) and move (left straight) render as one joined
        // group.
        patchButton.putClientProperty("substancelaf.buttonside", SubstanceConstants.Side.RIGHT);
        patchingButtonPanel.add(patchButton);
        patchButton.setHorizontalTextPosition(SwingConstants.CENTER);
        patchButton.setText("<HTML>Patch</HTML>");
        GuiUtils.setupLargeButton(patchButton);
        SunBug4783068Fixer.attach(patchButton);
        patchButton.addActionListener(this);

        removeButton = new JButton();
        removeButton.putClientProperty("substancelaf.buttonside", EnumSet.of(SubstanceConstants.Side.LEFT, SubstanceConstants.Side.RIGHT));
        patchingButtonPanel.add(removeButton);
        removeButton.setText("<HTML><CENTER>Remove</CENTER></HTML>");
        SunBug4783068Fixer.attach(removeButton);
        removeButton.addActionListener(this);
        GuiUtils.setupLargeButton(removeButton);

        moveFromButton = new JButton();
        moveFromButton.putClientProperty("substancelaf.buttonside", SubstanceConstants.Side.LEFT);
        patchingButtonPanel.add(moveFromButton);
        moveFromButton.setHorizontalTextPosition(SwingConstants.CENTER);
        moveFromButton.setText("<HTML><CENTER>Move<P>From</CENTER></HTML>");
        SunBug4783068Fixer.attach(moveFromButton);
        moveFromButton.addActionListener(this);
        GuiUtils.setupLargeButton(moveFromButton);

        // right-hand panel
        destPanel = new JPanel();
        // Right-hand column at grid cell (1, 0), with the same 0.5 weights as the left column so
        // the two split extra space evenly.
        GridBagConstraints mainPanelContraints_2 = new GridBagConstraints();
        mainPanelContraints_2.insets = new Insets(5, 5, 0, 5);
        mainPanelContraints_2.weighty = 0.5;
        mainPanelContraints_2.weightx = 0.5;
        mainPanelContraints_2.fill = GridBagConstraints.BOTH;
        mainPanelContraints_2.gridx = 1;
        mainPanelContraints_2.gridy = 0;

        mainPanel.add(destPanel, mainPanelContraints_2);

        // Same three-row stack as sourcePanel: header strip, function label strip, then the table.
        GridBagLayout gbl_destPanel = new GridBagLayout();
        destPanel.setLayout(gbl_destPanel);

        JPanel destBtnPanel = new JPanel();
        destBtnPanel.setBorder(new LineBorder(Color.black, 1, false));

        GridBagConstraints gbc_destBtnPanel = new GridBagConstraints();
        gbc_destBtnPanel.fill = GridBagConstraints.BOTH;
        gbc_destBtnPanel.gridx = 0;
        gbc_destBtnPanel.gridy = 1;

        destPanel.add(destBtnPanel, gbc_destBtnPanel);

        // This initial caption stays until the first UPDATE_LABELS event replaces it.
        funcLabel = new JLabel();
        funcLabel.setHorizontalAlignment(SwingConstants.CENTER);
        funcLabel.setText("General Functions");
        funcLabel.setFont(new Font("", Font.BOLD, 14));

        // Rebinding the variable gives destBtnPanel its own layout; labelPanel keeps the instance
        // it was given earlier.
        gbl_labelPanel = new GridBagLayout();
        gbl_labelPanel.columnWidths = new int[]{33, 200, 110, 0};
        gbl_labelPanel.rowHeights = new int[]{40, 0};
        gbl_labelPanel.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
        gbl_labelPanel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
        destBtnPanel.setLayout(gbl_labelPanel);

        // The constraints variable is reused for funcLabel; GridBagLayout copies constraints when
        // a component is added, so earlier placements are unaffected.
        gbc_filterGpiPortsButton = new GridBagConstraints();
        gbc_filterGpiPortsButton.anchor = GridBagConstraints.CENTER;
        gbc_filterGpiPortsButton.fill = GridBagConstraints.BOTH;
        gbc_filterGpiPortsButton.insets = new Insets(0, 0, 0, 5);
        gbc_filterGpiPortsButton.gridx = 2;
        gbc_filterGpiPortsButton.gridy = 0;
        destBtnPanel.add(funcLabel, gbc_filterGpiPortsButton);

        destLblPanel = new JPanel();
        GridBagConstraints gbc_destLblPanel = new GridBagConstraints();
        gbc_destLblPanel.fill = GridBagConstraints.BOTH;
        gbc_destLblPanel.gridx = 0;
        gbc_destLblPanel.gridy = 0;
        destPanel.add(destLblPanel, gbc_destLblPanel);
        destLblPanel.setBorder(new MatteBorder(1, 1, 0, 1, Color.black));

        JLabel gpiFunctionsLabel = new JLabel();
        gpiFunctionsLabel.setText("GPI Functions");
        gpiFunctionsLabel.setFont(new Font("", Font.BOLD, 14));
        filterFunctionsButton = new JButton();
        GuiUtils.setupSrcLookupButton(filterFunctionsButton);
        GridBagLayout gbl_labelPanel2 = new GridBagLayout();
        // Filter button in column 0, the title from column 2 across two columns, and spare width
        // drawn into the trailing column by its tiny weight.
        gbl_labelPanel2.columnWidths = new int[]{33, 120, 178, 0};
        gbl_labelPanel2.rowHeights = new int[]{20, 0};
        gbl_labelPanel2.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
        gbl_labelPanel2.rowWeights = new double[]{0.0, Double.MIN_VALUE};
        destLblPanel.setLayout(gbl_labelPanel2);

        gbc_filterGpiPortsButton = new GridBagConstraints();
        gbc_filterGpiPortsButton.anchor = GridBagConstraints.WEST;
        gbc_filterGpiPortsButton.insets = new Insets(5, 5, 5, 5);
        gbc_filterGpiPortsButton.gridx = 0;
        gbc_filterGpiPortsButton.gridy = 0;
        destLblPanel.add(filterFunctionsButton, gbc_filterGpiPortsButton);

        GridBagConstraints gbc_gpiLabel_1 = new GridBagConstraints();
        gbc_gpiLabel_1.insets = new Insets(0, 20, 0, 0);
        gbc_gpiLabel_1.gridwidth = 2;
        gbc_gpiLabel_1.anchor = GridBagConstraints.WEST;
        gbc_gpiLabel_1.gridx = 2;
        gbc_gpiLabel_1.gridy = 0;
        destLblPanel.add(gpiFunctionsLabel, gbc_gpiLabel_1);
        // Routed by actionPerformed to the controller's filterGPIFunctionsAction.
        filterFunctionsButton.addActionListener(this);
        filterFunctionsButton.setText("<HTML><CENTER>Filter Functions</CENTER></HTML>");
        filterFunctionsButton.setFocusable(false);
        filterFunctionsButton.setRolloverEnabled(false);
        SunBug4783068Fixer.attach(filterFunctionsButton);

        JPanel destTblPanel = new JPanel();
        destTblPanel.setLayout(new BoxLayout(destTblPanel, BoxLayout.PAGE_AXIS));

        panel = new JPanel();
        GridLayout gl_panel = new GridLayout(1, 0);
        gl_panel.setHgap(1);
        panel.setLayout(gl_panel);
        destTblPanel.add(panel);

        JScrollPane scrollPane_1 = new JScrollPane();
        panel.add(scrollPane_1);
        // The right column's scroll pane shows the table from fetchInputTable, the same instance
        // getSourceTable returns.
        scrollPane_1.setViewportView(fetchInputTable());
        GuiUtils.bigifyScrollBar(scrollPane_1);

        GridBagConstraints gbc_destTblPanel = new GridBagConstraints();
        // The only vertical weight in destPanel, so the table row takes all spare height, matching
        // the left column.
        gbc_destTblPanel.weighty = .8;
        gbc_destTblPanel.weightx = .5;
        gbc_destTblPanel.fill = GridBagConstraints.BOTH;
        gbc_destTblPanel.gridx = 0;
        gbc_destTblPanel.gridy = 2;
        destPanel.add(destTblPanel, gbc_destTblPanel);
        // Without a component argument this turns off Substance rollover fade animations for every
        // component, not just this panel.
        FadeConfigurationManager.getInstance().disallowFades(FadeKind.ROLLOVER);

        // All three patching buttons start disabled and are enabled only by a later UPDATE_BUTTONS
        // event carrying the view state.
        patchButton.setEnabled(false);
        removeButton.setEnabled(false);
        moveFromButton.setEnabled(false);
        super.setVisible(true);
    }

    /**
     * Creates the table on first call and returns that same instance on every later call,
     * whichever caller comes first.
     */
    private JTable fetchInputTable() {
        if (inputTable == null) {
            inputTable = new AutoRendererTable();
            inputTable.setShowGrid(true);
            inputTable.setFillsViewportHeight(true);
            inputTable.setAutoCreateColumnsFromModel(true);
            FadeConfigurationManager.getInstance().disallowFades(FadeKind.ROLLOVER, inputTable);
            // With both row and column selection allowed the table selects cells; rows are limited
            // to one contiguous range by the mode below.
            inputTable.setColumnSelectionAllowed(true);
            inputTable.setRowSelectionAllowed(true);
            inputTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            // cells start editing on a single click
            DefaultCellEditor editor = new DefaultCellEditor(new JTextField());
            editor.setClickCountToStart(1);
            // JTable keeps its own editors for Number and Boolean columns, so this replaces only
            // the fallback used for every other column class.
            inputTable.setDefaultEditor(Object.class, editor);

        }

        return inputTable;
    }

    /**
     * Created on first call and reused; whole rows are selected, limited to one contiguous range.
     */
    private JTable fetchDestinationTable() {
        if (destTable == null) {
            destTable = new AutoRendererTable();
            destTable.setColumnSelectionAllowed(false);
            destTable.setRowSelectionAllowed(true);
            destTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        }

        return destTable;
    }

    /**
     * The strut is added before the layout is set, and both happen before the constructor adds the
     * main area, which fixes the left-to-right order of this panel's children.
     */
    private void initComponents() {
        Component component = Box.createHorizontalStrut(5);
        add(component);

        // Changes the look-and-feel default for the whole application; only buttons created after
        // this call use the 14-point plain font.
        UIManager.put("Button.font", new Font("", Font.PLAIN, 14));
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    }

    private JPanel initInputGrabButtonsPanel() {
        panel = new JPanel();

        GridLayout gridLayout = new GridLayout(0, 2);
        gridLayout.setVgap(2);
        gridLayout.setHgap(2);
        panel.setLayout(gridLayout);
        panel.setSize(176, 145);

        panel.setBorder(new TitledBorder(
                new LineBorder(Color.black, 1, false),
                "Grab ownership", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));

        JButton grabSelButton = new JButton();
        panel.add(grabSelButton);
        grabSelButton.setText("<HTML>Grab Sel.</HTML>");
        SunBug4783068Fixer.attach(grabSelButton);

        JButton addToSelButton = new JButton();
        panel.add(addToSelButton);
        addToSelButton.setText("<html>Add to Sel.</html>");
        SunBug4783068Fixer.attach(addToSelButton);

        JButton removeFromListButton = new JButton();
        panel.add(removeFromListButton);
        removeFromListButton.setText("<html>Remove from List</html>");
        SunBug4783068Fixer.attach(removeFromListButton);

        JButton grabAllButton = new JButton();
        panel.add(grabAllButton);
        grabAllButton.setText("<html>Grab All</html>");
        SunBug4783068Fixer.attach(grabAllButton);

        return panel;
    }//initInputGrabButtonsPanel

    private JPanel initOutputGrabButtonsPanel() {
        JPanel outputGrabButtonsPanel = new JPanel();

        GridLayout gridLayout = new GridLayout(1, 0);
        gridLayout.setHgap(5);
        outputGrabButtonsPanel.setLayout(gridLayout);
        outputGrabButtonsPanel.setSize(268, 98);

        outputGrabButtonsPanel.setBorder(new TitledBorder(
                new LineBorder(Color.black, 1, false),
                "Build Output Grab List", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));

        JButton addButton = new JButton();
        GuiUtils.setupButton(addButton);
        outputGrabButtonsPanel.add(addButton);
        addButton.setText("<html>Add to List</html>");
        SunBug4783068Fixer.attach(addButton);

        JButton removeFromListButton = new JButton();
        GuiUtils.setupButton(removeFromListButton);
        outputGrabButtonsPanel.add(removeFromListButton);
        removeFromListButton.setText("<html>Remove from List</html>");
        SunBug4783068Fixer.attach(removeFromListButton);

        return outputGrabButtonsPanel;
    }//initOutputGrabButtonsPanel

    /**
     * Activates the controller.
     */
    @Override
    public void activate() {
        // The view holds no state of its own to start; all activation work is the controller's.
        controller.activate();
    }

    /**
     * Tidy up and close down of the controller
     */
    @Override
    public void cleanup() {
        controller.cleanup();
    }

    /**
     * Handles clicks on the following buttons:
     * <p/>
     * <ul>
     * <li><strong>patchButton</strong></li>
     * <li><strong>removeButton</strong></li>
     * <li><strong>moveFromButton</strong></li>
     * <li><strong>filterGpiPortsButton</strong></li>
     * <li><strong>emberPlusResetAllButton</strong></li>
     * <li><strong>filterFunctionsButton</strong></li>
     * </ul>
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Sources are compared by reference; an event from any component not listed here falls
        // through and does nothing.
        if (e.getSource() == patchButton) {
            controller.patchButtonAction();
        } else if (e.getSource() == removeButton) {
            controller.removeButtonAction();
        } else if (e.getSource() == moveFromButton) {
            controller.moveFromButtonAction();
        } else if (e.getSource() == filterGpiPortsButton) {
            controller.filterGPIPortsAction();
        } else if (e.getSource() == emberPlusResetAllButton) {
            controller.emberPlusResetAllAction();
        } else if (e.getSource() == filterFunctionsButton) {
            controller.filterGPIFunctionsAction();
        }
    }

    /**
     * Updates the view in response to controller events.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Event types are compared by reference, and both handled types require the closure to be
        // a GPIPatchPanelViewState or the cast fails; any other event type is ignored.
        if (eventType == GPIPatchPanelControllerInterface.UPDATE_BUTTONS) {
            GPIPatchPanelViewState viewState = (GPIPatchPanelViewState) closure;
            updateButtons(viewState);
        } else if (eventType == GPIPatchPanelControllerInterface.UPDATE_LABELS) {
            GPIPatchPanelViewState viewState = (GPIPatchPanelViewState) closure;
            portLabel.setText(viewState.getPortLabel());
            funcLabel.setText(viewState.getFuncLabel());
        }
    }

    /**
     * Sets the enabled state and text of the buttons from the view state.
     */
    private void updateButtons(GPIPatchPanelViewState viewState) {
        // Always disable patch button if Move status is true.
        patchButton.setEnabled(!viewState.isMoving());

        // set the Remove & Move From buttons to read "Cancel" and "Move To" if Move status is true
        removeButton.setText(viewState.isMoving() ? "Cancel" : "Remove");
        // The <P> puts the two words on separate lines so the caption fits the large button.
        moveFromButton.setText("<HTML><CENTER>" + (viewState.isMoving() ? "Move<P>To" : "Move<P>From") + "</CENTER></HTML>");

        // While moving, Remove and Move keep whatever enabled state they already had; for example,
        // after a state with remove enabled, a moving state shows an enabled Cancel. Otherwise all
        // three follow the view state, overriding the patch setting above.
        if (!viewState.isMoving()) {
            patchButton.setEnabled(viewState.isPatchButtonEnabled());
            removeButton.setEnabled(viewState.isRemoveButtonEnabled());
            moveFromButton.setEnabled(viewState.isMoveFromButtonEnabled());
        }

        // Ember+ reset button visibility and enabled state follow the view state
        emberPlusResetAllButton.setVisible(viewState.isEmberPlusResetButtonVisible());
        // Visibility and enabled state are set separately, so the button can be shown yet
        // disabled.
        emberPlusResetAllButton.setEnabled(viewState.isEmberPlusResetButtonEnabled());
    }

    @Override
    JTable getSourceTable() {
        // Returns the editable, cell-selecting table shown in the right-hand column under the
        // function headings.
        return fetchInputTable();
    }

    @Override
    JTable getDestinationTable() {
        // Returns the row-selecting table shown in the left-hand column under the input headings.
        return fetchDestinationTable();
    }

    @Override
    JLabel createHeaderLabel(boolean destination) {
        // After the normal label painting, the text is drawn a second time starting 10 pixels in,
        // matching the border's left inset, with its baseline at the font ascent so the glyphs
        // touch the top edge.
        JLabel label = new JLabel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                g.setColor(getForeground());
                g.drawString(getText(), 10, g.getFontMetrics().getAscent());
            }
        };

        label.setFont(new Font("Arial Narrow", Font.BOLD, 24));
        label.setBorder(new EmptyBorder(0, 10, 0, 10));
        // The flag picks the right-hand column's title when true and the left-hand one when false,
        // matching getTitleRectangle's hangRight choice.
        label.setText(destination ? "GPI Functions" : "General Purpose Inputs");
        return label;
    }

    @Override
    Rectangle getTitleRectangle(boolean hangRight) {
        // Both branches turn the column's screen position into an offset from this panel and add
        // 63 to x; for example, with this panel at screen x 100 and destPanel at 600, x becomes
        // 600 - (100 - 63) = 563, which is 500 + 63.
        if (hangRight) {
            // getLocationOnScreen throws IllegalComponentStateException unless the component is
            // showing, so this may only be called while the panel is on screen.
            Point parentXY = getLocationOnScreen();
            Point panelXY = destPanel.getLocationOnScreen();

            // position relative to this panel, shifted right by a fixed offset
            panelXY.x -= (parentXY.x - 63);
            panelXY.y -= (parentXY.y);

            // The size is taken from the header strip alone, not the whole column, so the
            // rectangle covers only the title area.
            return new Rectangle(panelXY, destLblPanel.getSize());

        } else {
            Point parentXY = getLocationOnScreen();
            Point panelXY = sourcePanel.getLocationOnScreen();
            // position relative to this panel, shifted right by a fixed offset
            panelXY.x -= (parentXY.x - 63);
            panelXY.y -= (parentXY.y);

            // Same calculation for the left column, sized to its header strip labelPanel.
            return new Rectangle(panelXY, labelPanel.getSize());
        }
    }
}//GPIPatchPanel
