/*
 * Callbacks and geometry the list selection dialog needs from its host: cancel handling, component
 * listener registration, the header rectangle and label for each side, and the host's screen
 * location, alongside patch source and destination selection.
 */
package com.welvevia.consolepc.io.popups;

import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.SrcType;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;

import javax.swing.JLabel;

public interface ListSelDialogParent  {

	void selectPatchDestination(PatchDestinationType destType);
	void selectPatchDestination(PatchDestinationType destType, IOListHolder holder);
	void selectPatchSource(SrcType srcType,IOListHolder holder);
	void cancelSelectListDialog();
	void addComponentListener(ComponentListener listener);
	void removeComponentListener(ComponentListener listener);
	
	/**
	 * hangRight picks the side; ListBackground lays the blue title panel exactly on this
	 * rectangle.
	 */
	Rectangle getTitleRectangle(boolean hangRight);
	Point getLocationOnScreen();
	JLabel createHeaderLabel(boolean hangRight);
}
