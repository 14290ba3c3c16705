/*
 * Presents a wizard page where the user picks one default show from a single-selection table built
 * on the memory model's data. The constructor asks the memory model for default data. It then
 * places every component at fixed pixel positions and registers valueChanged on the table's
 * selection model. valueChanged copies the chosen show name into a label and enables Next.
 * saveToModel later reads that label and the selected row to store the show name and its UUID in
 * the defaults model, so the two together form the page's state. A custom focus policy moves Tab
 * focus in a loop through the table, Cancel and Next.
 */
package com.welvevia.consolepc.Memory.TabbedWizardPagesGUI;

import com.welvevia.consolepc.Memory.ConsolePCMemoryModel;
import com.welvevia.consolepc.Memory.DefaultShowsTableModel;
import com.welvevia.consolepc.Memory.TabbedWizardPageModels.TabbedWizardDefaultsModel;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.TabbedWizardNavigationPanel;
import com.welvevia.util.TabbedWizardPage;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class DefaultShowWizPage.
 */
public class DefaultShowWizPage extends TabbedWizardPage implements ListSelectionListener {
    public static final Log logger = LogFactory.getLog(DefaultShowWizPage.class);
    
    /** The tabbed wizard model. */
    private TabbedWizardDefaultsModel tabbedWizardModel;
    
    /** The current default show lbl. */
    private JLabel currentDefaultShowLbl;
    
    /** The show table. */
    private AutoWidthTable showTable;
    
    /** The memory model. */
    private ConsolePCMemoryModel memoryModel;
	/**
	 * Kept as a field so updatePage can tell the table that its data changed.
	 */
	private DefaultShowsTableModel showTableModel;

    /** The focus traversal policy. */
    private final Ftp ftp = new Ftp();

    /**
     * Instantiates a new default show wiz page.
     *
     * @param tabbedWizardModel the tabbed wizard model
     * @param pageNumber the page number
     * @param consolePCMemoryModel the console pc memory model
     * @param tabbedWizardNavigationPanel the tabbed wizard navigation panel
     */
    public DefaultShowWizPage(TabbedWizardDefaultsModel tabbedWizardModel, int pageNumber , ConsolePCMemoryModel consolePCMemoryModel, TabbedWizardNavigationPanel tabbedWizardNavigationPanel) {
        super("Default Show", pageNumber, tabbedWizardNavigationPanel);

        // With a null layout, every child must be placed with setBounds, so all coordinates below
        // are absolute pixels.
        this.setLayout(null);

        this.tabbedWizardModel = tabbedWizardModel;
        this.memoryModel = consolePCMemoryModel;


        // If the request fails, the exception is only logged and the page is still built; the
        // table then shows whatever the memory model already holds.
        try{

            memoryModel.requestDefaultData();
        }
        catch(IOException e){

            logger.warn("Default Shows request ", e);
        }





        JLabel headingLbl = new JLabel();
        headingLbl.setText("Please choose a default show from the list:");
        headingLbl.setBounds(5, 0, 300, 25);
        this.add(headingLbl);

        JLabel defaultShowLbl = new JLabel();
        defaultShowLbl.setText("Default");
        defaultShowLbl.setBounds(119, 380, 85, 25);
        this.add(defaultShowLbl);

        // The label starts with the model's current default, so isValidData can pass before the
        // user has selected any row.
        currentDefaultShowLbl = new JLabel(tabbedWizardModel.getDefaultShow());
        currentDefaultShowLbl.setBounds(204, 380, 177, 25);
        this.add(currentDefaultShowLbl);

        showTable = new AutoWidthTable();
        // The listener is attached to the selection model rather than to the table model, and
        // JTable.setModel keeps the selection model, so the listener is still active after the
        // model is set below.
        showTable.getSelectionModel().addListSelectionListener(this);
        showTableModel = new DefaultShowsTableModel(consolePCMemoryModel.getMemoryModel());
        showTable.createDefaultColumnsFromModel();
		showTable.setModel(showTableModel);
        // Lets a double-click on a row act as a press of Next.
        showTable.addMouseListener(new TableMouseAdapter());
        JScrollPane scrollPane = new JScrollPane(showTable);
        showTable.setFillsViewportHeight(true);
        scrollPane.setViewportView(showTable);
        GuiUtils.bigifyScrollBar(scrollPane);
        showTable.setSelectionMode(0); //only allows one selection


        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBounds(20, 35, 1100, 320);

        this.add(scrollPane);
        this.setFocusTraversalPolicy(ftp);
    }

    /**
     * Value changed.
     *
     * @param e the e
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Events fired while a selection is still changing are ignored, so the label is updated
        // once per finished selection.
        if (!e.getValueIsAdjusting()){
            // If the selection model still reports an index but the table reports no selected row,
            // row 0 is forced. setRowSelectionInterval fires this method again, and that nested
            // call then takes the branch below.
            if ((showTable.getSelectedRow() == -1) && (showTable.getSelectionModel().getMinSelectionIndex() > -1)){

                showTable.setRowSelectionInterval(0, 0);
             }

            if (showTable.getSelectedRow() != -1){

            	 // The table row index is used directly as an index into fetchDefaultShows(), so
            	 // the rows must be in the same order as that list; for example, selecting row 2
            	 // puts the third name in the label.
            	 String defaultShow  = memoryModel.fetchDefaultShows().get(showTable.getSelectedRow());
            	 currentDefaultShowLbl.setText(defaultShow);
            	tabbedWizardNavigationPanel.enableNext(true);

            }
        }
    }


    /* (non-Javadoc)
     * @see com.welvevia.util.TabbedWizardPage#saveToModel()
     */
    @Override
    public boolean saveToModel() {
    	
    	// Both checks are needed because the label can hold the model's initial show while no row
    	// is selected. In that case nothing is written, but true is still returned, so navigation
    	// continues.
    	if (! currentDefaultShowLbl.getText().equals("") && showTable.getSelectedRow() != -1){

            tabbedWizardModel.setDefaultShow(currentDefaultShowLbl.getText());
            // The UUID is looked up with the same row index as the name, so the name and UUID come
            // from one row.
            tabbedWizardModel.setDefultUuid(memoryModel.getDefaultShowUUid(showTable.getSelectedRow()));
            
    	}
        return true;
    }

	/* (non-Javadoc)
	 * @see com.welvevia.util.TabbedWizardPage#updatePage()
	 */
	@Override
	public void updatePage() {
		// Guards against a call made before the constructor has built the table model.
		if (showTableModel != null) {
			showTableModel.fireTableDataChanged();
		}
		
	}

    /* (non-Javadoc)
 * @see com.welvevia.util.TabbedWizardPage#isValidData()
 */
    @Override
    public boolean isValidData() {
        // Validity depends only on the label text, not on whether a table row is selected.
        return !currentDefaultShowLbl.getText().equals("");
    }

    /* (non-Javadoc)
     * @see java.awt.Component#setVisible(boolean)
     */
    @Override
	public void setVisible(boolean bln) {
        super.setVisible(bln);
        // Each time the page is shown with rows, row 0 is selected. Through valueChanged this
        // overwrites the label with the first show and enables Next; for example, with three shows
        // the label becomes fetchDefaultShows().get(0).
        if (showTable.getRowCount() > 0){
            showTable.setRowSelectionInterval(0, 0);
        }
    }



    /**
     * The Class TableMouseAdapter.
     */
    class TableMouseAdapter extends MouseAdapter {

        /* (non-Javadoc)
         * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
         */
        @Override
		public void mouseClicked(MouseEvent e) {

            // A double-click acts only when Next is already enabled, which valueChanged does after
            // a selection.
            if ((e.getClickCount() == 2) && tabbedWizardNavigationPanel.getNextButton().isEnabled()){

                tabbedWizardNavigationPanel.getNextButton().doClick();
            }
        }
    }


    /**
     * The Class Ftp.
     */
    class Ftp extends FocusTraversalPolicy {


        /* (non-Javadoc)
         * @see java.awt.FocusTraversalPolicy#getComponentAfter(java.awt.Container, java.awt.Component)
         */
        @Override
		public Component getComponentAfter(Container container, Component component) {

            // Any component other than the table, Cancel or Next gets null as its successor.
            Component retComponent = null;

            // The forward order is table, then Cancel, then Next, then back to the table; Next is
            // skipped while it is disabled, so Cancel leads straight back to the table.
            if (component == showTable){

                retComponent = tabbedWizardNavigationPanel.getCancelButton();
            }
            else if (component == tabbedWizardNavigationPanel.getCancelButton()){

                if (tabbedWizardNavigationPanel.getNextButton().isEnabled()){

                    retComponent = tabbedWizardNavigationPanel.getNextButton();
                }
                else{

                    retComponent = showTable;
                }

            }
            else if (component == tabbedWizardNavigationPanel.getNextButton()){

                retComponent = showTable;
            }

            return retComponent;
        }

        /* (non-Javadoc)
         * @see java.awt.FocusTraversalPolicy#getComponentBefore(java.awt.Container, java.awt.Component)
         */
        @Override
		public Component getComponentBefore(Container container, Component component) {

            // The reverse order mirrors getComponentAfter: from the table, focus goes to Next if
            // it is enabled, otherwise to Cancel.
            Component retComponent = null;

            if (component == showTable){

                if (tabbedWizardNavigationPanel.getNextButton().isEnabled()){

                    retComponent = tabbedWizardNavigationPanel.getNextButton();
                }
                else{

                    retComponent = tabbedWizardNavigationPanel.getCancelButton();
                }
            }
            else if (component == tabbedWizardNavigationPanel.getCancelButton()){

                retComponent = showTable;
            }
            else if (component == tabbedWizardNavigationPanel.getNextButton()){

                retComponent = tabbedWizardNavigationPanel.getCancelButton();
            }

            return retComponent;
        }

        /* (non-Javadoc)
         * @see java.awt.FocusTraversalPolicy#getDefaultComponent(java.awt.Container)
         */
        @Override
		public Component getDefaultComponent(Container container) {
            return showTable;
        }

        /* (non-Javadoc)
         * @see java.awt.FocusTraversalPolicy#getFirstComponent(java.awt.Container)
         */
        @Override
		public Component getFirstComponent(Container container) {
            return showTable;
        }

        /* (non-Javadoc)
         * @see java.awt.FocusTraversalPolicy#getLastComponent(java.awt.Container)
         */
        @Override
		public Component getLastComponent(Container container) {
            // Next is reported as the last component even while it is disabled.
            return tabbedWizardNavigationPanel.getNextButton();
        }

    }


}
