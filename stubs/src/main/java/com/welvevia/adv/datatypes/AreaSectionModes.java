/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The paths shown in the area sections of a panel, one per colour palette and area section type.
 * Bytes: the number of palettes and of section types (1 byte each, unsigned), then the
 * {@link AreaSectionPathPSM}s palette by palette, each palette's section types in order.
 */
public class AreaSectionModes extends ADVData {

    private final AreaSectionPathPSM[][] areaSectionPaths;

    /**
     * Reads the paths from the stream.
     */
    public AreaSectionModes(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        int palettes = data.readUnsignedByte();
        int sectionTypes = data.readUnsignedByte();
        areaSectionPaths = new AreaSectionPathPSM[palettes][sectionTypes];
        for (int palette = 0; palette < palettes; palette++) {
            for (int type = 0; type < sectionTypes; type++) {
                areaSectionPaths[palette][type] = new AreaSectionPathPSM(data);
            }
        }
    }

    /**
     * The path of this palette and section type, or null when the console sent none for it.
     */
    public AreaSectionPathPSM getAreaSectionPath(int colourPaletteId, int areaSectionTypeId) {
        if (colourPaletteId < 0 || colourPaletteId >= areaSectionPaths.length
                || areaSectionTypeId < 0 || areaSectionTypeId >= areaSectionPaths[colourPaletteId].length) {
            return null;
        }
        return areaSectionPaths[colourPaletteId][areaSectionTypeId];
    }

    /**
     * Writes the paths, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        int sectionTypes = areaSectionPaths.length == 0 ? 0 : areaSectionPaths[0].length;
        data.writeByte(areaSectionPaths.length);
        data.writeByte(sectionTypes);
        for (AreaSectionPathPSM[] palette : areaSectionPaths) {
            for (AreaSectionPathPSM path : palette) {
                path.write(data);
            }
        }
    }
}
