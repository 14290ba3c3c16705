package com.welvevia.consolepc.io.listnames;

/**
 * Constants for use with IOLists.
 */
public final class IOLIST_CONSTANTS {

    /**
     * Holds only static constants, so it is never instantiated.
     */
    private IOLIST_CONSTANTS(){}

    /**
     * The maximum number of charactrs a list name can contain
     */
    public static final int IOLIST_MAX_CHARACTER_SIZE = 50;

    /**
     * The maximum number of characters an insert list name can contain
     */
    public static final int INSERT_LIST_MAX_CHARACTER_SIZE = 6;
}
