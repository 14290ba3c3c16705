/*
 * Turns console data changes into restore events. It registers for the presets key and the preset
 * error string key, and dataChange fires RESTORE_ACK_EVENT with the preset list or
 * RESTORE_ERROR_EVENT with the error text.
 */
package com.welvevia.consolepc.presets.controller.restoreFiles;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVUpdatableString;
import com.welvevia.adv.datatypes.PresetList;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.StringUtils;

import java.util.HashSet;
import java.util.Set;

class ProcessFilesToRestoreModel extends AbstractDisplayModel implements ProcessFilesToRestoreModelInterface {


    /**
     * Assigned only in getADVKeys, so dataChange compares against the keys created by the latest
     * call.
     */
    private ADVKey presetsADVKey;
    private ADVKey presetErrorStringADVKey;

    @Override
    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> keys = new HashSet<>();
        presetsADVKey = new ADVKey(ADVBaseKey.ADVPresets);
        presetErrorStringADVKey = new ADVKey(ADVBaseKey.ADVPresetErrorString);

        keys.add(presetsADVKey);
        keys.add(presetErrorStringADVKey);

        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {

        if(dataChange.getEncKey().equals(presetsADVKey)){
            // The data for the presets key is cast to PresetList and passed on whole as the event
            // closure.
            PresetList presetList = (PresetList)dataChange.getData();

            fireEventChanged(RESTORE_ACK_EVENT,presetList,this);
        }else if(dataChange.getEncKey().equals(presetErrorStringADVKey)){
            ADVUpdatableString errorMessage = (ADVUpdatableString)dataChange.getData();
            // An empty error string fires nothing, so clearing the error on the console raises no
            // error event.
            if(StringUtils.isNotEmpty(errorMessage.getString())){
                fireEventChanged(RESTORE_ERROR_EVENT,errorMessage.getString(),this);
            }
        }
    }
}
