package com.welvevia.consolepc.inserts.dialog;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.consolepc.gui.ButtonPanelLayout;
import com.welvevia.consolepc.inserts.model.data.InsertInfoModel;
import com.welvevia.consolepc.inserts.model.data.InsertListHandler;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Dialog to allow the selection of an insert list
 */
public class InsertSrcListSelectionDialog extends JDialog implements CEventListener, ActionListener {

   /**
    * Button labels are wrapped in HTML, which lets long names wrap. actionPerformed strips these
    * same markers to get the list name back, so both must match.
    */
   private static final String PREFIX = "<HTML>";
   private static final String SUFFIX = "</HTML>";
   

   private JLabel viewLabel;
   /**
    * The insert data model
    */
   private InsertInfoModel insertInfoModel = new InsertInfoModel();

   
   
   private JPanel insertPanel;

   /**
    * The list shown as selected.
    */
   private ADVInsertListType selectedList;
   
   /**
    * the height that the dialog should be
    */
   public static final int INSERT_DIALOG_HEIGHT = 700;

      
   /**
    * The width that the dialog should be.
    */
   public static final int INSERT_DIALOG_WIDTH = 500;


   private JButton cancelButton;
   
   private ButtonPanelLayout bpl = null;

   
   /**
    * Constructor for the InsertSrcListSelectionDialog object
    * 
    * @param owner
    *            a <B>Frame </B> that will own this dialog
    * @param title
    *            A <B>String </B> that will be the title for the dialog
    * @param modal
    *            A <B>boolean </B> that defines whether the dialog is modal or
    *            not.
    * @param insertInfoModel
    *            The model supplying the insert lists
    * @param selectedList
    *            The list to show as selected
    */
   public InsertSrcListSelectionDialog(Frame owner, String title, boolean modal, InsertInfoModel insertInfoModel,
         ADVInsertListType selectedList) {
      super(owner, title, modal);

      this.selectedList = selectedList;
      // This replaces the field's default model. Listeners and buttons use the model passed in.
      this.insertInfoModel = insertInfoModel;

      JScrollPane scroller = new JScrollPane();

      scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scroller.setViewportView(buildInputPanel());
      GuiUtils.bigifyScrollBar(scroller);
      setContentPane(scroller);
      // When the lists change, the buttons are rebuilt through eventGenerated.
      insertInfoModel.addEDTListener(this);
      populateInputs();
   }

   
   
   
   private JPanel buildInputPanel() {
      insertPanel = new JPanel();
      
      cancelButton = new JButton("Cancel");
      cancelButton.setFocusable(false);
      GuiUtils.setComponentSize(cancelButton, 90, 70);
      cancelButton.setAlignmentY(Component.TOP_ALIGNMENT);
      cancelButton.addActionListener(this);

      double size[][] = {{5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5},
                         {5, TableLayout.PREFERRED, 5}};

      TableLayout tl = new TableLayout(size);
      JPanel inputPanel = new JPanel();
      inputPanel.setLayout(tl);
      inputPanel.add("1,1", insertPanel);
      inputPanel.add("3,1,c,t", cancelButton);
      return inputPanel;
   }

   
   
   private void populateInputs() {
      // The build runs later on the event thread, after the constructor returns. It runs again on
      // every LISTS_CHANGED event until a button closes the dialog.
      SwingUtilities.invokeLater(new Runnable() {
         @Override
		public void run() {
            // drop the buttons of any earlier build before adding the current lists
            insertPanel.removeAll();
            // The layout is sized for the current number of lists, and each button takes the next
            // constraint index.
            bpl = new ButtonPanelLayout(insertInfoModel.getLists().size(), 5);
            insertPanel.setLayout(bpl.getLayout());
            int counter = 0;
            for (ADVInsertListType list : insertInfoModel.getLists()) {
               JButton listButton = new JButton(PREFIX + list.getListName() + SUFFIX);
               // Only the list equal to the one passed in is shown as selected.
               if (list.equals(selectedList)) {
                  listButton.setSelected(true);
               }
               listButton.setFocusable(false);
               listButton.setRolloverEnabled(false);
               insertPanel.add(bpl.getLayoutConstraint(counter++), listButton);
               listButton.addActionListener(InsertSrcListSelectionDialog.this);
            }
            insertPanel.setPreferredSize(bpl.getPreferredSize());
            insertPanel.revalidate();
            insertPanel.repaint();
         }
      });
   }

   
   public ADVInsertListType getSelectedList() {
   	// This reads the model's selection, not the selectedList field. After Cancel it is whatever
   	// the model held before.
   	return insertInfoModel.getSelectedList();
   }
   
   
   public JLabel getViewLabel() {
      return this.viewLabel;
   }

   public void setViewLabel(JLabel newViewLabel) {
      this.viewLabel = newViewLabel;
   }
   
   
   
   /**
    * Method defined within the ActionListener interface. It is invoked by an
    * event that we have registered an interest in
    * 
    * @param e
    *            ActionEvent, Object that contains details of any event that has
    *            been triggered
    */
   @Override
   public void actionPerformed(ActionEvent e) {
      // Any source other than Cancel is a list button. It selects that list by name in the model.
      // Both paths stop listening to the model and close the dialog.
      if (e.getSource() != cancelButton) {
         JButton source = (JButton)e.getSource();
         String rawListName = source.getText();
         String listName = GuiUtils.trimString(rawListName, PREFIX, SUFFIX);
         insertInfoModel.selectList(listName);
      }
      insertInfoModel.removeListener(this);
      dispose();
   }



	@Override
	public void eventGenerated(EventType eventType, Object closure, Object source) {
		// Events other than list changes are ignored.
		if (eventType == InsertListHandler.LISTS_CHANGED) {
			populateInputs();
		}
	}

}
