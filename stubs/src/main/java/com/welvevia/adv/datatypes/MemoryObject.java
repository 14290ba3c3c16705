/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.adv.datatypes.memseq.MemoryUuid;

/**
 * One memory of the current show: its id, label, description, creation and last-saved dates and
 * the version of the software that saved it. The dates and version are text, as the console
 * shows them.
 */
public class MemoryObject extends ADVData {

    private final MemoryUuid uuid;
    private final ADVString label;
    private final ADVString description;
    private final ADVString dateCreated;
    private final ADVString lastSavedDate;
    private final ADVString version;

    /**
     * An empty memory with a fresh id.
     */
    public MemoryObject() {
        this("", "");
    }

    /**
     * A new memory, not saved yet, with a fresh id.
     */
    public MemoryObject(String label, String description) {
        this(new MemoryUuid(), new ADVString(label), new ADVString(description), new ADVString(""),
             new ADVString(""), new ADVString(""));
    }

    public MemoryObject(MemoryUuid uuid, ADVString label, ADVString description, ADVString dateCreated,
                        ADVString lastSavedDate, ADVString version) {
        this.uuid = uuid;
        this.label = label;
        this.description = description;
        this.dateCreated = dateCreated;
        this.lastSavedDate = lastSavedDate;
        this.version = version;
    }

    public MemoryUuid getUuid() {
        return uuid;
    }

    public ADVString getLabel() {
        return label;
    }

    public ADVString getDescription() {
        return description;
    }

    public ADVString getDateCreated() {
        return dateCreated;
    }

    public ADVString getLastSavedDate() {
        return lastSavedDate;
    }

    public ADVString getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "MemoryObject[" + uuid + ", " + label + ", " + description + "]";
    }
}
