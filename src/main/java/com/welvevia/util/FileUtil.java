package com.welvevia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;
import java.nio.file.Files;

import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;

/**
 * File helpers: copying, deleting a directory tree, sizing one, and reading a small text file.
 */
public final class FileUtil {

    private static final int BUFFER_SIZE = 16 * 1024;

    private FileUtil() {
    }

    /**
     * Copies everything {@code src} gives to {@code dest} until the end of {@code src}. The
     * channels are left open.
     */
    public static void fastChannelCopy(ReadableByteChannel src, WritableByteChannel dest) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocateDirect(BUFFER_SIZE);
        while (src.read(buffer) != -1) {
            buffer.flip();
            dest.write(buffer);
            buffer.compact();
        }
        buffer.flip();
        while (buffer.hasRemaining()) {
            dest.write(buffer);
        }
    }

    /** Copies file {@code src} onto {@code dest}, replacing its content. */
    public static void fastFileCopyFile(File src, File dest) throws IOException {
        FileInputStream in = new FileInputStream(src);
        try {
            FileOutputStream out = new FileOutputStream(dest);
            try {
                FileChannel inChannel = in.getChannel();
                FileChannel outChannel = out.getChannel();
                long size = inChannel.size();
                long position = 0;
                while (position < size) {
                    position += inChannel.transferTo(position, size - position, outChannel);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Deletes {@code dir} with everything in it.
     *
     * @return whether it is gone
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else if (!child.delete()) {
                    WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).warn("Cannot delete " + child);
                }
            }
        }
        return dir.delete();
    }

    /** The total size in bytes of the files under {@code dir} (of the file itself for a file). */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /** The text of {@code file} with surrounding white space removed, or "" when unreadable. */
    public static String readFromFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), Charset.forName("UTF-8")).trim();
        } catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Cannot read " + file, e);
            return "";
        }
    }
}
