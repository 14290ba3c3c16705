/*
 * Holds the console's default delay unit, frame rate and step in a single eagerly created model.
 * dataChange loads these values from ConsoleData. actionPerformed maps a chosen display text onto
 * the matching unit, rate or step and sends the full current setting to the console as a
 * DefaultFrameRateCmd. applyToAll sends a command with no payload. The option arrays supply the
 * display texts that actionPerformed matches.
 */
package com.welvevia.consolepc.config.otherOptions.delayunits;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.ConsoleData;
import com.welvevia.adv.datatypes.DefaultFrameRateData;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

public final class DefaultFrameRateModel extends AbstractDisplayModel implements ActionListener {

    /**
     * Listeners receive the raw ADVData from the triggering change as the event payload.
     */
    public static final EventType FRAME_RATE_MODEL_UPDATED = new DefaultEventType();

    /**
     * Created when the class loads, and the private constructor prevents further instances.
     */
    private static DefaultFrameRateModel instance = new DefaultFrameRateModel();

    private DefaultFrameRateModel() {
    }

    public static DefaultFrameRateModel getInstance() {
        return instance;
    }

    /**
     * These values (frames, 30, one-frame step) hold until the first ConsoleData arrives.
     */
    private transient final DefaultFrameRateData data = new DefaultFrameRateData(DefaultFrameRateData.DefaultUnit.frames, DefaultFrameRateData.DefaultRate._30, DefaultFrameRateData.DefaultStep._1_FRAME);

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // Any data other than ConsoleData is ignored, and no event fires for it.
        ADVData advData = dataChange.getData();
        if (advData instanceof ConsoleData) {
            ConsoleData consoleData = (ConsoleData) advData;
            data.setDefaultUnit(consoleData.getDefaultDelayUnit().getValue());
            data.setDefaultRate(consoleData.getDefaultDelayFrameRate().getValue());
            data.setDefaultStep(consoleData.getDefaultDelayStep().getValue());
            fireEventChanged(FRAME_RATE_MODEL_UPDATED, advData);
        }
    }

    @Override
    public Set<ADVKey> getADVKeys() {
        HashSet<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVConsoleData));
        return keys;
    }

    public DefaultFrameRateData.DefaultUnit getUnit() {
        return data.getDefaultUnit();
    }

    /**
     * Changes only the local value, and nothing is sent to the console.
     */
    public void setUnit(DefaultFrameRateData.DefaultUnit unit) {
        data.setDefaultUnit(unit);
    }

    public DefaultFrameRateData.DefaultRate getFrameRate() {
        return data.getDefaultRate();
    }

    public DefaultFrameRateData.DefaultStep getDefaultStep() {
        return data.getDefaultStep();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DefaultFrameRateData.DefaultUnit[] defaultUnits = DefaultFrameRateData.DefaultUnit.values();
        DefaultFrameRateData.DefaultRate[] defaultRates = DefaultFrameRateData.DefaultRate.values();
        DefaultFrameRateData.DefaultStep[] defaultSteps = DefaultFrameRateData.DefaultStep.values();

        for (int i = 0; i < defaultUnits.length; i++) {
            if (defaultUnits[i].displayText().equalsIgnoreCase(e.getActionCommand())) {
                data.setDefaultUnit(defaultUnits[i]);
                break;
            }
        }

        for (int i = 0; i < defaultRates.length; i++) {
            if (defaultRates[i].displayText().equalsIgnoreCase(e.getActionCommand())) {
                data.setDefaultRate(defaultRates[i]);
                break;
            }
        }

        for (int i = 0; i < defaultSteps.length; i++) {
            if (defaultSteps[i].displayText().equalsIgnoreCase(e.getActionCommand())) {
                data.setDefaultStep(defaultSteps[i]);
                break;
            }
        }

        // A copy is built so the command holds its own values.
        DefaultFrameRateData defaultFrameRateData = new DefaultFrameRateData(data.getDefaultUnit(), data.getDefaultRate(), data.getDefaultStep());

        // The command serializes its data in the constructor, which is where the IOException can
        // come from. It is logged, and nothing is sent.
        try {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new DefaultFrameRateCmd(defaultFrameRateData));
        } catch (IOException e1) {
            WelveviaLogger.getLogger(LoggingCategory.FRAME_RATE).error("Cannot send DefaultFrameRateCmd cmd", e1);
        }
    }

    /**
     * Sends a command with an empty body that carries only its command ID.
     */
    public void applyToAll() {
        ConsoleMsgDistributor.getInstance().sendDeskCommand(new DelayUnitApplyAllCmd());
    }

    /**
     * The bytes are fixed when the command is constructed. write replays exactly those bytes, and
     * getLength reports their count.
     */
    class DefaultFrameRateCmd implements WriteableDeskCommand {
        protected transient ByteArrayOutputStream baos = new ByteArrayOutputStream();

        DefaultFrameRateCmd(DefaultFrameRateData data) throws IOException {
            data.write(baos);
        }

        public void write(OutputStream outputStream) throws IOException {
            outputStream.write(baos.toByteArray());
        }

        public UINT32 getLength() {
            return new UINT32(baos.size());
        }

        @Override
        public UINT32 getCommandID() {
            return new UINT32(DeskCommand.CommandID.MC_RECEIVE_DEFAULT_DELAY_SETTINGS.getID());
        }
    }

    /**
     * Nothing is ever written to this buffer, so the reported length is 0.
     */
    class DelayUnitApplyAllCmd implements WriteableDeskCommand {
        protected transient ByteArrayOutputStream baos = new ByteArrayOutputStream();

        public void write(OutputStream outputStream) throws IOException {
            outputStream.write(baos.toByteArray());
        }

        public UINT32 getLength() {
            return new UINT32(baos.size());
        }

        @Override
        public UINT32 getCommandID() {
            return new UINT32(DeskCommand.CommandID.MC_DELAY_UNIT_APPLY_ALL.getID());
        }
    }

    /**
     * Offers only two of the step values. actionPerformed resolves these display texts back to
     * steps.
     */
    public String[] getStepOptions() {
        return new String[]{ DefaultFrameRateData.DefaultStep._0_5_FRAME.displayText(), DefaultFrameRateData.DefaultStep._1_FRAME.displayText() };
    }

    /**
     * Offers five rates, whose display texts actionPerformed resolves back to DefaultRate values.
     */
    public String[] getFpsOptions() {
        return new String[]{ DefaultFrameRateData.DefaultRate._23_98.displayText(), DefaultFrameRateData.DefaultRate._24.displayText(), DefaultFrameRateData.DefaultRate._25_PAL.displayText(), DefaultFrameRateData.DefaultRate._29_97_NTSC.displayText(), DefaultFrameRateData.DefaultRate._30.displayText() };
    }
}
