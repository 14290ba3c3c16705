/*
 * Declares boolean queries that an implementer answers to say whether each toolbar file action,
 * from open to load-to-desk, is offered.
 */
package com.welvevia.consolepc.config.otherOptions;

public interface ToolbarButtonsAware {

    boolean isOpenActiveAvailable();

    boolean isOpenAvailable();

    boolean isSaveAvailable();

    boolean isSaveAsAvailable();

    boolean isDeleteAvailable();

    boolean isRenameAvailable();

    boolean isLoadToDeskAvailable();

}
