package com.welvevia.consolepc.config.extControl.model;

/**
 * Model for CSCP Fader Override Button
 */
public class ExtControlFaderOverrideModel {

    /**
     * Transient, so Java serialization skips it and a deserialized model reads false until the
     * setter is called again.
     */
    private transient boolean disabledByTouch;

    /**
     * Set the button disabled by touch boolean
     *
     * @param disabledByTouch whether the button is disabled by touch
     */
    public void setDisabledByTouch(boolean disabledByTouch) {
        this.disabledByTouch = disabledByTouch;
    }

    /**
     * Get the value of the disabled by touch boolean
     *
     * @return disabledByTouch a boolean
     */
    public boolean isDisabledByTouch() {
        return disabledByTouch;
    }

}
