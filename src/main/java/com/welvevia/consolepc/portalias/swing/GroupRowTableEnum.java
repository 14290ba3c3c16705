/*
 * Position of a row within a group, which selects the lines a group border draws for it.
 */
package com.welvevia.consolepc.portalias.swing;

public enum GroupRowTableEnum {

    NOT_IN_GROUP,
    FIRST,
    BOTTOM_MIDDLE,
    TOP_MIDDLE,
    END_MIDDLE,
    LAST,
    ALL,
    NONE
}
