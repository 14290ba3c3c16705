/*
 * Builds a Swing patching screen with a bordered source table on the left, a bordered destination
 * table on the right and a strip of filter and action controls beneath both, and forwards user
 * gestures to an InputPatchPanelControllerInterface. The constructor first creates both tables
 * through lazy fetch methods, then assembles nested SpringLayout panels at fixed pixel offsets;
 * setController must follow before any listener fires, because the adapters call controller
 * without a null check. The controller reports changes back through eventGenerated, which casts
 * the closure to InputPatchPanelViewState and updates labels, enabled states and which CardLayout
 * card or filter panel is visible. The inner adapter classes each serve two or more widgets and
 * route an event by comparing its source to this panel's own fields.
 */
package com.welvevia.consolepc.io;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.consolepc.inserts.view.ABFilter;
import com.welvevia.consolepc.inserts.view.ABFilterPanel;
import com.welvevia.consolepc.inserts.view.ChannelFilter;
import com.welvevia.consolepc.inserts.view.ChannelFilterPanel;
import com.welvevia.consolepc.inserts.view.PatchButtonPanel;
import com.welvevia.consolepc.inserts.view.PatchButtonPanelInterface;
import com.welvevia.consolepc.inserts.view.RemoveButtonPanel;
import com.welvevia.consolepc.io.renderer.AutoRendererTable;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsTable;
import com.welvevia.consolepc.io.view.Input12Filter;
import com.welvevia.consolepc.io.view.Input12FilterPanel;
import com.welvevia.consolepc.io.view.LockFilter;
import com.welvevia.consolepc.io.view.LockFilterPanel;
import com.welvevia.consolepc.io.view.ViewFilter;
import com.welvevia.consolepc.io.view.ViewFilterPanel;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;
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
import java.util.Arrays;
import java.util.EnumSet;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jvnet.lafwidget.animation.FadeConfigurationManager;
import org.jvnet.lafwidget.animation.FadeKind;

public class InputPatchPanel extends AbstractInputPatchPanel {
    // BEGIN UI_MANAGER_NAME SECTION
    static final String SORT_OUTPUT_BY_PORT_BUTTON_NAME = "InputPatchPanel.sortOutputByPortButton";
    static final String LAYER_BUTTON_NAME = "InputPatchPanel.layerButton";
    static final String INPUT_12_PANEL_NAME = "InputPatchPanel.input12Panel";
    static final String LOCK_ISOLATE_PANEL_NAME = "InputPatchPanel.lockIsolatePanel";
    static final String DESTINATION_FILTER_PANEL_NAME = "InputPatchPanel.destinationFilterPanel";
    static final String CHANNEL_FILTER_NAME = "InputPatchPanel.channelFilter";
    static final String DESTINATION_AB_OUTPUT_FILTER_PANEL_NAME = "InputPatchPanel.destinationABOutputFilterPanel";
    static final String DESTINATION_AB_PANEL_NAME = "InputPatchPanel.destinationABPanel";
    static final String OUTPUT_FILTER_NAME = "InputPatchPanel.outputFilter";
    static final String DIROP_AB_PANEL_NAME = "InputPatchPanel.diropABPanel";
    static final String DO_CHANNEL_FILTER_PANEL_NAME = "InputPatchPanel.doChannelFilterPanel";
    static final String FILTER_SOURCES_BUTTON_NAME = "InputPatchPanel.filterSourcesButton";
    static final String INPUT_VIEW_PANEL_NAME = "InputPatchPanel.inputViewPanel";
    static final String INPUT_VIEW_DIR_OP_AB_PANEL_NAME = "InputPatchPanel.inputViewDirOpABPanel";
    static final String PATCHING_BUTTON_PANEL_NAME = "InputPatchPanel.patchingButtonPanel";
    static final String REMOVE_BUTTON_PANEL_NAME = "InputPatchPanel.removeButtonPanel";
    static final String SORT_INPUT_BY_PORT_BUTTON_NAME = "InputPatchPanel.sortInputByPortButton";
    // END UI_MANAGER_NAME SECTION
    private static GuiUtils guiUtils = new GuiUtils();

    /**
     * Replaces the helper shared by every instance. Because bigifyScrollBar, setupButton and
     * setComponentSize run only while the constructor builds the layout, a replacement affects
     * only panels constructed afterwards; passing null turns those three helpers into no-ops
     * through their null checks.
     */
    static void setGuiUtils(GuiUtils guiUtils) {
        InputPatchPanel.guiUtils = guiUtils;
    }

    /**
     * Loaded once when the class initializes and shared by both title labels: labelOutputPortTitle
     * shows it for INPUT_PORT_ALIAS sources and labelInputPortTitle for OutputPortAlias
     * destinations.
     */
    private static Icon PORT_ALIAS_ICON = ImageMgr.getImageIcon("images/PCSCREENS/PORT_ALIAS/Alias.png");

    /**
     * Reads the view filter that lives as a card inside inputViewDirOpABPanel; the call is made
     * whatever card is showing and whether or not that container is visible.
     */
    DeskConstants.IOView selectedInputView() {
        return inputViewPanel.getSelectedView();
    }

    /**
     * Reads the view filter that shares destinationABOutputFilterPanel with abPanel as one of its
     * two cards.
     */
    DeskConstants.IOView selectedOutputView() {
        return outputFilterPanel.getSelectedView();
    }

    /**
     * Exposes the destination title strip built by createDestinationsTitlePanel, the same object
     * that holds destinationsButton and labelInputPortTitle.
     */
    JPanel getDestBtnPanel() {
        return destBtnPanel;
    }

    /**
     * Exposes the source title strip; it is the same object createSourceTitlePanel returns, so
     * createSourcePanel's constraints on sourcesTypesPanel size this panel.
     */
    JPanel getSourcesTypesPanel() {
        return sourcesTypesPanel;
    }

    /**
     * Created in createInput12AndLockPanel; configureDestinationPanel shows it only for output
     * port, port alias and HP_INPUTS destinations.
     */
    private LockFilterPanel lockIsolatePanel;
    /**
     * Direct-output channel width filter; hidden at creation and made visible only in
     * configureInputPanel's direct-output branch.
     */
    private ChannelFilterPanel doChannelFilterPanel;
    /**
     * Same object as the source type strip returned by createSourceTypePanel; the source table
     * panel is anchored below it.
     */
    private JPanel typesPanel;
    /**
     * Null until setController runs; every adapter in this class dereferences it directly.
     */
    private InputPatchPanelControllerInterface controller;

    /**
     * The order matters: createTables must run before inflatePanel, because
     * createDestinationTablePanel reads the destTable field directly instead of going through
     * fetchDestinationTable, and would otherwise put a null view into its scroll pane.
     */
    public InputPatchPanel() {
        createTables();
        inflatePanel();
        super.setVisible(true);
    }

    /**
     * Also passes the controller to removeButtonPanelAdapter, which exists once the constructor's
     * createRemovePanel has run, so the remove popup and this panel talk to the same controller.
     */
    public void setController(InputPatchPanelControllerInterface controller) {
        this.controller = controller;
        removeButtonPanelAdapter.setController(controller);
    }

    /**
     * This method initializes both main tables (source and destination)
     *
     */
    private void createTables() {
        // Both fetch methods are lazy initializers that create on the first call only; later
        // calls, such as the one in createSourcePanel, get the same table back.
        fetchInputTable();
        fetchDestinationTable();
    }

    /**
     * This method initializes this
     */
    private void inflatePanel() {        
        // A 5 pixel strut placed before mainPanel; once BoxLayout along X is installed below it
        // keeps mainPanel 5 pixels from the left edge.
        Component component = Box.createHorizontalStrut(5);
        this.add(component);
        // Writes an application-wide UIManager default, so every button created after this call,
        // including the ones built later in this method, picks up a plain 14 point font unless it
        // sets its own.
        UIManager.put("Button.font",new Font("",Font.PLAIN,14));
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        // Children of mainPanel are pinned at absolute offsets from its north and west edges
        // rather than sized relative to each other.
        JPanel mainPanel = new JPanel();
        SpringLayout mainSpringLayout = new SpringLayout();
        mainPanel.setLayout(mainSpringLayout);

        mainPanel.setSize(1975, 2000);
        this.add(mainPanel);

        JPanel destinationPanel = createDestinationPanel();
        // Destination panel spans x 555 to 1205 and y 10 to 761, which is 650 by 751 pixels; the
        // source panel below spans x 5 to 550 with the same height, leaving a 5 pixel gap between
        // them.
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, destinationPanel, 761, SpringLayout.NORTH, mainPanel);
        mainSpringLayout.putConstraint(SpringLayout.NORTH, destinationPanel, 10, SpringLayout.NORTH, mainPanel);
        mainSpringLayout.putConstraint(SpringLayout.EAST, destinationPanel, 1205, SpringLayout.WEST, mainPanel);
        mainSpringLayout.putConstraint(SpringLayout.WEST, destinationPanel, 555, SpringLayout.WEST, mainPanel);
        mainPanel.add(destinationPanel);

        JPanel sourcePanel = createSourcePanel();
        mainPanel.add(sourcePanel);
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, sourcePanel, 761, SpringLayout.NORTH, mainPanel);
        mainSpringLayout.putConstraint(SpringLayout.NORTH, sourcePanel, 10, SpringLayout.NORTH, mainPanel);
        mainSpringLayout.putConstraint(SpringLayout.EAST, sourcePanel, 550, SpringLayout.WEST, mainPanel);
        mainSpringLayout.putConstraint(SpringLayout.WEST, sourcePanel, 5, SpringLayout.WEST, mainPanel);

        JPanel bottomPanel = createBottomPanel();
        mainPanel.add(bottomPanel);
        // The bottom strip hangs from sourcePanel's south edge at y 761 and is 139 pixels tall;
        // since the destination panel shares that south edge, the strip sits under both, from x 5
        // to 1205.
        mainSpringLayout.putConstraint(SpringLayout.SOUTH, bottomPanel, 139, SpringLayout.SOUTH, sourcePanel);
        mainSpringLayout.putConstraint(SpringLayout.NORTH, bottomPanel, 0, SpringLayout.SOUTH, sourcePanel);
        mainSpringLayout.putConstraint(SpringLayout.EAST, bottomPanel, 1205, SpringLayout.WEST, mainPanel);
        mainSpringLayout.putConstraint(SpringLayout.WEST, bottomPanel, 5, SpringLayout.WEST, mainPanel);

        // Called with no component argument, so rollover fades are turned off without tying the
        // setting to one component, unlike the per-table call in fetchDestinationTable.
        FadeConfigurationManager.getInstance().disallowFades(FadeKind.ROLLOVER);
    }

    private JPanel createDestinationPanel() {
        JPanel destinationPanel = new JPanel();
        destinationPanel.setBorder(new CompoundBorder(null, null));
        SpringLayout springLayout = new SpringLayout();
        destinationPanel.setLayout(springLayout);

        JPanel destTblPanel = new JPanel();
        destTblPanel.setBorder(new LineBorder(Color.black, 1, false));
        SpringLayout destTblSpringLayout = new SpringLayout();
        destTblPanel.setLayout(destTblSpringLayout);
        // Inner bordered panel fills the destination panel's width less 5 pixels on the right and
        // is 739 pixels tall.
        springLayout.putConstraint(SpringLayout.EAST, destTblPanel, -5, SpringLayout.EAST, destinationPanel);
        springLayout.putConstraint(SpringLayout.WEST, destTblPanel, 0, SpringLayout.WEST, destinationPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, destTblPanel, 739, SpringLayout.NORTH, destinationPanel);
        springLayout.putConstraint(SpringLayout.NORTH, destTblPanel, 0, SpringLayout.NORTH, destinationPanel);
        destinationPanel.add(destTblPanel);

        JPanel destinationTitlePanel = createDestinationsTitlePanel();
        destTblSpringLayout.putConstraint(SpringLayout.EAST, destinationTitlePanel, 0, SpringLayout.EAST, destTblPanel);
        destTblSpringLayout.putConstraint(SpringLayout.WEST, destinationTitlePanel, 0, SpringLayout.WEST, destTblPanel);
        // The title strip takes y 0 to 52 inside the bordered panel.
        destTblSpringLayout.putConstraint(SpringLayout.SOUTH, destinationTitlePanel, 52, SpringLayout.NORTH, destTblPanel);
        destTblSpringLayout.putConstraint(SpringLayout.NORTH, destinationTitlePanel, 0, SpringLayout.NORTH, destTblPanel);
        destTblPanel.add(destinationTitlePanel);

        JPanel destinationSelectLayerPanel = createDestinationSelectLayerPanel();
        // The select-layer strip's vertical edges are set after the table panel exists, since its
        // south edge refers to that panel.
        destTblSpringLayout.putConstraint(SpringLayout.EAST, destinationSelectLayerPanel, -5, SpringLayout.EAST, destTblPanel);
        destTblSpringLayout.putConstraint(SpringLayout.WEST, destinationSelectLayerPanel, 0, SpringLayout.WEST, destTblPanel);
        destTblPanel.add(destinationSelectLayerPanel);

        JPanel destinationTablePanel = createDestinationTablePanel();
        destTblSpringLayout.putConstraint(SpringLayout.SOUTH, destinationSelectLayerPanel, 0, SpringLayout.NORTH, destinationTablePanel);
        // With the table panel 632 pixels tall and anchored to the bottom of the 739 pixel frame,
        // its top is at 107, so the select-layer strip runs from 51 to 107, 56 pixels, overlapping
        // the title by one pixel.
        destTblSpringLayout.putConstraint(SpringLayout.NORTH, destinationSelectLayerPanel, 51, SpringLayout.NORTH, destTblPanel);
        destTblSpringLayout.putConstraint(SpringLayout.SOUTH, destinationTablePanel, 0, SpringLayout.SOUTH, destTblPanel);
        destTblSpringLayout.putConstraint(SpringLayout.NORTH, destinationTablePanel, -632, SpringLayout.SOUTH, destTblPanel);
        destTblSpringLayout.putConstraint(SpringLayout.EAST, destinationTablePanel, 0, SpringLayout.EAST, destTblPanel);
        destTblSpringLayout.putConstraint(SpringLayout.WEST, destinationTablePanel, 0, SpringLayout.WEST, destTblPanel);
        destTblPanel.add(destinationTablePanel);
        return destinationPanel;
    }

    private JPanel createSourcePanel() {
        JPanel sourcePanel = new JPanel();
        SpringLayout sourceSpringLayout = new SpringLayout();
        sourcePanel.setLayout(sourceSpringLayout);

        JPanel sourceBorderedPanel = new JPanel();
        SpringLayout sourcePanelSpringLayout = new SpringLayout();
        sourceBorderedPanel.setLayout(sourcePanelSpringLayout);
        sourcePanel.add(sourceBorderedPanel);

        // Bordered source frame spans x 5 to 540 and y 0 to 739 within sourcePanel.
        sourceSpringLayout.putConstraint(SpringLayout.SOUTH, sourceBorderedPanel, 739, SpringLayout.NORTH, sourcePanel);
        sourceSpringLayout.putConstraint(SpringLayout.NORTH, sourceBorderedPanel, 0, SpringLayout.NORTH, sourcePanel);
        sourceSpringLayout.putConstraint(SpringLayout.EAST, sourceBorderedPanel, 540, SpringLayout.WEST, sourcePanel);
        sourceSpringLayout.putConstraint(SpringLayout.WEST, sourceBorderedPanel, 5, SpringLayout.WEST, sourcePanel);
        sourceBorderedPanel.setBorder(new LineBorder(Color.BLACK, 1, false));

        JPanel sourceTitlePanel = createSourceTitlePanel();
        // Only the vertical edges of the title strip are set here; its horizontal edges come from
        // the two constraints on sourcesTypesPanel below, which is the same object.
        sourcePanelSpringLayout.putConstraint(SpringLayout.SOUTH, sourceTitlePanel, 52, SpringLayout.NORTH, sourceBorderedPanel);
        sourcePanelSpringLayout.putConstraint(SpringLayout.NORTH, sourceTitlePanel, 0, SpringLayout.NORTH, sourceBorderedPanel);
        sourceBorderedPanel.add(sourceTitlePanel);

        JPanel sourceTypePanel = createSourceTypePanel();
        // The type strip runs from the title's bottom at 52 down to 105, 53 pixels.
        sourcePanelSpringLayout.putConstraint(SpringLayout.SOUTH, sourceTypePanel, 105, SpringLayout.NORTH, sourceBorderedPanel);
        sourcePanelSpringLayout.putConstraint(SpringLayout.NORTH, sourceTypePanel, 0, SpringLayout.SOUTH, sourcesTypesPanel);
        // sourcesTypesPanel is the object returned as sourceTitlePanel; this ties its east edge to
        // the type strip's east edge, which the next lines pin to the frame's east edge.
        sourcePanelSpringLayout.putConstraint(SpringLayout.EAST, sourcesTypesPanel, 0, SpringLayout.EAST, sourceTypePanel);
        sourcePanelSpringLayout.putConstraint(SpringLayout.WEST, sourcesTypesPanel, 0, SpringLayout.WEST, sourceBorderedPanel);
        sourcePanelSpringLayout.putConstraint(SpringLayout.EAST, sourceTypePanel, 0, SpringLayout.EAST, sourceBorderedPanel);
        sourcePanelSpringLayout.putConstraint(SpringLayout.WEST, sourceTypePanel, 0, SpringLayout.WEST, sourceBorderedPanel);
        sourceBorderedPanel.add(sourceTypePanel);


        JPanel sourcesTablePanel = new JPanel();
        sourceBorderedPanel.add(sourcesTablePanel);
        sourcePanelSpringLayout.putConstraint(SpringLayout.SOUTH, sourcesTablePanel, 0, SpringLayout.SOUTH, sourceBorderedPanel);
        // typesPanel is the object returned as sourceTypePanel, so the table area fills from y 105
        // to the bottom of the 739 pixel frame, 634 pixels, with the type strip's width.
        sourcePanelSpringLayout.putConstraint(SpringLayout.NORTH, sourcesTablePanel, 0, SpringLayout.SOUTH, typesPanel);
        sourcePanelSpringLayout.putConstraint(SpringLayout.EAST, sourcesTablePanel, 0, SpringLayout.EAST, typesPanel);
        sourcePanelSpringLayout.putConstraint(SpringLayout.WEST, sourcesTablePanel, 0, SpringLayout.WEST, typesPanel);

        // One row with as many columns as children; with a single scroll pane it fills the whole
        // area, and the 1 pixel gap applies only if more panes are added.
        GridLayout gridLayout = new GridLayout(1, 0);
        gridLayout.setHgap(1);
        sourcesTablePanel.setLayout(gridLayout);

        JScrollPane scrollPane = new JScrollPane();
        bigifyScrollBar(scrollPane);
        sourcesTablePanel.add(scrollPane);

        // Returns the table already created by createTables rather than a new one.
        scrollPane.setViewportView(fetchInputTable());
        return sourcePanel;
    }

    /**
     * Lays out seven groups left to right with chained offsets: source channel filter at x 10 to
     * 160, the direct-output card panel at 170 to 365, the remove panel from 370 up to 5 pixels
     * before the patch panel at 510 to 730, the A/B card panel at 750 to 940 and the destination
     * filter at 950 to 1100; the input/lock panel is pinned 165 to 15 pixels from the right edge.
     */
    private JPanel createBottomPanel() {
        JPanel bottomPanel = new JPanel();
        SpringLayout bottomSpringLayout = new SpringLayout();
        bottomPanel.setLayout(bottomSpringLayout);

        JPanel sourceFilterPanel = createDoChannelFilterPanel();
        bottomPanel.add(sourceFilterPanel);
        bottomSpringLayout.putConstraint(SpringLayout.SOUTH, sourceFilterPanel, 115, SpringLayout.NORTH, bottomPanel);
        bottomSpringLayout.putConstraint(SpringLayout.NORTH, sourceFilterPanel, 5, SpringLayout.NORTH, bottomPanel);
        bottomSpringLayout.putConstraint(SpringLayout.WEST, sourceFilterPanel, 10, SpringLayout.WEST, bottomPanel);
        bottomSpringLayout.putConstraint(SpringLayout.EAST, sourceFilterPanel, 160, SpringLayout.WEST, bottomPanel);

        JPanel abPanelDirectOut = createInputViewDirOpABPanel();
        bottomPanel.add(abPanelDirectOut);
        bottomSpringLayout.putConstraint(SpringLayout.SOUTH, abPanelDirectOut, 115, SpringLayout.NORTH, bottomPanel);
        bottomSpringLayout.putConstraint(SpringLayout.NORTH, abPanelDirectOut, 5, SpringLayout.NORTH, bottomPanel);
        bottomSpringLayout.putConstraint(SpringLayout.WEST, abPanelDirectOut, 10, SpringLayout.EAST, sourceFilterPanel);
        bottomSpringLayout.putConstraint(SpringLayout.EAST, abPanelDirectOut, 205, SpringLayout.EAST, sourceFilterPanel);

        // Both panels are created before either is added, because the remove panel's east edge is
        // defined by the patch panel's west edge, which is fixed at 510.
        JPanel removePanel = createRemovePanel();
        JPanel patchPanel = createPatchPanel();
        {
            bottomPanel.add(removePanel);
            bottomSpringLayout.putConstraint(SpringLayout.SOUTH, removePanel, 114, SpringLayout.NORTH, bottomPanel);
            bottomSpringLayout.putConstraint(SpringLayout.NORTH, removePanel, 5, SpringLayout.NORTH, bottomPanel);
            bottomSpringLayout.putConstraint(SpringLayout.WEST, removePanel, 5, SpringLayout.EAST, abPanelDirectOut);
            bottomSpringLayout.putConstraint(SpringLayout.EAST, removePanel, -5, SpringLayout.WEST, patchPanel);
        }
        {
            bottomPanel.add(patchPanel);
            bottomSpringLayout.putConstraint(SpringLayout.SOUTH, patchPanel, 114, SpringLayout.NORTH, bottomPanel);
            bottomSpringLayout.putConstraint(SpringLayout.NORTH, patchPanel, 5, SpringLayout.NORTH, bottomPanel);
            bottomSpringLayout.putConstraint(SpringLayout.EAST, patchPanel, 730, SpringLayout.WEST, bottomPanel);
            bottomSpringLayout.putConstraint(SpringLayout.WEST, patchPanel, 510, SpringLayout.WEST, bottomPanel);
        }

        JPanel abPanel = createDestinationABPanel();
        bottomPanel.add(abPanel);
        bottomSpringLayout.putConstraint(SpringLayout.SOUTH, abPanel, 112, SpringLayout.NORTH, bottomPanel);
        bottomSpringLayout.putConstraint(SpringLayout.NORTH, abPanel, 5, SpringLayout.NORTH, bottomPanel);
        bottomSpringLayout.putConstraint(SpringLayout.WEST, abPanel, 20, SpringLayout.EAST, patchPanel);
        bottomSpringLayout.putConstraint(SpringLayout.EAST, abPanel, 210, SpringLayout.EAST, patchPanel);

        JPanel destinationFilterPanel = createDestinationFilterPanel();
        bottomPanel.add(destinationFilterPanel);
        bottomSpringLayout.putConstraint(SpringLayout.SOUTH, destinationFilterPanel, 114, SpringLayout.NORTH, bottomPanel);
        bottomSpringLayout.putConstraint(SpringLayout.NORTH, destinationFilterPanel, 5, SpringLayout.NORTH, bottomPanel);
        bottomSpringLayout.putConstraint(SpringLayout.WEST, destinationFilterPanel, 10, SpringLayout.EAST, abPanel);
        bottomSpringLayout.putConstraint(SpringLayout.EAST, destinationFilterPanel, 160, SpringLayout.EAST, abPanel);

        JPanel createInput12AndLockPanel = createInput12AndLockPanel();
        bottomPanel.add(createInput12AndLockPanel);
        // This panel's bottom follows the A/B panel's bottom at 112 rather than the 114 or 115
        // used by its neighbours.
        bottomSpringLayout.putConstraint(SpringLayout.SOUTH, createInput12AndLockPanel, 0, SpringLayout.SOUTH, abPanel);
        bottomSpringLayout.putConstraint(SpringLayout.NORTH, createInput12AndLockPanel, 5, SpringLayout.NORTH, bottomPanel);
        bottomSpringLayout.putConstraint(SpringLayout.EAST, createInput12AndLockPanel, -15, SpringLayout.EAST, bottomPanel);
        bottomSpringLayout.putConstraint(SpringLayout.WEST, createInput12AndLockPanel, -165, SpringLayout.EAST, bottomPanel);

        return bottomPanel;
    }

    private RemoveButtonPanel removeButtonPanel;
    /**
     * Kept as a field because setController, cleanup, updatePatchingPanel and every button action
     * reach it, mostly to call disposePopup.
     */
    private RemoveButtonPanelAdapter removeButtonPanelAdapter;

    private RemoveButtonPanel createRemovePanel() {
        // The point and size are fixed values handed to the adapter; nothing in this class changes
        // them later.
        removeButtonPanelAdapter = new RemoveButtonPanelAdapter(new Point(63, 732), new Dimension(765, 200));
        removeButtonPanel = new RemoveButtonPanel(removeButtonPanelAdapter);
        removeButtonPanel.setName(REMOVE_BUTTON_PANEL_NAME);
        return removeButtonPanel;
    }

    private JPanel createDoChannelFilterPanel() {
        // Starts hidden; configureInputPanel shows it only when the source list is a direct-output
        // list, and hides it in every other branch.
        doChannelFilterPanel = new ChannelFilterPanel(new ChannelFilterPanelAdapter());
        doChannelFilterPanel.setName(DO_CHANNEL_FILTER_PANEL_NAME);
        doChannelFilterPanel.setVisible(false);
        return doChannelFilterPanel;
    }

    private JPanel inputViewDirOpABPanel;
    private ViewFilterPanel inputViewPanel;
    private ABFilterPanel diropABPanel;

    /**
     * A CardLayout holder whose two cards are keyed by each panel's getName(); it starts hidden
     * and configureInputPanel chooses both its visibility and which card is shown.
     */
    private JPanel createInputViewDirOpABPanel() {
        inputViewDirOpABPanel = new JPanel();
        inputViewDirOpABPanel.setName(INPUT_VIEW_DIR_OP_AB_PANEL_NAME);
        inputViewDirOpABPanel.setVisible(false);
        inputViewDirOpABPanel.setLayout(new CardLayout());

        // The same adapter class is created for outputFilterPanel as well; the instance routes by
        // which of the two panels fired.
        inputViewPanel = new ViewFilterPanel(new ViewFilterPanelAdapter());
        inputViewPanel.setName(INPUT_VIEW_PANEL_NAME);
        inputViewDirOpABPanel.add(inputViewPanel, inputViewPanel.getName());

        diropABPanel = new ABFilterPanel(new ABFilterPanelAdapter());
        diropABPanel.setName(DIROP_AB_PANEL_NAME);
        inputViewDirOpABPanel.add(diropABPanel, diropABPanel.getName());

        return inputViewDirOpABPanel;
    }

    private ViewFilterPanel outputFilterPanel;
    private PatchButtonPanel patchingButtonPanel;

    /**
     * One adapter class serves abPanel and diropABPanel; identity decides whether the controller
     * hears channelAction or channelDoAction, and a source that matches neither field is ignored.
     */
    private class ABFilterPanelAdapter implements com.welvevia.consolepc.inserts.view.ABFilter.ABFilterListener {
        @Override
        public void subLayerSelected(ABFilter source, DeskConstants.SublayerFilterTypes subLayer) {
            if (source == abPanel) {
                controller.channelAction(subLayer);
            } else if (source == diropABPanel) {
                controller.channelDoAction(subLayer);
            }
        }
    }

    /**
     * Routes channel-width changes by source: the destination filter goes to chWidthAction, the
     * direct-output filter to channelDoWidthAction, anything else is dropped.
     */
    private class ChannelFilterPanelAdapter implements com.welvevia.consolepc.inserts.view.ChannelFilter.ChannelFilterListener {
        @Override
        public void channelWidthSelected(ChannelFilter source, DeskConstants.ChannelFilterTypes channelFilterType) {
            if (source == channelFilterPanel) {
                controller.chWidthAction(channelFilterType);
            } else if (source == doChannelFilterPanel) {
                controller.channelDoWidthAction(channelFilterType);
            }
        }
    }

    /**
     * outputFilterPanel drives outputViewButtonAction and inputViewPanel drives
     * inputViewButtonAction.
     */
    private class ViewFilterPanelAdapter implements ViewFilter.ViewFilterListener {
        @Override
        public void viewSelected(ViewFilter source, DeskConstants.IOView viewType) {
            if (source == outputFilterPanel) {
                controller.outputViewButtonAction(viewType);
            } else if (source == inputViewPanel) {
                controller.inputViewButtonAction(viewType);
            }
        }
    }

    private JPanel input12Panel;

    /**
     * Converts the two-button choice into a boolean for the controller.
     */
    private class Input12FilterPanelAdapter implements com.welvevia.consolepc.io.view.Input12Filter.Input12FilterListener {
        @Override
        public void buttonSelected(Input12Filter.Button button) {
            // Starts true, so any constant other than INPUT_1 and INPUT_2 falls through the
            // default branch and is reported to the controller as input 1.
            boolean isInput1 = true;
            switch (button) {
                case INPUT_1:
                    isInput1 = true;
                    break;
                case INPUT_2:
                    isInput1 = false;
                    break;
                default:
                    break;
            }
            controller.input12Action(isInput1);
        }
    }

    /**
     * Forwards the lock and isolate buttons one to one; configureDestinationPanel decides when
     * this panel is visible.
     */
    private class LockFilterPanelAdapter implements LockFilter.LockFilterListener {
        @Override
        public void lockButtonAction() {
            controller.lockAction();
        }

        @Override
        public void isolateButtonAction() {
            controller.isolateAction();
        }

    }

    private JPanel destinationABOutputFilterPanel;
    private ABFilterPanel abPanel;

    /**
     * CardLayout holder for abPanel and outputFilterPanel; CardLayout shows the first card added,
     * abPanel, until configureDestinationPanel switches, and the holder starts hidden.
     */
    private JPanel createDestinationABPanel() {
        destinationABOutputFilterPanel = new JPanel();
        destinationABOutputFilterPanel.setName(DESTINATION_AB_OUTPUT_FILTER_PANEL_NAME);
        destinationABOutputFilterPanel.setVisible(false);
        destinationABOutputFilterPanel.setLayout(new CardLayout());

        // Built with its own ABFilterPanelAdapter instance; routing depends on this field already
        // holding the panel when an event fires.
        abPanel = new ABFilterPanel(new ABFilterPanelAdapter());
        abPanel.setName(DESTINATION_AB_PANEL_NAME);
        destinationABOutputFilterPanel.add(abPanel, abPanel.getName());

        outputFilterPanel = new ViewFilterPanel(new ViewFilterPanelAdapter());
        outputFilterPanel.setName(OUTPUT_FILTER_NAME);
        destinationABOutputFilterPanel.add(outputFilterPanel, outputFilterPanel.getName());
        return destinationABOutputFilterPanel;
    }

    private ChannelFilterPanel channelFilterPanel;
    private JPanel destinationFilterPanel;

    /**
     * Holds a single card whose key is CHANNEL_FILTER_NAME, the literal configureDestinationPanel
     * passes to show; it is left visible here but hidden by setDefaultValuesDestinationPanel on
     * every destination update.
     */
    private JPanel createDestinationFilterPanel() {
        destinationFilterPanel = new JPanel();
        destinationFilterPanel.setName(DESTINATION_FILTER_PANEL_NAME);
        destinationFilterPanel.setLayout(new CardLayout());

        channelFilterPanel = new ChannelFilterPanel(new ChannelFilterPanelAdapter());
        channelFilterPanel.setName(CHANNEL_FILTER_NAME);
        destinationFilterPanel.add(channelFilterPanel, channelFilterPanel.getName());
        return destinationFilterPanel;
    }

    /**
     * The input 1/2 panel and the lock/isolate panel are pinned to the same north, south and east
     * edges, so they occupy the same right-aligned slot; setDefaultValuesDestinationPanel hides
     * both and configureDestinationPanel shows at most one of them per destination type.
     */
    private JPanel createInput12AndLockPanel() {
        JPanel panel = new JPanel();
        SpringLayout layout = new SpringLayout();
        panel.setLayout(layout);

        // Declared as JPanel but built as Input12FilterPanel, which input12ButtonPress relies on
        // when it casts the field.
        input12Panel = new Input12FilterPanel(new Input12FilterPanelAdapter());
        input12Panel.setName(INPUT_12_PANEL_NAME);
        layout.putConstraint(SpringLayout.SOUTH, input12Panel, 0, SpringLayout.SOUTH, panel);
        layout.putConstraint(SpringLayout.NORTH, input12Panel, 0, SpringLayout.NORTH, panel);
        layout.putConstraint(SpringLayout.EAST, input12Panel, 0, SpringLayout.EAST, panel);
        panel.add(input12Panel);

        lockIsolatePanel = new LockFilterPanel(new LockFilterPanelAdapter());
        lockIsolatePanel.setName(LOCK_ISOLATE_PANEL_NAME);
        layout.putConstraint(SpringLayout.SOUTH, lockIsolatePanel, 0, SpringLayout.SOUTH, panel);
        layout.putConstraint(SpringLayout.NORTH, lockIsolatePanel, 0, SpringLayout.NORTH, panel);
        layout.putConstraint(SpringLayout.EAST, lockIsolatePanel, 0, SpringLayout.EAST, panel);
        panel.add(lockIsolatePanel);

        return panel;
    }

    private JPanel createPatchPanel() {
        // The patch, remove and move-from buttons inside this panel are enabled and relabelled
        // later by updatePatchingPanel and toggleMovingButtons.
        patchingButtonPanel = new PatchButtonPanel(new PatchButtonPanelAdapter());
        patchingButtonPanel.setName(PATCHING_BUTTON_PANEL_NAME);
        return patchingButtonPanel;
    }

    /**
     * This method initializes sourceTypePanel
     */
    private JPanel createSourceTypePanel() {
        // The source list label stretches across the whole strip with 5 pixel insets and stays
        // centred; the two buttons below are laid over its left end.
        typesPanel = new JPanel();
        SpringLayout sourceTypePanelSpringLayout = new SpringLayout();
        typesPanel.setLayout(sourceTypePanelSpringLayout);

        JLabel label = getSourceListLabel();
        typesPanel.add(label);
        sourceTypePanelSpringLayout.putConstraint(SpringLayout.SOUTH, label, 0, SpringLayout.SOUTH, typesPanel);
        sourceTypePanelSpringLayout.putConstraint(SpringLayout.NORTH, label, 0, SpringLayout.NORTH, typesPanel);
        sourceTypePanelSpringLayout.putConstraint(SpringLayout.EAST, label, -5, SpringLayout.EAST, typesPanel);
        sourceTypePanelSpringLayout.putConstraint(SpringLayout.WEST, label, 5, SpringLayout.WEST, typesPanel);

        // Shares the left slot with sortInputByPortButton, at x 5 to 75 against 5 to 135; both
        // start hidden and configureInputPanel sets their visibility.
        filterSourcesButton = new JButton();
        filterSourcesButton.setName(FILTER_SOURCES_BUTTON_NAME);
        filterSourcesButton.setFocusable(false);
        filterSourcesButton.setText("<HTML>Filter Sources</HTML>");
        filterSourcesButton.setVisible(false);
        SunBug4783068Fixer.attach(filterSourcesButton);
        // Each button gets its own ActionListenerAdapter instance, but every instance routes by
        // comparing the event source to these fields.
        filterSourcesButton.addActionListener(new ActionListenerAdapter());
        sourceTypePanelSpringLayout.putConstraint(SpringLayout.SOUTH, filterSourcesButton, -4, SpringLayout.SOUTH, typesPanel);
        sourceTypePanelSpringLayout.putConstraint(SpringLayout.NORTH, filterSourcesButton, 6, SpringLayout.NORTH, typesPanel);
        sourceTypePanelSpringLayout.putConstraint(SpringLayout.EAST, filterSourcesButton, 75, SpringLayout.WEST, typesPanel);
        sourceTypePanelSpringLayout.putConstraint(SpringLayout.WEST, filterSourcesButton, 5, SpringLayout.WEST, typesPanel);
        typesPanel.add(filterSourcesButton);

        sortInputByPortButton = new JToggleButton();
        sortInputByPortButton.setName(SORT_INPUT_BY_PORT_BUTTON_NAME);
        sortInputByPortButton.setFocusable(false);
        // Preferred, minimum and maximum are all 130 by 50 so layout code that respects sizes
        // keeps the button fixed, though SpringLayout here stretches it between its constraints.
        sortInputByPortButton.setPreferredSize(new Dimension(130, 50));
        sortInputByPortButton.setMinimumSize(new Dimension(130, 50));
        sortInputByPortButton.setMaximumSize(new Dimension(130, 50));
        sortInputByPortButton.setText("<HTML><CENTER>Sort by<BR>Patchbay number</CENTER></HTML>");
        sortInputByPortButton.setVisible(false);
        setupButton(sortInputByPortButton);
        SunBug4783068Fixer.attach(sortInputByPortButton);
        sortInputByPortButton.addActionListener(new ActionListenerAdapter());
        sourceTypePanelSpringLayout.putConstraint(SpringLayout.SOUTH, sortInputByPortButton, -4, SpringLayout.SOUTH, typesPanel);
        sourceTypePanelSpringLayout.putConstraint(SpringLayout.NORTH, sortInputByPortButton, 6, SpringLayout.NORTH, typesPanel);
        sourceTypePanelSpringLayout.putConstraint(SpringLayout.EAST, sortInputByPortButton, 135, SpringLayout.WEST, typesPanel);
        sourceTypePanelSpringLayout.putConstraint(SpringLayout.WEST, sortInputByPortButton, 5, SpringLayout.WEST, typesPanel);
        typesPanel.add(sortInputByPortButton);

        return typesPanel;
    }

    private JButton sourcesButton;
    private JButton filterSourcesButton;
    private JLabel labelOutputPortTitle;
    private JPanel sourcesTypesPanel;

    private JPanel createSourceTitlePanel() {
        // Horizontal strip of header label, select-source button and port title label, 775 by 30
        // when guiUtils is set.
        sourcesTypesPanel = new JPanel();
        sourcesTypesPanel.setLayout(new BoxLayout(sourcesTypesPanel, BoxLayout.X_AXIS));
        setComponentSize(sourcesTypesPanel, 775, 30);
        // A one pixel black line along the bottom separates the title from the type strip, and 5
        // pixels of padding keep the last label off the right edge.
        sourcesTypesPanel.setBorder(new CompoundBorder(new MatteBorder(0, 0, 1, 0, Color.black),
                new EmptyBorder(0, 0, 0, 5)));
        sourcesTypesPanel.add(createHeaderLabel(false));

        sourcesButton = new JButton();
        sourcesButton.setFocusable(false);
        sourcesButton.setRolloverEnabled(false);
        sourcesButton.setMaximumSize(new Dimension(200, 35));
        sourcesButton.setFont(new Font("", Font.BOLD, 14));
        sourcesButton.setText("Select Source");
        // Opens source list selection through the controller via the shared ActionListenerAdapter
        // routing.
        sourcesButton.addActionListener(new ActionListenerAdapter());
        sourcesTypesPanel.add(sourcesButton);

        // Its text and icon are rewritten by configureInputPanel for each source type.
        labelOutputPortTitle = new JLabel();
        labelOutputPortTitle.setHorizontalAlignment(SwingConstants.CENTER);
        labelOutputPortTitle.setMaximumSize(new Dimension(200, 35));
        labelOutputPortTitle.setFont(new Font("", Font.BOLD, 14));
        labelOutputPortTitle.setIcon(null);
        labelOutputPortTitle.setFocusCycleRoot(true);
        sourcesTypesPanel.add(labelOutputPortTitle);

        return sourcesTypesPanel;
    }

    /**
     * Created lazily by getSourceListLabel; the first call comes from createSourceTypePanel during
     * construction.
     */
    private JLabel labelSrcList = null;

    /**
     * Reads the destTable field directly, so fetchDestinationTable must already have created it,
     * as createTables does in the constructor.
     */
    private JPanel createDestinationTablePanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 0));

        JScrollPane scrollPanel = new JScrollPane();
        scrollPanel.setDoubleBuffered(true);

        bigifyScrollBar(scrollPanel);

        scrollPanel.setViewportView(destTable);
        panel.add(scrollPanel);
        return panel;
    }

    private JButton layerButton;
    private JButton destinationsButton;
    private JToggleButton sortInputByPortButton;
    private JToggleButton sortOutputByPortButton;
    private JLabel labelInputPortTitle;
    private JLabel labelDestList;
    /**
     * The layer button and the sort-output button share the left slot, and the list label spans
     * the full width beneath them, like the source type strip.
     */
    private JPanel createDestinationSelectLayerPanel() {
        JPanel destListBtnPanel = new JPanel();
        destListBtnPanel.setBorder(new EmptyBorder(1, 0, 1, 5));
        SpringLayout destinationSelectLayerSpringLayout = new SpringLayout();
        destListBtnPanel.setLayout(destinationSelectLayerSpringLayout);
        // Sets a 775 by 70 size only when guiUtils is non-null.
        setComponentSize(destListBtnPanel, 775, 70);
        layerButton = new JButton();
        layerButton.setName(LAYER_BUTTON_NAME);
        layerButton.setFocusable(false);
        layerButton.setPreferredSize(new Dimension(70,50));
        layerButton.setMinimumSize(new Dimension(70,50));
        layerButton.setMaximumSize(new Dimension(70,50));
        layerButton.addActionListener(new ActionListenerAdapter());
        // The caption is replaced by configureDestinationPanel: Select Layer for channel inputs,
        // Select List for insert returns.
        layerButton.setText("<HTML><CENTER>Select<P>Layer</CENTER></HTML>");
        layerButton.setVisible(false);
        setupButton(layerButton);
        SunBug4783068Fixer.attach(layerButton);
        destinationSelectLayerSpringLayout.putConstraint(SpringLayout.SOUTH, layerButton, -3, SpringLayout.SOUTH, destListBtnPanel);
        destinationSelectLayerSpringLayout.putConstraint(SpringLayout.NORTH, layerButton, 6, SpringLayout.NORTH, destListBtnPanel);
        destinationSelectLayerSpringLayout.putConstraint(SpringLayout.EAST, layerButton, 75, SpringLayout.WEST, destListBtnPanel);
        destinationSelectLayerSpringLayout.putConstraint(SpringLayout.WEST, layerButton, 5, SpringLayout.WEST, destListBtnPanel);
        destListBtnPanel.add(layerButton);

        sortOutputByPortButton = new JToggleButton();
        sortOutputByPortButton.setName(SORT_OUTPUT_BY_PORT_BUTTON_NAME);
        sortOutputByPortButton.setFocusable(false);
        sortOutputByPortButton.setPreferredSize(new Dimension(130,50));
        sortOutputByPortButton.setMinimumSize(new Dimension(130,50));
        sortOutputByPortButton.setMaximumSize(new Dimension(130,50));
        sortOutputByPortButton.setText("<HTML><CENTER>Sort by<BR>Patchbay number</CENTER></HTML>");
        sortOutputByPortButton.setVisible(false);
        sortOutputByPortButton.addActionListener(new ActionListenerAdapter());
        setupButton(sortOutputByPortButton);
        SunBug4783068Fixer.attach(sortOutputByPortButton);
        destinationSelectLayerSpringLayout.putConstraint(SpringLayout.SOUTH, sortOutputByPortButton, -3, SpringLayout.SOUTH, destListBtnPanel);
        destinationSelectLayerSpringLayout.putConstraint(SpringLayout.NORTH, sortOutputByPortButton, 6, SpringLayout.NORTH, destListBtnPanel);
        destinationSelectLayerSpringLayout.putConstraint(SpringLayout.EAST, sortOutputByPortButton, 135, SpringLayout.WEST, destListBtnPanel);
        destinationSelectLayerSpringLayout.putConstraint(SpringLayout.WEST, sortOutputByPortButton, 5, SpringLayout.WEST, destListBtnPanel);
        destListBtnPanel.add(sortOutputByPortButton);

        labelDestList = new JLabel("Default List");
        labelDestList.setHorizontalAlignment(SwingConstants.CENTER);
        labelDestList.setFont(new Font("", Font.BOLD, 14 ));
        // SpringLayout keeps one constraint per edge, so the second pair replaces the first; both
        // buttons share the same 6 and -3 vertical insets, so the label lands on the same rows
        // either way.
        destinationSelectLayerSpringLayout.putConstraint(SpringLayout.SOUTH, labelDestList, 0, SpringLayout.SOUTH, layerButton);
        destinationSelectLayerSpringLayout.putConstraint(SpringLayout.NORTH, labelDestList, 0, SpringLayout.NORTH, layerButton);
        destinationSelectLayerSpringLayout.putConstraint(SpringLayout.SOUTH, labelDestList, 0, SpringLayout.SOUTH, sortOutputByPortButton);
        destinationSelectLayerSpringLayout.putConstraint(SpringLayout.NORTH, labelDestList, 0, SpringLayout.NORTH, sortOutputByPortButton);
        destinationSelectLayerSpringLayout.putConstraint(SpringLayout.EAST, labelDestList, -5, SpringLayout.EAST, destListBtnPanel);
        destinationSelectLayerSpringLayout.putConstraint(SpringLayout.WEST, labelDestList, 5, SpringLayout.WEST, destListBtnPanel);
        destListBtnPanel.add(labelDestList);
        return destListBtnPanel;
    }

    private JPanel destBtnPanel;

    private JPanel createDestinationsTitlePanel() {
        // Mirrors the source title strip: header label, select-destination button and a port title
        // label, with the same bottom line and padding.
        destBtnPanel = new JPanel();
        destBtnPanel.setLayout(new BoxLayout(destBtnPanel, BoxLayout.X_AXIS));
        setComponentSize(destBtnPanel, 775, 30);
        destBtnPanel.setBorder(new CompoundBorder(new MatteBorder(0, 0, 1, 0, Color.black),
                new EmptyBorder(0, 0, 0, 5)));
        destBtnPanel.add(createHeaderLabel(true));
        destinationsButton = new JButton();
        destinationsButton.setFocusable(false);
        destinationsButton.setRolloverEnabled(false);
        destinationsButton.setMaximumSize(new Dimension(200, 35));
        destinationsButton.setFont(new Font("", Font.BOLD, 14 ));
        destinationsButton.setText("Select Destination");
        destinationsButton.addActionListener(new ActionListenerAdapter());
        destBtnPanel.add(destinationsButton);
        // Its text, icon and text position are reset by setDefaultValuesDestinationPanel and then
        // set per destination type.
        labelInputPortTitle = new JLabel("");
        labelInputPortTitle.setHorizontalAlignment(SwingConstants.CENTER);
        labelInputPortTitle.setMaximumSize(new Dimension(200, 35));
        labelInputPortTitle.setFont(new Font("", Font.BOLD, 14 ));
        labelInputPortTitle.setIcon(null);
        destBtnPanel.add(labelInputPortTitle);
        return destBtnPanel;
    }

    /**
     * Goes through the lazy initializer, so it returns the table even if called before the
     * constructor's createTables.
     */
    AutoRendererTable getDestinationTable() {
        return fetchDestinationTable();
    }

    private AutoRendererTable fetchDestinationTable() {
        if (destTable == null) {
            // A text field editor that starts editing on one click instead of the default two.
            DefaultCellEditor editor = new DefaultCellEditor(new JTextField());
            editor.setClickCountToStart(1);
            destTable = new AutoRendererTable();
            destTable.setShowGrid(true);
            destTable.setFillsViewportHeight(true);
            destTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            // Allowing both row and column selection gives single-cell selection in JTable.
            destTable.setColumnSelectionAllowed(true);
            destTable.setRowSelectionAllowed(true);
            destTable.getColumnModel().addColumnModelListener(new TableColumnModelListenerAdapter());
            // Only the row selection model is watched here; column selection changes on this table
            // reach the controller through TableColumnModelListenerAdapter.
            destTable.getSelectionModel().addListSelectionListener(new ListSelectionListenerAdapter());

            destTable.addMouseListener(new SrcDestTableMouseListenerAdapter());
            destTable.setDefaultEditor(Object.class, editor);

            destTable.getTableHeader().setUI(new WelveviaSubstanceTableHeaderUI());
            // Forces a 32 pixel header height while keeping whatever width the header reports at
            // this point.
            destTable.getTableHeader().setPreferredSize(new Dimension(destTable.getTableHeader().getWidth(), 32));
            destTable.setAutoRequestFocusWhenUpdated(false);
            // Turns off rollover fades for this table in particular, on top of the call in
            // inflatePanel.
            FadeConfigurationManager.getInstance().disallowFades(FadeKind.ROLLOVER, destTable);
        }

        return destTable;
    }
    
    /**
     * Forwards column selection changes from either table; events flagged as still adjusting are
     * skipped, so a drag across columns reaches the controller once it settles.
     */
    private class TableColumnModelListenerAdapter extends com.welvevia.panel.gui.table.TableColumnModelListenerAdapter {
        
        @Override
        public void columnSelectionChanged(final ListSelectionEvent e) {
            if(! e.getValueIsAdjusting()) {
                controller.columnSelectionChangedAction(e);
            }
        }
    }

    /**
     * Tells the controller which table's selection changed, waiting until the change stops
     * adjusting.
     */
    private class ListSelectionListenerAdapter implements ListSelectionListener {

        @Override
        public void valueChanged(final ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
                AutoWidthTable t = null;
                // inputTable is matched by both its row and column selection models, destTable by
                // its row model only; a source matching none of them leaves t null and the
                // controller is called with null.
                if (e.getSource() == inputTable.getSelectionModel()
                        || e.getSource() == inputTable.getColumnModel().getSelectionModel()) {
                    t = inputTable;
                }
                else if (e.getSource() == destTable.getSelectionModel()) {
                    t = destTable;
                }
                controller.tableSelectionChanged(t);
            }
        }
        
    }

    public ConnectedDestinationsTable getInputTable() {
        return fetchInputTable();
    }

    /**
     * This method initializes the source table
     */
    private ConnectedDestinationsTable fetchInputTable() {
        if (inputTable == null) {
            inputTable = new ConnectedDestinationsTable();
            inputTable.setRowHeight(25);
            inputTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            inputTable.setAutoCreateColumnsFromModel(true);
            inputTable.getColumnModel().addColumnModelListener(new TableColumnModelListenerAdapter());
            inputTable.getSelectionModel().addListSelectionListener(new ListSelectionListenerAdapter());
            // Unlike destTable, the input table's column selection model also feeds
            // ListSelectionListenerAdapter, which is why that adapter checks both models.
            inputTable.getColumnModel().getSelectionModel().addListSelectionListener(new ListSelectionListenerAdapter());
            inputTable.addMouseListener(new SrcDestTableMouseListenerAdapter());
            inputTable.setColumnSelectionAllowed(true);
            inputTable.setRowSelectionAllowed(true);

            inputTable.getTableHeader().setUI(new WelveviaSubstanceTableHeaderUI());
            inputTable.getTableHeader().setPreferredSize(new Dimension(inputTable.getTableHeader().getWidth(), 32));
            inputTable.setAutoRequestFocusWhenUpdated(false);

        }

        return inputTable;
    }

    @Override
    public void activate() {
        // The controller is activated before the glass pane is shown; cleanup undoes both in the
        // same order and also closes any open remove popup.
        controller.activate();
        WelveviaGlassPaneManager.instance().showGlass();
    }

    @Override
    public void cleanup() {
        controller.cleanup();
        WelveviaGlassPaneManager.instance().hideGlass();
        removeButtonPanelAdapter.disposePopup();
    }

    /**
     * Dispatches on event type by identity; every branch except INPUT_VIEW_UPDATED casts closure
     * to InputPatchPanelViewState, so other closure types throw ClassCastException, and unlisted
     * event types are ignored.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Initial setup runs source configuration, then destination configuration, then the
        // remove-connected-destinations button state.
        if (eventType == InputPatchPanelControllerInterface.INIT_PANELS_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
            initializeSourcePanel(vs);
            initializeDestinationPanel(vs);
            updateRemoveConnectedDestinationsButton(vs);
        }
        else if (eventType == InputPatchPanelControllerInterface.INSERTS_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
            setInsertSendsLabel(vs);
        }
        else if (eventType == InputPatchPanelControllerInterface.SOURCE_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
          // Writes the controller's text straight into the source list label, replacing whatever
          // configureInputPanel or setInsertSendsLabel put there.
          getSourceListLabel().setText(vs.getIoListSourceUpdate());
        }
        else if (eventType == InputPatchPanelControllerInterface.DEST_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
            updateLabelDestList(vs);
        }
        else if (eventType == InputPatchPanelControllerInterface.LOCK_BUTTON_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
            updateLockButton(vs);
        }
        else if (eventType == InputPatchPanelControllerInterface.ISOLATE_BUTTON_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
            updateIsolateButton(vs);
        }
        else if (eventType == InputPatchPanelControllerInterface.REFRESH_CHANNEL_BUTTONS_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
            refreshChannelButtons(vs);
        }
        else if (eventType == InputPatchPanelControllerInterface.REFRESH_CHANNEL_LABEL_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
            refreshChannelLabel(vs);
        }
        else if (eventType == InputPatchPanelControllerInterface.REFRESH_OP_CHANNEL_BUTTONS_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
            refreshDirOpChannelButtons(vs);
        }
        else if (eventType == InputPatchPanelControllerInterface.REFRESH_OP_CHANNEL_LABEL_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
            refreshDirOpChannelLabel(vs);
        }
        else if (eventType == InputPatchPanelControllerInterface.DSP_LEGS_AVAILABLE_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
        }
        else if (eventType == InputPatchPanelControllerInterface.TOGGLE_MOVING_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
            toggleMovingButtons(vs);
        }
        else if (eventType == InputPatchPanelControllerInterface.PATCHING_BUTTONS_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
            updatePatchingPanel(vs);
        }
        else if (eventType == InputPatchPanelControllerInterface.REMOVE_CONN_DEST_BUTTONS_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
            updateRemoveConnectedDestinationsButton(vs);
        }
        else if (eventType == InputPatchPanelControllerInterface.PATCH_DESTINATION_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
            configureDestinationPanel(vs);
        }
        else if (eventType == InputPatchPanelControllerInterface.PATCH_SOURCE_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
            configureInputPanel(vs);
        }
        else if (eventType == InputPatchPanelControllerInterface.INSERT_RETURN_LIST_UPDATE) {
            InputPatchPanelViewState vs = (InputPatchPanelViewState) closure;
            setInsertReturnsLabel(vs);
        }
        else if (eventType == InputPatchPanelControllerInterface.INPUT_VIEW_UPDATED) {
            // Needs no view state, so closure is not read; it calls resizeColumns on the
            // inputTable field directly.
            inputTable.resizeColumns();
        }
    }

    /**
     * Skips channel inputs and insert returns, whose label text comes from refreshChannelLabel and
     * setInsertReturnsLabel instead.
     */
    private void updateLabelDestList(InputPatchPanelViewState vs) {
        if (vs.getPatchDestinationType() != PatchDestinationType.ChannelInputs
                && vs.getPatchDestinationType() != PatchDestinationType.InsertReturns) {
            labelDestList.setText(vs.getDestinationListName());
            labelDestList.setVisible(true);
        }
    }

    private void updateLockButton(InputPatchPanelViewState vs) {
        // getSelectedRows returns indices in ascending order, which binarySearch needs; for rows
        // 2, 3 and 7 selected and anchor 7 the flag is true, while an anchor of 5 or -1 gives a
        // negative result and false.
        int index = destTable.getSelectionModel().getAnchorSelectionIndex();
        boolean anchorIndexExists = Arrays.binarySearch(destTable.getSelectedRows(), index) >= 0;
            lockIsolatePanel.getLockButton().updateButtonDisplay(vs.isLockButtonEnabled(), anchorIndexExists);
        // Repaints the destination table after the lock button display changes;
        // updateIsolateButton does the same.
        destTable.repaint();
    }

    private void updateIsolateButton(InputPatchPanelViewState vs) {
        lockIsolatePanel.getIsolateButton().updateButtonDisplay(vs.isIsolateButtonEnabled());
        destTable.repaint();
    }

    private void setInsertSendsLabel(InputPatchPanelViewState vs) {
        String text = "Insert Sends - ";
        // A null list name yields "Insert Sends - Default List".
        text += vs.getInsertSendsListName() == null ? "Default List" : vs.getInsertSendsListName();
        getSourceListLabel().setText(text);
    }
    


    private void setInsertReturnsLabel(InputPatchPanelViewState vs) {

        String labelText = "Insert Returns - ";
        // Same pattern as setInsertSendsLabel but writes to the destination list label; a null
        // name becomes "Default List".
        String listName = vs.getInsertReturnListName(); 
        labelText +=  listName == null ? "Default List" : listName ;
        
        labelDestList.setText(labelText);
    }

    /**
     * Builds an HTML label from the layer description and the input selection; a null layer leaves
     * labelDestList untouched.
     */
    private void refreshChannelLabel(final InputPatchPanelViewState vs) {
        final DeskConstants.LayerNumber layerNum = vs.getLayer();
        final boolean input1 = vs.isInput1();

        if (layerNum != null) {
            String labelString = "<HTML>" + layerNum.getDescription() + " - ";

            // Input 2 is wrapped in a red FONT tag and shown at 20 points instead of 14; for input
            // 1 the text reads "<layer> - Input 1" in the default colour.
            if (input1 == false) {
                labelString += "<FONT COLOR=red>";
            }
            labelString += "Input " + (input1 ? "1" : "2");
            if (input1 == false) {
                labelString += "</FONT>";
            }
            labelString += "</HTML>";

            labelDestList.setFont(new Font("", Font.BOLD, input1 ? 14 : 20));
            labelDestList.setText(labelString);
        }
    }

    /**
     * When the layer is on, the A/B content is shown and, if a sub-layer is given, selected; when
     * off, the content is hidden. The channel width is selected only when non-null, otherwise the
     * previous selection stays.
     */
    private void refreshChannelButtons(final InputPatchPanelViewState vs) {
        if (vs.isbLayerOff() == false) {
            abPanel.showContent();
            if (vs.getSubLayer() != null) {
                abPanel.selectSubLayer(vs.getSubLayer());
            }
        } else {
            abPanel.hideContent();
        }

        if (vs.getBussWidth() != null) {
            channelFilterPanel.selectChannelWidth(vs.getBussWidth());
        }
    }

    /**
     * getDoLayer must be non-null here, since its description is read without a check.
     */
    private void refreshDirOpChannelLabel(final InputPatchPanelViewState vs) {
        getSourceListLabel().setText("Direct Outputs - " + vs.getDoLayer().getDescription());
    }

    /**
     * The direct-output counterpart of refreshChannelButtons, but the sub-layer and channel width
     * are passed through without null checks.
     */
    private void refreshDirOpChannelButtons(final InputPatchPanelViewState vs) {
        if (vs.isbLayerOff() == false) {
            diropABPanel.showContent();
            diropABPanel.selectSubLayer(vs.getDoSubLayer());
        } else {
            diropABPanel.hideContent();
        }

        doChannelFilterPanel.selectChannelWidth(vs.getDoBussWidth());
    }

    /**
     * Lazily creates the shared source list label; every later call returns the same instance so
     * text updates land on the component already in the layout.
     */
    private JLabel getSourceListLabel() {
        if (labelSrcList == null) {
          labelSrcList = new JLabel("");
          labelSrcList.setHorizontalAlignment(SwingConstants.CENTER);
          labelSrcList.setName("viewLabel");
          labelSrcList.setFont(new Font("", Font.BOLD, 14));
        }

        return labelSrcList;
    }

    /**
     * Only the technician role is passed on, and only to the lock button; role must be non-null
     * because equals is called on it.
     */
    @Override
    public void enableAccess(final AccessRole role) {
        if (role.equals(AccessRole.TECHNICIAN)) {
            lockIsolatePanel.getLockButton().setRole(role);
        }
    }

    /**
     * Matches enableAccess, which acts on the technician role alone.
     */
    @Override
    public EnumSet<AccessRole> roleHandled() {
        return EnumSet.of(AccessRole.TECHNICIAN);
    }

    /**
     * Applies the three enabled flags from the view state and then closes any open remove popup.
     */
    private void updatePatchingPanel(final InputPatchPanelViewState vs) {
        patchingButtonPanel.getPatchButton().setEnabled(vs.isPatchButtonEnabled());
        patchingButtonPanel.getRemoveButton().setEnabled(vs.isRemoveButtonEnabled());
        patchingButtonPanel.getMoveFromButton().setEnabled(vs.isMoveFromButtonEnabled());
        
        removeButtonPanelAdapter.disposePopup();
    }

    private void updateRemoveConnectedDestinationsButton(final InputPatchPanelViewState vs) {
        // The view state alone decides whether the remove-connected-destinations button is
        // enabled.
        removeButtonPanel.getRemoveButton().setEnabled(vs.isRemoveConnDestButtonEnabled());
    }

    /**
     * While moving, the patch button is disabled, remove reads Cancel and move-from reads Move To;
     * otherwise the captions go back to Remove and Move From.
     */
    private void toggleMovingButtons(final InputPatchPanelViewState vs) {
        patchingButtonPanel.getPatchButton().setEnabled(!vs.isMoving());
        patchingButtonPanel.getRemoveButton().setText(
                vs.isMoving() ? "<HTML><CENTER>Cancel<BR> </CENTER></HTML>" : "<HTML><CENTER>Remove</CENTER></HTML>");
        patchingButtonPanel.getMoveFromButton().setText(
                vs.isMoving() ? "<HTML><CENTER>Move<P>To<BR><BR> </CENTER></HTML>"
                        : "<HTML><CENTER>Move<P>From <BR><BR> </CENTER></HTML>");
    }

    
    /**
     * Asks the view state's panel type whether it is an IO panel, which selects the list-name
     * driven branch in configureInputPanel.
     */
    private boolean isIOPanel(final InputPatchPanelViewState vs) {
        return vs.getTypePanel().isIO();
    }
    
    /**
     * Delegates entirely to configureInputPanel, the same path PATCH_SOURCE_UPDATE takes.
     */
    private void initializeSourcePanel(final InputPatchPanelViewState vs) {
        configureInputPanel(vs);
    }

    /**
     * For the FIXED_OPTIONS panel type the isolate button is removed before the destination is
     * configured; nothing in this class adds it back.
     */
    private void initializeDestinationPanel(final InputPatchPanelViewState vs) {
        if (vs.getTypePanel().equals(InputPatchPanelControllerInterface.TypePatchPanel.FIXED_OPTIONS)) {
            lockIsolatePanel.removeIsolateButton();
        }
        configureDestinationPanel(vs);
    }

    /**
     * Resets the source title's icon, text position and sort button, resizes the input table, then
     * sets the title by source type; a source type matching none of the four branches keeps the
     * previous title text.
     */
    private void configureInputPanel(final InputPatchPanelViewState vs) {
        SrcType source = vs.getPatchSourceType();
        String listName = vs.getSourceListName();
        
        labelOutputPortTitle.setIcon(null);
        labelOutputPortTitle.setHorizontalTextPosition(SwingConstants.TRAILING);
        
        sortInputByPortButton.setVisible(false);

        inputTable.resizeColumns();
        
        // Input ports, aliases, the three desk output kinds and HP outputs each get their own
        // title; only HP outputs reveals the sort-by-port toggle, with its selected state taken
        // from the view state.
        if (source == SrcType.INPUT_PORT) {
            labelOutputPortTitle.setText("Input Ports");
        }
        else if (source == SrcType.INPUT_PORT_ALIAS) {
            labelOutputPortTitle.setText("Input Alias");
            labelOutputPortTitle.setIcon(PORT_ALIAS_ICON);
            labelOutputPortTitle.setHorizontalTextPosition(SwingConstants.LEFT);
        }
        else if (source == SrcType.DESK_OUTPUT || source == SrcType.INSERT_SEND || source == SrcType.DIRECT_OUTPUT) {
            labelOutputPortTitle.setText("Desk Outputs");
        }
        else if (source == SrcType.HP_OUTPUTS) {
            labelOutputPortTitle.setText("Hydra Patchbay Outputs");
            sortInputByPortButton.setVisible(true);
            sortInputByPortButton.setSelected(vs.isSortInputByPortButtonEnabled());
        }

        if (isIOPanel(vs)) {
            // Both the list name text and the source type must agree; for example a list named
            // "Insert Sends" with an INSERT_SEND source shows the Select List button and hides
            // both direct-output panels.
            if (listName != null && listName.contains("Insert Sends") && source == SrcType.INSERT_SEND) {
                filterSourcesButton.setText("<HTML><CENTER>Select List</CENTER></HTML>");
                filterSourcesButton.setVisible(true);
                doChannelFilterPanel.setVisible(false);
                inputViewDirOpABPanel.setVisible(false);
                setInsertSendsLabel(vs);
            }
            else if (listName != null && listName.contains("Direct Outputs") && source == SrcType.DIRECT_OUTPUT) {
                // For direct-output lists the button becomes Select Layer, the width filter and
                // the A/B card are shown, and the A/B selection and source label are refreshed
                // from the view state.
                filterSourcesButton.setVisible(true);
                filterSourcesButton.setText("<HTML><CENTER>Select Layer</CENTER></HTML>");
                doChannelFilterPanel.setVisible(true);
                inputViewDirOpABPanel.setVisible(true);
                ((CardLayout) inputViewDirOpABPanel.getLayout()).show(inputViewDirOpABPanel, diropABPanel.getName());
                refreshDirOpChannelButtons(vs);
                refreshDirOpChannelLabel(vs);
            }
            else {
                // Substring checks on the list name; a null name never hides the panel, so the
                // view filter card is shown.
                boolean hideSrcFilterPanel = listName != null &&
                        (listName.contains("Main Outputs") ||
                        listName.contains("Track Outputs") ||
                        listName.contains("Aux Outputs") ||
                        listName.contains("Monitor Outputs") ||
                        listName.contains("Ext Meter Outputs"));

                if (hideSrcFilterPanel) {
                    inputViewDirOpABPanel.setVisible(false);
                }
                else {
                    inputViewDirOpABPanel.setVisible(true);
                    ((CardLayout) inputViewDirOpABPanel.getLayout()).show(inputViewDirOpABPanel, inputViewPanel.getName()); // showing the inputViewPanel
                }

                doChannelFilterPanel.setVisible(false);
                filterSourcesButton.setVisible(false);
                filterSourcesButton.setVisible(false);

            }
        } else {
            // Outside IO panels only input ports, aliases and HP outputs get the view filter card;
            // the direct-output width filter is always hidden here.
            boolean showSrcFilterPanel = source == SrcType.INPUT_PORT
                    || source == SrcType.INPUT_PORT_ALIAS
                    || source == SrcType.HP_OUTPUTS;

            if (showSrcFilterPanel) {
                inputViewDirOpABPanel.setVisible(true);
                ((CardLayout) inputViewDirOpABPanel.getLayout()).show(inputViewDirOpABPanel, inputViewPanel.getName());
            } else {
                inputViewDirOpABPanel.setVisible(false);
            }
            doChannelFilterPanel.setVisible(false);          
        }

    }
    
    /**
     * Selects input button 1 or 2 on the filter panel; the cast holds because
     * createInput12AndLockPanel builds the field as Input12FilterPanel.
     */
    void input12ButtonPress(boolean input1) {
        ((Input12FilterPanel) input12Panel).selectInputButton1(input1);
    }
    
    /**
     * Resets every destination control through setDefaultValuesDestinationPanel, then reveals only
     * those the destination type uses; destination must be non-null because getDescription is
     * called on it, and types matching no branch keep just the reset state plus the title.
     */
    private void configureDestinationPanel(final InputPatchPanelViewState vs) {
        PatchDestinationType destination = vs.getPatchDestinationType();
        setDefaultValuesDestinationPanel();

        labelInputPortTitle.setText(destination.getDescription());
        
        // Channel inputs show the Select Layer button, the channel width card, the A/B card and
        // the input 1/2 panel, then let refreshChannelLabel and refreshChannelButtons fill in the
        // label and selections.
        if (PatchDestinationType.ChannelInputs.equals(destination)) {
            layerButton.setText("<HTML><CENTER>Select<P>Layer</CENTER></HTML>");
            layerButton.setVisible(true);
            
            ((CardLayout)destinationFilterPanel.getLayout()).show(destinationFilterPanel, CHANNEL_FILTER_NAME);
            destinationFilterPanel.setVisible(true);
            
            destinationABOutputFilterPanel.setVisible(true);
            ((CardLayout)destinationABOutputFilterPanel.getLayout()).show(destinationABOutputFilterPanel, abPanel.getName());
            
            input12Panel.setVisible(true);
            
            refreshChannelLabel(vs);
            refreshChannelButtons(vs);
        }
        else if (PatchDestinationType.OutputPorts.equals(destination) || 
                PatchDestinationType.OutputPortAlias.equals(destination)) {
            
            destinationABOutputFilterPanel.setVisible(true);
            ((CardLayout) destinationABOutputFilterPanel.getLayout()).show(destinationABOutputFilterPanel, outputFilterPanel.getName());
            lockIsolatePanel.setVisible(true);

            labelDestList.setText(vs.getDestinationListName());
            if (PatchDestinationType.OutputPortAlias.equals(destination)) {
                labelInputPortTitle.setIcon(PORT_ALIAS_ICON);
                labelInputPortTitle.setHorizontalTextPosition(SwingConstants.LEFT);
            }
        }
        else if (PatchDestinationType.InsertReturns.equals(destination)) {
            // Overrides the description-based title and reuses the layer button as Select List for
            // picking an insert return list.
            labelInputPortTitle.setText("Desk Inputs");
            layerButton.setText("<HTML><CENTER>Select<P>List</CENTER></HTML>");
            layerButton.setVisible(true);
            setInsertReturnsLabel(vs);
        }
        else if (PatchDestinationType.HP_INPUTS == destination) {
            // HP inputs get their own title, the destination list name, the sort-by-port toggle
            // with its stored state, the output view card and the lock/isolate panel.
            labelInputPortTitle.setText("Hydra Patchbay Inputs");
            labelDestList.setText(vs.getDestinationListName());
            sortOutputByPortButton.setVisible(true);
            sortOutputByPortButton.setSelected(vs.isSortOutputByPortButtonEnabled());
            destinationABOutputFilterPanel.setVisible(true);
            ((CardLayout) destinationABOutputFilterPanel.getLayout()).show(destinationABOutputFilterPanel, outputFilterPanel.getName());
            lockIsolatePanel.setVisible(true);
        }
    }
    
    /**
     * Restores the 14 point font that refreshChannelLabel may have raised to 20, clears both
     * labels and the alias icon, and hides every optional destination control so each
     * configuration starts from the same state.
     */
    private void setDefaultValuesDestinationPanel() {
        labelDestList.setText("");
        labelDestList.setFont(new Font("", Font.BOLD, 14));
        layerButton.setVisible(false);
        labelInputPortTitle.setText("");
        labelInputPortTitle.setIcon(null);
        labelInputPortTitle.setHorizontalTextPosition(SwingConstants.TRAILING);
        sortOutputByPortButton.setVisible(false);
        destinationFilterPanel.setVisible(false);
        destinationABOutputFilterPanel.setVisible(false);
        input12Panel.setVisible(false);
        lockIsolatePanel.setVisible(false);
    }
    
    
    /**
     * Shared by both tables; a press is forwarded only when it comes from a
     * ConnectedDestinationsTable, while double clicks are handled for any JTable.
     */
    private class SrcDestTableMouseListenerAdapter extends MouseAdapter {
        private static final int DOUBLE_CLICK = 2;
        
        @Override
        public void mousePressed(final MouseEvent e) {
            if (e.getSource() instanceof ConnectedDestinationsTable) {
                controller.inputTableMousePressedAction();
            }
        }
        
        @Override
        public void mouseClicked(final MouseEvent e) {
            if (e.getSource() instanceof JTable && e.getClickCount() == DOUBLE_CLICK) {
                JTable table = (JTable) e.getSource();
                // rowAtPoint returns -1 for space below the last row, for instance where destTable
                // fills the viewport height, so double clicks there are ignored.
                final boolean isRowClicked = table.rowAtPoint(e.getPoint()) != -1;
                
                if (isRowClicked) {
                    controller.tableMouseDoubleClickedAction(table);
                }
            } //else don't care about single click
        }
        
    }

    private class ActionListenerAdapter implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Any button press first closes the remove popup, then the source decides which
            // controller action runs; a source matching none of the six buttons only closes the
            // popup.
            removeButtonPanelAdapter.disposePopup();
            if (e.getSource() == filterSourcesButton) {
                // The filter and layer actions receive this panel and the pressed button, while
                // the sort actions receive the toggle's new selected state.
                controller.filterSourceAction(InputPatchPanel.this, filterSourcesButton);
            } else if (e.getSource() == sortInputByPortButton) {
                controller.sortInputByPortAction(sortInputByPortButton.isSelected());
            } else if (e.getSource() == layerButton) {
                controller.layerAction(InputPatchPanel.this, layerButton);
            } else if (e.getSource() == sortOutputByPortButton) {
                controller.sortOutputByPortAction(sortOutputByPortButton.isSelected());
            } else if (e.getSource() == destinationsButton) {
                controller.destinationListSelectionAction();
            } else if (e.getSource() == sourcesButton) {
                controller.sourceListSelectionAction();
            }
        }
    }

    /**
     * Forwards the patch, remove and move-from buttons one to one; their enabled states and
     * captions are set by updatePatchingPanel and toggleMovingButtons.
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
     * Returns a HeaderLabel in bold 24 point Arial Narrow with 10 pixels of padding on each side,
     * reading DESTINATIONS when destination is true and SOURCES otherwise.
     */
    public JLabel createHeaderLabel(boolean destination) {
        JLabel label = new HeaderLabel();
        label.setFont(new Font("Arial Narrow", Font.BOLD, 24));
        label.setBorder(new EmptyBorder(0, 10, 0, 10));
        label.setText(destination ? "DESTINATIONS" : "SOURCES");
        return label;
    }

    /**
     * Label that draws its text again at a fixed offset on top of the standard painting.
     */
    private class HeaderLabel extends JLabel {
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.setColor(getForeground());

            final String text = getText(); // the text will either be "SOURCES" or DESTINATIONS"
            // An x of 10 equals the left inset of the EmptyBorder set in createHeaderLabel; a y of
            // the font ascent puts the baseline one ascent below the label's top edge.
            final int x = 10;
            final int y = g.getFontMetrics().getAscent();
            g.drawString(text, x, y);
        }
    }

    /**
     * The null check lets setGuiUtils(null) skip scroll bar styling; setupButton and
     * setComponentSize below follow the same rule.
     */
    private void bigifyScrollBar(JScrollPane scrollPane) {
        if (guiUtils != null) {
            guiUtils.bigifyScrollBar(scrollPane);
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
    
}
