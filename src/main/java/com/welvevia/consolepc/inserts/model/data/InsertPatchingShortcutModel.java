/*
 * Passes patching-shortcut commands from the desk on to listeners, but only while the desk's
 * current screen maps to the insert page. setPatchingShortcutData first checks the screen. If it
 * is the insert page, it fires the shortcut event carrying the whole command. When the update
 * covers only one list, it then fires a matching clear event. getPatchTagMap reports INSERT as
 * this model's tag.
 */
package com.welvevia.consolepc.inserts.model.data;

import com.welvevia.consolepc.PatchingShortcutConstants;
import com.welvevia.consolepc.PatchingShortcutRegisterable;
import com.welvevia.consolepc.inserts.controller.InsertPatchingShortcutController;
import com.welvevia.panel.comms.KLV.deskcommands.JumpToScreenCmd;
import com.welvevia.panel.comms.KLV.deskcommands.PatchingShortcutDataCmd;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

public class InsertPatchingShortcutModel extends SwingEventNotifier implements PatchingShortcutRegisterable {

    private boolean onInsertsPage() {
        // The screen index is used as an ordinal into PatchTagMap, so it must lie within that
        // enum's range or the lookup throws.
        return PatchingShortcutConstants.PatchTagMap.INSERT == PatchingShortcutConstants.PatchTagMap.values()[JumpToScreenCmd.getScreenIndex()];
    }

    @Override
    public void setPatchingShortcutData(PatchingShortcutDataCmd patchingShortcutCmd) {
        if(onInsertsPage()){
            // The command's list-update field is likewise an ordinal into SrcDestUpdateList.
            PatchingShortcutConstants.SrcDestUpdateList listUpdateType = PatchingShortcutConstants.SrcDestUpdateList.values()[patchingShortcutCmd.getSrcDestListUpdate()];
            fireEventChanged(InsertPatchingShortcutController.INSERT_PATCHING_SHORTCUT, patchingShortcutCmd);
            // BOTH fires nothing further. SOURCE fires the source-clear event, and any other value
            // fires the destination-clear event.
            if (listUpdateType != PatchingShortcutConstants.SrcDestUpdateList.BOTH) {
                EventType eventType = listUpdateType == PatchingShortcutConstants.SrcDestUpdateList.SOURCE
                                      ? InsertPatchingShortcutController.INSERT_CLEAR_PATCHING_SHORTCUT_SRC
                                      : InsertPatchingShortcutController.INSERT_CLEAR_PATCHING_SHORTCUT_DEST;
                fireEventChanged(eventType, listUpdateType);
            }
        }
    }

    @Override
    public PatchingShortcutConstants.PatchTagMap getPatchTagMap() {
        return PatchingShortcutConstants.PatchTagMap.INSERT;
    }
}
