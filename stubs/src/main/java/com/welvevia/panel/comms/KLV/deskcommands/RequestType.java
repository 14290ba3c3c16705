/*
 * Replaces the console maker's library enum of the same name; written from this project's callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * What a show, memory or option-file request asks for, and what its reply answers.
 */
public enum RequestType {
    DEFAULT,
    INIT_DESK,
    SHOW,
    ALL_SHOWS,
    ALL_DEFAULTS,
    NON_WELVEVIA_DEFAULT_SHOWS,
    DUPLICATE_SHOW,
    CURRENT_SHOW,
    MEMORY,
    ALL_MEMORIES,
    INACCESSIBLE_LOAD,
    INACCESSIBLE_SAVE,
    SCREEN_STATE,
    MEMORY_SCREEN_ERROR,
    SHOW_FILE_TRANSFER,
    DISK_SPACE_AVAILABLE,
    REQUEST_OPTIONS_DATA,
    ALL_OPTIONS_DATA,
    CURRENT_OPTION_DATA,
    CURRENT_EDIT_OPTIONS_DATA,
    PENDING_OPTIONS_FILE_NAME,
    OPTIONS_ERROR,
    OPTIONS_SAVE_AS_ERROR,
    RESTORE_CONFLICT,
    RESTORE_END,
    ERROR
}
