package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.consolepc.protection.combined.controller.IOProtectionController;

/**
 * The Interface IOProtectionAware.
 */
public interface IOProtectionAware {
	
	/**
	 * Sets the io protection controller.
	 *
	 * @param io the new io protection controller
	 */
	public void setIoProtectionController(IOProtectionController io);

}
