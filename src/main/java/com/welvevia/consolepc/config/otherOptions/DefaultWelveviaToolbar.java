/*
 * Builds a Swing toolbar panel that shows the active and the edited option file names and offers
 * Open Active, Open, Save, Save As, Delete, Rename and Load to Desk buttons over an
 * OtherOptionFileSelectorPanelModel. Button listeners call do* methods, which either act on the
 * model at once or record a RequestStatus and ask the model for the file list. That list is
 * handled in eventGenerated when an ALL_OPTIONS_UPDATE event arrives, and the recorded request
 * picks the open, save-as or rename dialog. Other model events refresh the two name labels, report
 * errors and clear the attention state. The Load to Desk button's attention image follows a set of
 * AttentionSource values, and the activateAfterSaveAs flag chains a Save As into a later load.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.consolepc.config.NotificationAware;
import com.welvevia.consolepc.config.PanelDetailPanel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.gui.exceptions.OtherOptionValidationFailureException;
import com.welvevia.panel.gui.options.OtherOption;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.StringUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.swing.ModalDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Registered with the model as an event listener by activate(), so eventGenerated is where every
 * model notification enters this class.
 */
public class DefaultWelveviaToolbar extends JPanel implements CEventListener {

    /**
     * Kinds of pending change that light the Load to Desk attention image; in this class NONE is
     * only passed with false, to clear every source at once.
     */
    public enum AttentionSource {
        METER, PANEL, SURFACE_NAME_1, SURFACE_NAME_2, CUT_BUTTON, SURFACE_1_FADER_COUNT, SURFACE_2_FADER_COUNT, NONE
    }

    /**
     * Folder prefixed to every image name by createButtonImage.
     */
    final static String IMAGES_PATH = "images/sidecar/";
    final static Color ENABLED_TEXT_COLOUR = Color.WHITE;
    final static Color DISABLED_TEXT_COLOUR = new Color(130, 130, 130);
    final static Font TOOLBAR_BUTTON_TEXT_FONT = new Font("Arial", Font.BOLD, 12);
    final static Font TOOLBAR_FIELD_LABEL_FONT = new Font("Arial", Font.BOLD, 12);
    final static Font TOOLBAR_VALUE_LABEL_FONT = new Font("Arial", Font.PLAIN, 12);
    final static Color PRIMARY_COLOUR = new Color(0xFFFFFF);
    final static Color SHADOW_COLOUR = new Color(0x000000);

    /**
     * Records which button asked for the file list, so the later ALL_OPTIONS_UPDATE event knows
     * which dialog to show; NONE makes that event show no dialog.
     */
    private enum RequestStatus {
        NONE, OPEN, SAVE_AS, RENAME
    }

    /**
     * Declaration order fixes the dialog button order: showSaveQuestion maps the chosen index
     * straight back through values(), so reordering the constants reorders the buttons and their
     * meaning together.
     */
    private enum SaveResponse {
        CANCEL("Cancel"), SAVE_AS("Save As"), OVERWRITE("Overwrite");

        final String pretty;

        SaveResponse(String s) {
            pretty = s;
        }
    }

    /**
     * Name of the active file; it is barred as a Save As or Rename target, and Load to Desk
     * refuses to act when it is the file being edited.
     */
    private static final String ACTIVE_RESERVED_FILENAME = "SurfaceLayout";

    /**
     * Placeholder label texts; they differ so that the active-versus-edited equality checks in
     * save, delete and rename do not fire before real names are shown.
     */
    private static final String INIT_ACTIVE_NAME = "Active Name";
    private static final String INIT_EDITING_NAME = "Editing Name";
    private static final int GAP_BETWEEN_BUTTONS = 5;
    private static final int GAP_TO_LTD_BUTTON = 20;
    /**
     * Error messages longer than this many characters are passed to StringUtils.centreBreak before
     * display in optionsError.
     */
    private static final int LONG_STRING_SPLIT_POINT = 120;
    
    static Icon FILEBAR_LTD_IMAGE;
    static Icon FILEBAR_LTD_PRESSED_IMAGE;
    static Icon FILEBAR_LTD_ROLLOVER_IMAGE;
    static Icon FILEBAR_LTD_ATTENTION_IMAGE;
    static Icon FILEBAR_LTD_ATTENTION_PRESSED_IMAGE;
    static Icon FILEBAR_LTD_ATTENTION_ROLLOVER_IMAGE;

    private static Icon FILEBAR_IMAGE;
    private static Icon FILEBAR_PRESSED_IMAGE;
    private static Icon FILEBAR_ROLLOVER_IMAGE;
    private static Icon FILEBAR_SELECTED_IMAGE;
    private static Icon FILEBAR_SELECTED_PRESSED_IMAGE;
    private static Icon FILEBAR_SELECTED_ROLLOVER_IMAGE;

    static {
        // Runs when the class initialises, before any constructor, so getButton and
        // getLoadToDeskButton find the icons already loaded.
        setUpButtonImages();
    }

    /**
     * These three are assigned by setUpButtonImages from the static block above; because they
     * carry no initializer, their later textual position does not reset them, and adding one such
     * as = null would wipe the loaded icons.
     */
    private static Icon FILEBAR_LTD_SELECTED_IMAGE;
    private static Icon FILEBAR_LTD_SELECTED_DOWN_IMAGE;
    private static Icon FILEBAR_LTD_SELECTED_OVER_IMAGE;
    /**
     * AttentionSource values with outstanding changes; the Load to Desk attention image stays on
     * while this set is non-empty, see setAttentionState.
     */
    private final Set<AttentionSource> dirtyComponents = new HashSet<AttentionSource>();

    private final OtherOptionFileSelectorPanelModel model;

    /**
     * Passed to OpenOptionFileDialog to show or hide its Load button; changed through
     * setOpenDialogLoadButtonVisible.
     */
    private boolean isLoadButtonVisible = true;
    /**
     * Word inserted into the user messages; set only for SURFACE_LAYOUT and USER_SECTIONS_SETUP.
     */
    private String optionTypeName;
    /**
     * Set when Load to Desk chose Save As; after a successful save, eventGenerated sees it still
     * true and reruns doLoadToDesk, which then skips the question and overwrites.
     */
    private boolean activateAfterSaveAs = false;
    /**
     * The texts of these two labels double as state: they are compared to tell whether the edited
     * file is the active one.
     */
    private JButton activeField;
    private JButton editingField;
    private NotificationAware notify;
    /**
     * Last file-list request, read when ALL_OPTIONS_UPDATE arrives to choose the dialog.
     */
    private RequestStatus currentRequest = RequestStatus.NONE;
    /**
     * Reused across Save As requests; its file list is refreshed each time in saveAsUpdate.
     */
    private SaveASOptionFileDialog saveASOptionFileDialog;
    private ToolbarButton openActive;
    private ToolbarButton open;
    private ToolbarButton save;
    private ToolbarButton saveAs;
    private ToolbarButton delete;
    private ToolbarButton rename;
    private LoadToDeskToolbarButton loadToDesk;
    private String[] prettySaveResponses;
    /**
     * Groups all seven buttons so at most one shows as selected; actions clear the selection when
     * they finish.
     */
    private ButtonGroup buttonGroup;
    private OtherOption otherOption;

    /**
     * Order matters: createToolbar builds the buttons that updateButtonAvailability and
     * addToButtonGroup then use, and activate registers this toolbar with the model only after
     * every field is set.
     */
    public DefaultWelveviaToolbar(int height, OtherOption otherOption, NotificationAware notify, ToolbarButtonsAware tbAware) {
        super(new BorderLayout());

        this.otherOption = otherOption;

        model = new OtherOptionFileSelectorPanelModel(otherOption);
        this.notify = notify;

        saveASOptionFileDialog = new SaveASOptionFileDialog();
        // Keeps Save As from choosing the reserved active file name.
        saveASOptionFileDialog.addProhibitedFilename(ACTIVE_RESERVED_FILENAME);


        createToolbar(height);
        updateButtonAvailability(tbAware);

        OtherOptionType type = otherOption.getOtherOptionType();
        buttonGroup = new ButtonGroup();
        addToButtonGroup();


        switch (type) {
            case SURFACE_LAYOUT:
                optionTypeName = "configuration";
                break;
            case USER_SECTIONS_SETUP:
                optionTypeName = "split";
                break;
            default:
                break;
        }

        // Button texts in SaveResponse order, {"Cancel", "Save As", "Overwrite"}, so a dialog
        // index of 1 maps back to SAVE_AS.
        prettySaveResponses = new String[SaveResponse.values().length];
        for (int i = 0; i < SaveResponse.values().length; i++) {
            prettySaveResponses[i] = SaveResponse.values()[i].pretty;
        }

        // Registers this toolbar with the model and requests the current file path and the active
        // options.
        activate();
    }

    /**
     * Loads all fifteen images once; called only from the static initializer.
     */
    private static void setUpButtonImages() {
        FILEBAR_IMAGE = createButtonImage("FileBar_Button.png");
        FILEBAR_PRESSED_IMAGE = createButtonImage("FileBar_ButtonDown.png");
        FILEBAR_ROLLOVER_IMAGE = createButtonImage("FileBar_ButtonOver.png");
        FILEBAR_SELECTED_IMAGE = createButtonImage("FileBar_ButtonSelected.png");
        FILEBAR_SELECTED_PRESSED_IMAGE = createButtonImage("FileBar_ButtonSelectedDown.png");
        FILEBAR_SELECTED_ROLLOVER_IMAGE = createButtonImage("FileBar_ButtonSelectedOver.png");
        FILEBAR_LTD_IMAGE = createButtonImage("FileBar_LTDButton.png");
        FILEBAR_LTD_PRESSED_IMAGE = createButtonImage("FileBar_LTDButtonDown.png");
        FILEBAR_LTD_ROLLOVER_IMAGE = createButtonImage("FileBar_LTDButtonOver.png");
        FILEBAR_LTD_SELECTED_IMAGE = createButtonImage("FileBar_LTDButtonSelected.png");
        FILEBAR_LTD_SELECTED_DOWN_IMAGE = createButtonImage("FileBar_LTDButtonSelectedDown.png");
        FILEBAR_LTD_SELECTED_OVER_IMAGE = createButtonImage("FileBar_LTDButtonSelectedOver.png");
        FILEBAR_LTD_ATTENTION_IMAGE = createButtonImage("FileBar_LTDButtonAttention.png");
        FILEBAR_LTD_ATTENTION_PRESSED_IMAGE = createButtonImage("FileBar_LTDButtonAttentionDown.png");
        FILEBAR_LTD_ATTENTION_ROLLOVER_IMAGE = createButtonImage("FileBar_LTDButtonAttentionOver.png");
    }

    /**
     * Resolves the name under IMAGES_PATH and wraps the image from ImageMgr in an ImageIcon.
     */
    private static Icon createButtonImage(String imageName) {
        return new ImageIcon(ImageMgr.getBufferedImage(IMAGES_PATH + imageName));
    }

    /**
     * Puts the name labels at the west and the buttons at the east of one grid row; equal weightx
     * of 1.0 splits spare width between the two cells so they hold to opposite edges.
     */
    private void createToolbar(int height) {
        ToolbarUtilityPanel toolbar = new ToolbarUtilityPanel(height, new GridBagLayout());
        toolbar.add(setUpFieldsPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
        toolbar.add(setUpButtonsPanel(), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
        add(toolbar, BorderLayout.CENTER);
    }

    /**
     * Two rows of label and value: row 0 for the active name, row 1 five pixels lower for the
     * edited one. One constraints object is changed between adds, which works because
     * GridBagLayout copies the constraints when a component is added.
     */
    private JPanel setUpFieldsPanel() {
        JPanel fieldsPanel = new JPanel(new GridBagLayout());
        fieldsPanel.setOpaque(false);

        JButton label1 = new ToolbarFieldLabel("Active Configuration : ");

        GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        fieldsPanel.add(label1, gbc);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx++;
        activeField = new ToolbarValueLabel(DefaultWelveviaToolbar.INIT_ACTIVE_NAME);
        fieldsPanel.add(activeField, gbc);

        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridy++;
        gbc.gridx = 0;
        gbc.insets.top = 5;

        JButton label2 = new ToolbarFieldLabel("Configuration being Viewed/Edited : ");

        fieldsPanel.add(label2, gbc);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx++;
        editingField = new ToolbarValueLabel(DefaultWelveviaToolbar.INIT_EDITING_NAME);
        fieldsPanel.add(editingField, gbc);
        return fieldsPanel;
    }

    /**
     * Builds the buttons left to right in columns 0 to 6, each 5 px from the previous one except
     * Load to Desk at 20 px. Each listener first checks isAvailable, so a button made unavailable
     * still receives clicks but does nothing.
     */
    private JPanel setUpButtonsPanel() {
        JPanel buttonsPanel = new JPanel(new GridBagLayout());
        int gridx = 0;
        buttonsPanel.setOpaque(false);

        openActive = getButton("Open Active", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (openActive.isAvailable()) {
                    doOpenActive();
                }
            }
        });
        // Post-increment places this button in the current column, then advances to the next.
        buttonsPanel.add(openActive, getConstraints(gridx++, GAP_BETWEEN_BUTTONS));

        open = getButton("Open", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (open.isAvailable()) {
                    doOpen();
                }
            }
        });
        buttonsPanel.add(open, getConstraints(gridx++, GAP_BETWEEN_BUTTONS));

        save = getButton("Save", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (save.isAvailable()) {
                    doSave();
                }
            }
        });
        buttonsPanel.add(save, getConstraints(gridx++, GAP_BETWEEN_BUTTONS));

        saveAs = getButton("Save As...", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (saveAs.isAvailable()) {
                    doSaveAs();
                }
            }
        });
        buttonsPanel.add(saveAs, getConstraints(gridx++, GAP_BETWEEN_BUTTONS));

        delete = getButton("Delete", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (delete.isAvailable()) {
                    doDelete();
                }
            }
        });
        buttonsPanel.add(delete, getConstraints(gridx++, GAP_BETWEEN_BUTTONS));

        rename = getButton("Rename", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (rename.isAvailable()) {
                    doRename();
                }
            }
        });
        buttonsPanel.add(rename, getConstraints(gridx++, GAP_BETWEEN_BUTTONS));

        loadToDesk = getLoadToDeskButton(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (loadToDesk.isAvailable()) {
                    doLoadToDesk();
                }
            }
        });
        // gridx is used without incrementing because this is the last column.
        buttonsPanel.add(loadToDesk, getConstraints(gridx, GAP_TO_LTD_BUTTON));
        return buttonsPanel;
    }

    private GridBagConstraints getConstraints(int gridx, int leftInset) {
        return new GridBagConstraints(gridx, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, leftInset, 0, 0), 0, 0);
    }

    private void addToButtonGroup() { // adds the buttons to the ButtonGroup
        buttonGroup.add(openActive);
        buttonGroup.add(open);
        buttonGroup.add(save);
        buttonGroup.add(saveAs);
        buttonGroup.add(delete);
        buttonGroup.add(rename);
        buttonGroup.add(loadToDesk);

    }

    /**
     * Deselects whichever button the click selected; called when an action ends, including after
     * refused or cancelled dialogs.
     */
    private void clearButtonSelection() {
        buttonGroup.clearSelection();
    }

    /**
     * Example: raising METER then PANEL gives {METER, PANEL}; clearing PANEL leaves METER, so the
     * image stays on; clearing METER empties the set and turns it off. Passing NONE with false
     * clears every source at once.
     */
    public void setAttentionState(boolean attentionState, AttentionSource source) {
        if (attentionState) {
            dirtyComponents.add(source);
            loadToDesk.setAttentionState(true);
        } else {
            if (source == AttentionSource.NONE) {
                dirtyComponents.clear();
                loadToDesk.setAttentionState(false);
            } else {
                dirtyComponents.remove(source);
                if (dirtyComponents.size() == 0) {
                    loadToDesk.setAttentionState(false);
                }
            }
        }
    }

    /**
     * Reads the flag from the button itself, not from dirtyComponents.
     */
    private boolean getAttentionState() {
        return loadToDesk.isAttentionState();
    }

    /**
     * Acts on the model at once, so the selection is cleared in finally; an IOException is only
     * logged at debug level.
     */
    private void doOpenActive() {
        try {
            model.openActiveOptions();
        } catch (IOException ex) {
            if (WelveviaLogger.getLogger(LoggingCategory.OPTIONS).isDebugEnabled()) {
                WelveviaLogger.getLogger(LoggingCategory.OPTIONS).debug("Open Active " + ex);
            }
        } finally {
            clearButtonSelection();
        }
    }

    /**
     * Only requests the file list; the button stays selected until optionsFileListUpdate handles
     * the ALL_OPTIONS_UPDATE event and clears it.
     */
    private void doOpen() {
        try {
            currentRequest = RequestStatus.OPEN;
            model.requestFilePathList();
        } catch (IOException ex) {
            if (WelveviaLogger.getLogger(LoggingCategory.OPTIONS).isDebugEnabled()) {
                WelveviaLogger.getLogger(LoggingCategory.OPTIONS).debug("Open Option " + ex);
            }
        }
    }

    /**
     * Refuses when the label texts match, meaning the active file is being edited; otherwise asks
     * showSaveQuestion and either redirects to Save As, writes over the edited file when a path
     * exists, or does nothing on Cancel.
     */
    private void doSave() {
        try {
            if (activeField.getText().equals(editingField.getText())) {
                JOptionPane.showMessageDialog(null, "Can't save to the currently active " + optionTypeName + " \n"
                        + "Please use Save As to save to an alternative filename,\n"
                        + "or load to desk to apply changes to the active " + optionTypeName + ".");
                return;
            }

            SaveResponse saveResponse = showSaveQuestion();

            if (saveResponse == SaveResponse.SAVE_AS) {
                doSaveAs();
            } else if (saveResponse == SaveResponse.OVERWRITE) {
                if (model.getFileBeingEditedPath() != null) {
                    model.saveOptions();
                }
                // Runs after an Overwrite answer even when there is no edited path, so the
                // attention image goes off in both cases.
                setAttentionState(false, AttentionSource.NONE);
            }
        } catch (Exception e) {
            WelveviaLogger.getLogger(LoggingCategory.OPTIONS).error("Save Option error", e);
        } finally {
            clearButtonSelection();
        }
    }

    /**
     * Works like doOpen but is tagged SAVE_AS, so the incoming list opens the dialog in
     * saveAsUpdate; it is also reached from doSave and doLoadToDesk.
     */
    private void doSaveAs() {
        try {
            currentRequest = RequestStatus.SAVE_AS;
            model.requestFilePathList();
        } catch (IOException ex) {
            if (WelveviaLogger.getLogger(LoggingCategory.OPTIONS).isDebugEnabled()) {
                WelveviaLogger.getLogger(LoggingCategory.OPTIONS).debug("Open Option " + ex);
            }
        }
    }

    private void doDelete() {
        try {
            deleteAction();
        } catch (IOException ex) {
            if (WelveviaLogger.getLogger(LoggingCategory.OPTIONS).isDebugEnabled()) {
                WelveviaLogger.getLogger(LoggingCategory.OPTIONS).debug("Delete Option " + ex);
            }
        } finally {
            clearButtonSelection();
        }
    }

    /**
     * Compares label texts to block deleting the active file. On Yes it opens the active options,
     * deletes the edited file by name, reruns activate to request fresh names and clears all
     * attention sources; No or a closed dialog does nothing.
     */
    private void deleteAction() throws IOException {
        String activeName = activeField.getText();
        String editingName = editingField.getText();

        if (activeName.equals(editingName)) {
            JOptionPane.showMessageDialog(null, "Can't delete the currently active " + optionTypeName + " \n"
                    + "Please open the " + optionTypeName + " you want to delete");
        } else {
            int result = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete " + editingName, "Delete", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

            if (result == JOptionPane.YES_OPTION) {
                model.openActiveOptions();
                model.deleteFile(editingName);
                activate();
                setAttentionState(false, AttentionSource.NONE);
            }
        }
    }

    /**
     * Used by the constructor and after a delete; the listener is added and the model activated
     * before the two requests are sent.
     */
    private void activate() {
        model.addEDTListener(this);
        model.activate();

        try {
            model.requestCurrentFilePath();
            model.openActiveOptions();
        } catch (IOException e) {
            if (WelveviaLogger.getLogger(LoggingCategory.OPTIONS).isDebugEnabled()) {
                WelveviaLogger.getLogger(LoggingCategory.OPTIONS).debug("Request Current File Path " + e);
            }
        }
    }

    /**
     * Same active-file check as delete; on refusal the selection is cleared here, while after
     * renameAction it is left to renameUpdate.
     */
    private void doRename() {
        String activeName = activeField.getText();
        String editingName = editingField.getText();

        if (activeName.equals(editingName)) {
            JOptionPane.showMessageDialog(null, "Can't rename the currently active " + optionTypeName + " \n"
                    + "Please open the " + optionTypeName + " you want to rename");
            clearButtonSelection();

        } else {
            renameAction();
        }
    }

    /**
     * Tags the request RENAME so the next file list goes to renameUpdate; a failure is logged at
     * debug level.
     */
    private void renameAction() {
        try {
            currentRequest = RequestStatus.RENAME;
            model.requestFilePathList();
        } catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.OPTIONS).debug("Rename Option error", e);
        }
    }


    /**
     * Asks only when otherOption reports changes; otherwise returns OVERWRITE without a dialog.
     * Example: picking the third button returns index 2, which maps through values() to OVERWRITE.
     */
    private SaveResponse showSaveQuestion() {
        // CHECK OPTION FOR CHANGES
        if (otherOption.hasChanged()) {
            // IF YES THEN CHECK WITH USER
            int index = JOptionPane.showOptionDialog(null,
                    "You are about to overwrite an existing file that may be used by others.\nIf in doubt select 'Save As'.",
                    "Save",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,
                    //custom text options (e.g. save as)
                    prettySaveResponses,
                    prettySaveResponses[0]);

            // showOptionDialog returns -1 when closed without a choice; the guard maps that to
            // CANCEL instead of indexing values().
            return index < 0 ? SaveResponse.CANCEL : SaveResponse.values()[index];
        } else {
            //return no changes so just save
            return SaveResponse.OVERWRITE;
        }
    }

    /**
     * Runs twice when the user picks Save As: the first pass sets activateAfterSaveAs and requests
     * the list; after saveAsUpdate succeeds, eventGenerated calls this again, the flag forces
     * OVERWRITE without asking and is reset before saving and loading. Cancel only clears the
     * selection.
     */
    private void doLoadToDesk() {
        try {
            // The file name, not the full path, is what gets checked against the reserved active
            // name below.
            String fileBeingEdited = model.getFileNameFromPath(model.getFileBeingEditedPath());
            SaveResponse saveResponse = activateAfterSaveAs ? SaveResponse.OVERWRITE : showSaveQuestion();

            if (saveResponse == SaveResponse.SAVE_AS) {
                activateAfterSaveAs = true;
                doSaveAs();
                //once save has been done then we will go ahead and activate it
            } else if (saveResponse == SaveResponse.OVERWRITE) {
                activateAfterSaveAs = false;
                // A null name or the reserved active file name is refused with an error message
                // instead of being saved and loaded.
                if (fileBeingEdited != null && !fileBeingEdited.equals(ACTIVE_RESERVED_FILENAME)) {
                    model.saveOptionsAndLoadToDesk();

                    // Clears attention only when the button shows it; clearing with NONE empties
                    // every source.
                    if (getAttentionState()) {
                        setAttentionState(false, AttentionSource.NONE);
                    }
                } else {
                    JOptionPane.showMessageDialog(null,
                            "<HTML>Active File Load Attempted: <BR> The active surface layout cannot be loaded to desk, restart MCS to make this file active</HTML>",
                            "Options Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        } catch (Exception e) {
            WelveviaLogger.getLogger(LoggingCategory.OPTIONS).error("Save Options Load To Desk error", e);
        } finally {
            clearButtonSelection();
        }
    }

    /**
     * setMultiClickThreshhold(1000) makes the button ignore presses within 1000 ms of the previous
     * one, which limits double-triggered actions; the Load to Desk button is built without this
     * threshold.
     */
    private ToolbarButton getButton(String buttonLabel, ActionListener listener) {
        final ToolbarButton button = new ToolbarButton(buttonLabel, FILEBAR_IMAGE, FILEBAR_ROLLOVER_IMAGE, FILEBAR_PRESSED_IMAGE, FILEBAR_SELECTED_IMAGE, FILEBAR_SELECTED_ROLLOVER_IMAGE, FILEBAR_SELECTED_PRESSED_IMAGE);

        button.setMultiClickThreshhold(1000);
        button.addActionListener(listener);

        return button;
    }

    private LoadToDeskToolbarButton getLoadToDeskButton(ActionListener listener) {
        LoadToDeskToolbarButton button = new LoadToDeskToolbarButton("Load to Desk", FILEBAR_LTD_IMAGE, FILEBAR_LTD_ROLLOVER_IMAGE, FILEBAR_LTD_PRESSED_IMAGE, FILEBAR_LTD_SELECTED_IMAGE, FILEBAR_LTD_SELECTED_OVER_IMAGE, FILEBAR_LTD_SELECTED_DOWN_IMAGE);
        button.addActionListener(listener);
        return button;
    }

    /**
     * Only sets each button's availability flag; listeners consult it on every click, so calling
     * this again later changes which actions respond.
     */
    public void updateButtonAvailability(ToolbarButtonsAware tbAware) {
        openActive.setAvailable(tbAware.isOpenActiveAvailable());
        open.setAvailable(tbAware.isOpenAvailable());
        save.setAvailable(tbAware.isSaveAvailable());
        saveAs.setAvailable(tbAware.isSaveAsAvailable());
        delete.setAvailable(tbAware.isDeleteAvailable());
        rename.setAvailable(tbAware.isRenameAvailable());
        loadToDesk.setAvailable(tbAware.isLoadToDeskAvailable());
    }

    /**
     * Takes effect the next time an Open list arrives, because the flag is read when that dialog
     * is built.
     */
    public void setOpenDialogLoadButtonVisible(boolean isVisible) {
        isLoadButtonVisible = isVisible;
    }

    /**
     * Dispatches events by type. A new active-options update refreshes the active label and clears
     * all attention; ALL_OPTIONS_UPDATE is routed by currentRequest, after which a still-set
     * activateAfterSaveAs reruns doLoadToDesk. Both error events share optionsError.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType.equals(OtherOptionFileSelectorPanelModel.CURRENT_OPTIONS_UPDATE)) {
            updateActiveFileName();
            setAttentionState(false, AttentionSource.NONE);
        } else if (eventType.equals(OtherOptionFileSelectorPanelModel.CURRENT_EDIT_OPTIONS_UPDATE)) {
            updateEditingFileName();
        } else if (eventType.equals(OtherOptionFileSelectorPanelModel.ALL_OPTIONS_UPDATE)) {
            switch (currentRequest) {
                case OPEN:
                    optionsFileListUpdate();
                    break;
                case SAVE_AS:
                    saveAsUpdate();
                    break;
                case RENAME:
                    renameUpdate();
                    break;
                default:
                    break;
            }
            if (activateAfterSaveAs) {
                doLoadToDesk();
            }
        } else if (eventType.equals(OtherOptionFileSelectorPanelModel.OPTIONS_SAVE_AS_ERROR_UPDATE)) {
            optionsError(closure.toString());
        } else if (eventType.equals(OtherOptionFileSelectorPanelModel.OPTIONS_ERROR_UPDATE)) {
            optionsError(closure.toString());
        } else if (eventType.equals(PanelDetailPanel.OPTIONS_CHANGED)) {
            // A PanelDetailPanel change marks PANEL dirty and lights the Load to Desk button.
            setAttentionState(true, AttentionSource.PANEL);
        } else if (eventType.equals(OtherOptionFileSelectorPanelModel.PENDING_OPTIONS_UPDATE)) {
            if (notify != null) {
                // A null or non-string closure shows a placeholder instead of a file name.
                if (closure != null && closure instanceof String) {
                    notify.showLoadedNotification((String) closure);
                } else {
                    notify.showLoadedNotification("[FILENAME UNAVAILABLE]");
                }
            }
        }
    }

    /**
     * Shows only the file-name part of the model's active path.
     */
    private void updateActiveFileName() {
        activeField.setText(model.getFileNameFromPath(model.getActiveFilePath()));
    }

    private void updateEditingFileName() {
        editingField.setText(model.getFileNameFromPath(model.getFileBeingEditedPath()));
    }

    /**
     * Shows the open dialog under a throwaway JFrame that is disposed once setVisible returns.
     * Open views the chosen file and clears attention; Load passes it to model.loadOptions and
     * leaves attention unchanged. Failures are only logged at debug level, and the selection is
     * cleared after either branch or a cancel.
     */
    private void optionsFileListUpdate() {
        JFrame owner = new JFrame();
        OpenOptionFileDialog selectionDialog = new OpenOptionFileDialog(owner, model.getFileNameList(), isLoadButtonVisible);

        selectionDialog.setVisible(true);
        owner.dispose();

        if (selectionDialog.isOpen()) {
            try {
                String filename = selectionDialog.getOptionsFileName();
                model.openOptions(filename);
                setAttentionState(false, AttentionSource.NONE);
            } catch (IOException e) {
                if (WelveviaLogger.getLogger(LoggingCategory.OPTIONS).isDebugEnabled()) {
                    WelveviaLogger.getLogger(LoggingCategory.OPTIONS).debug("Failed To Open Option File To View " + selectionDialog.getOptionsFileName() + " " + e);
                }
            }
        } else if (selectionDialog.isLoad()) {
            try {
                model.loadOptions(selectionDialog.getOptionsFileName());
            } catch (Exception e) {
                if (WelveviaLogger.getLogger(LoggingCategory.OPTIONS).isDebugEnabled()) {
                    WelveviaLogger.getLogger(LoggingCategory.OPTIONS).debug("Failed To Open Option File To View " + selectionDialog.getOptionsFileName() + " " + e);
                }
            }
        }
        clearButtonSelection();
    }

    /**
     * Takes and clears activateAfterSaveAs first and restores it only after model.saveOptionsAS
     * succeeds, so a cancelled or failed save stops the pending Load to Desk in eventGenerated.
     * Acceptance is detected by comparing the returned command with the dialog's action command;
     * null means the dialog was dismissed.
     */
    private void saveAsUpdate() {
        boolean loadAfterSave = activateAfterSaveAs;
        activateAfterSaveAs = false;
        saveASOptionFileDialog.setData(model.getFileNameList());
        String accCommand = ModalDialog.doModal(saveASOptionFileDialog, saveASOptionFileDialog.getButtonCluster());
        if (accCommand != null && accCommand.equals(saveASOptionFileDialog.getActionCommand())) {
            try {
                String selectedName = saveASOptionFileDialog.getSelectedItem();
                model.saveOptionsAS(selectedName);
                // The edited label is set directly to the chosen name.
                editingField.setText(selectedName);
                setAttentionState(false, AttentionSource.NONE);
                activateAfterSaveAs = loadAfterSave;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OtherOptionValidationFailureException ignore) {
            }
        }
        clearButtonSelection();
    }

    private void renameUpdate() { // called when the file list arrives for a rename request
        RenameOptionFileDialog renameDialog = new RenameOptionFileDialog();
        renameDialog.addProhibitedFilename(ACTIVE_RESERVED_FILENAME);

        // The active name is removed from the list given to the dialog, so it is not offered as a
        // rename choice.
        List<String> fileNames = model.getFileNameList();
        String activeName = activeField.getText();

        fileNames.remove(activeName);

        renameDialog.setData(fileNames);

        String accCommand = ModalDialog.doModal(renameDialog, renameDialog.getButtonCluster());


        // This check applies only when the dialog was accepted.
        if (accCommand != null && accCommand.equals(renameDialog.getActionCommand()) && renameDialog.getNewName().equals(activeName)) {
            // A new name equal to the active one is refused before any rename is attempted.
            JOptionPane.showMessageDialog(null, "Can't rename to the specified name as '" + activeName + "' is currently active,\n"
                    + "Please supply an alternative name.");
            clearButtonSelection();
            return;
        }

        if (accCommand != null && accCommand.equals(renameDialog.getActionCommand())) {
            // The old name comes from the model's edited path, not from the label text.
            String oldName = model.getFileNameFromPath(model.getFileBeingEditedPath());
            String newName = renameDialog.getNewName();

            try {
                model.renameFile(oldName, newName);
            } catch (IOException e) {
                WelveviaLogger.getLogger(LoggingCategory.OPTIONS).error("Rename Option error ", e);
            } finally {
                clearButtonSelection();
            }
        } else {
            clearButtonSelection();
        }
    }

    /**
     * Hides the loaded notification first, then shows the message only while the edited-name label
     * is visible. Messages over 120 characters go through StringUtils.centreBreak, and the text is
     * wrapped in HTML so the break tag renders.
     */
    private void optionsError(String errorMessage) {
        if (notify != null) {
            notify.hideLoadedNotification();
        }

        if (editingField.isVisible()) {
            JOptionPane.showMessageDialog(getRootPane(), new JLabel("<html>File Action Failed: <br/> " + ((errorMessage.length() > LONG_STRING_SPLIT_POINT) ? StringUtils.centreBreak(errorMessage) : errorMessage) + "</html>"), "Options Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
