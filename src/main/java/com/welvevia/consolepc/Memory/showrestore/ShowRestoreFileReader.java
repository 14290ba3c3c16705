/*
 * Sends a file to the desk as numbered chunks of up to 20,000,000 bytes, each in an
 * MCSRestoreShowCmd through the console distributor. When each read fills the buffer, a
 * 45,000,000-byte file goes as full chunks 0 and 1 and a 5,000,000-byte chunk 2, while a
 * 40,000,000-byte file ends with an empty chunk 2. A missing file is logged and nothing is sent,
 * other read or send failures are logged and rethrown, and an empty file sends nothing.
 */
package com.welvevia.consolepc.Memory.showrestore;

import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCSRestoreShowCmd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

public class ShowRestoreFileReader {

    public void streamInChunks(File file) throws IOException {
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] chunk = new byte[20000000];
            int lastChunk = 0;
            int chunkNumber = 0;
            int chunkSize;
            while ((chunkSize = is.read(chunk)) != -1) {
                lastChunk = chunkSize;
                if (chunkSize == 20000000) {
                    streamFileToMCS(chunk, chunkNumber, chunkSize);
                } else {
                    // A short read is copied so the command carries only the bytes read.
                    byte[] endChunk = Arrays.copyOf(chunk, chunkSize);
                    streamFileToMCS(endChunk, chunkNumber, chunkSize);
                }
                chunkNumber++;
            }
            // A full last chunk is followed by an empty one to mark the end of the file
            if (lastChunk == 20000000) {
                streamFileToMCS(new byte[0], chunkNumber, 0);
            }
        } catch (FileNotFoundException fnfE) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(fnfE);
        } catch (IOException ioE) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(ioE);
            throw ioE;
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    private void streamFileToMCS(byte[] data, int chunkNumber, int chunkSize) throws IOException {
        ConsoleMsgDistributor.getInstance().sendDeskCommand(new MCSRestoreShowCmd(data, chunkNumber, chunkSize));
    }
}
