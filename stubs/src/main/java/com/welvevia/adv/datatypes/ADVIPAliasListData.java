/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The alias IP addresses of the console's master controllers.
 */
public class ADVIPAliasListData extends ADVData {

    private final List<IPAliasData> aliases = new ArrayList<IPAliasData>();

    /** No aliases, until the console sends them. */
    public ADVIPAliasListData() {
    }

    public ADVIPAliasListData(List<IPAliasData> aliases) {
        this.aliases.addAll(aliases);
    }

    public int getAliasCount() {
        return aliases.size();
    }

    public IPAliasData getAliasIpData(int index) {
        return aliases.get(index);
    }
}
