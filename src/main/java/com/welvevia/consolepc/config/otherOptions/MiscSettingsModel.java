/*
 * Holds three console-wide switches (VCA slaves move, cut button active and PFL overpress),
 * mirrored from the console data key and sent to the desk as commands. dataChange overwrites all
 * three from incoming ConsoleData and fires CONSOLE_DATA_CHANGED. The setters change only the
 * local copy, so the matching send method must be called to push a value to the desk. The model
 * takes no part in the OtherOption write path: it has nothing to write and never reports a change.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ConsoleData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.MCVcaSlavesMoveCmd;
import com.welvevia.panel.comms.KLV.deskcommands.McCutEnableDisableCmd;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.comms.KLV.deskcommands.PFLOverpressCmd;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.gui.exceptions.OtherOptionValidationFailureException;
import com.welvevia.panel.gui.options.OtherOption;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class MiscSettingsModel extends AbstractDisplayModel implements OtherOption {

    /**
     * A unique instance that listeners compare against to recognise this model's update.
     */
    public static final EventType CONSOLE_DATA_CHANGED = new DefaultEventType();


    /**
     * Both start true, and PFL overpress starts false, until the first console data arrives.
     */
    private boolean doVcaSlavesMove = true;
    private boolean isCutButtonActivate = true;

    private boolean isPFLOverpressEnabled;


    @Override
    public Set<ADVKey> getADVKeys() {
        // A new set holding only the console data key is built on each call.
        HashSet<ADVKey> list = new HashSet<ADVKey>();
        list.add(new ADVKey(ADVBaseKey.ADVConsoleData));

        return list;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        ConsoleData consoleData = (ConsoleData) dataChange.getData();
        // Null data is ignored: the fields keep their values and no event fires.
        if (consoleData != null) {

            doVcaSlavesMove = consoleData.doVcaSlavesMove();
            isCutButtonActivate = consoleData.isCutButtonActive();
            isPFLOverpressEnabled = consoleData.isPFLOverpress();
            // Fired only after all three fields are updated, so listeners read a consistent set.
            fireEventChanged(CONSOLE_DATA_CHANGED);
        }
    }


    public OtherOptionType getOtherOptionType() {
        return OtherOptionType.DEFAULT_SETTINGS;
    }

    public boolean isCutButtonActivate() {
        return isCutButtonActivate;
    }

    public boolean doVcaSlavesMove() {
        return doVcaSlavesMove;
    }

    public void setCutButtonActivate(boolean cutButtonActivate) {
        isCutButtonActivate = cutButtonActivate;
    }

    public void setVcaSlavesMove(boolean vcaSlavesMove) {
        doVcaSlavesMove = vcaSlavesMove;
    }


    public void sendCutButtonState() throws IOException {
        // Sends the current local value, so call setCutButtonActivate first to send a new state.
        // The method declares IOException for the caller to handle.
        ConsoleMsgDistributor.getInstance().sendDeskCommand(
                new McCutEnableDisableCmd(isCutButtonActivate));
    }

    public void sendVcaSlavesMoveState() throws IOException {
        ConsoleMsgDistributor.getInstance().sendDeskCommand(
                new MCVcaSlavesMoveCmd(doVcaSlavesMove));
    }

    public void sendPFLOverpressState() throws IOException {
        ConsoleMsgDistributor.getInstance().sendDeskCommand(
                new PFLOverpressCmd(isPFLOverpressEnabled));
    }


    @Override
    public ByteArrayOutputStream getModelDataToWrite() throws IOException, OtherOptionValidationFailureException {
        // Nothing is written through this path; the values reach the desk only through the send
        // methods.
        return null;
    }

    @Override
    public boolean hasChanged() {
        return false;
    }

    public void setPFLOverpress(boolean enabled){
        this.isPFLOverpressEnabled = enabled;
    }

    public boolean isPFLOverpress() {
        return isPFLOverpressEnabled;
    }

}
