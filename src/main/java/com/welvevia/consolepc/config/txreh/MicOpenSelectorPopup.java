/*
 * A list popup tied to one mode's button. Opening and closing both reselect the item that matches
 * the mode's current data and set the launch button's selected state. Any chosen item closes the
 * popup after the base handling.
 */
package com.welvevia.consolepc.config.txreh;

import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.common.gui.glasspane.SimpleListPopUp;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JRootPane;

final class MicOpenSelectorPopup extends SimpleListPopUp {
    private final TxRehFunction.TxRehMode txRehMode;

    MicOpenSelectorPopup(TxRehFunction.TxRehMode txRehMode, String[] spinnerValues,
                         ArrowType arrowType, double yValue, double arrowValue){
        super(spinnerValues, arrowType, yValue, arrowValue);
        this.txRehMode = txRehMode;
    }

    public void popupOn() {
        super.popupOn();
        // Casts the data to String, which holds for MicOpenMode because its setData stores
        // strings.
        setSelected((String)txRehMode.getData());
        launchButton.setSelected(true);

    }

    public void popupOff(){
        super.popupOff();
        setSelected((String)txRehMode.getData());
        launchButton.setSelected(false);
    }

    protected boolean isInButton(Point p) {
        JComponent button = txRehMode.getControl();

        if (button.isShowing()) {

            // Moves the button's screen position by minus the root pane's position, then tests the
            // point against a rectangle of the button's size at that spot.
            Rectangle buttonRect = new Rectangle(button.getLocationOnScreen());
            JRootPane rootPane = button.getRootPane();
            buttonRect.translate(-rootPane.getX(), -rootPane.getY());
            buttonRect.setSize(button.getSize());

            return buttonRect.contains(p);

        } else {
            // A button that is not showing has no screen location, so the point counts as outside
            // it.
            return false;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);

        popupOff();


    }

}
