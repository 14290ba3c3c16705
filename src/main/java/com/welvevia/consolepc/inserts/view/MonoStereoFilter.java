/*
 * Defines only a listener contract, through which a mono/stereo view control reports the chosen
 * channel type with itself as source.
 */
package com.welvevia.consolepc.inserts.view;

import com.welvevia.util.DeskConstants;

public interface MonoStereoFilter {
    public interface MonoStereoFilterListener {
        public void channelSelected( MonoStereoFilter source, DeskConstants.ChannelFilterTypes channelType );
    }
}
