/*
 * Shows the stored default down-mix sets beside the current one in a table, and lets the user pick
 * one of six sets and apply its levels. Pressing a Default button records its index in both apply
 * buttons, enables them and Cancel, and registers the apply buttons with the shared flash
 * controller. Cancel, showing or hiding the panel, and every model update undo that through
 * resetControlButtons. activate starts the model and subscribes this panel to both down-mix
 * models, cleanup reverses it, and each update event refreshes the table and renames the six
 * buttons from the stored sets.
 */
package com.welvevia.consolepc.SpillScreen;

import com.welvevia.adv.datatypes.DefaultDownMixRows;
import com.welvevia.consolepc.buss.ApplyLevelsAndUpdateButton;
import com.welvevia.consolepc.buss.ApplyLevelsButton;
import com.welvevia.consolepc.config.DownMixCurrentModel;
import com.welvevia.consolepc.config.DownMixModel;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.panel.gui.table.TextAreaEditor;
import com.welvevia.panel.gui.table.TextAreaRenderer;
import com.welvevia.panel.gui.timer.FlashPanelController;
import com.welvevia.util.Cleaner;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class SpillDownMixPanel extends JPanel implements CEventListener, Cleaner {
    /**
     * Number of Default buttons; index i from 0 to 5 is passed to downMixModel.getData, matching
     * the six table columns from WELVEVIA_DEFAULT to DEFAULT5.
     */
    private static final int MAX_DMIX_DEFAULTS = 6;
    /**
     * One instance is handed to the table model and both apply buttons, so all of them read the
     * same stored sets.
     */
    private DownMixModel downMixModel = new DownMixModel();
    private SpillDownMixTableModel downMixTableModel;
    private AutoWidthTable downMixTable;
    private List<JButton> defaultDmixButtonsList = new ArrayList<>();
    private ApplyLevelsButton applyLevelsButton;
    private ApplyLevelsAndUpdateButton applyLevelsAndUpdateButton;
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JButton cancelButton;
    /**
     * A single renderer is shared by every column after LABEL and is reconfigured for each cell it
     * draws.
     */
    private SpillDownMixPanel.CustomRenderer customRenderer = new SpillDownMixPanel.CustomRenderer();

    public SpillDownMixPanel() {
        // Absolute layout: every child is placed with setBounds, so moving or resizing a component
        // means changing its bounds by hand.
        setLayout(null);

        JLabel techChageLbl = new JLabel("Default Downmix Sets are adjusted in Fixed Options - Downmix, in Tech mode");
        techChageLbl.setBounds(15, 0,600,50);

        add(techChageLbl);

        downMixTableModel = new SpillDownMixTableModel(downMixModel);
        downMixTable = new AutoWidthTable();
        downMixTable.createDefaultColumnsFromModel();
        downMixTable.setShowGrid(true);
        downMixTable.setFillsViewportHeight(true);
        downMixTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        downMixTable.setColumnSelectionAllowed(false);
        downMixTable.setRowSelectionAllowed(false);
        downMixTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        downMixTable.setFocusable(false);
        downMixTable.setFont(PanelFont.PC_12);
        JScrollPane downMixTableScrollPane = new JScrollPane(downMixTable);
        downMixTableScrollPane.setBounds(15, 45, 1180, 525);
        // Renderers and the editor are installed below, after the model is set, so the column
        // model then holds all eight columns.
        downMixTable.setModel(downMixTableModel);
        downMixTable.setFillsViewportHeight(true);
        downMixTableScrollPane.setViewportView(downMixTable);
        GuiUtils.bigifyScrollBar(downMixTableScrollPane);
        downMixTableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        TableColumnModel cmodel = downMixTable.getColumnModel();

        // Column 0 (LABEL) gets its own text-area renderer and editor; every later column uses
        // customRenderer.
        TextAreaRenderer textAreaRenderer = new TextAreaRenderer();
        cmodel.getColumn(0).setCellRenderer(textAreaRenderer);

        TextAreaEditor textEditor = new TextAreaEditor();
        cmodel.getColumn(0).setCellEditor(textEditor);

        customRenderer.setFont(PanelFont.PC_14);
        // Starts at 1 to leave the LABEL renderer in place; the bound comes from the column enum,
        // so an added column is covered too.
        for (int i = 1; i < SpillDownMixTableCols.values().length; i++){
            downMixTable.getColumnModel().getColumn(i).setCellRenderer(customRenderer);
        }

        add(downMixTableScrollPane);

        JPanel downMixDefaultsPanel = createButtonPanel();
        downMixDefaultsPanel.setBounds(486, 575, 700, 80);
        add(downMixDefaultsPanel);

        JLabel changeDefultsLbl = new JLabel("Change Default Downmix");
        changeDefultsLbl.setBounds(770, 650, 180, 50);
        add(changeDefultsLbl);

        // Both apply buttons start disabled; only buttonAction enables them, after a Default set
        // has been picked.
        applyLevelsButton = new ApplyLevelsButton(downMixModel);
        applyLevelsButton.setFont(PanelFont.PC_12);
        applyLevelsButton.setEnabled(false);

        applyLevelsAndUpdateButton = new ApplyLevelsAndUpdateButton(downMixModel);
        applyLevelsAndUpdateButton.setFont(PanelFont.PC_12);
        applyLevelsAndUpdateButton.setEnabled(false);
        add(applyLevelsAndUpdateButton);


        cancelButton = new JButton("CANCEL");
        cancelButton.setEnabled(false);
        cancelButton.setFont(PanelFont.PC_12);
        cancelButton.setBounds(800, 780, 100, 100);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                resetControlButtons();
            }
        });
        add(cancelButton);

        JLabel applyLevelsLbl = new JLabel("<html><center>Applies levels to<br> Metering<br>and Monitoring<br>downmixes<br> incl APFL,<br> and<br> the default<br> for surround paths</center>");
        applyLevelsLbl.setBounds(170, 15, 500, 120);

        JLabel applyUpdateLevelsLbl = new JLabel("<html><center>Updates<br>all downmix faders<br> by the difference<br>between<br>the new and old levels.<br><br>This will not affect<br> the levels<br> in existing memories</center></html");
        applyUpdateLevelsLbl.setBounds(170,6,500,145);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(null);
        buttonPanel.setBounds(100, 740, 800, 180);
        add(buttonPanel);

        JPanel applyNoUpdatePanel = new JPanel();
        applyNoUpdatePanel.setBorder(BorderFactory.createEtchedBorder());
        applyNoUpdatePanel.setBounds(10, 15, 320, 150);
        // These bounds take effect inside applyUpdatePanel, where this button is finally added.
        applyLevelsAndUpdateButton.setBounds(15,30,100,100);
        applyNoUpdatePanel.setLayout(null);

        JPanel applyUpdatePanel = new JPanel();
        applyUpdatePanel.setBorder(BorderFactory.createEtchedBorder());
        applyUpdatePanel.setBounds(340, 10, 320, 170);
        applyLevelsButton.setBounds(10, 25, 100, 100);
        applyNoUpdatePanel.add(applyLevelsLbl);
        applyNoUpdatePanel.add(applyLevelsButton);
        buttonPanel.add(applyNoUpdatePanel);
        buttonPanel.add(applyUpdatePanel);
        applyUpdatePanel.setLayout(null);
        applyUpdatePanel.add(applyUpdateLevelsLbl);
        // Adding the button here takes it out of this panel, where it was added earlier, because a
        // Swing component has only one parent.
        applyUpdatePanel.add(applyLevelsAndUpdateButton);

        buttonPanel.add(applyUpdatePanel);




    }

    private JPanel createButtonPanel() {
        // Zero rows with six columns lays the six buttons out in a single row with 20-pixel
        // horizontal gaps.
        JPanel panel = new JPanel(new GridLayout(0, MAX_DMIX_DEFAULTS, 20, 0));
        for (int i =0; i < MAX_DMIX_DEFAULTS; i++){
            // Copied into a final local so each listener keeps its own index; the third button,
            // for example, calls buttonAction(2), which points the apply buttons at stored set 2.
            final int index = i;
            // This placeholder text is replaced by each set's name on the first model update.
            JButton button = new JButton("Default " + (i + 1));
            button.setFont(PanelFont.PC_12);
            defaultDmixButtonsList.add(button);
            // The ButtonGroup keeps at most one Default button selected at a time.
            buttonGroup.add(button);
            panel.add(button);

            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    buttonAction(index);
                }
            });

        }
        return panel;
    }

    /**
     * Handles a press of Default button i (0 to 5): both apply buttons are pointed at set i,
     * button i is selected, and the apply buttons are registered with the flash controller.
     * isSelected() is true right after setSelected(true), so the three control buttons end up
     * enabled.
     */
    protected void buttonAction(int i) {
        applyLevelsButton.setDMixOptionIndex(i);
        applyLevelsAndUpdateButton.setDMixOptionIndex(i);

        JButton button = defaultDmixButtonsList.get(i);
        buttonGroup.setSelected(button.getModel(), true);
        button.setSelected(true);

        // The matching removeListener calls are in resetControlButtons, which Cancel, setVisible
        // and updateScreen all reach.
        FlashPanelController.getInstance().addListener(applyLevelsButton);
        FlashPanelController.getInstance().addListener(applyLevelsAndUpdateButton);

        applyLevelsButton.setEnabled(button.isSelected());
        applyLevelsAndUpdateButton.setEnabled(button.isSelected());

        cancelButton.setEnabled(button.isSelected());
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // The table shows both the stored sets and the current set, so a change to either triggers
        // a full refresh.
        if (eventType.equals(DownMixModel.DOWN_MIX_UPDATE) || eventType.equals(DownMixCurrentModel.CURRENT_DOWN_MIX_UPDATE)){
            updateScreen();
        }
    }

    private void updateScreen() {
        // Marks every row as changed so each cell is read again from the models.
        downMixTableModel.fireTableRowsUpdated(0, downMixTableModel.getRowCount());

        for (int i = 0; i < defaultDmixButtonsList.size(); i++){
            JButton button = defaultDmixButtonsList.get(i);
            // Button i takes the name of stored set i, the same LoRo name that row zero of the
            // table shows; a name equal to WELVEVIA DEFAULT, ignoring case, is replaced by a fixed
            // two-line HTML label.
            String buttonText = downMixModel.getData(i).getLoRoData().getName().getStringData();

            if (buttonText.equalsIgnoreCase("WELVEVIA DEFAULT")){
                buttonText = "<html><center>CALREC<br>DEFAULT</center></html>";
            }

            button.setText(buttonText);

            SunBug4783068Fixer.attach(button);
        }
        // An update also drops any pending choice, so after the stored data changes the user must
        // pick a set again before applying.
        resetControlButtons();
    }

    /**
     * Returns the controls to their idle state: unregisters both apply buttons from the flash
     * controller, deselects and disables them, disables Cancel and deselects every Default button.
     */
    private void resetControlButtons() {
        FlashPanelController.getInstance().removeListener(applyLevelsAndUpdateButton);
        FlashPanelController.getInstance().removeListener(applyLevelsButton);
        applyLevelsAndUpdateButton.setSelected(false);
        applyLevelsButton.setSelected(false);
        applyLevelsAndUpdateButton.setEnabled(false);
        applyLevelsButton.setEnabled(false);
        cancelButton.setEnabled(false);

        for (int i = 0; i < defaultDmixButtonsList.size(); i++){
            defaultDmixButtonsList.get(i).setSelected(false);
        }
    }

    /**
     * Starts the stored-set model and subscribes this panel to it and to the current-set model;
     * cleanup undoes both steps, so the two calls must be paired.
     */
    @Override
    public void activate() {
        downMixModel.activate();

        downMixModel.addEDTListener(this);
        DownMixCurrentModel.getInstance().addEDTListener(this);
    }

    @Override
    public void cleanup() {
        downMixModel.cleanup();

        downMixModel.removeListener(this);
        DownMixCurrentModel.getInstance().removeListener(this);
    }

    /**
     * Showing or hiding the panel always clears any pending Default choice.
     */
    @Override
    public void setVisible(boolean flag) {
        super.setVisible(flag);
        resetControlButtons();
    }

    /**
     * Renders every column after LABEL: CURRENT cells take the selected colour, stored-set cells
     * alternate light and dark on rows whose DefaultDownMixRows entry is editable, and all other
     * cells are dark-off.
     */
    public class CustomRenderer extends JLabel implements TableCellRenderer {


        @Override
        public Component getTableCellRendererComponent(JTable jTable, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {
            // isSelected and hasFocus are ignored; the table disables row and column selection.
            setBackground(backgroundColour(row, column));
            // getValueAt returns a String in every column, so this cast holds.
            setText((String) obj);
            setHorizontalAlignment(JLabel.CENTER);
            return this;
        }

        private boolean isEven(int row){
            return row % 2 == 0;
        }

        private Color backgroundColour(int row, int col){
            if (col == SpillDownMixTableCols.CURRENT.ordinal()) {
                return ColourPalette.SELECTED;
            }
            else
            if (col > SpillDownMixTableCols.CURRENT.ordinal() && DefaultDownMixRows.values()[row].isEditable()){
                return isEven(row) ? ColourPalette.LIGHT : ColourPalette.DARK;
            }

            return ColourPalette.DARK_OFF;
        }
    }



}
