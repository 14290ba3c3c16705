/*
 * A Swing button that switches its label and icon between a lock and an unlock form, and is
 * enabled only when its access role allows it and a selection exists. setRole must be called
 * before updateButtonDisplay, because that method reads the role.
 */
package com.welvevia.consolepc.io.view;

import com.welvevia.util.ImageMgr;
import com.welvevia.util.access.AccessRole;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class PatchLockingButton extends JButton
{
    private static final String LOCK = "<html><center>Lock<BR>Port</center></html>";
    private static final String UNLOCK = "<html><center>Unlock<BR>Port</center></html>";


    private Icon lockIcon = ImageMgr.getImageIcon("images/PCSCREENS/OUTPUT_LOCKING/Lock.png");
    private Icon unLockIcon = ImageMgr.getImageIcon("images/PCSCREENS/OUTPUT_LOCKING/Unlock.png");

    private AccessRole accessRole;

    public PatchLockingButton() {
        setText(LOCK);
        setIcon(lockIcon);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
    }

    public void updateButtonDisplay(boolean isLocked, boolean hasSelection) {
        setEnabled(accessRole.isEnabled() && hasSelection);
        // When the port is locked, the button offers the opposite action, so it shows the unlock
        // text and icon.
        if (isLocked) {
                setText(UNLOCK);
                setIcon(unLockIcon);
        }
        else {
                setText(LOCK);
                setIcon(lockIcon);
        }
    }


    public void setRole(AccessRole accessRrole) {
        accessRole = accessRrole;
        updateButtonDisplay(false, false);
    }
}
