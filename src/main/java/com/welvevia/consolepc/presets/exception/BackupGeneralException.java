/*
 * Checked exception with no members of its own; others extend it.
 */
package com.welvevia.consolepc.presets.exception;

public class BackupGeneralException extends Exception {

}
