/*
 * Null object for area section modes: the parent parses the given stream, and every path lookup
 * returns one path object built once in the constructor.
 */
package com.welvevia.consolepc.accessibility.mvc.nullables;

import com.welvevia.adv.datatypes.AreaSectionModes;
import com.welvevia.adv.datatypes.AreaSectionPathPSM;

import java.io.IOException;
import java.io.InputStream;

public class NullAreaSectionModes extends AreaSectionModes {

    private AreaSectionPathPSM areaSectionPath;


    public NullAreaSectionModes(InputStream bais) throws IOException {
        super(bais);

        areaSectionPath = new NullAreaSectionPathPSM(new NullInputStream());
    }


    /**
     * Both IDs are ignored, so every palette and section type gets the same path instance.
     */
    @Override
    public AreaSectionPathPSM getAreaSectionPath(int colourPaletteId, int areaSectionTypeId) {
        return areaSectionPath;
    }
}
