/*
 * Lets a screen receive patching shortcut data and name the tag map it is shown for.
 */
package com.welvevia.consolepc;

import com.welvevia.panel.comms.KLV.deskcommands.PatchingShortcutDataCmd;

public interface PatchingShortcutRegisterable {
    public void setPatchingShortcutData(PatchingShortcutDataCmd data);
    public PatchingShortcutConstants.PatchTagMap getPatchTagMap();
}
