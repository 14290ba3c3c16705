// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.presets.bean;

/**
 * A folder of presets held by the console: its id and its label.
 */
public class FolderEntity {

    private final long id;
    private final String label;

    public FolderEntity(long id, String label) {
        this.id = id;
        this.label = label == null ? "" : label;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FolderEntity && ((FolderEntity) obj).id == id;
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
