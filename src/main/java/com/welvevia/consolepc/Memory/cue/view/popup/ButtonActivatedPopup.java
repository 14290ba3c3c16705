package com.welvevia.consolepc.Memory.cue.view.popup;

import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.common.gui.glasspane.PopUpParent;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This is a popup that is shown and hidden by pressing a JButton or derivative thereof. If the contained
 * JPanel implements IButtonActivatedPopup it is given this popup, and if it implements IPopupOnOff its
 * popupOn() and popupOff() methods are called when the popup is shown or hidden.
 * If the contained JPanel does not implement PopupParentClosingHelper or if it returns false for the
 * thisClosesForOutsideClicks() method then the popup will ONLY be closed if the popup button is clicked again.
 */
public class ButtonActivatedPopup extends CuePopup implements PopUpParent, IPopupOnOff, AWTEventListener, PopupParentClosingHelper
{

	private JComponent parent = null;
	private final JButton button;
	private final ArrowType arrowType;
	private MouseAdapter parentMouseListener;
	private final JPanel panel;
	private boolean wasVisible = false;
	
	
	public ButtonActivatedPopup(final JButton button, Dimension dimension,
			ArrowType arrowType, double weight, JPanel panel)
	{
		super(dimension, null, arrowType, weight, panel);
		// The superclass is given a null parent; this makes the popup its own PopUpParent, so
		// getPopUpLocationOnScreen below places it.
		setParent(this); //For Compass class
        // setPopupOnOff keeps only the first non-null value, so this call fixes it to this popup.
        setPopupOnOff(this); //This is settable by construction
        this.button = button;
        this.arrowType = arrowType;
        this.panel = panel;
        // The back reference lets the panel close this popup from its own button handlers.
        if(panel instanceof IButtonActivatedPopup)
        {
        	((IButtonActivatedPopup)panel).setButtonActivatedPopup(this);
        }
        button.addActionListener(new AbstractAction(){
			public void actionPerformed(ActionEvent e)
            {
            	// Presses on a disabled button neither open nor close the popup.
            	if(button.isEnabled())
            	{
            		if(isVisible())
            		{
            			popupOff();
            		}else{
            			popupOn();
            		}
            	}
            }});
        // The button is the anchor for positioning, so it must be non-null.
        setBAPParent(button);
	}
	
	/**
     * Get Popup visible
     */
    public void popupOn()
    {
        // showPopup must come first: catchAllMiceIfVisible only registers the press listener once
        // isVisible() is true.
        showPopup();
        catchAllMiceIfVisible();
        button.setSelected(true);
        if(panel instanceof IPopupOnOff )
        {
        	((IPopupOnOff) panel).popupOn();
        }
    }
    
    /**
     * Get rid of popup
     */
    public void popupOff()
    {
    	button.setSelected(false);
    	hidePopup();
    	catchAllMiceIfVisible();
    	if(panel instanceof IPopupOnOff )
        {
        	((IPopupOnOff) panel).popupOff();
        }
    }
	
	  /**
     * Set the component the popup is positioned against, moving the parent mouse listener to it.
     *
     * @param bapButton  - the new parent component
     */
    public final void setBAPParent(final JComponent bapButton)
    {
        // Detach from the old anchor before switching so a listener is not left on it.
        if (parent != null)
        {
            parent.removeMouseListener(parentMouseListener);
        }
        parent = bapButton;
        //parentMouseListener is never assigned, so no listener is actually added
        parent.addMouseListener(parentMouseListener);
    }

    /**
     * Not supported.
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e)
    {
    }
    
    /**
     * {@inheritDoc}
     */
    public Point getPopUpLocationOnScreen()
    {
        //if arrowType == WEST pop off to right and centered vertically on parent
        //otherwise centered over the top edge of the parent
        if(arrowType == ArrowType.WEST)
        {
	        // The result is in root pane coordinates. Example: parent at x=100, y=50, 160x40 gives
	        // (260, 70) for WEST and (180, 50) otherwise, before conversion; a CuePopup parent is
	        // pulled back 21 px.
	        return SwingUtilities.convertPoint(parent.getParent(),
	        		(parent.getX() + parent.getWidth() - (parent instanceof CuePopup ? 21 : 0)),
	        		(parent.getY() + (parent.getHeight() / 2)),
	        		parent.getRootPane());
        }else{
        	//NORTH or default.
        	return SwingUtilities.convertPoint(parent.getParent(),
	        		(parent.getX() + (parent.getWidth() / 2)),
	        		parent.getY(),
	        		parent.getRootPane());
        	
        	
        }
    }
    
    /**
	 * Close the popup on a mouse press outside it and its button.
	 */
    public void eventDispatched(AWTEvent event)
    {
        // The listener is registered for all mouse events in the application, so only presses are
        // acted on.
        if (event.getID() == MouseEvent.MOUSE_PRESSED)
        {
        	Point point = ((MouseEvent)event).getLocationOnScreen();
        	
        	if(getParent() != null)
        	{
        		// The point is converted in place into the parent's coordinates, which is the
        		// space getBounds() is in.
        		SwingUtilities.convertPointFromScreen(point,getParent());
	        	
	            // Presses on the button are excluded so its own action toggles the popup;
	            // otherwise the press would close it and the action reopen it.
	            if (!trimToEdgeOfPopup(getBounds()).contains(point)
	            		&& !SwingUtilities.convertRectangle(button, new Rectangle(0, 0, button.getWidth(), button.getHeight()), getParent()).contains(point)
	            && thisClosesForOutsideClicks() ) //This instructs this if the panel should close on outside clicks.
	            {
	                // popupOff also unregisters the press listener.
	                popupOff();
	                
	            }
	        	
        	}
        	
        }
    }
    
    
    /**
	 * Catch the mouse outside the popup when it is visible
	 */
	private void catchAllMiceIfVisible()
	{
		if (isVisible())
		{
			// wasVisible is set on registering, so a later call finds it true and does
			// not register again.
			if (!wasVisible)
			{
				Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_EVENT_MASK);
				wasVisible = true;
			}
		}
		else if (wasVisible)
		{
			Toolkit.getDefaultToolkit().removeAWTEventListener(this);
			wasVisible = false;
		}
	}
	
	
	
	/**
	 * Shrink the popup bounds by a fixed margin on each side.
	 *
	 * @param totalRectangle - total bounds of popup
	 *
	 * @return trimmed Rectangle
	 */
	private Rectangle trimToEdgeOfPopup(Rectangle totalRectangle)
	{
		final int trimSize = 25;
		// Example: bounds (10, 20, 200, 100) become (35, 45, 150, 50). Below 50 px wide or high
		// the size goes negative, contains() is always false, and every press counts as outside.
		Rectangle result = new Rectangle(totalRectangle.x + trimSize,
				totalRectangle.y + trimSize,
				totalRectangle.width - (trimSize * 2),
				totalRectangle.height - (trimSize * 2));
		return result;
	}
	
	 /**
     * Identifies if this panel should close automatically if an outside click
     * is detected. This returns false unless the popup is assigned to hold a
     * panel passed in that implements PopupParentClosingHelper
     * 
     * @return boolean False if the user should click again on the button that
     *         activates the popup to close it true otherwise.
     */
    public boolean thisClosesForOutsideClicks()
    {
        if(panel instanceof PopupParentClosingHelper)
        {
             return ((PopupParentClosingHelper)panel).thisClosesForOutsideClicks();
        }
        return false;
    }
	

}
