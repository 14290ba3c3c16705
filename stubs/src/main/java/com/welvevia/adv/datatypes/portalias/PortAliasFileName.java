// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.portalias;

import com.welvevia.adv.datatypes.ListEntity;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * A port alias file: its name (and the name it is to be saved as), and its aliases.
 */
public interface PortAliasFileName {

    long getId();

    String getName();

    void setName(String name);

    String getSaveAsName();

    void setSaveAsName(String name);

    List<PortAlias> getPortAliaslist();

    void setPortAliaslist(List<PortAlias> portAliaslist);

    void addPortAlias(PortAlias portAlias);

    void removePortAlias(PortAlias portAlias);

    /**
     * @return a new alias of the port, to be added to this file
     */
    PortAlias createNewPortAlias(ListEntity port);

    /**
     * @return whether the file holds the same aliases as the active list
     */
    boolean isSameAsActive();

    void setSameAsActive(boolean sameAsActiveList);

    /**
     * Writes the file's contents (the aliases), in the layout of a port alias file.
     */
    void write(OutputStream out) throws IOException;
}
