/*
 * Base for selector panels that are BasePanels and must handle events in their own eventGenerated.
 */
package com.welvevia.consolepc.config;

import com.welvevia.panel.gui.BasePanel;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public abstract class FileSelectorCommonPanel extends BasePanel implements CEventListener {

	public abstract void eventGenerated(EventType et, Object closure, Object source);

}
