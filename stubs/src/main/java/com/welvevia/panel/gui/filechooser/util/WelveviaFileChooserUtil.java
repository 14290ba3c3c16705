/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.filechooser.util;

import com.welvevia.panel.ParentFrameHolder;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * File checks for the file choosers.
 */
public final class WelveviaFileChooserUtil {

    private WelveviaFileChooserUtil() {
    }

    /**
     * True when the file (or folder) exists and can be read and written.
     */
    public static boolean isFileAccessable(File file) {
        return file != null && file.exists() && file.canRead() && file.canWrite();
    }

    /**
     * Tells the user that the file or folder can't be written.
     */
    public static void showFileWritingErrorMessage(final File file) {
        Runnable show = new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(ParentFrameHolder.instance().getMainFrame(),
                        "Cannot write to " + (file == null ? "the selected location" : file.getAbsolutePath()),
                        "File Error", JOptionPane.ERROR_MESSAGE);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            SwingUtilities.invokeLater(show);
        }
    }
}
