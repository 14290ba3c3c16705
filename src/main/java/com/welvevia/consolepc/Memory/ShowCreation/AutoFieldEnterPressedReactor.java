package com.welvevia.consolepc.Memory.ShowCreation;

/**
 * Passes up to the container a notification that the field has been entered
 */
interface AutoFieldEnterPressedReactor {

    /**
     * Receives the field's current text when Enter is pressed in it.
     */
    void reactToEnterPressed(String fieldText);
}
