/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMsgDistributor, ConsoleMasterControllerLayer).
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.UINT32;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Changes the keys that the MCS serves to this desk: a map {panelId: {sectionId: keys}} that is
 * added to, removed from, or replaces what the MCS holds. The payload is the mode's ordinal, then
 * the panel count, and per panel its id, section count and per section its id, key count and per
 * key its key value and path id (all 32-bit).
 */
public class MCADVPanelMapChangeCmd extends AbstractByteArrayCmd {

    /**
     * How the map changes what the MCS holds.
     */
    public enum TEditModes {
        ADD, REMOVE, REPLACE
    }

    private final TEditModes editMode;
    private final Map<Integer, Map<Integer, Collection<ADVKey>>> panelMap;

    /**
     * Copies the map, so that later changes to the caller's lists do not change the command.
     */
    public MCADVPanelMapChangeCmd(TEditModes editMode, Map<Integer, Map<Integer, Collection<ADVKey>>> panelMap) throws IOException {
        this.editMode = editMode;
        Map<Integer, Map<Integer, Collection<ADVKey>>> copy = new LinkedHashMap<Integer, Map<Integer, Collection<ADVKey>>>();
        for (Map.Entry<Integer, Map<Integer, Collection<ADVKey>>> panel : panelMap.entrySet()) {
            Map<Integer, Collection<ADVKey>> sections = new LinkedHashMap<Integer, Collection<ADVKey>>();
            for (Map.Entry<Integer, Collection<ADVKey>> section : panel.getValue().entrySet()) {
                sections.put(section.getKey(), Collections.unmodifiableList(new ArrayList<ADVKey>(section.getValue())));
            }
            copy.put(panel.getKey(), Collections.unmodifiableMap(sections));
        }
        this.panelMap = Collections.unmodifiableMap(copy);

        DataOutputStream out = new DataOutputStream(baos);
        out.writeInt(editMode.ordinal());
        out.writeInt(this.panelMap.size());
        for (Map.Entry<Integer, Map<Integer, Collection<ADVKey>>> panel : this.panelMap.entrySet()) {
            out.writeInt(panel.getKey());
            out.writeInt(panel.getValue().size());
            for (Map.Entry<Integer, Collection<ADVKey>> section : panel.getValue().entrySet()) {
                out.writeInt(section.getKey());
                out.writeInt(section.getValue().size());
                for (ADVKey key : section.getValue()) {
                    out.writeInt(key.getKeyValue());
                    out.writeInt(key.getPathId());
                }
            }
        }
    }

    public TEditModes getEditMode() {
        return editMode;
    }

    /**
     * @return the map {panelId: {sectionId: keys}}, read only
     */
    public Map<Integer, Map<Integer, Collection<ADVKey>>> getPanelMap() {
        return panelMap;
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(DeskCommand.CommandID.MC_ADV_PANEL_MAP_CHANGE.getID());
    }

    @Override
    public String toString() {
        return "MCADVPanelMapChangeCmd[" + editMode + ", " + panelMap + "]";
    }
}
