/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Port-alias files backed up to, or validated against, the memory server. Sent with the files
 * (type, input or output aliases, then the count and each file as it writes itself); the MCS's
 * answer to a validation carries the names, sizes and dates of the files it already holds (the
 * conflicts), and reaches the screens as the value of a key.
 */
public class DMBackupRestorePortAliasFilesCmd extends ADVData implements WriteableDeskCommand {

    /**
     * What is done with the files.
     */
    public enum TYPE {
        /** Check which of the files the console already holds. */
        VALIDATE,
        /** Store the files on the console. */
        BACKUP
    }

    /**
     * A port-alias file held by the console: name, length in bytes, and date of the last change
     * in seconds since 1970.
     */
    public static class FileNames {

        private final String fileName;
        private final long fileLength;
        private final long modifiedDate;

        public FileNames(String fileName, long fileLength, long modifiedDate) {
            this.fileName = fileName;
            this.fileLength = fileLength;
            this.modifiedDate = modifiedDate;
        }

        public String getFileName() {
            return fileName;
        }

        public long getFileLength() {
            return fileLength;
        }

        /**
         * @return seconds since 1970
         */
        public long getModifiedDate() {
            return modifiedDate;
        }

        @Override
        public String toString() {
            return fileName + " (" + fileLength + " bytes, " + modifiedDate + ")";
        }
    }

    private final transient ByteArrayOutputStream baos = new ByteArrayOutputStream();
    private final TYPE type;
    private final boolean input;
    private final List<PortAliasFileName> files;
    private final List<FileNames> filenames;

    /**
     * The request: the files to back up or validate.
     */
    public DMBackupRestorePortAliasFilesCmd(TYPE type, boolean input, PortAliasFileName[] files) throws IOException {
        this.type = type;
        this.input = input;
        List<PortAliasFileName> list = new ArrayList<PortAliasFileName>();
        if (files != null) {
            Collections.addAll(list, files);
        }
        this.files = Collections.unmodifiableList(list);
        this.filenames = Collections.emptyList();
        DataOutputStream out = new DataOutputStream(baos);
        out.writeInt(type.ordinal());
        out.writeBoolean(input);
        out.writeInt(list.size());
        for (PortAliasFileName file : list) {
            file.write(out);
        }
    }

    /**
     * The answer: the files of the request that the console already holds.
     */
    public DMBackupRestorePortAliasFilesCmd(TYPE type, boolean input, List<FileNames> filenames) {
        this.type = type;
        this.input = input;
        this.files = Collections.emptyList();
        this.filenames = Collections.unmodifiableList(new ArrayList<FileNames>(filenames));
    }

    public TYPE getType() {
        return type;
    }

    public boolean isInput() {
        return input;
    }

    /**
     * @return the files sent (empty in an answer)
     */
    public List<PortAliasFileName> getFiles() {
        return files;
    }

    /**
     * @return the files the console already holds (empty in a request)
     */
    public List<FileNames> getFilenames() {
        return filenames;
    }

    public UINT32 getCommandID() {
        return new UINT32(DeskCommand.CommandID.DM_BACKUP_RESTORE_PORT_ALIAS_FILES.getID());
    }

    public UINT32 getLength() {
        return new UINT32(baos.size());
    }

    public void write(OutputStream out) throws IOException {
        out.write(baos.toByteArray());
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("DMBackupRestorePortAliasFilesCmd[").append(type).append(input ? ", input" : ", output");
        for (PortAliasFileName file : files) {
            text.append(", ").append(file.getName());
        }
        if (!filenames.isEmpty()) {
            text.append(", held ").append(filenames);
        }
        return text.append(']').toString();
    }
}
