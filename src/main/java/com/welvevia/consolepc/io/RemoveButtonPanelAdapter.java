/*
 * Answers a remove button by opening a RemoveWarningPopup and serves as that popup's PopUpParent,
 * supplying the screen location set at construction or by setLocation. At most one popup is held,
 * because each remove action disposes the previous one before creating the next.
 */
package com.welvevia.consolepc.io;

import com.welvevia.common.gui.glasspane.PopUpParent;
import com.welvevia.consolepc.inserts.view.RemoveButtonPanelInterface;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;

public class RemoveButtonPanelAdapter implements RemoveButtonPanelInterface.RemoveButtonPanelListener, PopUpParent{
    private PatchPanelControllerInterface controller;
    private RemoveWarningPopup removeWarningPopup;
    private Point location;
    private Dimension dimension;

    public void setController(PatchPanelControllerInterface controller){
        this.controller = controller;
    }

    public RemoveButtonPanelAdapter(Point popuplocation, Dimension dimension){
        this.location = popuplocation;
        this.dimension = dimension;
    }

    /**
     * The popup gets whatever controller setController last stored, so that call must come first.
     * The size is the dimension fixed in the constructor.
     */
    public void removeActionPerformed() {
        if(removeWarningPopup != null){
            removeWarningPopup.dispose();
        }
        removeWarningPopup = new RemoveWarningPopup(dimension);
        removeWarningPopup.setController(controller);
        removeWarningPopup.setParent(this);
        removeWarningPopup.showPopup();
    }

    public void setLocation(Point location){
        this.location = location;
    }

    public Point getPopUpLocationOnScreen() {
        return location;
    }

    public void actionPerformed(ActionEvent e) {

    }

    public void disposePopup() {
        if(removeWarningPopup != null){
            removeWarningPopup.dispose();
        }
    }
}
