package com.welvevia.consolepc.Memory.showxml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.welvevia.consolepc.Memory.showrestore.ShowRestoreFileReader;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.util.AlphanumComparator;
import com.welvevia.util.DeskConstants;

/**
 * The show backups found on a media device, and their restore.
 * <p>
 * A search ({@link #controlledBackupFileSearch(File)}) walks the chosen folder and the folders
 * below it (a few levels deep) and lists, sorted by file name:
 * <ul>
 * <li>show backups: the {@code .WelveviaShow} and {@code .WelveviaShowTemplate} files that a show
 * backup writes, described by the {@value ShowBackupXMLParser#SHOW_XML} entry of the zip archive
 * the file is (a file without one is not listed).</li>
 * <li>legacy shows: folders holding a {@value ShowBackupXMLParser#SHOW_XML} description beside
 * the show's files.</li>
 * </ul>
 * Row numbers of the restore table are indexes into {@link #getCurrentXMLList()}.
 */
public class BackedUpShowsManager {

    public static final String SHOW_EXTENSION = ".WelveviaShow";
    public static final String TEMPLATE_EXTENSION = ".WelveviaShowTemplate";
    /** How many folder levels below the chosen one are searched. */
    public static final int MAX_DEPTH = 4;

    private volatile List<Entry> entries = Collections.emptyList();
    private volatile List<ShowBackupXMLParser.ParsedXmlData> xmlList = Collections.emptyList();

    public BackedUpShowsManager() {
    }

    /**
     * Searches {@code startDir} for backups and makes them the current list. The search stops with
     * an InterruptedException when its thread is interrupted; the list then holds what was found
     * so far.
     */
    public void controlledBackupFileSearch(File startDir) throws InterruptedException {
        List<Entry> found = new ArrayList<Entry>();
        try {
            if (startDir != null && startDir.isDirectory()) {
                search(startDir, 0, found);
            }
        } finally {
            publish(found);
        }
    }

    /** The descriptions of the backups found, in table order (not a copy; do not change it). */
    public List<ShowBackupXMLParser.ParsedXmlData> getCurrentXMLList() {
        return xmlList;
    }

    /** Whether the backup at {@code index} is a legacy show folder. False out of range. */
    public boolean isLegacyShow(int index) {
        Entry e = entry(index);
        return e != null && e.legacyDir != null;
    }

    /**
     * Whether the backup at {@code index} was made on a console of the Summa audio pack, which
     * this console cannot restore. False out of range.
     */
    public boolean isBackupFromSummaConsole(int index) {
        Entry e = entry(index);
        return e != null && e.data.getPackName() != null
                && e.data.getPackName().trim().equalsIgnoreCase(DeskConstants.AudioPacks.SUMMA.getPackName());
    }

    /** The show backup file at {@code index}, or null for a legacy show or out of range. */
    public File getWelveviaShowFile(int index) {
        Entry e = entry(index);
        return e == null ? null : e.showFile;
    }

    /** Sends a show backup file to the console, in chunks. */
    public void restoreShow(File welveviaShowFile) throws IOException {
        WelveviaLogger.getLogger(LoggingCategory.SHOWS).info("Restoring show from " + welveviaShowFile);
        new ShowRestoreFileReader().streamInChunks(welveviaShowFile);
    }

    /**
     * Sends the files of the legacy show at {@code index} to the console, one after the other (the
     * description first), each in chunks. Does nothing for a show backup or out of range.
     */
    public void restoreLegacyShow(int index) throws IOException {
        Entry e = entry(index);
        if (e == null || e.legacyDir == null) {
            return;
        }
        WelveviaLogger.getLogger(LoggingCategory.SHOWS).info("Restoring legacy show from " + e.legacyDir);
        File[] files = e.legacyDir.listFiles();
        if (files == null) {
            return;
        }
        List<File> ordered = new ArrayList<File>();
        for (File f : files) {
            if (f.isFile()) {
                if (f.getName().equalsIgnoreCase(ShowBackupXMLParser.SHOW_XML)) {
                    ordered.add(0, f);
                } else {
                    ordered.add(f);
                }
            }
        }
        ShowRestoreFileReader reader = new ShowRestoreFileReader();
        for (File f : ordered) {
            reader.streamInChunks(f);
        }
    }

    /** Forgets the backups found. */
    public void cleanup() {
        publish(new ArrayList<Entry>());
    }

    private Entry entry(int index) {
        List<Entry> current = entries;
        return index >= 0 && index < current.size() ? current.get(index) : null;
    }

    private void publish(List<Entry> found) {
        Collections.sort(found, new java.util.Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return AlphanumComparator.compareNatural(a.sortName(), b.sortName());
            }
        });
        List<ShowBackupXMLParser.ParsedXmlData> data = new ArrayList<ShowBackupXMLParser.ParsedXmlData>();
        for (Entry e : found) {
            data.add(e.data);
        }
        entries = Collections.unmodifiableList(new ArrayList<Entry>(found));
        xmlList = Collections.unmodifiableList(data);
    }

    private void search(File dir, int depth, List<Entry> found) throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException("Show search stopped");
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        File legacyXml = null;
        for (File child : children) {
            if (child.isFile() && child.getName().equalsIgnoreCase(ShowBackupXMLParser.SHOW_XML)) {
                legacyXml = child;
            }
        }
        if (legacyXml != null) {
            try {
                Entry e = new Entry(ShowBackupXMLParser.parse(legacyXml));
                e.legacyDir = dir;
                found.add(e);
            } catch (IOException ex) {
                WelveviaLogger.getLogger(LoggingCategory.SHOWS).warn("Ignoring legacy show " + dir + ": " + ex.getMessage());
            }
        }
        for (File child : children) {
            if (child.isFile() && isShowFile(child)) {
                ShowBackupXMLParser.ParsedXmlData data = readEmbedded(child);
                if (data != null) {
                    Entry e = new Entry(data);
                    e.showFile = child;
                    found.add(e);
                }
            }
        }
        if (depth < MAX_DEPTH) {
            for (File child : children) {
                if (child.isDirectory() && !child.isHidden()) {
                    search(child, depth + 1, found);
                }
            }
        }
    }

    private static boolean isShowFile(File f) {
        String name = f.getName();
        return name.endsWith(SHOW_EXTENSION) || name.endsWith(TEMPLATE_EXTENSION);
    }

    private static ShowBackupXMLParser.ParsedXmlData readEmbedded(File f) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(f);
            ZipEntry entry = zip.getEntry(ShowBackupXMLParser.SHOW_XML);
            if (entry == null) {
                return null;
            }
            InputStream in = zip.getInputStream(entry);
            try {
                return ShowBackupXMLParser.parse(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // not a zip archive, or no readable description: described by its name
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }

    /** One backup found. */
    private static final class Entry {
        final ShowBackupXMLParser.ParsedXmlData data;
        File showFile;
        File legacyDir;

        Entry(ShowBackupXMLParser.ParsedXmlData data) {
            this.data = data;
        }

        String sortName() {
            return showFile != null ? showFile.getName() : legacyDir.getName();
        }
    }
}
