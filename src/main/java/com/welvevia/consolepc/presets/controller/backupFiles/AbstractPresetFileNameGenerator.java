package com.welvevia.consolepc.presets.controller.backupFiles;

import com.welvevia.presets.bean.PresetEntity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * Base class for implementations of generators of Preset Files
 */
public abstract class AbstractPresetFileNameGenerator {

    /**
     * Constant for the default preset extension (with dot)
     */
    protected static final String EXTENSION = ".WelveviaPathPreset";

    /**
     * List of valid extensions for the presets
     */
    private static final List<String> COMPATIBLE_EXTENSIONS = new ArrayList<String>(Arrays.asList(EXTENSION.substring(1), "WelveviaPathPresets"));

    /**
     * Get the file name for the preset enity requested
     *
     * @param preset PresetEntity instance
     * @return String filename for the preset
     */
    public abstract String getFileName(PresetEntity preset);

    /**
     * Get the valid extensions for the preset files
     *
     * @return List<String> valid extensions
     */
    public static List<String> getCompatibleExtensions() {
        // Returns the shared static list itself, without the leading dot, e.g. "WelveviaPathPreset"
        // and "WelveviaPathPresets". Changing it changes what every filter accepts.
        return COMPATIBLE_EXTENSIONS;
    }

    /**
     * Check for Compatible Files different from the default Preset files and with the same filename but different extension
     *
     * @param filename String     Filename to check
     * @param pathDir  String Path that we are checking
     * @return String[] There are several files
     */
    public String[] findCompatibleFiles(String pathDir, final String filename) {
        // Gives an empty array when pathDir is not a directory. File.list can still return null on
        // an I/O error.
        String[] listFiles = new String[0];
        CompatibleExtensionsFilter compatibleExtensionsFilter = new CompatibleExtensionsFilter(filename);
        File folder = new File(pathDir);
        if (folder.isDirectory()) {
            listFiles = folder.list(compatibleExtensionsFilter);
        }
        return listFiles;
    }

    /**
     * Class to filter the preset files to match with alternative extensions
     */
    private class CompatibleExtensionsFilter implements FilenameFilter {
        private String nameToFind;

        public CompatibleExtensionsFilter(String nameToFind) {
            this.nameToFind = nameToFind;
        }

        /**
         * Check if the file passed as a parameter has the same basename than the preset that we want to match
         */
        @Override
        public boolean accept(File dir, String name) {
            boolean result = false;
            // Base name and extension are both compared ignoring case. For example, looking for
            // "Mix.WelveviaPathPreset" accepts "mix.calrecpathpresets".
            if (FilenameUtils.getBaseName(name).equalsIgnoreCase(FilenameUtils.getBaseName(nameToFind))) {
                for (String extension : COMPATIBLE_EXTENSIONS) {
                    // The default extension is in the list, so a file with the default extension
                    // also matches.
                    if (name.toLowerCase().endsWith(extension.toLowerCase())) {
                        result = true;
                        break;
                    }
                }
            }
            return result;
        }
    }
}
