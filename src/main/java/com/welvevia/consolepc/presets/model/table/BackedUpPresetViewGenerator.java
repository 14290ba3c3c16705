/*
 * Builds a row view for a backup file. The label is the file name without its extension, so
 * "Show1.bak" gives "Show1", and the date is the file's last-modified time. The description, pack
 * and validity come from the header parsed from the file contents; read failures are logged and
 * leave the defaults.
 */
package com.welvevia.consolepc.presets.model.table;

import com.welvevia.adv.datatypes.PresetBackupDataHeader;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.DeskConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

class BackedUpPresetViewGenerator {

    public BackedUpPresetView generateView(File file) {
        String name = FilenameUtils.getBaseName(file.getName());
        Metadata metadata = getPresetMetadata(file);

        // the audio pack stays unset when the header could not be read
        String packName = metadata.audioPack != null ? metadata.audioPack.getPackName() : "";
        return new BackedUpPresetView(name, metadata.description, new Date(file.lastModified()),
                packName, metadata.isValid);
    }

    /**
     *
     * @param file the file to access metadata.
     * @return a metadata object with metadata read from file
     */
    private Metadata getPresetMetadata(File file) {
        Metadata metadata = new Metadata();
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // The first 8 bytes hold a length prefix, which is read and skipped so the header
            // parser starts right after it.
            byte[] klvLength = new byte[8];
            // read the klv length
            inputStream.read(klvLength);
            PresetBackupDataHeader presetBackupDataHeader = new PresetBackupDataHeader(inputStream);
            metadata.description = presetBackupDataHeader.getDescription();
            metadata.audioPack = presetBackupDataHeader.getAudioPack();
            // Validity depends only on the header's audio pack, and an exception at any earlier
            // step leaves isValid false.
            metadata.isValid = presetBackupDataHeader.getAudioPack().isApolloOrArtemisAudioPack();
        } catch (Exception e) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e);
        } finally {
            // The stream is closed on every path, including when opening failed and it is still
            // null.
            IOUtils.closeQuietly(inputStream);
        }
        return metadata;
    }

    /**
     * These defaults apply when the header can't be read: an empty description, a null pack shown
     * as an empty string, and not valid.
     */
    private class Metadata {
        String description = "";
        DeskConstants.AudioPacks audioPack;
        boolean isValid = false;
    }
}
