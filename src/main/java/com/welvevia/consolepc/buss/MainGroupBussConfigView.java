/*
 * Shows the combined main and group bus table with a column of width buttons beside it, the DSP
 * count still available and the width-permission panel. All of them sit at fixed pixel positions
 * set through a SpringLayout. The constructor builds the format buttons first, then initComponents
 * creates the table, labels and permission panel and hooks one WidthButtonActionListener to every
 * button, so the buttons must exist before that call. Bus-model events refresh single rows or the
 * DSP count, and the nested editor lets a main's downmix be switched between two formats from
 * within the table.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.adv.datatypes.DspPoolState;
import com.welvevia.adv.datatypes.MainConfigData;
import com.welvevia.panel.gui.WelveviaScrollPane;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.paneldisplaycommon.busses.MultiLineHeaderRenderer;
import com.welvevia.util.CornerNames;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.EventType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpringLayout;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

class MainGroupBussConfigView extends AbstractBussConfigView implements TableModelListener {
   private SpringLayout springLayout;
   private MainGroupBussTableModel bussTableModel;
   private JLabel bussesAvailableLabel;
   private WelveviaScrollPane tableScroll;

   MainGroupBussConfigView(BussModel bussModel) {
      this.bussModel = bussModel;
      bussTableModel = new MainGroupBussTableModel(bussModel);

      JPanel panel = new JPanel();
      panel.setLayout(new GridLayout(0, 1));

      springLayout = new SpringLayout();
      // The button column spans x 965 to 1080, 115 pixels, the same width the Set Width label gets
      // below.
      springLayout.putConstraint(SpringLayout.EAST, panel, 1080, SpringLayout.WEST, this);
      springLayout.putConstraint(SpringLayout.WEST, panel, 965, SpringLayout.WEST, this);

      setLayout(springLayout);
      add(panel);

      formatButtons = new ArrayList<JButton>();
      // Each valid group format gets one button, in the order getValidFormats returns. The
      // NO_WIDTH one is relabelled No Bus and given the TOP side constant, SURROUND_5_1 gets
      // BOTTOM and the rest MIDDLE.
      for (DeskConstants.Format format : DeskConstants.PathType.GROUP.getValidFormats()) {
         JButton button = new JButton();
         button.setText(format.getWidthLongLabel());
         button.setEnabled(false);

         if (format == DeskConstants.Format.NO_WIDTH) {
            GuiUtils.setSideConstant(button, CornerNames.TOP);
            button.setText("No Bus");
         } else if (format == DeskConstants.Format.SURROUND_5_1) {
            GuiUtils.setSideConstant(button, CornerNames.BOTTOM);
         } else {
            GuiUtils.setSideConstant(button, CornerNames.MIDDLE);
         }
         formatButtons.add(button);
         panel.add(button);
      }


      JLabel setWidthLabel = new JLabel();
      add(setWidthLabel);
      springLayout.putConstraint(SpringLayout.EAST, setWidthLabel, 115, SpringLayout.WEST, panel);
      springLayout.putConstraint(SpringLayout.WEST, setWidthLabel, 0, SpringLayout.WEST, panel);
      // The label runs from y 34 to 50, so the button column runs from 55 to 220, and GridLayout
      // splits those 165 pixels evenly among the buttons.
      springLayout.putConstraint(SpringLayout.SOUTH, panel, 170, SpringLayout.SOUTH, setWidthLabel);
      springLayout.putConstraint(SpringLayout.NORTH, panel, 5, SpringLayout.SOUTH, setWidthLabel);
      springLayout.putConstraint(SpringLayout.SOUTH, setWidthLabel, 50, SpringLayout.NORTH, this);
      springLayout.putConstraint(SpringLayout.NORTH, setWidthLabel, 34, SpringLayout.NORTH, this);
      setWidthLabel.setHorizontalAlignment(JLabel.CENTER);
      setWidthLabel.setText("Set Width");

      // initComponents uses springLayout and attaches listeners to formatButtons, so it must come
      // after both are set up.
      initComponents();
      setSize(2000, 2000);

      // This replaces the placeholder text set in initComponents. With no model or no pool state
      // the label is a single space; otherwise it is a space and then the main/group pool count,
      // e.g. " 12".
      DspPoolState pool = null;
      if (bussModel != null) {
         pool = bussModel.getDspPoolState();
      }
      if (pool != null) {
         bussesAvailableLabel.setText(" " + pool.getMainGroupPool());
      } else {
         bussesAvailableLabel.setText(" ");
      }

      // Removing column 4 from the column model hides it in the view only, while the table model
      // still serves that column. The renderers set on columns 2 and 3 earlier are not shifted by
      // removing a later column.
      bussTable.getColumnModel().removeColumn(bussTable.getColumnModel().getColumn(4));
   }

   private void initComponents() {
      JLabel bussAvailableLabelLabel = new JLabel();
      add(bussAvailableLabelLabel);
      // The caption occupies x 12 to 105 and y 12 to 28, and the count label starts at its right
      // edge, at x 105.
      springLayout.putConstraint(SpringLayout.SOUTH, bussAvailableLabelLabel, 28, SpringLayout.NORTH, this);
      springLayout.putConstraint(SpringLayout.NORTH, bussAvailableLabelLabel, 12, SpringLayout.NORTH, this);
      springLayout.putConstraint(SpringLayout.EAST, bussAvailableLabelLabel, 105, SpringLayout.WEST, this);
      springLayout.putConstraint(SpringLayout.WEST, bussAvailableLabelLabel, 12, SpringLayout.WEST, this);

      bussesAvailableLabel = new JLabel();
      add(bussesAvailableLabel);
      springLayout.putConstraint(SpringLayout.EAST, bussesAvailableLabel, 310, SpringLayout.WEST, this);
      springLayout.putConstraint(SpringLayout.WEST, bussesAvailableLabel, 0, SpringLayout.EAST, bussAvailableLabelLabel);
      springLayout.putConstraint(SpringLayout.SOUTH, bussesAvailableLabel, 28, SpringLayout.NORTH, this);
      springLayout.putConstraint(SpringLayout.NORTH, bussesAvailableLabel, 12, SpringLayout.NORTH, this);

      tableScroll = new WelveviaScrollPane();
      GuiUtils.bigifyScrollBar(tableScroll);
      add(tableScroll);
      springLayout.putConstraint(SpringLayout.SOUTH, tableScroll, 900, SpringLayout.NORTH, this);
      // The table runs from 5 pixels below the caption (y 33) down to y 900, and from x 0 to 934,
      // which leaves a gap before the button column at 965.
      springLayout.putConstraint(SpringLayout.NORTH, tableScroll, 5, SpringLayout.SOUTH, bussAvailableLabelLabel);
      springLayout.putConstraint(SpringLayout.EAST, tableScroll, 934, SpringLayout.WEST, this);
      springLayout.putConstraint(SpringLayout.WEST, tableScroll, 0, SpringLayout.WEST, this);

      bussTable = new AutoWidthTable();
      bussAvailableLabelLabel.setText("DSP available:");
      bussesAvailableLabel.setText("show num of free DSP allocation");

      bussTable.setModel(bussTableModel);
      // Model changes come back to tableChanged, and row selection changes reach this view as a
      // list-selection listener.
      bussTableModel.addTableModelListener(this);
      bussTable.getSelectionModel().addListSelectionListener(this);

      bussTable.getTableHeader().setResizingAllowed(false);

      tableScroll.setViewportView(bussTable);

      // One renderer instance is shared by every column header.
      MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
      Enumeration<TableColumn> colHeaderEnum = bussTable.getColumnModel().getColumns();
      while(colHeaderEnum.hasMoreElements()) {
         TableColumn tableCol = colHeaderEnum.nextElement();
         tableCol.setHeaderRenderer(renderer);
      }

      // width column renderer and downmix toggle renderer/editor
      bussTable.getColumnModel().getColumn(2).setCellRenderer(new WidthColumnRenderer());
      // The renderer and the editor are separate LtRtButtonEditor instances, each with its own
      // cached toggle panel, so painting rows does not reconfigure the panel being edited.
      bussTable.getColumnModel().getColumn(3).setCellRenderer(new LtRtButtonEditor(new JTextField()));
      bussTable.getColumnModel().getColumn(3).setCellEditor(new LtRtButtonEditor(new JTextField()));

      changingWidthPermissionPanel = new ChangingWidthPermissionPanel(bussTable);
      add(changingWidthPermissionPanel);
      // Sits at y = 250 to 500, below the button column, which ends at 220.
      springLayout.putConstraint(SpringLayout.NORTH, changingWidthPermissionPanel, 250, SpringLayout.NORTH, this);
      springLayout.putConstraint(SpringLayout.EAST, changingWidthPermissionPanel, 1080, SpringLayout.WEST, this);
      springLayout.putConstraint(SpringLayout.SOUTH, changingWidthPermissionPanel, 500, SpringLayout.NORTH, this);
      springLayout.putConstraint(SpringLayout.WEST, changingWidthPermissionPanel, 965, SpringLayout.WEST, this);

      // One listener instance serves every format button and holds the model, the table and the
      // scroll pane.
      WidthButtonActionListener widthButtonActionListener = new WidthButtonActionListener(bussTableModel, bussTable, tableScroll);

      for (JButton buttonFormat : formatButtons) {
         buttonFormat.addActionListener(widthButtonActionListener);
      }
   }


   public void eventGenerated(EventType eventType, Object closure, Object source) {
      // The closure carries the changed index as an Integer. After the row is refreshed, any open
      // cell edit is stopped so the editor does not keep showing the old value.
      if (eventType == BussModel.GROUPS_UPDATED) {
         groupUpdated((Integer) closure);
         if(bussTable.getCellEditor() != null){
            bussTable.getCellEditor().stopCellEditing();
         }
      } else if (eventType == BussModel.MAINS_UPDATED) {
         mainUpdated((Integer) closure);
         if(bussTable.getCellEditor() != null){
            bussTable.getCellEditor().stopCellEditing();
         }
      } else if (eventType == BussModel.POOL_SIZE) {
         // For POOL_SIZE the closure is the new DspPoolState, shown the same way as in the
         // constructor.
         bussesAvailableLabel.setText(" " + ((DspPoolState) closure).getMainGroupPool());
      }
   }

   private void groupUpdated(Integer groupIndex) {
      bussTableModel.bussUpdated(groupIndex);
   }

   private void mainUpdated(Integer mainIndex) {
      bussTableModel.bussUpdated(mainIndex);
   }

   @Override
   protected AbstractBussPCTableModel getBussTableModel() {
      return bussTableModel;
   }

   @Override
   protected int getBussPool() {
      // Returns the main/group share of the DSP pool, the same figure shown in
      // bussesAvailableLabel.
      return bussModel.getDspPoolState().getMainGroupPool();
   }


   /**
    * Paints and edits the downmix column. A main gets a panel with LoRoMo and LtRtMt toggles that
    * show its current format, while a value of NONE gets an empty panel.
    */
   private class LtRtButtonEditor extends DefaultCellEditor implements TableCellRenderer {
      JToggleButton ltRtButton;
      JToggleButton loRoButton;
      JPanel togglePanel;

      LtRtButtonEditor(JTextField textField) {
         super(textField);
         // With a click count of one, the first click on a cell starts editing, so that click
         // reaches the toggle.
         this.setClickCountToStart(1);
      }

      /**
       * The toggle panel is created once per instance and reused for every row; later calls only
       * set which toggle is selected.
       */
      private void buildpanel(MainConfigData.DownMixFormat downmix, int row) {
         if (togglePanel == null) {
            togglePanel = new JPanel();
            togglePanel.setLayout(new BorderLayout());

            ltRtButton = new JToggleButton("LtRtMt");
            loRoButton = new JToggleButton("LoRoMo");

            ltRtButton.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  // Editing is stopped before the model update. The row sent is the table's
                  // selected row, not the row this panel was built for.
                  fireEditingStopped();
                  bussTableModel.updateDownMix(bussTable.getSelectedRow(),
                        MainConfigData.DownMixFormat.LT_RT);
               }
            });

            loRoButton.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  fireEditingStopped();
                  bussTableModel.updateDownMix(bussTable.getSelectedRow(),
                        MainConfigData.DownMixFormat.LO_RO);
               }
            });

            loRoButton.setPreferredSize(new Dimension(100, 25));
            ltRtButton.setPreferredSize(new Dimension(100, 25));

            togglePanel.add(loRoButton, BorderLayout.WEST);
            togglePanel.add(ltRtButton, BorderLayout.EAST);
         }

         // Any format other than LO_RO or LT_RT leaves both toggles unselected.
         loRoButton.setSelected(downmix == MainConfigData.DownMixFormat.LO_RO);
         ltRtButton.setSelected(downmix == MainConfigData.DownMixFormat.LT_RT);
      }

      public Component getTableCellRendererComponent(JTable table, Object value,
                                                     boolean isSelected, boolean hasFocus, int row, int column) {
         return getTableCellEditorComponent(table, value, isSelected, row, column);
      }

      public Component getTableCellEditorComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   int row, int column) {
         // A fresh empty panel is returned for NONE, which the table model gives for groups and
         // for rows without config data.
         MainConfigData.DownMixFormat downmix = (MainConfigData.DownMixFormat) value;
         JPanel panel = new JPanel();
         if (downmix != MainConfigData.DownMixFormat.NONE) {
            // put all the available downmix format choices in the panel
            buildpanel((MainConfigData.DownMixFormat) value, row);
            panel = togglePanel;
         }

         return panel;

      }

      @Override
      public boolean stopCellEditing() {
         return super.stopCellEditing();
      }

      @Override
      protected void fireEditingStopped() {
         super.fireEditingStopped();
      }
   }

   @Override
   public void tableChanged(TableModelEvent e) {
      // Invalidating marks the scroll pane's layout stale, so it is redone at the next validation
      // after the row contents change.
      tableScroll.invalidate();
   }

}
