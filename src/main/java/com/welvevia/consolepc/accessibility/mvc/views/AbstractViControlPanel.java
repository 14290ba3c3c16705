/*
 * Base Swing panel for accessible controls. It blanks its accessible name and description and
 * requests focus for itself whenever it gains focus. It moves focus to the child whose name
 * matches a source string, and shows or hides itself together with its control. getControl is not
 * implemented here; enableControl and getFocusComps both depend on it.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class AbstractViControlPanel extends JPanel implements ViControlPanel {

    public AbstractViControlPanel() {
        getAccessibleContext().setAccessibleDescription("");
        getAccessibleContext().setAccessibleName("");

        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                requestFocusInWindow();
            }
        });
    }


    @Override
    public void updateControls(String source) {
        Component[] comps = getComponents();
        for (Component comp : comps) {
            // The match ignores case, and a child with a null name simply fails to match. Every
            // matching child is asked for focus in turn.
            if (source.equalsIgnoreCase(comp.getName())) {
                comp.requestFocusInWindow();
            }
        }
    }

    @Override
    public void updateAccessibilityText(String text) {
        // Optional; subclasses override when needed.
    }


    /**
     * The visible flag drives enabled state as well as the visibility of both the panel and its
     * control. A null control is skipped.
     */
    @Override
    public void enableControl(boolean visible) {
        setEnabled(visible);
        setVisible(visible);
        if (getControl() != null) {
            getControl().setVisible(visible);
        }
    }

    @Override
    public JComponent[] getFocusComps() {
        // A one-element array is returned even when getControl yields null, so the element may be
        // null.
        return new JComponent[]{getControl()};
    }
}
