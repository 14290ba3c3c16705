/*
 * Lists the preview states a path can show, with NONE meaning no preview.
 */
package com.welvevia.consolepc.fadersetup;

public enum PreviewMode {
   PREVIEW,
   PREVIEW_CONFLICT,
   NONE
}
