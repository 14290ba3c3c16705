/* SHELL */
package com.welvevia.systemstatus;

public class SystemStatusConstants {
    public static enum SystemStatusMessageType { ERROR, INFO, UNKNOWN, WARNING }
}
