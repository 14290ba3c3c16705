/*
 * Lists the sublayers a meter source can follow, each with a display legend that toString also
 * returns.
 */
package com.welvevia.consolepc.meters.domain;

public enum SubLayer {
    A_SUBLAYER("Sublayer A"),
    B_SUBLAYER("Sublayer B"),
    FOLLOW_AB_SUBLAYER("Follow AB"),
    UNDEFINED("Undefined");

    private final String legend;

    SubLayer(String legend) {
        this.legend = legend;
    }

    public String toString() {
        return legend;
    }

    public String getLegend() {
        return legend;
    }
}
