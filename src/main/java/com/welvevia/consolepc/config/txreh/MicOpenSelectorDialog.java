/*
 * A glass-pane dialog that offers None, 1 to 5 and Cancel, with every button reporting to the
 * listener passed to the constructor. showPopup adds it to the glass pane manager and shows the
 * glass; dispose removes it. The mouse handlers consume presses, releases and clicks outside the
 * dialog bounds, and switch between the default cursor inside the bounds and a hand cursor
 * outside.
 */
package com.welvevia.consolepc.config.txreh;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class MicOpenSelectorDialog extends StandardDialog implements CEventListener, MouseListener, MouseMotionListener {

    public static final String CANCEL = "Cancel";

    public static final String NONE = "None";

    public class ButtonPanel extends JPanel{

        ButtonPanel(ActionListener listener){
            setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            setBackground(Color.WHITE);
            // Two rows of four, filled in add order: None, 1, 2 and a blank spacer on top, then 3,
            // 4, 5 and Cancel below.
            setLayout(new GridLayout(2, 4, 10, 10));

            JButton none = new JButton(NONE);
            JButton one = new JButton("1");
            JButton two = new JButton("2");
            JLabel spacer = new JLabel();
            JButton three = new JButton("3");
            JButton four = new JButton("4");
            JButton five = new JButton("5");

            JButton cancel = new JButton(CANCEL);

            add(none);
            add(one);
            add(two);
            // The spacer pushes 3 to the start of the second row.
            add(spacer);
            add(three);
            add(four);
            add(five);

            add(cancel);

            none.addActionListener(listener);
            one.addActionListener(listener);
            two.addActionListener(listener);
            three.addActionListener(listener);
            four.addActionListener(listener);
            five.addActionListener(listener);

            // Cancel goes to the same listener, which can tell it apart only by its action
            // command.
            cancel.addActionListener(listener);

            // None reports 0 instead of its label. The digit buttons and Cancel keep JButton's
            // default of reporting their label text.
            none.setActionCommand("0");

        }
    }

    public MicOpenSelectorDialog(ActionListener listener){
        super(false);
        setInnerPanelSize(400, 200);

        getInnerPanel().add(new ButtonPanel(listener));
        setTitleText("Mic Open Selector");
        setTitleColor(Color.GRAY);
    }
    public void showPopup(){
        WelveviaGlassPaneManager.instance().add(this);
        WelveviaGlassPaneManager.instance().showGlass();
    }
    public void dispose(){
        WelveviaGlassPaneManager.instance().remove(this);
    }



    @Override
    public boolean isHidePopup() {
        // Always reports not hidden, and setHidePopup ignores its argument, so this state never
        // changes.
        return false;
    }

    @Override
    public void setHidePopup(boolean b) {

    }

    @Override
    public void eventGenerated(EventType eventType, Object o, Object o1) {

    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The event point, as a zero-size rectangle, is tested against getBounds; a click outside
        // is consumed and a click inside passes on.
        if (!SwingUtilities.isRectangleContainingRectangle(getBounds(), new Rectangle(e.getPoint()))) {
            e.consume();
        }
    }

    private void setupCursor(MouseEvent e) {
        // The default cursor shows inside the bounds. Outside, setWaitCursor sets a hand cursor.
        if (SwingUtilities.isRectangleContainingRectangle(getBounds(), new Rectangle(e.getPoint()))) {
            setDefaultCursor();

        } else {
            setWaitCursor();
        }
    }

    private void setWaitCursor() {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void setDefaultCursor() {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        setupCursor(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        setupCursor(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Press and release use the same outside-bounds test as clicks.
        if (!SwingUtilities.isRectangleContainingRectangle(getBounds(), new Rectangle(e.getPoint()))) {
            e.consume();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (!SwingUtilities.isRectangleContainingRectangle(getBounds(), new Rectangle(e.getPoint()))) {
            e.consume();
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        setupCursor(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        setupCursor(e);
    }
}
