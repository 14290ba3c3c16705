package com.welvevia.consolepc.config.ipalias.controller;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVIPAliasListData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.config.ipalias.model.IPAliasModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

/**
 * handles the connection between the data model and the UI for housing the
 * IPAliases used in the AOIP system
 */
public class IPAliasController extends AbstractDisplayModel {

    /**
     * Fired after each alias list update, once the model holds the new list, so listeners can read
     * it through getIpAliasListData.
     */
    public static final EventType IP_ALIAS_UPDATE = new DefaultEventType();

    /**
     * Must be set through setipAliasModel before data arrives or getters are called, because every
     * method here dereferences it.
     */
    private IPAliasModel ipAliasModel;

    /**
     * defines the ADV's that this model will be interested in
     */
    @Override
    public Set<ADVKey> getADVKeys() {
        HashSet<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVIPAliasList));
        return keys;
    }

    /**
     * notifies the model that it's data has changed
     */
    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // Any other payload is ignored and fires no event.
        if (dataChange.getData() instanceof ADVIPAliasListData) {
            ipAliasModel.setIPAliasListData((ADVIPAliasListData) dataChange.getData());
            // The model is updated first so listeners handling this event see the new list.
            fireEventChanged(IP_ALIAS_UPDATE);
        }
    }

    /**
     * gets the alias list data held by the model
     */
    public ADVIPAliasListData getIpAliasListData() {
        return ipAliasModel.getIpAliasListData();
    }

    /**
     * returns the count of the aliases
     */
    public int getAliasCount() {
        return ipAliasModel.getAliasCount();
    }

    /**
     * injection the model into the controller.
     */
    public void setipAliasModel(IPAliasModel ipAliasModel) {
        this.ipAliasModel = ipAliasModel;
    }
}
