package com.welvevia.consolepc.io.view;

import com.welvevia.util.DeskConstants;

/**
 *	A panel that has a set of 4 buttons (Mono, Stereo, Surround and Not Used). The owner of this panel will
 *  get a callback indicating the button that was pressed
 */
public interface ExternalInputsFilter
{
	/**
	 * Receives the width chosen on the filter
	 */
    public static interface ExternalInputsFilterListener
    {
		/**
		 * Receives the filter that fired and the format held by the pressed button.
		 */
		void widthSelected( ExternalInputsFilter filter, DeskConstants.Format format );
    }	
}
