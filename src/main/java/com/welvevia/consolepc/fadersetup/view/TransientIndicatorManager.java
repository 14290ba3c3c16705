package com.welvevia.consolepc.fadersetup.view;

public class TransientIndicatorManager {

	private transient TransientIndicatorPanel activeIndicator;
	
	/**
	 * Makes the given TransientIndicatorPanel the active one,
	 * stopping and hiding any previously active indicator.
	 * Only one can be active at any given moment.
	 * @param indicator
	 */
	public synchronized void addIndicator(TransientIndicatorPanel indicator) {
		// Re-adding the current indicator does nothing; a different one (or null) stops and hides
		// the old one first.
		if(activeIndicator != null && indicator != activeIndicator) {
			activeIndicator.interruptFadeOut();
			activeIndicator.setVisible(false);
			activeIndicator = indicator;
		}
		else if(activeIndicator == null) {
			activeIndicator = indicator;
		}
	}
	
	/**
	 * IndicatorPanel have a timeout
	 * when they finished fading out.
	 * Reference to it must be removed.
	 */
	public synchronized void indicatorTimeout() {
		// Clears whichever indicator is active, so only the active panel should call this.
		activeIndicator = null;
	}

	/**
	 * Happens when a user attempts
	 * a valid selection. Removes 
	 * indicator.
	 */
	public void doneValidSelection() {
		// Passing null hides the active indicator and leaves none active.
		addIndicator(null);
	}
	
	/*package*/ TransientIndicatorPanel getActiveIndicator() {
		return activeIndicator;
	}
}
