/*
 * Builds a Swing patching screen with a table of sources on the left, a table of destinations on
 * the right, and a strip of filter, patch, remove and lock controls below them. Each user action
 * on these widgets is passed to the controller through small private listener classes. The
 * controller reports back through eventGenerated, handing over a view-state object whose values
 * the panel copies into labels, button states and component visibility. The constructor builds the
 * whole layout, including both tables and the remove-button adapter, so setController can be
 * called afterwards. No listener, activate or cleanup call works until a controller has been set,
 * because each of them uses the controller without a null check.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.inserts.view.ABFilter;
import com.welvevia.consolepc.inserts.view.ABFilterPanel;
import com.welvevia.consolepc.inserts.view.ChannelFilter;
import com.welvevia.consolepc.inserts.view.ChannelFilterPanel;
import com.welvevia.consolepc.inserts.view.PatchButtonPanel;
import com.welvevia.consolepc.inserts.view.PatchButtonPanelInterface;
import com.welvevia.consolepc.inserts.view.RemoveButtonPanel;
import com.welvevia.consolepc.io.renderer.AutoRendererTable;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsTable;
import com.welvevia.consolepc.io.view.ExternalInputsFilter;
import com.welvevia.consolepc.io.view.ExternalInputsFilterPanel;
import com.welvevia.consolepc.io.view.ViewFilter;
import com.welvevia.consolepc.io.view.ViewFilterPanel;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.JTableButtonRenderer;
import com.welvevia.util.StringUtils;
import com.welvevia.util.access.AccessRole;
import com.welvevia.util.event.EventType;
import com.welvevia.util.swing.SunBug4783068Fixer;
import com.welvevia.util.table.WelveviaSubstanceTableHeaderUI;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EnumSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import org.jvnet.lafwidget.animation.FadeConfigurationManager;
import org.jvnet.lafwidget.animation.FadeKind;

/**
 * This class represents the Input (External Inputs) Patch Panel.
 */
public class ExternalInputsPatchPanel extends AbstractInputPatchPanel {

    /**
     * Header height for the sources table in most views; configureInputPanel applies it first
     * every time and only swaps in the taller size below for a "Direct Outputs" list.
     */
    private final Dimension DEFAULT_INPUT_TABLE_HEADER_SIZE = new Dimension(18, 18);
    /**
     * Taller 40x40 header for the sources table, applied only when the selected source list name
     * contains "Direct Outputs".
     */
    private final Dimension DIRECT_OUTPUT_TABLE_HEADER_SIZE = new Dimension(40, 40);


    /**
     * Component names set with setName on the matching widgets; the AB and view panel names also
     * serve as CardLayout card keys in srcFilterPanel, so changing one of those two strings
     * changes which card show() finds.
     */
    protected static final String INPUT_DO_CHANNEL_FILTER_PANEL_NAME =
          "ExternalInputsPatchPanel." + "inputDOChannelFilterPanel";
    protected static final String PATCHING_BUTTON_PANEL_NAME = "ExternalInputsPatchPanel." + "patchingButtonPanel";
    protected static final String REMOVE_BUTTON_PANEL_NAME = "ExternalInputsPatchPanel." + "removeButtonPanel";
    protected static final String INPUT_VIEW_PANEL_NAME = "ExternalInputsPatchPanel." + "inputViewPanel";
    protected static final String DIROP_AB_PANEL_NAME = "ExternalInputsPatchPanel." + "diropABPanel";
    protected static final String SRC_LABEL_NAME = "ExternalInputsPatchPanel." + "srcLabel";
    protected static final String LOCK_BUTTON_NAME = "ExternalInputsPatchPanel." + "lockButton";
    protected static final String EXT_INPUTS_FILTER_PANEL_NAME = "ExternalInputsPatchPanel." + "extInputsFilterPanel";
    protected static final String SRC_FILTER_PANEL_NAME = "ExternalInputsPatchPanel." + "srcFilterPanel";
    protected static final String DSP_LEGS_DIR_OP_LABEL_NAME = "ExternalInputsPatchPanel." + "dspLegsDirOPLabel";
    protected static final String FILTER_SOURCES_BUTTON_NAME = "ExternalInputsPatchPanel." + "filterSourcesButton";
    protected static final String INPUT_PORTS_LABEL_NAME = "ExternalInputsPatchPanel." + "inputPortsLabel";
    protected static final String SORT_PATCHBAY_INPUTS_BY_PORT_BUTTON_NAME =
          "ExternalInputsPatchPanel." + "sortPatchbayInputsByPortButton";

    /**
     * Widgets kept as fields because eventGenerated, configureInputPanel or the listeners change
     * their text, visibility or enabled state after construction; pure layout containers are kept
     * as locals instead.
     */
    private JPanel destTblPanel;
    private JPanel sourcesTypesPanel;
    private JPanel srcFilterPanel;
    private JPanel typesPanel;
    private JLabel inputPortsLabel;
    private JLabel destLabel;
    private JLabel srclabel;
    private JLabel extInpDspLabel;
    private JLabel dspLegsDirOPLabel;
    private JToggleButton sortPatchbayInputsByPortButton;
    private JButton sourcesBtn;
    private JButton filterSourcesButton;
    private JButton lockButton;
    private ChannelFilterPanel inputDOChannelFilterPanel;
    private ABFilterPanel diropABPanel;
    private PatchButtonPanel patchingButtonPanel;
    private RemoveButtonPanel removeButtonPanel;
    private JPanel extInputsFilterPanel;
    private ViewFilterPanel inputViewPanel;
    /**
     * Created in createRemovePanel during construction and used by setController, cleanup and
     * every button action to close its popup, so it is never null once the constructor has
     * returned.
     */
    private RemoveButtonPanelAdapter removeButtonPanelAdapter;

    private ExternalInputsPatchPanelControllerInterface controller;

    /**
     * Returns the same lazily created table that the sources scroll pane shows; fetchInputTable
     * builds it only on the first call.
     */
    public ConnectedDestinationsTable getInputTable() {
        return fetchInputTable();
    }

    /**
     * Returns the same lazily created table that the destinations scroll pane shows.
     */
    public AutoRendererTable getDestTable() {
        return fetchDestTable();
    }

    public JPanel getSourcesTypesPanel() {
        return sourcesTypesPanel;
    }

    /**
     * Passes the controller on to the remove-button adapter as well, so both parts of the panel
     * report to the same controller; call this before the panel is activated or receives user
     * input.
     */
    public void setController(ExternalInputsPatchPanelControllerInterface controller) {
        this.controller = controller;
        removeButtonPanelAdapter.setController(controller);
    }

    /**
     * Builds the full component tree first and then makes the panel visible, so nothing is shown
     * half-built.
     */
    public ExternalInputsPatchPanel() {
        inflateView();
        super.setVisible(true);
    }

    /**
     * Visual Initialisation
     */
    private void inflateView() {

        // Leading horizontal gap
        Component component = Box.createHorizontalStrut(5);
        // The strut is added before the layout is set; BoxLayout places children in the order they
        // were added, so this 5-pixel gap stays to the left of the main panel.
        add(component);

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        // Every section inside mainPanel is placed with SpringLayout offsets from the main panel's
        // edges, so the screen has a fixed geometry rather than one that stretches.
        JPanel mainPanel = new JPanel();
        SpringLayout springLayoutMainPanel = new SpringLayout();
        mainPanel.setLayout(springLayoutMainPanel);
        mainPanel.setSize(1975, 2000);
        add(mainPanel);

        JPanel sourcePanel = createSourcePanel(mainPanel);
        // The sources section spans x 5 to 550 and y 10 to 750 of the main panel.
        springLayoutMainPanel.putConstraint(SpringLayout.EAST, sourcePanel, 550, SpringLayout.WEST, mainPanel);
        springLayoutMainPanel.putConstraint(SpringLayout.WEST, sourcePanel, 5, SpringLayout.WEST, mainPanel);
        springLayoutMainPanel.putConstraint(SpringLayout.SOUTH, sourcePanel, 750, SpringLayout.NORTH, mainPanel);
        springLayoutMainPanel.putConstraint(SpringLayout.NORTH, sourcePanel, 10, SpringLayout.NORTH, mainPanel);

        JPanel destPanel = createDestinationPanel(mainPanel);
        // The destinations section starts 5 pixels to the right of the sources section (x 555 to
        // 1205) and reaches y 761, 11 pixels lower than the sources section.
        springLayoutMainPanel.putConstraint(SpringLayout.EAST, destPanel, 1205, SpringLayout.WEST, mainPanel);
        springLayoutMainPanel.putConstraint(SpringLayout.WEST, destPanel, 555, SpringLayout.WEST, mainPanel);
        springLayoutMainPanel.putConstraint(SpringLayout.SOUTH, destPanel, 761, SpringLayout.NORTH, mainPanel);
        springLayoutMainPanel.putConstraint(SpringLayout.NORTH, destPanel, 10, SpringLayout.NORTH, mainPanel);

        JPanel bottomPanel = createBottomPanel(mainPanel);
        // The bottom strip runs from x 5 to the right edge of the destinations section (1205), so
        // it is 1200 wide, and it is 139 pixels tall, hanging directly below the sources section.
        springLayoutMainPanel.putConstraint(SpringLayout.EAST, bottomPanel, 0, SpringLayout.EAST, destPanel);
        springLayoutMainPanel.putConstraint(SpringLayout.WEST, bottomPanel, 5, SpringLayout.WEST, mainPanel);
        springLayoutMainPanel.putConstraint(SpringLayout.SOUTH, bottomPanel, 139, SpringLayout.SOUTH, sourcePanel);
        springLayoutMainPanel.putConstraint(SpringLayout.NORTH, bottomPanel, 0, SpringLayout.SOUTH, sourcePanel);

        // Switches off rollover fade animation for every component of the look-and-feel widget
        // library, not only for this panel.
        FadeConfigurationManager.getInstance().disallowFades(FadeKind.ROLLOVER);
    }

    /**
     * Builds the left column: a bordered box holding a header row, a sub-header row and the
     * scrollable sources table stacked top to bottom, and adds it to mainPanel before returning
     * it.
     */
    private JPanel createSourcePanel(JPanel mainPanel) {

        JPanel sourcePanel = new JPanel();

        SpringLayout springLayout = new SpringLayout();
        sourcePanel.setLayout(springLayout);
        mainPanel.add(sourcePanel);

        JPanel sourcesTblPanel = new JPanel();
        sourcesTblPanel.setBorder(new LineBorder(Color.BLACK, 1, false));
        SpringLayout sourcesTblPanelSpringLayout = new SpringLayout();
        sourcesTblPanel.setLayout(sourcesTblPanelSpringLayout);
        sourcePanel.add(sourcesTblPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, sourcesTblPanel, 0, SpringLayout.SOUTH, sourcePanel);
        springLayout.putConstraint(SpringLayout.NORTH, sourcesTblPanel, 0, SpringLayout.NORTH, sourcePanel);
        springLayout.putConstraint(SpringLayout.EAST, sourcesTblPanel, 0, SpringLayout.EAST, sourcePanel);
        // The bordered box fills the source panel except for a 7-pixel inset on the left.
        springLayout.putConstraint(SpringLayout.WEST, sourcesTblPanel, 7, SpringLayout.WEST, sourcePanel);

        // The header row occupies y 1 to 52 inside the bordered box, 1 pixel in from the left edge
        // and flush with the right edge.
        JPanel sourcesTypesPanel = createSourcesHeader();
        sourcesTblPanelSpringLayout.putConstraint(SpringLayout.EAST,
                                                  sourcesTypesPanel,
                                                  0,
                                                  SpringLayout.EAST,
                                                  sourcesTblPanel);
        sourcesTblPanelSpringLayout.putConstraint(SpringLayout.WEST,
                                                  sourcesTypesPanel,
                                                  1,
                                                  SpringLayout.WEST,
                                                  sourcesTblPanel);
        sourcesTblPanelSpringLayout.putConstraint(SpringLayout.SOUTH, sourcesTypesPanel, 52,
                                                  SpringLayout.NORTH, sourcesTblPanel);
        sourcesTblPanelSpringLayout.putConstraint(SpringLayout.NORTH,
                                                  sourcesTypesPanel,
                                                  1,
                                                  SpringLayout.NORTH,
                                                  sourcesTblPanel);
        sourcesTblPanel.add(sourcesTypesPanel);

        // The sub-header row starts at y 52, where the header ends; its bottom edge is tied to the
        // top of the table panel below.
        JPanel typesPanel = createSourcesSubHeader();
        sourcesTblPanelSpringLayout.putConstraint(SpringLayout.EAST,
                                                  typesPanel,
                                                  0,
                                                  SpringLayout.EAST,
                                                  sourcesTblPanel);
        sourcesTblPanelSpringLayout.putConstraint(SpringLayout.WEST,
                                                  typesPanel,
                                                  1,
                                                  SpringLayout.WEST,
                                                  sourcesTblPanel);
        sourcesTblPanelSpringLayout.putConstraint(SpringLayout.NORTH, typesPanel, 52, SpringLayout.NORTH,
                                                  sourcesTblPanel);
        sourcesTblPanel.add(typesPanel);

        JPanel sourcesTablePanel = createSourcesTablePanel();
        // Anchoring the sub-header's south to the table's north keeps the two rows touching; with
        // the table starting at y 104 the sub-header is 52 pixels tall.
        sourcesTblPanelSpringLayout.putConstraint(SpringLayout.SOUTH,
                                                  typesPanel,
                                                  0,
                                                  SpringLayout.NORTH,
                                                  sourcesTablePanel);
        // The table panel spans y 104 to 738 of the bordered box and starts 1 pixel left of the
        // box's west edge.
        sourcesTblPanelSpringLayout.putConstraint(SpringLayout.SOUTH, sourcesTablePanel, 738,
                                                  SpringLayout.NORTH, sourcesTblPanel);
        sourcesTblPanelSpringLayout.putConstraint(SpringLayout.NORTH, sourcesTablePanel, 104,
                                                  SpringLayout.NORTH, sourcesTblPanel);
        sourcesTblPanelSpringLayout.putConstraint(SpringLayout.EAST,
                                                  sourcesTablePanel,
                                                  0,
                                                  SpringLayout.EAST,
                                                  sourcesTblPanel);
        sourcesTblPanelSpringLayout.putConstraint(SpringLayout.WEST,
                                                  sourcesTablePanel,
                                                  -1,
                                                  SpringLayout.WEST,
                                                  sourcesTblPanel);
        sourcesTblPanel.add(sourcesTablePanel);

        return sourcePanel;
    }

    /**
     * Builds the sub-header row and stores it in the typesPanel field; it holds the list-name
     * label plus the filter and sort buttons, which both start hidden until configureInputPanel
     * shows one for the current source.
     */
    private JPanel createSourcesSubHeader() {
        typesPanel = new JPanel();
        SpringLayout springLayoutTypes = new SpringLayout();
        typesPanel.setLayout(springLayoutTypes);
        typesPanel.setMaximumSize(new Dimension(470, 0));

        // INPUT PORTS label
        inputPortsLabel = new JLabel("");
        // The label starts empty; eventGenerated and configureInputPanel later fill it with a list
        // name, an "Insert Sends - ..." text or a "Direct Outputs - ..." text.
        inputPortsLabel.setName(INPUT_PORTS_LABEL_NAME);
        inputPortsLabel.setFont(new Font("", Font.BOLD, 14));
        // Placed at x 305 to 534, the same horizontal slot as the "Input Ports" label in the
        // header row above.
        springLayoutTypes.putConstraint(SpringLayout.EAST, inputPortsLabel, 534, SpringLayout.WEST, typesPanel);
        springLayoutTypes.putConstraint(SpringLayout.WEST, inputPortsLabel, 305, SpringLayout.WEST, typesPanel);
        springLayoutTypes.putConstraint(SpringLayout.SOUTH, inputPortsLabel, 49, SpringLayout.NORTH, typesPanel);
        springLayoutTypes.putConstraint(SpringLayout.NORTH, inputPortsLabel, 14, SpringLayout.NORTH, typesPanel);
        typesPanel.add(inputPortsLabel);

        // FILTER SOURCES button
        JButton filterButton = createFilterSourcesButton();
        // The filter button and the sort button share the same left-anchored slot (both start at x
        // 5); the filter button is 70 wide and the sort button 130 wide.
        springLayoutTypes.putConstraint(SpringLayout.SOUTH, filterButton, -4, SpringLayout.SOUTH, typesPanel);
        springLayoutTypes.putConstraint(SpringLayout.NORTH, filterButton, 6, SpringLayout.NORTH, typesPanel);
        springLayoutTypes.putConstraint(SpringLayout.EAST, filterButton, 75, SpringLayout.WEST, typesPanel);
        springLayoutTypes.putConstraint(SpringLayout.WEST, filterButton, 5, SpringLayout.WEST, typesPanel);
        typesPanel.add(filterButton);

        // SORT PATCHBAY INPUTS BY PORT
        JToggleButton sortPatchbayButton = createSortPatchbayInputsByPortButton();
        springLayoutTypes.putConstraint(SpringLayout.SOUTH, sortPatchbayButton, -4, SpringLayout.SOUTH, typesPanel);
        springLayoutTypes.putConstraint(SpringLayout.NORTH, sortPatchbayButton, 6, SpringLayout.NORTH, typesPanel);
        springLayoutTypes.putConstraint(SpringLayout.EAST, sortPatchbayButton, 135, SpringLayout.WEST, typesPanel);
        springLayoutTypes.putConstraint(SpringLayout.WEST, sortPatchbayButton, 5, SpringLayout.WEST, typesPanel);
        typesPanel.add(sortPatchbayButton);

        return typesPanel;
    }


    /**
     * Builds the header row and stores it in the sourcesTypesPanel field exposed by
     * getSourcesTypesPanel; it holds the Sources button, the hidden DSP-legs label and the
     * source-type label.
     */
    private JPanel createSourcesHeader() {
        sourcesTypesPanel = new JPanel();
        sourcesTypesPanel.setBorder(new CompoundBorder(new MatteBorder(0, 0, 1, 0, Color.black),
                                                       new EmptyBorder(0, 0, 0, 0)));
        SpringLayout sourcesTypesSpringLayout = new SpringLayout();
        sourcesTypesPanel.setLayout(sourcesTypesSpringLayout);
        // Preferred, maximum and minimum are all set to 470x40 so layouts that read these sizes
        // treat the row as fixed; the SpringLayout constraints in createSourcePanel still decide
        // its final bounds.
        sourcesTypesPanel.setPreferredSize(new Dimension(470, 40));
        sourcesTypesPanel.setMaximumSize(new Dimension(470, 40));
        sourcesTypesPanel.setMinimumSize(new Dimension(470, 40));

        // SOURCES button
        sourcesBtn = new JButton();
        sourcesBtn.setFont(new Font("", Font.BOLD, 14));
        sourcesBtn.setText("Sources");
        sourcesBtn.setRolloverEnabled(false);
        sourcesBtn.setFocusable(false);
        // Each button gets its own ActionListenerAdapter instance, but every instance picks its
        // action by comparing the event source with the button fields, so they all behave the
        // same.
        sourcesBtn.addActionListener(new ActionListenerAdapter());
        sourcesTypesPanel.add(sourcesBtn);
        sourcesTypesSpringLayout.putConstraint(SpringLayout.SOUTH,
                                               sourcesBtn,
                                               -4,
                                               SpringLayout.SOUTH,
                                               sourcesTypesPanel);
        sourcesTypesSpringLayout.putConstraint(SpringLayout.NORTH,
                                               sourcesBtn,
                                               6,
                                               SpringLayout.NORTH,
                                               sourcesTypesPanel);
        // The Sources button spans x 5 to 110 and leaves 4 pixels clear at the bottom and 6 at the
        // top of the 40-pixel row.
        sourcesTypesSpringLayout.putConstraint(SpringLayout.EAST, sourcesBtn, 110, SpringLayout.WEST,
                                               sourcesTypesPanel);
        sourcesTypesSpringLayout.putConstraint(SpringLayout.WEST,
                                               sourcesBtn,
                                               5,
                                               SpringLayout.WEST,
                                               sourcesTypesPanel);

        // DSP LEGS label
        dspLegsDirOPLabel = new JLabel();
        dspLegsDirOPLabel.setName(DSP_LEGS_DIR_OP_LABEL_NAME);
        // The text before the colon is the part eventGenerated keeps; each
        // DSP_LEGS_AVAILABLE_UPDATE replaces only what follows the colon with the current count.
        dspLegsDirOPLabel.setText("DSP legs available:0");
        // Hidden by default; configureInputPanel shows it only for a "Direct Outputs" source list.
        dspLegsDirOPLabel.setVisible(false);
        sourcesTypesPanel.add(dspLegsDirOPLabel);
        sourcesTypesSpringLayout.putConstraint(SpringLayout.SOUTH,
                                               dspLegsDirOPLabel,
                                               0,
                                               SpringLayout.SOUTH,
                                               sourcesTypesPanel);
        sourcesTypesSpringLayout.putConstraint(SpringLayout.NORTH,
                                               dspLegsDirOPLabel,
                                               0,
                                               SpringLayout.NORTH,
                                               sourcesTypesPanel);
        sourcesTypesSpringLayout.putConstraint(SpringLayout.EAST,
                                               dspLegsDirOPLabel,
                                               240,
                                               SpringLayout.WEST,
                                               sourcesTypesPanel);
        // Starts 5 pixels right of the Sources button (x 115) and ends at x 240.
        sourcesTypesSpringLayout.putConstraint(SpringLayout.WEST,
                                               dspLegsDirOPLabel,
                                               5,
                                               SpringLayout.EAST,
                                               sourcesBtn);

        // SOURCES label
        srclabel = new JLabel();
        srclabel.setName(SRC_LABEL_NAME);
        // Initial text matches the SrcType.INPUT_PORT case; configureInputPanel overwrites it for
        // each source type it recognises.
        srclabel.setText("Input Ports");
        srclabel.setFont(new Font("", Font.BOLD, 14));
        sourcesTypesPanel.add(srclabel);
        sourcesTypesSpringLayout.putConstraint(SpringLayout.SOUTH, srclabel, 0, SpringLayout.SOUTH,
                                               sourcesTypesPanel);
        sourcesTypesSpringLayout.putConstraint(SpringLayout.NORTH, srclabel, 0, SpringLayout.NORTH,
                                               sourcesTypesPanel);
        sourcesTypesSpringLayout.putConstraint(SpringLayout.EAST, srclabel, 520, SpringLayout.WEST,
                                               sourcesTypesPanel);
        sourcesTypesSpringLayout.putConstraint(SpringLayout.WEST, srclabel, 305, SpringLayout.WEST,
                                               sourcesTypesPanel);

        return sourcesTypesPanel;
    }

    /**
     * Wraps the sources table in a scroll pane inside a one-row GridLayout, so the scroll pane
     * always fills the table panel.
     */
    private JPanel createSourcesTablePanel() {

        JPanel sourcesTablePanel = new JPanel();
        GridLayout gl = new GridLayout(1, 0);
        gl.setHgap(1);
        sourcesTablePanel.setLayout(gl);

        JScrollPane scrollPane = new JScrollPane();
        GuiUtils.bigifyScrollBar(scrollPane);
        sourcesTablePanel.add(scrollPane);
        // fetchInputTable creates the table here during construction, so later code in this class
        // can use the inputTable field directly.
        scrollPane.setViewportView(fetchInputTable());

        return sourcesTablePanel;
    }

    /**
     * Button for filtering sources
     */
    private JButton createFilterSourcesButton() {
        // Starts hidden and with placeholder text; configureInputPanel relabels it "Select List"
        // or "Select Layer" according to the selected source list before showing it.
        filterSourcesButton = new JButton();

        filterSourcesButton.setName(FILTER_SOURCES_BUTTON_NAME);
        filterSourcesButton.setText("<HTML><CENTER>Filter Sources</CENTER></HTML>");
        filterSourcesButton.addActionListener(new ActionListenerAdapter());
        filterSourcesButton.setVisible(false);
        return filterSourcesButton;
    }

    /**
     * Creates the toggle for sorting patchbay inputs by port number; it is shown only for
     * SrcType.HP_OUTPUTS, and its selected state is passed to the controller on each click.
     */
    private JToggleButton createSortPatchbayInputsByPortButton() {
        sortPatchbayInputsByPortButton = new JToggleButton();

        sortPatchbayInputsByPortButton.setName(SORT_PATCHBAY_INPUTS_BY_PORT_BUTTON_NAME);
        sortPatchbayInputsByPortButton.setFocusable(false);
        // Preferred, minimum and maximum sizes are all set to 130x50 so size-respecting layouts
        // cannot stretch or shrink it.
        sortPatchbayInputsByPortButton.setPreferredSize(new Dimension(130, 50));
        sortPatchbayInputsByPortButton.setMinimumSize(new Dimension(130, 50));
        sortPatchbayInputsByPortButton.setMaximumSize(new Dimension(130, 50));
        sortPatchbayInputsByPortButton.setText("<HTML><CENTER>Sort by<BR>Patchbay number</CENTER></HTML>");
        sortPatchbayInputsByPortButton.setVisible(false);
        sortPatchbayInputsByPortButton.addActionListener(new ActionListenerAdapter());
        GuiUtils.setupButton(sortPatchbayInputsByPortButton);
        // Attached after setupButton so it applies to the button in its final configured state.
        SunBug4783068Fixer.attach(sortPatchbayInputsByPortButton);
        return sortPatchbayInputsByPortButton;
    }


    /**
     * Builds the right column: the scrollable destinations table, with a header and a sub-header
     * stacked above it and matched to its width.
     */
    private JPanel createDestinationPanel(JPanel mainPanel) {

        JPanel destPanel = new JPanel();
        destPanel.setBorder(new CompoundBorder(null, null));
        SpringLayout springLayoutDestinationPanel = new SpringLayout();
        destPanel.setLayout(springLayoutDestinationPanel);
        mainPanel.add(destPanel);

        // DESTINATION TABLE PANEL
        JPanel destTblPanel = createDestinationTablePanel();
        // The table panel is inset 5 pixels from the right and spans y 104 to 739, leaving the top
        // 104 pixels for the two header rows.
        springLayoutDestinationPanel.putConstraint(SpringLayout.EAST,
                                                   destTblPanel,
                                                   -5,
                                                   SpringLayout.EAST,
                                                   destPanel);
        springLayoutDestinationPanel.putConstraint(SpringLayout.WEST,
                                                   destTblPanel,
                                                   0,
                                                   SpringLayout.WEST,
                                                   destPanel);
        springLayoutDestinationPanel.putConstraint(SpringLayout.SOUTH, destTblPanel, 739,
                                                   SpringLayout.NORTH, destPanel);
        springLayoutDestinationPanel.putConstraint(SpringLayout.NORTH, destTblPanel, 104,
                                                   SpringLayout.NORTH, destPanel);
        destPanel.add(destTblPanel);

        // DESTINATIONS HEADER AND SUB-HEADER
        JPanel headerPanel = createDestinationsHeader();
        // The header row spans y 0 to 52 and takes its left and right edges from the table panel,
        // so it keeps the same width as the table.
        springLayoutDestinationPanel.putConstraint(SpringLayout.NORTH,
                                                   headerPanel,
                                                   0,
                                                   SpringLayout.NORTH,
                                                   destPanel);
        springLayoutDestinationPanel.putConstraint(SpringLayout.EAST,
                                                   headerPanel,
                                                   0,
                                                   SpringLayout.EAST,
                                                   destTblPanel);
        springLayoutDestinationPanel.putConstraint(SpringLayout.WEST,
                                                   headerPanel,
                                                   0,
                                                   SpringLayout.WEST,
                                                   destTblPanel);
        springLayoutDestinationPanel.putConstraint(SpringLayout.SOUTH, headerPanel, 52,
                                                   SpringLayout.NORTH, destPanel);
        destPanel.add(headerPanel);

        JPanel subHeaderPanel = createDestinationsSubHeader();
        // The sub-header sits directly under the header and ends 53 pixels below the header's
        // bottom edge, at y 105.
        springLayoutDestinationPanel.putConstraint(SpringLayout.NORTH,
                                                   subHeaderPanel,
                                                   0,
                                                   SpringLayout.SOUTH,
                                                   headerPanel);
        springLayoutDestinationPanel.putConstraint(SpringLayout.EAST,
                                                   subHeaderPanel,
                                                   0,
                                                   SpringLayout.EAST,
                                                   headerPanel);
        springLayoutDestinationPanel.putConstraint(SpringLayout.WEST,
                                                   subHeaderPanel,
                                                   0,
                                                   SpringLayout.WEST,
                                                   headerPanel);
        springLayoutDestinationPanel.putConstraint(SpringLayout.SOUTH, subHeaderPanel, 53,
                                                   SpringLayout.SOUTH, headerPanel);
        destPanel.add(subHeaderPanel);

        return destPanel;
    }

    /**
     * Stores the container in the destTblPanel field and fills it edge to edge with a scroll pane
     * showing the destinations table.
     */
    private JPanel createDestinationTablePanel() {
        destTblPanel = new JPanel();
        SpringLayout springLayout = new SpringLayout();
        destTblPanel.setLayout(springLayout);

        JPanel panelScrollable = new JPanel();
        panelScrollable.setLayout(new GridLayout(1, 0));

        JScrollPane scrollPanel = new JScrollPane();
        GuiUtils.bigifyScrollBar(scrollPanel);
        // The destinations table is created on this first call to fetchDestTable.
        scrollPanel.setViewportView(fetchDestTable());

        panelScrollable.add(scrollPanel);

        destTblPanel.add(panelScrollable);

        springLayout.putConstraint(SpringLayout.SOUTH, panelScrollable, 0, SpringLayout.SOUTH,
                                   destTblPanel);
        springLayout.putConstraint(SpringLayout.NORTH, panelScrollable, 0, SpringLayout.NORTH,
                                   destTblPanel);
        springLayout.putConstraint(SpringLayout.EAST, panelScrollable, 0, SpringLayout.EAST,
                                   destTblPanel);
        springLayout.putConstraint(SpringLayout.WEST, panelScrollable, 0, SpringLayout.WEST,
                                   destTblPanel);

        return destTblPanel;
    }

    /**
     * Builds the bordered sub-header that holds the DSP-legs count label for external inputs.
     */
    private JPanel createDestinationsSubHeader() {
        JPanel subHeaderPanel = new JPanel();

        subHeaderPanel.setBorder(new LineBorder(Color.black, 1, false));
        SpringLayout springLayoutSubHeader = new SpringLayout();
        subHeaderPanel.setLayout(springLayoutSubHeader);

        extInpDspLabel = new JLabel();
        // Only the text before the colon is kept when a DSP_LABEL_UPDATE arrives; the pool value
        // from the view state replaces the rest.
        extInpDspLabel.setText("DSP legs available:0");
        subHeaderPanel.add(extInpDspLabel);
        springLayoutSubHeader.putConstraint(SpringLayout.SOUTH, extInpDspLabel, 0, SpringLayout.SOUTH,
                                            subHeaderPanel);
        springLayoutSubHeader.putConstraint(SpringLayout.NORTH, extInpDspLabel, 0, SpringLayout.NORTH,
                                            subHeaderPanel);
        // The label spans x 5 to 160 and fills the full height of the sub-header.
        springLayoutSubHeader.putConstraint(SpringLayout.EAST,
                                            extInpDspLabel,
                                            160,
                                            SpringLayout.WEST,
                                            subHeaderPanel);
        springLayoutSubHeader.putConstraint(SpringLayout.WEST,
                                            extInpDspLabel,
                                            5,
                                            SpringLayout.WEST,
                                            subHeaderPanel);

        return subHeaderPanel;
    }

    /**
     * Builds the header row with a fixed "Destinations" title on the left and a second bold label
     * at x 360 to 638; the matte border draws every edge except the bottom, where the bordered
     * sub-header begins.
     */
    private JPanel createDestinationsHeader() {
        JPanel headerPanel = new JPanel();
        headerPanel.setBorder(new MatteBorder(1, 1, 0, 1, Color.black));
        SpringLayout springLayoutHeader = new SpringLayout();
        headerPanel.setLayout(springLayoutHeader);

        JLabel destinationsLabel = new JLabel();
        destinationsLabel.setFont(new Font("", Font.BOLD, 14));
        destinationsLabel.setText("Destinations");
        headerPanel.add(destinationsLabel);
        springLayoutHeader.putConstraint(SpringLayout.NORTH, destinationsLabel, 0, SpringLayout.NORTH,
                                         headerPanel);
        springLayoutHeader.putConstraint(SpringLayout.SOUTH, destinationsLabel, 0, SpringLayout.SOUTH,
                                         headerPanel);
        springLayoutHeader.putConstraint(SpringLayout.EAST, destinationsLabel, 100, SpringLayout.WEST,
                                         headerPanel);
        springLayoutHeader.putConstraint(SpringLayout.WEST, destinationsLabel, 5, SpringLayout.WEST,
                                         headerPanel);

        destLabel = new JLabel();
        destLabel.setFont(new Font("", Font.BOLD, 14));
        destLabel.setText("Monitor Sels & Meters External Inputs");
        headerPanel.add(destLabel);
        springLayoutHeader.putConstraint(SpringLayout.SOUTH, destLabel, 0, SpringLayout.SOUTH,
                                         headerPanel);
        springLayoutHeader.putConstraint(SpringLayout.NORTH, destLabel, 0, SpringLayout.NORTH,
                                         headerPanel);
        springLayoutHeader.putConstraint(SpringLayout.EAST, destLabel, 638, SpringLayout.WEST,
                                         headerPanel);
        springLayoutHeader.putConstraint(SpringLayout.WEST, destLabel, 360, SpringLayout.WEST,
                                         headerPanel);

        return headerPanel;
    }

    /**
     * Creates the remove-button panel together with its adapter, passing a fixed point and size to
     * the adapter; the adapter is kept in a field so setController, cleanup and button actions can
     * reach it.
     */
    private RemoveButtonPanel createRemovePanel() {
        removeButtonPanelAdapter = new RemoveButtonPanelAdapter(new Point(83, 732),
                                                                new Dimension(761, 200));
        removeButtonPanel = new RemoveButtonPanel(removeButtonPanelAdapter);
        removeButtonPanel.setName(REMOVE_BUTTON_PANEL_NAME);

        return removeButtonPanel;
    }

    /**
     * Builds the bottom strip; the order of creation matters because the remove panel's
     * constraints refer to srcFilterPanel and patchingButtonPanel, which therefore have to exist
     * before those constraints are set.
     */
    private JPanel createBottomPanel(JPanel mainPanel) {
        JPanel bottomPanel = new JPanel();
        SpringLayout springLayout = new SpringLayout();
        bottomPanel.setLayout(springLayout);
        mainPanel.add(bottomPanel);

        // REMOVE PANEL
        final JPanel removePanel = createRemovePanel();

        // SRC FILTER PANEL
        srcFilterPanel = new JPanel();

        // PATCHING BUTTON PANEL
        patchingButtonPanel = new PatchButtonPanel(new PatchButtonPanelAdapter());

        // Layout Remove button panel relative to other components
        springLayout.putConstraint(SpringLayout.NORTH, removePanel, 16, SpringLayout.NORTH, bottomPanel);
        // The remove panel's horizontal edges are tied to its neighbours: west 5 pixels past the
        // source filter panel's east edge, east 5 pixels past the patching panel's west edge.
        springLayout.putConstraint(SpringLayout.SOUTH, removePanel, 125, SpringLayout.NORTH, bottomPanel);

        springLayout.putConstraint(SpringLayout.WEST, removePanel, 5, SpringLayout.EAST, srcFilterPanel);
        springLayout.putConstraint(SpringLayout.EAST, removePanel, 5, SpringLayout.WEST, patchingButtonPanel);
        bottomPanel.add(removePanel);

        // Layout patching button panel relative to other components
        patchingButtonPanel.setName(PATCHING_BUTTON_PANEL_NAME);
        springLayout.putConstraint(SpringLayout.NORTH, patchingButtonPanel, 16, SpringLayout.NORTH,
                                   bottomPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, patchingButtonPanel, 125, SpringLayout.NORTH,
                                   bottomPanel);
        // The patching buttons occupy x 520 to 740 and y 16 to 125 of the bottom strip.
        springLayout.putConstraint(SpringLayout.WEST, patchingButtonPanel, 520, SpringLayout.WEST,
                                   bottomPanel);
        springLayout.putConstraint(SpringLayout.EAST, patchingButtonPanel, 740, SpringLayout.WEST,
                                   bottomPanel);
        bottomPanel.add(patchingButtonPanel);

        // Layout Input Direct Out Channel Width component
        inputDOChannelFilterPanel = new ChannelFilterPanel(new ChannelFilterPanelAdapter());
        inputDOChannelFilterPanel.setName(INPUT_DO_CHANNEL_FILTER_PANEL_NAME);
        springLayout.putConstraint(SpringLayout.NORTH, inputDOChannelFilterPanel, 16,
                                   SpringLayout.NORTH, bottomPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, inputDOChannelFilterPanel, 126,
                                   SpringLayout.NORTH, bottomPanel);
        // The channel-width filter occupies x 10 to 160 and y 16 to 126.
        springLayout.putConstraint(SpringLayout.WEST, inputDOChannelFilterPanel, 10, SpringLayout.WEST,
                                   bottomPanel);
        springLayout.putConstraint(SpringLayout.EAST, inputDOChannelFilterPanel, 160, SpringLayout.WEST,
                                   bottomPanel);

        bottomPanel.add(inputDOChannelFilterPanel);

        // Layout Src filter Panel
        srcFilterPanel.setName(SRC_FILTER_PANEL_NAME);
        // A CardLayout lets the same slot show either the direct-output AB panel or the input view
        // panel; configureInputPanel picks a card by component name.
        srcFilterPanel.setLayout(new CardLayout());
        springLayout.putConstraint(SpringLayout.NORTH, srcFilterPanel, 16, SpringLayout.NORTH, bottomPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, srcFilterPanel, 0, SpringLayout.SOUTH,
                                   inputDOChannelFilterPanel);
        // The card slot starts 10 pixels right of the channel filter (x 170) and is 200 wide (to x
        // 370), with its bottom aligned to the channel filter.
        springLayout.putConstraint(SpringLayout.WEST, srcFilterPanel, 10, SpringLayout.EAST,
                                   inputDOChannelFilterPanel);
        springLayout.putConstraint(SpringLayout.EAST, srcFilterPanel, 210, SpringLayout.EAST,
                                   inputDOChannelFilterPanel);
        bottomPanel.add(srcFilterPanel);

        // DIR-OP AB PANEL
        diropABPanel = new ABFilterPanel(new ABFilterPanelAdapter());
        diropABPanel.setName(DIROP_AB_PANEL_NAME);
        // The component name doubles as the card key, so setName must come before add for show()
        // to find this card.
        srcFilterPanel.add(diropABPanel, diropABPanel.getName());

        // INPUT VIEW PANEL
        inputViewPanel = new ViewFilterPanel(new ViewFilterPanelAdapter());
        inputViewPanel.setName(INPUT_VIEW_PANEL_NAME);
        srcFilterPanel.add(inputViewPanel, inputViewPanel.getName());

        // LOCK BUTTON
        lockButton = new JButton();
        lockButton.setName(LOCK_BUTTON_NAME);
        lockButton.setText("<html><font color=blue><b>Lock</b></font></html>");
        lockButton.setFocusable(false);
        lockButton.setRequestFocusEnabled(false);
        lockButton.addActionListener(new ActionListenerAdapter());
        springLayout.putConstraint(SpringLayout.NORTH, lockButton, 0, SpringLayout.NORTH,
                                   patchingButtonPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, lockButton, 0, SpringLayout.SOUTH,
                                   patchingButtonPanel);
        // With the bottom strip 1200 wide, the lock button spans x 1100 to 1180 and takes its top
        // and bottom from the patching panel.
        springLayout.putConstraint(SpringLayout.EAST, lockButton, -20, SpringLayout.EAST, bottomPanel);
        springLayout.putConstraint(SpringLayout.WEST, lockButton, 1100, SpringLayout.WEST, bottomPanel);
        bottomPanel.add(lockButton);

        // EXT INPUTS FILTER PANEL
        extInputsFilterPanel = new ExternalInputsFilterPanel(new ExternalInputsFilterPanelAdapter());
        extInputsFilterPanel.setName(EXT_INPUTS_FILTER_PANEL_NAME);
        springLayout.putConstraint(SpringLayout.NORTH, extInputsFilterPanel, 16, SpringLayout.NORTH,
                                   bottomPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, extInputsFilterPanel, 0, SpringLayout.SOUTH,
                                   patchingButtonPanel);
        // Positioned relative to the lock button: for a lock button ending at x 1180, this panel
        // runs from 940 to 1090, 10 pixels short of the button's west edge at 1100.
        springLayout.putConstraint(SpringLayout.EAST, extInputsFilterPanel, -10, SpringLayout.WEST,
                                   lockButton);
        springLayout.putConstraint(SpringLayout.WEST, extInputsFilterPanel, -240, SpringLayout.EAST,
                                   lockButton);
        bottomPanel.add(extInputsFilterPanel);

        return bottomPanel;
    }

    /**
     * Delegates entirely to the controller, so setController must have been called first.
     */
    @Override
    public void activate() {
        controller.activate();
    }

    /**
     * Lets the controller clean up first, then closes any popup the remove-button adapter still
     * has open.
     */
    @Override
    public void cleanup() {
        controller.cleanup();
        removeButtonPanelAdapter.disposePopup();
    }

    /**
     * Lazily creates the destinations table on first use and returns the same instance afterwards;
     * the constructor makes the first call, through createDestinationTablePanel.
     */
    private AutoRendererTable fetchDestTable() {
        if (destTable == null) {
            destTable = new AutoRendererTable();

            destTable.setShowGrid(true);
            // Columns are resized to fill the width, and the table fills the viewport height even
            // when it has few rows.
            destTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            destTable.setFillsViewportHeight(true);
            destTable.setRowSelectionAllowed(true);
            destTable.setColumnSelectionAllowed(true);

            // Button cells are drawn by a JTableButtonRenderer wrapping the default renderer
            TableCellRenderer defaultRenderer = destTable.getDefaultRenderer(JButton.class);
            destTable.setDefaultRenderer(JButton.class, new JTableButtonRenderer(defaultRenderer));
            // Only one contiguous run of rows can be selected at a time.
            destTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            // Column selection changes are reported through the column model listener, and row
            // selection changes through the list selection listener; both end up in the
            // controller.
            destTable.getColumnModel().addColumnModelListener(new TableColumnModelListenerAdapter());
            destTable.getSelectionModel().addListSelectionListener(new ListSelectionListenerAdapter());

            //this to prevent the focus changing automatically
            destTable.setAutoRequestFocusWhenUpdated(false);
            // Also disables rollover fades for this table itself, on top of the global rollover
            // setting made in inflateView.
            FadeConfigurationManager.getInstance().disallowFades(FadeKind.ROLLOVER, destTable);
        }

        return destTable;
    }


    /**
     * Lazily creates the sources table on first use and returns the same instance afterwards;
     * configureInputPanel relies on the constructor having already created it.
     */
    private ConnectedDestinationsTable fetchInputTable() {

        if (inputTable == null) {
            inputTable = new ConnectedDestinationsTable();

            inputTable.setRowHeight(25);
            // Any mouse press on the table is reported to the controller without its coordinates.
            inputTable.addMouseListener(new MouseListenerAdapter());
            inputTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            inputTable.setAutoCreateColumnsFromModel(true);
            inputTable.setColumnSelectionAllowed(true);
            inputTable.setRowSelectionAllowed(true);
            inputTable.getTableHeader().setUI(new WelveviaSubstanceTableHeaderUI());
            // Both the row and the column selection models report to the controller, so selecting
            // a single cell in either direction triggers tableSelectionChanged.
            inputTable.getSelectionModel().addListSelectionListener(new ListSelectionListenerAdapter());
            inputTable.getColumnModel().getSelectionModel().addListSelectionListener(new ListSelectionListenerAdapter());

            inputTable.setAutoRequestFocusWhenUpdated(false);
        }

        return inputTable;
    }


    /**
     * Builds "Insert Sends - " followed by the list name, falling back to "Default List" when the
     * name is null; for a name "Studio A" the label reads "Insert Sends - Studio A".
     */
    private void setInsertLabel(ExternalInputsPatchPanelViewState viewState) {
        String insertSendsLabel = "Insert Sends - ";
        insertSendsLabel += (viewState.getInsertSendListName() == null)
                            ? "Default List" : viewState.getInsertSendListName();
        inputPortsLabel.setText(insertSendsLabel);
    }

    /**
     * Shares inputPortsLabel with setInsertLabel and setIoListName; whichever of them runs last
     * decides the text.
     */
    private void refreshDirOpChannelLabel(ExternalInputsPatchPanelViewState viewState) {
        inputPortsLabel.setText("Direct Outputs - " + viewState.getDoLayerDescription());
    }

    /**
     * Brings the direct-output controls in line with the view state: the sub-layer button is
     * selected only while the B layer is on, the AB panel's content is shown or hidden to match,
     * and the channel width button is always selected.
     */
    private void refreshDirOpChannelButtons(ExternalInputsPatchPanelViewState viewState) {
        // Select the direct output sub-layer button
        if (!viewState.isBLayerOff()) {
            diropABPanel.selectSubLayer(viewState.getDoSubLayer());
        }

        boolean showContent = !viewState.isBLayerOff();
        if (showContent) {
            diropABPanel.showContent();
        }
        else {
            diropABPanel.hideContent();
        }

        // Select the Channel Width button
        inputDOChannelFilterPanel.selectChannelWidth(viewState.getDoWidth());
    }

    /**
     * Reads the current selection straight from the view filter panel instead of from any stored
     * state.
     */
    protected DeskConstants.IOView getSelectedInputView() {
        return inputViewPanel.getSelectedView();
    }

    /**
     * Applies the chosen source type and list to the sources column by first hiding every optional
     * control and then showing only those the current source needs, so nothing stays visible from
     * an earlier selection.
     */
    private void configureInputPanel(ExternalInputsPatchPanelViewState viewState) {
        Object source = viewState.getSourceType();
        String sourceListName = viewState.getSelectedSourceListName();

        // Set default header size
        inputTable.getTableHeader().setPreferredSize(DEFAULT_INPUT_TABLE_HEADER_SIZE);

        // Set everything in this panel to not visible before showing the components that are required
        sortPatchbayInputsByPortButton.setVisible(false);
        srcFilterPanel.setVisible(false);
        dspLegsDirOPLabel.setVisible(false);
        inputDOChannelFilterPanel.setVisible(false);
        filterSourcesButton.setVisible(false);
        // Source types are compared by identity; a type matching none of the four branches leaves
        // srclabel unchanged and the card panel hidden.
        if (source == SrcType.INPUT_PORT) {
            srclabel.setText("Input Ports");
            srcFilterPanel.setVisible(true);
            ((CardLayout)srcFilterPanel.getLayout()).show(srcFilterPanel, inputViewPanel.getName());
        }
        else if (source == SrcType.DESK_OUTPUT) {
            srclabel.setText("Desk Outputs");
        }
        else if (source == SrcType.INPUT_PORT_ALIAS) {
            srclabel.setText("Input Ports Alias");
            srcFilterPanel.setVisible(true);
            ((CardLayout)srcFilterPanel.getLayout()).show(srcFilterPanel, inputViewPanel.getName());
        }
        else if (source == SrcType.HP_OUTPUTS) {
            // Only this source type shows the sort toggle, and its selected state is restored from
            // the view state rather than kept from the last click.
            srclabel.setText("Hydra Patchbay Outputs");
            sortPatchbayInputsByPortButton.setVisible(true);
            sortPatchbayInputsByPortButton.setSelected(viewState.isSortInputByPortButtonEnabled());
            srcFilterPanel.setVisible(true);
            ((CardLayout)srcFilterPanel.getLayout()).show(srcFilterPanel, inputViewPanel.getName());
        }

        // List-name checks run after the source-type branch and can override it; "Insert Sends" is
        // tested first, so a name containing both phrases is treated as an insert list.
        if (StringUtils.isNotEmpty(sourceListName)) {
            if (sourceListName.contains("Insert Sends")) {
                filterSourcesButton.setVisible(true);
                filterSourcesButton.setText("<HTML><CENTER>Select List</CENTER></HTML>");
                setInsertLabel(viewState);
            }
            else if (sourceListName.contains("Direct Outputs")) {
                // Set Table Header Size
                inputTable.getTableHeader().setPreferredSize(DIRECT_OUTPUT_TABLE_HEADER_SIZE);
                filterSourcesButton.setVisible(true);
                filterSourcesButton.setText("<HTML><CENTER>Select Layer</CENTER></HTML>");
                dspLegsDirOPLabel.setVisible(true);
                srcFilterPanel.setVisible(true);
                ((CardLayout)srcFilterPanel.getLayout()).show(srcFilterPanel, diropABPanel.getName());
                inputDOChannelFilterPanel.setVisible(true);
                refreshDirOpChannelButtons(viewState);
                refreshDirOpChannelLabel(viewState);
            }
        }
    }

    /**
     * Dispatches each controller event by identity against the known event types; every branch
     * except the last casts the closure to the view state, so the closure must have that type for
     * those events.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType == ExternalInputsPatchPanelControllerInterface.INIT_PANELS_UPDATE) {
            ExternalInputsPatchPanelViewState viewState = (ExternalInputsPatchPanelViewState)closure;
            updateRemoveConnectedDestinationsButton(viewState);
        }
        else if (eventType == ExternalInputsPatchPanelControllerInterface.DSP_LABEL_UPDATE) {
            ExternalInputsPatchPanelViewState viewState = (ExternalInputsPatchPanelViewState)closure;
            // Keeps the text up to the first colon and appends the pool value: "DSP legs
            // available:0" with a pool of 12 becomes "DSP legs available:12", and later updates
            // replace only the number.
            extInpDspLabel.setText(StringUtils.substringBefore(extInpDspLabel.getText(), ":") + ":"
                                   + viewState.getExtInpPool());
        }
        else if (eventType == ExternalInputsPatchPanelControllerInterface.INSERTS_UPDATE) {
            ExternalInputsPatchPanelViewState viewState = (ExternalInputsPatchPanelViewState)closure;
            setInsertLabel(viewState);
        }
        else if (eventType == ExternalInputsPatchPanelControllerInterface.INPUT_PORTS_LABEL_UPDATE) {
            ExternalInputsPatchPanelViewState viewState = (ExternalInputsPatchPanelViewState)closure;
            setIoListName(viewState);
        }
        else if (eventType == ExternalInputsPatchPanelControllerInterface.DSP_LEGS_AVAILABLE_UPDATE) {
            ExternalInputsPatchPanelViewState viewState = (ExternalInputsPatchPanelViewState)closure;
            // Same prefix-keeping scheme, but with a space after the colon: "DSP legs available:0"
            // with 5 legs becomes "DSP legs available: 5".
            dspLegsDirOPLabel.setText(StringUtils.substringBefore(dspLegsDirOPLabel.getText(), ":") + ": "
                                      + viewState.getResourceDirOPAvailableDSPLegs());
        }
        else if (eventType == ExternalInputsPatchPanelControllerInterface.CHANNEL_LABELS_UPDATE) {
            ExternalInputsPatchPanelViewState viewState = (ExternalInputsPatchPanelViewState)closure;
            refreshDirOpChannelLabel(viewState);
        }
        else if (eventType == ExternalInputsPatchPanelControllerInterface.CHANNEL_BUTTONS_UPDATE) {
            ExternalInputsPatchPanelViewState viewState = (ExternalInputsPatchPanelViewState)closure;
            refreshDirOpChannelButtons(viewState);
        }
        else if (eventType == ExternalInputsPatchPanelControllerInterface.PATCHING_BUTTONS_UPDATE) {
            ExternalInputsPatchPanelViewState viewState = (ExternalInputsPatchPanelViewState)closure;
            // Each of the three patching buttons is enabled separately from its own view-state
            // flag.
            patchingButtonPanel.getPatchButton().setEnabled(viewState.isPatchButtonEnabled());
            patchingButtonPanel.getRemoveButton().setEnabled(viewState.isRemoveButtonEnabled());
            patchingButtonPanel.getMoveFromButton().setEnabled(viewState.isMoveFromButtonEnabled());
        }
        else if (eventType == ExternalInputsPatchPanelControllerInterface.TOGGLE_MOVING_UPDATE) {
            ExternalInputsPatchPanelViewState viewState = (ExternalInputsPatchPanelViewState)closure;
            // While a move is in progress Patch is disabled, Remove turns into "Cancel" and "Move
            // From" turns into "Move To"; when the move ends, all three return to their normal
            // form.
            patchingButtonPanel.getPatchButton().setEnabled(!viewState.isMoving());
            patchingButtonPanel.getRemoveButton().setText(
                  viewState.isMoving() ? "<HTML><CENTER>Cancel<BR> </CENTER></HTML>"
                        : "<HTML><CENTER>Remove</CENTER></HTML>");
            patchingButtonPanel.getMoveFromButton().setText(
                  viewState.isMoving() ? "<HTML><CENTER>Move<P>To<BR><BR> </CENTER></HTML>"
                        : "<HTML><CENTER>Move<P>From <BR><BR> </CENTER></HTML>");
        }
        else if (eventType == ExternalInputsPatchPanelControllerInterface.PATCH_SOURCE_UPDATE) {
            ExternalInputsPatchPanelViewState viewState = (ExternalInputsPatchPanelViewState)closure;
            configureInputPanel(viewState);
        }
        else if (eventType == ExternalInputsPatchPanelControllerInterface.REMOVE_CONN_DEST_BUTTONS_UPDATE) {
            ExternalInputsPatchPanelViewState viewState = (ExternalInputsPatchPanelViewState)closure;
            updateRemoveConnectedDestinationsButton(viewState);
        }
        else if (eventType == ExternalInputsPatchPanelControllerInterface.INPUT_VIEW_UPDATED) {
            // Nothing to do for this event
        }
    }

    /**
     * Enables or disables only the button in the remove-button panel, not the Remove button in the
     * patching panel.
     */
    private void updateRemoveConnectedDestinationsButton(ExternalInputsPatchPanelViewState viewState) {
        removeButtonPanel.getRemoveButton().setEnabled(viewState.isRemoveConnDestButtonEnabled());
    }

    private void setIoListName(ExternalInputsPatchPanelViewState viewState) {
        inputPortsLabel.setText(viewState.getIoListName());
    }

    /**
     * Creates a bold 24-point header label reading "DESTINATIONS" or "SOURCES"; after normal
     * painting, the overridden paint method draws the text again at x 10 with its baseline one
     * font ascent down from the top.
     */
    public JLabel createHeaderLabel(boolean destination) {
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
        // The text is "DESTINATIONS" for a destination header and "SOURCES" otherwise.
        label.setText(destination ? "DESTINATIONS" : "SOURCES");
        return label;
    }

    /**
     * Only the technician role changes anything: when enabled, the lock button is active with blue
     * bold text; otherwise it is disabled with plain text.
     */
    @Override
    public void enableAccess(AccessRole role) {
        if (role.equals(AccessRole.TECHNICIAN)) {
            lockButton.setEnabled(role.isEnabled());
            lockButton.setText(
                  role.isEnabled() ? "<html><font color=blue><b>Lock</b></font></html>" : "Lock");
        }
    }

    /**
     * Lists the technician role as the only one this panel handles, matching the single role
     * checked in enableAccess.
     */
    @Override
    public EnumSet<AccessRole> roleHandled() {
        return EnumSet.of(AccessRole.TECHNICIAN);
    }

    /**
     * Tells the controller about each press on the sources table; the event itself is not passed
     * on.
     */
    private class MouseListenerAdapter extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            controller.mousePressed();
        }
    }


    /**
     * Ignores intermediate events while a column drag-selection is still changing and reports only
     * the settled selection.
     */
    private class TableColumnModelListenerAdapter extends
                                                  com.welvevia.panel.gui.table.TableColumnModelListenerAdapter {

        @Override
        public void columnSelectionChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
                controller.columnSelectionChangedAction(e);
            }
        }
    }

    /**
     * Passes the chosen sub-layer to the controller; the AB panel's visible selection is updated
     * later, when the controller sends back CHANNEL_BUTTONS_UPDATE or PATCH_SOURCE_UPDATE.
     */
    private class ABFilterPanelAdapter implements ABFilter.ABFilterListener {

        @Override
        public void subLayerSelected(ABFilter source, DeskConstants.SublayerFilterTypes subLayer) {
            controller.subLayerSelectedAction(subLayer);
        }
    }


    /**
     * Passes the chosen channel width to the controller; the shown selection is refreshed through
     * refreshDirOpChannelButtons when the controller responds.
     */
    private class ChannelFilterPanelAdapter implements ChannelFilter.ChannelFilterListener {

        @Override
        public void channelWidthSelected(ChannelFilter source, DeskConstants.ChannelFilterTypes channelFilterType) {
            controller.chWidthAction(channelFilterType);
        }
    }


    /**
     * Maps the three patching buttons one to one onto controller actions; what Remove and Move
     * From mean during a move is decided by the controller, as only their labels change here.
     */
    private class PatchButtonPanelAdapter implements PatchButtonPanelInterface.PatchButtonPanelListener {

        @Override
        public void patchActionPerformed() {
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

    /**
     * Forwards the chosen format to the controller as a format action.
     */
    private class ExternalInputsFilterPanelAdapter implements ExternalInputsFilter.ExternalInputsFilterListener {

        @Override
        public void widthSelected(ExternalInputsFilter source, DeskConstants.Format format) {
            controller.formatAction(format);
        }
    }

    /**
     * Tells the controller first and then marks the chosen view in the panel, so the view filter
     * shows the new choice without waiting for a controller event.
     */
    private class ViewFilterPanelAdapter implements ViewFilter.ViewFilterListener {

        @Override
        public void viewSelected(ViewFilter source, DeskConstants.IOView viewType) {
            controller.viewAction(viewType);
            inputViewPanel.selectView(viewType);
        }
    }


    /**
     * Shared by the sources table's row and column selection models and the destinations table's
     * row selection model; it works out which table changed by comparing the event source with
     * each model.
     */
    private class ListSelectionListenerAdapter implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
                AutoWidthTable sourceTable = null;
                // The sources table is checked first, so the destinations table is only looked at
                // when the event did not come from the sources table; an event from neither leaves
                // sourceTable null, and the controller receives null.
                if (e.getSource() == inputTable.getSelectionModel() ||
                    e.getSource() == inputTable.getColumnModel().getSelectionModel()) {
                    sourceTable = inputTable;
                }
                else if (e.getSource() == destTable.getSelectionModel()) {
                    sourceTable = destTable;
                }

                controller.tableSelectionChanged(sourceTable);
            }
        }
    }


    /**
     * Any button press first closes the remove-button adapter's popup and then runs the controller
     * action for the button that fired, found by identity against the button fields.
     */
    private class ActionListenerAdapter implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            removeButtonPanelAdapter.disposePopup();
            if (e.getSource() == sourcesBtn) {
                controller.srcListSelAction();
            }
            else if (e.getSource() == filterSourcesButton) {
                // Passes this panel and the button itself, so the controller has both the screen
                // and the button that was pressed.
                controller.filterSrcAction(ExternalInputsPatchPanel.this, filterSourcesButton);
            }
            else if (e.getSource() == lockButton) {
                controller.lockAction();
            }
            else if (e.getSource() == sortPatchbayInputsByPortButton) {
                // Sends the toggle's state after the click, so true means sorting by port is now
                // on.
                controller.sortInputByPortAction(sortPatchbayInputsByPortButton.isSelected());
            }
        }
    }
}
