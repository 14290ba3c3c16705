package com.welvevia.consolepc.Memory.cue.view.dialog;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.consolepc.Memory.cue.view.popup.PopupParentClosingHelper;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * The parent class for all of the Cue modal dialogs. These dialogs replace their
 * parent using a glass pane overlay. The hide and show methods take care of the
 * manipulation of the glasspane to produce this effect.
 */
public class CueDialog extends StandardDialog implements PopupParentClosingHelper {

    Dimension originalSize;
    JPanel inner;
    private boolean closed;

    public CueDialog(Dimension originalSize, JPanel inner) {
        super(false);
        this.originalSize = originalSize;
        this.inner = inner;
        setBackground(ColourPalette.AREA_WHITE);
        setInnerPanelSize((int)originalSize.getWidth(), (int)originalSize.getHeight());
        getInnerPanel().add(inner);
            
        // Gives the inner panel a reference to this wrapper, which it needs to hide itself and
        // resize. Panels that don't implement ICueDialog never get one.
        if (inner instanceof ICueDialog) {
            ((ICueDialog)inner).setCueDialog(this);
        }

        // Escape closes the dialog from anywhere in the focused window, the same as Cancel.
        registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                hide();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * The popup calls this method to determine if it should really close
     * @return Whether the dialog has been closed
     */
    public boolean parentClosesForOutsideClicks() {
        // Only true after hide(), and show() resets it, so an open dialog reports itself as not
        // closed.
        return closed;
    }

    public boolean thisClosesForOutsideClicks() {
        return false;
    }

    /**
     * Display the dialog
     * @param parent the root pane whose size is used for the overlay
     */
    public void show(JRootPane parent) {
        closed = false;
        setSize(parent.getSize());
        WelveviaGlassPaneManager.instance().add(this);
        WelveviaGlassPaneManager.instance().showGlass();

        // Runs after the glass pane is showing, so the inner panel can resize itself and request
        // focus.
        if (inner instanceof ICueDialog) {
            ((ICueDialog)inner).show();
        }
    }

    public void hide() {
        // Set before the overlay is torn down, so anything asking during teardown already sees the
        // dialog as closed.
        closed = true;
        WelveviaGlassPaneManager.instance().hideGlass();
        WelveviaGlassPaneManager.instance().remove(this);
    }

    public Dimension getOriginalSize() {
        return originalSize;
    }
}
