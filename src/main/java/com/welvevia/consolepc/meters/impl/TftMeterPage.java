/*
 * Meter page for TFT displays: builds its page constraints from the values 4, 4 and 3 plus the
 * split handler passed in, and returns a new TFT background renderer on every call.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.domain.MeterPage;
import com.welvevia.consolepc.meters.domain.MeterPageConstraints;
import com.welvevia.consolepc.meters.swing.meterpanel.BackgroundRenderer;
import com.welvevia.consolepc.meters.swing.meterpanel.TFTBackgroundRenderer;

class TftMeterPage extends MeterPage {
    public TftMeterPage(MeterPageConstraintsSplitHandler splitStrategy) {
        super();
        setPageConstraints(new MeterPageConstraints(4, 4, 3, splitStrategy));
    }

    @Override
    public BackgroundRenderer getBackgroundRenderer() {
        return new TFTBackgroundRenderer();
    }



}
