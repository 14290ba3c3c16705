/*
 * Runs the console PC's memory load and save screen. It lays out the current show details, the
 * last loaded or saved memory, the selected memory, a sortable memory table and a column of action
 * buttons. Button presses become lock requests and load, save or delete calls on
 * ConsolePCMemoryModel. Replies come back through eventGenerated and updatePanel, which switch on
 * the command type to refresh tables, labels and dialogs. displayScreenState swaps the table's
 * viewport for a lock-out panel while the model is busy. The selected model-row range is
 * remembered per show id so it can be restored after a refresh.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.MemScreenStateCmd;
import com.welvevia.adv.datatypes.MemoryDeskCmd;
import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.adv.datatypes.MemoryScreenErrorMsgCmd;
import com.welvevia.adv.datatypes.MemoryScreenState;
import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.adv.datatypes.memseq.MemoryUuid;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.consolepc.JConsolePC2;
import com.welvevia.consolepc.Memory.ShowCreation.CreateNewShow;
import com.welvevia.consolepc.Memory.ShowCreation.SaveShowAs;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.protection.combined.controller.ProtectionDialogMonitor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.memory.MemoryCols;
import com.welvevia.memory.MemoryLoadSavePanel;
import com.welvevia.memory.MemoryModel;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.comms.KLV.deskcommands.MCMemResponseCmd;
import com.welvevia.panel.comms.KLV.deskcommands.OptionsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionCommandType;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.comms.KLV.deskcommands.RemoteResourceMismatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.RequestOptionFilePathCmd;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.components.TextPaneWrapEnabled;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.samplerate.SampleRate;
import com.welvevia.util.DateComparator;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.access.AccessManager;
import com.welvevia.util.event.EventType;
import com.welvevia.util.swing.SunBug4783068Fixer;
import com.welvevia.util.table.WelveviaSubstanceTableHeaderUI;
import com.welvevia.util.table.RetryAutoWidthTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ConsolePCMemoryLoadSavePanel extends MemoryLoadSavePanel
{
	/**
	 * Fixed width given to the VERSION column for technical users; hiding the column sets every
	 * width bound to zero instead.
	 */
	private static final int VERSION_COLUMN_WIDTH = 114;
	/**
	 * Static, so every panel instance shares it; setProtectionDialogMonitor writes it and the
	 * static showInaccessibleLoadDialog reads it, so it must be set before an inaccessible-load
	 * reply is handled.
	 */
	private static ProtectionDialogMonitor protectionDialogMonitor;
	/**
	 * Attached to the read-only info text fields: it consumes every key event except Left, Right,
	 * Home and End, so the caret can move through long text but nothing can be typed or deleted.
	 */
	private final class KeyComsumer extends KeyAdapter
	{
		public void keyTyped(KeyEvent e)
		{
			checkKey(e);
		}

		public void keyPressed(KeyEvent e)
		{
			checkKey(e);
		}

		public void keyReleased(KeyEvent e)
		{
			checkKey(e);
		}

		private void checkKey(KeyEvent e)
		{
			// KEY_TYPED events report VK_UNDEFINED as their key code, so every typed character
			// fails this test and is consumed; only press and release events of the four
			// navigation keys get through.
			if ((e.getKeyCode() != KeyEvent.VK_LEFT) && (e.getKeyCode() != KeyEvent.VK_RIGHT) &&
				(e.getKeyCode() != KeyEvent.VK_HOME) && (e.getKeyCode() != KeyEvent.VK_END))
			{
				e.consume();
			}
			else
			{
				super.keyTyped(e);
			}
		}
	}

	/**
	 * Strip that shows the label and description of the last loaded or saved memory over a
	 * background image; with absolute layout, the label sits at x=2 (300 wide) and the description
	 * at x=312 (395 wide).
	 */
	private static class ConsoleLastMemoryLoadedPainter extends LastMemoryLoadedPainter
	{
		private final ImageIcon currentShowImage;
		private final JLabel lastLoadedSavedLbl;
		private final JLabel lastLoadedSavedDescriptionLbl;

		ConsoleLastMemoryLoadedPainter()
		{
			setLayout(null);
			currentShowImage = ImageMgr.getImageIcon("images/PCSCREENS/MEM1/lastloadedlabel.gif");
			lastLoadedSavedLbl = new JLabel();
			lastLoadedSavedLbl.setFont(PanelFont.PC_12);
			lastLoadedSavedLbl.setHorizontalAlignment(SwingConstants.CENTER);
			lastLoadedSavedLbl.setBounds(2, 0, 300, 27);
			this.add(lastLoadedSavedLbl);
			lastLoadedSavedDescriptionLbl = new JLabel();
			lastLoadedSavedDescriptionLbl.setFont(PanelFont.PC_12);
			lastLoadedSavedDescriptionLbl.setHorizontalAlignment(SwingConstants.CENTER);
			lastLoadedSavedDescriptionLbl.setBounds(312, 0, 395, 27);
			this.add(lastLoadedSavedDescriptionLbl);
		}

		/**
		 * Only the background image is drawn; the child labels are painted on top afterwards by
		 * the normal Swing child painting.
		 */
		public void paintComponent(Graphics g)
		{
			Graphics2D g2d = (Graphics2D)g;
			g2d.drawImage(currentShowImage.getImage(), 0, 0, null);

		}

		public void setLastLoadedSavedLabelString(String lastLoadedSavedLabelString)
		{
			this.lastLoadedSavedLbl.setText(lastLoadedSavedLabelString);
		}

		public void setLastLoadedSavedDescriptionString(String lastLoadedSavedDescriptionString)
		{
			this.lastLoadedSavedDescriptionLbl.setText(lastLoadedSavedDescriptionString);
		}
	}

	/**
	 * Shows the current show name in a wrapping text pane that cannot be edited or focused, with
	 * bold, centred 18-point paragraphs, so long names wrap inside the 320x70 box instead of being
	 * cut off.
	 */
	private static class ConsoleCurrentShowPainter extends CurrentShowPainter
	{
		private final ImageIcon currentShowImage;
		private final JTextPane showLabel;

		ConsoleCurrentShowPainter()
		{
			setLayout(null);
			currentShowImage = ImageMgr.getImageIcon("images/PCSCREENS/MEM1/showlabel.gif");
			showLabel = new TextPaneWrapEnabled();
			showLabel.setOpaque(false);
			showLabel.setEditable(false);
			showLabel.setFocusable(false);
			showLabel.setBorder(BorderFactory.createEmptyBorder());
			SimpleAttributeSet attribs = new SimpleAttributeSet();
			StyleConstants.setBold(attribs, true);
			StyleConstants.setFontFamily(attribs, "");
			StyleConstants.setFontSize(attribs, 18);
			StyleConstants.setAlignment(attribs, StyleConstants.ALIGN_CENTER);
			// Passing true replaces the paragraph attributes instead of merging them, so the
			// centring and size apply to the whole text set later by setShowString.
			showLabel.setParagraphAttributes(attribs, true);
			showLabel.setBounds(4, 6, 320, 70);
			this.add(showLabel);
		}

		public void paintComponent(Graphics g)
		{
			Graphics2D g2d = (Graphics2D)g;
			g2d.drawImage(currentShowImage.getImage(), 0, 0, null);
		}

		public void setShowString(String label)
		{
			showLabel.setText(label);
		}
	}

	/**
	 * A row sorter that compares the date columns with a DateComparator.
	 */
	private class CTableRowSorter extends TableRowSorter<TableModel>
	{
		CTableRowSorter(MemoryTableModel allMemoryTableModel)
		{
			super(allMemoryTableModel);
		}

		/**
		 * The creation-date and last-saved columns get a fresh DateComparator, so they sort by
		 * date and not by the default comparator; every other column keeps the inherited
		 * comparator.
		 */
		public Comparator<?> getComparator(int column)
		{
			if ((column == MemoryCols.DATE_CREATE.ordinal()) ||
				(column == MemoryCols.LAST_SAVED.ordinal()))
			{
				return new DateComparator();
			}
			else
			{
				return super.getComparator(column);
			}
		}
	}

	/**
	 * Plain panel that only draws the desk image at its top-left corner.
	 */
	private static class DeskPanelPainter extends JPanel
	{
		private final ImageIcon deskIcon;

		DeskPanelPainter()
		{
			deskIcon = ImageMgr.getImageIcon("images/memories/desk.bmp");
		}

		public void paintComponent(Graphics g)
		{
			Graphics2D g2d = (Graphics2D)g;
			g2d.drawImage(deskIcon.getImage(), 0, 0, null);
		}
	}

	/**
	 * Non-static so it can reach the enclosing panel; it fills the image and label fields
	 * inherited from SelectedMemoryPainter, using the same geometry as the last-loaded strip but
	 * with bold text.
	 */
	private class ConsoleSelectedMemoryPainter extends SelectedMemoryPainter
	{
		ConsoleSelectedMemoryPainter()
		{
			setLayout(null);
			currentShowImage = ImageMgr.getImageIcon("images/PCSCREENS/MEM1/selectedlabel.gif");
			memLbl = new JLabel();
			memLbl.setFont(PanelFont.PC_12_BOLD);
			memLbl.setHorizontalAlignment(SwingConstants.CENTER);
			memLbl.setBounds(2, 0, 300, 27);
			this.add(memLbl);
			memDesc = new JLabel();
			memDesc.setFont(PanelFont.PC_12_BOLD);
			memDesc.setHorizontalAlignment(SwingConstants.CENTER);
			memDesc.setBounds(312, 0, 395, 27);
			this.add(memDesc);
		}

		public void setSelectedMemoryString(String selectedMemoryString)
		{
			memLbl.setText(selectedMemoryString);
		}

		public void setSelectedMemoryDescription(String selectedMemoryDescription)
		{
			memDesc.setText(selectedMemoryDescription);
		}
	}

	// dialog for saving a memory
	private SaveMemoryDialog saveMemoryDialog;
	/**
	 * Kept as a field so the lock-out panel can cancel an open delete confirmation when the screen
	 * state returns to idle.
	 */
	private DeleteMemoryDialog deleteMemoryDialog;

	// convert show to default button
	private final JButton makeDefault;
	// load a show button
	private final JButton openshowButton;
	// delete memory button
	private final JButton deleteMemoryButton;

	/**
	 * Visible only while the current show is a default show; activate and updateCurrentShowDetails
	 * set this from the model.
	 */
	private final DefaultMemoryWarningPanel warningPanel;

	// dynamic label for the last memory load or save
	private final JLabel lastLoadedSavedLabel;

	// create a new show dialog
	private CreateNewShow createNewShow;
	/**
	 * Non-null only while an ALL_SHOWS reply is being handled; it is set back to null once the
	 * user has answered.
	 */
	private LoadShowDialog showDialog;

	// memories table
	private final AutoWidthTable allMemoriesTable;

	// All Memory Table Model
	private MemoryTableModel allMemoryTableModel;

	// Live Mem Table Model
	private final LiveMemTableModel liveMemTableModel;

	// Screen panels
	private PcLockOutMemoryPanel lockOutMemoryPanel;
	private final ConsolePCMemoryModel consolePCMemoryModel;

	// scrollpane for memories
	private final JScrollPane allMemoriesScrollPane;

	// indicates whether to show the show dialog
	private boolean showShowDialog;

	// uuid of the selected default show
	private ADVString selectedDefaultShowUuid;

	// Memory Free Indicator
	private final MemoryUsedIndicator memFreeIndicator;
	/**
	 * Model-row bounds of the last table selection, or -1 when there is none; the selection
	 * listener records them and reselectMemory restores them after a refresh of the same show.
	 */
	private int previousSelectionMinIndex = -1;
	private int previousSelectionMaxIndex = -1;
	/**
	 * Id of the show the saved selection belongs to; when the current show's id differs,
	 * refreshMemorySelections clears the saved bounds.
	 */
	private long previousShowID = -1;

	/**
	 * The order matters: loadButton and saveButton must exist before initButtons configures and
	 * wires them, and initPanel builds the lock-out panel before any state can be shown. The
	 * layout is null, so every child is placed by explicit bounds. makeDefault is created but not
	 * added here; activate adds it only for technical users.
	 */
	ConsolePCMemoryLoadSavePanel(ConsolePCMemoryModel memoryModel)
	{
		this.setLayout(null);
		this.consolePCMemoryModel = memoryModel;
		loadButton = new JButton();
		saveButton = new JButton();
		initButtons();
		initPanel();

		makeDefault = new JButton();
		makeDefault.setFont(PanelFont.PC_12);
		makeDefault.setBounds(5, 216, 90, 60);
		makeDefault.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				makeDefault();
			}
		});
		makeDefault.setText("<html><Center>Convert&nbsp;to<p>Default<Center></html>");
		SunBug4783068Fixer.attach(makeDefault);
		// Setup the memories table
		allMemoriesTable = new RetryAutoWidthTable();
		allMemoriesTable.getTableHeader().setUI(new WelveviaSubstanceTableHeaderUI());
		allMemoryTableModel = new MemoryTableModel(consolePCMemoryModel);
		// Anonymous subclass of the date-aware sorter; it wraps rowsUpdated so that index errors
		// raised while rows change underneath the sorter do not escape as long as the updated
		// range is still inside the model.
		TableRowSorter<TableModel> sorter = new CTableRowSorter(allMemoryTableModel)
		{
			@Override
			public void rowsUpdated(int firstRow, int endRow)
			{
				try
				{
					super.rowsUpdated(firstRow, endRow);
				}
				catch (IndexOutOfBoundsException e)
				{
					if (endRow >= getModelRowCount())
					{
						// Only rethrow when endRow lies beyond the model's rows; index errors
						// within the model are ignored.
						throw e;
					}
				}
			}
		};
		// Also registers one comparator instance on both date columns directly on the sorter.
		DateComparator dateComparator = new DateComparator();
		sorter.setComparator(MemoryCols.LAST_SAVED.ordinal(), dateComparator);
		sorter.setComparator(MemoryCols.DATE_CREATE.ordinal(), dateComparator);
		allMemoriesTable.setRowSorter(sorter);
		// Single-interval selection means the min and max selection indices describe the whole
		// selection, which is what previousSelectionMinIndex/MaxIndex save and
		// setRowSelectionInterval restores.
		allMemoriesTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// selection listener
		allMemoriesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			private int selectedRow;

			public void valueChanged(ListSelectionEvent e)
			{
				// Intermediate events while the user drags the selection are skipped, so only the
				// final selection is processed.
				if (e.getValueIsAdjusting())
				{
					return;
				}
				if (allMemoriesTable.getSelectedRow() > -1)
				{
					// The memory list is in model order, so the view row has to be converted
					// first: with the table sorted by date, the top visible row may be model row
					// 5, and that is the entry fetched from getMemList.
					selectedRow = allMemoriesTable.convertRowIndexToModel(allMemoriesTable.getSelectedRow());

					loadButton.setEnabled(allMemoriesTable.getSelectedRows().length > 0);
					// set the selected memory label
					if (selectedRow > -1)
					{
						MemoryObject memObject = memoryModel.getMemoriesCmd().getMemList().get(
							selectedRow);
						selectedMemoryPainter.setSelectedMemoryObject(memObject);
					}

					deleteMemoryButton.setEnabled((allMemoriesTable.convertRowIndexToModel(allMemoriesTable.getSelectedRow()) > -1));
					// Converting the min and max selection indices can throw when the model shrank
					// during the update; the earlier saved bounds are then kept.
					try
					{
						previousSelectionMinIndex = allMemoriesTable.convertRowIndexToModel(allMemoriesTable.getSelectionModel().getMinSelectionIndex());
						previousSelectionMaxIndex = allMemoriesTable.convertRowIndexToModel(allMemoriesTable.getSelectionModel().getMaxSelectionIndex());
					}
					catch (IndexOutOfBoundsException ex)
					{
						// ignore
					}
				}
				else
				{
					// Nothing is selected, so neither load nor delete has a target.
					loadButton.setEnabled(false);
					deleteMemoryButton.setEnabled(false);
				}
			}
		});
		// The left-hand buttons are 90x60 and stacked at x=5 with a 62-pixel pitch: New Show at
		// y=30, Open Show at 92, Save Show As at 154 and Convert to Default at 216.
		JButton newShowButton = new JButton();
		newShowButton.setFont(PanelFont.PC_12);
		newShowButton.setBounds(5, 30, 90, 60);
		newShowButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				createNewShow();
			}
		});
		newShowButton.setText("<html><Center>New<p>Show<Center></html>");
		SunBug4783068Fixer.attach(newShowButton);
		this.add(newShowButton);
		openshowButton = new JButton();
		openshowButton.setFont(PanelFont.PC_12);
		openshowButton.setBounds(5, 92, 90, 60);
		openshowButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					openShow();
				}
				catch (IOException ex)
				{
					// Only the request can fail here; the failure is logged and the panel state is
					// left unchanged.
					logger.warn("open show " + ex);
				}
			}
		});
		openshowButton.setText("<html><Center>Open<p>Show<Center></html>");
		SunBug4783068Fixer.attach(openshowButton);
		this.add(openshowButton);
		JButton saveShowAs = new JButton();
		saveShowAs.setFont(PanelFont.PC_12);
		saveShowAs.setBounds(5, 154, 90, 60);
		saveShowAs.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				saveAsNewShow();
			}
		});
		saveShowAs.setText("<html><Center>Save&nbsp;Show<p>As<Center></html>");
		SunBug4783068Fixer.attach(saveShowAs);
		this.add(saveShowAs);
		// delete memory button
		deleteMemoryButton = new JButton();
		deleteMemoryButton.setFont(PanelFont.PC_12);
		deleteMemoryButton.setIcon(ImageMgr.getImageIcon("images/misc/trashcan_empty.png"));
		deleteMemoryButton.setBounds(5, 592, 90, 60);
		deleteMemoryButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					deleteMemory();
				}
				catch (IOException ex)
				{
					logger.warn("Delete Memory " + ex);
				}
			}
		});
		deleteMemoryButton.setText("<html><Center>Delete<p>Selected<p>Memories<Center></html>");
		SunBug4783068Fixer.attach(deleteMemoryButton);
		deleteMemoryButton.setEnabled(false);
		this.add(deleteMemoryButton);
		// Builds the columns before the header height is set, so the header already has columns
		// when its preferred size is changed.
		allMemoriesTable.createDefaultColumnsFromModel();
		// Keeps the header's current width and sets only its height to 50 pixels, leaving room for
		// two-line column titles.
		allMemoriesTable.getTableHeader().setPreferredSize(
			new Dimension(allMemoriesTable.getTableHeader().getWidth(), 50));
		// Create the table model
		allMemoryTableModel = new MemoryTableModel(consolePCMemoryModel);
		allMemoriesTable.setModel(allMemoryTableModel);
		// add the table to scrollpane
		allMemoriesScrollPane = new JScrollPane(allMemoriesTable);
		// Scroll pane of 940x344 at (110,527); displayScreenState later swaps its viewport between
		// the table and the lock-out panel.
		allMemoriesScrollPane.setBounds(110, 527, 940, 344);
		allMemoriesTable.setFillsViewportHeight(true);
		allMemoriesScrollPane.setViewportView(allMemoriesTable);
        GuiUtils.bigifyScrollBar(allMemoriesScrollPane);
		allMemoriesScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.add(allMemoriesScrollPane);
		// Free Memory Indicator
		memFreeIndicator = new MemoryUsedIndicator();
		JPanel memIndicatorPanel = new JPanel(new GridBagLayout());
		// A weightx of 1.0 with the EAST anchor and no fill pushes the indicator to the right-hand
		// end of the 940-pixel strip.
		memIndicatorPanel.add(memFreeIndicator, new GridBagConstraints(
            0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
            				  		GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		memIndicatorPanel.setBounds(110, 886, 940, 25);
		this.add(memIndicatorPanel);
		SpaceLeftLabelPainter spaceMemoryLbl = new SpaceLeftLabelPainter();
		spaceMemoryLbl.setBounds(255, 840, 740, 27);
		// Setup the live memories table model
		liveMemTableModel = new LiveMemTableModel(consolePCMemoryModel.getMemoryModel());
		JLabel selectedMemoryLabel = new JLabel();
		selectedMemoryLabel.setFont(PanelFont.PC_12);
		selectedMemoryLabel.setBounds(464, 448, 365, 15);
		selectedMemoryLabel.setText("---------------SELECTED MEMORY---------------");
		this.add(selectedMemoryLabel);
		JLabel memoryListLabel = new JLabel();
		memoryListLabel.setFont(PanelFont.PC_12);
		memoryListLabel.setBounds(470, 505, 459, 15);
		memoryListLabel.setText("--------------------MEMORIES -------------------");
		this.add(memoryListLabel);
		// Labels
		sampleRateLbl = new LabelPainter(ImageMgr.getImageIcon("images/PCSCREENS/MEM1/sampleratelabel.gif"),
			createLabel());
		sampleRateLbl.setBounds(220, 70, 328, 27);
		this.add(sampleRateLbl);
		clientLbl = new LabelPainter(ImageMgr.getImageIcon("images/PCSCREENS/MEM1/clientlabel.gif"), createLabel());
		clientLbl.setBounds(220, 108, 328, 27);
		this.add(clientLbl);
		projectLbl = new LabelPainter(ImageMgr.getImageIcon("images/PCSCREENS/MEM1/projectlabel.gif"), createLabel());
		projectLbl.setBounds(220, 144, 328, 27);
		this.add(projectLbl);
		// The description field is wider (575 pixels from x=142 inside the 717-wide painter) but
		// uses the same key consumer, so it is read-only too.
		JTextField label = new JTextField();
		label.setHorizontalAlignment(JTextField.LEADING);
		label.setFont(PanelFont.PC_14);
		label.setBounds(142, 0, 575, 27);
		label.addKeyListener(new KeyComsumer());
		descriptionLbl = new LabelPainter(ImageMgr.getImageIcon("images/PCSCREENS/MEM1/descriptionlabel.gif"), label);
		descriptionLbl.setBounds(220, 184, 717, 27);
		this.add(descriptionLbl);
		currentShowLbl = new ConsoleCurrentShowPainter();
		currentShowLbl.setBounds(609, 81, 328, 80);
		this.add(currentShowLbl);
		JLabel blueLbl = new JLabel();
		blueLbl.setHorizontalTextPosition(JLabel.LEFT);
		blueLbl.setIcon(ImageMgr.getImageIcon("images/PCSCREENS/MEM1/blueline.gif"));
		blueLbl.setBounds(197, 235, 762, 7);
		this.add(blueLbl);
		JLabel loadArrow = new JLabel();
		loadArrow.setHorizontalTextPosition(JLabel.LEFT);
		loadArrow.setIcon(ImageMgr.getImageIcon("images/PCSCREENS/MEM1/ARROWR2.gif"));
		loadArrow.setBounds(140, 327, 762, 76);
		this.add(loadArrow);
		JLabel saveArrow = new JLabel();
		saveArrow.setHorizontalTextPosition(JLabel.LEFT);
		saveArrow.setIcon(ImageMgr.getImageIcon("images/PCSCREENS/MEM1/ARROWL2.gif"));
		saveArrow.setBounds(950, 327, 762, 76);
		this.add(saveArrow);
		JLabel currentShowHeading = new JLabel("-----------CURRENT SHOW-----------");
		currentShowHeading.setFont(PanelFont.PC_12);
		currentShowHeading.setBounds(688, 6, 328, 80);
		this.add(currentShowHeading);
		DeskPanelPainter deskPanel = new DeskPanelPainter();
		deskPanel.setBounds(449, 300, 304, 80);
		this.add(deskPanel);
		JLabel deskLabel = new JLabel();
		deskLabel.setFont(PanelFont.PC_12);
		deskLabel.setText("----DESK----");
		deskLabel.setHorizontalAlignment(SwingConstants.CENTER);
		deskLabel.setBounds(529, 260, 100, 15);
		this.add(deskLabel);
		lastLoadedSavedLabel = new JLabel();
		lastLoadedSavedLabel.setFont(PanelFont.PC_12);
		lastLoadedSavedLabel.setText("--------LAST LOADED MEMORY--------");
		lastLoadedSavedLabel.setHorizontalAlignment(SwingConstants.CENTER);
		lastLoadedSavedLabel.setBounds(400, 380, 360, 15);
		this.add(lastLoadedSavedLabel);
		// lastLoaded and selectedMemoryPainter are inherited fields; the base class and
		// updatePanel fill them with memory objects or strings.
		lastLoaded = new ConsoleLastMemoryLoadedPainter();
		lastLoaded.setBounds(220, 407, 717, 27);
		this.add(lastLoaded);
		selectedMemoryPainter = new ConsoleSelectedMemoryPainter();
		selectedMemoryPainter.setBounds(220, 471, 717, 27);
		this.add(selectedMemoryPainter);
		// Starts hidden; activate shows it once it knows whether the current show is a default.
		warningPanel = new DefaultMemoryWarningPanel();
		warningPanel.setBounds(960, 30, 200, 300);
		warningPanel.setVisible(false);
		this.add(warningPanel);
	}

	/**
	 * Final because the constructor calls it. Load starts disabled until a table row is selected,
	 * while Save is enabled. Calling it again would register a second set of listeners.
	 */
	protected final void initButtons()
	{
		loadButton.setFont(PanelFont.PC_12);
		loadButton.setEnabled(false);
		loadButton.setBounds(110, 423, 90, 60);
		loadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		loadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		loadButton.setHorizontalTextPosition(SwingConstants.CENTER);
		loadButton.setText("Load");
		this.add(loadButton);
		saveButton.setFont(PanelFont.PC_12);
		saveButton.setBounds(957, 423, 90, 60);
		saveButton.setVerticalTextPosition(SwingConstants.TOP);
		saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
		saveButton.setText("Save");
		this.add(saveButton);
		initButtonListeners();
	}

	/**
	 * Builds the lock-out panel that replaces the table in the scroll pane during every non-idle
	 * state. The anonymous subclass handles the cancel and confirm buttons and maps each screen
	 * state to a message and a button set.
	 */
	private void initPanel()
	{
		lockOutMemoryPanel = new PcLockOutMemoryPanel(consolePCMemoryModel.getCurrentShow())
		{
			@Override
			protected final void cancelAction()// used for overriding saves/loads by other panels
			{
				try
				{
					// Override: the lock is cancelled first, then the controller's last known
					// state is redisplayed; if the cancel request fails, the trace is printed and
					// the redisplay still runs.
					consolePCMemoryModel.requestCancelLock();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				displayScreenState(consolePCMemoryModel.getLastStateFromController());
			}

			@Override
			protected void confirmAction()
			{
				// failed load or save acknowledged, restore the controller's last state
				displayScreenState(consolePCMemoryModel.getLastStateFromController());
			}

			public void setScreenState(MemoryScreenState.ScreenState screenState)
			{
				// cancel any open delete dialog once the state returns to idle
				if (screenState == MemoryScreenState.ScreenState.STATE_IDLE)
				{
					if (deleteMemoryDialog != null)
					{
						deleteMemoryDialog.cancelAction();
					}
				}
				// any case need to able to receive IDLE at anytime ...
				// i.e. the state has changed whilst cancel already pressed
				if (screenState == this.screenState)
				{
					return;
				}
				this.screenState = screenState;
				// Buttons are cleared on every change: SAVING and DELETING then add Cancel, the
				// two FAILED states add Confirm, and every other state shows no button.
				buttonPanel.removeAll();
				switch (screenState)
				{
					case STATE_IDLE:
						messageLabel.setText("");
						if (saveMemoryDialog != null)
						{
							saveMemoryDialog.cancelAction();
						}
						break;
					case STATE_LOADING:
						messageLabel.setText("Memory Loading");
						break;
					case STATE_SAVING:
						buttonPanel.add(cancelButton);
						messageLabel.setText("<HTML><CENTER>A memory is being saved elsewhere. <BR>Select 'Cancel' to override this.");
						break;
					case STATE_DELETING:
						buttonPanel.add(cancelButton);
						messageLabel.setText("<HTML><CENTER>Memory is being DELETED elsewhere <BR>Select Cancel to override this");
						break;
					case STATE_THIS_LOADING:
						messageLabel.setText("Memory Loading");
						break;
					case STATE_THIS_SAVING:
						// This panel holds the save lock, so a new SaveMemoryDialog is built each
						// time; closing its window runs cancelAction, which releases the lock and
						// redisplays the controller's state.
						saveMemoryDialog = new SaveMemoryDialog(consolePCMemoryModel, allMemoriesTable);
						saveMemoryDialog.setLocationRelativeTo(this);
						saveMemoryDialog.addWindowListener(new WindowAdapter()
						{
							public void windowClosing(WindowEvent e)
							{
								cancelAction();
							}
						});
						showSaveMemoryDialog();
						break;
					case STATE_THIS_DELETING:
						messageLabel.setText("");
						break;
					case STATE_LOAD_FAILED:
						buttonPanel.add(confirmButton);
						messageLabel.setText("<HTML><CENTER>Memory load FAILED<br>Another user may be loading or saving.</CENTER></HTML>");
						break;
					case STATE_SAVE_FAILED:
						buttonPanel.add(confirmButton);
						messageLabel.setText("<HTML><CENTER>Memory save FAILED<br>Another user may be loading or saving.</CENTER></HTML>");
						break;
					case STATE_INITIALISING:
						messageLabel.setText("");
						break;
					default:
						break;
				}
			}

			// The dialog is shown later on the event thread. Its outcome flags are read as soon as
			// setVisible(true) returns: an overwrite names the selected row's MEM_LBL value in the
			// progress title, a save shows a generic title, and a cancel releases the lock. Save
			// is re-enabled whatever the outcome.
			private void showSaveMemoryDialog()
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						saveMemoryDialog.setVisible(true);
						if (saveMemoryDialog.isOverwrite())
						{
							startProgress("Overwriting "

								+ allMemoriesTable.getModel().getValueAt(
								allMemoriesTable.convertRowIndexToModel(allMemoriesTable.getSelectedRow()),
								MemoryCols.MEM_LBL.ordinal()), "Overwriting...");
						}
						else if (saveMemoryDialog.isSave())
						{
							startProgress("Saving Memory", "Saving...");
						}
						else if (saveMemoryDialog.isCancel())
						{
							cancelAction();
						}
						saveButton.setEnabled(true);
					}
				});
			}
		};
		// Large bold message text on a black background for the lock-out panel.
		lockOutMemoryPanel.setMessageFont(PanelFont.PC_24_BOLD);
		lockOutMemoryPanel.setBackGround(Color.BLACK);
	}

	private void initButtonListeners()
	{
		saveButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// setLoad(false) makes the next ALL_MEMORIES or MEMORY reply show the "LAST SAVED
				// MEMORY" heading; the load listener sets it to true for "LAST LOADED".
				saveMemAction();
				setLoad(false);
			}
		});
		loadButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					loadMem();
					// Reached only if loadMem returned without throwing, so a failed request
					// leaves the load flag unchanged.
					setLoad(true);
				}
				catch (IOException ex)
				{
					// The failure path closes the progress indicator that loadMem may already have
					// opened before it shows the error.
					logger.warn("Requesting memory data ", ex);
					endProgress();
					showErrorDialog("Unable to request the memory load.");
				}
			}
		});
	}

	/**
	 * Perform any necessary cleanup work.
	 */
	public void cleanup()
	{
		// The panel is removed as a listener before the model is cleaned up, so no events reach it
		// during the model's teardown.
		consolePCMemoryModel.removeListener(this);
		consolePCMemoryModel.cleanup();
		memFreeIndicator.cleanup();
	}

	public void activate()
	{
		// Assumes the panel's root is a JFrame; it is registered as the main frame, whose bounds
		// every dialog on this screen later copies.
		JFrame rootFrame = (JFrame)SwingUtilities.getRoot(this);
		ParentFrameHolder.instance().setMainFrame(rootFrame);
		// Only technical users get the Convert to Default button and the VERSION column; for
		// everyone else the button is removed and the column is squeezed to zero width.
		if (AccessManager.getChecker().isTechnical())
		{
			super.add(makeDefault);
			makeDefault.setVisible(true);
			showVersionColumn();
		}
		else
		{
			super.remove(makeDefault);
			hideVersionColumn();
		}
		// The listener is registered before the model activates and before the requests go out, so
		// the replies reach updatePanel.
		consolePCMemoryModel.addEDTListener(this);
		consolePCMemoryModel.activate();
		try
		{
			// For a user who is neither technical nor an administrator, a default current show
			// fires MEMORY_UPDATE, so eventGenerated hides Convert to Default and drops the
			// default show data.
			if (!AccessManager.getChecker().isTechnical()
				&& !AccessManager.getChecker().isAdministrator())
			{
				if (consolePCMemoryModel.isDefaultCurrentShow())
				{
					consolePCMemoryModel.fireEventChanged(MemoryModel.MEMORY_UPDATE);
				}
			}
			warningPanel.setVisible(consolePCMemoryModel.isDefaultCurrentShow());
			makeDefault.setEnabled(!consolePCMemoryModel.isDefaultCurrentShow());
			// The three requests go out in order; if one throws, the rest are skipped and the
			// error is logged, but the free-memory indicator is still activated.
			consolePCMemoryModel.requestDefaultShowData();
			consolePCMemoryModel.requestShowData();
			consolePCMemoryModel.requestInitialShowDataState();
		}
		catch (IOException e)
		{
			logger.warn("request show data ", e);
		}
        memFreeIndicator.activate();
	}

	/**
	 * Every time the panel becomes visible it asks again for the initial show data state, so the
	 * screen catches up with changes made while it was hidden.
	 */
	public void setVisible(boolean aFlag)
	{
		super.setVisible(aFlag);
		if (aFlag)
		{
			try
			{
				consolePCMemoryModel.requestInitialShowDataState();
			}
			catch (IOException e)
			{
				logger.warn("request show data ", e);
			}
		}
	}

	/**
	 * Nothing happens without a selection. The progress indicator starts before the lock and load
	 * requests, and an ALL_MEMORIES, MEMORY or SHOW reply closes it. On IOException the caller
	 * closes it.
	 */
	protected final void loadMem() throws IOException
	{
		// only load when a row is selected
		if (allMemoriesTable.getSelectedRow() > -1)
		{
			startProgress("Loading Memory", "Loading...");
			consolePCMemoryModel.requestLoadLock();
			// The selected view row is converted to a model index, because the model addresses
			// memories in model order.
			consolePCMemoryModel.loadMemory(allMemoriesTable.convertRowIndexToModel(allMemoriesTable.getSelectedRow()));
		}
	}

	/**
	 * After asking for the save lock, the model's current state is displayed at once; when that is
	 * STATE_THIS_SAVING, the lock-out panel opens the save dialog.
	 */
	protected final void saveMemAction()
	{
		try
		{
			consolePCMemoryModel.requestSaveLock();
			displayScreenState(consolePCMemoryModel.getScreenState());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Idle puts the table back with an always-visible scroll bar, refreshes the last-loaded strip
	 * and enables Load only with a selection. The busy, failed, error and initialising states
	 * disable Load and Save and show the lock-out panel without scroll bars. Any state not listed,
	 * such as STATE_THIS_DELETING, leaves the view as it is.
	 */
	private void displayScreenState(MemoryScreenState.ScreenState screenState)
	{
		switch (screenState)
		{
			case STATE_IDLE:
				lockOutMemoryPanel.setScreenState(screenState);
				allMemoriesScrollPane.setViewportView(allMemoriesTable);
				allMemoriesScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				lastLoaded.setSelectedMemoryObject(consolePCMemoryModel.getCurrentMem());
				loadButton.setEnabled(allMemoriesTable.getSelectedRows().length > 0);
				saveButton.setEnabled(true);
				break;
			case STATE_LOADING:
			case STATE_SAVING:
			case STATE_DELETING:
			case STATE_THIS_LOADING:
			case STATE_LOAD_FAILED:
			case STATE_SAVE_FAILED:
			case STATE_THIS_SAVING:
			case STATE_INITIALISING:
			case STATE_ERROR:
				// set the load/save buttons accordingly.
				loadButton.setEnabled(false);
				saveButton.setEnabled(false);
				lockOutMemoryPanel.setScreenState(screenState);
				allMemoriesScrollPane.setViewportView(lockOutMemoryPanel);
				allMemoriesScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
				break;
			default:
				break;
		}
	}

	/**
	 * Sets the shared model's state to idle before redrawing, so later reads of the state agree
	 * with the screen.
	 */
	void resetToIdle()
	{
		MemoryModel.getInstance().setScreenState(MemoryScreenState.ScreenState.STATE_IDLE);
		displayScreenState(MemoryScreenState.ScreenState.STATE_IDLE);
	}

	/**
	 * The delete lock is taken before the confirmation appears and released with requestCancelLock
	 * if the user declines. One selected row named Intro gives Delete memory "Intro "?; three rows
	 * give Delete the 3 selected memories?.
	 */
	private void deleteMemory() throws IOException
	{
		int[] rows = allMemoriesTable.getSelectedRows();
		String memName = "";
		boolean single = false;
		consolePCMemoryModel.requestDeleteLock();
		// only a single selection names the memory in the confirmation message
		if (rows.length == 1)
		{
			MemoryObject memObject = consolePCMemoryModel.getMemoriesCmd().getMemList().get(
				allMemoriesTable.convertRowIndexToModel(allMemoriesTable.getSelectedRow()));
			memName = memObject.getLabel().getStringData();
			single = true;
		}
		String confirmationMsg = single ?
			"Delete memory \"" + memName + " \"?" :
			"Delete the " + rows.length + " selected memories?";
		deleteMemoryDialog = new DeleteMemoryDialog(confirmationMsg);
		deleteMemoryDialog.setLocationRelativeTo(this);
		deleteMemoryDialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				deleteMemoryDialog.cancelAction();
			}
		});
		deleteMemoryDialog.setVisible(true);
		// isDelete is read after setVisible returns; every selected view row is converted to a
		// model index before its uuid is collected.
		if (deleteMemoryDialog.isDelete())
		{
			// put together an array of uuids ok to delete
			MemoryUuid[] selectedMems = new MemoryUuid[rows.length];
			for (int i = 0; i < rows.length; i++)
			{
				MemoryObject memObject = consolePCMemoryModel.getMemoriesCmd().getMemList().get(
					allMemoriesTable.convertRowIndexToModel(rows[i]));
				selectedMems[i] = memObject.getUuid();
			}
			consolePCMemoryModel.deleteMemories(selectedMems);
		}
		else
		{
			consolePCMemoryModel.requestCancelLock();
		}
	}

	/**
	 * Used for new shows
	 */
	private void createNewShow()
	{
		// A new dialog is built on each press and kept in the field, so ALL_DEFAULTS and
		// DUPLICATE_SHOW replies can reach it.
		createNewShow = new CreateNewShow((JFrame)JOptionPane.getFrameForComponent(this), consolePCMemoryModel, this);
		createNewShow.showDialog();
	}

	public void setSelectedDefaultShowUuid(ADVString selectedDefaultShowUuid)
	{
		this.selectedDefaultShowUuid = selectedDefaultShowUuid;
	}

	/**
	 * Sets the protection dialog monitor.
	 * @param protectionDialogMonitor ProtectionDialogMonitor for displaying inaccessible load protections.
	 */
	void setProtectionDialogMonitor(ProtectionDialogMonitor protectionDialogMonitor)
	{
		// Writes the static field, so the monitor replaces any set through another instance.
		ConsolePCMemoryLoadSavePanel.protectionDialogMonitor = protectionDialogMonitor;
	}

	public ADVString getSelectedDefaultShowUuid()
	{
		return selectedDefaultShowUuid;
	}
	private void saveAsNewShow()
	{
		// Does nothing when there is no current show.
		if (consolePCMemoryModel.getCurrentShow() != null)
		{
			SaveShowAs saveShowAs = new SaveShowAs((JFrame)JOptionPane.getFrameForComponent(this),
				consolePCMemoryModel);
			saveShowAs.showDialog();
		}
	}

	/**
	 * Sets the flag that makes the next ALL_SHOWS reply open the load dialog; technical users also
	 * ask for default show data, because their dialog can list default shows.
	 */
	private void openShow()
					throws IOException
	{
		showShowDialog = true;
		if(AccessManager.getChecker().isTechnical())
		{
			consolePCMemoryModel.requestDefaultShowData();
		}
		consolePCMemoryModel.requestShowData();
	}

	/**
	 * Update panel as necessary.
	 *
	 * @param closure An optional data object sent by the source of the event.
	 * @param eventType The type of event.
	 * @param source The source of the event.
	 */
	public void eventGenerated(EventType eventType, Object closure, Object source)
	{
		// The base class handles the event first; the code below adds the console-specific work on
		// top.
		super.eventGenerated(eventType, closure, source);
		if (eventType.equals(MemoryModel.MEMORY_UPDATE))
		{
			// Check to see if we are in a default show and disable the convert to default button.
			makeDefault.setEnabled(!consolePCMemoryModel.isDefaultCurrentShow());
			if (!AccessManager.getChecker().isAdministrator()
				&& !AccessManager.getChecker().isTechnical())
			{
				// Only the first update after the button becomes visible for such a user hides it
				// and drops the default show data; later updates see it hidden and skip this.
				if (makeDefault.isVisible())
				{
					makeDefault.setVisible(false);
					MemoryModel.getInstance().loseDefaultShowData();
					repaint();
				}
			}
			// Restores the earlier table selection if the show has not changed.
			refreshMemorySelections();
		}
		else if (eventType.equals(MemoryModel.REMOTE_RESOURCE_MISMATCH))
		{
			if (closure instanceof RemoteResourceMismatchCommand)
			{
				RemoteResourceMismatchCommand resource = (RemoteResourceMismatchCommand)closure;

				// An acknowledgement hides the mismatch dialog, and a non-empty resource box name
				// opens it; when both hold, it is hidden first and then shown again with the new
				// entity.
				if(resource.getAckReply())
				{
					PCRemoteResMismatchDialog.getInstance().hide();
				}
				if (!resource.getResourceMisMatchEntity().getResourceBoxName().isEmpty())
				{
					PCRemoteResMismatchDialog.getInstance().displayMismatchDialog(
									resource.getResourceMisMatchEntity());
				}
			}
		}
	}

	/**
	 * Asks the model to mark the current show as a default; the button is disabled only after the
	 * request has been sent.
	 */
	private void makeDefault()
	{
		ShowObject so = consolePCMemoryModel.getCurrentShow();
		try
		{
			consolePCMemoryModel.changeShowDefaultStatus(so.getUuid(), new ADVBoolean(true));
			makeDefault.setEnabled(false);
		}
		catch (IOException ex)
		{
			logger.warn("Set show as default " + ex);
		}
	}

	/**
	 * Update all of the default show details (used on the create new show dialog)
	 */
	private void updateAllDefaultDetails()
	{
		// Only a dialog that has already been opened is refreshed, with the model passed in again
		// before the page is redrawn.
		if (null != createNewShow)
		{
			createNewShow.setMemoryModel(consolePCMemoryModel);
			createNewShow.updatePage();
		}
	}

	/**
	 * Update all of the current show details
	 */
	protected void updateCurrentShowDetails()
	{
		// Check the current show for null
		ShowObject show = consolePCMemoryModel.getCurrentShow();
		// Without a show only the title is cleared; the labels keep whatever they showed before.
		if (show == null)
		{
			WelveviaLogger.isDebugEnabled(LoggingCategory.MEMORIES);
			WelveviaLogger.debug(LoggingCategory.MEMORIES, "consolePCMemoryModel.getCurrentShow() == null");
			JConsolePC2.setShow("");
		}
		else
		{
			// The title becomes the show name followed by the sample rate's name in parentheses;
			// the rate's name also fills the sample rate label.
			String htzStr = SampleRate.getBySampleRate(show.getSampleRate().getValue()).getName();
			JConsolePC2.setShow (show.getName().getStringData() + " (" + htzStr + ")");
			currentShowLbl.setShowString(show.getName().getStringData());
			sampleRateLbl.setLabelString(htzStr);
			clientLbl.setLabelString(show.getClient().getStringData());
			projectLbl.setLabelString(show.getSeries().getStringData());
			descriptionLbl.setLabelString(show.getDescription().getStringData());
			// A default show disables Convert to Default and shows the warning panel; a normal
			// show does the opposite.
			makeDefault.setEnabled(!show.getDefaultStatus().getValue());
			warningPanel.setVisible(show.getDefaultStatus().getValue());
		}
	}

	protected void updatePanel(Object closure)
	{
		// Updates are ignored while the panel is hidden or when the closure is not a
		// MemoryDeskCmd; setVisible(true) asks for fresh data when the panel is shown.
		if (isVisible() && closure instanceof MemoryDeskCmd)
		{
			MemoryDeskCmd memoryDeskCmd = (MemoryDeskCmd)closure;
			// What to do depends on the type of command
			RequestType memCommandType = memoryDeskCmd.getMemoryDeskCommandType();

			switch (memCommandType)
			{
				case ALL_SHOWS: // This has come back from requesting show data
					// The load dialog opens only after openShow set the flag and while no dialog
					// is visible; a reply that arrives while one is open leaves the flag set.
					if (showShowDialog)
					{
						if ((showDialog == null) || (showDialog != null && !showDialog.isVisible()))
						{
							showDialog = new LoadShowDialog(ParentFrameHolder.instance().getMainFrame(),
								consolePCMemoryModel);
							openshowButton.setEnabled(false);
							showDialog.setVisible(true);
							if (showDialog.isLoad())
							{
								startProgress("Loading " + showDialog.getSelectedShow().getName(), "Loading...");
								try
								{
									consolePCMemoryModel.loadShow(showDialog.getSelectedShow());
								}
								catch (IOException e)
								{
									e.printStackTrace();
									endProgress();
									showErrorDialog("Unable to request the show load.");
								}
							}
							// Clearing both fields means the next ALL_SHOWS reply does nothing
							// until Open Show is pressed again.
							showDialog = null;
							showShowDialog = false;
							openshowButton.setEnabled(true);
						} // end showdialog
					}
					break;
				case SHOW:
					// A loaded show ends the progress, asks for the user sections file and
					// restores the selection when the show is unchanged.
					endProgress();
					syncUserSplitFileNames();
					refreshMemorySelections();
					break;
				case ALL_MEMORIES:
					// Refresh the all memories table.
					allMemoryTableModel.fireTableDataChanged();
					selectedMemoryPainter.clearSelectedMemory();
					
					// Now update the last loaded mem.
					if (liveMemTableModel.getRowCount() > 0)
					{
						liveMemTableModel.fireTableRowsUpdated(0,  liveMemTableModel.getRowCount());
					}
					// The heading follows the load flag set by the last Load or Save press.
					String lastLoadedMem = isLoad() ?
						"--------LAST LOADED MEMORY--------" : "--------LAST SAVED MEMORY---------";
					lastLoadedSavedLabel.setText(lastLoadedMem);
					this.lastLoaded.setLastLoadedSavedLabelString(consolePCMemoryModel.getCurrentMem().getLabel().getStringData());
					this.lastLoaded.setLastLoadedSavedDescriptionString(consolePCMemoryModel.getCurrentMem().getDescription().getStringData());
					endProgress();
					deleteMemoryButton.setEnabled(allMemoriesTable.getSelectedRows().length > 0);
					break;
				case MEMORY:
					// Table events are fired only when a table has rows.
					int memRows = allMemoryTableModel.getRowCount();
					// Need to only update if in table
					if (memRows > 0)
					{
						allMemoryTableModel.fireTableDataChanged();
					}

					int liveMemRows = liveMemTableModel.getRowCount();
					if (liveMemRows > 0)
					{
						liveMemTableModel.fireTableDataChanged();
					}
					
					this.lastLoaded.setLastLoadedSavedLabelString(consolePCMemoryModel.getCurrentMem().getLabel().getStringData());
					this.lastLoaded.setLastLoadedSavedDescriptionString(consolePCMemoryModel.getCurrentMem().getDescription().getStringData());
					String lastLoaded = isLoad() ?
						"--------LAST LOADED MEMORY--------" : "--------LAST SAVED MEMORY---------";
					lastLoadedSavedLabel.setText(lastLoaded);
					endProgress();
					break;
				case CURRENT_SHOW:
					// The current show object has changed, update the view
					updateCurrentShowDetails();
					endProgress();
					break;
				case ALL_DEFAULTS:
					// Default show data has been returned, refresh the new show dialog.
					updateAllDefaultDetails();
					break;
				case MEMORY_SCREEN_ERROR:
					// Display the error message unless it is only informational.
					endProgress();
					// Replies of this type are cast to the error message command to read their
					// priority and text.
					MemoryScreenErrorMsgCmd memoryScreenErrorMsgCmd = (MemoryScreenErrorMsgCmd)closure;
					if (memoryScreenErrorMsgCmd.getPriority() !=
						MemoryScreenErrorMsgCmd.MsgPriority.MEMSCREEN_MSG_INFO)
					{
						PcOkDialog pcOkDialog = new PcOkDialog(true);
						pcOkDialog.setInnerPanelSize(500, 270);
						pcOkDialog.setBounds(ParentFrameHolder.instance().getMainFrame().getBounds());
						pcOkDialog.splitAndSetTitleMessage(memoryScreenErrorMsgCmd.getMessage().toString());
						WelveviaGlassPaneManager.instance().add(pcOkDialog);
						WelveviaGlassPaneManager.instance().showGlass();
					}
					refreshMemorySelections();
					break;
				// Both reply types make an open New Show dialog ask again for its default data.
				case DUPLICATE_SHOW:
					// Fall through
				case NON_WELVEVIA_DEFAULT_SHOWS:
					if (createNewShow != null && createNewShow.isShowing())
					{
						createNewShow.requestDefaultData();
					}
					break;
				case ERROR:
					endProgress();
					showErrorDialog(consolePCMemoryModel.getErrorMsg());
					break;
				case INACCESSIBLE_LOAD:
					// Inaccessible load and save replies carry an MCMemResponseCmd whose error
					// message is shown to the user.
					MCMemResponseCmd mcMemResponseCmd = (MCMemResponseCmd)memoryDeskCmd;
					showInaccessibleLoadDialog(this, mcMemResponseCmd.getErrorMessage().getStringData());
					break;
				case INACCESSIBLE_SAVE:
					// The save dialog goes through the glass pane directly, while the load dialog
					// goes through the protection dialog monitor.
					StandardDialog inaccessibleSaveDialog = new PcInaccessibleSaveDialog(true, this);
					inaccessibleSaveDialog.setInnerPanelSize(480, 320);
					mcMemResponseCmd = (MCMemResponseCmd)memoryDeskCmd;
					inaccessibleSaveDialog.splitAndSetTitleMessage(
									mcMemResponseCmd.getErrorMessage().getStringData(), 65);
					inaccessibleSaveDialog.setBounds(ParentFrameHolder.instance().getMainFrame().getBounds());
					WelveviaGlassPaneManager.instance().add(inaccessibleSaveDialog);
					WelveviaGlassPaneManager.instance().showGlass();
					break;
				// Only a MemScreenStateCmd triggers a redraw, and it shows the model's own state,
				// not data read from the command.
				case SCREEN_STATE:
					if (memoryDeskCmd instanceof MemScreenStateCmd)
					{
						displayScreenState(consolePCMemoryModel.getScreenState());
					}
					break;
				default:
					break;
			}
			// Update current show based on the current show object.
			updateCurrentShowDetails();
		}
	}

	/**
	 * Static so other screens can use it. The dialog copies the main frame's bounds and goes into
	 * the glass pane, so the main frame must already be registered, as activate does.
	 */
	public static void showErrorDialog(String message)
	{
		StandardDialog errorDialog = new PcErrorDialog(true);
		errorDialog.setInnerPanelSize(500, 320);
		errorDialog.splitAndSetTitleMessage(message);
		errorDialog.setBounds(ParentFrameHolder.instance().getMainFrame().getBounds());
		WelveviaGlassPaneManager.instance().add(errorDialog);
		WelveviaGlassPaneManager.instance().showGlass();
	}

	/**
	 * Uses the static monitor, which must have been set through setProtectionDialogMonitor; the
	 * dialog gets the caller's root frame and the main frame's bounds.
	 */
	public static void showInaccessibleLoadDialog(Component root, String message)
	{
		// shown through the protection dialog monitor
		JFrame rootFrame = (JFrame)SwingUtilities.getRoot(root);
		StandardDialog inaccessibleLoadDialog = new PcInaccessibleLoadDialog(true, rootFrame, protectionDialogMonitor);
		inaccessibleLoadDialog.setInnerPanelSize(500, 320);
		inaccessibleLoadDialog.splitAndSetTitleMessage(message);
		inaccessibleLoadDialog.setBounds(ParentFrameHolder.instance().getMainFrame().getBounds());
		protectionDialogMonitor.showPaneable(inaccessibleLoadDialog);
	}

	/**
	 * Read-only field for the sample rate, client and project painters: 180 pixels wide at x=145,
	 * after the painter's image caption.
	 */
	private JTextField createLabel()
	{
		JTextField label = new JTextField();
		label.addKeyListener(new KeyComsumer());
		label.setFont(PanelFont.PC_14);
		label.setBounds(145, 0, 180, 27);
		return label;
	}

	/**
	 * Closes any save dialog still open before the base class closes the progress indicator, so a
	 * reply never leaves the save dialog behind.
	 */
	protected void endProgress()
	{
		// close any open save memory dialog
		if (saveMemoryDialog != null)
		{
			saveMemoryDialog.cancelAction();
		}
		super.endProgress();
	}

	/**
	 * If the current show id matches previousShowID, the saved range is reselected; otherwise it
	 * is forgotten and the new id (or -1) is recorded. Example: in show 7 the user selects model
	 * rows 2–4, a refresh of show 7 selects them again, and loading show 9 clears them.
	 */
	private void refreshMemorySelections()
	{
		if (consolePCMemoryModel != null && consolePCMemoryModel.getCurrentShow() != null && 
						consolePCMemoryModel.getCurrentShow().getId().getValue() == previousShowID)
		{
			reselectMemory();
		}
		else
		{
			previousSelectionMinIndex = -1;
			previousSelectionMaxIndex = -1;
			if (consolePCMemoryModel != null && consolePCMemoryModel.getCurrentShow() != null)
			{
				previousShowID = consolePCMemoryModel.getCurrentShow().getId().getValue();
			}
			else
			{
				previousShowID = -1;
			}
		}
	}

	/**
	 * Model indices are converted back to view rows, since sorting may have moved them; if the
	 * rows no longer exist the exception is ignored and the selection stays as it is.
	 */
	private void reselectMemory()
	{
		if (previousSelectionMinIndex == -1 || previousSelectionMaxIndex == -1)
		{
			return;
		}
		try
		{
			int min = allMemoriesTable.convertRowIndexToView(previousSelectionMinIndex);
			int max = allMemoriesTable.convertRowIndexToView(previousSelectionMaxIndex);
			allMemoriesTable.setRowSelectionInterval(min, max);
		}
		catch (IndexOutOfBoundsException ex)
		{
			// ignore
		}
		catch (IllegalArgumentException ex)
		{
			// ignore
		}
	}

	/**
	 * Looks the VERSION column up at its view position, so a reordered header still finds it.
	 */
	private TableColumn getTargetColumn()
	{
		return allMemoriesTable.getColumnModel().getColumn(
			allMemoriesTable.convertColumnIndexToView(MemoryCols.VERSION.ordinal()));
	}
	/**
	 * The maximum width is zeroed as well, so the user cannot drag the hidden column open.
	 */
	private void hideVersionColumn()
	{
		TableColumn targetCol = getTargetColumn();
		targetCol.setMinWidth(0);
		targetCol.setMaxWidth(0);
		targetCol.setWidth(0);
		targetCol.setPreferredWidth(0);
	}

	/**
	 * Minimum, maximum and preferred widths are all pinned to one value, so the column cannot be
	 * resized.
	 */
	private void showVersionColumn()
	{
		TableColumn targetCol = getTargetColumn();
		targetCol.setMinWidth(VERSION_COLUMN_WIDTH);
		targetCol.setMaxWidth(VERSION_COLUMN_WIDTH);
		targetCol.setWidth(VERSION_COLUMN_WIDTH);
		targetCol.setPreferredWidth(VERSION_COLUMN_WIDTH);
	}

	/**
	 * Requests an update of the user sections setup file.
	 */
	private void syncUserSplitFileNames()
	{
		// Two commands are sent in order: a request for the user sections setup file path, then an
		// OPEN command for the same option with an empty path and payload. An IOException from
		// either is logged, and the second is skipped if the first fails.
		try
		{
			// request the filespath from the MC
			ConsoleMsgDistributor.getInstance().sendDeskCommand(new RequestOptionFilePathCmd(
						OtherOptionType.USER_SECTIONS_SETUP, false));

			// Writing an empty array leaves the stream empty; the OPEN command is sent with no
			// payload bytes.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(new byte[0]);
			// now send the open command.
			ConsoleMsgDistributor.getInstance().sendDeskCommand(
							new OptionsCmd(OtherOptionCommandType.OPEN,
										   OtherOptionType.USER_SECTIONS_SETUP, "", baos));
		}
		catch (IOException ex)
		{
			WelveviaLogger.error(LoggingCategory.OPTIONS,
							"error requesting update to USER_SECTIONS_SETUP : " + ex.getMessage());
		}

	}
}
