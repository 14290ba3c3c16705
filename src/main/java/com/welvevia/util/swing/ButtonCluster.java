package com.welvevia.util.swing;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * A row (or grid) of buttons, one per legend, that reports presses as action events whose command
 * is the button's action (its legend unless {@link #setActions(String[])} gave another). In an
 * exclusive cluster the buttons are toggle buttons of which one at a time is selected.
 */
public class ButtonCluster extends JPanel {

    private static final long serialVersionUID = 1L;

    private final boolean exclusive;
    private final int rows;
    private final List<AbstractButton> buttons = new ArrayList<AbstractButton>();
    private final List<ActionListener> listeners = new ArrayList<ActionListener>();
    private ButtonGroup group = new ButtonGroup();
    private String[] legends = new String[0];
    private String[] actions = new String[0];
    private int horizontalGap;

    /** An empty cluster of plain buttons in one row; legends come later. */
    public ButtonCluster() {
        this(false, 1, new String[0]);
    }

    /** Plain buttons in one row. */
    public ButtonCluster(String[] legends) {
        this(false, 1, legends);
    }

    /** Buttons in one row, toggle buttons when {@code exclusive}. */
    public ButtonCluster(boolean exclusive, String[] legends) {
        this(exclusive, 1, legends);
    }

    /** Buttons in {@code rows} rows, toggle buttons when {@code exclusive}. */
    public ButtonCluster(boolean exclusive, int rows, String[] legends) {
        this.exclusive = exclusive;
        this.rows = Math.max(1, rows);
        setOpaque(false);
        setLegends(legends);
    }

    /**
     * Sets the legends, building one button per legend, disabled; the actions become the legends.
     */
    public void setLegends(String[] newLegends) {
        legends = newLegends == null ? new String[0] : newLegends.clone();
        actions = legends.clone();
        rebuild();
    }

    /** Sets the action command of each button, in legend order. */
    public void setActions(String[] newActions) {
        String[] a = legends.clone();
        if (newActions != null) {
            for (int i = 0; i < a.length && i < newActions.length; i++) {
                a[i] = newActions[i];
            }
        }
        actions = a;
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setActionCommand(actions[i]);
        }
    }

    /** Sets the gap in pixels between neighbouring buttons. */
    public void setHorizontalGap(int gap) {
        horizontalGap = gap;
        applyLayout();
    }

    /** The position of the button with {@code action}, or -1. */
    public int getIndex(String action) {
        return Arrays.asList(actions).indexOf(action);
    }

    /** The button with {@code action}, or null. */
    private AbstractButton getButton(String action) {
        int i = getIndex(action);
        return i < 0 ? null : buttons.get(i);
    }

    /** Enables or disables the buttons with the given actions. */
    public void setEnabled(boolean enabled, String... actionNames) {
        if (actionNames == null) {
            return;
        }
        for (String action : actionNames) {
            AbstractButton b = getButton(action);
            if (b != null) {
                b.setEnabled(enabled);
            }
        }
    }

    /** Shows or hides the buttons with the given actions. */
    public void setVisible(boolean visible, String... actionNames) {
        if (actionNames == null) {
            return;
        }
        for (String action : actionNames) {
            AbstractButton b = getButton(action);
            if (b != null) {
                b.setVisible(visible);
            }
        }
        revalidate();
        repaint();
    }

    /** Enables or disables the cluster and all its buttons. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (AbstractButton b : buttons) {
            b.setEnabled(enabled);
        }
    }

    /** Selects (or deselects) the button with {@code action}, without firing. */
    public void setSelected(boolean selected, String action) {
        AbstractButton b = getButton(action);
        if (b != null) {
            if (!selected && exclusive && b.isSelected()) {
                group.clearSelection();
            } else {
                b.setSelected(selected);
            }
        }
    }

    public void addActionListener(ActionListener l) {
        if (l != null) {
            listeners.add(l);
        }
    }

    public void removeActionListener(ActionListener l) {
        listeners.remove(l);
    }

    /**
     * Acts as if the button with {@code action} had been pressed: selects it in an exclusive
     * cluster and tells the listeners. Does nothing for an unknown or disabled button.
     */
    public void fireActionPerformed(String action) {
        AbstractButton b = getButton(action);
        if (b == null || !b.isEnabled()) {
            return;
        }
        if (exclusive) {
            b.setSelected(true);
        }
        notifyListeners(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, action));
    }

    private void notifyListeners(ActionEvent e) {
        for (ActionListener l : new ArrayList<ActionListener>(listeners)) {
            l.actionPerformed(e);
        }
    }

    private void rebuild() {
        removeAll();
        buttons.clear();
        group = new ButtonGroup();
        for (int i = 0; i < legends.length; i++) {
            AbstractButton b = exclusive ? new JToggleButton(legends[i]) : new JButton(legends[i]);
            b.setActionCommand(actions[i]);
            b.setFocusable(false);
            // a button starts disabled: its owner enables the ones that apply
            b.setEnabled(false);
            b.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    notifyListeners(new ActionEvent(ButtonCluster.this, ActionEvent.ACTION_PERFORMED,
                            e.getActionCommand(), e.getWhen(), e.getModifiers()));
                }
            });
            if (exclusive) {
                group.add(b);
            }
            buttons.add(b);
            add(b);
        }
        applyLayout();
        revalidate();
        repaint();
    }

    private void applyLayout() {
        int count = Math.max(1, buttons.size());
        int r = Math.min(rows, count);
        setLayout(new GridLayout(r, 0, horizontalGap, horizontalGap));
        revalidate();
    }
}
