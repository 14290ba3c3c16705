package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.views.VIStatusNotifier;

/**
 * Implementation of {@link VIStatusNotifierUpdater} to update the Unique Input Trim in the
 * {@link VIStatusNotifier} with the accessibility info provided by the component.
 */
public class HydraVIStatusNotifierUniqueTrimUpdater implements VIStatusNotifierUpdater<String> {

   @Override
   public void updateStatusNotifier(String text, boolean visible) {
      // Routes both the text and the visibility flag to the unique input trim entry of the shared
      // notifier.
      VIStatusNotifier.getInstance().updateUniqueInputTrim(text, visible);
   }
}
