/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * One leg of a monitor insert return.
 */
public class MonitorInsertReturnTableEntry extends AbstractPatchTableEntry {
}
