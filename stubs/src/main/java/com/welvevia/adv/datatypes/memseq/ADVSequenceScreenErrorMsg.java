// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.memseq;

import com.welvevia.adv.datatypes.ADVData;

/**
 * A message of the console about a sequence action: its status and the text to show.
 */
public class ADVSequenceScreenErrorMsg extends ADVData {

    /**
     * What the message is about.
     */
    public enum Status {
        /** A cue was loaded but a memory recall reached no virtual fader: nothing to show. */
        NoVirtualFader,
        /** A cue could not be loaded onto virtual faders: the inaccessible-load dialog shows it. */
        VirtualFader,
        /** Any other failure: an error dialog shows it. */
        Error
    }

    private final Status status;
    private final String message;

    public ADVSequenceScreenErrorMsg(Status status, String message) {
        this.status = status;
        this.message = message == null ? "" : message;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return status + ": " + message;
    }
}
