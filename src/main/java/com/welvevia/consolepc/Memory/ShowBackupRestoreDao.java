/*
 * Maps string keys to files and resolves a show directory as the parent folder of the file mapped
 * under a given key, listing that folder's contents on request.
 */
package com.welvevia.consolepc.Memory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowBackupRestoreDao {
    private Map<String, File> xmlFileMap = new HashMap<String, File>();


    public Map<String, File> getXmlFileMap() {
        return xmlFileMap;
    }


    public void setXmlFileMap(Map<String, File> xmlFileMap) {
        this.xmlFileMap = xmlFileMap;
    }


    public File[] getShowFiles(String filePath) {
        return getShowDir(filePath).listFiles();
    }


    public File getShowDir(String filePath) {
        File showDir = new File("");
        // With an empty map the lookup is skipped, and a File built from an empty path is
        // returned.
        if (!xmlFileMap.isEmpty()) {
            showDir = xmlFileMap.get(filePath).getParentFile();
        }
        return showDir;
    }

}
