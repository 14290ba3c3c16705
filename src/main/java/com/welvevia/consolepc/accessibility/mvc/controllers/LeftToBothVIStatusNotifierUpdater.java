package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.views.VIStatusNotifier;

/**
 * Implementation of {@link VIStatusNotifierUpdater} to update the Left to Both on/off state in the
 * {@link VIStatusNotifier} with the info provided by the component.
 */
public class LeftToBothVIStatusNotifierUpdater implements VIStatusNotifierUpdater<Boolean> {

   @Override
   public void updateStatusNotifier(Boolean value, boolean isVisible) {
      // A null value is treated as off, so the notifier always receives a plain boolean.
      boolean on = value == null ? false : value.booleanValue();
      VIStatusNotifier.getInstance().updateLeftToBoth(on, isVisible);
   }
}
