package com.welvevia.consolepc.presets;

import com.welvevia.consolepc.Memory.MemoryUsedIndicator;
import com.welvevia.consolepc.Memory.SpaceLeftLabelPainter;
import com.welvevia.consolepc.presets.renderer.BackedUpPresetsRenderer;
import com.welvevia.consolepc.presets.renderer.PresetsRenderer;
import com.welvevia.consolepc.presets.view.navigationBar.AbstractNavigationBar;
import com.welvevia.consolepc.presets.view.navigationBar.NavigationBarFactory;
import com.welvevia.consolepc.presets.view.navigationBar.NavigationBarInterface;
import com.welvevia.consolepc.presets.view.navigationBar.NavigationBarStyles;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.ninepatch.NinePatchLabel;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.WelveviaGlassPaneModel;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.event.EventType;
import com.welvevia.util.table.WelveviaSubstanceTableHeaderUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.TableHeaderUI;

/**
 * <p>Overview: Presets Screen panel (View).</p>
 */
public class PresetsPanel extends PresetsPanelView {
    //names
    protected static final String RESTORE_BUTTON_NAME = "restoreButton";
    protected static final String BACKUP_BUTTON_NAME = "backupButton";
    protected static final String OPEN_FILE_DIALOG_BUTTON_NAME = "openFileDialogButton";
    protected static final String BACK_BUTTON_NAME = "backButton";
    protected static final String EXTERNAL_DEVICE_PATH_LABEL_NAME = "externalDevicePathLabel";
    protected static final String BACKED_UP_PRESETS_TITLE_LABEL_NAME = "backedUpPresetsTitleLabel";
    protected static final String PATH_LABEL_NAME = "pathLabel";

    /**
     * A single GuiUtils instance is shared by all panels of this class.
     */
    private static final GuiUtils guiUtils = new GuiUtils();
    private static final String IMAGES_PATH = "images/misc/";

    private static final String IMAGES_PATH_PRESETS = "images/Presets/";

    /**
     * Icons and the nine-patch image are loaded once, when the class is initialised.
     */
    private static final ImageIcon RESTORE_BUTTON_ICON = ImageMgr.getImageIcon(IMAGES_PATH + "upArrow.gif");
    private static final ImageIcon BACKUP_BUTTON_ICON = ImageMgr.getImageIcon(IMAGES_PATH + "downArrow.gif");
    private static final ImageIcon OPEN_FILE_DIALOG_BUTTON_ICON= ImageMgr.getImageIcon(IMAGES_PATH + "folder.png");
    private static final BufferedImage INFORMATION = ImageMgr.getBufferedImage(IMAGES_PATH_PRESETS + "info-message.9.png");

    private static final String TITLE_FOLDERS_NAVIGATION_BAR = "Welvevia Presets";
    private static final String LOCATION_LABEL_TEXT = "Location";
    private static final String BACKED_UP_PRESETS_LABEL_TEXT = "--------------BACKED UP PRESETS -------------";
    private static final String OPEN_FILE_DIALOG_BUTTON_TEXT = "<html><Center> Select<Br>Backup<Br>Location</Center></html>";
    private static final String RESTORE_BUTTON_TEXT = "Restore";
    private static final String BACKUP_BUTTON_TEXT = "Backup";

    private static final String BACKING_UP_MESSAGE = "Backing Up ";
    private static final String RESTORING_MESSAGE = "Restoring ";
    protected static final String ERROR_TITLE = "Error";


    private AutoWidthTable foldersPresetsTable;
    private AutoWidthTable backedUpPresetsTable;

    private JButton restoreButton;
    private JButton backupButton;
    private JButton openFileDialogButton;

    private JLabel backedUpPresetsTitleLabel;
    private JLabel pathLabel;
    private JLabel externalDevicePathLabel;

    private MemoryUsedIndicator memFreeIndicator;

    private AbstractNavigationBar navigationBar;

    private NinePatchLabel informationLabel;

    /**
     * Defaults to the shared instance. setParentFrameHolder replaces it, and that must happen
     * before activate for the frame and progress setup to go to the new holder.
     */
    private ParentFrameHolder parentFrameHolder = ParentFrameHolder.instance();

    //ref
    private PresetsPanelControllerInterface controller;
    private PresetsPanelViewState controllerViewState;
    private ViewAction actualViewAction;

    /**
     * The default constructor. Class constructor creates the mainPanel.
     */
    public PresetsPanel() {
        // All components are built here, but the controller is still null. No button or back
        // action may fire before setController.
        initView();
    }

    @SuppressWarnings({"HardCodedStringLiteral"})
    private void initView() {
        // Every child is pinned with fixed pixel offsets from this panel's top-left corner, so
        // positions and sizes do not scale with the panel.
        SpringLayout springLayout = new SpringLayout();
        this.setLayout(springLayout);

        navigationBar = NavigationBarFactory.createNavigationBar(TITLE_FOLDERS_NAVIGATION_BAR, new NavigationBarListenerAdapter());
        navigationBar.setTitleFont(PanelFont.PC_14_BOLD, NavigationBarStyles.NAVIGATION_BAR_TEXT_COLOR);


        // The navigation bar spans y 34 to 84 and x 90 to 1075, a 985 by 50 strip.
        springLayout.putConstraint(SpringLayout.SOUTH, navigationBar, 84, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, navigationBar, 34, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, navigationBar, 1075, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, navigationBar, 90, SpringLayout.WEST, this);
        this.add(navigationBar);

        JScrollPane scrollPane = createFoldersPresetsTable();
        // The folders table spans y 92 to 362, 270 px high, and shares the right edge 1075 with
        // the bar.
        springLayout.putConstraint(SpringLayout.SOUTH, scrollPane, 362, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, scrollPane, 92, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, scrollPane, 1075, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, scrollPane, 110, SpringLayout.WEST, this);
        this.add(scrollPane);

        JPanel memIndicatorPanel = createMemIndicator();
        this.add(memIndicatorPanel);
        // There is no WEST constraint, so the indicator panel's width comes from its preferred
        // size while its right edge stays at 1075.
        springLayout.putConstraint(SpringLayout.SOUTH, memIndicatorPanel, 397, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, memIndicatorPanel, 372, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, memIndicatorPanel, 1075, SpringLayout.WEST, this);

        restoreButton = createRestoreButton();
        this.add(restoreButton);
        // Restore spans x 484 to 574 and backup 584 to 674. Each is 90 by 60, with a 10 px gap
        // between them.
        springLayout.putConstraint(SpringLayout.SOUTH, restoreButton, 495, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, restoreButton, 435, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, restoreButton, 574, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, restoreButton, 484, SpringLayout.WEST, this);

        backupButton = createBackupButton();
        this.add(backupButton);
        springLayout.putConstraint(SpringLayout.SOUTH, backupButton, 495, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, backupButton, 435, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, backupButton, 674, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, backupButton, 584, SpringLayout.WEST, this);

        JPanel panel = new JPanel();
        BoxLayout boxLayout = new BoxLayout(panel, BoxLayout.LINE_AXIS);
        panel.setLayout(boxLayout);

        informationLabel = new NinePatchLabel();
        informationLabel.putClientProperty("substancelaf.colorizationFactor", 1.0);
        informationLabel.setBackground9PatchImage(INFORMATION);
        // The text is inset 36 px on the left and 13 px on the right inside the nine-patch
        // background.
        informationLabel.setBorder(BorderFactory.createEmptyBorder(0, 36, 0, 13));
        informationLabel.setHorizontalAlignment(SwingConstants.CENTER);
        informationLabel.setText("Cannot back up or restore presets while a preset dialog is open on the surface");
        informationLabel.setFont(PanelFont.PC_12_BOLD_ITALIC);
        informationLabel.setForeground(Color.WHITE);
        // The label width is held between 300 and 700. The holding panel is 700 wide (x 224 to
        // 924) and 22 high (y 501 to 523), matching the label height.
        informationLabel.setMaximumSize(new Dimension(700, 22));
        informationLabel.setMinimumSize(new Dimension(300, 22));

        // BoxLayout ignores the BorderLayout constraints. The glue on both sides is what centres
        // the label.
        panel.add(Box.createHorizontalGlue(), BorderLayout.WEST);
        panel.add(informationLabel, BorderLayout.CENTER);
        panel.add(Box.createHorizontalGlue(), BorderLayout.EAST);

        this.add(panel);
        springLayout.putConstraint(SpringLayout.NORTH, panel, 501, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.SOUTH, panel, 523, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, panel, 924, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, panel, 224, SpringLayout.WEST, this);

        openFileDialogButton = createOpenFileDialogButton();
        this.add(openFileDialogButton);


        externalDevicePathLabel = new JLabel();
        externalDevicePathLabel.setName(EXTERNAL_DEVICE_PATH_LABEL_NAME);
        springLayout.putConstraint(SpringLayout.SOUTH, externalDevicePathLabel, 582, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, externalDevicePathLabel, 567, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, externalDevicePathLabel, 1147, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, externalDevicePathLabel, 185, SpringLayout.WEST, this);
        this.add(externalDevicePathLabel);

        JScrollPane mediaScrollPane = createOnMediaTable();
        springLayout.putConstraint(SpringLayout.SOUTH, mediaScrollPane, 827, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, mediaScrollPane, 590, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, mediaScrollPane, 1075, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, mediaScrollPane, 110, SpringLayout.WEST, this);
        this.add(mediaScrollPane);

        // spaceMemoryLbl is laid out but not added to the panel
        SpaceLeftLabelPainter spaceMemoryLbl = new SpaceLeftLabelPainter();
        springLayout.putConstraint(SpringLayout.SOUTH, spaceMemoryLbl, 867, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, spaceMemoryLbl, 840, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, spaceMemoryLbl, 1030, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, spaceMemoryLbl, 180, SpringLayout.WEST, this);

        this.backedUpPresetsTitleLabel = new JLabel();
        this.backedUpPresetsTitleLabel.setName(BACKED_UP_PRESETS_TITLE_LABEL_NAME);
        this.backedUpPresetsTitleLabel.setFont(PanelFont.PC_12);
        this.backedUpPresetsTitleLabel.setText(BACKED_UP_PRESETS_LABEL_TEXT);
        springLayout.putConstraint(SpringLayout.SOUTH, backedUpPresetsTitleLabel, 552, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, backedUpPresetsTitleLabel, 537, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, backedUpPresetsTitleLabel, 900, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, backedUpPresetsTitleLabel, 455, SpringLayout.WEST, this);
        this.add(backedUpPresetsTitleLabel);

        pathLabel = new JLabel();
        pathLabel.setName(PATH_LABEL_NAME);
        pathLabel.setFont(PanelFont.PC_12);
        pathLabel.setText(LOCATION_LABEL_TEXT);
        this.add(pathLabel);
        // The folder button's top is tied to pathLabel's top (567), and it is 60 high, so it spans
        // y 567 to 627. No horizontal constraint is set, so SpringLayout's defaults decide its x
        // and width.
        springLayout.putConstraint(SpringLayout.SOUTH, openFileDialogButton, 60, SpringLayout.NORTH, pathLabel);
        springLayout.putConstraint(SpringLayout.NORTH, openFileDialogButton, 0, SpringLayout.NORTH, pathLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, pathLabel, 582, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, pathLabel, 567, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, pathLabel, 179, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, pathLabel, 110, SpringLayout.WEST, this);
    }

    /**
     * Creates and configures the backed up presets panel.
     * @return  JScrollPane of the backed up presets table
     */
    private JScrollPane createOnMediaTable() {
        backedUpPresetsTable = new AutoWidthTable();
        backedUpPresetsTable.createDefaultColumnsFromModel();
        backedUpPresetsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        backedUpPresetsTable.setDefaultRenderer(Object.class, new BackedUpPresetsRenderer());
        // JTable keeps a separate default renderer for Date, so Date columns need their own
        // registration. Registering Object alone would not cover them.
        backedUpPresetsTable.setDefaultRenderer(Date.class, new BackedUpPresetsRenderer());
        // The header UI comes from an overridable method and is applied only to the backed-up
        // table, not the folders table.
        backedUpPresetsTable.getTableHeader().setUI(getTableHeaderUI());
        // The header width is read before layout and is stretched by the scroll pane. Only the 50
        // px height has a lasting effect.
        backedUpPresetsTable.getTableHeader().setPreferredSize(new Dimension(backedUpPresetsTable.getTableHeader().getWidth(), 50));
        backedUpPresetsTable.getTableHeader().setReorderingAllowed(false);
        backedUpPresetsTable.setFillsViewportHeight(true);

        JScrollPane mediaScrollPane = new JScrollPane(backedUpPresetsTable);
        mediaScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        bigifyScrollBar(mediaScrollPane);
        mediaScrollPane.setViewportView(backedUpPresetsTable);

        return mediaScrollPane;
    }

    /**
     * Creates and configures the open file dialog button.
     * @return  JButton an instance of the open file dialog button
     */
    private JButton createOpenFileDialogButton() {
        JButton openFileDialogButton = new JButton();
        openFileDialogButton.setName(OPEN_FILE_DIALOG_BUTTON_NAME);
        openFileDialogButton.setText(OPEN_FILE_DIALOG_BUTTON_TEXT);
        openFileDialogButton.setIcon(OPEN_FILE_DIALOG_BUTTON_ICON);
        openFileDialogButton.setFont(PanelFont.PC_12);
        openFileDialogButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        openFileDialogButton.addActionListener(new ActionListenerAdapter());
        return openFileDialogButton;
    }

    /**
     * Creates and configures the backup button.
     * @return  JButton an instance of the backup button
     */
    private JButton createBackupButton() {
        JButton backupButton = new JButton();
        backupButton.setName(BACKUP_BUTTON_NAME);
        // The button starts disabled and is enabled only by checkBackupButton after a controller
        // event.
        backupButton.setEnabled(false);
        backupButton.setText(BACKUP_BUTTON_TEXT);
        backupButton.setIcon(BACKUP_BUTTON_ICON);
        backupButton.setFont(PanelFont.PC_12);
        // The text is placed above the downward arrow. Restore uses the opposite arrangement.
        backupButton.setVerticalTextPosition(SwingConstants.TOP);
        backupButton.setHorizontalTextPosition(SwingConstants.CENTER);
        backupButton.addActionListener(new ActionListenerAdapter());
        return backupButton;
    }

    /**
     * Creates and configures the restore button.
     * @return  JButton an instance of the restore button
     */
    private JButton createRestoreButton() {
        JButton restoreButton = new JButton();
        restoreButton.setName(RESTORE_BUTTON_NAME);
        // The button starts disabled and is enabled only by checkRestoreButton after a controller
        // event.
        restoreButton.setEnabled(false);
        restoreButton.setText(RESTORE_BUTTON_TEXT);
        restoreButton.setIcon(RESTORE_BUTTON_ICON);
        restoreButton.setFont(PanelFont.PC_12);
        restoreButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        restoreButton.setHorizontalTextPosition(SwingConstants.CENTER);
        restoreButton.addActionListener(new ActionListenerAdapter());
        return restoreButton;
    }

    /**
     * Creates the memory used indicator panel.
     * @return  JPanel containing the memory used indicator
     */
    private JPanel createMemIndicator() {
        memFreeIndicator = new MemoryUsedIndicator();
        JPanel memIndicatorPanel = new JPanel(new GridBagLayout());
        memIndicatorPanel.add(memFreeIndicator,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        return memIndicatorPanel;
    }

    /**
     * Creates and configures the presets folders table.
     * @return  JScrollPane of the presets folders table
     */
    private JScrollPane createFoldersPresetsTable() {
        foldersPresetsTable = new AutoWidthTable();
        foldersPresetsTable.setFillsViewportHeight(true);
        foldersPresetsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Same header sizing as the backed-up table: only the 50 px height matters.
        foldersPresetsTable.getTableHeader().setPreferredSize(new Dimension(foldersPresetsTable.getTableHeader().getWidth(), 50));
        foldersPresetsTable.getTableHeader().setReorderingAllowed(false);
        foldersPresetsTable.setDefaultRenderer(Object.class, new PresetsRenderer());
        // As in the backed-up table, Date columns need their own registration to use this
        // renderer.
        foldersPresetsTable.setDefaultRenderer(Date.class, new PresetsRenderer());
        JScrollPane scrollPane = new JScrollPane(foldersPresetsTable);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        bigifyScrollBar(scrollPane);
        return scrollPane;
    }

    /**
     * Activates the presets panel.
     */
    public void activate() {
        // setController must have been called first, since the controller field is null until
        // then.
        controller.activate();
        WelveviaGlassPaneModel.getInstance().addCallingThreadListener(this);

        // The root must be a JFrame. Call activate only after this panel sits inside a JFrame, or
        // the cast fails.
        JFrame rootFrame = (JFrame) SwingUtilities.getRoot(this);
        parentFrameHolder.setMainFrame(rootFrame);
        // The progress panel is prepared with 0 and 100 before any UPDATE_PROGRESS event reports
        // progress.
        parentFrameHolder.setProgressPanel(0, 100);

        memFreeIndicator.activate();
    }

    /**
     * Cleanup the presets panel.
     */
    public void cleanup() {
        // Undoes activate: the controller, the memory indicator and the glass pane listener
        // registered there.
        controller.cleanup();
        memFreeIndicator.cleanup();
        WelveviaGlassPaneModel.getInstance().removeListener(this);
    }

    /**
     * Gets the folders presets table.
     * @return  AutoWidthTable of the folders presets
     */
    @Override
    public AutoWidthTable getFoldersPresetsTable() {
        return foldersPresetsTable;
    }

    /**
     * Gets the backed up presets table.
     * @return  AutoWidthTable of the backed up presets
     */
    @Override
    public AutoWidthTable getBackedUpPresetsTable() {
        return backedUpPresetsTable;
    }

    /**
     * This is the main communication mechanism between the view and the
     * controller. When an event type is generated in the controller,
     * this is received as eventType. The source is the controller and the
     * closure is any additional information we might need to modify any
     * of the GUI elements in the view.
     * @param eventType an {@link EventType} generated by the controller
     * @param closure an {@link com.welvevia.consolepc.presets.PresetsPanelViewState} or a message with additional information
     * @param source the source of this event, the controller
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType == PresetsPanelControllerInterface.TOGGLE_PRESETS_SCREEN_STATE) {
            controllerViewState = (PresetsPanelViewState) closure;
            setPresetsScreenState(controllerViewState);

        } else if (eventType == PresetsPanelController.UPDATE_EXTERNAL_DEVICE_PATH_LABEL) {
            controllerViewState = (PresetsPanelViewState) closure;
            externalDevicePathLabel.setText(controllerViewState.getExternalDevicePath());

        } else if (eventType == PresetsPanelController.RESTORE_BUTTON_UPDATE) {
            // Only the state is stored. The restore button itself is updated by checkUIElements at
            // the end of this method.
            controllerViewState = (PresetsPanelViewState) closure;

        } else if (eventType == PresetsPanelController.BACKUP_BUTTON_UPDATE) {
            // Only the state is stored. The backup button is updated by checkUIElements at the end
            // of this method.
            controllerViewState = (PresetsPanelViewState) closure;


        } else if (eventType == PresetsPanelController.UPDATE_PROGRESS) {
            controllerViewState = (PresetsPanelViewState) closure;
            parentFrameHolder.updateProgess(controllerViewState.getProgress(), controllerViewState.getProgressMessage());

        } else if (eventType == PresetsPanelController.SHOW_GLASS_BACKING_UP) {
            parentFrameHolder.showGlass(BACKING_UP_MESSAGE, true);

        } else if (eventType == PresetsPanelController.SHOW_RESTORING) {
            parentFrameHolder.showGlass(RESTORING_MESSAGE, true, true, true, false);

        } else if (eventType == PresetsPanelController.REMOVE_GLASS) {
            parentFrameHolder.removeGlass();

        } else if (eventType == PresetsPanelController.SHOW_GLASS) {
            // For SHOW_GLASS the closure must be a String, not a view state; any other type fails
            // the cast.
            String message = (String) closure;
            parentFrameHolder.showGlass(message, true, true, false, true);

        } else if (eventType == PresetsPanelController.SHOW_ERROR_MESSAGE_DIALOG) {
            // For SHOW_ERROR_MESSAGE_DIALOG the closure must be a String, not a view state. The
            // dialog is modal, so checkUIElements runs only after it closes.
            String message = (String) closure;
            JOptionPane.showMessageDialog(this, message, ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
        }
        // Runs after every event, including the glass and error events that carry no view state.
        // Button states are therefore recomputed each time from the last stored
        // controllerViewState.
        checkUIElements();
    }

    /**
     * Checks whether the restore and backup buttons enable status.
     */
    private void checkUIElements() {
        checkBackupButton();
        checkRestoreButton();
    }

    /**
     * Verifies the backup button enable status and check the information panel.
     */
    private void checkBackupButton() {
        // Backup is enabled only while presets (not folders) are shown, at least one row of the
        // folders table is selected, and the controller allows it. This reads actualViewAction and
        // controllerViewState, which are first set by TOGGLE_PRESETS_SCREEN_STATE, so that event
        // has to arrive before any other.
        boolean isBackupButtonEnable = actualViewAction.equals(ViewAction.ViewPresets) && !foldersPresetsTable.getSelectionModel().isSelectionEmpty() && controllerViewState.isBackupButtonAllowed();
        backupButton.setEnabled(isBackupButtonEnable);
        checkInformationPanel();
    }

    /**
     * Verifies the restore button enable status and check the information panel.
     */
    private void checkRestoreButton() {
        // Unlike backup, restore does not read the table selection here. It relies on the
        // controller's isValidPresetsSelected flag, so the selection of the backed-up table only
        // counts through the controller.
        boolean isRestoreButtonEnable = actualViewAction.equals(ViewAction.ViewPresets) && controllerViewState.isValidPresetsSelected() && controllerViewState.isRestoreButtonAllowed();
        restoreButton.setEnabled(isRestoreButtonEnable);
        checkInformationPanel();
    }

    /**
     * Verifies the information label visibly status.
     */
    private void checkInformationPanel() {
        // The label's enabled flag is set by setStateBackedUpPresetsSection and is true only while
        // presets are viewed. Here it acts as the "section active" flag.
        boolean isInformationLabelEnabled = informationLabel.isEnabled();
        boolean isAnySelectionInViewPresetsMode = actualViewAction.equals(ViewAction.ViewPresets) && (!foldersPresetsTable.getSelectionModel().isSelectionEmpty() || !backedUpPresetsTable.getSelectionModel().isSelectionEmpty());
        boolean isRestoreBackupNotAllowed = !controllerViewState.isRestoreButtonAllowed() || !controllerViewState.isBackupButtonAllowed();

        // The warning shows only when the section is active, something is selected in either
        // table, and at least one of restore or backup is disallowed. For example, a selection
        // with backup allowed and restore refused shows it.
        boolean isVisible = isInformationLabelEnabled && isAnySelectionInViewPresetsMode && isRestoreBackupNotAllowed;
        informationLabel.setVisible(isVisible);
    }

    /**
     * Determines whether folder and preset data to view.
     * When folders are viewed the backed up presets section is disabled
     * and the back button is hidden. When presets are viewed the
     * backed up presets section is enabled and the back button is shown.
     * @param state an {@link PresetsPanelViewState} with the presets panel data
     */
    private void setPresetsScreenState(PresetsPanelViewState state) {
        controllerViewState = state;
        actualViewAction = state.getActualFolderAction();
        navigationBar.setTitle(state.getNavigationBarTitle());
        // Only the two ViewAction values shown are handled. Any other value changes the title but
        // leaves the back button and the backed-up section as they were.
        if (actualViewAction.equals(ViewAction.ViewFolders)) {
            navigationBar.hideBackButton();
            deactivateBackedUpPresetsSection();
        } else if (actualViewAction.equals(ViewAction.ViewPresets)) {
            navigationBar.showBackButton();
            activateBackedUpPresetsSection();
        }
    }

    /**
     * Sets up the state to disabled for all backed up presets components.
     */
    private void deactivateBackedUpPresetsSection() {
        setStateBackedUpPresetsSection(false);
    }

    /**
     * Sets up the state to enabled for all backed up presets components.
     */
    private void activateBackedUpPresetsSection() {
        setStateBackedUpPresetsSection(true);
    }

    /**
     * Sets up the state to parametrically enabled for all backed up presets components.
     * @param enabled the enable status
     */
    private void setStateBackedUpPresetsSection(boolean enabled) {
        // All backed-up components share one enabled state. The information label's flag is later
        // read by checkInformationPanel.
        backedUpPresetsTable.setEnabled(enabled);
        openFileDialogButton.setEnabled(enabled);
        pathLabel.setEnabled(enabled);
        externalDevicePathLabel.setEnabled(enabled);
        backedUpPresetsTitleLabel.setEnabled(enabled);
        informationLabel.setEnabled(enabled);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void setController(PresetsPanelControllerInterface controller) {
        this.controller = controller;
    }


    /**
     * <p>Overview:The detail class implements the ActionListener
     * interface. In this class there is only an actionPerformed method.
     * Here we take the source of the action and pass the matching
     * action on to the controller.</p>
     */
    private class ActionListenerAdapter implements ActionListener {

        /**
         * Invoked when an action occurs.
         * @param e the event which caused the action to take place.
         */
        @Override
        public void actionPerformed(ActionEvent e) {

            // Each button has its own adapter instance, but dispatch goes by source identity, so
            // one adapter would serve all three.
            if (e.getSource() == restoreButton) {
                controller.restoreAction();

            } else if (e.getSource() == backupButton) {
                controller.backupAction();

            } else if (e.getSource() == openFileDialogButton) {
                controller.selectBackupLocationAction();
            }
        }
    }

    /**
     * <p>Overview: The detail class implements the {@link
     * com.welvevia.consolepc.presets.view.navigationBar.NavigationBarInterface.NavigationBarListener} interface
     * In this class there is only an backButtonPressed method,
     * which passes the back action on to the controller.</p>
     *
     * @see AbstractNavigationBar
     * @see NavigationBarInterface
     */
    private class NavigationBarListenerAdapter implements NavigationBarInterface.NavigationBarListener {

        /**
         * When the Back Action is generated, this is invoked to propagate
         * it to the controller.
         */
        @Override
        public void backButtonPressed() {
            controller.backButtonAction();
        }
    }

    /**
     * Enlarges the scroll bars of the given scroll pane.
     * @param scrollPane the scroll pane which will be modified
     */
    protected void bigifyScrollBar(JScrollPane scrollPane) {
        guiUtils.bigifyScrollBar(scrollPane);
    }

    /**
     * Set parent frame holder (progress bars etc)
     * @param parentFrameHolder The parent frame holder.
     */
    public void setParentFrameHolder(ParentFrameHolder parentFrameHolder) {
        this.parentFrameHolder = parentFrameHolder;
    }

    /**
     * To be overriden with null in case there should be no table header ui
     * @return The table header ui.
     */
    protected TableHeaderUI getTableHeaderUI() {
        return new WelveviaSubstanceTableHeaderUI();
    }
}
