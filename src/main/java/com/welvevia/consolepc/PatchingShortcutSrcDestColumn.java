/*
 * Declares column operations for patching shortcuts: sending info by column and order, selecting
 * columns from a capped list, and reporting the connected column.
 */
package com.welvevia.consolepc;

import com.welvevia.consolepc.io.PatchingShortcutInfo;

import java.util.List;

public interface PatchingShortcutSrcDestColumn {
    public void sendPatchShortcutInfo(int column, int order);
    public List<Integer> selectShortcutTableColumn(List<PatchingShortcutInfo> list, long maxCount);
    public int getConnectedPatchColumn();
}
