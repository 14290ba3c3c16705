/*
 * Wraps a panel in a glass-pane popup with a black border and a grey title. setInnerPanel records
 * the inner panel and, if it implements IProtectionDialog, passes back a reference to this dialog,
 * so the panel can later change the title. show sizes the popup to the root pane, adds it to the
 * shared glass pane manager and then tells the inner panel it is visible; hide reverses the glass
 * pane steps.
 */
package com.welvevia.consolepc.protection.combined.view;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.PopupBorder;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JRootPane;

public class ProtectionDialog extends StandardDialog {
    /**
     * Width 973 matches the row width used by the panels that are placed inside the dialog.
     */
    public static final Dimension DIALOG_SIZE = new Dimension(973, 924);
    JPanel inner;

    Dimension originalSize;

    public ProtectionDialog() {
        super(false, PopupBorder.Style.BLACK);
        setTitleColor(ColourPalette.greyMidColour);
    }

    /**
     * Keeps the requested size so that getOriginalSize can return it later, and applies it to the
     * inner area; getOriginalSize returns null until this has been called.
     */
    public void setInnerSize(Dimension size){
        originalSize = size;
        setInnerPanelSize((int) size.getWidth(), (int) size.getHeight());
    }

    @Override
    public void setInnerPanel(JPanel inner) {
        this.inner = inner;
        getInnerPanel().add(inner);

        if(inner instanceof IProtectionDialog) {
            ((IProtectionDialog) inner).setProtectionDialog(this);
        }
    }

    /**
     * The popup covers the whole root pane. The inner panel is told to show only after the glass
     * pane is visible.
     */
    public void show(JRootPane rootPane) {
        setSize(rootPane.getSize());
        WelveviaGlassPaneManager.instance().add(this);
        WelveviaGlassPaneManager.instance().showGlass();
       
        if(inner instanceof IProtectionDialog) {
           ((IProtectionDialog) inner).show();
        }
    }

    /**
     * The glass is hidden before the dialog is removed from the manager, in the reverse order of
     * show.
     */
    public void hide() {
        WelveviaGlassPaneManager.instance().hideGlass();
        WelveviaGlassPaneManager.instance().remove(this);
    }

    public Dimension getOriginalSize() {
        return originalSize;
    }

    /**
     * Uses the title text held by the view state, so changing card also updates the heading.
     */
    public void setTitle(ProtectionViewState viewState) {
        setTitleText(viewState.getDialogTitleText());
    }
}
