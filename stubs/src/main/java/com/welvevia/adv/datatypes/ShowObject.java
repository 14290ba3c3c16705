/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * One show held by the console: its number and id, client, series, name and description, the
 * date it was saved (as text), its sample rate code and whether it is a default (template) show.
 */
public class ShowObject extends ADVData {

    /**
     * The empty show, used where no show has been chosen.
     */
    public static final ShowObject DEFAULT_SHOW_OBJ = new ShowObject(new UINT32(0L), new ADVString(""),
            new ADVString(""), new ADVString(""), new ADVString(""), new ADVString(""), new ADVString(""),
            new UINT8(0), new ADVBoolean(false));

    private final UINT32 id;
    private final ADVString uuid;
    private final ADVString client;
    private final ADVString series;
    private final ADVString name;
    private final ADVString description;
    private final ADVString date;
    private final UINT8 sampleRate;
    private final ADVBoolean defaultStatus;

    public ShowObject(UINT32 id, ADVString uuid, ADVString client, ADVString series, ADVString name,
                      ADVString description, ADVString date, UINT8 sampleRate, ADVBoolean defaultStatus) {
        this.id = id;
        this.uuid = uuid;
        this.client = client;
        this.series = series;
        this.name = name;
        this.description = description;
        this.date = date;
        this.sampleRate = sampleRate;
        this.defaultStatus = defaultStatus;
    }

    public UINT32 getId() {
        return id;
    }

    public ADVString getUuid() {
        return uuid;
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

    public ADVString getDate() {
        return date;
    }

    public UINT8 getSampleRate() {
        return sampleRate;
    }

    public ADVBoolean getDefaultStatus() {
        return defaultStatus;
    }

    @Override
    public String toString() {
        return name.getStringData();
    }
}
