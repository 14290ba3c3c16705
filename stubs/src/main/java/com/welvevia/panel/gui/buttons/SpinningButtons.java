/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.buttons;

import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A column of four nudge buttons: coarse up, fine up, fine down, coarse down. Holding one keeps
 * nudging through the Nudger.
 */
public class SpinningButtons extends JPanel {

    private Nudger nudger;
    private final JButton[] buttons;

    public SpinningButtons(Nudger nudger, int coarse, int fine) {
        super(new GridLayout(4, 1, 0, 4));
        setOpaque(false);
        this.nudger = nudger;
        buttons = new JButton[] {
            button("\u25B2\u25B2", Nudger.UP, coarse),
            button("\u25B2", Nudger.UP, fine),
            button("\u25BC", Nudger.DOWN, fine),
            button("\u25BC\u25BC", Nudger.DOWN, coarse)
        };
        for (JButton b : buttons) {
            add(b);
        }
    }

    private JButton button(String text, final int direction, final int step) {
        final JButton b = new JButton(text);
        b.setFocusable(false);
        b.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (b.isEnabled() && nudger != null) {
                    nudger.start(direction, step);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (nudger != null) {
                    nudger.stop();
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (nudger != null) {
                    nudger.stop();
                }
            }
        });
        return b;
    }

    public void setNudger(Nudger nudger) {
        this.nudger = nudger;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (JButton b : buttons) {
            b.setEnabled(enabled);
        }
        if (!enabled && nudger != null) {
            nudger.stop();
        }
    }
}
