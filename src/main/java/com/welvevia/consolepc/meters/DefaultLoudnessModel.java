/*
 * Process-wide holder for the default loudness mode and scale, kept in step with the console.
 * Incoming ConsoleData updates overwrite both values and notify listeners. Local edits through
 * setMode and setScale change only the fields, and sendToMCS pushes the current pair to the desk
 * as one command.
 */
package com.welvevia.consolepc.meters;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.ConsoleData;
import com.welvevia.adv.datatypes.MCDefaultLoudnessControlsCmd;
import com.welvevia.adv.datatypes.loudness.LoudnessMode;
import com.welvevia.adv.datatypes.loudness.LoudnessScale;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public final class DefaultLoudnessModel extends AbstractDisplayModel {

    private static final DefaultLoudnessModel instance = new DefaultLoudnessModel();
    /**
     * Starts on EBU; scale is declared after it, so it is initialised with EBU's default scale.
     */
    private LoudnessMode mode = LoudnessMode.EBU;
    private LoudnessScale scale = mode.getDefaultScale();

    private DefaultLoudnessModel(){}

    public static DefaultLoudnessModel getInstance() {
        return instance;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        ADVData advData = dataChange.getData();

        // Any other payload type is ignored and fires no event.
        if (advData instanceof ConsoleData) {
            ConsoleData consoleData = (ConsoleData) advData;
            mode = consoleData.getLoudnessMode();
            scale = consoleData.getLoudnessScale();
            fireEventChanged(new DefaultEventType());
        }
    }

    @Override
    public Set<ADVKey> getADVKeys() {
        // Builds a fresh set on each call, holding only the console data key.
        HashSet<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVConsoleData));
        return keys;
    }

    public void sendToMCS(){
        try {
            // Sends the mode and scale as they stand now, together in a single command.
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new MCDefaultLoudnessControlsCmd(mode, scale));
        }
        catch (IOException e) {
            // The failure is only logged, and the local mode and scale keep their new values even
            // though the desk never received them.
            WelveviaLogger.getLogger(LoggingCategory.METER).error("Cannot send MCDefaultLoudnessControlsCmd", e);
        }
    }

    public LoudnessMode getMode(){
        return mode;
    }

    public void setMode(LoudnessMode mode) {
        // A real change resets the scale to the new mode's default, so switching from EBU to
        // another mode drops whatever scale was set. Reselecting the same mode keeps the current
        // scale.
        if(this.mode != mode){
            setScale(mode.getDefaultScale());
        }
        this.mode = mode;
    }

    public LoudnessScale getScale() {
        return scale;
    }

    public void setScale(LoudnessScale scale) {
        this.scale = scale;
    }
}
