/*
 * Serves a fixed set of four fader paths, built in the constructor and indexed from 0 by path
 * number. getFormat checks its index against the range, while getPath passes it straight to the
 * list.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.consolepc.meters.domain.FaderPath;
import com.welvevia.consolepc.meters.model.FaderPathModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;

/**
 * Fixed list of fader paths for testing.
 */
public class MockFaderPathModel extends BasicMeterModel implements FaderPathModel {

    ArrayList<MockFaderPath> lst = new ArrayList<MockFaderPath>();
    
    public MockFaderPathModel() {
        // Indexes 0 and 1 are stereo channels, 2 is a 5.1 channel and 3 is a 5.1 track.
        lst.add(new MockFaderPath("path", DeskConstants.Format.STEREO, DeskConstants.PathType.CHANNEL));
        lst.add(new MockFaderPath("path", DeskConstants.Format.STEREO, DeskConstants.PathType.CHANNEL));
        lst.add(new MockFaderPath("path", DeskConstants.Format.SURROUND_5_1, DeskConstants.PathType.CHANNEL));
        lst.add(new MockFaderPath("path", DeskConstants.Format.SURROUND_5_1, DeskConstants.PathType.TRACK));
    }

    @Override
    public DeskConstants.Format getFormat(int pathNum) {
        DeskConstants.Format format = null;
        // An index outside 0 to 3 is logged as mismatched data with the current stack frame, and
        // the method returns null; for example, getFormat(4) gives null.
        if ( pathNum < lst.size() &&
              pathNum >= 0 ) {
            format = lst.get(pathNum).getFormat();
        } else {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        }
        return format;
    }

    @Override
    public int getPathCount() {
        return lst.size();
    }

    @Override
    public FaderPath getPath(int pathNum) {
        // Unlike getFormat, an out-of-range index here throws IndexOutOfBoundsException from
        // ArrayList.get.
        return lst.get(pathNum);
    }
}
