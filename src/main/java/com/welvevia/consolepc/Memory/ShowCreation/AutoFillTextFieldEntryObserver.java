package com.welvevia.consolepc.Memory.ShowCreation;

import java.util.Observer;

/**
 * Notified about the new text entry in the AutoFillTextFieldTextField;
 */
interface AutoFillTextFieldEntryObserver extends Observer {
}
