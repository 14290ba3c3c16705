/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (Main).
 */
package com.welvevia.comms.status;

import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * Tells whether another copy of the program is already running (and so already connected to the
 * console) on this machine. The first copy holds a lock on a file in the temporary directory for
 * as long as it runs; a later copy cannot take it.
 */
public final class AlreadyConnectedMonitor {

    private static final AlreadyConnectedMonitor INSTANCE = new AlreadyConnectedMonitor();
    private static final String LOCK_FILE_NAME = "welvevia-consolepc.lock";

    private FileChannel channel;
    private FileLock lock;
    private Boolean alreadyConnected;

    private AlreadyConnectedMonitor() {
    }

    public static AlreadyConnectedMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * The first call takes the lock if it can; every call gives the same answer.
     *
     * @return true when another copy of the program holds the lock
     */
    public synchronized boolean isAlreadyConnected() {
        if (alreadyConnected == null) {
            alreadyConnected = !takeLock();
        }
        return alreadyConnected;
    }

    private boolean takeLock() {
        File file = new File(System.getProperty("java.io.tmpdir"), LOCK_FILE_NAME);
        try {
            channel = new RandomAccessFile(file, "rw").getChannel();
            lock = channel.tryLock();
            if (lock == null) {
                channel.close();
                channel = null;
                return false;
            }
            return true;
        } catch (OverlappingFileLockException ex) {
            // this program holds it already
            return true;
        } catch (IOException ex) {
            // without a lock file nothing tells of another copy
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).warn("Cannot use the lock file " + file, ex);
            return true;
        }
    }
}
