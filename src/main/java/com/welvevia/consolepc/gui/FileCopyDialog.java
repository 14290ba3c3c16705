package com.welvevia.consolepc.gui;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;

/**
 * Asks whether a file that already exists where a copy goes is to be replaced, showing both
 * files' sizes and dates. Can be called from any thread; the question is asked on the Swing
 * thread and the caller waits for the answer.
 */
public final class FileCopyDialog {

    /** The answers. */
    public enum FileCopyOption {
        /** Replace this file. */
        YES("Yes"),
        /** Replace this and every further file without asking. */
        YES_TO_ALL("Yes to All"),
        /** Keep this file. */
        NO("No"),
        /** Stop copying. */
        CANCEL("Cancel");

        private final String label;

        FileCopyOption(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    private FileCopyDialog() {
    }

    /**
     * Asks about {@code fileName}: the copy of {@code newLength} bytes modified at
     * {@code newModified} would replace one of {@code existingLength} bytes modified at
     * {@code existingModified} (times in ms). Closing the dialog counts as CANCEL.
     */
    public static FileCopyOption showFileCopy(final Component parent, final String fileName, final long newLength,
            final long newModified, final long existingLength, final long existingModified) {
        final FileCopyOption[] answer = {FileCopyOption.CANCEL};
        Runnable ask = new Runnable() {
            @Override
            public void run() {
                DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
                String message = "<html>The file <b>" + escape(fileName) + "</b> already exists.<br><br>"
                        + "Replace the existing file<br>&nbsp;&nbsp;" + existingLength + " bytes, modified "
                        + format.format(new Date(existingModified)) + "<br>with this one?<br>&nbsp;&nbsp;"
                        + newLength + " bytes, modified " + format.format(new Date(newModified)) + "</html>";
                FileCopyOption[] options = FileCopyOption.values();
                int choice = JOptionPane.showOptionDialog(parent, message, "Confirm File Replace",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, FileCopyOption.YES);
                answer[0] = choice >= 0 && choice < options.length ? options[choice] : FileCopyOption.CANCEL;
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            ask.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(ask);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return FileCopyOption.CANCEL;
            } catch (InvocationTargetException e) {
                WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("File copy question failed", e.getCause());
                return FileCopyOption.CANCEL;
            }
        }
        return answer[0];
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
