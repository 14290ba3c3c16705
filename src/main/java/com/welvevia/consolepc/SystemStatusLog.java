/*
 * Deletes awacs.log and then its folder, if the folder exists, under a path resolved against the
 * working directory; File.delete removes a folder only when it is empty.
 */
package com.welvevia.consolepc;

import java.io.File;

public class SystemStatusLog {
    private static String AWACS_PATH =  "../Logs/awacs";


    public static void removeRedundantLogFiles() {
        File previousAwacsFolder = new File(AWACS_PATH);
        if (previousAwacsFolder.exists()) {
            String filePath = AWACS_PATH+"/awacs.log";

            File awacsLogFile = new File(filePath);
            if (awacsLogFile.exists()) {
                awacsLogFile.delete();
            }
            previousAwacsFolder.delete();
        }
    }

}
