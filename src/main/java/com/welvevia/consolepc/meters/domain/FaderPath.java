package com.welvevia.consolepc.meters.domain;

import com.welvevia.util.DeskConstants;

/**
 * Gives the path type, format and legend that describe a fader path.
 */
public interface FaderPath {

    public DeskConstants.PathType getPathType();

    public DeskConstants.Format getFormat();

    String getLegend();
}
