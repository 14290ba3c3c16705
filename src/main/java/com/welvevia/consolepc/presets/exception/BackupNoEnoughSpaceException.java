/*
 * Checked subtype of BackupGeneralException that adds no fields or behaviour.
 */
package com.welvevia.consolepc.presets.exception;

public class BackupNoEnoughSpaceException extends BackupGeneralException {

}
