/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.DeskConstants;

import java.io.IOException;
import java.io.InputStream;

/**
 * A group buss that a new channel can be routed to.
 */
public class NewChannelGroup extends NewChannelResource {

    public NewChannelGroup(int index, String bussName, DeskConstants.Format width) {
        super(index, bussName, width);
    }

    /**
     * Reads the resource from the stream.
     */
    public NewChannelGroup(InputStream in) throws IOException {
        super(in);
    }
}
