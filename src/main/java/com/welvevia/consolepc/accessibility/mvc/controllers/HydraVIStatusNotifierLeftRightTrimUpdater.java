package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.views.VIStatusNotifier;

/**
 * Implementation of {@link VIStatusNotifierUpdater} to update the Input Left-Right Trims in the
 * {@link VIStatusNotifier} with the accessibility info provided by the component.
 */
public class HydraVIStatusNotifierLeftRightTrimUpdater implements VIStatusNotifierUpdater<String> {

   @Override
   public void updateStatusNotifier(String text, boolean visible) {
      // Routes both the text and the visibility flag to the input left-right trims entry of the
      // shared notifier.
      VIStatusNotifier.getInstance().updateInputTrimsLeftRight(text, visible);
   }
}
