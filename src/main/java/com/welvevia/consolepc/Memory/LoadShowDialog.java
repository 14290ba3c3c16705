/*
 * Modal OPEN SHOW dialog that lets the user pick a show to load, from a user-shows table or, for
 * technical users, a default-shows table. Selecting a row in one table clears the selection in the
 * other, and the selection listeners drive the Load button's enabled state. On Load, the selected
 * view row is converted to a model row and used to fetch the ShowObject from the matching list.
 * The dialog then sets the load flag, sends CANCEL to the I/O protection controller and closes.
 * Callers read isLoad() and getSelectedShow() once the modal call returns. Both table models are
 * refreshed on every event from the ConsolePCMemoryModel.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.consolepc.protection.combined.controller.IOProtectionController;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.access.AccessManager;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.table.WelveviaSubstanceTableHeaderUI;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jvnet.substance.api.renderers.SubstanceDefaultTableCellRenderer;
import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

/**
 * Load Show Dialog. Used to choose a Show from those listed.
 */
public class LoadShowDialog extends JDialog {

   /**
    * Pixel height of the user-shows table header.
    */
   private static final int SHOW_TABLE_HEADER_HEIGHT = 50;
   
   private AutoWidthTable showTable;

   private AutoWidthTable defaultShowTable;

   private ConsolePCMemoryModel consolePCMemoryModel;
   private final JButton loadButton;
   /**
    * Starts as DEFAULT_SHOW_OBJ, so getSelectedShow() is never null unless a caller sets it so.
    */
   private ShowObject selectedShow = ShowObject.DEFAULT_SHOW_OBJ;

   private boolean load;

   /**
    * @param frame
    * @param memoryModel
    */
   public LoadShowDialog(JFrame frame, ConsolePCMemoryModel memoryModel) {
      super(frame, true);
      this.consolePCMemoryModel = memoryModel;
      JPanel loadAndSavePanel = new JPanel();

      loadButton = new JButton();
      GuiUtils.setupButton(loadButton);
      // Disabled until a row is selected in one of the tables.
      loadButton.setEnabled(false);
      loadButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            selectActionPerformed();
         }
      });

      loadAndSavePanel.add(loadButton);
      loadButton.setText("Load");

      final JButton cancelButton = new JButton();
      GuiUtils.setupButton(cancelButton);
      cancelButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            cancelActionPerformed();
         }
      });

      cancelButton.setText("Cancel");
      loadAndSavePanel.add(cancelButton);

      loadAndSavePanel.setPreferredSize(new Dimension(250, 60));

      showTable = new AutoWidthTable();
      showTable.getSelectionModel().addListSelectionListener(new ShowsSelectionListener());

      final ShowTableModel showTableModel = new ShowTableModel(memoryModel);
      showTable.createDefaultColumnsFromModel();
      showTable.setModel(showTableModel);
      showTable.getTableHeader().setUI(new WelveviaSubstanceTableHeaderUI());
      // The sorter lets view rows differ from model rows, which is why selectActionPerformed
      // converts the selected row before indexing the show list.
      BackUpRestoreMemoryTableSorter sorter = new BackUpRestoreMemoryTableSorter(showTableModel);
      showTable.setRowSorter(sorter);
      showTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
      showTable.getTableHeader().setPreferredSize(new Dimension(showTable.getTableHeader().getWidth(), SHOW_TABLE_HEADER_HEIGHT));
      
      final JScrollPane showsScrollpane = new JScrollPane(showTable);
      showTable.setFillsViewportHeight(true);
      showsScrollpane.setViewportView(showTable);
      GuiUtils.bigifyScrollBar(showsScrollpane);
      // This overrides the SINGLE_INTERVAL_SELECTION set earlier, so at most one user show can be
      // selected.
      showTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      showsScrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      // The DEFAULT column is removed from the view only and stays in the model. Indexing by
      // ordinal works because the freshly created columns follow ShowCols order.
      showTable.getColumnModel().removeColumn(showTable.getColumnModel().getColumn(ShowCols.DEFAULT.ordinal()));

      defaultShowTable = new AutoWidthTable();
      defaultShowTable.getSelectionModel().addListSelectionListener(new DefaultShowsSelectionListener());

      final DefaultShowsTableModel defaultShowsTableModel = new DefaultShowsTableModel(memoryModel.getMemoryModel());
      defaultShowTable.createDefaultColumnsFromModel();
      defaultShowTable.setModel(defaultShowsTableModel);
      final JScrollPane defaultShowsScrollpane = new JScrollPane(defaultShowTable);
      defaultShowTable.setFillsViewportHeight(true);
      defaultShowsScrollpane.setViewportView(defaultShowTable);
      GuiUtils.bigifyScrollBar(defaultShowsScrollpane);
      defaultShowTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      defaultShowsScrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      // Same view-only removal for the default-shows table, whose model also lists its columns in
      // ShowCols order.
      defaultShowTable.getColumnModel().removeColumn(
            defaultShowTable.getColumnModel().getColumn(ShowCols.DEFAULT.ordinal()));

      // Default shows are drawn in blue in every column so they stand apart from user shows.
      defaultShowTable.setDefaultRenderer(Object.class, new BlueRenderer());

      JLabel notesLabel = new JLabel(
                                     "<html>Opening a different Show will un-load the existing Show from the desk, changing the desk's settings.<p>The existing Show will not be lost and can be re-loaded as required.</html>");
      notesLabel.setPreferredSize(new Dimension(500, 80));

      JLabel defaultShowsLabel = new JLabel("Default Shows");
      JLabel userShowsLabel = new JLabel("User Shows");
      TableLayout layout;

      super.setTitle("OPEN SHOW");
      // Technical users get extra layout rows for the default-shows label and table, hence the 920
      // px height instead of 600.
      if (AccessManager.getChecker().isTechnical()) {
         // The numbers in the constraint strings below are column then row indexes into these
         // arrays. For example, "1,3,f,f" fills the 320 px row at index 3, and "1,7,f,f" fills the
         // second 320 px row.
         double rows[][] = { { 5, TableLayout.FILL, 5 }, // Columns
               { 15, TableLayout.PREFERRED, 5, 320, 15, TableLayout.PREFERRED, 5, 320, 15, TableLayout.PREFERRED,
                     15, TableLayout.PREFERRED, 5 } }; // Rows
         layout = new TableLayout(rows);
         super.setSize(new Dimension(1145, 920));
      }
      else {
         // The non-technical layout has a single 320 px table row, so the default-shows table is
         // built but never added to the panel.
         double rows[][] = { { 5, TableLayout.FILL, 5 }, // Columns
               { 15, TableLayout.PREFERRED, 5, 320, 15, TableLayout.PREFERRED, 15, TableLayout.PREFERRED, 5 } }; // Rows
         layout = new TableLayout(rows);
         super.setSize(new Dimension(1145, 600));
      }
      JPanel panel = new JPanel(layout);
      super.setContentPane(panel);


      if (AccessManager.getChecker().isTechnical()) {
         panel.add("1,1,l,c", userShowsLabel);
         panel.add("1,3,f,f", showsScrollpane);
         panel.add("1,5,l,c", defaultShowsLabel);
         panel.add("1,7,f,f", defaultShowsScrollpane);
         panel.add("1,9,c,c", notesLabel);
         panel.add("1,11,c,c", loadAndSavePanel);
      }
      else {
         panel.add("1,1,l,c", userShowsLabel);
         panel.add("1,3,f,f", showsScrollpane);
         panel.add("1,5,c,c", notesLabel);
         panel.add("1,7,c,c", loadAndSavePanel);
      }

      // Any model event refreshes the user shows. The default-shows model is refreshed only when
      // that table is on screen.
      consolePCMemoryModel.addEDTListener(new CEventListener() {
         public void eventGenerated(EventType eventType, Object closure, Object source) {

            showTableModel.fireTableDataChanged();

            if (AccessManager.getChecker().isTechnical()) {
               defaultShowsTableModel.fireTableDataChanged();
            }

         }
      });

   }

   private void selectActionPerformed() {
      // The user-shows table is checked first; the selection listeners normally leave only one
      // table with a selection.
      if (showTable.getSelectedRow() != -1) {
         int currentSelectedRow = showTable.convertRowIndexToModel(showTable.getSelectedRow());
         selectedShow = consolePCMemoryModel.getShowsCmd().getShowList().get(currentSelectedRow);
      }
      else if (defaultShowTable.getSelectedRow() != -1) {
         int currentSelectedRow = defaultShowTable.convertRowIndexToModel(defaultShowTable.getSelectedRow());
         selectedShow = consolePCMemoryModel.getDefaultShows().getShowList().get(currentSelectedRow);
      }
      // When neither branch above ran, selectedShow keeps the value it already had.
      if (null != selectedShow) {
         this.setLoad(true);
      }

      // Send a cancel to the I/O protection controller.
      BeanFactoryLocator bfl = SingletonBeanFactoryLocator.getInstance();
      BeanFactoryReference bf = bfl.useBeanFactory("com.welvevia.jconsolepc.ioprotection");
      IOProtectionController ioProtectionController = (IOProtectionController) bf.getFactory().getBean(
            "ioProtectionController");

      ioProtectionController.actionPerformed(new ActionEvent(this, 0, "CANCEL"));

      this.setVisible(false);
      dispose();
   }

   private void cancelActionPerformed() {
      // Closing without setting the flag leaves isLoad() false for the caller.
      this.setVisible(false);
      dispose();
   }

   /**
    * @return the load
    */
   public boolean isLoad() {
      return load;
   }

   /**
    * @param load the load to set
    */
   public void setLoad(boolean load) {
      this.load = load;
   }

   /**
    * @return the selectedShow
    */
   public ShowObject getSelectedShow() {
      return selectedShow;
   }

   /**
    * @param selectedShow the selectedShow to set
    */
   public void setSelectedShow(ShowObject selectedShow) {
      this.selectedShow = selectedShow;
   }

   /**
    * Clearing the other table's selection keeps the two tables mutually exclusive for
    * selectActionPerformed.
    */
   class ShowsSelectionListener implements ListSelectionListener {
      public void valueChanged(ListSelectionEvent e) {
         if (showTable.getSelectedRow() == -1) {
            loadButton.setEnabled(false);
         }
         else {
            loadButton.setEnabled(true);
            defaultShowTable.getSelectionModel().clearSelection();
         }
      }
   }

   class DefaultShowsSelectionListener implements ListSelectionListener {
      public void valueChanged(ListSelectionEvent e) {
         if (defaultShowTable.getSelectedRow() == -1) {
            loadButton.setEnabled(false);
         }
         else {
            loadButton.setEnabled(true);
            showTable.getSelectionModel().clearSelection();
         }
      }
   }

   /**
    * Keeps the look-and-feel's cell rendering but forces the text blue, including on selected
    * rows.
    */
   class BlueRenderer extends SubstanceDefaultTableCellRenderer {

      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
         Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         c.setForeground(Color.blue);
         return c;
      }
   }
}
