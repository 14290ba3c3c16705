/*
 * Contract for a control that selects a sub-layer filter in code and reports user choices to an
 * ABFilterListener, passing itself as the source.
 */
package com.welvevia.consolepc.inserts.view;

import com.welvevia.util.DeskConstants;

public interface ABFilter {
    public void selectSubLayer( DeskConstants.SublayerFilterTypes subLayer);

    public interface ABFilterListener {
        public void subLayerSelected( ABFilter source, DeskConstants.SublayerFilterTypes subLayer );
    }
}
