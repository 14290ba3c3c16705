/*
 * A meter page that always reports itself disabled, with page constraints of 1, 1 and 0.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.domain.MeterPage;
import com.welvevia.consolepc.meters.domain.MeterPageConstraints;
import com.welvevia.consolepc.meters.swing.meterpanel.BackgroundRenderer;
import com.welvevia.consolepc.meters.swing.meterpanel.UndefinedBackgroundRenderer;

class UndefinedMeterPage extends MeterPage {

	public UndefinedMeterPage() {
		setPageConstraints(new MeterPageConstraints(1, 1, 0));
	}

	public BackgroundRenderer getBackgroundRenderer() {
		// A new renderer is built on every call rather than kept.
		return new UndefinedBackgroundRenderer();
	}

	public boolean isEnabled() {
		return false;
	}

}
