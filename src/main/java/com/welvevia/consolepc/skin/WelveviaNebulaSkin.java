/*
 * A MistAqua skin whose one change is to install WelveviaButtonShaper as its button shaper.
 */
package com.welvevia.consolepc.skin;

import com.welvevia.consolepc.WelveviaButtonShaper;

import org.jvnet.substance.skin.MistAquaSkin;

public class WelveviaNebulaSkin extends MistAquaSkin {
    
    public WelveviaNebulaSkin() {
        super();
        
        buttonShaper = new WelveviaButtonShaper();
    }

}
