/*
 * Formatted text field used as the spinner's editor. It delays screen-reader updates while the
 * value changes quickly, and announces the value through the accessible description. Each key
 * press starts or restarts a 150 ms accessTimer, and while it runs, the replacement accessible
 * context drops property-change events. Calls to updateValue from any other source start a 500 ms
 * externalTimer instead. When either timer fires, the current VISpinner value is written to the
 * accessible description and both timers are cleared. The casts in actionPerformed and keyPressed
 * need the field to sit inside VISpinner.VIDEfaultEditor inside a VISpinner whose model is an
 * AntiJawsModel.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleText;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.text.AttributeSet;

public class VISpinnerTextField extends JFormattedTextField implements KeyListener, ActionListener {
    /**
     * One static format is shared by all instances; it allows up to three fraction digits.
     */
    static NumberFormat format = new DecimalFormat("######.###");
    
    // Accessibility property changes are held back while accessTimer runs after a key press
    JawsAccessibleJTextField access = new JawsAccessibleJTextField();
    Timer accessTimer;
    
    Timer externalTimer;
    
    public VISpinnerTextField() {
        super(format);
        // Assigning the inherited accessibleContext field, together with the getAccessibleContext
        // override, makes the suppressing context the only one used.
        accessibleContext = access;
        addKeyListener(this);
        
    }
    
    public void keyTyped(KeyEvent e) {
    }
    
    /**
     * Held or repeated keys keep restarting the 150 ms timer, so events stay suppressed until 150
     * ms after the last key press.
     */
    public void keyPressed(KeyEvent e) {
        if (accessTimer != null && accessTimer.isRunning()) {
            accessTimer.restart();
        } else {
            accessTimer = new Timer(150, this);
            accessTimer.setRepeats(false);
            accessTimer.start();
        }
        if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
            selectAll();
        }
        
        if (e.getKeyCode() == KeyEvent.VK_ENTER ) {
            
            // Enter sets a flag on the spinner's AntiJawsModel; the same parent chain as in
            // actionPerformed is assumed.
            VISpinner viSpinner = (VISpinner)getParent().getParent();
            AntiJawsModel model = ((AntiJawsModel) viSpinner.getModel());

            model.setEnterflag();
        }
        
        // A key press cancels any pending external announcement; the key timer then takes over.
        if (externalTimer != null) {
            externalTimer.stop();
            externalTimer = null;
        }
        
    }
    
    public void keyReleased(KeyEvent e) {
        
    }
    
    public void startExternalTimer() {
        if (externalTimer != null && externalTimer.isRunning()) {
            externalTimer.restart();
        } else {
            externalTimer = new Timer(500, this);
            externalTimer.setRepeats(false);
            externalTimer.start();
        }
    }
    
    public void actionPerformed(ActionEvent e) {
        VISpinner.VIDEfaultEditor viDEfaultEditor = (VISpinner.VIDEfaultEditor)getParent();
        VISpinner viSpinner = (VISpinner) viDEfaultEditor.getParent();
        updateValue(viSpinner.getValue(), e.getSource());
    }
    
    /**
     * The timer argument is compared by identity. Only this field's own timers announce the value;
     * any other source just defers the announcement by starting or restarting externalTimer. A
     * whole number such as 5.0 is announced as "5", while 5.25 is announced as "5.25".
     */
    public void updateValue(Object val, Object timer) {
        
        boolean fire = false;
        
        if (timer == accessTimer) {
            fire = true;
        } else if (timer == externalTimer) {
            fire = true;
        } else {
            startExternalTimer();
        }
        
        if (fire) {
            
            if (val instanceof Number) {
                Number num = (Number) val;
                if (num.intValue() == num.doubleValue()) {
                    val = new Integer(num.intValue());
                }
            }
            
            access.setAccessibleDescription(val.toString());
            repaint();
            // Clearing accessTimer lets firePropertyChange pass events again.
            accessTimer = null;
            if (externalTimer != null) {
                externalTimer.stop();
            }
            externalTimer = null;
        }
        
    }
    
    public AccessibleContext getAccessibleContext() {
        return access;
    }
    
    public class JawsAccessibleJTextField
    extends AccessibleJTextField {
        public JawsAccessibleJTextField() {
            super();
        }
        
        /**
         * Events are dropped only while the key timer runs; otherwise they pass through unchanged.
         */
        public void firePropertyChange(String s, Object oldvalue, Object newvalue) {
            if (accessTimer == null || !accessTimer.isRunning()) {
                super.firePropertyChange(s, oldvalue, newvalue);
            }
        }
        
        /**
         * Returns a new object on each call that reports no characters, caret 0 and an empty
         * selection, so the value reaches assistive tools only through the accessible description.
         */
        public AccessibleText getAccessibleText() {
            return new AccessibleText() {
                public int getIndexAtPoint(Point p) {
                    return 0;
                }
                
                public Rectangle getCharacterBounds(int i) {
                    return null;
                }
                
                public int getCharCount() {
                    return 0;
                }
                
                public int getCaretPosition() {
                    return 0;
                }
                
                public String getAtIndex(int part, int index) {
                    return null;
                }
                
                public String getAfterIndex(int part, int index) {
                    return null;
                }
                
                public String getBeforeIndex(int part, int index) {
                    return null;
                }
                
                public AttributeSet getCharacterAttribute(int i) {
                    return null;
                }
                
                public int getSelectionStart() {
                    return 0;
                }
                
                public int getSelectionEnd() {
                    return 0;
                }
                
                public String getSelectedText() {
                    return "";
                }
                
            };
        }
    }
}
