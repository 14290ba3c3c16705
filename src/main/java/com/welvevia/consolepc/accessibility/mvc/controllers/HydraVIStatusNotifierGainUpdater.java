package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.views.VIStatusNotifier;

/**
 * Implementation of {@link VIStatusNotifierUpdater} to update the Hydra Gains in the {@link VIStatusNotifier}
 * with the accessibility info provided by the component.
 */
public class HydraVIStatusNotifierGainUpdater implements VIStatusNotifierUpdater<String> {

   @Override
   public void updateStatusNotifier(String text, boolean visible) {
      // Routes both the text and the visibility flag to the Hydra gains entry of the shared
      // notifier.
      VIStatusNotifier.getInstance().updateHydraGains(text, visible);
   }
}
