/*
 * Tracks which IO boxes are Modular IO and maps port indexes to card-slot letters. On each
 * IO-required-list event, dataChange rebuilds a static map from box hardware id to whether the box
 * description contains "Modular IO", then fires MOD_IO_CAHNGE_EVENT. checkForModularIO reads that
 * map, and because the map is static, every instance sees the same contents.
 */
package com.welvevia.consolepc.io.model;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.IOBoxData;
import com.welvevia.adv.datatypes.IOBoxes;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModularIOEventModel extends AbstractDisplayModel {
    /**
     * Twenty slot letters, each covering 64 consecutive port indexes (see getSlot).
     */
    private final char[] IoBoxCardSlots =  {'A','B','C','D','E','G','H','J','K','L','M','N','P','R','S','T','V','W','X','Z'};
    private static final String ModeDescription = "Modular IO";
    private static final ADVKey BOXES_REQUIRED_KEY = new ADVKey(ADVBaseKey.ADVIORequiredList);
    private static HashMap<String, Boolean> HIDDescriptionMap = new HashMap<String,Boolean>();
    public final static EventType MOD_IO_CAHNGE_EVENT = new DefaultEventType();
    public final static String ModeIO = "MODIO";

   private static ModularIOEventModel modelInstance = new ModularIOEventModel();

   private ModularIOEventModel() {

   }

    public static ModularIOEventModel getInstance() {
        return modelInstance;
    }


    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // The change event fires for every event with this key, even when the payload is not
        // IOBoxes and the map is left unchanged.
        if (dataChange.getEncKey().equals(BOXES_REQUIRED_KEY)) {
            ADVData data = dataChange.getData();
             if (data instanceof IOBoxes) {
                 IOBoxes iobox = (IOBoxes) data;
                 List<IOBoxData> ioArray = iobox.getBoxes();
                 if(HIDDescriptionMap != null) {
                    // Cleared first so that boxes missing from the new list drop out; an id that
                    // appears twice keeps the value of its last entry.
                    HIDDescriptionMap.clear();
                    for (IOBoxData io : ioArray) {
                        HIDDescriptionMap.put(io.getHIDasString(), io.getBoxDesc().contains(ModeDescription));
                    }
                 }
                }
            fireEventChanged(MOD_IO_CAHNGE_EVENT);
        }
    }

    public boolean checkForModularIO(String hardwareID) {
        boolean result = false;
        // Returns false for unknown ids and for boxes whose description lacked the mode text.
        if(HIDDescriptionMap.containsKey(hardwareID) && HIDDescriptionMap.get(hardwareID) == true) {
            result = true;
        }
        return result;
    }

    public char getSlot(int portIndex) {
        char result = ' ';
        if(portIndex >= 0) {
            // For example, port 130 gives 130 / 64 = 2, which is slot 'C'; indexes of 1280 and up,
            // and negative indexes, give a space.
            int index = portIndex / 64;
            if(index >= 0 && index < IoBoxCardSlots.length) {
                result = IoBoxCardSlots[index];
            }

        }
        return result;

    }

    @Override
    public Set<ADVKey> getADVKeys() {
        // Builds a new set on each call, holding only the IO-required-list key.
        HashSet<ADVKey> keySet = new HashSet<ADVKey>();
        keySet.add(BOXES_REQUIRED_KEY);
        return keySet;
    }
}
