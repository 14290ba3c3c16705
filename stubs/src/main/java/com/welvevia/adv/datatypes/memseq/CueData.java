// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.memseq;

import com.welvevia.adv.datatypes.ADVData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

/**
 * One cue of a memory sequence: its uuid, its number (label, e.g. 1.5), its description, and the
 * memory it recalls (uuid, label and description; the uuid is not set when the cue has no
 * memory). Sent in that order; the label as its decimal text. Two cues are equal when their uuids
 * are.
 */
public class CueData extends ADVData {

    private CueUuid uuid;
    private BigDecimal label = BigDecimal.ZERO;
    private String description = "";
    private MemoryUuid memoryUuid = MemoryUuid.NOT_SET;
    private String memoryLabel = "";
    private String memoryDescription = "";

    /**
     * A new cue, with a fresh uuid and no memory.
     */
    public CueData() {
        uuid = new CueUuid();
    }

    public CueData(InputStream in) throws IOException {
        uuid = new CueUuid(in);
        label = new BigDecimal(readString(in));
        description = readString(in);
        memoryUuid = new MemoryUuid(in);
        memoryLabel = readString(in);
        memoryDescription = readString(in);
    }

    public void write(OutputStream out) throws IOException {
        uuid.write(out);
        writeString(out, label.toPlainString());
        writeString(out, description);
        memoryUuid.write(out);
        writeString(out, memoryLabel);
        writeString(out, memoryDescription);
    }

    public CueUuid getUuid() {
        return uuid;
    }

    public BigDecimal getLabel() {
        return label;
    }

    public void setLabel(BigDecimal label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public MemoryUuid getMemoryUuid() {
        return memoryUuid;
    }

    public void setMemoryUuid(MemoryUuid memoryUuid) {
        this.memoryUuid = memoryUuid == null ? MemoryUuid.NOT_SET : memoryUuid;
    }

    public String getMemoryLabel() {
        return memoryLabel;
    }

    public void setMemoryLabel(String memoryLabel) {
        this.memoryLabel = memoryLabel == null ? "" : memoryLabel;
    }

    public String getMemoryDescription() {
        return memoryDescription;
    }

    public void setMemoryDescription(String memoryDescription) {
        this.memoryDescription = memoryDescription == null ? "" : memoryDescription;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CueData && ((CueData) obj).uuid.equals(uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return "Cue " + label.toPlainString() + " " + description + " (" + memoryLabel + ")";
    }
}
