/*
 * A reset-button panel whose spoken feedback is the title followed by the lowest and highest 0dB
 * reset text.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

class VIButtonResetMaxMinPanel extends VIButtonResetTrimGainPanel {
    private String mainTitle;

    VIButtonResetMaxMinPanel(String mainTitle) {
        this.mainTitle = mainTitle;
    }
    @Override
    protected String getMessage() {
        return mainTitle + ", Lowest 0dB, Highest 0dB, Default All";
    }
}
