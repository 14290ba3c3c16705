/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * The width state of the current path, a value that the console sends with no field this program
 * reads.
 */
public class WidthState extends ADVData {

    public WidthState() {
    }
}
