/*
 * Builds a modal dialog for creating a new show: the user picks a default show template from a
 * sorted table and edits client, series, show name and description, and the memory model is then
 * asked to save a new show based on that template. Picking a row copies its client, series and
 * description into the fields, fills in a timestamped show name and moves focus to it. OK and
 * Enter both go through the OK button, which saves and then closes the dialog. updatePage
 * refreshes the table and reselects the template whose UUID the load/save panel remembers from the
 * last save.
 */
package com.welvevia.consolepc.Memory.ShowCreation;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.consolepc.Memory.BackUpRestoreMemoryTableSorter;
import com.welvevia.consolepc.Memory.ConsolePCMemoryLoadSavePanel;
import com.welvevia.consolepc.Memory.ConsolePCMemoryModel;
import com.welvevia.consolepc.Memory.DefaultShowsTableModel;
import com.welvevia.consolepc.Memory.ShowCols;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.table.WelveviaSubstanceTableHeaderUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jvnet.substance.api.renderers.SubstanceDefaultTableHeaderCellRenderer;

public class CreateNewShow extends JDialog {

	/**
	 * Preferred size of the template table's scroll pane, which pack() uses when sizing the
	 * dialog.
	 */
	private static final Dimension SCROLL_PANE_PREFERRED_SIZE = new Dimension(1100, 215);
	private static final String START_OF_NEW_SHOW_NAME = "New Show";
	private static final String DIALOG_TITLE = "Create New Show";
	/**
	 * Two-digit day, abbreviated month and two-digit year, then 24-hour time to the second, with
	 * hyphens instead of colons; appended to START_OF_NEW_SHOW_NAME.
	 */
	private static final String DATE_FORMAT_FOR_NEW_SHOW_NAME = "dd-MMM-yy HH-mm-ss";
	/**
	 * These indexes come from the ShowCols ordinals; they are used as the default sort key and to
	 * read cells of the selected view row.
	 */
	private static final int CLIENT_USER_COLUMN = ShowCols.CLIENT_LBL.ordinal();
	private static final int SERIES_PRODUCT_COLUMN = ShowCols.SERIES_LBL.ordinal();
	private static final int DESCRIPTION_COLUMN = ShowCols.SHOW_DESC.ordinal();
	/**
	 * Height in pixels given to the table header's preferred size; only the height is fixed, the
	 * width stays whatever the header reports.
	 */
	private static final int SHOW_TABLE_HEADER_HEIGHT = 50;
	/**
	 * One formatter shared by every dialog; its pattern is applied once in the static block below.
	 */
	private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat();
	
	static {
		SIMPLE_DATE_FORMAT.applyPattern(DATE_FORMAT_FOR_NEW_SHOW_NAME);
	}
	
	/**
	 * Null until setUpShowTable runs, which is why updatePage checks it.
	 */
	private DefaultShowsTableModel showTableModel;
	/**
	 * Created in setUpMainPanel and configured there by setUpShowTable; the same instance is
	 * shared with the save-button enabler.
	 */
	private JTable showTable;
	/**
	 * Created in setUpNewShowDetailsPanel; the resize listener and the selection listener both act
	 * on it.
	 */
	private ShowFields showFields;
	/**
	 * Must exist before setUpNewShowDetailsPanel runs, because the save-button enabler built there
	 * keeps this reference.
	 */
	private JButton okButton;
	private ConsolePCMemoryModel memoryModel;
	/**
	 * Source of the remembered template UUID and the place where save progress is shown.
	 */
	private ConsolePCMemoryLoadSavePanel loadSavePanel;

	/**
	 * Default data is requested before any panel is built; pack() then sizes the dialog from the
	 * preferred sizes of its parts, and it is centred on the parent.
	 */
	public CreateNewShow(JFrame parentFrame, ConsolePCMemoryModel consolePCMemoryModel, ConsolePCMemoryLoadSavePanel loadSavePanel) {
		// The second argument makes the dialog modal.
		super(parentFrame, true);
		setTitle(DIALOG_TITLE);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// Keeps the show fields' popup placed correctly after the dialog changes size.
				showFields.movePopupIfNeccesary();
			}
		});

		this.memoryModel = consolePCMemoryModel;
		this.loadSavePanel = loadSavePanel;
		requestDefaultData();
		
		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(setUpMainPanel(), BorderLayout.CENTER);
       
		setContentPane(contentPanel);
		pack();
		setLocationRelativeTo(getParent());
	}


	/**
	 * The dialog is modal, so setVisible(true) blocks the caller until OK or Cancel hides it.
	 */
	public void showDialog() {
		setVisible(true);
	}

	/**
	 * Finds the template by UUID with a linear search in model order. If nothing matches, modelRow
	 * ends equal to the list size and no row is selected. For example, with three shows and a
	 * match at index 1, modelRow is 1 and is converted to a view row because the table is sorted.
	 * The index is used as a table-model row, so the table model's rows must follow the order of
	 * getShowList().
	 */
	private void setSelectedTableRow(ADVString selectedDefaultShowUuid) {
		List<ShowObject> shows = memoryModel.getDefaultShows().getShowList();
		int modelRow = 0;
		
		for (ShowObject show : shows) {
			if (show.getUuid().equals(selectedDefaultShowUuid)) break;
			modelRow++;
		}
		
		if (modelRow < shows.size()) {
			int viewRow = showTable.convertRowIndexToView(modelRow);
			// Changing the selection fires ShowTableListSelectionListener, which refills the
			// fields and replaces the show name.
			showTable.getSelectionModel().setSelectionInterval(viewRow, viewRow);
			
			scrollToRow(viewRow);
		}
	}
	
	/**
	 * Scrolls the table's viewport just enough to bring one whole row, at full table width, into
	 * view.
	 */
	private void scrollToRow(int row) {
		// Set scroll value for the show table.
		// The header is not part of the table's coordinates, so the row's own cell rectangle is used.
		int selectedRowOffset = showTable.getCellRect(row, 0, true).y;
		// Scroll so that the row is visible.
		Rectangle rect = new Rectangle(0, 
									   selectedRowOffset, 
				                       showTable.getWidth(), 
				                       showTable.getRowHeight());
		// scrollRectToVisible takes table coordinates and passes the request up to the enclosing
		// scroll pane's viewport.
		showTable.scrollRectToVisible(rect);
	}

	
	/**
	 * Later calls use the new model, but the table model built in setUpShowTable is not rebuilt.
	 */
	public void setMemoryModel(ConsolePCMemoryModel memoryModel) {
		this.memoryModel = memoryModel;
	}

	/**
	 * Does nothing before the table exists. A full data-change event clears the JTable selection,
	 * so the remembered template is selected again afterwards.
	 */
	public void updatePage() {
		if (showTableModel != null) {
		    showTableModel.fireTableDataChanged();
		    
		    if (loadSavePanel.getSelectedDefaultShowUuid() != null) {
		    	setSelectedTableRow(loadSavePanel.getSelectedDefaultShowUuid());
		    }
		}
	}

	/**
	 * An IOException is only logged at warn level; the dialog is still built with whatever data
	 * the model already holds.
	 */
	public void requestDefaultData() {
		try {
			memoryModel.requestDefaultData();
		} catch (IOException e) {
			if (WelveviaLogger.isWarnEnabled(LoggingCategory.EXCEPTIONS)) {
                WelveviaLogger.warn(LoggingCategory.EXCEPTIONS, "Default Shows request " + e);
            }
		}
	}
	
    /**
     * Order matters here: the table must exist before initOkButton reads its selection, and both
     * must exist before the details panel hands them to the save-button enabler. The rows are
     * templates, details, separator and buttons, all in one column.
     */
    private JPanel setUpMainPanel() {
		int col;
		int row = 0;
		int colspan = 1;
		int rowspan = 1;
		double weightx = 1.0;
		double weighty = 1.0;
		Insets insets;
		
		JPanel mainPanel = new JPanel(new GridBagLayout());
		
		// setUpShowTemplatesPanel later configures and returns this same instance.
		showTable = new AutoWidthTable();
		// A new table has no selected rows, so OK starts disabled.
		initOkButton();
		
		JPanel newShowDetailsPanel = setUpNewShowDetailsPanel();
		JPanel showTemplatesPanel = setUpShowTemplatesPanel();
		
		// 1st row.
		// Default show templates (user name, description, etc.)
		col = 0;
		insets = new Insets(10, 20, 0, 20);
		// The template table takes weight in both directions, so it grows with the dialog.
		mainPanel.add(showTemplatesPanel, new GridBagConstraints(col, 
				                                                 row, 
				                                                 colspan, 
				                                                 rowspan, 
				                                                 weightx, 
				                                                 weighty, 
				                                                 GridBagConstraints.CENTER, 
				                                                 GridBagConstraints.BOTH, 
				                                                 insets, 
				                                                 0, 
				                                                 0));
		
		// 2nd row
		// The show details for the new show to be created.
		row++;
		insets = new Insets(20, 0, 0, 0);
		mainPanel.add(newShowDetailsPanel, new GridBagConstraints(col, 
				                                                  row, 
				                                                  colspan, 
				                                                  rowspan, 
				                                                  weightx, 
				                                                  weighty, 
				                                                  GridBagConstraints.CENTER, 
				                                                  GridBagConstraints.BOTH, 
				                                                  insets, 
				                                                  0, 
				                                                  0));

		// 3rd row
		JPanel separatorPanel = getSeparator();
		row++;
		// The 200-pixel side insets keep the separator line shorter than the dialog width.
		insets = new Insets(10, 200, 0, 200);
		mainPanel.add(separatorPanel, new GridBagConstraints(col, 
                row, 
                colspan, 
                rowspan, 
                weightx, 
                0.0,               // weightY=0.
                GridBagConstraints.CENTER, 
                GridBagConstraints.HORIZONTAL,     // fill=HORIZONTAL.
                insets, 
                0, 
                0));

		JPanel buttonPanel = setUpButtonPanel();
		row++;
		// With no vertical weight, the button row keeps its height, and extra height goes to the
		// rows above it.
		weighty = 0;
		insets = new Insets(10, 0, 0, 0);
		mainPanel.add(buttonPanel, new GridBagConstraints(col, 
		                                                  row, 
		                                                  colspan, 
		                                                  rowspan, 
		                                                  weightx, 
		                                                  weighty, 
		                                                  GridBagConstraints.CENTER, 
		                                                  GridBagConstraints.HORIZONTAL, 
		                                                  insets, 
		                                                  0, 
		                                                  0));
		return mainPanel;
	}
    
    /**
     * The title sits in row 0 with no weight; the scroll pane in row 1 takes all spare space in
     * both directions.
     */
    private JPanel setUpShowTemplatesPanel() {
		int col;
		int row = 0;
		int colspan = 1;
		int rowspan = 1;
		double weightx = 0.0;
		double weighty = 0.0;
		Insets insets;

		JPanel showTemplatesPanel = new JPanel(new GridBagLayout());
    	JLabel titleLabel = new JLabel("Default Show Templates");
		col = 0;
		insets = new Insets(0, 0, 10, 0);
		showTemplatesPanel.add(titleLabel, new GridBagConstraints(col, 
				                                                  row, 
				                                                  colspan, 
				                                                  rowspan, 
				                                                  weightx, 
				                                                  weighty, 
				                                                  GridBagConstraints.CENTER, 
				                                                  GridBagConstraints.NONE, 
				                                                  insets, 
				                                                  0, 
				                                                  0));

		// setUpShowTable returns the field it configures, so this assignment keeps the same table.
		showTable = setUpShowTable();
		JScrollPane pane = setUpScrollPane();
		row++;
		weightx = 1.0;
		weighty = 1.0;
		insets = new Insets(0, 0, 0, 0);
		showTemplatesPanel.add(pane, new GridBagConstraints(col, 
				                                        row, 
				                                        colspan, 
				                                        rowspan, 
				                                        weightx, 
				                                        weighty, 
				                                        GridBagConstraints.CENTER, 
				                                        GridBagConstraints.BOTH, 
				                                        insets, 
				                                        0, 
				                                        0));
		return showTemplatesPanel;
	}
    
    /**
     * Tab and Shift+Tab are rebound in the table's focused input map, so they move focus out of
     * the table instead of between cells. Tab goes to the component after the table in the
     * dialog's focus cycle; Shift+Tab goes to the last component of the cycle.
     */
    private JTable setUpShowTable() {
    	showTable.getInputMap().put(KeyStroke.getKeyStroke("TAB"), "tabInTable");
    	showTable.getActionMap().put("tabInTable", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				FocusTraversalPolicy policy = CreateNewShow.this.getFocusTraversalPolicy();
				Component nextComponent = policy.getComponentAfter(CreateNewShow.this, showTable);
				nextComponent.requestFocusInWindow();
			}
    	});
    	
    	showTable.getInputMap().put(KeyStroke.getKeyStroke("shift TAB"), "shiftTabInTable");
    	showTable.getActionMap().put("shiftTabInTable", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				FocusTraversalPolicy policy = CreateNewShow.this.getFocusTraversalPolicy();
				Component previousComponent = policy.getLastComponent(CreateNewShow.this);
				previousComponent.requestFocusInWindow();
			}
    	});
	    // The table model is built over the memory model held at this moment.
	    showTableModel = new DefaultShowsTableModel(memoryModel.getMemoryModel());
	    showTable.setModel(showTableModel);
	    
	    // Set format of table.
	    showTable.getTableHeader().setUI(new WelveviaSubstanceTableHeaderUI());
	    showTable.getTableHeader().setPreferredSize(new Dimension(showTable.getTableHeader().getWidth(), 
	    		                                                  SHOW_TABLE_HEADER_HEIGHT));
	    
	    // Sort by user name.
	    BackUpRestoreMemoryTableSorter sorter = new BackUpRestoreMemoryTableSorter(showTableModel);
	    showTable.setRowSorter(sorter);
	    // Lets the table fill the viewport's height even when it has few rows.
	    showTable.setFillsViewportHeight(true);
	    
	    // Remove the 'Default' column from the show table.
	    showTable.getColumnModel().removeColumn(showTable.getColumnModel().getColumn(ShowCols.DEFAULT.ordinal()));
	    
	    // Counted after the Default column has been removed, so every remaining view column gets
	    // the renderer.
	    int colCount = showTable.getColumnModel().getColumnCount();
	    // One renderer instance is shared by all header columns.
	    HeaderRenderer headerRenderer = new HeaderRenderer();
	    
	    for (int col = 0; col < colCount; col++) {
	    	showTable.getColumnModel().getColumn(col).setHeaderRenderer(headerRenderer);
	    }
	    
	    // With single selection, getSelectedRow gives the one chosen template that saveShow relies
	    // on.
	    showTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    // Default sort on User column.
	    sorter.toggleSortOrder(CLIENT_USER_COLUMN);
	    
	    // Registered after the initial sort, so sorting during setup does not fill the fields.
	    showTable.getSelectionModel().addListSelectionListener(new ShowTableListSelectionListener());
	    
	    return showTable;
    }
    
    /**
     * The scroll bar is passed to GuiUtils.bigifyScrollBar, and the vertical bar is always shown.
     */
    private JScrollPane setUpScrollPane() {
    	JScrollPane scrollPane = new JScrollPane(showTable);
        GuiUtils.bigifyScrollBar(scrollPane);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        scrollPane.setPreferredSize(SCROLL_PANE_PREFERRED_SIZE);
        
        return scrollPane;
    }
    
	/**
	 * Must run after showTable exists, because the initial enabled state is read from its
	 * selection count.
	 */
	private void initOkButton() {
		okButton = new JButton("Ok");
		okButton.setMnemonic('O');
		okButton.setEnabled(showTable.getSelectedRowCount() == 1);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doOk();
			}
		});
	}
	
    /**
     * Wraps the Substance header renderer to force a preferred height of ROW_HEIGHT while keeping
     * the computed width. The cast requires the superclass to return a JLabel.
     */
    class HeaderRenderer extends SubstanceDefaultTableHeaderCellRenderer {
    	private static final int ROW_HEIGHT = 25;
    	
    	public HeaderRenderer() {
    	}
    	
    	@Override
		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

    		JLabel headerLabel = (JLabel)super.getTableCellRendererComponent(table, 
    				                                                        value, 
    				                                                        isSelected, 
    				                                                        hasFocus,
    				                                                        row, 
    				                                                        column);
    		Dimension dimension = headerLabel.getPreferredSize();
    		headerLabel.setPreferredSize(new Dimension(dimension.width, ROW_HEIGHT));
			return headerLabel;
    	}
    }
    
    /**
     * The enabler built here holds okButton and showTable, so initOkButton must have run first.
     * All three auto-fill fields and the description field send Enter to enterPressed.
     */
    private JPanel setUpNewShowDetailsPanel() {
		int col;
		int row = 0;
		int colspan = 1;
		int rowspan = 1;
		double weightx = 0.0;
		double weighty = 0.0;
		Insets insets;

    	JPanel newShowDetailsPanel = new JPanel(new GridBagLayout());

    	JLabel newShowDetailsLabel = new JLabel("New Show Details");
    	col = 0;
    	insets = new Insets(0, 0, 10, 0);
    	newShowDetailsPanel.add(newShowDetailsLabel, new GridBagConstraints(col, 
    			                                                            row, 
    			                                                            colspan, 
    			                                                            rowspan, 
    			                                                            weightx, 
    			                                                            weighty, 
    			                                                            GridBagConstraints.CENTER, 
    			                                                            GridBagConstraints.NONE, 
    			                                                            insets, 
    			                                                            0, 
    			                                                            0));
    	CreateNewShowSaveButtonEnabler saveButtonEnabler = new CreateNewShowSaveButtonEnabler(okButton, showTable);
    	showFields = new ShowFields(this, memoryModel, saveButtonEnabler);
    	// Pressing Enter in a show field confirms the dialog.
    	ShowFieldEnterKeyReactor showFieldEnterKeyReactor = new ShowFieldEnterKeyReactor();
    	showFields.getClientUserField().getAutoField().setEnterKeyPressedReactor(showFieldEnterKeyReactor);
    	showFields.getSeriesProjectField().getAutoField().setEnterKeyPressedReactor(showFieldEnterKeyReactor);
    	showFields.getShowNameField().getAutoField().setEnterKeyPressedReactor(showFieldEnterKeyReactor);
    	// The description field is not an auto-fill field, so it gets a plain key listener for
    	// Enter.
    	showFields.getDescriptionField().addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (KeyEvent.VK_ENTER == e.getKeyCode()) {
					enterPressed();
				}
			}
    	});
		col = 0;
		row++;
		insets = new Insets(0, 0, 10, 0);
		newShowDetailsPanel.add(showFields, new GridBagConstraints(col, 
				                                                   row, 
				                                                   colspan, 
				                                                   rowspan, 
				                                                   weightx, 
				                                                   weighty, 
				                                                   GridBagConstraints.CENTER, 
				                                                   GridBagConstraints.BOTH, 
				                                                   insets, 
				                                                   0, 
				                                                   0));
		return newShowDetailsPanel;
	}
    
	/**
	 * A BorderLayout centre slot stretches the separator across the panel's width.
	 */
	private JPanel getSeparator() {
		JPanel separatorPanel = new JPanel(new BorderLayout());
		separatorPanel.add(new JSeparator(), BorderLayout.CENTER);

		return separatorPanel;
	}
    /**
     * The default FlowLayout centres OK followed by Cancel; OK is the shared field built in
     * initOkButton.
     */
    private JPanel setUpButtonPanel() {
		JPanel panel = new JPanel();
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doCancel();
			}
		});
		panel.add(okButton);
		panel.add(cancelButton);
		return panel;
    }
    
    /**
     * Hides and then disposes the dialog; doOk calls this too once the save request has been
     * handled.
     */
    private void doCancel() {
        setVisible(false);
        dispose();
    }

    /**
     * saveShow shows its own error message when the request fails; the dialog closes either way.
     */
    private void doOk() {
    	saveShow();
        doCancel();
    }

    /**
     * Expects one selected row, which is the case whenever OK is enabled or enterPressed clicks
     * it. The view row is converted to a model row before the template UUID is looked up, because
     * the table is sorted. Only client and series are trimmed.
     */
    private void saveShow() {
    	int selectedRow = showTable.getSelectedRow();
    	int modelRow = showTable.convertRowIndexToModel(selectedRow);
        ADVString defaultUuid = memoryModel.getDefaultShowUUid(modelRow);
        String client = showFields.getClientUserValue();
        String series = showFields.getSeriesProjectValue();
        String show = showFields.getShowNameValue();
        String description = showFields.getDescriptionValue();
        client = client.trim();
        series = series.trim();

        try {
            memoryModel.saveNewShow(defaultUuid, 
            		                new ADVString(client), 
            		                new ADVString(series), 
            		                new ADVString(show),
                                    new ADVString(description), 
                                    new UINT8(0), 
                                    new ADVBoolean(false));
            
            // Uses the trimmed series, for example series "Pilot" and show "Ep 1" give "Creating
            // Pilot Ep 1". Neither this nor the remembered UUID is set when the request throws.
            loadSavePanel.startProgress("Creating " + series + " " + show, "Creating...");
            // Reselect the template show when the updated table is shown.
            loadSavePanel.setSelectedDefaultShowUuid(defaultUuid);
        } catch (IOException ex) {
            if (WelveviaLogger.isWarnEnabled(LoggingCategory.EXCEPTIONS)) {
                WelveviaLogger.warn(LoggingCategory.EXCEPTIONS, "Create new show request " + ex);
            }
            JOptionPane.showMessageDialog(this, "The new show could not be created.", DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Ignores events while the selection is still changing. When the selection is cleared, OK is
     * disabled. Otherwise the fields are refilled from the row, the show name is regenerated, and
     * focus moves to it. OK is not enabled here.
     */
    class ShowTableListSelectionListener implements ListSelectionListener {
        public ShowTableListSelectionListener() {
        }
        
		@Override
		public void valueChanged(ListSelectionEvent e) {
		    if (e.getValueIsAdjusting()) return; // Wait for end.
		    int selectedRow = showTable.getSelectedRow();
            
		    if (selectedRow < 0) {
		        // May become no rows when filter returns no matches.
		        okButton.setEnabled(false);
		    } else {
		        populateShowFields(selectedRow);
		        // Any show name the user has already typed is replaced with a fresh timestamped
		        // one on every selection.
		        setShowName();
		        selectShowName();
		    }
		}
		
		/**
		 * Fills the show fields from the selected table row.
		 * @param selectedTableRow    Selected row in the details table.
		 */
		private void populateShowFields(int selectedTableRow) {
			// getValueAt takes view indexes and goes through the sorter, so the row matches what
			// the user clicked. Each cell read here must be non-null for toString.
			String selectedClientUser = showTable.getValueAt(selectedTableRow, CLIENT_USER_COLUMN).toString();
			String selectedSeriesProduct = showTable.getValueAt(selectedTableRow, SERIES_PRODUCT_COLUMN).toString();
			String selectedDescription = showTable.getValueAt(selectedTableRow, DESCRIPTION_COLUMN).toString();
			
			// The text is set on the auto-fill field's inner text field, not through the wrapper.
			showFields.getClientUserField().getTextField().setText(selectedClientUser);
			showFields.getSeriesProjectField().getTextField().setText(selectedSeriesProduct);
			showFields.getDescriptionField().setText(selectedDescription);
		}
	}
    
    /**
     * Produces "New Show " followed by the current timestamp. Because the timestamp is to the
     * second, two selections within the same second give the same name.
     */
    void setShowName() {
    	final String SPACE = " ";
        StringBuilder builder = new StringBuilder(START_OF_NEW_SHOW_NAME);
		builder.append(SPACE);
		builder.append(getCurrentDateAndTime());
		showFields.getShowNameField().setText(builder.toString());
    }

    /**
     * SimpleDateFormat built with no arguments uses the default locale, so the month abbreviation
     * follows it.
     */
    private String getCurrentDateAndTime() {
    	Date currentDateAndTime = new Date();
		return SIMPLE_DATE_FORMAT.format(currentDateAndTime);
    }
    
    private void selectShowName() {
		showFields.getShowNameField().getTextField().requestFocusInWindow();
    }

    /**
     * The entered text is ignored; Enter in any auto-fill field simply tries to confirm the
     * dialog.
     */
    class ShowFieldEnterKeyReactor implements AutoFieldEnterPressedReactor {
    	@Override
		public void reactToEnterPressed(String text) {
			enterPressed();
		}
    }

	/**
	 * Requires exactly one selected row. doClick has no effect while OK is disabled, so Enter
	 * cannot save when OK is off.
	 */
	private void enterPressed() {
		if (showTable.getSelectedRowCount() == 1) {
			okButton.doClick();
		}
	}
}
