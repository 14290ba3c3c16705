// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.presets.bean;

import java.util.Date;

/**
 * A preset held by the console: its id, the folder it is in, its label and description, when it
 * was last changed and how many bytes it takes (what a backup of it needs on disk). Presets are
 * equal when their ids are.
 */
public class PresetEntity {

    private final long id;
    private final long folderId;
    private final String label;
    private final String description;
    private final Date modifiedDate;
    private final long sizeInBytes;

    public PresetEntity(long id, long folderId, String label, String description, Date modifiedDate) {
        this(id, folderId, label, description, modifiedDate, 0L);
    }

    public PresetEntity(long id, long folderId, String label, String description, Date modifiedDate,
                        long sizeInBytes) {
        this.id = id;
        this.folderId = folderId;
        this.label = label == null ? "" : label;
        this.description = description == null ? "" : description;
        this.modifiedDate = modifiedDate == null ? new Date(0L) : new Date(modifiedDate.getTime());
        this.sizeInBytes = sizeInBytes;
    }

    public long getId() {
        return id;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public Date getModifiedDate() {
        return new Date(modifiedDate.getTime());
    }

    public long getSizeInBytes() {
        return sizeInBytes;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PresetEntity && ((PresetEntity) obj).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return label;
    }
}
