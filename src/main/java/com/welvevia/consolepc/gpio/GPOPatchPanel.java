/*
 * Lays out a GPO patching screen: a "GPO Functions" source table on the left, a "General Purpose
 * Outputs" destination table on the right, and a row of Patch, Remove and Move buttons below them.
 * The panel holds no patching logic. Every button click is passed to the controller through
 * actionPerformed, and the controller pushes results back through eventGenerated with a
 * GPOPatchPanelViewState that sets button states and header labels. Both tables are created lazily
 * on first request and handed to the controller through getSourceTable and getDestinationTable. A
 * mouse listener on the destination table forwards clicks to JButton values held in the
 * controller's test columns.
 */
package com.welvevia.consolepc.gpio;

import com.welvevia.consolepc.io.model.data.InputPortInfoModel;
import com.welvevia.consolepc.io.renderer.AutoRendererTable;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.Cleaner;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EnumSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableColumnModel;

import org.jvnet.lafwidget.animation.FadeConfigurationManager;
import org.jvnet.lafwidget.animation.FadeKind;
import org.jvnet.substance.api.SubstanceConstants;

public class GPOPatchPanel extends AbstractGPOPatchPanel implements ActionListener, CEventListener, Cleaner {
	private AutoRendererTable inputTable;
    private AutoWidthTable destTable;
    private JPanel destTblPanel;

    private JButton patchButton;
    private JButton removeButton;
    private JButton moveFromButton;
    private JPanel sourcesBtnPanel;
    private JButton sourcesButton;
	private JPanel typesPanel;
    private JPanel destinationBtnPanel;
	private JLabel viewLabel;
	private JButton filterGpoPortsButton;
	private JLabel gpoPortLabel;

	/**
	 * Gets every user action and sends back view state. It is created from this panel and the port
	 * model before any widget exists.
	 */
	private GPOPatchPanelControllerInterface controller;

	/**
	 * Builds the whole widget tree once. The controller is created first, so calls it makes back
	 * into this panel during construction happen before the layout below is built.
	 */
	public GPOPatchPanel(InputPortInfoModel inputPortInfoModel) {
		controller = new GPOPatchPanelController(this, inputPortInfoModel);
		initComponents();

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		add(mainPanel);

		//sources
		JPanel sourcePanel = new JPanel();
		sourcePanel.setLayout(new GridBagLayout());

		typesPanel = new JPanel();
		typesPanel.setBorder(new LineBorder(Color.black, 1, false));
		GridBagConstraints gbc_typesPanel = new GridBagConstraints();
		gbc_typesPanel.fill = GridBagConstraints.BOTH;
		gbc_typesPanel.gridy = 1;
		gbc_typesPanel.gridx = 0;
		sourcePanel.add(typesPanel, gbc_typesPanel);
		
		GridBagLayout gbl_labelPanel1 = new GridBagLayout();
		// The trailing zero-width column with weight Double.MIN_VALUE takes any spare width, so
		// the fixed 33, 100 and 270 pixel columns keep their sizes and the view label sits in the
		// 270-pixel column.
		gbl_labelPanel1.columnWidths = new int[] {33, 100, 270, 0};
		gbl_labelPanel1.rowHeights = new int[] {40, 0};
		gbl_labelPanel1.columnWeights = new double[] {0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_labelPanel1.rowWeights = new double[] {0.0, Double.MIN_VALUE};
		typesPanel.setLayout(gbl_labelPanel1);
		
		GridBagConstraints gbc_portLabel = new GridBagConstraints();
		gbc_portLabel.fill = GridBagConstraints.BOTH;
		gbc_portLabel.gridx = 2;
		gbc_portLabel.gridy = 0;
		typesPanel.add(getViewLabel(), gbc_portLabel);

		// Row 2 of sourcePanel holds the table. Its weighty of 0.8 gives it most of the extra
		// height, above the title row (0) and the label row (1).
		JPanel sourcesTablePanel = new JPanel();
		GridBagConstraints gbc_sourcesTablePanel = new GridBagConstraints();
		gbc_sourcesTablePanel.weighty = 0.8;
		gbc_sourcesTablePanel.fill = GridBagConstraints.BOTH;
		gbc_sourcesTablePanel.gridy = 2;
		gbc_sourcesTablePanel.gridx = 0;
		JScrollPane scrollPane = new JScrollPane();
		GuiUtils.bigifyScrollBar(scrollPane);
		sourcesTablePanel.setLayout(new BoxLayout(sourcesTablePanel, BoxLayout.X_AXIS));

		JPanel srcTblPanel = new JPanel();
		GridLayout srcgl_panel_1 = new GridLayout(1, 0);
		srcgl_panel_1.setHgap(1);
		srcTblPanel.setLayout(srcgl_panel_1);
		srcTblPanel.add(scrollPane);

		// fetchInputTable creates the source table on first use. getSourceTable later returns this
		// same instance.
		scrollPane.setViewportView(fetchInputTable());
		sourcesTablePanel.add(srcTblPanel);

		sourcePanel.add(sourcesTablePanel, gbc_sourcesTablePanel);

		sourcesBtnPanel = new JPanel();
		GridBagConstraints gbc_sourcesTypesPanel = new GridBagConstraints();
		gbc_sourcesTypesPanel.fill = GridBagConstraints.BOTH;
		gbc_sourcesTypesPanel.gridy = 0;
		gbc_sourcesTypesPanel.gridx = 0;
		sourcePanel.add(sourcesBtnPanel, gbc_sourcesTypesPanel);
		// Only the top and sides get a line, and typesPanel below has a full LineBorder, so the
		// two panels read as one framed header.
		sourcesBtnPanel.setBorder(new MatteBorder(1, 1, 0, 1, Color.black));

		GridBagLayout gbl_sourcesTypesPanel = new GridBagLayout();
		gbl_sourcesTypesPanel.columnWidths = new int[] {33, 110, 178, 0};
		gbl_sourcesTypesPanel.rowHeights = new int[] {20, 0};
		gbl_sourcesTypesPanel.columnWeights = new double[] {0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_sourcesTypesPanel.rowWeights = new double[] {1.0, Double.MIN_VALUE};
		sourcesBtnPanel.setLayout(gbl_sourcesTypesPanel);

		sourcesButton = new JButton();
		GridBagConstraints gbc_sourcesButton = new GridBagConstraints();
		gbc_sourcesButton.anchor = GridBagConstraints.CENTER;
		gbc_sourcesButton.insets = new Insets(5, 5, 5, 5);
		gbc_sourcesButton.gridx = 0;
		gbc_sourcesButton.gridy = 0;
		sourcesBtnPanel.add(sourcesButton, gbc_sourcesButton);
		sourcesButton.setText("<HTML><CENTER>Functions</CENTER></HTML>");
		sourcesButton.addActionListener(this);
		sourcesButton.setFocusable(false);
        sourcesButton.setRolloverEnabled(false);
		// The HTML text lets the caption wrap and center inside the button.
		GuiUtils.setupSrcLookupButton(sourcesButton);

		JLabel label = new JLabel();
		label.setFont(new Font("", Font.BOLD, 14));
		label.setText("GPO Functions");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.anchor = GridBagConstraints.WEST;
		gbc_label.gridx = 2;
		gbc_label.gridy = 0;
		sourcesBtnPanel.add(label, gbc_label);

		GridBagConstraints gbc_sourcePanel = new GridBagConstraints();
		gbc_sourcePanel.insets = new Insets(5, 0, 5, 5);
		gbc_sourcePanel.fill = GridBagConstraints.BOTH;
		// The source column has no weightx, so the destination column, with weightx 0.6, takes all
		// extra horizontal space.
		gbc_sourcePanel.weighty = 0.5;
		gbc_sourcePanel.gridy = 0;
		gbc_sourcePanel.gridx = 0;
		mainPanel.add(sourcePanel, gbc_sourcePanel);

		// destinations
		JPanel destPanel = new JPanel();
		destPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc_destPanel = new GridBagConstraints();
		gbc_destPanel.insets = new Insets(5, 5, 5, 5);
		gbc_destPanel.weightx = 0.6;
		gbc_destPanel.fill = GridBagConstraints.BOTH;
		gbc_destPanel.weighty = 0.5;
		gbc_destPanel.gridy = 0;
		gbc_destPanel.gridx = 1;

		destTblPanel = new JPanel();
		destTblPanel.setLayout(new BoxLayout(destTblPanel, BoxLayout.X_AXIS));

		JPanel panel_1 = new JPanel();
		GridLayout gl_panel_1 = new GridLayout(1, 0);
		gl_panel_1.setHgap(1);
		panel_1.setLayout(gl_panel_1);
		destTblPanel.add(panel_1);

		JScrollPane scrollPane_1 = new JScrollPane();
		panel_1.add(scrollPane_1);
		GuiUtils.bigifyScrollBar(scrollPane_1);
		// The viewport shows whatever destTable holds at this moment. The field is set only by
		// fetchDestTable, so the table shown is the one created by an earlier getDestinationTable
		// call, if any.
		scrollPane_1.setViewportView(destTable);

		GridBagConstraints gbc_destTblPanel = new GridBagConstraints();
		gbc_destTblPanel.weightx = 0.6;
		gbc_destTblPanel.weighty = 0.8;
		gbc_destTblPanel.fill = GridBagConstraints.BOTH;
		gbc_destTblPanel.gridy = 2;
		gbc_destTblPanel.gridx = 0;
		destPanel.add(destTblPanel, gbc_destTblPanel);

		JPanel panel = new JPanel();
		panel.setBorder(new LineBorder(Color.black, 1, false));
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridy = 1;
		gbc_panel.gridx = 0;
		destPanel.add(panel, gbc_panel);

		destinationBtnPanel = new JPanel();
		destinationBtnPanel.setBorder(new MatteBorder(1, 1, 0, 1, Color.black));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridy = 0;
		gbc_panel_2.gridx = 0;
		destPanel.add(destinationBtnPanel, gbc_panel_2);
		
		gpoPortLabel = new JLabel();
		gpoPortLabel.setHorizontalAlignment(SwingConstants.CENTER);
		gpoPortLabel.setFont(new Font("", Font.BOLD, 14));
		GridBagLayout gbl_gpoPortLabel = new GridBagLayout();
		// This is the same fixed-column pattern as the source label row, with a wider 200-pixel
		// middle column, so the port label lands in column 2.
		gbl_gpoPortLabel.columnWidths = new int[] {33, 200, 270, 0};
		gbl_gpoPortLabel.rowHeights = new int[] {40, 0};
		gbl_gpoPortLabel.columnWeights = new double[] {0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_gpoPortLabel.rowWeights = new double[] {0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_gpoPortLabel);
		
		GridBagConstraints gbc_gpoPortLabell = new GridBagConstraints();
		gbc_gpoPortLabell.fill = GridBagConstraints.BOTH;
		gbc_gpoPortLabell.gridx = 2;
		gbc_gpoPortLabell.gridy = 0;
		panel.add(gpoPortLabel, gbc_gpoPortLabell);
		
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[] {33, 170, 178, 0};
		gbl_panel_2.rowHeights = new int[] {20, 0};
		gbl_panel_2.columnWeights = new double[] {0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[] {0.0, Double.MIN_VALUE};
		destinationBtnPanel.setLayout(gbl_panel_2);
		
				filterGpoPortsButton = new JButton();
				GuiUtils.setupSrcLookupButton(filterGpoPortsButton);
				GridBagConstraints gbc_filterGpoPortsButton = new GridBagConstraints();
				gbc_filterGpoPortsButton.anchor = GridBagConstraints.CENTER;
				gbc_filterGpoPortsButton.insets = new Insets(5, 5, 5, 5);
				gbc_filterGpoPortsButton.gridx = 0;
				gbc_filterGpoPortsButton.gridy = 0;
				destinationBtnPanel.add(filterGpoPortsButton, gbc_filterGpoPortsButton);
				filterGpoPortsButton.setRolloverEnabled(false);
				filterGpoPortsButton.setFocusable(false);
				filterGpoPortsButton.setText("<HTML><CENTER>Filter Outputs</CENTER></HTML>");
				filterGpoPortsButton.addActionListener(this);

		JLabel gpoPortsLabel = new JLabel();
		gpoPortsLabel.setFont(new Font("", Font.BOLD, 14));
		gpoPortsLabel.setText("General Purpose Outputs");
		GridBagConstraints gbc_gpoPortsLabel = new GridBagConstraints();
		gbc_gpoPortsLabel.anchor = GridBagConstraints.CENTER;
		gbc_gpoPortsLabel.gridx = 2;
		gbc_gpoPortsLabel.gridy = 0;
		destinationBtnPanel.add(gpoPortsLabel, gbc_gpoPortsLabel);

		mainPanel.add(destPanel, gbc_destPanel);

		JPanel patchingButtonPanel = new JPanel();
		patchingButtonPanel.setLocation(0, 0);
		GridBagConstraints gbc_patchingButtonPanel = new GridBagConstraints();
		gbc_patchingButtonPanel.fill = GridBagConstraints.BOTH;
		gbc_patchingButtonPanel.gridwidth = 2;
		gbc_patchingButtonPanel.gridy = 1;
		gbc_patchingButtonPanel.gridx = 0;
		GridLayout gridLayout_2 = new GridLayout(1, 0);
		gridLayout_2.setHgap(2);
		gridLayout_2.setVgap(2);
		patchingButtonPanel.setLayout(gridLayout_2);
		patchingButtonPanel.setSize(253, 50);

		patchButton = new JButton();
		// With Substance, the buttonside client property marks which sides are drawn straight.
		// Here that is Patch's right side, both of Remove's sides and Move From's left side, so
		// the three buttons appear as one joined strip.
		patchButton.putClientProperty("substancelaf.buttonside", SubstanceConstants.Side.RIGHT);
		patchingButtonPanel.add(patchButton);
		patchButton.setHorizontalTextPosition(SwingConstants.CENTER);
		patchButton.setText("<HTML>Patch</HTML>");
		GuiUtils.setupLargeButton(patchButton);
		patchButton.addActionListener(this);

		removeButton = new JButton();
		removeButton.putClientProperty("substancelaf.buttonside", EnumSet.of(SubstanceConstants.Side.LEFT, SubstanceConstants.Side.RIGHT));
		patchingButtonPanel.add(removeButton);
		removeButton.setHorizontalTextPosition(SwingConstants.CENTER);
		removeButton.setText("<HTML><CENTER>Remove</CENTER></HTML>");
		removeButton.addActionListener(this);
		GuiUtils.setupLargeButton(removeButton);

		moveFromButton = new JButton();
		moveFromButton.putClientProperty("substancelaf.buttonside", SubstanceConstants.Side.LEFT);
		patchingButtonPanel.add(moveFromButton);
		moveFromButton.setHorizontalTextPosition(SwingConstants.CENTER);
		moveFromButton.setText("<HTML><CENTER>Move<P>From</CENTER></HTML>");
		moveFromButton.addActionListener(this);
		GuiUtils.setupLargeButton(moveFromButton);

		// All three buttons start disabled. Only an UPDATE_BUTTONS event from the controller turns
		// them on.
		patchButton.setEnabled(false);
		removeButton.setEnabled(false);
		moveFromButton.setEnabled(false);
		
		JPanel bottomPanel = new JPanel();
		GridBagConstraints mainPanelContraints_1 = new GridBagConstraints();
		mainPanelContraints_1.insets = new Insets(5, 0, 5, 0);
		mainPanelContraints_1.gridwidth = 2;
		mainPanelContraints_1.gridx = 0;
		mainPanelContraints_1.fill = GridBagConstraints.BOTH;
		mainPanelContraints_1.gridy = 1;
		// bottomPanel takes grid row 1 across both columns. patchingButtonPanel was given the same
		// constraints but is never added to mainPanel, so it is placed only through bottomPanel,
		// whose FlowLayout centers it.
		mainPanel.add(bottomPanel, mainPanelContraints_1);
		bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		{
            bottomPanel.add(patchingButtonPanel);
        }
		// This call passes no component, so it turns off rollover fade animation for every
		// component, not just this panel.
		FadeConfigurationManager.getInstance().disallowFades(FadeKind.ROLLOVER);

		super.setVisible(true);
	}
	/**
	 * Lazily created so the constructor and updateLabels get the same label whichever runs first.
	 * Its text stays empty until the controller sends a function label.
	 */
	private JLabel getViewLabel() {
		if (viewLabel == null) {
			viewLabel = new JLabel();
			viewLabel.setHorizontalAlignment(SwingConstants.CENTER);
			viewLabel.setFont(new Font("", Font.BOLD, 14));
			viewLabel.setText("");
		}
		return viewLabel;
	}
	/**
	 * UIManager.put changes the shared default button font. Buttons whose UI is installed after
	 * this call, including every button built in the constructor, get the 14-point plain font.
	 * Adding the 5-pixel strut before setting the BoxLayout makes it the first, leftmost child,
	 * ahead of mainPanel.
	 */
	private void initComponents() {
		Component component = Box.createHorizontalStrut(5);
		add(component);
		UIManager.put ("Button.font", new Font ("", Font.PLAIN, 14));
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	}
	/**
	 * Builds the destination table once. The mouse listener lets JButton cell values respond to
	 * clicks. Row and column selection are both on, with single-interval mode, so the user selects
	 * one contiguous block of cells.
	 */
	private JTable fetchDestTable() {
		if (destTable == null) {
			destTable = new AutoRendererTable();
			destTable.setShowGrid(true);
			destTable.setFillsViewportHeight(true);
			destTable.addMouseListener(new JTableButtonMouseListener(destTable));
			FadeConfigurationManager.getInstance().disallowFades(FadeKind.ROLLOVER, destTable);
			destTable.setColumnSelectionAllowed(true);
			destTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			destTable.setRowSelectionAllowed(true);
		}
		return destTable;
	}
	/**
	 * AUTO_RESIZE_NEXT_COLUMN makes dragging a column border change only the neighboring column,
	 * so the total table width stays fixed. Rows are 25 pixels high.
	 */
	private JTable fetchInputTable() {
		if (inputTable == null) {
			inputTable = new AutoRendererTable();
			inputTable.setRowHeight(25);
			inputTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
			inputTable.setAutoCreateColumnsFromModel(true);
			inputTable.setColumnSelectionAllowed(true);
			inputTable.setRowSelectionAllowed(true);
		}
		return inputTable;
	}
	/**
	 * Lifecycle calls go straight to the controller. The panel keeps no state of its own to
	 * activate or release.
	 */
	@Override
	public void activate() {
		controller.activate();
	}
	@Override
	public void cleanup() {
		controller.cleanup();
	}
	/**
	 * The event source is matched by identity against the five buttons, and each one maps to
	 * exactly one controller action. Events from any other source fall through and are ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
        if (e.getSource() == sourcesButton) {
            controller.srcListSelButtonAction();
        } else if (e.getSource() == patchButton) {
            controller.patchButtonAction();
        } else if (e.getSource() == removeButton) {
            controller.removeButtonAction();
        } else if (e.getSource() == moveFromButton) {
            controller.moveFromButtonAction();
        } else if (e.getSource() == filterGpoPortsButton) {
            controller.filterGpoPortsAction();
        }
	}
	/**
	 * The closure carries the controller's view state and is cast without a check, so both event
	 * types must supply a GPOPatchPanelViewState. Any other event type is ignored.
	 */
	@Override
	public void eventGenerated(EventType eventType, Object closure, Object source) {
		if (eventType == GPOPatchPanelControllerInterface.UPDATE_BUTTONS) {
			GPOPatchPanelViewState viewState = (GPOPatchPanelViewState)closure;
			updateButtons(viewState);

		} else if (eventType == GPOPatchPanelControllerInterface.UPDATE_LABELS) {
			GPOPatchPanelViewState viewState = (GPOPatchPanelViewState)closure;
			updateLabels(viewState);
		}
	}
	/**
	 * In move mode the buttons are relabeled: for example, isMoving() true shows "Cancel" on
	 * Remove and "Move To" on the move button. Leaving move mode restores "Remove" and "Move
	 * From". Enabled flags come straight from the view state.
	 */
	private void updateButtons(GPOPatchPanelViewState viewState) {
		patchButton.setEnabled(viewState.isPatchButtonEnabled());
		removeButton.setEnabled(viewState.isRemoveButtonEnabled());
		moveFromButton.setEnabled(viewState.isMoveFromButtonEnabled());
		removeButton.setText(viewState.isMoving() ? "<HTML><CENTER>Cancel</CENTER></HTML>" : "<HTML><CENTER>Remove</CENTER></HTML>");
		moveFromButton.setText("<HTML><CENTER>" + (viewState.isMoving() ? "Move<P>To" : "Move<P>From") +"</CENTER></HTML>");
	}
	private void updateLabels(GPOPatchPanelViewState viewState) {
		getViewLabel().setText(viewState.getFuncLabel());
		gpoPortLabel.setText(viewState.getPortLabel());
	}
	/**
	 * Table cells are not live components, so a JButton stored as a cell value never gets mouse
	 * input. This listener finds the button under the pointer and dispatches converted events to
	 * it.
	 */
	class JTableButtonMouseListener implements MouseListener { 
		private JTable listenTable; 
		/**
		 * The button that got the last forwarded non-release event. It is held so the next release
		 * reaches that same button even if the pointer has moved to another cell.
		 */
		private JButton selectedButton = null;
		private MouseEvent buttonEvent;

		// Passes mouse events on button cells of test columns on to the button itself
		private void forwardEventToButton(MouseEvent e) {
			// Enter and exit events carry no cell-specific meaning, so they are dropped before any
			// lookup or repaint.
			if ((e.getID() == MouseEvent.MOUSE_ENTERED) || (e.getID() == MouseEvent.MOUSE_EXITED)) {
				return;
			}
			// A pending button takes the release regardless of where the pointer is now. Clearing
			// it afterwards ends the press and release pair.
			if ((selectedButton != null) && (e.getID() == MouseEvent.MOUSE_RELEASED)) {
				buttonEvent = SwingUtilities.convertMouseEvent(listenTable, e, selectedButton);
				selectedButton.dispatchEvent(buttonEvent);
				selectedButton = null;
			} else {
				TableColumnModel columnModel = listenTable.getColumnModel();
				// getColumnIndexAtX returns -1 past the last column, and that value reaches
				// isTestColumn before the range check below.
				int column = columnModel.getColumnIndexAtX(e.getX());
				// Only columns the controller names as test columns are searched for buttons.
				// Clicks anywhere else in the table are left to normal selection.
				if (!controller.isTestColumn(column)) {
					return;
				}
				int row    = listenTable.rowAtPoint(new Point(e.getX(), e.getY()));
				// rowAtPoint returns -1 below the last row. This check also covers an off-table
				// column, so getValueAt only gets valid indices.
				if ((row >= listenTable.getRowCount()) || (row < 0) || (column >= listenTable.getColumnCount()) || (column < 0)) {
					return;
				}
				Object value = listenTable.getValueAt(row, column);
				if (!(value instanceof JButton)) {
					return;
				}

				selectedButton =  (JButton) value;
				// The event is converted into the button's coordinate space before dispatch. The
				// button is then remembered, so a following release is routed to it.
				buttonEvent = SwingUtilities.convertMouseEvent(listenTable, e, selectedButton);
				selectedButton.dispatchEvent(buttonEvent);
			}
			// Repaints so the cell renderer draws the button's updated pressed or released state.
			listenTable.repaint();
		} 
		public JTableButtonMouseListener(JTable table) { 
			listenTable = table; 
		} 
		@Override
		public void mouseClicked(MouseEvent e)  {
			forwardEventToButton(e);
		} 
		@Override
		public void mouseEntered(MouseEvent e) { 
			forwardEventToButton(e);
		} 
		@Override
		public void mouseExited(MouseEvent e)  { 
			forwardEventToButton(e);
		} 
		@Override
		public void mousePressed(MouseEvent e) { 
			forwardEventToButton(e);
		} 
		@Override
		public void mouseReleased(MouseEvent e){ 
			forwardEventToButton(e);
		} 
	} 	
	@Override
	JTable getSourceTable() {
		return fetchInputTable();
	}
	@Override
	JTable getDestinationTable() {
		return fetchDestTable();
	}
	/**
	 * The overriding paintComponent draws the text a second time at x=10 with its baseline at the
	 * font ascent, in the foreground color, on top of the normal label painting. The flag chooses
	 * between the destination and source titles.
	 */
	@Override
	JLabel createHeaderLabel(boolean destination) {	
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
		label.setText(destination ? "General Purpose Outputs" : "GPO Functions");
		return label;
	}
	/**
	 * Converts a header panel's screen position into this panel's coordinates, shifted 63 pixels
	 * right. For example, with this panel at screen x=100 and the header panel at x=400, x becomes
	 * 400 - (100 - 63) = 363. Both panels must be showing, or getLocationOnScreen throws. A true
	 * argument measures the outputs header, and false measures the functions header.
	 */
	@Override
	Rectangle getTitleRectangle(boolean hangRight) {
		if (hangRight) {
			Point parentXY = getLocationOnScreen();
			Point buttonXY = destinationBtnPanel.getLocationOnScreen();
			buttonXY.x -= parentXY.x - 63;
			buttonXY.y -= parentXY.y;
			return new Rectangle(buttonXY, destinationBtnPanel.getSize());
		} else {
			Point parentXY = getLocationOnScreen();
			Point buttonXY = sourcesBtnPanel.getLocationOnScreen();
			buttonXY.x -= parentXY.x - 63;
			buttonXY.y -= parentXY.y;
			return new Rectangle(buttonXY, sourcesBtnPanel.getSize());
		}
	}
}
