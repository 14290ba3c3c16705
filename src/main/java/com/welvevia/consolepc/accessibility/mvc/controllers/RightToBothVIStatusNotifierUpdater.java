/*
 * Forwards a Boolean flag and the node's active state to the shared status notifier's
 * right-to-both update, treating a null flag as false.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.views.VIStatusNotifier;

public class RightToBothVIStatusNotifierUpdater implements VIStatusNotifierUpdater<Boolean>
{
    @Override
    public void updateStatusNotifier(Boolean data, boolean isNodeActive)
    {
        boolean isEnabled = (data == null) ? false : data;
        VIStatusNotifier.getInstance().updateRightToBoth(isEnabled, isNodeActive);
    }
}
