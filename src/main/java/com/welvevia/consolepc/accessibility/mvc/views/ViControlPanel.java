package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.consolepc.accessibility.mvc.controllers.ViNodeController;

import javax.swing.JComponent;

/**
 * View behind a ViControlNode. The node attaches focus listeners to the component from getControl,
 * so spinner and radio panels must return the component types it casts to.
 */
public interface ViControlPanel {

	public abstract void setLabelText(String text);

	
	/**
	 * Updates the JComponent in the control panel
	 * @param text
	 */
	public abstract void updateControls(String text);

	
	/**
	 * Returns the rendered view 
	 * @return
	 */
	public abstract JComponent getControl();

	/**
	 * Sets the label and current active controls
	 * @param text
	 * @param nodeController
	 */
	public abstract void addNewControl(String text, ViNodeController nodeController);

	public abstract void enableControl(boolean enable);

	public abstract void updateAccessibilityText(String text);
	
    /**
     * @return a list of Focusable GUI components
     */
    public JComponent[] getFocusComps();
	
}
