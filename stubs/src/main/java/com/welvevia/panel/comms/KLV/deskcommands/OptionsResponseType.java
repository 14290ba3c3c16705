/*
 * Replaces the console maker's library enum of the same name; written from this project's callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * The outcomes of an option file operation.
 */
public enum OptionsResponseType {
    CREATE_FILE_NO_CONFLICT,
    FILE_SAVED,
    FILE_RENAMED,
    FILE_DELETED,
    ERROR_CREATING_FILE,
    ERROR_OPENING_FILE,
    ERROR_LOADING_FILE,
    ERROR_SAVING_FILE,
    ERROR_RENAMING_FILE,
    ERROR_DELETING_FILE
}
