/*
 * Groups radio buttons in a single ButtonGroup inside a titled panel, one button per addNewControl
 * call. Every button carries the panel's name, and setName keeps that true for later renames. The
 * Up and Down keys move focus through the buttons in group order and wrap at both ends.
 * updateControls moves focus into the group when its key matches the panel name. setVisible shows
 * or hides the panel together with every button.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.consolepc.accessibility.mvc.controllers.ViNodeController;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

public class VIRadioButtonPanel extends AbstractViControlPanel {

    /**
     * Holds the buttons in insertion order. keyUp, keyDown, updateControls and getFocusComps all
     * walk it in that order.
     */
    private final transient ButtonGroup buttonGroup;

    public VIRadioButtonPanel() {
        buttonGroup = new ButtonGroup();
        setPreferredSize(new Dimension(140, 40));
    }

    /**
     * One listener is shared by all buttons and attached in addButton.
     */
    private final transient KeyListener keyListener = new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_UP) {
                keyUp();
            } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                keyDown();
            }
        }
    };

    /**
     * Stops at the focused button once it has a predecessor. Example with buttons A, B and C:
     * focus on B moves to A. Focus on A runs the loop to the end, leaving C as previous, so focus
     * wraps to C. If no button is focused, focus goes to the last button.
     */
    private void keyUp() {
        AbstractButton previousButton = null;
        Enumeration<AbstractButton> enumeration = buttonGroup.getElements();
        while (enumeration.hasMoreElements()) {
            AbstractButton button = enumeration.nextElement();
            if (button.hasFocus() && previousButton != null) {
                break;
            } else {
                previousButton = button;
            }
        }
        previousButton.requestFocusInWindow();
    }

    /**
     * Example with buttons A, B and C: focus on A moves to B, and focus on C wraps to A. The inner
     * nextElement also consumes the target, so the loop carries on past it. Nothing happens when
     * no button is focused.
     */
    private void keyDown() {
        Enumeration<AbstractButton> enumeration = buttonGroup.getElements();
        while (enumeration.hasMoreElements()) {
            AbstractButton button = enumeration.nextElement();
            if (button.hasFocus()) {
                if (enumeration.hasMoreElements()) {
                    enumeration.nextElement().requestFocusInWindow();
                } else {
                    buttonGroup.getElements().nextElement().requestFocusInWindow();
                }
            }
        }

    }

    @Override
    public void setLabelText(String text) {
        // The title is set three ways: as the visible border, as the accessible name and as the
        // name that setName passes on to the buttons.
        setBorder(BorderFactory.createTitledBorder(text));
        getAccessibleContext().setAccessibleName(text);
        setName(text);
    }

    @Override
    public JComponent getControl() {
        return this;
    }

    @Override
    public void updateControls(String key) {
        // The key is compared with the panel name, ignoring case. An unnamed panel never matches.
        if (key.equalsIgnoreCase(getName())) {
            Enumeration enumeration = buttonGroup.getElements();
            boolean focusSet = false;
            while (enumeration.hasMoreElements()) {
                AbstractButton button = (AbstractButton) enumeration.nextElement();
                if (button.isSelected()) {
                    // ButtonGroup lets at most one button be selected, so at most one focus
                    // request is made here.
                    button.requestFocusInWindow();
                    focusSet = true;
                }
            }

            if (!focusSet) {
                // With nothing selected, focus goes to the first button added.
                AbstractButton button = buttonGroup.getElements().nextElement();
                button.requestFocusInWindow();
            }
        }
    }

    protected void addButton(JRadioButton button) {
        this.add(button);
        buttonGroup.add(button);
        button.addKeyListener(keyListener);
    }

    @Override
    public void addNewControl(String text, ViNodeController nodeController) {
        JRadioButton button = new JawsJRadioButton();
        // The button takes the panel's name, not its own text. A focus or key event from it then
        // resolves to the panel's tree node.
        button.setName(getName());
        button.setText(text);
        addButton(button);

        button.addActionListener(nodeController);
        button.addFocusListener(nodeController);

        // The button's own text is kept as its control id under the "CONTROL_ID_KEY" client
        // property.
        button.putClientProperty("CONTROL_ID_KEY", text);
        // Height grows by 30 per child. For example, three buttons give 100 by 130. The
        // constructor's 140 by 40 applies only until the first button is added.
        this.setPreferredSize(new Dimension(100, 40 + 30 * this.getComponentCount()));
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        Enumeration<AbstractButton> elements = buttonGroup.getElements();
        while (elements.hasMoreElements()) {
            AbstractButton abstractButton = elements.nextElement();
            abstractButton.setName(name);
        }
    }

    @Override
    public JComponent[] getFocusComps() {
        Enumeration elements = buttonGroup.getElements();
        // The array is sized to the group's button count and filled in insertion order.
        JComponent[] comps = new JComponent[buttonGroup.getButtonCount()];
        int i = 0;
        while (elements.hasMoreElements()) {
            comps[i] = (JComponent) elements.nextElement();
            i++;
        }
        return comps;
    }

    @Override
    public void setVisible(boolean aFlag) {
        super.setVisible(aFlag);
        Enumeration<AbstractButton> elements = buttonGroup.getElements();
        while (elements.hasMoreElements()) {
            AbstractButton abstractButton = elements.nextElement();
            abstractButton.setVisible(aFlag);
        }
    }

    /**
     * Radio button with its own accessible context type.
     */
    public class JawsJRadioButton extends JRadioButton {
        /**
         * Get the AccessibleContext for this JRadioButton
         *
         * @return the AccessibleContext for this JRadioButton
         */
        @Override
        public AccessibleContext getAccessibleContext() {
            // The instanceof test is also false for null, so the first call creates the context
            // and later calls reuse it.
            if (!(accessibleContext instanceof JawsAccessibleJRadioButton)) {
                accessibleContext = new JawsAccessibleJRadioButton();
            }
            return accessibleContext;
        }

        /**
         * Accessible context for JawsJRadioButton, behaving as the default JRadioButton one.
         */
        class JawsAccessibleJRadioButton extends AccessibleJRadioButton {
        }
    }
}
