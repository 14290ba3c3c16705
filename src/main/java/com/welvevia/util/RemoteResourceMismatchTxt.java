package com.welvevia.util;

import com.welvevia.panel.comms.KLV.deskcommands.RemoteResource;

/**
 * The text of the dialog shown when a loaded show needs resources of a remote I/O box that the
 * console does not have.
 */
public final class RemoteResourceMismatchTxt {

    private RemoteResourceMismatchTxt() {
    }

    /** The lines of the message for {@code resource}. */
    public static String[] mismatchDialogText(RemoteResource resource) {
        String box = resource == null || resource.getResourceBoxName().length() == 0
                ? "a remote I/O box" : "the remote I/O box " + resource.getResourceBoxName();
        return new String[] {
            "The loaded show uses resources of " + box + ",",
            "which do not match the resources available on this console.",
            "",
            "Patches to the missing resources have not been made."
        };
    }
}
