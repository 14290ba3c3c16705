/*
 * Contract for a control that selects a channel-width filter in code and reports user choices to a
 * ChannelFilterListener, with itself as source.
 */
package com.welvevia.consolepc.inserts.view;

import com.welvevia.util.DeskConstants;

public interface ChannelFilter {
    public void selectChannelWidth(DeskConstants.ChannelFilterTypes channelWidth);

    public interface ChannelFilterListener {
        public void channelWidthSelected( ChannelFilter source, DeskConstants.ChannelFilterTypes channelWidth );
    }
}
