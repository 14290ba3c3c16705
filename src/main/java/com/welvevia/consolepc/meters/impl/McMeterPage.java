/*
 * Defines a meter page whose background is drawn from an icon URL, with its layout constraints set
 * once in the constructor from the meter count.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.domain.MeterPage;
import com.welvevia.consolepc.meters.domain.MeterPageConstraints;
import com.welvevia.consolepc.meters.swing.meterpanel.BackgroundRenderer;
import com.welvevia.consolepc.meters.swing.meterpanel.MCBackgroundRenderer;

class McMeterPage extends MeterPage {
    /**
     * The field is transient, so a page rebuilt by Java deserialization has a null iconUrl.
     */
    private final transient String iconUrl;

    public McMeterPage(String iconUrl, int meterCount) {
        this.iconUrl = iconUrl;
        setPageConstraints(new MeterPageConstraints(1, 1, meterCount));
    }

    @Override
    public BackgroundRenderer getBackgroundRenderer() {
        // Builds a new renderer on every call instead of caching one.
        return new MCBackgroundRenderer(iconUrl);
    }
}
