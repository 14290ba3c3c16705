/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The MCS's reply to a request for the files of one kind of option file: all their paths
 * (request type ALL_OPTIONS_DATA), the one in use (CURRENT_OPTION_DATA), the one being edited
 * (CURRENT_EDIT_OPTIONS_DATA) or the one about to be written (PENDING_OPTIONS_FILE_NAME). The
 * single-file replies carry that file as the one entry of the list.
 */
public class OptionsFilePathCmd extends MemoryDeskCmd {

    private final OtherOptionType optionType;
    private final List<String> fileList;
    private final boolean status;
    private final String errorMessage;

    /**
     * A successful reply.
     */
    public OptionsFilePathCmd(OtherOptionType optionType, RequestType requestType, List<String> fileList) {
        this(optionType, requestType, fileList, true, "");
    }

    /**
     * A reply with the given outcome; a failed one carries the console's message.
     */
    public OptionsFilePathCmd(OtherOptionType optionType, RequestType requestType, List<String> fileList,
                              boolean status, String errorMessage) {
        super(requestType);
        this.optionType = optionType;
        this.fileList = Collections.unmodifiableList(new ArrayList<String>(fileList));
        this.status = status;
        this.errorMessage = errorMessage == null ? "" : errorMessage;
    }

    public OtherOptionType getOptionType() {
        return optionType;
    }

    public List<String> getFileList() {
        return fileList;
    }

    /**
     * The path of the file that a single-file reply names, or "" when the list is empty.
     */
    public String getCurrentPath() {
        return fileList.isEmpty() ? "" : fileList.get(0);
    }

    public boolean getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "OptionsFilePathCmd[" + optionType + ", " + getMemoryDeskCommandType() + ", " + fileList
                + (status ? "" : ", failed: " + errorMessage) + "]";
    }
}
