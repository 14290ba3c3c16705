/*
 * A Substance look-and-feel variant that reports its own ID and name and, once the parent class
 * has initialized, installs WelveviaNebulaSkin in place of the default skin.
 */
package com.welvevia.consolepc.skin;

import org.jvnet.substance.skin.SubstanceModerateLookAndFeel;

public class WelveviaModerateLookAndFeel extends SubstanceModerateLookAndFeel {

    @Override
    public String getID() {
        return "Substance Welvevia Moderate";
    }

    @Override
    public String getName() {
        return "Substance Welvevia Moderate";
    }

    @Override
    public void initialize() {
        super.initialize();
        setSkin(new WelveviaNebulaSkin());
    }

}
