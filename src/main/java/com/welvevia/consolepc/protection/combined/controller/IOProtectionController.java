package com.welvevia.consolepc.protection.combined.controller;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVInputPortConflict;
import com.welvevia.adv.datatypes.ADVInputPortConflictData;
import com.welvevia.adv.datatypes.ADVOutputPortConflict;
import com.welvevia.adv.datatypes.ADVOutputPortConflictData;
import com.welvevia.adv.datatypes.ADVPortConflictNotification;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.PortConflictNotificationStatus;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.commsstatus.model.CommsPCStatusModel;
import com.welvevia.commsstatus.model.CommsStatusModelController;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.GlobalModelMonitor;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.protection.ChangeType;
import com.welvevia.consolepc.protection.combined.view.ProtectionDialog;
import com.welvevia.consolepc.protection.combined.view.ProtectionView;
import com.welvevia.consolepc.protection.combined.view.ProtectionViewState;
import com.welvevia.consolepc.protection.input.model.InputProtectionData;
import com.welvevia.consolepc.protection.input.model.InputProtectionModel;
import com.welvevia.consolepc.protection.input.view.InputProtectionTableModel;
import com.welvevia.consolepc.protection.output.model.OutputProtectionData;
import com.welvevia.consolepc.protection.output.model.OutputProtectionModel;
import com.welvevia.consolepc.protection.output.view.OutputProtectionTableModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCPortActionCmd;
import com.welvevia.panel.comms.KLV.deskcommands.ProtectionDataKey;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.collections.SimpleOrderedHashMap;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Receives port conflict ADVs from the console, fills the input and output protection models, and
 * drives the protection dialog. Its answer goes back as a single MCPortActionCmd tagged with the
 * START patchset.
 */
public class IOProtectionController extends AbstractDisplayModel implements ActionListener, CEventListener {


    private static final long serialVersionUID = 5275379728404497179L;

    public static final String LOAD_COMMAND = "LOAD";
    public static final String CANCEL_COMMAND = "CANCEL";
    public static final String NEXT_COMMAND = "NEXT";
    public static final String BACK_COMMAND = "BACK";
    public static final String SELECT_ALL_COMMAND = "SELECT_ALL";
    public static final String INPUT_SELECT_ALL_CHECK = "INPUT_SELECT_ALL_CHECK";
    public static final String OUTPUT_SELECT_ALL_CHECK = "OUTPUT_SELECT_ALL_CHECK";
    private static final String GAIN_UNITS = "dB";
    private static final String SRC_ON = "SRC ON";
    private static final String SRC_OFF = "SRC off";
    private static final String PHANTOM_ON = "48v ON";
    private static final String PHANTOM_OFF = "48v off";

    private InputProtectionModel inputProtectionModel; // data model for the input protection records
    private InputProtectionTableModel inputProtectionTableModel; // JTable model for input protection records

    private OutputProtectionModel outputProtectionModel; // data model for the output protection records
    private OutputProtectionTableModel outputProtectionTableModel; // JTable model for output protection records

    private ProtectionView protectionView; // view shown inside the dialog

    private ProtectionDialog protectionDialog; // the dialog that is shown and hidden
    private ProtectionDialogMonitor protectionDialogMonitor;

    private JRootPane rootPane; // where to show the dialog

    /**
     * Long.MIN_VALUE means no patchset has been seen yet. START and END compare against these
     * fields to ignore repeats, and doCommsLost puts them back to MIN_VALUE.
     */
    private long startPatchset = Long.MIN_VALUE; // patchset id for the start of any potential conflict
    private long endPatchset = Long.MIN_VALUE; // patchset id for the end of any potential conflict

    private boolean promptActive = false; // indicates if the user is being prompted

    /**
     * Set by doNextAction and read by the END handler. Once true, a repeated END with the same
     * patchset is ignored, so the report is not rebuilt under the user.
     */
    private boolean userNextNavigated = false; // indicates whether the user has used next to view output conflicts

    /**
     * Read by the END handler and set through setAccessibilityActive. While true, an END is
     * answered with an automatic cancel instead of showing the dialog.
     */
    private AtomicBoolean accessibilityActive = new AtomicBoolean(false); // indicates if the accessibility page is active


    /* all of the following properties need to be set before any ADVs are received */
    public void setInputProtectionModel(InputProtectionModel inputProtectionModel) {
        this.inputProtectionModel = inputProtectionModel;
    }

    public void setOutputProtectionModel(OutputProtectionModel outputProtectionModel) {
        this.outputProtectionModel = outputProtectionModel;
    }

    public void setProtectionView(ProtectionView protectionView) {
        this.protectionView = protectionView;
    }

    public void setProtectionDialog(ProtectionDialog protectionDialog) {
        this.protectionDialog = protectionDialog;
    }

    public void setInputProtectionTableModel(InputProtectionTableModel inputProtectionTableModel) {
        this.inputProtectionTableModel = inputProtectionTableModel;
    }

    public void setOutputProtectionTableModel(OutputProtectionTableModel outputProtectionTableModel) {
        this.outputProtectionTableModel = outputProtectionTableModel;
    }


    public void setProtectionDialogMonitor(ProtectionDialogMonitor protectionDialogMonitor) {
        this.protectionDialogMonitor = protectionDialogMonitor;
    }

    public void setRootPane(JRootPane rootPane) {
        this.rootPane = rootPane;
    }

    /**
     * entry point for all received advs from the console
     */
    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {

        if (dataChange.getADVBaseKey() == ADVBaseKey.ADVPortConflictNotification) {
            if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "PORT CONFLICT NOTIFICATION RECEIVED");
            }
        }

        if (dataChange.getADVBaseKey() == ADVBaseKey.ADVInputPortConflict) {
            if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "INPUT CONFLICT RECEIVED");
            }
        }

        if (dataChange.getADVBaseKey() == ADVBaseKey.ADVOutputPortConflict) {
            if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "OUTPUT CONFLICT RECEIVED");
            }
        }


        // Only the three keys returned by getADVKeys are handled. Any other key is logged as an
        // error and otherwise ignored.
        if (dataChange.getADVBaseKey() == ADVBaseKey.ADVPortConflictNotification) {
            ADVPortConflictNotification notification = (ADVPortConflictNotification) dataChange.getData();
            handlePortConflictNotification(notification);
        } else if ((dataChange.getADVBaseKey() == ADVBaseKey.ADVInputPortConflict) ||
                (dataChange.getADVBaseKey() == ADVBaseKey.ADVOutputPortConflict)) {
            processPortConflict(dataChange);
        } else {
            WelveviaLogger.error(LoggingCategory.IO_PROTECTION, "Unrecognized ADV message : " + dataChange.getADVBaseKey());
        }

    }

    /**
     * receives events, we are only interested in the comms ok event
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Calling cleanup before activate removes any earlier registration, so a second COMMS_OK
        // does not register this model twice.
        if (eventType.equals(CommsStatusModelController.COMMS_OK)) {
            cleanup();
            activate();
        }
    }


    @Override
    public void activate() {
        super.activate();
        GlobalModelMonitor.getInstance().addGlobalModel(this);
        CommsPCStatusModel.getInstance().getCommsStatusModelController().addCallingThreadListener(this);
    }


    @Override
    public void cleanup() {
        super.cleanup();
        GlobalModelMonitor.getInstance().removeGlobalModel(this);
        CommsPCStatusModel.getInstance().getCommsStatusModelController().removeListener(this);

    }

    /**
     * all the messages we are interested in receiving
     */
    @Override
    public Set<ADVKey> getADVKeys() {
        // A new set is built on every call, so callers cannot change what this model subscribes
        // to.
        HashSet<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVPortConflictNotification));
        keys.add(new ADVKey(ADVBaseKey.ADVInputPortConflict));
        keys.add(new ADVKey(ADVBaseKey.ADVOutputPortConflict));
        return keys;
    }

    public void init() {

    }


    /**
     * clears all state when the comms to the console are lost
     */
    public void doCommsLost() {
        // Clear all models as data is now obsolete
        inputProtectionModel.clearData();
        outputProtectionModel.clearData();
        // reset the patchsets
        startPatchset = Long.MIN_VALUE;
        // With both patchsets back at MIN_VALUE, the next START with a real patchset counts as new
        // and reopens the dialog.
        endPatchset = Long.MIN_VALUE;

        // The hide is queued on the Swing thread, but the flag is cleared at once on the calling
        // thread.
        if (promptActive) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    protectionDialog.hide();
                    protectionDialogMonitor.enableDialogs();
                }
            });
            setPromptActive(false);

        }
    }


    /**
     * shows the dialog
     */
    public void showDialog() {
        // Other dialogs are disabled and hidden first so this one is the only prompt. Load and
        // cancel turn them back on with enableDialogs.
        protectionDialog.setInnerSize(ProtectionDialog.DIALOG_SIZE);
        protectionDialogMonitor.disableAndHideDialogs();
        protectionDialog.show(rootPane);
    }


    /**
     * all baked in events are handled here
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(LOAD_COMMAND)) {
            doLoadAction();
        }
        if (e.getActionCommand().equals(CANCEL_COMMAND)) {
            doCancelAction();
        }
        if (e.getActionCommand().equals(NEXT_COMMAND)) {
            doNextAction();
        }
        if (e.getActionCommand().equals(BACK_COMMAND)) {
            doBackAction();
        }
        if (e.getActionCommand().equals(SELECT_ALL_COMMAND)) {
            Object source = e.getSource();

            if (source instanceof Component) {
                Component sourceCheck = (Component) source;

                // Both select-all checkboxes send the same command, so the component name decides
                // which table it applies to.
                if (sourceCheck.getName().equals(INPUT_SELECT_ALL_CHECK)) {
                    doSelectAllActionInputs();
                } else if (sourceCheck.getName().equals(OUTPUT_SELECT_ALL_CHECK)) {
                    doSelectAllActionOutputs();
                } else {
                    WelveviaLogger.warn(LoggingCategory.IO_PROTECTION, "Unrecognized source for SELECT_ALL_COMMAND");
                }

            } else {
                WelveviaLogger.warn(LoggingCategory.IO_PROTECTION, "Unrecognized object type for SELECT_ALL_COMMAND");
            }
        }
    }


    /**
     * toggles between selecting all and none in the input table model
     */
    private void doSelectAllActionInputs() {
        // Acts as a toggle. A fully selected table is cleared, and any other state, including a
        // partial selection, becomes select all.
        if (inputProtectionTableModel.isAllSelected()) {
            inputProtectionTableModel.selectNone();
        } else {
            inputProtectionTableModel.selectAll();
        }
    }


    /**
     * toggles between selecting all and none in the output table model
     */
    private void doSelectAllActionOutputs() {
        if (outputProtectionTableModel.isAllSelected()) {
            outputProtectionTableModel.selectNone();
        } else {
            outputProtectionTableModel.selectAll();
        }
    }


    /**
     * shows the combined output card
     */
    private void doNextAction() {
        userNextNavigated = true;
        protectionView.showCard(ProtectionViewState.COMBINED_VIEW_OUTPUT);
    }


    /**
     * shows the combined input card
     */
    private void doBackAction() {
        protectionView.showCard(ProtectionViewState.COMBINED_VIEW_INPUT);
    }


    /**
     * formats and transmits the user's choices upstream
     */
    private void doLoadAction() {

        // hide the dialog and let the monitors catch up
        protectionDialog.hide();
        // Hiding, re-enabling other dialogs and clearing the prompt flag all happen before the
        // command is built. They are done even when nothing is sent.
        protectionDialogMonitor.enableDialogs();

        // unset the flag indicating that there was an input/ouput prompt active
        setPromptActive(false);

        // build the command to send to the console
        List<ProtectionDataKey> combinedList = new ArrayList<ProtectionDataKey>();

        // add input(s)
        if (inputProtectionTableModel != null) {


            // several changes on the same input are merged into a single entry per port

            List<InputProtectionData> collatedList = collateInputProtectionActions(inputProtectionTableModel.getResultList());
            // Each port occurs only once in the command. Several property changes on one port
            // become one key whose change type index is their sum.
            for (InputProtectionData ipData : collatedList) {
                combinedList.add(ipData.getKey());
            }

        }

        // add output(s)
        if (outputProtectionTableModel != null) {
            for (OutputProtectionData opData : outputProtectionTableModel.getResultList()) {
                // Every selected output is sent with the UNUSED change type; nothing else is taken
                // from the output rows.
                combinedList.add(new ProtectionDataKey(opData.getRemotePortId(), ChangeType.UNUSED.getCommandIndex()));
            }
        }


        // inputs and outputs are sent up as a single command
        if (combinedList.size() > 0) {
            try {
                // The START patchset ties this answer to the conflict report it replies to.
                MCPortActionCmd command = new MCPortActionCmd(combinedList, true, false, startPatchset);

                ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
            } catch (IOException ex) {
                if (WelveviaLogger.isErrorEnabled(LoggingCategory.IO_PROTECTION)) {
                    WelveviaLogger.error(LoggingCategory.IO_PROTECTION, "Error building MCPortActionCmd (LOAD) : " + ex.getMessage());
                }
            }
        } else {
            // With no rows selected, no command is sent at all, not even a cancel, although the
            // dialog has already been closed.
            if (WelveviaLogger.isWarnEnabled(LoggingCategory.IO_PROTECTION)) {
                WelveviaLogger.warn(LoggingCategory.IO_PROTECTION, "Unable to build MCPortAction command (LOAD), no selected ports");
            }
        }
    }


    /**
     * sends the MCPortActionCmd to cancel with the starting patchset
     */
    private void doCancelAction() {
        // hide the dialog and let the monitors catch up
        protectionDialog.hide();
        protectionDialogMonitor.enableDialogs();

        // unset the flag indicating that there was an input/ouput prompt active
        setPromptActive(false);

        // send a cancel command
        try {
            // The cancel carries no ports, only the START patchset it refers to.
            MCPortActionCmd command = new MCPortActionCmd(false, false, startPatchset); // build the cancel command here
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
        } catch (IOException ex) {
            if (WelveviaLogger.isErrorEnabled(LoggingCategory.IO_PROTECTION)) {
                WelveviaLogger.error(LoggingCategory.IO_PROTECTION, "Error building MCPortActionCmd (CANCEL) : " + ex.getMessage());
            }
        }
    }


    /**
     * this method processes input or output conflict advs and updates the relevant model
     *
     * @param dataChange event containing the ADV's
     */
    private void processPortConflict(AudioDisplayDataChangeEvent dataChange) {
        if (dataChange.getADVBaseKey() == ADVBaseKey.ADVInputPortConflict) {
            ADVInputPortConflict ipConflict = (ADVInputPortConflict) dataChange.getData();

            if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Conflict Count : " + ipConflict.getConflictList().size());
            }

            // the incoming conflict list may hold records for several inputs

            for (ADVInputPortConflictData conflictData : ipConflict.getConflictList()) {
                // the incoming conflict records contain the Gain, Src and Phantom properties so
                // we may need to break down into multiple objects so we can display them in the table
                for (InputProtectionData currentData : buildInputProtectionData(conflictData)) {
                    // One incoming record can add zero to three rows, one for each property that
                    // differs.
                    inputProtectionModel.addInputProtectionData(currentData);
                }
            }

        } else if (dataChange.getADVBaseKey() == ADVBaseKey.ADVOutputPortConflict) {
            ADVOutputPortConflict opConflict = (ADVOutputPortConflict) dataChange.getData();

            if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Conflict Count : " + opConflict.getConflictList().size());
            }

            for (ADVOutputPortConflictData conflictData : opConflict.getConflictList()) {
                // Output records map one to one onto rows, unlike input records.
                outputProtectionModel.addOutputProtectionData(buildOutputProtectionData(conflictData));
            }

        } else {
            WelveviaLogger.error(LoggingCategory.IO_PROTECTION, "Unknown message passed to processPortConflict, this method only handles ADVInputPortConflict or ADVOutputPortConflict");
        }
    }


    /**
     * merges the input protection actions so that there is a single entry per port, adding up the change type
     * indexes of all the actions on that port
     *
     * @param inData list of input protection data
     * @return collated list of input protection data
     */
    private List<InputProtectionData> collateInputProtectionActions(List<InputProtectionData> inData) {
        // The ordered map keeps ports in the order they first appear in inData. For example, a
        // port with rows of change index a and b, then another port, gives two entries: the first
        // with a + b, then the second.
        List<InputProtectionData> result = new ArrayList<InputProtectionData>();
        SimpleOrderedHashMap<RemotePortID, InputProtectionData> actionMap = new SimpleOrderedHashMap<RemotePortID, InputProtectionData>();

        for (InputProtectionData currentData : inData) {
            // For a repeated port, the later row's index is added to the first row kept for that
            // port. The later row itself is dropped.
            if (actionMap.containsKey(currentData.getRemotePortId())) {
                InputProtectionData row = actionMap.get(currentData.getRemotePortId());

                Integer changeTypeValue = row.getKey().getChangeTypeIndex();
                changeTypeValue += currentData.getKey().getChangeTypeIndex();

                // The sum is written into the key of the row held in the map, and that key is what
                // doLoadAction sends.
                row.getKey().setChangeTypeIndex(changeTypeValue);
                actionMap.put(currentData.getRemotePortId(), row);
            } else {
                actionMap.put(currentData.getRemotePortId(), currentData);
            }
        }

        // The map's key list keeps insertion order, so the result follows the first occurrence of
        // each port.
        List<RemotePortID> keyList = actionMap.getKeyList();

        for (RemotePortID portId : keyList) {
            result.add(actionMap.get(portId));
        }

        return result;
    }


    /**
     * transforms a advinputportconflictdata object into a list of InputProtectionData objects
     *
     * @param ipConflict ADV input conflict data
     * @return a list of InputProtectionData
     */
    private List<InputProtectionData> buildInputProtectionData(ADVInputPortConflictData ipConflict) {
        // Every row built from this record gets this same shared list.
        List<String> sharedList = new ArrayList<String>();
        List<InputProtectionData> resultList = new ArrayList<InputProtectionData>();


        // fixup the shared list
        for (ADVString advString : ipConflict.getSharedList()) {
            sharedList.add(advString.getStringData());
        }

        /*
         * Need to test if any of the properties have been changed and add a new entry per property changed
         * e.g. if the single message has "changed" Gain and Phantom then we will add 2 rows
         * APPEARING in the table
         */

        if (ipConflict.getExistingGain().getValue() != ipConflict.getNewGain().getValue()) {
            // Gain is shown in dB from the raw value (see convertGainValue), new value first, then
            // existing.
            InputProtectionData data = new InputProtectionData(ipConflict.getPortId(), ChangeType.GAIN.getCommandIndex(),
                    convertGainValue(ipConflict.getNewGain().getValue()).toString() + " " + GAIN_UNITS,
                    convertGainValue(ipConflict.getExistingGain().getValue()).toString() + " " + GAIN_UNITS,
                    ipConflict.getSharedResourceAlias().getStringData(), ipConflict.getSharedResourceName().getStringData(), sharedList, ipConflict.getIOTypeID());
            resultList.add(data);
        }

        if (ipConflict.getExistingSrc().getValue() != ipConflict.getNewSrc().getValue()) {
            InputProtectionData data = new InputProtectionData(ipConflict.getPortId(), ChangeType.SRC.getCommandIndex(),
                    ipConflict.getNewSrc().getValue() == true ? SRC_ON : SRC_OFF,
                    ipConflict.getExistingSrc().getValue() == true ? SRC_ON : SRC_OFF,
                    ipConflict.getSharedResourceAlias().getStringData(), ipConflict.getSharedResourceName().getStringData(), sharedList, ipConflict.getIOTypeID());
            resultList.add(data);
        }

        if (ipConflict.getExistingPhantom().getValue() != ipConflict.getNewPhantom().getValue()) {
            InputProtectionData data = new InputProtectionData(ipConflict.getPortId(), ChangeType.PHANTOM.getCommandIndex(),
                    ipConflict.getNewPhantom().getValue() == true ? PHANTOM_ON : PHANTOM_OFF,
                    ipConflict.getExistingPhantom().getValue() == true ? PHANTOM_ON : PHANTOM_OFF,
                    ipConflict.getSharedResourceAlias().getStringData(), ipConflict.getSharedResourceName().getStringData(), sharedList, ipConflict.getIOTypeID());
            resultList.add(data);
        }

        // Equal existing and new values for all three properties give no rows. The record is then
        // dropped, and only this warning records it.
        if (resultList.size() == 0) {
            WelveviaLogger.warn(LoggingCategory.IO_PROTECTION, "Warning unable to distinguish conflict in supplied input conflict record, no conflicts will be shown for " + ipConflict.getPortId().toString());
        }

        WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Generated " + resultList.size() + " records from 1 incoming conflict record");

        return resultList;

    }


    /**
     * transforms an advoutputportconflictdata object into an OutputProtectionData object
     *
     * @param opConflict ADV output conflict data
     * @return OutputProtectionData
     */
    private OutputProtectionData buildOutputProtectionData(ADVOutputPortConflictData opConflict) {
        // A straight field-by-field copy; this method does not check any value.
        return new OutputProtectionData(opConflict.getPortId(),
                opConflict.getExistingSource().getStringData(), opConflict.getNewSource().getStringData(),
                opConflict.getProtectedDestination().getStringData(), opConflict.getProtectedBy().getStringData(),
                opConflict.getProtectedDestinationAlias().getStringData());
    }

    /**
     * Synchronized because the flag is written from both the ADV path and the Swing thread.
     */
    private synchronized void
    setPromptActive(boolean promptActive) {
        this.promptActive = promptActive;
    }

    public synchronized boolean isPromptActive() {
        return promptActive;
    }

    public void setAccessibilityActive(boolean isActive) {
        WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "accessabilityActive is : " + isActive);
        accessibilityActive.set(isActive);
    }

    /**
     * handles the port conflict notification telling the gui what to do
     *
     * @param notification port conflict notification
     */
    private void handlePortConflictNotification(final ADVPortConflictNotification notification) {

        // Only the first conflict pair is acted on. Any others in the same notification are
        // ignored.
        List<ADVPortConflictNotification.ConflictPair> conflictPairs = notification.getPortConflictNotificationStatus();

        if (!conflictPairs.isEmpty()) {

            final ADVPortConflictNotification.ConflictPair conflictPair = conflictPairs.get(0); // always process the first entry in the list

            // The history is cleared on both branches, including when the pair list is empty.
            notification.clearHistory();

            // The status is mapped back to the enum through its ordinal. Values past the end are
            // logged and ignored.
            int status = conflictPair.getStatus().ordinal();

            if (status >= PortConflictNotificationStatus.values().length) {
                WelveviaLogger.error(LoggingCategory.IO_PROTECTION, "Unrecognized conflict notification status : " + status);
            } else {
                PortConflictNotificationStatus conflictStatus = PortConflictNotificationStatus.values()[status];

                if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                    WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "NOTIFICATION IS A : " + conflictStatus);
                }

                switch (conflictStatus) {

                    case CANCEL:
                        // clear data from all models and hide the dialog
                        inputProtectionModel.clearData();
                        outputProtectionModel.clearData();

                        // The hide and re-enable are queued only if a prompt is up, but the flag
                        // is cleared in every case.
                        if (promptActive) {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    protectionDialog.hide();
                                    protectionDialogMonitor.enableDialogs();
                                }
                            });
                        }
                        setPromptActive(false);
                        break;

                    case START:
                        // Clear data and show the pending card for a new patchset

                        long patchset = conflictPair.getPatchSet();

                        // A START repeating the current patchset is ignored. This keeps the open
                        // dialog and its collected data from being wiped.
                        if (startPatchset != patchset) {
                            startPatchset = patchset;
                            userNextNavigated = false;
                            inputProtectionModel.clearData();
                            outputProtectionModel.clearData();

                            if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                                WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "PENDING Patchset was " + patchset);
                            }

                            // The dialog first shows the PENDING card. Conflict rows collected
                            // after this are shown only when the matching END arrives.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    showDialog();
                                    protectionView.showCard(ProtectionViewState.PENDING);
                                    if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                                        WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Showing card PENDING");
                                    }
                                }
                            });

                            // Set right away, before the queued show runs, so a CANCEL or comms
                            // loss in between still hides the dialog.
                            setPromptActive(true);
                        } else {
                            if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                                WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Patchsets match, ignoring START : Patcheset supplied was " + patchset);
                            }
                        }
                        break;

                    case END:

                        // Show populated tables and allow user to take action

                        /*
                         * An END message with the same patchset as the last one processed is ignored only once the
                         * user has interacted with the report pages (a selection in either table or using next).
                         */
                        patchset = conflictPair.getPatchSet();

                        // The END is handled when its patchset is new, or when it repeats but the
                        // user has made no selection in either table and has not pressed next.
                        if ((endPatchset != patchset) || (!inputProtectionTableModel.hasOneOrMoreSelections()
                                && !outputProtectionTableModel.hasOneOrMoreSelections() && !userNextNavigated)) {

                            // Recorded before the accessibility check, so an END that is
                            // auto-cancelled still counts as seen.
                            endPatchset = patchset;

                            // The cancel is queued on the Swing thread and the method returns, so
                            // no card is shown and the prompt flag is not set here.
                            if (accessibilityActive.get()) {
                                WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Accessibility page is active, sending Cancel command to MCS");
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        doCancelAction();
                                    }
                                });
                                // we are done, get out of this method
                                return;
                            }


                            // Input or output table has data, show it
                            if (inputProtectionModel.hasData() && outputProtectionModel.hasData()) {

                                // Table models are filled and fired on the Swing thread, after the
                                // model data collected between START and END is complete.
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {

                                        inputProtectionTableModel.setTableData(inputProtectionModel.getData());
                                        inputProtectionTableModel.fireTableDataChanged();

                                        outputProtectionTableModel.setTableData(outputProtectionModel.getData());
                                        outputProtectionTableModel.fireTableDataChanged();

                                        // show the input card first

                                        protectionView.showCard(ProtectionViewState.COMBINED_VIEW_INPUT);

                                        if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                                            WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Showing card COMBINED_VIEW_INPUT");
                                        }

                                        rootPane.repaint();
                                    }
                                });

                                setPromptActive(true);

                            } else if (inputProtectionModel.hasData() && !outputProtectionModel.hasData()) {

                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {

                                        inputProtectionTableModel.setTableData(inputProtectionModel.getData());
                                        inputProtectionTableModel.fireTableDataChanged();

                                        // The unused table is set to an empty list so rows from an
                                        // earlier report do not stay visible.
                                        outputProtectionTableModel.setTableData(new ArrayList<OutputProtectionData>()); // set an empty list
                                        outputProtectionTableModel.fireTableDataChanged();

                                        protectionView.showCard(ProtectionViewState.INPUT_PROTECTION);

                                        if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                                            WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Showing card INPUT_PROTECTION");
                                        }

                                        rootPane.repaint();
                                    }
                                });

                                setPromptActive(true);
                            } else if (!inputProtectionModel.hasData() && outputProtectionModel.hasData()) {

                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {

                                        outputProtectionTableModel.setTableData(outputProtectionModel.getData());
                                        outputProtectionTableModel.fireTableDataChanged();

                                        inputProtectionTableModel.setTableData(new ArrayList<InputProtectionData>()); // set an empty list
                                        inputProtectionTableModel.fireTableDataChanged();


                                        protectionView.showCard(ProtectionViewState.OUTPUT_PROTECTION);

                                        if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                                            WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Showing card OUTPUT_PROTECTION");
                                        }

                                        rootPane.repaint();
                                    }
                                });

                                setPromptActive(true);

                            } else {
                                // there was no table data in input || output
                                // if this occurs then we just cancel the operation from the console end
                                if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                                    WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Unexpected model states (there were no conflicts), no card shown; sending Cancel command to MCS");
                                }
                                // Neither model holds rows, so the console is told to cancel. This
                                // also hides the PENDING dialog and clears the prompt flag.
                                doCancelAction();
                            }

                        } else {
                            if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                                WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Patchsets match, ignoring END : Patcheset supplied was " + patchset);
                            }
                        }

                        break;
                }
            }
        } else {
            notification.clearHistory();
            WelveviaLogger.error(LoggingCategory.IO_PROTECTION, "ADVPortConflictNotification doesnt contain any ConflictPair ");
        }
    }

    /**
     * converts the raw int gain into a BigDecimal format
     *
     * @param rawGain int of gain
     * @return BigDecimal of gain
     */
    private BigDecimal convertGainValue(int rawGain) {
        BigDecimal result = new BigDecimal(rawGain);
        // The raw value is in tenths of a dB. For example, 125 gives 12.5, -30 gives -3.0 and 0
        // gives 0.0.
        result = result.movePointLeft(1);

        return result;
    }

}
