/*
 * Cleanup hook that FaderAssignmentResponseStatusController.tidyUp calls on whichever handler last
 * registered itself.
 */
package com.welvevia.consolepc.fadersetup.controller;

public interface Clearable {
   void tidy();
}
