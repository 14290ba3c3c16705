/*
 * Shows the default downmix levels as a table, with rows from DefaultDownMixRows and columns from
 * DownMixTableCols, and nudge, OFF and 0.0 dB controls beside it. Selecting a cell runs
 * tableCellSelectionAction, which enables the side controls only for an editable level cell. Those
 * controls then send a GlobalDefaultsCmd for that cell through ConsoleMsgDistributor; nothing is
 * written locally, and the table redraws when DownMixModel raises DOWN_MIX_UPDATE. Editing is
 * allowed only with technical access, which eventGenerated checks on every access or model event.
 * activate must be called before model events arrive, and cleanup undoes it.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.datatypes.DefaultDownMixRows;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.DownMixDefault;
import com.welvevia.panel.comms.KLV.deskcommands.GlobalDefaultsCmd;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.buttons.Nudger;
import com.welvevia.panel.gui.buttons.SpinningButtons;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.panel.gui.table.TableColumnModelListenerAdapter;
import com.welvevia.util.Cleaner;
import com.welvevia.util.FixedLengthEditor;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.access.AccessManager;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class DownMixPanel extends JPanel implements CEventListener, Cleaner {

	/**
	 * Every cell editor the table hands out is a new FixedLengthEditor limited to this many
	 * characters.
	 */
	private static final int MAX_CHARS_FOR_USER_LABEL = 25;
	/**
	 * FINE and COARSE are the step sizes passed to SpinningButtons for its fine and coarse nudges.
	 */
	private static final int FINE = 1;
	private static final int COARSE = 10;

	private DownMixModel downMixModel = new DownMixModel();
	private DownMixTableModel downMixTableModel;
	private AutoWidthTable downMixTable;
	private SpinningButtons spinningButtons;
	private Nudger nudger;
	/**
	 * Used for every column except the first, and turned off without technical access, which gives
	 * its cells grey stripes. firstColumnRenderer is never disabled here, but the LABEL column
	 * gets grey stripes in either state.
	 */
	private DisabledRenderer disabledRenderer = new DisabledRenderer();
	private DisabledRenderer firstColumnRenderer = new DisabledRenderer();
	private JLabel techLabel;
	private JButton offButton;
	private JButton zeroButton;

	public DownMixPanel() {
		// With a null layout, each child is placed only by the setBounds calls below.
		setLayout(null);

		JLabel headingLbl = new JLabel("Default Downmix Levels");
		headingLbl.setFont(PanelFont.PC_14_BOLD);
		headingLbl.setBounds(500, 0, 200, 50);
		add(headingLbl);

		downMixTableModel = new DownMixTableModel(downMixModel);
		downMixTable = new AutoWidthTable() {
			public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
				// Only editable rows outside the LABEL and WELVEVIA_DEFAULT columns can be selected.
				// A click anywhere else keeps the previous selection. Table rows match
				// DefaultDownMixRows one to one, because the model sizes its rows from that enum.
				if (DefaultDownMixRows.values()[rowIndex].isEditable() &&
						columnIndex != DownMixTableCols.LABEL.ordinal() &&
						columnIndex != DownMixTableCols.WELVEVIA_DEFAULT.ordinal()) {
					super.changeSelection(rowIndex, columnIndex, toggle, extend);
				}
			}
			public TableCellEditor getCellEditor(int row, int column) {
				return new FixedLengthEditor(MAX_CHARS_FOR_USER_LABEL);
			}
		};
		downMixTable.createDefaultColumnsFromModel();
		downMixTable.setShowGrid(true);
		// Starts disabled; eventGenerated enables it once the access checker reports technical
		// access.
		downMixTable.setEnabled(false);
		downMixTable.setFillsViewportHeight(true);
		downMixTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// Row and column selection together with SINGLE_SELECTION give single-cell selection, so
		// the selected row and column name exactly one cell.
		downMixTable.setColumnSelectionAllowed(true);
		downMixTable.setRowSelectionAllowed(true);
		downMixTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


		JScrollPane downMixTableScrollPane = new JScrollPane(downMixTable);
        downMixTableScrollPane.setBounds(50,40,1000,850);

		downMixTable.setModel(downMixTableModel);
		downMixTable.setFillsViewportHeight(true);

		downMixTableScrollPane.setViewportView(downMixTable);
		GuiUtils.bigifyScrollBar(downMixTableScrollPane);
		downMixTableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

		downMixTable.setRowHeight(50);

		// Starts disabled to match the table; eventGenerated keeps it in step with technical
		// access.
		disabledRenderer.setEnabled(false);
		// Renderers are attached after setModel because a JTable with default settings rebuilds
		// its columns when the model is set, which would drop them.
		downMixTable.getColumnModel().getColumn(0).setCellRenderer(firstColumnRenderer);
		for (int i = 1; i < downMixTable.getColumnModel().getColumnCount(); i++) {
			downMixTable.getColumnModel().getColumn(i).setCellRenderer(disabledRenderer);
		}

		add(downMixTableScrollPane);

		// The nudger is given the same table and models, so it can act on the selected cell.
		DownMixNudger downMixNudger = new DownMixNudger(downMixTable, downMixTableModel, downMixModel);
        nudger = new Nudger(downMixNudger);
        nudger.setFastNudger(true);
        spinningButtons = new SpinningButtons(nudger, COARSE, FINE);
        // Stays disabled until a valid level cell is selected.
        spinningButtons.setEnabled(false);
        spinningButtons.setNudger(nudger);
        spinningButtons.setBounds(1080,290,100,348);
		add(spinningButtons);

        // Both listeners are needed: in single-cell selection, moving to another column in the
        // same row changes only the column model, and moving to another row in the same column
        // changes only the row model. Adjusting events are skipped so the controls update once the
        // selection settles.
        downMixTable.getColumnModel().addColumnModelListener(new TableColumnModelListenerAdapter() {
        	@Override
        	public void columnSelectionChanged(ListSelectionEvent e) {
        		if (!e.getValueIsAdjusting()) {
        			tableCellSelectionAction();
        		}
        	}
        });
        downMixTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        	@Override
        	public void valueChanged(ListSelectionEvent e) {
        		if (!e.getValueIsAdjusting()) {
        			tableCellSelectionAction();
        		}
        	}
        });

        techLabel = new JLabel();
        techLabel.setVerticalTextPosition(JLabel.BOTTOM);
        techLabel.setHorizontalTextPosition(JLabel.CENTER);
        techLabel.setText("<html><center>Tech Access<br>Required</center></html>");
        techLabel.setBounds(1080,42,100,90);
        techLabel.setIcon(ImageMgr.getImageIcon("images/ButtonImages/small/password48.png"));
		add(techLabel);
        techLabel.addMouseListener(new MouseAdapter() {
        	public void mousePressed(MouseEvent e) {
        		super.mousePressed(e);

        	}
        });

        offButton = new JButton("OFF");
        offButton.setEnabled(false);
        offButton.addMouseListener(new MouseAdapter() {
        	public void mousePressed(MouseEvent e) {
        		// -1000 is the value the table model shows as OFF.
        		offZeroButtonAction(-1000);
        	}
        });
        offButton.setBounds(1080,655,100,80);
        add(offButton);

        zeroButton = new JButton("0.0 dB");
        zeroButton.setEnabled(false);
        zeroButton.addMouseListener(new MouseAdapter() {
        	public void mousePressed(MouseEvent e) {
        		offZeroButtonAction(0);
        	}
        });
        zeroButton.setBounds(1080,740,100,80);
        add(zeroButton);

        // Registers for access changes at once; model updates arrive only after activate.
        AccessManager.getChecker().addEDTListener(this);
	}

	/**
	 * Sends value for the selected cell in the units the table model stores, which it shows
	 * divided by ten, so 0 reads 0.0 dB. The spinning buttons' state acts as the guard, because
	 * only setButtonEnabled sets it true, and only for an editable level cell. Column minus one
	 * picks the DownMixDefault, so DEFAULT1 at column 2 sends DownMixDefault.values()[1].
	 */
	protected void offZeroButtonAction(int value) {
		try {
			if (spinningButtons.isEnabled()) {
				int row = downMixTable.getSelectedRow();
				int column = downMixTable.getSelectedColumn();
				GlobalDefaultsCmd globalDefaultsCmd = new GlobalDefaultsCmd(DefaultDownMixRows.values()[row], value, "", DownMixDefault.values()[column-1]);
				ConsoleMsgDistributor.getInstance().sendDeskCommand(globalDefaultsCmd);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on access changes and, after activate, on model events. The table and the renderer
	 * follow technical access, and the table repaints only on DOWN_MIX_UPDATE. The side controls
	 * can stay on or be turned off here but are never turned on; only a new cell selection does
	 * that. spinningButtons is updated first because offButton and zeroButton copy its new state.
	 */
	@Override
	public void eventGenerated(EventType eventType, Object closure, Object source) {
		downMixTable.setEnabled(AccessManager.getChecker().isTechnical());
		disabledRenderer.setEnabled(AccessManager.getChecker().isTechnical());
		if (eventType.equals(DownMixModel.DOWN_MIX_UPDATE)) {
			updateScreen();
		}
		spinningButtons.setEnabled(spinningButtons.isEnabled() && AccessManager.getChecker().isTechnical());
		offButton.setEnabled(spinningButtons.isEnabled() && AccessManager.getChecker().isTechnical());
		zeroButton.setEnabled(spinningButtons.isEnabled() && AccessManager.getChecker().isTechnical());
		techLabel.setVisible(!AccessManager.getChecker().isTechnical());
	}

	private void updateScreen() {
		// Marks the rows as changed so the table rereads their values from DownMixModel.
		downMixTableModel.fireTableRowsUpdated(0, downMixTableModel.getRowCount());
	}

	private void tableCellSelectionAction() {
		// All three controls get the same result because setButtonEnabled applies one rule to
		// each.
		setButtonEnabled(spinningButtons);
		setButtonEnabled(zeroButton);
		setButtonEnabled(offButton);
	}

	/**
	 * Enabled only for a selected editable row outside the LABEL and WELVEVIA_DEFAULT columns. With
	 * no selection (row -1), all three controls are disabled together.
	 */
	private void setButtonEnabled(JComponent component) {
		// The upper bound keeps the DefaultDownMixRows lookup below inside the enum.
		if (downMixTable.getSelectedRow() >= 0 && downMixTable.getSelectedRow() < downMixTable.getRowCount()) {
			component.setEnabled((downMixTable.getSelectedColumn() != DownMixTableCols.WELVEVIA_DEFAULT.ordinal() &&
								  downMixTable.getSelectedColumn() != DownMixTableCols.LABEL.ordinal() &&
								  DefaultDownMixRows.values()[downMixTable.getSelectedRow()].isEditable()));
		} else {
			component.setEnabled(false);
			spinningButtons.setEnabled(false);
			zeroButton.setEnabled(false);
			offButton.setEnabled(false);
		}
	}

	/**
	 * Starts the model and subscribes to its events on the event thread; cleanup reverses both, so
	 * each activate should be paired with one cleanup.
	 */
	@Override
	public void activate() {
		downMixModel.activate();
		downMixModel.addEDTListener(this);
	}

	@Override
	public void cleanup() {
		downMixModel.cleanup();
		downMixModel.removeListener(this);
	}

	/**
	 * One instance paints every cell in its columns: it sets the background, text and alignment
	 * for that cell and returns itself. The String cast holds because the table model only ever
	 * returns strings.
	 */
	public class DisabledRenderer extends JLabel implements TableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable jTable, Object obj, boolean isSelected, boolean hasFocus, int row,
				int column) {

			setBackground(backgroundColour(row, column));
			setText((String) obj);

			if (column == DownMixTableCols.LABEL.ordinal()) {
				setHorizontalAlignment(JLabel.LEFT);
			} else {
				setHorizontalAlignment(JLabel.CENTER);
			}

			return this;
		}

		private boolean isEven(int row) {
			boolean even = false;

			if (row % 2 == 0) {
				even = true;
			}

			return even;
		}

		/**
		 * The checks run in order. Row zero is always HEADER. A disabled renderer gives grey
		 * stripes. An enabled editable default column gives light or dark stripes. LABEL and
		 * WELVEVIA_DEFAULT give grey stripes. An enabled default column in a non-editable row stays
		 * OFF.
		 */
		private Color backgroundColour(int row, int col) {
			// OFF is kept when no branch below matches.
			Color color = ColourPalette.OFF;
			if (row == DefaultDownMixRows.ROW_ZERO.ordinal()) {
				color = ColourPalette.HEADER;
			} else if (!isEnabled()) {
				color = isEven(row) ? ColourPalette.OFF : ColourPalette.DARK_OFF;
			} else if (isEnabled() && col > DownMixTableCols.WELVEVIA_DEFAULT.ordinal() && DefaultDownMixRows.values()[row].isEditable()) {
				color = isEven(row) ? ColourPalette.LIGHT : ColourPalette.DARK;
			} else if (col <= DownMixTableCols.WELVEVIA_DEFAULT.ordinal()) {
				color = isEven(row) ? ColourPalette.OFF : ColourPalette.DARK_OFF;
			}

			return color;
		}
	}

}
