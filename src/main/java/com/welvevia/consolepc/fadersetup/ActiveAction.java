/*
 * Lists the fader-setup operations that can be in progress, with NONE meaning idle.
 */
package com.welvevia.consolepc.fadersetup;

public enum ActiveAction {
   MOVE, CLONE, NEW_PATH, DELETE, PAIR, UNPAIR, NONE
}
