/*
 * Base Swing panel for input patching. It holds a connected-destinations input table and a
 * destination table for subclasses to fill, plus the header text for a sort-by-patchbay-number
 * control.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.io.renderer.AutoRendererTable;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsTable;
import com.welvevia.util.Cleaner;
import com.welvevia.util.access.Roler;
import com.welvevia.util.event.CEventListener;

import javax.swing.JPanel;

public abstract class AbstractInputPatchPanel extends JPanel implements CEventListener, Cleaner, Roler {

	protected static final String SORT_BY_PORT_TEXT = "<HTML><CENTER>Sort by<BR>Patchbay number</CENTER></HTML>";

	protected ConnectedDestinationsTable inputTable;

	protected AutoRendererTable destTable;


}
