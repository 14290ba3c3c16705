/*
 * Fader path whose legend, format and path type are set once in the constructor and only read
 * afterwards; used to fill MockFaderPathModel.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.consolepc.meters.domain.FaderPath;
import com.welvevia.util.DeskConstants;

public class MockFaderPath implements FaderPath {
    String label;
    DeskConstants.Format format;
    DeskConstants.PathType pathType;

    public MockFaderPath(String label, DeskConstants.Format format, DeskConstants.PathType pathType) {
        this.label = label;
        this.format = format;
        this.pathType = pathType;
    }

    @Override
    public String getLegend() {
        return label;
    }
    
    @Override
    public String toString() {
        // Shows the label followed by the format label in brackets, with "?" for either one when
        // it is null; a path with no label and no format prints "? (?)".
        return (label != null ? label : "?") + " (" + (format != null ? format.getLabel() : "?") + ")";
    }

    @Override
    public DeskConstants.Format getFormat() {
        return format;
    }

    @Override
    public DeskConstants.PathType getPathType() {
        return pathType;
    }
}
