// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.portalias;

import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.SetListEntity;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One entry of a port alias file: the alias name given to a physical port, the port (its remote
 * id and name), the set it belongs to with its position there, and the mic open busses that the
 * port opens. As a set list entry it is listed by its alias name and sorted by its alias set and
 * position.
 */
public abstract class PortAlias extends SetListEntity {

    protected PortAlias() {
        super(NO_SET, NO_SET);
    }

    @Override
    public abstract String getName();

    public abstract void setName(String name);

    public abstract String getPortName();

    public abstract void setPortName(String portName);

    public abstract RemotePortID getRemotePortId();

    public abstract void setRemotePortId(RemotePortID remotePortId);

    public abstract int getAliasSet();

    public abstract void setAliasSet(int aliasSet);

    public abstract int getAliasSetPos();

    public abstract void setAliasSetPos(int aliasSetPos);

    /**
     * @param micOpenIndex the mic open buss, from 0
     * @return whether the port opens that buss
     */
    public abstract boolean isMicOpenSetting(int micOpenIndex);

    public abstract void setMicOpenSetting(int micOpenIndex, boolean set);

    /** Clears every mic open buss. */
    public abstract void resetMicOpenSetting();

    /**
     * @return the mic open busses that the port opens, as text (their numbers from 1)
     */
    public abstract String getMicOpenDesc();

    /**
     * Writes the alias as one record of a port alias file.
     */
    public abstract void write(OutputStream out) throws IOException;

    /**
     * @return the alias set
     */
    @Override
    public int getSetId() {
        return getAliasSet();
    }

    /**
     * @return the position in the alias set
     */
    @Override
    public int getSetPos() {
        return getAliasSetPos();
    }
}
