/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.DeskConstants;

import java.io.IOException;
import java.io.InputStream;

/**
 * A main buss that a new channel can be routed to.
 */
public class NewChannelMain extends NewChannelResource {

    public NewChannelMain(int index, String bussName, DeskConstants.Format width) {
        super(index, bussName, width);
    }

    /**
     * Reads the resource from the stream.
     */
    public NewChannelMain(InputStream in) throws IOException {
        super(in);
    }
}
