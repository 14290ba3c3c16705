package com.welvevia.consolepc.io.view;

/**
 *	The Inputs 1 & 2 filter panel. Two buttons which can be toggled
 */
public interface Input12Filter
{
	/**
	 * The two inputs a filter can report.
	 */
	public static enum Button
	{
		INPUT_1,
		INPUT_2
	}

	/**
	 * Receives the input button that was selected
	 */
    public static interface Input12FilterListener
    {
		/**
		 * Called with INPUT_1 or INPUT_2 each time either button is pressed.
		 */
		void buttonSelected( Button button );
    }
}
