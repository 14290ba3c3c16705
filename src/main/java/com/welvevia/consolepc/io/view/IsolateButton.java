/*
 * A push button that switches between an "Isolate Port" label and a "Deisolate Port" label, each
 * with its own icon, with the text placed below the icon. It keeps no isolate state of its own;
 * callers pass the state to updateButtonDisplay each time.
 */
package com.welvevia.consolepc.io.view;

import com.welvevia.util.ImageMgr;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class IsolateButton extends JButton
{
    private static final String ISOLATE   = "<html><center>Isolate<BR>Port</center></html>";
    private static final String DEISOLATE = "<html><center>Deisolate<BR>Port</center></html>";

    /**
     * Both icons are loaded for each instance when the field initialisers run, before the
     * constructor sets the initial icon.
     */
    private Icon isolateIon     = ImageMgr.getImageIcon("images/PCSCREENS/OUTPUT_LOCKING/Isolated.png");
    private Icon deisolateIcon  = ImageMgr.getImageIcon("images/PCSCREENS/OUTPUT_LOCKING/Deisolate.png");

    public IsolateButton()
    {
        super();
        setText(ISOLATE);
        setIcon(isolateIon);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setFocusable(false);
        setRequestFocusEnabled(false);
    }

    public void updateButtonDisplay(boolean isolate)
    {
        // true shows the Deisolate text and icon; false restores the look set at construction.
        if(isolate) {
            setText(DEISOLATE);
            setIcon(deisolateIcon);
        }
        else {
            setText(ISOLATE);
            setIcon(isolateIon);
        }
    }
}
