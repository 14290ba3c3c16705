package com.welvevia.consolepc.presets;

import com.welvevia.panel.gui.BasePanel;
import com.welvevia.util.event.CEventListener;

/**
 * The Class PresetsPanelView.
 */
public abstract class PresetsPanelView extends BasePanel implements PresetsPanelViewInterface, CEventListener{


}
