/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * One alias IP address of the console's master controller: its name, address and net mask, and
 * the address of the controller (primary or secondary) that holds it.
 */
public class IPAliasData extends ADVData {

    private final boolean primary;
    private final String aliasName;
    private final String aliasIpAddress;
    private final String netMask;
    private final String mcsIp;

    /** An alias with no name or addresses, of the primary or the secondary controller. */
    public IPAliasData(boolean primary) {
        this(primary, "", "", "", "");
    }

    public IPAliasData(boolean primary, String aliasName, String aliasIpAddress, String netMask, String mcsIp) {
        this.primary = primary;
        this.aliasName = aliasName == null ? "" : aliasName;
        this.aliasIpAddress = aliasIpAddress == null ? "" : aliasIpAddress;
        this.netMask = netMask == null ? "" : netMask;
        this.mcsIp = mcsIp == null ? "" : mcsIp;
    }

    /** True for an alias of the primary controller, false for the secondary. */
    public boolean isPrimary() {
        return primary;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getAliasIpAddress() {
        return aliasIpAddress;
    }

    public String getNetMask() {
        return netMask;
    }

    /** The address of the controller that holds the alias. */
    public String getMcsIp() {
        return mcsIp;
    }
}
