package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.views.VIStatusNotifier;

/**
 * Implementation of {@link VIStatusNotifierUpdater} to update the Unique Hydra Gain in the
 * {@link VIStatusNotifier} with the accessibility info provided by the component.
 */
public class HydraVIStatusNotifierUniqueGainUpdater implements VIStatusNotifierUpdater<String> {

   @Override
   public void updateStatusNotifier(String text, boolean visible) {
      // Routes both the text and the visibility flag to the unique Hydra gain entry of the shared
      // notifier.
      VIStatusNotifier.getInstance().updateUniqueHydraGain(text, visible);
   }
}
