// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.portalias;

import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.ListEntity;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A port alias file held in memory. Its bytes: two 64-bit signature values (the file kind and the
 * layout version), a 32-bit count, then that many {@link PortAliasImpl} records.
 */
public class PortAliasFileNameImpl extends ADVData implements PortAliasFileName {

    /** First signature value of a port alias file. */
    public static final long FILE_SIGNATURE = 0x504F5254414C4941L;

    /** Second signature value: the layout version. */
    public static final long FILE_VERSION = 1L;

    private String name = "";
    private String saveAsName;
    private boolean sameAsActive;
    private List<PortAlias> portAliaslist = new ArrayList<PortAlias>();

    public PortAliasFileNameImpl() {
    }

    /**
     * Files of this kind are not stored in the database, so they have no id.
     */
    @Override
    public long getId() {
        return 0;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getSaveAsName() {
        return saveAsName;
    }

    @Override
    public void setSaveAsName(String name) {
        this.saveAsName = name;
    }

    /**
     * @return the aliases, live
     */
    @Override
    public List<PortAlias> getPortAliaslist() {
        return portAliaslist;
    }

    @Override
    public void setPortAliaslist(List<PortAlias> portAliaslist) {
        this.portAliaslist = portAliaslist;
    }

    @Override
    public void addPortAlias(PortAlias portAlias) {
        portAliaslist.add(portAlias);
    }

    @Override
    public void removePortAlias(PortAlias portAlias) {
        portAliaslist.remove(portAlias);
    }

    /**
     * The alias is named after the port's description and is in no set.
     */
    @Override
    public PortAlias createNewPortAlias(ListEntity port) {
        PortAliasImpl alias = new PortAliasImpl();
        alias.setName("Alias-" + port.getPortDesc().getDesc());
        alias.setPortName(port.getPortDesc().getPortName());
        alias.setRemotePortId(port.getRemotePortID());
        return alias;
    }

    @Override
    public boolean isSameAsActive() {
        return sameAsActive;
    }

    @Override
    public void setSameAsActive(boolean sameAsActiveList) {
        this.sameAsActive = sameAsActiveList;
    }

    @Override
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeLong(FILE_SIGNATURE);
        data.writeLong(FILE_VERSION);
        data.writeInt(portAliaslist.size());
        for (PortAlias alias : portAliaslist) {
            alias.write(data);
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}
