package com.welvevia.consolepc.io.dialog;

import java.awt.Color;
import java.awt.Dialog;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Abstract class for dialogs that only handle, Ok and Cancel buttons (Obviously
 * the Cancel button may not perform any action).  The status of this dialog
 * can then be interrogated. In addition the component can broadcast a close 
 * event to any of its listeners to inform them to take any action before the 
 * dialog disappears on screen.  Listeners get feedback from the dialog through the 
 * "CLOSED" event.  The dialog is application modal.<br>
 * Subclasses have to work out what the default button is.
 * 
 *
 */
public abstract class PanelDialog extends JDialog {

    //This is the event that is fired by the Subclasses to generate the event to the Panel containers
    public static final String CLOSED = "CLOSED";
    
    private boolean ok = false;
    
    
    public PanelDialog() {
        super();
        // Application modal, so while the dialog is showing, the other windows of the application
        // take no input and setVisible(true) does not return until it is hidden. isOK() can
        // therefore be read straight after showing it.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setSize(300, 200);
        setBackground(Color.WHITE);
    }

    
    /**
     * whether or not the dialog was closed with the OK button.
     * @return true if the OK button was pressed. false otherwise.
     */
    public boolean isOK() {
        return ok;
    }
    
    /**
     * Subclasses have to implement this in order to correctly choose a default
     * button for the dialog.
     * @return The Button to make the default button off of.
     */
    protected abstract JButton getDefaultButton();
    
    /**
     * This is used by subclasses to trigger an event to the panel based component
     * indicating that the user has closed on the OK button.
     */
    protected void okClose() {
        // ok is set before CLOSED fires, so listeners that call isOK() while handling the event
        // already see true.
        ok = true;
        //Throw an event to the panel indicating we are closed.
        firePropertyChange(CLOSED, false, true);
        // The dialog is only hidden, not disposed, so the same instance can be shown again.
        setVisible(false);
    }
    
    /**
     * This is used by subclasses to trigger an event to the panel based component 
     * indicating that the user has closed on the Cancel button.
     */
    protected void cancelClose() {
        // Old and new values differ, so the property change is actually delivered. Equal values
        // would be dropped.
        ok = false;
        //Throw an event to the panel indicating we are closed.
        firePropertyChange(CLOSED, true, false);
        setVisible(false);
    }
    
}
