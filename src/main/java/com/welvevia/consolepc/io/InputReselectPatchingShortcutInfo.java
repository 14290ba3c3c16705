package com.welvevia.consolepc.io;

/**
 *
 * Class used to store patching source or destination  and column for later use.
 *
 */
public class InputReselectPatchingShortcutInfo {
    /**
     * Both fields are set only in the constructor and have no setters, so an instance never
     * changes after creation.
     */
    private PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest srcOrDest;
    private int column;

    public InputReselectPatchingShortcutInfo(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest srcOrDest, int column) {
        this.srcOrDest = srcOrDest;
        this.column = column;
    }

    public PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest getSrcOrDest() {
        return srcOrDest;
    }

    public int getColumn() {
        return column;
    }
}
