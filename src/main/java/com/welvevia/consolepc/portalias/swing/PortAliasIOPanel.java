/*
 * Builds a panel that shows the controller's port I/O table model in a scrolling table, with a
 * source button and a list name label above it and Select All / Unselect All buttons below. The
 * controller must be set before init(), which reads the table model, the button title and the desk
 * names model from it. Pressing the source button opens one ListSelDialog at a time. The inner
 * adapter receives the dialog's callbacks and forwards source or destination choices to the
 * controller. It then refreshes the table, shows the chosen list's name in the label and disposes
 * the dialog.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.popups.IOListHolder;
import com.welvevia.consolepc.io.popups.ListSelDialog;
import com.welvevia.consolepc.io.popups.ListSelDialogParent;
import com.welvevia.consolepc.portalias.controller.PortIOController;
import com.welvevia.consolepc.portalias.model.PortAliasColourScheme;
import com.welvevia.consolepc.portalias.model.table.PortAliasEditableTableModel;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.SwingStateListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

public class PortAliasIOPanel extends JPanel {

    /**
     * Starts as "Default" and is replaced with the name of each list picked in the selection
     * dialog.
     */
    JLabel label = new JLabel("Default");
    private JTable table;
    private JPanel ioSourceSelectPanel;
    JPanel ioSelectPanel;

    JPanel ioSurroundPanel ;
    JButton srcButton;



    /**
     * Null whenever no selection dialog is open. srcListSelButtonAction checks it so only one
     * dialog opens, and cancelSelectListDialog and changeInListAction reset it after disposing.
     */
    private ListSelDialog listSelDialog = null;
    /**
     * Created once with the panel and passed both to each new dialog and to the controller when it
     * builds navigation buttons, so every callback comes back to this panel.
     */
    private PortAliasIOPanel.ListSelDialogParentAdapter listSelDialogParentAdapter = new PortAliasIOPanel.ListSelDialogParentAdapter();

    private PortIOController portIOController;


    private PortAliasEditableTableModel portAliasEditableTableModel;

    /**
     * @param portIOController the portIOController to set
     */
    public void setPortIOController(PortIOController portIOController) {
        this.portIOController = portIOController;
    }


    /**
     * @return the portAliasEditableTableModel
     */
    public PortAliasEditableTableModel getPortAliasEditableTableModel() {
        return portAliasEditableTableModel;
    }


    /**
     * @param portAliasEditableTableModel the portAliasEditableTableModel to set
     */
    public void setPortAliasEditableTableModel(PortAliasEditableTableModel portAliasEditableTableModel) {
        this.portAliasEditableTableModel = portAliasEditableTableModel;
    }


    /**
     * Assembles the component tree. Calling it before setPortIOController fails, because the
     * controller is dereferenced for the button title, the table model and the listeners.
     */
    public void init() {

        setLayout(new BorderLayout());


        ioSurroundPanel  = new JPanel();
        ioSurroundPanel.setLayout(new BorderLayout());
        ioSelectPanel = new JPanel();
        GridLayout ioSelectPanelLayout = new GridLayout(1,1);

        ioSelectPanel.setLayout(ioSelectPanelLayout);
        BorderLayout ioSelectBorderLayout = new BorderLayout();
        // The 120-pixel horizontal gap separates the source button on the west from the list name
        // label in the centre.
        ioSelectBorderLayout.setHgap(120);
        ioSourceSelectPanel = new JPanel();
        ioSourceSelectPanel.setLayout(ioSelectBorderLayout);
        ioSourceSelectPanel.setBorder(BorderFactory.createLineBorder(new Color(230,230,230)));

        ioSourceSelectPanel.setBackground(new Color(210,210,210));
        // The button text is read from the controller once, at build time, and is not refreshed
        // later.
        srcButton = new JButton(getSourceButtonTitle());
        srcButton.setPreferredSize(new Dimension(120,40));
        srcButton.setFont(PanelFont.PC_14_BOLD);
        ioSourceSelectPanel.add( srcButton, BorderLayout.WEST);
        srcButton.addActionListener(new SrcIOSelectActionListener());
        label.setFont(PanelFont.PC_20_BOLD);
        ioSourceSelectPanel.add(label, BorderLayout.CENTER);
        ioSelectPanel.add(ioSourceSelectPanel);


        ioSurroundPanel.add(ioSelectPanel,BorderLayout.NORTH);

        ioSelectPanel.setBackground(new Color(210,210,210));
        ioSurroundPanel.setBackground(new Color(210,210,210));

        JPanel tablePanel = new JPanel();

        tablePanel.setLayout(new BorderLayout() );


        table = new JTable(portIOController.getPortIOModel());
        // The table model itself listens to row selection, so selection changes made by clicking
        // or by the select buttons reach the model.
        table.getSelectionModel().addListSelectionListener(portIOController.getPortIOModel());
        table.setRowSelectionAllowed(true);
        table.setRowHeight(25);

        table.getTableHeader(). setReorderingAllowed(false);
        table.getTableHeader().setPreferredSize(new Dimension(50,50));
        table.getTableHeader().setFont(PanelFont.PC_16_BOLD);
        table.setBackground(PortAliasColourScheme.BACKGROUND_NON_SELECTED);

        JScrollPane  scrollerinput = new JScrollPane( table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // Reads the scroll bar's current preferred height before replacing the size, so only the
        // width changes to 32. The minimum is set the same way so a shrinking layout keeps that
        // width.
        scrollerinput.getVerticalScrollBar().setPreferredSize(new Dimension(32,(int)scrollerinput.getVerticalScrollBar().getPreferredSize().getHeight()));  //make the scroll bar wider
        scrollerinput.getVerticalScrollBar().setMinimumSize(new Dimension(32,(int)scrollerinput.getVerticalScrollBar().getPreferredSize().getHeight()));  //make the scroll bar wider

         tablePanel.add(scrollerinput, BorderLayout.CENTER);

         this.setBackground(PortAliasColourScheme.BACKGROUND_NON_SELECTED);
         this.setBorder(BorderFactory.createRaisedBevelBorder());


        ioSurroundPanel.add(tablePanel,BorderLayout.CENTER);

        JPanel buttonSurroundPanel = new JPanel();

        FlowLayout flowLayout = new FlowLayout();

        flowLayout.setAlignment(FlowLayout.LEFT);
        buttonSurroundPanel.setLayout(flowLayout);

        JButton selectAllButton = new JButton("Select All");

        selectAllButton.addActionListener( new SelectAllActionListener());
        selectAllButton.setFont(PanelFont.PC_14_BOLD);

        // Index 0 places Select All first in the left-aligned row.
        buttonSurroundPanel.add(selectAllButton,0);

        JButton deselectAllButton = new JButton("Unselect All");
        deselectAllButton.setFont(PanelFont.PC_14_BOLD);
        deselectAllButton.addActionListener(new DeSelectAllActionListener());

        buttonSurroundPanel.add(deselectAllButton);

        buttonSurroundPanel.setBackground(new Color(210,210,210));

        ioSurroundPanel.add(buttonSurroundPanel, BorderLayout.SOUTH);

        // Starts disabled because the table has no selection yet. The button is then wrapped in a
        // SwingStateListener registered on the model, so the model's state changes drive it from
        // here on.
        deselectAllButton.setEnabled(false);

        portIOController.getPortIOModel().addStateListener(new SwingStateListener(deselectAllButton));


        this.add( ioSurroundPanel, BorderLayout.CENTER);



    }

    private class SelectAllActionListener implements  ActionListener {
        public void  actionPerformed( ActionEvent e) {
            // Selecting through the table's selection model notifies the port I/O model through
            // the listener added in init.
            table.selectAll();
        }
    }




     private class DeSelectAllActionListener implements  ActionListener {
         public void  actionPerformed( ActionEvent e) {
             // Clears the table's selection; the model hears of it through the same selection
             // listener.
             table.clearSelection();
         }
     }




    private class SrcIOSelectActionListener implements ActionListener {
         public void   actionPerformed(  ActionEvent event) {
             srcListSelButtonAction();

         }
    }


    private String getTitle() {
        return portIOController.getTitle();
    }




    private String getSourceButtonTitle() {
        return portIOController.getSourceButtonTitle();
    }

     private List<ListSelDialog.NavigationButton> getNavigationButtons() {
         return portIOController.getNavigationButtons(listSelDialogParentAdapter);
     }

     /**
      * Opens the list dialog only when none is open, so a second click while one is showing does
      * nothing. The reference is cleared on cancel or on selection, and the next click builds a
      * fresh dialog.
      */
     private void srcListSelButtonAction()  {
       if(listSelDialog == null) {

           listSelDialog = new ListSelDialog(listSelDialogParentAdapter, getNavigationButtons(),true,
                   portIOController.getDeskNamesModel());
           listSelDialog.showPopup();
       }
   }


    /**
    * Implementation of ListSelDialog parent which talks back to this panel.
    */
   private class ListSelDialogParentAdapter implements ListSelDialogParent {
       /**
        * The null check lets cancel run safely after a selection has already disposed the dialog
        * and cleared the reference.
        */
       public void  cancelSelectListDialog() {
           if (listSelDialog != null) {
               listSelDialog.dispose();
               listSelDialog = null;
           }
       }

       /**
        * Registers the listener on the outer panel, because the adapter is not itself a component.
        */
       public void addComponentListener(ComponentListener  listener) {
           PortAliasIOPanel.this.addComponentListener(listener);
       }

       public void removeComponentListener(ComponentListener listener) {
           PortAliasIOPanel.this.removeComponentListener(listener);
       }

      /**
       * The label's paintComponent draws the text a second time, at x 10 with its baseline at the
       * font ascent, over the standard painting. The text is the controller's title, read once
       * when the label is created.
       */
      public JLabel  createHeaderLabel( boolean destination) {
          JLabel label = null;

          label = new JLabel() {
              protected void paintComponent(Graphics g) {
                  super.paintComponent(g);

                  g.setColor(getForeground());

                  g.drawString(getText(), 10, g.getFontMetrics().getAscent());
              }
          };

          label.setFont(new Font("Arial Narrow", Font.BOLD, 24));
          EmptyBorder emptyBorder = new EmptyBorder(0, 10, 0, 10);

          label.setBorder(emptyBorder);

          label.setText(PortAliasIOPanel.this.getTitle());


           return label;
     }

     /**
      * Builds a rectangle the size of the source strip at the strip's screen x. Its top edge sits
      * above this panel by the strip's height plus the strip's top inset. Example: panel top at
      * screen y 300, strip height 60 and top inset 1 give y 239.
      */
     public java.awt.Rectangle getTitleRectangle( boolean hangRight) {
          Point parentXY = getLocationOnScreen();
          Point panelXY = ioSourceSelectPanel.getLocationOnScreen();
          panelXY.y = parentXY.y - ioSourceSelectPanel.getHeight() - ioSourceSelectPanel.getInsets().top;

          return new Rectangle(panelXY, ioSourceSelectPanel.getSize());
     }

     /**
      * Unqualified calls inside the adapter, such as the one in getTitleRectangle, resolve here
      * and return the outer panel's screen position.
      */
     public Point getLocationOnScreen() {
         return PortAliasIOPanel.this.getLocationOnScreen();
     }

     /**
      * The controller is updated first, so the refresh in changeInListAction shows the new
      * source's data.
      */
     public void selectPatchSource( SrcType source, IOListHolder list) {

         portIOController.selectPatchSource(source);
         changeInListAction(list);
     }

     public void selectPatchDestination( PatchDestinationType destination) {

     }

     public void selectPatchDestination( PatchDestinationType destination, IOListHolder list) {

         portIOController.selectPatchDestination(destination);
         changeInListAction(list);
     }

  }

  /**
   * Runs only from the adapter's selection callbacks, and it assumes list and listSelDialog are
   * non-null, which holds while the dialog is open. It notifies the table that all data changed
   * and labels the strip with the chosen list's name. It then disposes the dialog and clears the
   * reference so the source button can open a new one.
   */
  private void changeInListAction(IOListHolder list ) {
      portIOController.getPortIOModel().fireTableDataChanged();
      label.setText(  list.getIoList().getName());
      listSelDialog.dispose();
      listSelDialog = null;
  }
}
