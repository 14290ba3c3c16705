/*
 * Pairs a port alias file name with the IOList and ADVKey it was built for, takes its name from
 * the IOList, and can rebuild its alias list from the entities of a PortListType.
 */
package com.welvevia.consolepc.portalias.domain;

import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.PortListType;
import com.welvevia.adv.datatypes.RemotePortAliasID;
import com.welvevia.adv.datatypes.portalias.PortAliasFileNameImpl;
import com.welvevia.adv.datatypes.portalias.PortAliasImpl;
import com.welvevia.paneldisplaycommon.ports.IOList;

import java.util.Iterator;

public class PortAliasActiveFileNameImpl extends PortAliasFileNameImpl {

    private IOList iolist;
    private ADVKey key;


    /**
     * iolist must be non-null, because its name is read at once to name this file.
     */
    public PortAliasActiveFileNameImpl(IOList iolist, ADVKey key) {
        this.iolist = iolist;
        this.key = key;
        setName(iolist.getName());
    }

    public IOList getIolist(){
        return iolist;
    }

    public ADVKey getKey(){
        return key;
    }




    /**
     * Clears the alias list, then adds one PortAliasImpl per list entity in iteration order,
     * copying the alias name, port name, set ID and set position. Each entity's remote port ID
     * must be a RemotePortAliasID, or the cast throws ClassCastException.
     */
    public void createAliasList(PortListType pListType) {
        getPortAliaslist().clear();
        Iterator iterator = pListType.getListEntities().iterator();
        while (iterator.hasNext()){
            ListEntity type = (ListEntity)iterator.next();
            PortAliasImpl alias = new PortAliasImpl();
            RemotePortAliasID aliasRemote = (RemotePortAliasID)type.getRemotePortID();
            alias.setName(aliasRemote.getAliasName());
            alias.setPortName(type.getPortDesc().getPortName());
            getPortAliaslist().add(alias);
            alias.setAliasSet(type.getPortSetId());
            alias.setAliasSetPos(type.getPortSetPos());

        }
    }



}
