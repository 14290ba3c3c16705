/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui.glasspane;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextAlignment;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * A compass popup holding a column of buttons, one per value. Pressing one sends an ActionEvent,
 * with the value as its command, to the popup's action listeners. The value given to setSelected
 * is shown selected.
 */
public class SimpleListPopUp extends AutoCloseCompassPopup implements ActionListener {

    static final int ROW_HEIGHT = 40;
    static final int MIN_WIDTH = 120;
    static final int TEXT_MARGIN = 40;

    private final JPanel list = new JPanel();
    private final Map<String, StandardButton> buttons = new LinkedHashMap<String, StandardButton>();
    private TextAlignment buttonTextAlignment = TextAlignment.Centre;

    /**
     * @param values     the values listed, top to bottom
     * @param arrowType  the side with the arrow
     * @param weight     where the arrow sits along that side, -1 to 1
     * @param arrowScale how far down (or along) the list the arrow sits instead, 0 to 1, when the
     *                   caller has measured it; values outside 0..1 leave it to the weight
     */
    public SimpleListPopUp(String[] values, ArrowType arrowType, double weight, double arrowScale) {
        super(sizeFor(values), null, arrowType, arrowWeight(weight, arrowScale));
        list.setOpaque(false);
        setLayout(new BorderLayout());
        add(list, BorderLayout.CENTER);
        setVisible(false);
        fill(values);
    }

    private static double arrowWeight(double weight, double arrowScale) {
        if (arrowScale >= 0d && arrowScale <= 1d) {
            return arrowScale * 2d - 1d;
        }
        return weight;
    }

    static Dimension sizeFor(String[] values) {
        int width = MIN_WIDTH;
        for (String v : values) {
            width = Math.max(width, TextRenderHelper.getSize(v, TextStyle.BUTTON_TEXT_GREY_12_PC).width + TEXT_MARGIN);
        }
        return new Dimension(width, Math.max(1, values.length) * ROW_HEIGHT);
    }

    /**
     * Replaces the listed values.
     */
    protected void fill(String[] values) {
        list.removeAll();
        buttons.clear();
        list.setLayout(new GridLayout(Math.max(1, values.length), 1, 0, 0));
        for (String value : values) {
            StandardButton button = new StandardButton(value, StandardButton.Option.noShadowSpace, StandardButton.Option.completeOutline);
            button.setActionCommand(value);
            button.setTextAlignment(buttonTextAlignment);
            button.addActionListener(this);
            buttons.put(value, button);
            list.add(button);
        }
        list.revalidate();
        list.repaint();
    }

    public void addActionListener(ActionListener listener) {
        listenerList.add(ActionListener.class, listener);
    }

    /**
     * A value's button was pressed: tells the listeners, with that button as the source.
     */
    public void actionPerformed(ActionEvent e) {
        ActionEvent event = new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, e.getActionCommand());
        for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
            l.actionPerformed(event);
        }
    }

    /**
     * Shows the value's button selected and the others not.
     */
    public void setSelected(String value) {
        for (Map.Entry<String, StandardButton> entry : buttons.entrySet()) {
            entry.getValue().setSelected(entry.getKey().equals(value));
        }
    }

    /**
     * The button of a value, null if the value is not listed.
     */
    public StandardButton getButton(String value) {
        return buttons.get(value);
    }

    public void setButtonTextAlignment(TextAlignment alignment) {
        this.buttonTextAlignment = alignment;
        for (StandardButton button : buttons.values()) {
            button.setTextAlignment(alignment);
        }
    }

    /**
     * Closing the list is turning it off.
     */
    @Override
    public void popupOff() {
        super.popupOff();
        dispose();
    }
}
