package com.welvevia.consolepc.accessibility.mvc.views;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 *
 * Hidden, non-editable text area used to give audio feedback to a Jaws user.
 * When something is changed on the GUI, the text is put into this text component to read it when
 * required
 *
 */
public final class VIAudioFeedbackNotifier {
    private static final String BLANK_STRING = " ";
    /**
     * The instance is created when the class loads, and all callers share the one hidden text
     * area.
     */
    private static final VIAudioFeedbackNotifier INSTANCE = new VIAudioFeedbackNotifier();
    private JTextArea hiddenTextArea;

    private VIAudioFeedbackNotifier() {
        initField();
    }

    /**
     * Get the singleton instance.
     * @return singleton
     */
    public static VIAudioFeedbackNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * Initialise the component
     */
    private void initField() {
        hiddenTextArea = new JTextArea();
        hiddenTextArea.setEditable(false);
    }

    /**
     * Retrieve the text component.
     * @return text area which will contain the text
     */
    public JComponent getComponent() {
        return hiddenTextArea;
    }

    /**
     * This method will produce text readable to a Jaws user
     *
     *
     * @param textToReadOut    Text Jaws will read out
     * @param forceRead        Force Jaws to read out this text even if it has been read out before.
     */
    public void reproduceMessage(String textToReadOut, final boolean forceRead) {
        // Text identical to the current content is skipped unless forceRead is set. A null text
        // with forceRead false throws in isDifferentText.
        boolean forReading = forceRead || isDifferentText(textToReadOut);

        if (forReading) {
            // Resetting to a blank first makes the next set a real change, so forced repeats of
            // the same text are announced again.
            hiddenTextArea.setText(BLANK_STRING);
            hiddenTextArea.getAccessibleContext().setAccessibleDescription(BLANK_STRING);
            hiddenTextArea.setText(textToReadOut);
            hiddenTextArea.getAccessibleContext().setAccessibleDescription(textToReadOut);
        }
    }

    /**
     * This method compares the given text with the text in the text area. The given text
     * can be read out if it is different.
     *
     * @param textToReadOut    Text which will be compared with text area text.
     * @return                 True, if the text is different.
     */
    private boolean isDifferentText(String textToReadOut) {
        // Only the last message shown counts for the comparison.
        return !textToReadOut.equals(hiddenTextArea.getText());
    }


}
