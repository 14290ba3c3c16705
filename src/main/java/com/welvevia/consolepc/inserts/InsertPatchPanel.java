/*
 * Builds the insert patching screen: a bordered "Inserts" source table on the left, a "Faders"
 * destination table on the right, and a bottom row holding a remove panel, patch buttons, an A/B
 * sub-layer filter and a channel-width filter. Inner adapter classes turn clicks, selections and
 * filter choices into calls on the controller given to setController. The controller answers
 * through eventGenerated with a view state, which enables, disables or relabels buttons and
 * updates the list labels. Every handler uses the controller, so setController must be called
 * after construction and before activate, cleanup or any user input. Most handlers first dismiss
 * the popup held by the shared remove-button adapter, and painting goes through an off-screen
 * buffer.
 */
package com.welvevia.consolepc.inserts;

import com.welvevia.consolepc.inserts.view.ABFilter;
import com.welvevia.consolepc.inserts.view.ABFilterPanel;
import com.welvevia.consolepc.inserts.view.ChannelFilter;
import com.welvevia.consolepc.inserts.view.ChannelFilterPanel;
import com.welvevia.consolepc.inserts.view.ConnectedDestinationsTable;
import com.welvevia.consolepc.inserts.view.PatchButtonPanel;
import com.welvevia.consolepc.inserts.view.PatchButtonPanelInterface;
import com.welvevia.consolepc.inserts.view.RemoveButtonPanel;
import com.welvevia.consolepc.io.AbstractInputPatchPanel;
import com.welvevia.consolepc.io.RemoveButtonPanelAdapter;
import com.welvevia.consolepc.io.renderer.AutoRendererTable;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.Cleaner;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.access.AccessRole;
import com.welvevia.util.event.EventType;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.EnumSet;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jvnet.lafwidget.animation.FadeConfigurationManager;
import org.jvnet.lafwidget.animation.FadeKind;

/**
 * After construction, the changes this class itself makes are to label text, button enablement and
 * text, the A/B filter's visibility, the controller reference and the paint buffer.
 */
public class InsertPatchPanel extends AbstractInputPatchPanel implements InsertPatchPanelInterface, Cleaner {
    /**
     * Passed to setName on the two list labels and the bottom-row panels, so each of these
     * components reports a fixed, class-prefixed name.
     */
    protected static final String REMOVE_BUTTON_PANEL_NAME = "InsertPatchPanel.removeButtonPanel";
    protected static final String INPUT_LIST_LABEL_NAME = "InsertPatchPanel.inputListLabel";
    protected static final String FILTER_PANEL_NAME = "InsertPatchPanel.filterPanel";
    protected static final String AB_FILTER_PANEL_NAME = "InsertPatchPanel.abFilterPanel";
    protected static final String DEST_LIST_LABEL_NAME = "InsertPatchPanel.destListLabel";
    protected static final String PATCHING_BUTTON_PANEL_NAME = "InsertPatchPanel.patchingButtonPanel";
    /**
     * Static, so every instance shares one helper; it is used only while components are being
     * built.
     */
    private static GuiUtils guiUtils = new GuiUtils();
    private ConnectedDestinationsTable inputTable;
    private AutoRendererTable destTable;
    private JLabel destinationsLabel;
    private JLabel inputListLabel;
    private JLabel destListLabel;
    private JButton layerButton;
    private JButton filterSourcesButton;
    private ABFilterPanel abFilterPanel;
    private ChannelFilterPanel filterPanel;
    private PatchButtonPanel patchingButtonPanel;
    private RemoveButtonPanel removeButtonPanel;
    /**
     * Null until setController; the handlers and activate/cleanup dereference it without a check.
     */
    private InsertPatchPanelControllerInterface controller;
    /**
     * Reused across paints and replaced only when the panel's size changes.
     */
    private BufferedImage imageBuffer;
    /**
     * Created in createBottomPanel during construction; setController, cleanup and most listeners
     * rely on it being non-null.
     */
    private RemoveButtonPanelAdapter removeButtonPanelAdapter;

    public InsertPatchPanel() {
        // The whole component tree, including both tables, exists once this returns.
        initUIComponents();
        super.setVisible(true);
    }

	/**
	 * Replaces the GUI helper used for sizing and setting up components.
	 * A null value disables these helper calls.
	 * 
	 * @param guiUtils
	 */
	static void setGuiUtils(GuiUtils guiUtils) {
		// Because the field is static the change reaches every instance, but only components built
		// after the call are affected.
		InsertPatchPanel.guiUtils = guiUtils;
	}


    public void setController(InsertPatchPanelControllerInterface controller) {
        this.controller = controller;
        // The adapter already exists here because the constructor built it, and it needs the same
        // controller so its own actions reach it.
        removeButtonPanelAdapter.setController(controller);
    }

    private void initUIComponents() {
        // The strut is added before the layout is set, but BoxLayout lays out all children in
        // order, so it becomes a 5px left margin ahead of the main panel.
        add(generateHorizontalStrut(5));
        // This changes the look-and-feel default for every button created later in the
        // application; it must run before inflatePanel so this panel's buttons pick up the 14pt
        // font.
        UIManager.put("Button.font", new Font("", Font.PLAIN, 14));
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        inflatePanel();
    }

    @Override
    public void activate() {
        // Fails if setController has not been called yet.
        controller.activate();
    }

    @Override
    public void cleanup() {
        // The controller is cleaned up first, then any open popup of the remove adapter is closed.
        controller.cleanup();
        removeButtonPanelAdapter.disposePopup();
    }

    @Override
    public AutoRendererTable getDestTable() {
        // The first call happens during construction from createPanelTableDestination, so from
        // then on the field is non-null, which the selection handler relies on when it compares
        // event sources.
        if (destTable == null) {
            // Create the table
            destTable = new AutoRendererTable();
            destTable.setShowGrid(true);
            destTable.setFillsViewportHeight(true);
            destTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            // Allow row/column selection
            destTable.setRowSelectionAllowed(true);
            // With both row and column selection on, single cells are selected, and changes arrive
            // from both the row and the column selection models, hence the two listeners below.
            destTable.setColumnSelectionAllowed(true);
            destTable.addMouseListener(new InsertTableMouseListenerAdapter());
            // allow click once editing
            DefaultCellEditor editor = new DefaultCellEditor(new JTextField());
            // One click starts editing for every column class that has no editor of its own, since
            // the editor is registered for Object.
            editor.setClickCountToStart(1);
            destTable.setDefaultEditor(Object.class, editor);
            destTable.getColumnModel().addColumnModelListener(new TableColumnModelListenerAdapter());
            destTable.getSelectionModel().addListSelectionListener(new ListSelectionListenerAdapter());
            destTable.setAutoRequestFocusWhenUpdated(false);
            // Rollover fades are turned off for this table alone.
            FadeConfigurationManager.getInstance().disallowFades(FadeKind.ROLLOVER, destTable);
        }
        return destTable;
    }

    @Override
    public ConnectedDestinationsTable getInputTable() {
        // First built during construction by createOriginTblPanel; unlike the destination table it
        // keeps the default editor and uses fixed 25px rows.
        if (inputTable == null) {
            // Create the table
            inputTable = new ConnectedDestinationsTable();
            inputTable.setRowHeight(25);
            inputTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            inputTable.setAutoCreateColumnsFromModel(true);
            inputTable.setColumnSelectionAllowed(true);
            inputTable.addMouseListener(new InsertTableMouseListenerAdapter());
            inputTable.setRowSelectionAllowed(true);
            inputTable.getSelectionModel().addListSelectionListener(new ListSelectionListenerAdapter());
            inputTable.getColumnModel().addColumnModelListener(new TableColumnModelListenerAdapter());
            inputTable.setAutoRequestFocusWhenUpdated(false);
        }
        return inputTable;
    }


    /**
     * <br>Description: Inflate the panel</br>
     *
     */
    private void inflatePanel() {
        JPanel mainPanel = new JPanel();
        SpringLayout mainPanelSpringLayout = new SpringLayout();
        mainPanel.setLayout(mainPanelSpringLayout);
        // SpringLayout children are placed by the pixel constraints below, measured from this
        // panel's edges.
        mainPanel.setSize(1975, 2000);
        add(mainPanel);

        // Destination panel
        JPanel destPanel = createDestinationPanel();
        mainPanel.add(destPanel);
        // The destination box runs from x=385 to x=1205, 820px wide, starting 10px from the top.
        mainPanelSpringLayout.putConstraint(SpringLayout.NORTH, destPanel, 10, SpringLayout.NORTH, mainPanel);
        mainPanelSpringLayout.putConstraint(SpringLayout.EAST, destPanel, 1205, SpringLayout.WEST, mainPanel);
        mainPanelSpringLayout.putConstraint(SpringLayout.WEST, destPanel, 385, SpringLayout.WEST, mainPanel);

        // Source panel
        JPanel sourcePanel = createSourcePanel();
        mainPanel.add(sourcePanel);
        // Tying the destination bottom to the source bottom makes both end at y=750.
        mainPanelSpringLayout.putConstraint(SpringLayout.SOUTH, destPanel, 0, SpringLayout.SOUTH, sourcePanel);
        mainPanelSpringLayout.putConstraint(SpringLayout.EAST, sourcePanel, 380, SpringLayout.WEST, mainPanel);
        // The source panel spans x=-100 to x=380 and y=10 to y=750; since its table box starts
        // 110px inside it, the visible box begins at x=10 and ends at x=380.
        mainPanelSpringLayout.putConstraint(SpringLayout.WEST, sourcePanel, -100, SpringLayout.WEST, mainPanel);
        mainPanelSpringLayout.putConstraint(SpringLayout.SOUTH, sourcePanel, 750, SpringLayout.NORTH, mainPanel);
        mainPanelSpringLayout.putConstraint(SpringLayout.NORTH, sourcePanel, 10, SpringLayout.NORTH, mainPanel);

        JPanel bottomPanel = createBottomPanel();
        mainPanel.add(bottomPanel);
        // The bottom row starts where the source panel ends (y=750) and reaches y=1010, 260px
        // tall, across x=5 to x=1205.
        mainPanelSpringLayout.putConstraint(SpringLayout.SOUTH, bottomPanel, 1010, SpringLayout.NORTH, mainPanel);
        mainPanelSpringLayout.putConstraint(SpringLayout.NORTH, bottomPanel, 0, SpringLayout.SOUTH, sourcePanel);
        mainPanelSpringLayout.putConstraint(SpringLayout.EAST, bottomPanel, 1205, SpringLayout.WEST, mainPanel);
        mainPanelSpringLayout.putConstraint(SpringLayout.WEST, bottomPanel, 5, SpringLayout.WEST, mainPanel);
        // This overload takes no component, so it is not limited to one table as the destination
        // table's call is.
        FadeConfigurationManager.getInstance().disallowFades(FadeKind.ROLLOVER);

    }

    /**
     * <br>Description: Creates the bottom panel containing the remove, patching and filter panels</br>
     */
    private JPanel createBottomPanel() {
        JPanel bottomPanel = new JPanel();
        SpringLayout springLayout = new SpringLayout();
        bottomPanel.setLayout(springLayout);
        // Built before the remove panel because that panel is constructed around it, and kept in a
        // field for setController and the popup dismissals.
        removeButtonPanelAdapter = new RemoveButtonPanelAdapter(new Point(63, 732), new Dimension(761, 200));
        removeButtonPanel = new RemoveButtonPanel(removeButtonPanelAdapter);
        patchingButtonPanel = new PatchButtonPanel(new PatchButtonPanelAdapter());
        removeButtonPanel.setName(REMOVE_BUTTON_PANEL_NAME);
        bottomPanel.add(removeButtonPanel);
        // The remove panel spans y=16 to y=125 and x=210 to 5px right of the patch panel's left
        // edge, i.e. x=355 with the patch panel starting at 350.
        springLayout.putConstraint(SpringLayout.SOUTH, removeButtonPanel, 125, SpringLayout.NORTH, bottomPanel);
        springLayout.putConstraint(SpringLayout.NORTH, removeButtonPanel, 16, SpringLayout.NORTH, bottomPanel);
        springLayout.putConstraint(SpringLayout.WEST, removeButtonPanel, 210, SpringLayout.WEST, bottomPanel);
        // This refers to the patch panel before it is added; SpringLayout reads the constraints
        // only at layout time, so the add order does not matter.
        springLayout.putConstraint(SpringLayout.EAST, removeButtonPanel, 5, SpringLayout.WEST, patchingButtonPanel);
        
        patchingButtonPanel.setName(PATCHING_BUTTON_PANEL_NAME);
        bottomPanel.add(patchingButtonPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, patchingButtonPanel, 125, SpringLayout.NORTH, bottomPanel);
        springLayout.putConstraint(SpringLayout.NORTH, patchingButtonPanel, 16, SpringLayout.NORTH, bottomPanel);
        // The patch panel spans x=350 to x=570, 220px wide, at the same height as the remove
        // panel.
        springLayout.putConstraint(SpringLayout.WEST, patchingButtonPanel, 350, SpringLayout.WEST, bottomPanel);
        springLayout.putConstraint(SpringLayout.EAST, patchingButtonPanel, 570, SpringLayout.WEST, bottomPanel);
        
        abFilterPanel = new ABFilterPanel(new ABFilterPanelAdapter());
        abFilterPanel.setName(AB_FILTER_PANEL_NAME);
        bottomPanel.add(abFilterPanel);
        // The A/B panel spans x=780 to x=970 (190px) and y=16 to y=123, 2px shorter than its
        // neighbours.
        springLayout.putConstraint(SpringLayout.SOUTH, abFilterPanel, 123, SpringLayout.NORTH, bottomPanel);
        springLayout.putConstraint(SpringLayout.NORTH, abFilterPanel, 16, SpringLayout.NORTH, bottomPanel);
        springLayout.putConstraint(SpringLayout.EAST, abFilterPanel, 970, SpringLayout.WEST, bottomPanel);
        springLayout.putConstraint(SpringLayout.WEST, abFilterPanel, 780, SpringLayout.WEST, bottomPanel);
        
        
        filterPanel = new ChannelFilterPanel(new ChannelFilterPanelAdapter());
        filterPanel.setName(FILTER_PANEL_NAME);
        bottomPanel.add(filterPanel);
        // The channel filter is the tallest, y=16 to y=154 (138px), over x=985 to x=1135 (150px).
        springLayout.putConstraint(SpringLayout.SOUTH, filterPanel, 154, SpringLayout.NORTH, bottomPanel);
        springLayout.putConstraint(SpringLayout.NORTH, filterPanel, 16, SpringLayout.NORTH, bottomPanel);
        springLayout.putConstraint(SpringLayout.EAST, filterPanel, 1135, SpringLayout.WEST, bottomPanel);
        springLayout.putConstraint(SpringLayout.WEST, filterPanel, 985, SpringLayout.WEST, bottomPanel);
        
        return bottomPanel;
    }

    /**
     * <br>Description: Create the source panel that will contain the source table</br>
     */
    private JPanel createSourcePanel() {
        JPanel sourcePanel = new JPanel();
        SpringLayout springLayout = new SpringLayout();
        sourcePanel.setLayout(springLayout);
        JPanel sourcesTblPanel = createSourceTablePanel();
        sourcePanel.add(sourcesTblPanel);
        // The table box spans x=110 to x=480 (370px) and y=0 to y=739 inside the source panel.
        springLayout.putConstraint(SpringLayout.SOUTH, sourcesTblPanel, 739, SpringLayout.NORTH, sourcePanel);
        springLayout.putConstraint(SpringLayout.NORTH, sourcesTblPanel, 0, SpringLayout.NORTH, sourcePanel);
        springLayout.putConstraint(SpringLayout.EAST, sourcesTblPanel, 480, SpringLayout.WEST, sourcePanel);
        springLayout.putConstraint(SpringLayout.WEST, sourcesTblPanel, 110, SpringLayout.WEST, sourcePanel);
        return sourcePanel;
    }

    /**
     * <br>Description: Creates the whole source panel including title, types, and the table</br>
     *
     */
    private JPanel createSourceTablePanel() {
        JPanel sourcesTblPanel = new JPanel();
        SpringLayout springLayout = new SpringLayout();
        sourcesTblPanel.setLayout(springLayout);
        // A 1px black outline frames the title, button row and table together.
        sourcesTblPanel.setBorder(new LineBorder(Color.BLACK, 1, false));

        /* sources panel title for the table*/
        JPanel sourcesTypesPanel = createTitlePanelSource();
        sourcesTblPanel.add(sourcesTypesPanel);
        springLayout.putConstraint(SpringLayout.EAST, sourcesTypesPanel, 0, SpringLayout.EAST, sourcesTblPanel);
        // Left edges at 1px keep the children inside the outline; the title runs from y=1 down to
        // the top of the button row.
        springLayout.putConstraint(SpringLayout.WEST, sourcesTypesPanel, 1, SpringLayout.WEST, sourcesTblPanel);
        JPanel typesPanel = createBtnPanelSource();
        sourcesTblPanel.add(typesPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, sourcesTypesPanel, 0, SpringLayout.NORTH, typesPanel);
        springLayout.putConstraint(SpringLayout.NORTH, sourcesTypesPanel, 1, SpringLayout.NORTH, sourcesTblPanel);
        // The button row spans y=41 to y=100, 59px tall, so with the title above it takes the
        // first 100px of the box.
        springLayout.putConstraint(SpringLayout.SOUTH, typesPanel, 100, SpringLayout.NORTH, sourcesTblPanel);
        springLayout.putConstraint(SpringLayout.NORTH, typesPanel, 41, SpringLayout.NORTH, sourcesTblPanel);
        springLayout.putConstraint(SpringLayout.EAST, typesPanel, 350, SpringLayout.WEST, sourcesTblPanel);
        springLayout.putConstraint(SpringLayout.WEST, typesPanel, 1, SpringLayout.WEST, sourcesTblPanel);

        /* The sources origin panel */
        JPanel sourcesTablePanel = createOriginTblPanel();
        sourcesTblPanel.add(sourcesTablePanel);
        // The table fills from the button row's bottom (y=100) to y=738, 369px wide from the box's
        // left edge.
        springLayout.putConstraint(SpringLayout.SOUTH, sourcesTablePanel, 738, SpringLayout.NORTH, sourcesTblPanel);
        springLayout.putConstraint(SpringLayout.NORTH, sourcesTablePanel, 0, SpringLayout.SOUTH, typesPanel);
        springLayout.putConstraint(SpringLayout.EAST, sourcesTablePanel, 369, SpringLayout.WEST, sourcesTblPanel);
        springLayout.putConstraint(SpringLayout.WEST, sourcesTablePanel, 0, SpringLayout.WEST, sourcesTblPanel);
        return sourcesTblPanel;
    }

    /**
     * <br>Description: Create the panel holding the scrollable source table</br>
     *
     */
    private JPanel createOriginTblPanel() {
        JPanel sourcesTablePanel = new JPanel();
        // One row with as many columns as children, so the single scroll pane fills the panel.
        GridLayout gridLayout = new GridLayout(1, 0);
        gridLayout.setHgap(1);
        sourcesTablePanel.setLayout(gridLayout);
        JScrollPane scrollPane = new JScrollPane();
        // The scroll bars are enlarged before the table is set as the view; without a helper they
        // stay at default size.
        bigifyScrollBar(scrollPane);
        sourcesTablePanel.add(scrollPane);
        // This is the call that creates the input table.
        scrollPane.setViewportView(getInputTable());
        return sourcesTablePanel;
    }

    /**
     * <br>Description: Creates the panel containing the source table buttons (filter button and label)</br>
     *
     */
    private JPanel createBtnPanelSource() {
        JPanel typesPanel = new JPanel();
        // Width is capped at 470px, the same width as the source title panel.
        typesPanel.setMaximumSize(new Dimension(470, 0));
        typesPanel.setBorder(new CompoundBorder(null, new EmptyBorder(5, 5, 5, 0)));
        typesPanel.setLayout(new BoxLayout(typesPanel, BoxLayout.X_AXIS));

        /* source list name */
        inputListLabel = new JLabel("Default List");
        inputListLabel.setName(INPUT_LIST_LABEL_NAME);
        inputListLabel.setFont(new Font("", Font.BOLD, 14));
        filterSourcesButton = new JButton();
        setComponentSize(filterSourcesButton, 70, 50);
        // The fixed sizes are set directly as well as through the helper, so the button stays
        // 70x50 even when no helper is set.
        filterSourcesButton.setPreferredSize(new Dimension(70, 50));
        filterSourcesButton.setMinimumSize(new Dimension(70, 50));
        filterSourcesButton.setMaximumSize(new Dimension(70, 50));

        /* select list button */
        filterSourcesButton.setText("<HTML>Select List</HTML>");
        // Each button gets its own listener instance, but the listener tells them apart by event
        // source.
        filterSourcesButton.addActionListener(new ActionListenerAdapter());
        // Not focusable, so pressing it does not move keyboard focus off the tables.
        filterSourcesButton.setRolloverEnabled(false);
        filterSourcesButton.setFocusable(false);
        typesPanel.add(filterSourcesButton);
        // Glue on both sides centres the list label in the width left after the button.
        typesPanel.add(generateHorizontalGlue());
        typesPanel.add(inputListLabel);
        typesPanel.add(generateHorizontalGlue());
        return typesPanel;
    }


    /**
     * <br>Description: Creates a title for the source panel</br>
     *
     */
    private JPanel createTitlePanelSource() {
        JPanel panel = new JPanel();
        // The same 470x40 is set as minimum, preferred and maximum size.
        panel.setPreferredSize(new Dimension(470, 40));
        panel.setMaximumSize(new Dimension(470, 40));
        panel.setMinimumSize(new Dimension(470, 40));
        // The 1px bottom line separates the title from the button row; the empty border pads 5px
        // on all sides but the right.
        panel.setBorder(new CompoundBorder(new MatteBorder(0, 0, 1, 0, Color.black), new EmptyBorder(5, 5, 5, 0)));
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        JLabel sourcesLabel = new JLabel();
        sourcesLabel.setMaximumSize(new Dimension(95, 30));
        sourcesLabel.setMinimumSize(new Dimension(95, 30));
        sourcesLabel.setPreferredSize(new Dimension(95, 30));
        sourcesLabel.setFont(new Font("", Font.BOLD, 14));
        sourcesLabel.setText("Inserts");
        panel.add(sourcesLabel);
        return panel;
    }

    /**
     * <br>Description: Creates the whole destination panel including title, buttons and the table</br>
     *
     */
    private JPanel createDestinationPanel() {
        JPanel destPanel = new JPanel();
        destPanel.setBorder(new CompoundBorder(null, null));
        SpringLayout springLayout = new SpringLayout();
        destPanel.setLayout(springLayout);
        JPanel destTblPanel = createDestinationTblPanel();
        destPanel.add(destTblPanel);
        // The table box fills the destination panel's width less 5px on the right and is 739px
        // tall, the same as the source box.
        springLayout.putConstraint(SpringLayout.EAST, destTblPanel, -5, SpringLayout.EAST, destPanel);
        springLayout.putConstraint(SpringLayout.WEST, destTblPanel, 0, SpringLayout.WEST, destPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, destTblPanel, 739, SpringLayout.NORTH, destPanel);
        springLayout.putConstraint(SpringLayout.NORTH, destTblPanel, 0, SpringLayout.NORTH, destPanel);

        // the lock buttons panel is constrained but not added to the panel
        JPanel lockButtonsPanel = generateLockButtonsPanel();
        springLayout.putConstraint(SpringLayout.SOUTH, lockButtonsPanel, 868, SpringLayout.NORTH, destPanel);
        springLayout.putConstraint(SpringLayout.NORTH, lockButtonsPanel, 785, SpringLayout.NORTH, destPanel);
        return destPanel;
    }


    /**
     * <br>Description: Create the destination un-named panel including title and the table</br>
     */
    private JPanel createDestinationTblPanel() {
        JPanel destTblPanel = new JPanel();
        SpringLayout springLayout = new SpringLayout();
        destTblPanel.setLayout(springLayout);
        // A 1px black outline frames title, button row and table.
        destTblPanel.setBorder(new LineBorder(Color.black, 1, false));
        JPanel destTitlePanel = createTitlePanelDestination();
        destTblPanel.add(destTitlePanel);
        springLayout.putConstraint(SpringLayout.EAST, destTitlePanel, 0, SpringLayout.EAST, destTblPanel);
        springLayout.putConstraint(SpringLayout.WEST, destTitlePanel, 0, SpringLayout.WEST, destTblPanel);
        // The title takes y=0 to y=42 and the button row y=42 to y=100; only the table below, tied
        // to the bottom edge, grows with the panel.
        springLayout.putConstraint(SpringLayout.SOUTH, destTitlePanel, 42, SpringLayout.NORTH, destTblPanel);
        springLayout.putConstraint(SpringLayout.NORTH, destTitlePanel, 0, SpringLayout.NORTH, destTblPanel);
        JPanel destListBtnPanel = createBtnPanelDestination();
        destTblPanel.add(destListBtnPanel);
        // The button row stops 4px short of the right edge so it does not cover the outline.
        springLayout.putConstraint(SpringLayout.EAST, destListBtnPanel, -4, SpringLayout.EAST, destTblPanel);
        springLayout.putConstraint(SpringLayout.WEST, destListBtnPanel, 1, SpringLayout.WEST, destTblPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, destListBtnPanel, 100, SpringLayout.NORTH, destTblPanel);
        springLayout.putConstraint(SpringLayout.NORTH, destListBtnPanel, 42, SpringLayout.NORTH, destTblPanel);
        JPanel panelTableDestination = createPanelTableDestination();
        destTblPanel.add(panelTableDestination);
        springLayout.putConstraint(SpringLayout.SOUTH, panelTableDestination, 0, SpringLayout.SOUTH, destTblPanel);
        springLayout.putConstraint(SpringLayout.NORTH, panelTableDestination, 0, SpringLayout.SOUTH, destListBtnPanel);
        springLayout.putConstraint(SpringLayout.EAST, panelTableDestination, 0, SpringLayout.EAST, destTblPanel);
        springLayout.putConstraint(SpringLayout.WEST, panelTableDestination, 0, SpringLayout.WEST, destTblPanel);
        return destTblPanel;
    }

    /**
     * <br>Description: Generates the panel with the isolate and lock patch buttons</br>
     *
     */
    private JPanel generateLockButtonsPanel() {
        JPanel lockButtonsPanel = new JPanel();
        // One row, so the two buttons share the width equally with a 2px gap.
        GridLayout gridLayout_1 = new GridLayout(1, 0);
        gridLayout_1.setHgap(2);
        lockButtonsPanel.setLayout(gridLayout_1);
        // A titled border with an empty title, drawing only the 1px black line.
        lockButtonsPanel.setBorder(new TitledBorder(new LineBorder(Color.black, 1, false), "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        JButton isolateButton = new JButton();
        lockButtonsPanel.add(isolateButton);
        isolateButton.setHorizontalTextPosition(SwingConstants.CENTER);
        isolateButton.setText("<html>Isolate</html>");
        SunBug4783068Fixer.attach(isolateButton);
        JButton lockPatchButton = new JButton();
        lockButtonsPanel.add(lockPatchButton);
        lockPatchButton.setText("<HTML>Lock Patch</HTML>");
        SunBug4783068Fixer.attach(lockPatchButton);
        return lockButtonsPanel;
    }

    /**
     * <br>Description: Creates the tilte panel for the destination table panel.</br>
     *
     */
    private JPanel createTitlePanelDestination() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBorder(new CompoundBorder(new MatteBorder(0, 0, 1, 0, Color.BLACK), new EmptyBorder(5, 5, 5, 5)));
        // Only the helper sizes this panel, so without a helper it keeps its default size.
        setComponentSize(panel, 775, 40);
        destinationsLabel = new JLabel();
        destinationsLabel.setPreferredSize(new Dimension(95, 30));
        destinationsLabel.setMinimumSize(new Dimension(95, 30));
        destinationsLabel.setMaximumSize(new Dimension(95, 30));
        destinationsLabel.setFont(new Font("", Font.BOLD, 14));
        // This label, not the layer list label, is passed to the controller when the layer button
        // is pressed.
        destinationsLabel.setText("<HTML>Faders</HTML>");
        panel.add(destinationsLabel);
        // The glue pushes the title to the left, and the strut keeps a 30px right margin.
        panel.add(generateHorizontalGlue());
        panel.add(generateHorizontalStrut(30));
        return panel;
    }

    /**
     * <br>Description: Creates the panel that is inside the destination list border</br>
     *
     */
    private JPanel createPanelTableDestination() {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 0));
        JScrollPane scrollPanel = new JScrollPane();
        panel.add(scrollPanel);
        // The scroll bars are enlarged before the view is set, and getDestTable creates the
        // destination table on this call.
        bigifyScrollBar(scrollPanel);
        scrollPanel.setViewportView(getDestTable());
        return panel;
    }

    /**
     * <br>Description: Creates the layer button and label that go above the destination table</br>
     *
     */
    private JPanel createBtnPanelDestination() {
        JPanel destListBtnPanel = new JPanel();
        // Sized to 775x70 only through the helper.
        setComponentSize(destListBtnPanel, 775, 70);
        destListBtnPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        destListBtnPanel.setLayout(new BoxLayout(destListBtnPanel, BoxLayout.LINE_AXIS));

        /* Set up the layering control buttons */
        layerButton = new JButton();
        layerButton.setRolloverEnabled(false);
        layerButton.setFocusable(false);
        layerButton.setPreferredSize(new Dimension(70, 50));
        layerButton.setMinimumSize(new Dimension(70, 50));
        layerButton.setMaximumSize(new Dimension(70, 50));
        layerButton.addActionListener(new ActionListenerAdapter());
        layerButton.setText("<HTML><CENTER>Select<P>Layer</CENTER></HTML>");
        // The helper runs after the size and text are set, so whatever it applies comes last.
        setupButton(layerButton);
        destListBtnPanel.add(layerButton);
        // The two struts leave 355px (5 + 350) between the layer button and the layer label; the
        // glue after the label takes any width left over.
        destListBtnPanel.add(generateHorizontalStrut(5));
        destListBtnPanel.add(generateHorizontalStrut(350));
        destListLabel = new JLabel("Desk Layer");
        destListLabel.setName(DEST_LIST_LABEL_NAME);
        destListLabel.setFont(new Font("", Font.BOLD, 14));
        destListBtnPanel.add(destListLabel);
        destListBtnPanel.add(generateHorizontalGlue());
        return destListBtnPanel;
    }

    /**
     * Each call returns a new component, because one component can sit in only one container at a
     * time.
     */
    private Component generateHorizontalStrut(int width) {
        return Box.createHorizontalStrut(width);
    }

    private Component generateHorizontalGlue() {
        return Box.createHorizontalGlue();
    }

    /**
     * Dispatches on the controller's event constants by identity; the closure must be a view state
     * or the cast throws, the source is not used, and unmatched event types are ignored.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType == InsertPatchPanelController.INIT_PANELS_UPDATE) {
            InsertPatchPanelViewState viewState = (InsertPatchPanelViewState) closure;
            initPanel(viewState);
        } else if (eventType == InsertPatchPanelController.INSERTS_UPDATE) {
            InsertPatchPanelViewState viewState = (InsertPatchPanelViewState) closure;
            // An inserts update only changes the source list label.
            setViewLabelText(viewState);
        } else if (eventType == InsertPatchPanelController.FADERS_UPDATE) {
            InsertPatchPanelViewState viewState = (InsertPatchPanelViewState) closure;
            // A faders update refreshes the filter selections and then the layer label from the
            // same state.
            refreshChannelButtons(viewState);
            refreshChannelLabel(viewState);
        } else if (eventType == InsertPatchPanelController.MOVING_UPDATE) {
            InsertPatchPanelViewState viewState = (InsertPatchPanelViewState) closure;
            refreshMovingButtons(viewState);
        } else if (eventType == InsertPatchPanelController.PATCHING_BUTTONS_UPDATE) {
            InsertPatchPanelViewState viewState = (InsertPatchPanelViewState) closure;
            refreshPatchingButtons(viewState);
        } else if (eventType == InsertPatchPanelController.REMOVE_CONN_DEST_BUTTONS_UPDATE) {
            InsertPatchPanelViewState viewState = (InsertPatchPanelViewState) closure;
            updateRemoveConnectedDestinationsButton(viewState);
        }
    }

    private void initPanel(InsertPatchPanelViewState viewState) {
        // On init, only the remove-connection button's enabled state is applied.
        updateRemoveConnectedDestinationsButton(viewState);
    }

    private void updateRemoveConnectedDestinationsButton(InsertPatchPanelViewState viewState) {
        // This is the button in the remove panel, separate from the remove button in the patch
        // button panel.
        removeButtonPanel.getRemoveButton().setEnabled(viewState.isRemoveConnDestButtonEnabled());
    }

    private void refreshPatchingButtons(InsertPatchPanelViewState viewState) {
        // A moving update also sets the patch button's enabled state, so whichever of the two
        // events arrives last decides it.
        patchingButtonPanel.getPatchButton().setEnabled(viewState.isPatchButtonEnabled());
        patchingButtonPanel.getRemoveButton().setEnabled(viewState.isRemoveButtonEnabled());
        patchingButtonPanel.getMoveFromButton().setEnabled(viewState.isMoveFromButtonEnabled());
    }

    /**
     * Shows the input list name in the source list label
     *
     * @param viewState the current view state
     */
    private void setViewLabelText(InsertPatchPanelViewState viewState) {
        // The label starts as "Default List" and is replaced by the controller's input list name.
        inputListLabel.setText(viewState.getInputListName());
    }

    private void refreshChannelButtons(InsertPatchPanelViewState viewState) {
        // The channel width selection is applied on every faders update.
        filterPanel.selectChannelWidth(viewState.getBussWidth());

        // With the B layer off, the A/B panel is hidden and its previous sub-layer selection is
        // left unchanged.
        boolean showABFilterPanel = !viewState.isBLayerOff();
        if (showABFilterPanel) {
            abFilterPanel.selectSubLayer(viewState.getSubLayer());
        }
        abFilterPanel.setVisible(showABFilterPanel);
    }

    private void refreshChannelLabel(InsertPatchPanelViewState viewState) {
        setLayerLabel(viewState.getLayer());
    }

    private void setLayerLabel(DeskConstants.LayerNumber layerNum) {
        // The layer label shows the description from the layer enum, replacing the initial "Desk
        // Layer".
        destListLabel.setText(layerNum.getDescription());
    }

    private void refreshMovingButtons(InsertPatchPanelViewState viewState) {
        // While moving, the patch button is disabled, Remove reads "Cancel" and Move From reads
        // "Move To"; when moving ends the texts return to Remove and Move From, while the enabled
        // state of those two buttons is left to the patching-buttons update.
        patchingButtonPanel.getPatchButton().setEnabled(!viewState.isMoving());
        patchingButtonPanel.getRemoveButton().setText(viewState.isMoving() ? "<HTML><CENTER>Cancel<BR> </CENTER></HTML>" : "<HTML><CENTER>Remove</CENTER></HTML>");
        patchingButtonPanel.getMoveFromButton().setText(viewState.isMoving() ? "<HTML><CENTER>Move<P>To<BR><BR> </CENTER></HTML>" : "<HTML><CENTER>Move<P>From <BR><BR> </CENTER></HTML>");
    }


    /**
     * Tells the controller which table's selection changed once the selection has settled
     *
     * @param e the selection event from a table's row or column selection model
     */
    private void selectionInTableChangedAction(ListSelectionEvent e) {
        // The popup is closed on every event, including the intermediate ones skipped by the check
        // below.
        removeButtonPanelAdapter.disposePopup();
        // Only the final event of a drag or multi-step change reaches the controller.
        if (!e.getValueIsAdjusting()) {
            AutoWidthTable sourceTable = null;
            // Events from either table can come from its row selection model or its column
            // selection model.
            if (e.getSource() == inputTable.getSelectionModel() || e.getSource() == inputTable.getColumnModel().getSelectionModel()) {
                sourceTable = inputTable;
            } else if (e.getSource() == destTable.getSelectionModel() || e.getSource() == destTable.getColumnModel().getSelectionModel()) {
                sourceTable = destTable;
            }
            controller.tableSelectionChanged(sourceTable);
        }
    }

    /**
     * Paints the whole panel into an off-screen image first, then copies that image to the screen
     * in one draw. The buffer is created at the panel's size and is recreated whenever that size
     * changes.
     */
    @Override
    public void paint(Graphics g) {
        Dimension size = getSize();

        // With a zero or negative size there is nothing to draw, and no buffer is made.
        if (size.width <= 0 || size.height <= 0) {
            return;
        }
        // The buffer is reused while the size holds; a resize from 1200x900 to 1300x900, for
        // example, makes a new 1300x900 buffer on the next paint.
        if (imageBuffer == null || imageBuffer.getWidth() != size.width || imageBuffer.getHeight() != size.height) {
            imageBuffer = (BufferedImage) this.createImage(size.width, size.height);
        }

        Graphics2D g2 = imageBuffer.createGraphics();

        /* paint into the graphics buffer */
        super.paint(g2);
        g.drawImage(imageBuffer, 0, 0, null);
        // dispose of the graphics context
        g2.dispose();
    }

    private void bigifyScrollBar(JScrollPane scrollPase) {
    	// Each of these helpers does nothing when no GUI helper is set, leaving the component at
    	// its Swing defaults.
    	if (guiUtils != null) {
    		guiUtils.bigifyScrollBar(scrollPase);
    	}
	}

	private void setupButton(AbstractButton button) {
		if (guiUtils != null) {
			guiUtils.setupButton(button);
		}
	}
	
	private void setComponentSize(JComponent componentToSize, int width, int height) {
		if (guiUtils != null) {
			guiUtils.setComponentSize(componentToSize, width, height);
		}
	}


    // separating all listener into inner classes
    
    private class ListSelectionListenerAdapter implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Receives row selection changes from both tables.
            InsertPatchPanel.this.selectionInTableChangedAction(e);
        }

    }

    private class TableColumnModelListenerAdapter extends com.welvevia.panel.gui.table.TableColumnModelListenerAdapter {
        @Override
        public void columnSelectionChanged(ListSelectionEvent e) {
            // Receives column selection changes from both tables, so cell selection in either
            // direction reaches the same handler.
            InsertPatchPanel.this.selectionInTableChangedAction(e);
        }
    }

    
    private class ActionListenerAdapter implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Any button press closes the popup before the controller is called.
            removeButtonPanelAdapter.disposePopup();
            if (e.getSource() == filterSourcesButton) {
                // Both controller calls get this panel, so the controller can place what it shows
                // relative to it.
                controller.filterSourcesAction(InsertPatchPanel.this);
            } else if (e.getSource() == layerButton) {
                controller.layerAction(InsertPatchPanel.this, destinationsLabel);
            }
        }
    }

    private class ABFilterPanelAdapter implements ABFilter.ABFilterListener {
        @Override
        public void subLayerSelected(ABFilter source, DeskConstants.SublayerFilterTypes subLayer) {
            // The reporting filter is ignored; only the chosen sub-layer is forwarded.
            controller.channelAction(subLayer);
        }
    }

    private class ChannelFilterPanelAdapter implements ChannelFilter.ChannelFilterListener {
        @Override
        public void channelWidthSelected(ChannelFilter source, DeskConstants.ChannelFilterTypes channelFilterType) {
            // The reporting filter is ignored; only the chosen channel width is forwarded.
            controller.chWidthAction(channelFilterType);
        }
        
    }

    private class PatchButtonPanelAdapter implements PatchButtonPanelInterface.PatchButtonPanelListener {

        @Override
        public void patchActionPerformed() {
            // Each press is forwarded as is; whether Remove acts as Cancel while moving is left to
            // the controller.
            controller.patchButtonAction();
        }

        @Override
        public void removeActionPerformed() {
            controller.removeButtonAction();
        }

        @Override
        public void moveFromActionPerformed() {
            controller.moveFromButtonAction();
        }
        
    }

    private class InsertTableMouseListenerAdapter extends MouseAdapter {
        /**
         * Only an exact click count of 2 counts; single and triple clicks do nothing beyond
         * closing the popup.
         */
        private static final int DOUBLE_CLICK = 2;
        @Override
        public void mouseClicked(MouseEvent e) {
            // Every click on either table closes the popup, whatever its count.
            removeButtonPanelAdapter.disposePopup();
            if (e.getSource() instanceof JTable) {
                if (e.getClickCount() == DOUBLE_CLICK) {
                    JTable sourceTable = (JTable) e.getSource();
                    // Used for both tables; the column is passed before the row, and each is -1
                    // when nothing is selected in that direction.
                    controller.inputTableMouseDoubleClickedAction(sourceTable, sourceTable.getSelectedColumn(), sourceTable.getSelectedRow());
                }
            }
        }
        
    }

    
    @Override
    public void enableAccess(AccessRole accessRole) {
        
    }

    @Override
    public EnumSet<AccessRole> roleHandled() {
        // USER is the only role reported for this panel.
        return EnumSet.of(AccessRole.USER);
    }
}
