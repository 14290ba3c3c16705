/*
 * Builds a Swing panel for grouping the rows of a port alias filename table and reordering them,
 * backed by a PortAliasEditableSetsTableModel that must be set before init() is called. init()
 * lays out the table with the model's row sorter and a renderer that outlines grouped rows, plus a
 * column of buttons whose handlers delegate straight to model methods. Enabled states are driven
 * by state listeners on the editable sets model and its filename model: the group and arrow
 * buttons need rows selected and the file open. The "View In Order" button needs only the file
 * open, and also tracks the row sorter's current key.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.consolepc.portalias.model.PortAliasColourScheme;
import com.welvevia.consolepc.portalias.model.PortAliasFileNameType;
import com.welvevia.consolepc.portalias.model.table.PortAliasEditableSetsTableModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.SwingStateListener;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.swing.ModalDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableModel;

import org.jvnet.substance.api.renderers.SubstanceDefaultTableCellRenderer;

public class PortAliasFileNameSetsConfigPanel extends JPanel {

	/**
	 * Shared by the table, renderers, button handlers and state listeners; every path reads it
	 * through the getter or directly, so it must be non-null before init() runs or init() fails on
	 * its first model call.
	 */
	private PortAliasEditableSetsTableModel portAliasEditableSetsTableModel;
	/**
	 * Created in init(); the select-all listener and the renderer's caller both act on this
	 * instance.
	 */
	JTable table;
	/**
	 * Created once per init() and reused by every addToSet() call, which refills its data each
	 * time.
	 */
	PortAliasSetDialog setsDialog;

	public PortAliasEditableSetsTableModel getPortAliasEditableSetsTableModel() {
		return portAliasEditableSetsTableModel;
	}

 	public void setPortAliasEditableSetsTableModel(PortAliasEditableSetsTableModel portAliasEditableSetsTableModel) {
		this.portAliasEditableSetsTableModel=portAliasEditableSetsTableModel;
		
	}
	
	

	
	/**
	 * Must be called once, after setPortAliasEditableSetsTableModel, since almost every step below
	 * reads the model.
	 */
	public void init(){
		setsDialog= new PortAliasSetDialog();
		
		JPanel ioSurroundPanel = new JPanel();
		ioSurroundPanel.setLayout(new BorderLayout());
		TitledBorder inputAliasBorderBorder = BorderFactory.createTitledBorder(
				"Port Alias Filename");
		inputAliasBorderBorder.setTitleFont(PanelFont.PC_16_BOLD);
		ioSurroundPanel.setBackground( new Color(210, 210, 210));
		Border inputaliasCompound = BorderFactory.createRaisedBevelBorder();

		//sorting button for table
		JPanel tablePanelsortViewPanel = new JPanel();
		FlowLayout fow = new FlowLayout();
		fow.setAlignment(FlowLayout.LEFT);
		tablePanelsortViewPanel.setLayout(fow);
		tablePanelsortViewPanel.setPreferredSize(new Dimension(130, 40));
		// SortButton is also a RowSorterListener; it is registered with the model's sorter further
		// down so its enabled state follows the sort key.
		SortButton viewSortButton = new SortButton("View In Order");
		viewSortButton.setFont(PanelFont.PC_14_BOLD);
		viewSortButton.setPreferredSize(new Dimension(130, 30));
		viewSortButton
				.addActionListener(new SortViewActionListener());

		
		tablePanelsortViewPanel.add(viewSortButton);
		
		tablePanelsortViewPanel.setBorder(LineBorder.createBlackLineBorder());
		tablePanelsortViewPanel.setBackground(new Color(200, 200, 200));
		// start main tables
		JPanel tablePanel = new JPanel();
		tablePanel.setBorder(inputaliasCompound);
		tablePanel.setLayout(new BorderLayout());
		tablePanel.setPreferredSize(new Dimension(550, 680));
		tablePanel.add(tablePanelsortViewPanel, BorderLayout.NORTH);
		
		

		
		

		// The table and the model share the model's own row sorter, so sorting state lives in the
		// model rather than in the table.
		table =new MultiSpanTable(getPortAliasEditableSetsTableModel());
		table.setRowSorter(getPortAliasEditableSetsTableModel().getTableRowSorter());
		getPortAliasEditableSetsTableModel().getTableRowSorter().addRowSorterListener(viewSortButton);
		
		
		
		// Columns 0 and 1 always get the group border renderer; column 0 is capped at 50 pixels to
		// hold the group marker.
		table.getColumnModel().getColumn(0).setMaxWidth(50);
		table.getColumnModel().getColumn(0).setCellRenderer(new BorderCellRenderer());
		table.getColumnModel().getColumn(1).setCellRenderer(new BorderCellRenderer());
		// Only input alias tables get a fixed 100 pixel column 2 and renderers on columns 2 and 3.
		if(getPortAliasEditableSetsTableModel().getPortAliasFileNameType()==PortAliasFileNameType.ALIAS_INPUT){
			table.getColumnModel().getColumn(2).setMaxWidth(100);
			table.getColumnModel().getColumn(2).setMinWidth(100);
			table.getColumnModel().getColumn(2).setCellRenderer(new BorderCellRenderer());
			table.getColumnModel().getColumn(3).setCellRenderer(new BorderCellRenderer());
		}
		// collapse the hidden column to zero width
		table.getColumnModel().getColumn(getPortAliasEditableSetsTableModel().getHiddenColumm()).setMinWidth(0);
		table.getColumnModel().getColumn(getPortAliasEditableSetsTableModel().getHiddenColumm()).setWidth(0);
		table.getColumnModel().getColumn(getPortAliasEditableSetsTableModel().getHiddenColumm()).setPreferredWidth(0);
		table.getColumnModel().getColumn(getPortAliasEditableSetsTableModel().getHiddenColumm()).setMaxWidth(0);
		
		table.setRowSelectionAllowed(true);
		table.setBackground(PortAliasColourScheme.BACKGROUND_NON_SELECTED);
		table.setRowHeight(25);
		// The model itself listens to row selection, which is where hasRowsSelected() used by the
		// button listeners gets its answer.
		table.getSelectionModel().addListSelectionListener(
				getPortAliasEditableSetsTableModel());
		// disable moving of columns
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader()
				.setPreferredSize(
						new Dimension(50,
								50));
		table.getTableHeader().setFont(PanelFont.PC_16_BOLD);
		// The horizontal bar is never shown, so columns are squeezed to the viewport width; the
		// vertical one is always shown.
		JScrollPane scrollerinput = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Widens the vertical scrollbar to 32 pixels while keeping whatever height the look and
		// feel already chose.
		scrollerinput
				.getVerticalScrollBar()
				.setPreferredSize(
						new Dimension(32, (int) scrollerinput
								.getVerticalScrollBar().getPreferredSize()
								.getHeight()));
		scrollerinput
				.getVerticalScrollBar()
				.setMinimumSize(
						new Dimension(32, (int) scrollerinput
								.getVerticalScrollBar().getPreferredSize()
								.getHeight()));
		
		

		tablePanel.add(scrollerinput, BorderLayout.CENTER);
		
		//description panel

		JPanel tablePanelDescriptionPanel = new JPanel();
		JLabel desLabel= new JLabel();
		tablePanelDescriptionPanel.setBorder(LineBorder.createBlackLineBorder());
		tablePanelDescriptionPanel.setBackground(new Color(200, 200, 200));
		String labelDes="Alias Groups allow for some aliases to be non-alphabetical ( eg, L, R, C, Lfe, etc) within the alias file.";
		desLabel.setText(labelDes);
		desLabel.setFont(PanelFont.PC_14_BOLD);
		tablePanelDescriptionPanel.add(desLabel);
		tablePanel.add(tablePanelDescriptionPanel, BorderLayout.SOUTH);
		setBackground(PortAliasColourScheme.BACKGROUND_NON_SELECTED);
		 ioSurroundPanel.add(tablePanel, BorderLayout.CENTER);
		// end main tables

		JPanel buttonSurroundPanel = new JPanel();
		// Thirteen fixed rows but only eight components are added, so every button gets one
		// thirteenth of the height and the lower cells stay empty.
		GridLayout fl = new GridLayout(13, 1);
		buttonSurroundPanel.setLayout(fl);
		
		
		JSeparator jSeparator1= new JSeparator();
		
		// Two empty labels act as spacers, pushing the group buttons down two cells.
		buttonSurroundPanel.add(new JLabel());
		buttonSurroundPanel.add(new JLabel());
		JButton createSet = new JButton("Create Group");
		createSet.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				createSet();
			}
		});
		createSet.setFont(PanelFont.PC_14_BOLD);
		buttonSurroundPanel.add(createSet);
		JButton addToSetButton = new JButton("Add to Group");
		addToSetButton.setFont(PanelFont.PC_14_BOLD);
		addToSetButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				addToSet();
			}
		});
		buttonSurroundPanel.add(addToSetButton);
		JButton removeSetButton = new JButton("Remove Group");
		removeSetButton.setFont(PanelFont.PC_14_BOLD);
		removeSetButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				removeFromSet();
			}
		});
		buttonSurroundPanel.add(removeSetButton);
		
		buttonSurroundPanel.setBackground(new Color(210, 210, 210));
		
		buttonSurroundPanel.add(jSeparator1);
		
		JButton upButton= new JButton();
		upButton.setPreferredSize(new Dimension(50, 100));
		upButton.setIcon(ImageMgr.getImageIcon("images/misc/upArrow.gif"));
		upButton.setFont(PanelFont.PC_14_BOLD);
		upButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				moveUp();
			}
		});
		buttonSurroundPanel.add(upButton);
		JButton downButton= new JButton();
		downButton.setIcon(ImageMgr.getImageIcon("images/misc/downArrow.gif"));
		downButton.setFont(PanelFont.PC_14_BOLD);
		downButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				moveDown();
			}
		});
		buttonSurroundPanel.add(downButton);
		buttonSurroundPanel.setBackground(new Color(210, 210, 210));
		
		
		buttonSurroundPanel.setBackground(new Color(210, 210, 210));
		ioSurroundPanel.add(buttonSurroundPanel, BorderLayout.WEST);
		this.setLayout(new BorderLayout());
		this.add(ioSurroundPanel, BorderLayout.CENTER);
		
		//state listeners for enable diables
		
		createSet.setEnabled(false);
		CreateButtonStateListener createStateListener = new CreateButtonStateListener(
				createSet);
		portAliasEditableSetsTableModel.addStateListener(createStateListener);
		portAliasEditableSetsTableModel.getPortAliasFileNameModel().addStateListener(createStateListener);
		
		addToSetButton.setEnabled(false);
		CreateButtonStateListener addToSetStateListener = new CreateButtonStateListener(
				addToSetButton);
		portAliasEditableSetsTableModel.addStateListener(addToSetStateListener);
		portAliasEditableSetsTableModel.getPortAliasFileNameModel().addStateListener(addToSetStateListener);
		
		removeSetButton.setEnabled(false);
		CreateButtonStateListener removeFromSetStateListener = new CreateButtonStateListener(
				removeSetButton);
		portAliasEditableSetsTableModel.addStateListener(removeFromSetStateListener);
		portAliasEditableSetsTableModel.getPortAliasFileNameModel().addStateListener(removeFromSetStateListener);
		
		
		upButton.setEnabled(false);
		CreateButtonStateListener upSetStateListener = new CreateButtonStateListener(
				upButton);
		portAliasEditableSetsTableModel.addStateListener(upSetStateListener);
		portAliasEditableSetsTableModel.getPortAliasFileNameModel().addStateListener(upSetStateListener);
		
		
		downButton.setEnabled(false);
		CreateButtonStateListener downSetStateListener = new CreateButtonStateListener(
				downButton);
		portAliasEditableSetsTableModel.addStateListener(downSetStateListener);
		portAliasEditableSetsTableModel.getPortAliasFileNameModel().addStateListener(downSetStateListener);
		
		
		// This button depends only on whether a filename is open, not on the selection.
		viewSortButton.setEnabled(false);
		portAliasEditableSetsTableModel.getPortAliasFileNameModel().addStateListener(new OpenStateListener(viewSortButton));
	}
	
	
	
	private class SelectAllActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			table.selectAll();

		}

	}

	

	
	/**
	 * Ignores the flag it is given and substitutes the model's file-open state, so the delegate
	 * component is enabled exactly while a filename is open.
	 */
	private class OpenStateListener extends SwingStateListener {

		public OpenStateListener(Component deleageComponen) {
			super(deleageComponen);
		}

		public void setEnabled(boolean flag, Object src) {
			boolean newFlag = getPortAliasEditableSetsTableModel().isFileNameOpen();
			super.setEnabled(newFlag, src);
		}

	}
	
	/**
	 * The glass pane is shown over the window while the modal group chooser is open and hidden
	 * again afterwards, whatever the dialog result.
	 */
	private void addToSet(){
		getRootPane().getGlassPane().setVisible(true);
		// The dialog is refilled with the model's current groups on every call, so groups created
		// since the last open are offered.
		setsDialog.setData(getPortAliasEditableSetsTableModel().getPortAliasSets());
		// Nothing changes on the model unless the dialog is confirmed and a group index was
		// actually chosen.
		if(ModalDialog.doModal(setsDialog)){
			
			if(setsDialog.getSelectedItem()!=null){
				Integer setChosen=setsDialog.getSelectedItem();
				getPortAliasEditableSetsTableModel().addToSet(setChosen);
			}
			
		}
		getRootPane().getGlassPane().setVisible(false);
	}
	/**
	 * These handlers pass no arguments; the model works from its own state, including the
	 * selection it tracks as a listener.
	 */
	private void createSet(){
		
		getPortAliasEditableSetsTableModel().createSet();
	}
	private void removeFromSet(){
		getPortAliasEditableSetsTableModel().removeFromSet();
	}
	
	private void moveUp(){
		getPortAliasEditableSetsTableModel().moveUp();
	}
	private void moveDown(){
		getPortAliasEditableSetsTableModel().moveDown();
	}
	
	 /**
	  * getCellRect only calls through to JTable, so cell geometry is the standard JTable layout.
	  */
	 private class MultiSpanTable extends JTable{

		public MultiSpanTable(TableModel dm){
			super(dm);
		}

		public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
			return super.getCellRect(row, column, includeSpacing);
		}

	
	}
	 /**
	  * Draws the group outline per cell, asking the model where the cell's row sits in its group
	  * (for example NOT_IN_GROUP, END_MIDDLE or LAST).
	  */
	 class BorderCellRenderer extends SubstanceDefaultTableCellRenderer {
			public BorderCellRenderer() {
			}

			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {

				super.getTableCellRendererComponent(table, value, isSelected,
						hasFocus, row, column);
				
				
				GroupRowTableEnum groupRowTableEnum =getPortAliasEditableSetsTableModel().getGroupPosition(
						row, column);
				// Columns 1 and 2 wrap the default border in a straight group border; column 3
				// keeps the plain default border.
				if (column == 2) {
					setBorder(new GroupLineborder(getBorder(), groupRowTableEnum));
				}
				if (column ==1) {
					setBorder(new GroupLineborder(getBorder(), groupRowTableEnum));
				}
				if (column == 0) {
					// For example, a three-row group shows its column 0 value only where the
					// position is neither END_MIDDLE nor LAST, so the marker text is not repeated
					// down the group.
					if(groupRowTableEnum==GroupRowTableEnum.END_MIDDLE||groupRowTableEnum==GroupRowTableEnum.LAST){
						setValue("");
					}
					setBorder(new GroupCurvedLineborder(getBorder(), groupRowTableEnum));
					// Grouped rows in column 0 get a lighter tint of the grid colour; ungrouped
					// rows keep the renderer's default background.
					if(groupRowTableEnum!=GroupRowTableEnum.NOT_IN_GROUP){
						setBackground(table.getGridColor().brighter());
					}
				}
			return this;
		}

	}
	/**
	 * Despite its name it drives all five group and arrow buttons: the incoming flag is ignored
	 * and the button is enabled only when rows are selected and a filename is open.
	 */
	private class CreateButtonStateListener extends SwingStateListener {

		public CreateButtonStateListener(Component deleageComponen) {
			super(deleageComponen);
		}

		public void setEnabled(boolean flag, Object src) {
			boolean newFlag = portAliasEditableSetsTableModel.hasRowsSelected()&&portAliasEditableSetsTableModel.isFileNameOpen();
			super.setEnabled(newFlag, src);
		}

	}
	private class SortViewActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			sortView();

		}

	}
	/**
	 * Only sets the model's flag; any re-sorting or refresh follows from the model's handling of
	 * it.
	 */
	public void sortView() {
		getPortAliasEditableSetsTableModel().setUseViewSorter(true);
	}
	/**
	 * Button for sorting tables which implements RowSorterListener to update
	 * its enabled state when the table's sort changes.
	 */
	private class SortButton extends JButton implements RowSorterListener {

		public SortButton(String text) {
			super(text);
		}

		@Override
		public void sorterChanged(final RowSorterEvent e) {
			// Only the scheduling call is inside this try; the run body executes later on the
			// event thread, outside it.
			try {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// Expects the sorter to hold at least one sort key when it fires.
						RowSorter.SortKey sortKey = (RowSorter.SortKey) e.getSource().getSortKeys()
								.get(0);
						setEnabled(sortKey.getColumn()!=getPortAliasEditableSetsTableModel().getHiddenColumm());

					}
				});

			} catch (Exception ex) {
				WelveviaLogger
						.getLogger(LoggingCategory.EXCEPTIONS)
						.error(
								"Error rendoring postTemplates",
								ex);
			}


		}

	}
	
	
	
}
