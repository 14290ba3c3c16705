/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.options;

import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.gui.exceptions.OtherOptionValidationFailureException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A settings model that is saved to and loaded from an option file on the console.
 */
public interface OtherOption {

    /**
     * The kind of option file this model is kept in.
     */
    OtherOptionType getOtherOptionType();

    /**
     * The model's data as the bytes of an option file.
     *
     * @throws OtherOptionValidationFailureException when the data is not valid to save
     */
    ByteArrayOutputStream getModelDataToWrite() throws IOException, OtherOptionValidationFailureException;

    /**
     * True when the data has changed since it was last saved or loaded.
     */
    boolean hasChanged();
}
