/*
 * A reset-button panel whose spoken feedback is the title followed by the left and right 0dB reset
 * text.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

class VIButtonResetLeftRightPanel extends VIButtonResetTrimGainPanel {
    private String mainTitle;

    VIButtonResetLeftRightPanel(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    @Override
    protected String getMessage() {
        return mainTitle + ", Left 0dB, Right 0dB, Default Both";
    }
}
