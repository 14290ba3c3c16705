/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * One leg of an external input (a monitor source fed from outside the console).
 */
public class ExternalInputTableEntry extends AbstractPatchTableEntry {
}
