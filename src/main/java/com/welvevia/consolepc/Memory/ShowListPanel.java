/*
 * Manages the show memory page: one table lists shows held by the memory model, with regular shows
 * first and then default shows, and a second table lists shows found in backup files under a
 * chosen directory. Buttons rename, delete, convert to default, back up and restore between the
 * two tables. Long jobs run in controllers that report back through eventGenerated, which drives a
 * shared glass pane with progress and refreshes the tables when a job ends. activate registers the
 * listeners and turns event handling on, and cleanup reverses it. Searches of the backup location
 * run on a StoppableThread, which is restarted when the location changes or a backup ends.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.MemoryDeskCmd;
import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.consolepc.JConsolePC2;
import com.welvevia.consolepc.Memory.showbackup.ShowBackupController;
import com.welvevia.consolepc.Memory.showrestore.LegacyShowRestoreController;
import com.welvevia.consolepc.Memory.showrestore.LegacyShowRestoreModel;
import com.welvevia.consolepc.Memory.showrestore.ShowRestoreController;
import com.welvevia.consolepc.Memory.showxml.BackedUpShowsManager;
import com.welvevia.consolepc.Memory.showxml.ShowBackupXMLParser;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.memory.MemoryModel;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.gui.BasePanel;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.panel.gui.table.TableUtils;
import com.welvevia.samplerate.SampleRate;
import com.welvevia.util.WelveviaGlassPaneModel;
import com.welvevia.util.DateComparator;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.access.AccessManager;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.table.WelveviaSubstanceTableHeaderUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.apache.commons.lang.ArrayUtils;
import org.jvnet.substance.api.renderers.SubstanceDefaultTableCellRenderer;

public class ShowListPanel extends BasePanel implements CEventListener {
    /**
     * Preferences key holding the last chosen backup directory; it is read in the constructor and
     * restoreFromMedia with "/tmp" as the fallback, and written when the user approves a
     * directory.
     */
    private static final String STARTDIR = "StartDir";
    private AutoWidthTable showsOnDeskTable;
    private ConsolePCMemoryModel memoryModel;
    private AutoWidthTable showsOnMediaTable;
    private final JButton restoreButton;
    private final JButton backupButton;
    private final JButton deleteShowButton;
    private final JButton makeDefaultButton;
    private ShowTableModelMediaRestore showTableMediaRestoreModel;
    private AllShowsTableModel showTableModel;
    private final JButton renameShowBtn;
    private final JLabel externalDevicePathLbl;
    private String externalDevicePath;
    private File startDir;
    private SpaceLeftLabelPainter spaceMemoryLbl;
    /**
     * Show under the first selected row of the desk table, set by its selection listener;
     * makeDefault acts on this show rather than re-reading the selection.
     */
    private ShowObject selectedShow = null;
    private JFileChooser fileChooser;
    /**
     * Current backup-file search; doSearchRequest stops any live one before replacing it, so at
     * most one search is started per request.
     */
    private StoppableThread searchThread;
    /**
     * False until the first activate, which starts one search of the saved location and then sets
     * this so later activations do not search again.
     */
    private boolean restoreFromMediaOnActivate = false;
    private MemoryUsedIndicator memFreeIndicator;
    private LegacyShowRestoreController legacyShowRestoreController;
    private ShowRestoreController showRestoreController;
    /**
     * Gate for eventGenerated: set true at the end of activate and false in cleanup, so controller
     * and model events outside that window are ignored.
     */
    private boolean receiveMessages;
    private OverwriteShowFilesDialog overwriteDialog;
    private ShowBackupController showBackupController;
    private BackedUpShowsManager backedUpShowsManager;
    /**
     * Model rows of the last restore request, with flagged rows removed; kept so that the end of a
     * legacy restore can go on to restore the same rows with the regular controller.
     */
    private int[] cachedSelectedRows;


    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Every branch below assumes the closure type its event sends: an Integer count for the
        // START events, and possibly a ProgressUpdate for UPDATE and END (updateProgress ignores
        // anything else).
        if (receiveMessages) {
            if (eventType.equals(LegacyShowRestoreController.LEGACY_RESTORE_START)) {
                int numberOfShows = (Integer) closure;
                // A legacy restore opens the glass pane with a progress bar sized to the number of
                // shows; the regular restore uses the same helper with different text.
                doRestoreStart(numberOfShows, "Restoring Legacy Shows");
            } else if (eventType.equals(LegacyShowRestoreController.LEGACY_RESTORE_UPDATE)) {
                updateProgress(closure);
            } else if (eventType.equals(LegacyShowRestoreController.LEGACY_RESTORE_END)) {
                updateProgress(closure);
                // A legacy restore may be followed by a regular restore of the cached rows;
                // doEndRestoreLegacy decides whether to chain or to finish.
                doEndRestoreLegacy();
            } else if (eventType.equals(MemoryModel.MEMORY_UPDATE)) {
                // Only MemoryDeskCmd closures carry a request type; other closures skip straight
                // to the table refresh below.
                if (closure instanceof MemoryDeskCmd) {
                    MemoryDeskCmd memoryDeskCmd = (MemoryDeskCmd) closure;
                    RequestType memCommandType = memoryDeskCmd.getMemoryDeskCommandType();
                    if (RequestType.CURRENT_SHOW.equals(memCommandType)) {
                        ShowObject show = memoryModel.getCurrentShow();
                        if (show != null) {
                            // The title shows the show name followed by its sample rate name, e.g.
                            // "Concert (48kHz)" if the rate's name were "48kHz".
                            String htzStr = SampleRate.getBySampleRate(show.getSampleRate().getValue()).getName();
                            JConsolePC2.setShow(show.getName().getStringData() + " (" + htzStr + ")");
                        }
                    }
                    if (RequestType.ERROR.equals(memCommandType)) {
                        findFileErrorDialog(memoryModel.getErrorMsg());
                    }
                }
                // Every memory update, whatever its type, redraws the desk table from the model's
                // current show lists.
                updateDeskShowTable();
            } else if (eventType.equals(ShowBackupController.BACKUP_START)) {
                int numberOfShows = (Integer) closure;
                doBackupStart(numberOfShows);
            } else if (eventType.equals(ShowBackupController.BACKUP_UPDATE)) {
                updateProgress(closure);
            } else if (eventType.equals(ShowBackupController.BACKUP_END)) {
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                ParentFrameHolder.instance().removeGlass();
                // After a backup finishes, the backup location is searched again so the new
                // backups appear in the media table.
                doSearchRequest();

            } else if (eventType.equals(ShowBackupController.BACKUP_ERROR)) {
                showErrorDialog((String) closure);
            } else if (eventType.equals(WelveviaGlassPaneModel.GLASS_REMOVED)) {
                // Removing the glass pane while a search is still running asks that search to
                // stop; requestStop both sets its flag and interrupts it.
                if (searchThread != null && searchThread.isAlive()) {
                    searchThread.requestStop();
                }
            } else if (eventType.equals(ShowRestoreController.RESTORE_START)) {
                int numberOfShows = (Integer) closure;
                doRestoreStart(numberOfShows, "Restoring Shows");
            } else if (eventType.equals(ShowRestoreController.RESTORE_END)) {
                updateProgress(closure);
                doEndRestore();
            } else if (eventType.equals(ShowRestoreController.RESTORE_UPDATE)) {
                updateProgress(closure);
            }
        }
    }


    /**
     * Opens the glass pane with a progress range of 0..restoreCount and resets the bar to 0 with
     * empty text; UPDATE and END events then advance it through updateProgress.
     */
    private void doRestoreStart(int restoreCount, String text) {
        ParentFrameHolder.instance().showGlass(text, true);
        ParentFrameHolder.instance().setProgressPanel(0, restoreCount);
        ParentFrameHolder.instance().updateProgess(0, "");
    }

    private void doBackupStart(int backupCount) {
        ParentFrameHolder.instance().showGlass("Backing Up ", true);
        ParentFrameHolder.instance().setProgressPanel(0, backupCount);
        ParentFrameHolder.instance().updateProgess(0, "");
    }

    /**
     * Ends a legacy restore. With cached rows it removes the glass and hands the same rows to the
     * regular controller; if that controller reports false, or nothing was cached, the restore is
     * finished here.
     */
    private void doEndRestoreLegacy() {
        boolean restoreShows = false;
        if (cachedSelectedRows != null) {
            ParentFrameHolder.instance().removeGlass();
            restoreShows = showRestoreController.restoreShow(cachedSelectedRows);
        }

        if (!restoreShows) {
            doEndRestore();
        }
    }

    private void doEndRestore() {
        // Nothing is refreshed and the glass stays up while the legacy controller still reports a
        // restore in progress; a later end event finishes the job instead.
        if (!legacyShowRestoreController.isRestoreInProgress()) {
            try {
                // Both the regular and default show lists are requested again so the desk table
                // picks up restored shows when the MEMORY_UPDATE replies arrive.
                memoryModel.requestShowData();
                memoryModel.requestDefaultShowData();
            } catch (IOException e) {
                e.printStackTrace();
            }
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            ParentFrameHolder.instance().removeGlass();
        }
    }


    /**
     * Replaces the running search: the old thread is asked to stop and a fresh StoppableThread
     * searches startDir as it stands now.
     */
    private void doSearchRequest() {
        if (searchThread != null && searchThread.isAlive()) {
            searchThread.requestStop();
        }
        searchThread = new StoppableThread();
        searchThread.start();
    }


    /**
     * Builds the two tables, buttons and labels and places each one with SpringLayout offsets in
     * pixels from the panel's north and west edges. The backup and restore controllers are created
     * here but get no listeners until activate.
     */
    public ShowListPanel(ConsolePCMemoryModel memoryModel, LegacyShowRestoreModel legacyShowRestoreModel) {
        SpringLayout springLayout = new SpringLayout();
        setLayout(springLayout);
        this.memoryModel = memoryModel;

        // The backup manager is shared with both restore controllers and the media table model, so
        // a search result is seen by all of them.
        showBackupController = new ShowBackupController();
        backedUpShowsManager = new BackedUpShowsManager();
        legacyShowRestoreController = new LegacyShowRestoreController(this, legacyShowRestoreModel, backedUpShowsManager);
        showRestoreController = new ShowRestoreController(this, backedUpShowsManager);

        renameShowBtn = new JButton();
        renameShowBtn.setEnabled(false);
        renameShowBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                renameShow();
            }
        });
        renameShowBtn.setFont(PanelFont.PC_12);
        renameShowBtn.setText("<html><Center>Rename<p>Show<Center></html>");
        add(renameShowBtn);
        // Rename sits at x 5..95 and y 92..152; the delete and convert buttons below it use the
        // same column with 60-pixel heights and 4-pixel gaps.
        springLayout.putConstraint(SpringLayout.SOUTH, renameShowBtn, 152, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, renameShowBtn, 92, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, renameShowBtn, 95, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, renameShowBtn, 5, SpringLayout.WEST, this);

        deleteShowButton = new JButton();
        deleteShowButton.setEnabled(false);
        deleteShowButton.setIcon(ImageMgr.getImageIcon("images/misc/trashcan_empty.png"));
        deleteShowButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    deleteShows();
                } catch (IOException ex) {
                    WelveviaLogger.warn(LoggingCategory.EXCEPTIONS, "Delete Show " + ex);
                }
            }
        });
        deleteShowButton.setFont(PanelFont.PC_12);
        deleteShowButton.setEnabled(false);
        deleteShowButton.setText("<html><Center>Delete<p>Selected<p>Shows<Center></html>");
        add(deleteShowButton);
        springLayout.putConstraint(SpringLayout.SOUTH, deleteShowButton, 218, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, deleteShowButton, 156, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, deleteShowButton, 95, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, deleteShowButton, 5, SpringLayout.WEST, this);

        makeDefaultButton = new JButton();
        makeDefaultButton.setText("<html><Center>Convert&nbsp;to<p>Default<Center></html>");

        makeDefaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                makeDefault();
            }
        });
        makeDefaultButton.setFont(PanelFont.PC_12);
        makeDefaultButton.setEnabled(false);
        add(makeDefaultButton);
        springLayout.putConstraint(SpringLayout.SOUTH, makeDefaultButton, 282, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, makeDefaultButton, 222, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, makeDefaultButton, 95, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, makeDefaultButton, 5, SpringLayout.WEST, this);

        showsOnDeskTable = new AutoWidthTable();
        showTableModel = new AllShowsTableModel(memoryModel);
        // Rows of the desk table can be re-sorted, so every lookup below converts view indices to
        // model indices before reading the model.
        BackUpRestoreMemoryTableSorter onDeskSorter = new BackUpRestoreMemoryTableSorter(showTableModel);
        DateComparator dateComparator = new DateComparator();
        // The last-saved column is compared with DateComparator instead of the sorter's default
        // comparison for that column.
        onDeskSorter.setComparator(ShowCols.LAST_SAVED.ordinal(), dateComparator);
        showsOnDeskTable.setRowSorter(onDeskSorter);

        showsOnDeskTable.getTableHeader().setPreferredSize(new Dimension(showsOnDeskTable.getTableHeader().getWidth(), 50));

        showsOnDeskTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int row = showsOnDeskTable.getSelectedRow();
                // getSelectedRow returns -1 when nothing is selected, so the selection-dependent
                // buttons are disabled and the rest is skipped.
                if (row == -1) {
                    deleteShowButton.setEnabled(false);
                    renameShowBtn.setEnabled(false);
                    makeDefaultButton.setEnabled(false);
                    return;
                }

                int[] rows = showsOnDeskTable.getSelectedRows();
                int[] convertedRows = TableUtils.convertRowsToModelIndex(rows, showsOnDeskTable);

                row = showsOnDeskTable.convertRowIndexToModel(rows[0]);
                ShowObject showObject;
                // Model rows map onto two lists: indices below the regular list size are regular
                // shows, and the rest are default shows offset by that size. With 5 regular shows,
                // model row 7 is default show 2.
                if (row < memoryModel.getShowsCmd().getShowList().size()) {
                    showObject = memoryModel.getShowsCmd().getShowList().get(row);

                } else {
                    showObject = memoryModel.getDefaultShows().getShowList().get(row - memoryModel.getShowsCmd().getShowList().size());
                }
                selectedShow = showObject;

                boolean tech = AccessManager.getChecker().isTechnical();
                boolean deleteEnabled = true;
                // Rename and convert need exactly one selected row; delete allows many.
                boolean defaultEnabled = rows.length == 1;
                boolean renameEnabled = rows.length == 1;

                for (int i : convertedRows) {
                    if (i < memoryModel.getShowsCmd().getShowList().size()) {
                        showObject = memoryModel.getShowsCmd().getShowList().get(i);
                    } else {
                        showObject = memoryModel.getDefaultShows().getShowList().get(i - memoryModel.getShowsCmd().getShowList().size());
                    }
                    // Any default show in the selection blocks converting it again; for users who
                    // are not technical it also blocks delete and rename.
                    if (showObject.getDefaultStatus().getValue()) {
                        defaultEnabled = false;
                        if (!tech) {
                            deleteEnabled = false;
                            renameEnabled = false;
                        }
                    }
                }

                deleteShowButton.setEnabled(deleteEnabled);
                renameShowBtn.setEnabled(renameEnabled);
                makeDefaultButton.setEnabled(defaultEnabled);

                // Backup is enabled only while the location shown in the path label exists;
                // otherwise the button keeps its current state.
                File fileLocation = new File(externalDevicePathLbl.getText());
                if (fileLocation.exists()) {
                    backupButton.setEnabled(showsOnDeskTable.getSelectedRows().length > 0);
                }

            }
        });
        showsOnDeskTable.setModel(showTableModel);
        JScrollPane scrollPane = new JScrollPane(showsOnDeskTable);
        showsOnDeskTable.setFillsViewportHeight(true);
        GuiUtils.bigifyScrollBar(scrollPane);
        showsOnDeskTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        showsOnDeskTable.setDefaultRenderer(Object.class, new Renderer());
        add(scrollPane);
        springLayout.putConstraint(SpringLayout.SOUTH, scrollPane, 362, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, scrollPane, 92, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, scrollPane, 1075, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, scrollPane, 110, SpringLayout.WEST, this);

        //indicates used memory
        memFreeIndicator = new MemoryUsedIndicator();
        JPanel memIndicatorPanel = new JPanel(new GridBagLayout());
        // The memory indicator is anchored to the east edge of its panel, so it lines up with the
        // right edge of the desk table at x 1075.
        memIndicatorPanel.add(memFreeIndicator, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(memIndicatorPanel);
        springLayout.putConstraint(SpringLayout.SOUTH, memIndicatorPanel, 397, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, memIndicatorPanel, 372, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, memIndicatorPanel, 1075, SpringLayout.WEST, this);

        restoreButton = new JButton();
        restoreButton.setEnabled(false);
        restoreButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                restoreShow();
            }
        });
        restoreButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        restoreButton.setIcon(ImageMgr.getImageIcon("images/misc/upArrow.gif"));
        restoreButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        restoreButton.setHorizontalTextPosition(SwingConstants.CENTER);
        restoreButton.setFont(PanelFont.PC_12);
        restoreButton.setText("Restore");
        add(restoreButton);
        // Restore and backup sit side by side at y 435..495, restore at x 484..574 and backup at x
        // 584..674, between the two tables.
        springLayout.putConstraint(SpringLayout.SOUTH, restoreButton, 495, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, restoreButton, 435, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, restoreButton, 574, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, restoreButton, 484, SpringLayout.WEST, this);

        backupButton = new JButton();
        backupButton.setEnabled(false);
        backupButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    backupShow();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });
        backupButton.setIcon(ImageMgr.getImageIcon("images/misc/downArrow.gif"));
        backupButton.setVerticalTextPosition(SwingConstants.TOP);
        backupButton.setHorizontalTextPosition(SwingConstants.CENTER);
        backupButton.setFont(PanelFont.PC_12);
        backupButton.setText("Backup");
        add(backupButton);
        springLayout.putConstraint(SpringLayout.SOUTH, backupButton, 495, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, backupButton, 435, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, backupButton, 674, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, backupButton, 584, SpringLayout.WEST, this);

        //BUTTON for choosing the dir to restore Shows from
        JButton openFileDialogButton = new JButton();
        // Picks a directory to back up to and restore from; restoreFromMedia saves it and starts a
        // new search of it.
        openFileDialogButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    restoreFromMedia();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });

        openFileDialogButton.setFont(PanelFont.PC_12);
        openFileDialogButton.setIcon(ImageMgr.getImageIcon("images/misc/folder.png"));
        openFileDialogButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        openFileDialogButton.setText("<html><Center> Select<Br>Backup<Br>Location</Center></html>");
        add(openFileDialogButton);

        //LABEL to contain restore from path
        externalDevicePathLbl = new JLabel();

        Preferences startDirPref = Preferences.userNodeForPackage(this.getClass());
        // The label and backup destination start from the saved preference, or "/tmp" if none was
        // saved.
        startDir = new File(startDirPref.get(STARTDIR, "/tmp"));
        if (startDir != null) {
            externalDevicePath = startDir.getAbsolutePath();
        }
        if (startDir != null) {
            externalDevicePathLbl.setText(startDir.getAbsolutePath());
            // The saved directory becomes the backup destination only if it exists at startup.
            createDestinationPath();
        }
        add(externalDevicePathLbl);
        springLayout.putConstraint(SpringLayout.SOUTH, externalDevicePathLbl, 582, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, externalDevicePathLbl, 567, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, externalDevicePathLbl, 1147, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, externalDevicePathLbl, 185, SpringLayout.WEST, this);

        showsOnMediaTable = new AutoWidthTable();
        showTableMediaRestoreModel = new ShowTableModelMediaRestore(backedUpShowsManager);

        showsOnMediaTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Rows are converted to model indices first; flagged rows are skipped, so a
                // selection of only flagged rows leaves restore disabled.
                int[] rows = TableUtils.convertRowsToModelIndex(showsOnMediaTable.getSelectedRows(), showsOnMediaTable);
                boolean restoreAction = false;
                for (int row = 0; row < rows.length; row++) {
                    if (rows[row] > -1 &&
                            !backedUpShowsManager.isBackupFromSummaConsole(rows[row])) {
                        // One default row, when the user is not technical, disables restore for
                        // the whole selection and ends the scan. Otherwise any other row enables
                        // it; e.g. two ordinary rows give true.
                        if (!(showTableMediaRestoreModel.getDefaultStatusAt(rows[row]) &&
                                !AccessManager.getChecker().isTechnical())) {
                            restoreAction = true;
                        } else {
                            restoreAction = false;
                            break;
                        }
                    }
                }

                class RestorButtonRunanble implements Runnable {
                    boolean action;

                    RestorButtonRunanble(boolean action) {
                        this.action = action;
                    }

                    @Override
                    public void run() {
                        restoreButton.setEnabled(action);
                    }
                }
                // The button state is applied through invokeLater rather than directly in the
                // listener.
                SwingUtilities.invokeLater(new RestorButtonRunanble(restoreAction));
            }
        });
        showsOnMediaTable.createDefaultColumnsFromModel();
        showsOnMediaTable.setModel(showTableMediaRestoreModel);
        showsOnMediaTable.getTableHeader().setUI(new WelveviaSubstanceTableHeaderUI());
        showsOnMediaTable.getTableHeader().setPreferredSize(new Dimension(showsOnMediaTable.getTableHeader().getWidth(), 50));
        BackUpRestoreMemoryTableSorter sorter = new BackUpRestoreMemoryTableSorter(showTableMediaRestoreModel);
        DateComparator mediaDateComparator = new DateComparator();
        // The media table sorts its last-saved column with a DateComparator as well.
        sorter.setComparator(ShowCols.LAST_SAVED.ordinal(), mediaDateComparator);
        showsOnMediaTable.setRowSorter(sorter);
        JScrollPane mediaScrollPane = new JScrollPane(showsOnMediaTable);
        showsOnMediaTable.setFillsViewportHeight(true);
        mediaScrollPane.setViewportView(showsOnMediaTable);
        GuiUtils.bigifyScrollBar(mediaScrollPane);
        showsOnMediaTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        showsOnMediaTable.setDefaultRenderer(Object.class, new Renderer());
        mediaScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        add(mediaScrollPane);
        springLayout.putConstraint(SpringLayout.SOUTH, mediaScrollPane, 827, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, mediaScrollPane, 590, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, mediaScrollPane, 1075, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, mediaScrollPane, 5, SpringLayout.WEST, this);

        //indicates space left on media
        spaceMemoryLbl = new SpaceLeftLabelPainter();

        // The free-space label gets position constraints here, but this constructor never adds it
        // to the panel.
        springLayout.putConstraint(SpringLayout.SOUTH, spaceMemoryLbl, 867, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, spaceMemoryLbl, 840, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, spaceMemoryLbl, 1030, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, spaceMemoryLbl, 180, SpringLayout.WEST, this);


        JLabel showsLabel = new JLabel();
        showsLabel.setFont(PanelFont.PC_12);
        showsLabel.setText("--------------- SHOWS  ---------------");
        add(showsLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, showsLabel, 75, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, showsLabel, 60, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, showsLabel, 910, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, showsLabel, 440, SpringLayout.WEST, this);

        JLabel showsOnExternalLabel = new JLabel();
        showsOnExternalLabel.setFont(PanelFont.PC_12);
        showsOnExternalLabel.setText("--------------BACKED UP SHOWS -------------");
        add(showsOnExternalLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, showsOnExternalLabel, 552, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, showsOnExternalLabel, 537, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, showsOnExternalLabel, 900, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, showsOnExternalLabel, 455, SpringLayout.WEST, this);

        JLabel pathLabel = new JLabel();
        pathLabel.setFont(PanelFont.PC_12);
        pathLabel.setText("Location");
        add(pathLabel);


        // The location button takes its west edge from the delete button and is 90 pixels wide, so
        // it stays in the left button column.
        springLayout.putConstraint(SpringLayout.EAST, openFileDialogButton, 90, SpringLayout.WEST, deleteShowButton);
        springLayout.putConstraint(SpringLayout.WEST, openFileDialogButton, 0, SpringLayout.WEST, deleteShowButton);
        springLayout.putConstraint(SpringLayout.NORTH, openFileDialogButton, 520, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.SOUTH, openFileDialogButton, 580, SpringLayout.NORTH, this);


        springLayout.putConstraint(SpringLayout.SOUTH, pathLabel, 582, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, pathLabel, 567, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, pathLabel, 179, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, pathLabel, 110, SpringLayout.WEST, this);
    }

    /**
     * Returns the selected backups (media model rows) that match a show already on the desk. Rows
     * outside the parsed list or flagged by the backup manager are skipped. A match is decided by
     * contains, that is by ShowConflict's equals.
     */
    private List<ShowConflict> findConflictedShowsOnDesk(int[] rows, List<ShowObject> shows) {
        List<ShowConflict> result = new ArrayList<>();
        List<ShowConflict> showsToCompare = convertShowsToConflicts(shows);
        List<ShowBackupXMLParser.ParsedXmlData> parsedXmlDataList = backedUpShowsManager.getCurrentXMLList();
        for (int row : rows) {
            if (parsedXmlDataList != null && row < parsedXmlDataList.size() && !backedUpShowsManager.isBackupFromSummaConsole(row)) {
                ShowBackupXMLParser.ParsedXmlData parsedXmlData = parsedXmlDataList.get(row);
                ShowConflict xmlConflict = new ShowConflict(parsedXmlData);
                if (showsToCompare.contains(xmlConflict)) {
                    result.add(xmlConflict);
                }
            }
        }

        return result;
    }

    /**
     * Checks every media row from 0 up to rowCount, not only the selected ones, against the desk
     * shows about to be backed up. Unlike the desk check, flagged rows are included.
     */
    private List<ShowConflict> findConflictedShowsOnMedia(int rowCount, List<ShowObject> shows) {
        List<ShowConflict> result = new ArrayList<>();
        List<ShowConflict> showsToCompare = convertShowsToConflicts(shows);
        List<ShowBackupXMLParser.ParsedXmlData> parsedXmlDataList = backedUpShowsManager.getCurrentXMLList();
        for (int row = 0; row < rowCount; row++) {
            if (parsedXmlDataList != null && row < parsedXmlDataList.size()) {
                ShowBackupXMLParser.ParsedXmlData parsedXmlData = parsedXmlDataList.get(row);
                ShowConflict xmlConflict = new ShowConflict(parsedXmlData);
                if (showsToCompare.contains(xmlConflict)) {
                    result.add(xmlConflict);
                }
            }
        }
        return result;
    }

    private List<ShowConflict> convertShowsToConflicts(List<ShowObject> existingShowsOnDesk) {
        List<ShowConflict> showConflicts = new ArrayList<ShowConflict>();
        for (ShowObject show : existingShowsOnDesk) {
            showConflicts.add(new ShowConflict(show));
        }
        return showConflicts;
    }

    /**
     * Returns true only if the user chose to overwrite; the dialog mode sets how the conflicts are
     * presented.
     */
    private boolean askUserToOverwriteFilesInBackup(List<ShowConflict> conflictFiles) {
        return showOverwriteFilesDialog(OverwriteShowFilesDialog.Mode.BACKUP, conflictFiles);
    }

    private boolean askUserToOverwriteFilesInRestore(List<ShowConflict> conflictFiles) {
        return showOverwriteFilesDialog(OverwriteShowFilesDialog.Mode.RESTORE, conflictFiles);
    }

    /**
     * A new dialog is built for each call, and its answer is read right after showDialog returns.
     */
    private boolean showOverwriteFilesDialog(OverwriteShowFilesDialog.Mode mode, List<ShowConflict> conflictFiles) {
        overwriteDialog = new OverwriteShowFilesDialog(this);
        overwriteDialog.showDialog(mode, conflictFiles);
        return overwriteDialog.isOverwrite();
    }

    private void renameShow() {
        // Only the first selected row is used; the button is enabled only when exactly one row is
        // selected.
        int rowIndexInView = showsOnDeskTable.getSelectedRow();
        int rowIndexInModel = showsOnDeskTable.convertRowIndexToModel(rowIndexInView);
        RenameShowDialog renameShowDialog = new RenameShowDialog(memoryModel, rowIndexInModel);
        renameShowDialog.setModal(true);
        renameShowDialog.setLocationRelativeTo(this);
        // Because the dialog is modal, setVisible returns only after it closes; the table
        // refreshes through later memory updates.
        renameShowDialog.setVisible(true);
    }

    /**
     * Restores the selected backups. It checks the location, drops flagged rows, caches what is
     * left for chaining, and asks before overwriting shows already on the desk. The legacy
     * controller gets first chance; the regular controller runs only if the legacy one reports
     * false.
     */
    private void restoreShow() {
        if (checkExternalDevice()) {
            int[] rows = showsOnMediaTable.getSelectedRows();
            if (showsOnMediaTable.getSelectedRow() > -1) {
                int[] convertedRows = removeSummaRowsFromSelection(TableUtils.convertRowsToModelIndex(rows, showsOnMediaTable));
                cachedSelectedRows = convertedRows;
                List<ShowConflict> conflictFiles = findConflictedShowsOnDesk(convertedRows, showTableModel.getAllShows());

                boolean userWantsToOverwrite = false;
                if (conflictFiles.size() > 0) {
                    userWantsToOverwrite = askUserToOverwriteFilesInRestore(conflictFiles);
                }
                // An empty list after filtering, e.g. when only flagged rows were selected, starts
                // nothing even without conflicts.
                if (convertedRows.length > 0 && (conflictFiles.size() == 0 || userWantsToOverwrite)) {
                    ParentFrameHolder.instance().showGlass("Restoring ", true, true, false, false);
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    boolean restoringLegacy = legacyShowRestoreController.restoreShow(convertedRows);
                    if (!restoringLegacy) {
                        showRestoreController.restoreShow(convertedRows);
                    }
                }
            }
        }
    }

    /**
     * Keeps selected model rows in their original order, leaving out those flagged by the backup
     * manager; ArrayUtils.toPrimitive turns the Integer list back into an int array. Empty input
     * gives an empty array.
     */
    private int[] removeSummaRowsFromSelection(int[] allSelectedRows) {
        List<Integer> validRows = new ArrayList<>();
        for (int i = 0; i < allSelectedRows.length; i++) {
            int row = allSelectedRows[i];
            if (!backedUpShowsManager.isBackupFromSummaConsole(row)) {
                validRows.add(row);
            }
        }
        return ArrayUtils.toPrimitive(validRows.toArray(new Integer[validRows.size()]));
    }

    private void createDestinationPath() {
        if (externalDevicePath != null) {
            File destinationPath = new File(externalDevicePath);
            // A path that does not exist is not passed on, so the backup controller keeps its
            // previous destination.
            if (destinationPath != null && destinationPath.exists()) {
                showBackupController.setDestinationPath(externalDevicePath);
            }
        }
    }

    private void backupShow() throws IOException {
        if (checkExternalDevice()) {
            int[] rows = showsOnDeskTable.getSelectedRows();
            if (rows.length > 0) {
                int[] convertedRows = TableUtils.convertRowsToModelIndex(rows, showsOnDeskTable);
                // Conflicts are sought between the selected desk shows and every backup currently
                // listed in the media table.
                List<ShowConflict> conflictFiles = findConflictedShowsOnMedia(showTableMediaRestoreModel.getRowCount(), showTableModel.getShows(convertedRows));
                boolean userWantsToOverwrite = false;
                if (conflictFiles.size() > 0) {
                    userWantsToOverwrite = askUserToOverwriteFilesInBackup(conflictFiles);
                }
                if (conflictFiles.size() == 0 || userWantsToOverwrite) {
                    // The backup starts by asking for the sizes of the chosen shows; later
                    // progress comes back as BACKUP_* events.
                    showBackupController.sendGetShowSize(convertedRows, memoryModel);
                }
            }
        }
    }

    private void deleteShows() throws IOException {
        int[] rows = showsOnDeskTable.getSelectedRows();
        String showName = "";
        boolean single = false;
        // With exactly one row the prompt names the show; otherwise it gives a count, e.g. 3 rows
        // give "...delete the 3 selected Shows".
        if (rows.length == 1) {
            ShowObject showObject = memoryModel.getShowObjectAtRow(showsOnDeskTable.convertRowIndexToModel(rows[0]));
            showName = showObject.getName().getStringData();
            single = true;
        }

        String confimationMsg = single ? "Are you sure you want to delete The Show : \"" + showName + " \"" : "Are you sure you want to delete the " + rows.length + " selected Shows";
        int result = JOptionPane.showConfirmDialog(new JFrame(), confimationMsg, "", JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION) {
            List<String> selectedShows = new ArrayList<>();
            for (int i = 0; i < rows.length; i++) {
                ShowObject showObject;
                // Each view row is converted to a model row and resolved with the same
                // regular-then-default split as the selection listener.
                if (showsOnDeskTable.convertRowIndexToModel(rows[i]) < memoryModel.getShowsCmd().getShowList().size()) {
                    showObject = memoryModel.getShowsCmd().getShowList().get(showsOnDeskTable.convertRowIndexToModel(rows[i]));
                } else {
                    showObject = memoryModel.getDefaultShows().getShowList().get(showsOnDeskTable.convertRowIndexToModel(rows[i]) - memoryModel.getShowsCmd().getShowList().size());
                }

                // The current show, matched by UUID, is never queued for deletion; the user is
                // told and the other shows still go ahead.
                if (memoryModel.getCurrentShow() != null && showObject.getUuid().getStringData().equals(memoryModel.getCurrentShow().getUuid().getStringData())) {
                    JOptionPane.showMessageDialog(new JFrame(), "The Show : \"" + showObject.getName() + "\"" + " \nIs the current show and cannot be deleted");
                } else {
                    selectedShows.add(showObject.getUuid().getStringData());
                }
            }
            // If every selected show was the current one, nothing is sent and the buttons keep
            // their state.
            if (!selectedShows.isEmpty()) {
                memoryModel.deleteShows(selectedShows);
                backupButton.setEnabled(false);
                deleteShowButton.setEnabled(false);
                renameShowBtn.setEnabled(false);
                memoryModel.requestShowData();
                memoryModel.requestDefaultShowData();
            }
        }
    }

    private void restoreFromMedia() throws IOException {
        // Sets the JDK's preferences sync-interval system property before this method reads the
        // preferences.
        System.setProperty("java.util.prefs.syncInterval", "2000000");

        Preferences startDirPref = Preferences.userNodeForPackage(this.getClass());
        final String startDirPath = startDirPref.get(STARTDIR,"/tmp");


        // The chooser opens at the saved directory, falling back to "/tmp", and accepts
        // directories only.
        fileChooser = new JFileChooser(new File(startDirPath));
        fileChooser.getCurrentDirectory().setWritable(true);
        fileChooser = new JFileChooser(new File(startDirPath));
        fileChooser.setDialogTitle("Create new or select an existing show folder");
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);



        int result = fileChooser.showDialog(ParentFrameHolder.instance().getMainFrame(), "Select");


        // Approving enables backup at once, then does the saving and the new search on a separate
        // thread; cancelling only removes the glass pane.
        if (result == JFileChooser.APPROVE_OPTION) {
            backupButton.setEnabled(true);
            final Runnable searchThread = new Runnable() {
                public void run() {
                    startDir = fileChooser.getSelectedFile();
                    // this here is the anonymous Runnable, but it is in the same package as the
                    // panel, so it resolves to the same preferences node as the constructor.
                    Preferences pref = Preferences.userNodeForPackage(this.getClass());
                    pref.put(STARTDIR, startDir.getAbsolutePath());
                    try {
                        // flush writes the new directory to the backing store straight away so it
                        // is used on the next start; a failure is only printed.
                        pref.flush();
                    } catch (BackingStoreException e2) {
                        e2.printStackTrace();
                    }
                    externalDevicePath = startDir.getAbsolutePath();
                    final String selectedPath = externalDevicePath;
                    // The label is updated on the event thread; checkExternalDevice and the desk
                    // selection listener test this label's text.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            externalDevicePathLbl.setText(selectedPath);
                        }
                    });
                    // The new directory becomes the backup destination only if it exists, then a
                    // new search of it starts.
                    createDestinationPath();
                    ParentFrameHolder.instance().removeGlass();
                    doSearchRequest();
                }
            };
            new Thread(searchThread).start();
        } else {
            ParentFrameHolder.instance().removeGlass();
        }
    }


    /**
     * Tests the path in the label, not externalDevicePath; when it does not exist the user sees an
     * error and the caller stops.
     */
    private boolean checkExternalDevice() {
        File fileLocation = new File(externalDevicePathLbl.getText());
        if (fileLocation.exists()) {
            return true;
        }
        JOptionPane.showMessageDialog(new JFrame(), "Location " + externalDevicePathLbl.getText() + " cannot be read", "Error", JOptionPane.ERROR_MESSAGE);
        return false;
    }


    /**
     * Wires this panel to the model, both restore controllers, the glass pane and the backup
     * controller, then asks for the show lists. It sets restore and convert from the access level
     * and runs the first search once. Event handling is turned on only after all this.
     */
    public void activate() {
        JFrame rootFrame = (JFrame) SwingUtilities.getRoot(this);
        ParentFrameHolder.instance().setMainFrame(rootFrame);
        memoryModel.addEDTListener(this);
        memoryModel.activate();
        legacyShowRestoreController.addEDTListener(this);
        legacyShowRestoreController.activate();
        showRestoreController.addEDTListener(this);
        showRestoreController.activate();
        WelveviaGlassPaneModel.getInstance().addCallingThreadListener(this);
        showBackupController.addEDTListener(this);
        showBackupController.activate();
        try {
            memoryModel.requestShowData();
            memoryModel.requestDefaultShowData();
        } catch (IOException e) {
            WelveviaLogger.warn(LoggingCategory.EXCEPTIONS, "request show data ", e);
        }

        if (!AccessManager.getChecker().isTechnical()) {
            restoreButton.setEnabled(false);
        }
        // The convert button is shown only to technical users.
        makeDefaultButton.setVisible(AccessManager.getChecker().isTechnical());

        int[] selected = showsOnMediaTable.getSelectedRows();
        int permitted = 0;
        for (int n = 0; n < selected.length; n++) {
            String value = (String) showsOnMediaTable.getValueAt(selected[n], ShowCols.DEFAULT.ordinal());
            // A selected row counts as permitted if its default column is not "Default", or if it
            // is and the user is technical. E.g. 3 selected rows with one "Default" and a user who
            // is not technical give 2, so restore is disabled.
            if ("Default".equals(value) && AccessManager.getChecker().isTechnical() || !"Default".equals(value)) {
                permitted++;
            }
        }
        // permitted > 0 also keeps restore disabled when nothing is selected.
        restoreButton.setEnabled(permitted == selected.length && permitted > 0);

        if (!restoreFromMediaOnActivate) {
            doSearchRequest();
            restoreFromMediaOnActivate = true;
        }

        memFreeIndicator.activate();
        receiveMessages = true;
        try {
            memoryModel.requestInitialShowDataState();
        } catch (IOException e) {
            WelveviaLogger.warn(LoggingCategory.MEMORIES, "request show data ", e);
        }
    }


    /**
     * Detaches from all sources and releases the controllers, manager, model and indicator.
     * Dropping the cached rows stops a late legacy end event from chaining into a regular restore.
     */
    public void cleanup() {
        showRestoreController.cleanup();
        showRestoreController.removeListener(this);
        legacyShowRestoreController.cleanup();
        legacyShowRestoreController.removeListener(this);
        showBackupController.cleanup();
        showBackupController.removeListener(this);
        backedUpShowsManager.cleanup();
        memoryModel.removeListener(this);
        memoryModel.cleanup();
        memFreeIndicator.cleanup();
        WelveviaGlassPaneModel.getInstance().removeListener(this);
        receiveMessages = false;
        cachedSelectedRows = null;
    }

    private void updateDeskShowTable() {
        showTableModel.fireTableDataChanged();
    }

    /**
     * Signals a change of structure rather than only of data, so the media table rebuilds its
     * columns.
     */
    private void updateMediaShowTable() {
        showTableMediaRestoreModel.fireTableStructureChanged();
    }


    /**
     * Only a ProgressUpdate moves the bar; other closures, including null, are ignored.
     */
    private void updateProgress(Object closure) {
        if (closure instanceof ProgressUpdate) {
            ProgressUpdate progressUpdate = (ProgressUpdate) closure;
            ParentFrameHolder.instance().updateProgess(progressUpdate.getProgressValue(), progressUpdate.getProgressText());
        }
    }


    private void showErrorDialog(String msg) {
        ParentFrameHolder.instance().removeGlass();
        JOptionPane.showMessageDialog(new JFrame(), msg, "Error", JOptionPane.ERROR_MESSAGE);
    }

    private void findFileErrorDialog(String msg) {
        ParentFrameHolder.instance().removeGlass();
        JOptionPane.showMessageDialog(new JFrame(), msg, "Error", JOptionPane.ERROR_MESSAGE);
    }


    /**
     * Runs one search of startDir for backup files with the glass pane shown. stop is volatile
     * because requestStop runs on another thread.
     */
    class StoppableThread extends Thread {

        private volatile boolean stop = false;

        public StoppableThread() {
            setName("SearchStoppableThread");
        }

        @Override
        public void run() {
            ParentFrameHolder.instance().showGlass("Checking For Existing Shows ", true, true, false, true);
            // A completed search sets stop through stopThread, so the loop normally runs once. An
            // interrupt from requestStop sets stop first, so after logging the loop also ends.
            while (!stop) {
                try {

                    backedUpShowsManager.controlledBackupFileSearch(startDir);
                    stopThread();
                } catch (InterruptedException e) {
                    WelveviaLogger.info(LoggingCategory.EXCEPTIONS, "User has stopped the file search");
                }
            }
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // The media table model is told its data changed on the event thread once the
                    // search is over.
                    showTableMediaRestoreModel.fireTableDataChanged();
                }
            });
            // Removing the glass raises GLASS_REMOVED, which calls requestStop only if the search
            // thread is still alive.
            ParentFrameHolder.instance().removeGlass();
        }

        public void requestStop() {
            stop = true;
            interrupt();
        }

        private void stopThread() {
            stop = true;
        }
    }


    /**
     * Colours rows of both tables: default shows are drawn blue. In the media table, rows flagged
     * by the backup manager are drawn gray instead, because that check runs after the blue one.
     */
    class Renderer extends SubstanceDefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            TableModel tm = table.getModel();

            if (tm instanceof AllShowsTableModel) {
                // row is a view index, so it is converted through the desk table's sorter before
                // the model lookup.
                ShowObject so = showTableModel.getShowObjectAt(showsOnDeskTable.convertRowIndexToModel(row));
                if (so != null && so.getDefaultStatus().getValue()) {
                    c.setForeground(Color.blue);
                }
            } else if (tm instanceof ShowTableModelMediaRestore) {
                if (((ShowTableModelMediaRestore) tm).getDefaultStatusAt(showsOnMediaTable.convertRowIndexToModel(row))) {
                    c.setForeground(Color.blue);
                }
                try {
                    // The bounds check and the catch below guard the manager lookup; an
                    // IndexOutOfBoundsException is logged and the cell keeps its colour.
                    if (row > -1 && row < showsOnMediaTable.getRowCount() &&
                            backedUpShowsManager.isBackupFromSummaConsole(showsOnMediaTable.convertRowIndexToModel(row))) {
                        c.setForeground(Color.gray);
                    }
                } catch (IndexOutOfBoundsException ex) {
                    WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(ex.getMessage());
                }
            }

            return c;
        }
    }

    /**
     * Converts selectedShow to a default show by UUID, disables the button, asks for both lists
     * again and redraws the desk table at once; the new status shows up when the replies arrive.
     * Nothing happens when no show was selected.
     */
    private void makeDefault() {
        try {
            if (selectedShow != null) {
                memoryModel.changeShowDefaultStatus(selectedShow.getUuid(), new ADVBoolean(true));
                makeDefaultButton.setEnabled(false);

                memoryModel.requestShowData();
                memoryModel.requestDefaultShowData();
                showTableModel.fireTableDataChanged();

            }
        } catch (IOException ex) {
            WelveviaLogger.warn(LoggingCategory.EXCEPTIONS, "Set show as default", ex);
        }

    }
}
