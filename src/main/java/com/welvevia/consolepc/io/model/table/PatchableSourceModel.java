package com.welvevia.consolepc.io.model.table;

/**
 * The Interface PatchableSourceModel.
 */
public interface PatchableSourceModel {

    /**
     * Checks if is source patchable.
     *
     * @param rows the rows
     * @param cols the cols
     * @return true, if is source patchable
     */
    public boolean isSourcePatchable(int[] rows, int[] cols);

    /**
     * Checks if is source patchable.
     *
     * @param rows the rows
     * @param cols the cols
     * @return true, if is source patchable
     */
    public boolean isSourcePatchable(int rows, int cols);

}
