package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.views.VIStatusNotifier;

/**
 * Implementation of {@link VIStatusNotifierUpdater} to update the Input Trims in the
 * {@link VIStatusNotifier} with the accessibility info provided by the component.
 */
public class HydraVIStatusNotifierTrimUpdater implements VIStatusNotifierUpdater<String> {

   @Override
   public void updateStatusNotifier(String text, boolean visible) {
      // Routes both the text and the visibility flag to the input trims entry of the shared
      // notifier.
      VIStatusNotifier.getInstance().updateInputTrims(text, visible);
   }
}
