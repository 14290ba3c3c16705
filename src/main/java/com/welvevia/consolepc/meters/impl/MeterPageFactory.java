/*
 * Builds the meter page that matches a physical meter's display type, then links the page to that
 * meter. TFT displays get a TftMeterPage whose split handler depends on the console type. The MC
 * meter and phase types get an McMeterPage with an icon path and a count: 1 for the mono and phase
 * types, 2 for stereo. Any other type gets an UndefinedMeterPage. createPreFormattedPage builds on
 * createPage, and on Artemis consoles it also joins cells in chosen rows.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.domain.DisplayType;
import com.welvevia.consolepc.meters.domain.MeterPage;
import com.welvevia.consolepc.meters.domain.PhysicalMeter;

public class MeterPageFactory {


    public MeterPage createPage(PhysicalMeter physicalMeter) {
        MeterPage rv;

        DisplayType displayType = physicalMeter.getDisplayType();

        // Display types are compared by identity, so each enum constant chooses its own branch.
        if (displayType == DisplayType.TFT_MTR) {
            if (physicalMeter.getConsoleType().equals(PhysicalMeter.ConsoleType.ARTEMIS)) {
                rv = new TftMeterPage(new ArtemisMeterSplitHandler());
            } else {
                rv = new TftMeterPage(new ApolloMeterSplitHandler());
            }
        }
        else if (displayType == DisplayType.MC_MTR_PPM_MONO) {
            rv = new McMeterPage("/icons/meters/320/PPM_Mono.png", 1);
        }
        else if (displayType == DisplayType.MC_MTR_PPM_STEREO) {
            rv = new McMeterPage("/icons/meters/320/PPM_Mono.png", 2);
        }
        else if (displayType == DisplayType.MC_MTR_VU_MONO) {
            rv = new McMeterPage("/icons/meters/320/VU_Mono.png", 1);
        }
        else if (displayType == DisplayType.MC_MTR_VU_STEREO) {
            rv = new McMeterPage("/icons/meters/320/VU_Mono.png", 2);
        }
        else if (displayType == DisplayType.PHASE_METER) {
            rv = new McMeterPage("/icons/meters/320/Phase.png", 1);
        }

        else {
            rv = new UndefinedMeterPage();
        }
        rv.setPhysicalMeter(physicalMeter);


        return rv;
    }



    public MeterPage createPreFormattedPage(PhysicalMeter physicalMeter) {
        MeterPage rv = createPage(physicalMeter);

        // The switch reads the console type from the meter just set on the page, so createPage has
        // to link the meter first.
        switch (rv.getPhysicalMeter().getConsoleType()) {

            case ARTEMIS:
                preFormatArtemisPage(rv);
                break;

            default:
                break;

        }

        return rv;
    }



    private void preFormatArtemisPage(MeterPage meterPage) {
        // join the cells of rows 0 and 2 in every column

        for (int col = 0; col < meterPage.getPageConstraints().getPrimaryColumnCount(); col++) {
            // The row steps by 2 and stops below 3, so only rows 0 and 2 are visited and row 1
            // keeps its cells.
            for (int row = 0; row < 3; row=row+2) {
                // Cells 0, 1 and 2 of each visited row are joined in order, in every primary
                // column.
                for (int x = 0; x < 3; x++) {
                    meterPage.getPageConstraints().join(col, row, x);
                }
            }
        }
    }
}
