// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.portalias;

import com.welvevia.adv.datatypes.ADVData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of port alias files, flagged when it is the list of files active on the console.
 */
public class PortAliasFileNamesList extends ADVData {

    private final List<PortAliasFileName> portAliasFileNames;
    private final boolean activeList;

    public PortAliasFileNamesList(List<PortAliasFileName> portAliasFileNames, boolean activeList) {
        this.portAliasFileNames = portAliasFileNames;
        this.activeList = activeList;
    }

    /**
     * Builds the list of files with the given names, in the given order (not the active list).
     */
    public static PortAliasFileNamesList setUpList(List<String> fileNames) {
        List<PortAliasFileName> names = new ArrayList<PortAliasFileName>();
        for (String fileName : fileNames) {
            PortAliasFileName portAliasFileName = new PortAliasFileNameImpl();
            portAliasFileName.setName(fileName);
            names.add(portAliasFileName);
        }
        return new PortAliasFileNamesList(names, false);
    }

    public List<PortAliasFileName> getPortAliasFileNames() {
        return portAliasFileNames;
    }

    /**
     * @return the files when this is the active list, otherwise none
     */
    public List<PortAliasFileName> getActivePortAliasFileNames() {
        return activeList ? portAliasFileNames : Collections.<PortAliasFileName>emptyList();
    }

    public boolean isActiveList() {
        return activeList;
    }

    @Override
    public String toString() {
        return (activeList ? "Active " : "") + portAliasFileNames;
    }
}
