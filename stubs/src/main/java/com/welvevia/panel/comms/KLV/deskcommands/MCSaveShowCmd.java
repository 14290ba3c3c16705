/*
 * Part of the replacement for the console maker's desk command library, written for
 * com.welvevia.memory.MemoryModel (the show and memory requests that it sends and that no file of
 * this project builds itself). Sent through IncomingMsgHandler.sendDeskCommand.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.adv.datatypes.UINT8;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Creates a show and makes it the current show. NEW_SHOW starts it from the (default) show named
 * by the source uuid, SAVE_AS copies the current show, whose uuid is the source uuid, into it. The
 * MCS answers with ShowsCmd ALL_SHOWS (and ALL_DEFAULTS when the new show is a default show),
 * ShowsCmd CURRENT_SHOW with the new show, MemoriesCmd ALL_MEMORIES with its memories, or
 * ShowsCmd DUPLICATE_SHOW when a show of that client, series and name exists already.
 * <p>
 * Payload: the save type's ordinal (int), then source uuid, client, series, name and description
 * (ADVString), sample rate (UINT8) and default status (ADVBoolean).
 */
public class MCSaveShowCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x4D02;

    /** How the show is made. */
    public enum SaveType {
        NEW_SHOW,
        SAVE_AS
    }

    private final SaveType saveType;
    private final ADVString sourceUuid;
    private final ADVString client;
    private final ADVString series;
    private final ADVString name;
    private final ADVString description;
    private final UINT8 sampleRate;
    private final ADVBoolean defaultStatus;

    public MCSaveShowCmd(SaveType saveType, ADVString sourceUuid, ADVString client, ADVString series,
                         ADVString name, ADVString description, UINT8 sampleRate,
                         ADVBoolean defaultStatus) throws IOException {
        this.saveType = saveType;
        this.sourceUuid = sourceUuid;
        this.client = client;
        this.series = series;
        this.name = name;
        this.description = description;
        this.sampleRate = sampleRate;
        this.defaultStatus = defaultStatus;
        new DataOutputStream(baos).writeInt(saveType.ordinal());
        sourceUuid.write(baos);
        client.write(baos);
        series.write(baos);
        name.write(baos);
        description.write(baos);
        sampleRate.write(baos);
        defaultStatus.write(baos);
    }

    public SaveType getSaveType() {
        return saveType;
    }

    public ADVString getSourceUuid() {
        return sourceUuid;
    }

    public ADVString getClient() {
        return client;
    }

    public ADVString getSeries() {
        return series;
    }

    public ADVString getName() {
        return name;
    }

    public ADVString getDescription() {
        return description;
    }

    public UINT8 getSampleRate() {
        return sampleRate;
    }

    public ADVBoolean getDefaultStatus() {
        return defaultStatus;
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    @Override
    public String toString() {
        return "MCSaveShowCmd[" + saveType + ", source " + sourceUuid + ", " + client + " / " + series + " / "
            + name + ", " + description + ", rate " + sampleRate + ", default " + defaultStatus + "]";
    }
}
