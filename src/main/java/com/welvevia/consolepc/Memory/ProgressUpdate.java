/*
 * Holds a progress value and its text, set once in the constructor and only read through the
 * getters afterwards.
 */
package com.welvevia.consolepc.Memory;

public class ProgressUpdate {
    private int progressValue;
    private String progressText;


    public ProgressUpdate(int progressValue, String progressText) {
        this.progressValue = progressValue;
        this.progressText = progressText;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public String getProgressText() {
        return progressText;
    }
}
