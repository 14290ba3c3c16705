package com.welvevia.consolepc.meters.swing.meterpanel;

import com.welvevia.consolepc.meters.domain.MeterPage;

/**
 * A layer of the meter panel that shows something of the current meter page.
 */
public interface MeterPanelOverlay {

    /** Shows {@code page}. */
    void setMeterPage(MeterPage page);
}
