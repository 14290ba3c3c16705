/*
 * Replaces the console maker's library enum of the same name; written from this project's callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * The progress of a legacy show restore: started, ended, or failed.
 */
public enum RestoreProgressType {
    START, END, ERROR
}
