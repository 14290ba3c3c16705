// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.portalias;

import com.welvevia.adv.datatypes.RemotePortID;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One entry of a port alias file: the alias name given to a physical port, the port (its remote
 * id and name), the set it belongs to with its position there, and the mic open busses that the
 * port opens.
 */
public interface PortAlias {

    /** Set and set position of an alias that is in no set. */
    int NO_SET = 0xFFFF;

    String getName();

    void setName(String name);

    String getPortName();

    void setPortName(String portName);

    RemotePortID getRemotePortId();

    void setRemotePortId(RemotePortID remotePortId);

    int getAliasSet();

    void setAliasSet(int aliasSet);

    int getAliasSetPos();

    void setAliasSetPos(int aliasSetPos);

    /**
     * @param micOpenIndex the mic open buss, from 0
     * @return whether the port opens that buss
     */
    boolean isMicOpenSetting(int micOpenIndex);

    void setMicOpenSetting(int micOpenIndex, boolean set);

    /** Clears every mic open buss. */
    void resetMicOpenSetting();

    /**
     * @return the mic open busses that the port opens, as text (their numbers from 1)
     */
    String getMicOpenDesc();

    /**
     * Writes the alias as one record of a port alias file.
     */
    void write(OutputStream out) throws IOException;
}
