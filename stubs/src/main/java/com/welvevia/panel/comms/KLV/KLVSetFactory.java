/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMasterControllerLayer).
 */
package com.welvevia.panel.comms.KLV;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import com.welvevia.panel.comms.KLV.deskcommands.SurfaceIlluminationData;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the sets the MCS sends, in the form {@link KLVWriteSet} writes them. A command set's value
 * is the command id and the payload; a data set's value is the key (base key number in the upper
 * 16 bits, index in the lower), the path id and the bytes of the value.
 */
public class KLVSetFactory {

    private final int maxSetSize;

    /**
     * @param maxSetSize the largest value accepted; a larger set is skipped as invalid
     */
    public KLVSetFactory(int maxSetSize) {
        this.maxSetSize = maxSetSize;
    }

    /**
     * Reads one set; blocks until it has come.
     *
     * @return the set; one of type {@code INVALID_TYPE} when its key or size is not valid
     * @throws IOException when the stream fails or ends
     */
    public KLVReadSet createKLVSet(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        int key = data.readUnsignedByte();
        int length = data.readInt();
        if (length < 0 || length > maxSetSize) {
            throw new IOException("Set of " + length + " bytes is out of range");
        }
        byte[] value = new byte[length];
        data.readFully(value);
        KLVReadSet.KeyType[] types = KLVReadSet.KeyType.values();
        KLVReadSet.KeyType keyType = key < types.length ? types[key] : KLVReadSet.KeyType.INVALID_TYPE;
        DataInputStream valueIn = new DataInputStream(new ByteArrayInputStream(value));
        switch (keyType) {
            case KLV_COMMAND_SET:
                return readCommand(valueIn, length);
            case KLV_PATH_MEMORY_SET:
            case KLV_FADER_SECTION_SET:
            case KLV_FEATURE_SET:
            case KLV_PANEL_SET:
                return readDataChange(keyType, valueIn, length);
            default:
                return new InvalidSet();
        }
    }

    private KLVReadSet readCommand(DataInputStream in, int length) throws IOException {
        if (length < 4) {
            return new InvalidSet();
        }
        DeskCommand.CommandID commandID = DeskCommand.CommandID.fromID(in.readInt());
        if (commandID == null) {
            return new InvalidSet();
        }
        if (commandID == DeskCommand.CommandID.MC_SURFACE_ILLUMINATION_DATA) {
            return new KLVDeskCommandReadSet(commandID, new SurfaceIlluminationData(in));
        }
        byte[] payload = new byte[length - 4];
        in.readFully(payload);
        return new KLVDeskCommandReadSet(commandID, new KLVReceivedCommand(commandID, payload));
    }

    private KLVReadSet readDataChange(KLVReadSet.KeyType keyType, DataInputStream in, int length) throws IOException {
        if (length < 8) {
            return new InvalidSet();
        }
        int keyValue = in.readInt();
        int pathId = in.readInt();
        ADVBaseKey baseKey = null;
        for (ADVBaseKey candidate : ADVBaseKey.values()) {
            if (candidate.getKeyValue() == (keyValue >>> 16)) {
                baseKey = candidate;
                break;
            }
        }
        if (baseKey == null) {
            return new InvalidSet();
        }
        byte[] bytes = new byte[length - 8];
        in.readFully(bytes);
        ADVKey advKey = new ADVKey(baseKey, keyValue & 0xffff);
        Object path = pathId == ADVKey.PRIMARY_PATH_ID ? null : new PathId(new UINT32(pathId & 0xFFFFFFFFL));
        return new KLVDataChangeMsg(keyType, new AudioDisplayDataChangeEvent(advKey, new KLVRawData(bytes), path));
    }

    /**
     * A set whose key or content is not valid.
     */
    private static final class InvalidSet extends KLVReadSet {
        InvalidSet() {
            super(KeyType.INVALID_TYPE);
        }
    }
}
