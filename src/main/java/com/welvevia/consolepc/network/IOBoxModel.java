/*
 * Holds one of two shared lists of I/O boxes, the online list and the required list, each fed by a
 * single ADV key. When a data change arrives the model replaces its box list with the incoming
 * boxes minus the virtual GPIO ones, then fires VIEW_UPDATED to its listeners, which the table
 * model uses to refresh. Lookups by row or by hardware id then read that stored list.
 */
package com.welvevia.consolepc.network;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.IOBoxData;
import com.welvevia.adv.datatypes.IOBoxes;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IOBoxModel extends AbstractDisplayModel {
    private final IOBoxListType listType;
    private List<IOBoxData> boxes;

    private static IOBoxModel onlineInstance;
    private static IOBoxModel requiredInstance;

    /**
     * Creates and activates each list's model on first request, then returns the same one; a null
     * listType makes both equals checks false and returns null.
     */
    public static IOBoxModel getInstance(IOBoxListType listType) {
        if (IOBoxListType.Online.equals(listType)) {
           if (onlineInstance == null) {
               onlineInstance = new IOBoxModel(IOBoxListType.Online);
               onlineInstance.activate();
           }
            return onlineInstance;
        } else if (IOBoxListType.Required.equals(listType)) {
            if (requiredInstance == null) {
                requiredInstance = new IOBoxModel(IOBoxListType.Required);
                requiredInstance.activate();
            }
            return requiredInstance;
        } else {
            return null;
        }
    }

    /**
     * The one event type this model fires, after each replacement of the box list.
     */
    private static final EventType VIEW_UPDATED = new DefaultEventType();

    /**
     * Selects which ADV key the model subscribes to and which singleton getInstance returns.
     */
    public enum IOBoxListType {
        Online(1),
        Required(2);

        private final int index;

        private IOBoxListType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    private IOBoxModel(IOBoxListType listType) {
        this.listType = listType;
    }

    /**
     * Returns a one-element set: the online-list key for Online, the required-list key for any
     * other type.
     */
    @Override
    public Set<ADVKey> getADVKeys() {
        HashSet<ADVKey> keys = new HashSet<>();
        keys.add(new ADVKey(listType.equals(IOBoxListType.Online)
                ? ADVBaseKey.ADVIOOnlineList
                : ADVBaseKey.ADVIORequiredList));
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        boxes = filterHiddenBoxes( ((IOBoxes)dataChange.getData()).getBoxes());
        fireEventChanged(VIEW_UPDATED);
    }

    /**
     * Builds a new list in the incoming order, dropping each box flagged as virtual GPIO.
     */
    private List<IOBoxData> filterHiddenBoxes(List<IOBoxData> boxes) {
        List<IOBoxData> result = new ArrayList<>();
        for (IOBoxData ioBoxData : boxes) {
            if (!ioBoxData.isVirtualGPIO()) {
                result.add(ioBoxData);
            }
        }
        return result;
    }

    /**
     * Null until the first data change arrives.
     */
    List<IOBoxData> getBoxes() {
        return boxes;
    }

    /**
     * Used for getRowCount in IoBoxTableModel
     */
    long getNumViews() {
        // Returns 0 while no data has arrived, so the table shows no rows.
        return boxes == null ? 0 : boxes.size();
    }

    /**
     * Linear search over the stored boxes; returns null when no box has the given hardware id.
     */
    public IOBoxData getBoxByID(long hardwareId) {
        for (IOBoxData ioBoxData : boxes) {
            if (ioBoxData.getHardwareID() == hardwareId) {
                return ioBoxData;
            }
        }
        return null;
    }

    /**
     * Hydra module ports are named after the organisation name of the box owning the port's
     * hardware id; every other port type uses the type's own string form.
     */
    public String getPortTypeName(GenericPortDescriptor port) {
        DeskConstants.IOTypeID portType = port.getPortType();
        String typeName = "";
        if (DeskConstants.IOTypeID.HYDRAMODULE.equals(portType)) {
            typeName = getBoxByID(port.getPortID().getHardwareId()).getOrgName();
        } else {
            typeName = port.getPortType().toString();
        }
        return typeName;
    }

}
