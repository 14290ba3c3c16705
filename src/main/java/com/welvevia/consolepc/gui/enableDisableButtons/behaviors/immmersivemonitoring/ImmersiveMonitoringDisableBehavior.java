/*
 * Turns immersive audio monitoring off when the disable action fires, by sending a false state
 * through the model given at construction.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors.immmersivemonitoring;

import com.welvevia.consolepc.config.otherOptions.generalsettings.immersivemonitoring.ImmersiveMonitoringModel;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.DisableBehavior;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.io.IOException;

public class ImmersiveMonitoringDisableBehavior implements DisableBehavior {

  private ImmersiveMonitoringModel immersiveMonitoringModel;

  public ImmersiveMonitoringDisableBehavior(ImmersiveMonitoringModel immersiveMonitoringModel) {
    this.immersiveMonitoringModel = immersiveMonitoringModel;
  }

  @Override
  public void doDisable() {
    try {
      immersiveMonitoringModel.sendImmersiveAudioMonitorState(false);
    } catch (IOException e) {
      WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e);
    }
  }
}
