package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.InputDisplayState;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullInputDisplayState;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the latest InputDisplayState and tells listeners which index it came from.
 */
public class VIInputDisplayModel extends AbstractDisplayModel {

    /**
     * A null-object default so getInputState never returns null before the first update.
     */
    private InputDisplayState inputDisplayState = new NullInputDisplayState();
    public static final EventType VI_INPUT_STATE_UPDATED = new DefaultEventType();

    /**
     * @return A Set of ADVKeys which this class receives ADV updates about.
     */
    @Override
    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> adv = new HashSet<ADVKey>();
        adv.add(new ADVKey(ADVBaseKey.ADVInputDisplayState));
        return adv;
    }

    /**
     * Used to listen to the advs which we receive and update our fields with
     * the relevant data, then notifies listeners of the changed index.
     * @param dataChange The advData event currently happening.
     */
    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        if (dataChange.getData() instanceof InputDisplayState) {
            inputDisplayState = (InputDisplayState) dataChange.getData();
            // Updates for any index replace the single stored state. The index goes out as the
            // closure so listeners can tell whether the update is theirs.
            fireEventChanged(VI_INPUT_STATE_UPDATED, dataChange.getEncKey().getIndex(), null);
        }
    }

    /**
     * Similar to the displayMethod() from the ControlModels, this allows for the InputMMI to get the state of the Channel input when
     * requested.
     * @return The most recently received InputDisplayState.
     */
    public InputDisplayState getInputState() {
        return inputDisplayState;
    }
}
