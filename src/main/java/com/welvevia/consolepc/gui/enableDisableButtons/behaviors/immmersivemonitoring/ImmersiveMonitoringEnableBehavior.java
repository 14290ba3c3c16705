/*
 * Turns immersive audio monitoring on when the enable action fires, by sending a true state
 * through the model given at construction.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors.immmersivemonitoring;

import com.welvevia.consolepc.config.otherOptions.generalsettings.immersivemonitoring.ImmersiveMonitoringModel;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.EnableBehavior;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.io.IOException;

public class ImmersiveMonitoringEnableBehavior implements EnableBehavior {

  private ImmersiveMonitoringModel immersiveMonitoringModel;

  public ImmersiveMonitoringEnableBehavior(ImmersiveMonitoringModel immersiveMonitoringModel) {
    this.immersiveMonitoringModel = immersiveMonitoringModel;
  }

  @Override
  public void doEnable() {
    try {
      immersiveMonitoringModel.sendImmersiveAudioMonitorState(true);
    } catch (IOException e) {
      WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e);
    }
  }
}
