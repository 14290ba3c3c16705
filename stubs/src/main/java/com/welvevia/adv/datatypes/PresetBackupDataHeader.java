/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.DeskConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The header of a preset backup file: the preset's description and the audio pack of the console
 * that made it.
 * <p>
 * Bytes, in order: description (string), audio pack (1, ordinal of
 * {@link DeskConstants.AudioPacks}).
 */
public class PresetBackupDataHeader extends ADVData {

    private final String description;
    private final DeskConstants.AudioPacks audioPack;

    public PresetBackupDataHeader(String description, DeskConstants.AudioPacks audioPack) {
        this.description = description == null ? "" : description;
        this.audioPack = audioPack;
    }

    /**
     * Reads the header from the stream.
     */
    public PresetBackupDataHeader(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.description = data.readUTF();
        int pack = data.readUnsignedByte();
        DeskConstants.AudioPacks[] packs = DeskConstants.AudioPacks.values();
        if (pack >= packs.length) {
            throw new IOException("Unknown audio pack " + pack);
        }
        this.audioPack = packs[pack];
    }

    public String getDescription() {
        return description;
    }

    public DeskConstants.AudioPacks getAudioPack() {
        return audioPack;
    }

    /**
     * Writes the header, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeUTF(description);
        data.writeByte(audioPack.ordinal());
    }

    @Override
    public String toString() {
        return "PresetBackupDataHeader[" + description + ", " + audioPack + "]";
    }
}
