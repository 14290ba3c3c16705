/*
 * Builds a Swing panel where a user with technical access picks a sync source, a video rate if the
 * source is a video source, and a target row, then sends a patch to the shared SyncModel. The
 * three tables are backed by models built on the same SyncModel instance. Their selection
 * listeners record the chosen rows and whether the source is a video source, and
 * updateControlsAccessibility derives button and table enablement from that state plus the access
 * checker. SyncModel events arriving in eventGenerated refresh the matching table. activate must
 * be called to register for those events, cleanup removes the registration, and resetScreen, also
 * run on every setVisible, clears the recorded selections.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.datatypes.SyncSource;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.SyncPatch;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.Cleaner;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.access.AccessManager;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SyncScreen extends JPanel implements Cleaner, CEventListener
{

	private SyncModel syncModel;

	private SyncSourceTableModel sourceTableModel;
	private VideoRateTableModel videoRateTableModel;
	private PatchedSyncSourceTableModel patchedSyncSourceTableModel;

	private JButton patchButton;
	private JButton resetButton;

	private AutoWidthTable syncSourceTable;
	private AutoWidthTable videoRateTable;
	private AutoWidthTable patchSyncSourceTable;

	private JLabel techLabel;

	/**
	 * Rows recorded by the selection listeners; -1 means no selection, as JTable.getSelectedRow
	 * reports it. They only drive enablement, while patchAction reads the tables' selections again
	 * itself.
	 */
	private int sourceIndex = -1;
	private int videoIndex = -1;
	private int patchIndex = -1;

	/**
	 * Set from the last selected source; decides whether the patch button also requires a video
	 * rate row.
	 */
	private boolean isVideo;



	/**
	 * Any event, including types not matched below such as those from the access checker this
	 * screen registers with in buildScreen, ends by re-checking technical access, so a login
	 * change updates the label and controls.
	 */
	public void eventGenerated (EventType eventType, Object closure, Object source)
	{

		if(eventType.equals(SyncModel.SYNC_SOURCE_UPDATE)){
			updateSyncSources();
			WelveviaLogger.getLogger(LoggingCategory.SYNC).debug("VIEW SYNC_SOURCE_UPDATE");
		} else if(eventType.equals(SyncModel.VIDEO_RATE_UPDATE)){
			updateVideoRates();
			WelveviaLogger.getLogger(LoggingCategory.SYNC).debug("VIEW VIDEO_RATE_UPDATE");
		} else 	if(eventType.equals(SyncModel.SYNC_PATCH_UPDATE)){
			// A patch update is only logged; no table is refreshed for it here.
			WelveviaLogger.getLogger(LoggingCategory.SYNC).debug("VIEW SYNC_PATCH_UPDATE");
		} else if(eventType.equals(SyncModel.SYNC_LOCK_UPDATE)){
			updateSyncLock();
			WelveviaLogger.getLogger(LoggingCategory.SYNC).debug("VIEW SYNC_LOCK_UPDATE");
		}
		// The lock label is visible exactly when the user lacks technical access.
		techLabel.setVisible( ! AccessManager.getChecker().isTechnical());
		updateControlsAccessibility();
	}

	public SyncScreen()
	{
		syncModel = SyncModel.getInstance();
		buildScreen();
	}

	private void buildScreen()
	{
		BoxLayout boxLayout = new BoxLayout(this, BoxLayout.PAGE_AXIS);

		setLayout(boxLayout);

		add(Box.createRigidArea(new Dimension(20, 20)));

		// Create table models
		sourceTableModel = new SyncSourceTableModel(syncModel);
		videoRateTableModel = new VideoRateTableModel(syncModel);
		patchedSyncSourceTableModel = new PatchedSyncSourceTableModel(syncModel);

		syncSourceTable = new AutoWidthTable(sourceTableModel);
		syncSourceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
		// Deselection (-1) is ignored here, so clearing the source table keeps the recorded
		// sourceIndex and isVideo.
		syncSourceTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			@Override
			public void valueChanged(ListSelectionEvent e) {
				int sourceIndex = syncSourceTable.getSelectedRow();
				if(sourceIndex > -1){
					syncSourceTableAction(sourceIndex);
				}			
			}});

		videoRateTable = new AutoWidthTable(videoRateTableModel);
		videoRateTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Starts disabled until a video source is chosen; syncSourceTableAction and
		// updateControlsAccessibility toggle it later.
		videoRateTable.setEnabled(false);
		videoRateTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			@Override
			public void valueChanged(ListSelectionEvent e) {
				int index = videoRateTable.getSelectedRow();
				// Unlike the source listener, -1 is passed on, so clearing the rate selection
				// resets videoIndex and disables Patch for a video source.
				videoSourceTableAction(index);		
			}});

		patchSyncSourceTable = new AutoWidthTable(patchedSyncSourceTableModel){

			// Any attempt to select DISABLED_ROW, by mouse or keyboard, lands on the row above it
			// instead, clamped to 0 if DISABLED_ROW is 0, so that row can never become the
			// selection.
			public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend)
			{
				if(rowIndex == PatchedSyncSourceTableModel.DISABLED_ROW)
				{
					rowIndex--;
					if(rowIndex < 0)
					{
						rowIndex = 0;
					}
				}
				super.changeSelection(rowIndex,columnIndex,toggle,extend);
			}


		};
		patchSyncSourceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		patchSyncSourceTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			@Override
			public void valueChanged(ListSelectionEvent e) {
				int index = patchSyncSourceTable.getSelectedRow();
				patchSourceTableAction(index);	

			}});


		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.LINE_AXIS));

		JPanel leftPanel = new JPanel();
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.LINE_AXIS));

				topPanel.add(Box.createRigidArea(new Dimension(20, 20)));

				techLabel = new JLabel();
				techLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
				techLabel.setHorizontalTextPosition(SwingConstants.CENTER);
				techLabel.setText("<html><center>Tech Access<br>Required</center></html>");
				techLabel.setIcon(ImageMgr.getImageIcon("images/ButtonImages/small/password48.png"));
				Dimension techDim = new Dimension(100, 110);
				techLabel.setMaximumSize(techDim);
				techLabel.setPreferredSize(techDim);
				techLabel.setMinimumSize(techDim);

				JPanel techPanel =  new JPanel();
				techPanel.setLayout(new BoxLayout(techPanel, BoxLayout.LINE_AXIS));
				techPanel.add(Box.createHorizontalGlue());
				techPanel.add(techLabel);
				// The label panel is added straight to the screen, so it sits between the top
				// spacer and topPanel, pushed right by the glue.
				add(techPanel);
				
		JScrollPane syncSourceTableScrollPane = new JScrollPane(syncSourceTable);
		syncSourceTableScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Available Sources"));

		syncSourceTableScrollPane.setPreferredSize(new Dimension(100,100));

		syncSourceTable.createDefaultColumnsFromModel();
		syncSourceTable.setFillsViewportHeight( true );
		syncSourceTableScrollPane.setViewportView(syncSourceTable);
		GuiUtils.bigifyScrollBar( syncSourceTableScrollPane );
		syncSourceTableScrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
		leftPanel.add(syncSourceTableScrollPane);

		leftPanel.add(Box.createRigidArea(new Dimension(20, 20)));

		JScrollPane videoRateTableScrollPane = new JScrollPane(videoRateTable);
		videoRateTableScrollPane.setPreferredSize(new Dimension(100,100));
		videoRateTableScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Available Video Rates"));
		videoRateTable.setFillsViewportHeight( true );
		videoRateTableScrollPane.setViewportView(videoRateTable);
		GuiUtils.bigifyScrollBar( videoRateTableScrollPane );
		videoRateTableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		leftPanel.add(videoRateTableScrollPane);

		topPanel.add(leftPanel);

		topPanel.add(Box.createRigidArea(new Dimension(20, 20)));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));

		patchButton = new JButton("Patch");


		// Enabled only later, by updateControlsAccessibility, once the required rows are selected.
		patchButton.setEnabled(false);

		resetButton = new JButton("<html><center>Reset<br> To 1st</center></html>");
		SunBug4783068Fixer.attach(resetButton);
		
		GuiUtils.setupLargeButton(patchButton);
		GuiUtils.setupLargeButton(resetButton);

		AccessManager.getChecker().addCallingThreadListener(this);

		buttonPanel.add(patchButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 10)));
		buttonPanel.add(resetButton);

		patchButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				patchAction();

			}});

		resetButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				resetAction();
			}});

		topPanel.add(buttonPanel);

		topPanel.add(Box.createRigidArea(new Dimension(20, 20)));

		JScrollPane patchSyncSourceTablePane = new JScrollPane(patchSyncSourceTable);
		patchSyncSourceTablePane.setPreferredSize(new Dimension(500,300));
		patchSyncSourceTablePane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Synchronisation Sources"));
		patchSyncSourceTable.setFillsViewportHeight( true );
		patchSyncSourceTablePane.setViewportView(patchSyncSourceTable);
		GuiUtils.bigifyScrollBar( patchSyncSourceTablePane );
		patchSyncSourceTablePane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		topPanel.add(patchSyncSourceTablePane);

		topPanel.add(Box.createRigidArea(new Dimension(20, 20)));


		JPanel bottomPanel = new JPanel();
		bottomPanel.setPreferredSize(new Dimension(800,600));


		add(topPanel);

		add(Box.createRigidArea(new Dimension(20, 200)));
	}

	private void updateSyncSources()
	{

		sourceTableModel.fireTableDataChanged();
		// Both a full data change and a rows-updated event are fired, so the table re-reads its
		// row count and repaints.
		sourceTableModel.fireTableRowsUpdated(0, sourceTableModel.getRowCount());

	}

	private void updateVideoRates()
	{

		videoRateTableModel.fireTableDataChanged();
		videoRateTableModel.fireTableRowsUpdated(0, videoRateTableModel.getRowCount());

	}

	private void updateSyncLock()
	{
		// Lock state is re-read into the model before the rows are repainted.
		patchedSyncSourceTableModel.updateCurrentSyncLock();
		patchedSyncSourceTableModel.fireTableRowsUpdated(0,patchedSyncSourceTableModel.getRowCount());
	}

	/**
	 * Needs a patch row below DISABLED_ROW and a source row. It sends the patch row as 1-based,
	 * the source's own index rather than its table row, and for a video source the selected rate's
	 * index, or 0 if none. Example: patch row 0, source row 2 with getIndex 7, rate row 1 with
	 * getIndex 3 gives SyncPatch(1, 7, 3).
	 */
	protected void patchAction()
	{
		int patchIndex = patchSyncSourceTable.getSelectedRow();
		int sourceIndex = syncSourceTable.getSelectedRow();
		if(patchIndex > -1 && patchIndex < PatchedSyncSourceTableModel.DISABLED_ROW && sourceIndex > -1){
			SyncSource syncSource = syncModel.getSyncSources().getSyncSource(sourceIndex);
			if(syncSource.isVideoSource()){
				int videoIndex = videoRateTable.getSelectedRow();
				int realSourceIndex = syncSource.getIndex();
				int realVideoIndex = videoIndex != -1 ? syncModel.getVideoRates().getVideoRate(videoIndex).getIndex() : 0;
				SyncPatch syncPatch = new SyncPatch(patchIndex+1, realSourceIndex, realVideoIndex);
				syncModel.patch(syncPatch);
			} else {
				int realSourceIndex = syncSource.getIndex();
				SyncPatch syncPatch = new SyncPatch(patchIndex+1, realSourceIndex, 0);
				syncModel.patch(syncPatch);
			}
		}

	}

	protected void resetAction()
	{
		syncModel.reset();
	}

	private void syncSourceTableAction(int index)
	{
		if( index > -1 )
		{
			// Table rows are taken to be positions in the model's sync source list, as
			// SyncSourceTableModel maps them.
			SyncSource syncSource = syncModel.getSyncSources().getSyncSource(index);
			videoRateTable.setEnabled(syncSource.isVideoSource());
			isVideo = syncSource.isVideoSource();
		}
		// Stored even when -1, though isVideo and the rate table then keep their previous state.
		sourceIndex = index;
		updateControlsAccessibility();
	}

	private void videoSourceTableAction(int index)
	{

		videoIndex = index;
		updateControlsAccessibility();

	}

	private void patchSourceTableAction(int index)
	{
		patchIndex = index;
		updateControlsAccessibility();
	}

	/**
	 * With technical access, Patch needs a source and a patch row, plus a rate row for a video
	 * source. Without it, Patch and all three tables are disabled.
	 */
	private void updateControlsAccessibility()
	{
		if(AccessManager.getChecker().isTechnical()){
		patchButton.setEnabled(true);
		syncSourceTable.setEnabled(true);
		
		patchSyncSourceTable.setEnabled(true);

		if(isVideo){
			patchButton.setEnabled(sourceIndex > -1 && videoIndex > -1 && patchIndex > -1);
			videoRateTable.setEnabled(true);
		} else {
			patchButton.setEnabled(sourceIndex > -1 && !isVideo && patchIndex > -1);
			// If a rate was selected, clearing it fires the rate listener, which re-enters this
			// method with videoIndex -1.
			videoRateTable.clearSelection();
			videoRateTable.setEnabled(false);
		}
	} else {
		patchButton.setEnabled(false);
		syncSourceTable.setEnabled(false);
		videoRateTable.setEnabled(false);
		patchSyncSourceTable.setEnabled(false);
		}
	}

	/**
	 * The null check lets this run before buildScreen has created the model.
	 */
	private void refreshSyncSourceTable()
	{
		// Refresh to show the current sync lock status
		if(patchedSyncSourceTableModel != null )
		{
			patchedSyncSourceTableModel.updateCurrentSyncLock();
			patchedSyncSourceTableModel.fireTableRowsUpdated(0,patchedSyncSourceTableModel.getRowCount());
		}
	}

	public void activate()
	{
		// Must be balanced by cleanup, which removes this listener from SyncModel.
		syncModel.addCallingThreadListener(this);		
		updateControlsAccessibility();
		refreshSyncSourceTable();
	}

	public void cleanup()
	{
		syncModel.removeListener(this);
		resetScreen();
	}

	/**
	 * Clears only the recorded state; the tables keep their own selections.
	 */
	private void resetScreen()
	{
		sourceIndex = -1;
		videoIndex = -1;
		patchIndex = -1;
		isVideo = false;

		updateControlsAccessibility();
		refreshSyncSourceTable();
	}
	// Resets the screen whenever the visibility is set.
	public void setVisible(boolean flag)
	{
		super.setVisible(flag);
		// Runs on hide as well as show, so each showing starts with Patch disabled.
		resetScreen();
	}
}
