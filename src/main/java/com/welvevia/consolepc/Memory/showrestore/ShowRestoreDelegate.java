/*
 * Declares an empty class with no fields or methods.
 */
package com.welvevia.consolepc.Memory.showrestore;

public class ShowRestoreDelegate {
}
