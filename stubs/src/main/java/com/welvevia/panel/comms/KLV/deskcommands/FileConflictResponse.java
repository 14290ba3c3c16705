/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.MemoryDeskCmd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The MCS's answer, during a legacy show restore, on whether a file to copy conflicts with one it
 * holds: the file, its extension and kind, and the names already in use.
 */
public class FileConflictResponse extends MemoryDeskCmd implements DeskCommand {

    /**
     * Whether the file conflicts with one on the console.
     */
    public enum ConflictType {
        /** No file of that name: it can be copied. */
        NO_CONFLICT,
        /** A file of that name exists: it must be renamed or skipped. */
        CONFLICT,
        /** A file of that name exists and may be overwritten. */
        CONFLICT_CAN_OVERWRITE
    }

    /**
     * The extensions of the files a restore copies.
     */
    public enum FileExtensionDescription {
        /** The hidden memory file that holds a show. */
        HIDDEN_MEM("hmem");

        private final String extension;

        FileExtensionDescription(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    private final ConflictType conflictType;
    private final ADVString filename;
    private final ADVString extension;
    private final String fileTypeName;
    private final List<String> usedOptionFileNames;

    public FileConflictResponse(ConflictType conflictType, ADVString filename, ADVString extension, String fileTypeName,
                                List<String> usedOptionFileNames) {
        super(RequestType.RESTORE_CONFLICT);
        this.conflictType = conflictType;
        this.filename = filename;
        this.extension = extension;
        this.fileTypeName = fileTypeName;
        this.usedOptionFileNames = Collections.unmodifiableList(new ArrayList<String>(usedOptionFileNames));
    }

    public ConflictType getConflictType() {
        return conflictType;
    }

    public ADVString getFilename() {
        return filename;
    }

    public ADVString getExtension() {
        return extension;
    }

    public String getFileTypeName() {
        return fileTypeName;
    }

    /**
     * @return the names of the files of this kind already on the console, read only
     */
    public List<String> getUsedOptionFileNames() {
        return usedOptionFileNames;
    }

    @Override
    public String toString() {
        return "FileConflictResponse[" + conflictType + ", " + filename + "." + extension + " (" + fileTypeName + "), used "
                    + usedOptionFileNames + "]";
    }
}
