/*
 * Checks how McsMeterConfigFacadeImpl turns a MeterConfigModel of fader TFT pages into
 * PersistentTFTData. page() builds one fader-connected TFT meter for a surface and section, and
 * model() wraps each meter in a page from the shared factory, keeping the order given. One test
 * checks each saved page's section and PoE switch; the other expects out-of-order pages to make
 * the conversion throw.
 */
package com.welvevia.consolepc.meters;

import com.welvevia.config.Surface;
import com.welvevia.consolepc.meters.domain.ConnectionType;
import com.welvevia.consolepc.meters.domain.DisplayType;
import com.welvevia.consolepc.meters.domain.MeterConfigModel;
import com.welvevia.consolepc.meters.domain.PhysicalMeter;
import com.welvevia.consolepc.meters.impl.McsMeterConfigFacadeImpl;
import com.welvevia.consolepc.meters.impl.MeterPageFactory;
import com.welvevia.domain.persistent.PersistentTFTData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The rules by which the page's layout is turned into the TFT file the console keeps: pages in
 * fader section order, the primary surface's before the secondary's, whose sections are saved
 * after the primary pages.
 */
public class MeterConfigFacadeTest {

    /**
     * JUnit makes a new test instance per method, so each test gets its own factory; model() uses
     * it and so is not static.
     */
    private final MeterPageFactory pages = new MeterPageFactory();

    @Test
    public void secondaryPagesFollowPrimaryOnesWithOffsetSections() {
        McsMeterConfigFacadeImpl facade = new McsMeterConfigFacadeImpl();
        PersistentTFTData saved = facade.convertModelToPersistentTftData(
                    model(page(Surface.PRIMARY, 0), page(Surface.PRIMARY, 1), page(Surface.SECONDARY, 0)));

        assertEquals(3, saved.getNumTftPages());
        // Indexed by saved page: the secondary page given as section 0 is saved as section 2,
        // after the two primary sections.
        int[] sections = {0, 1, 2};
        int[] switches = {1, 1, 7};
        for (int i = 0; i < 3; i++) {
            assertEquals("section of page " + i, sections[i], saved.getTft(i).getFaderSectionNumber());
            assertEquals("PoE switch of page " + i, switches[i], saved.getTft(i).getPoeSwitch());
        }
    }

    @Test
    public void pagesOutOfOrderAreNotSaved() {
        McsMeterConfigFacadeImpl facade = new McsMeterConfigFacadeImpl();
        // The first model skips section 1; the second puts a primary page after a secondary one.
        refused(facade, model(page(Surface.PRIMARY, 0), page(Surface.PRIMARY, 2)));
        refused(facade, model(page(Surface.PRIMARY, 0), page(Surface.SECONDARY, 0), page(Surface.PRIMARY, 1)));
    }

    private static void refused(McsMeterConfigFacadeImpl facade, MeterConfigModel model) {
        // fail throws an AssertionError, which is not a RuntimeException, so a conversion that
        // does not throw still fails the test.
        try {
            facade.convertModelToPersistentTftData(model);
            fail("saved out of order");
        } catch (RuntimeException expected) {
            // the save is aborted
        }
    }

    private MeterConfigModel model(PhysicalMeter... meters) {
        MeterConfigModel model = new MeterConfigModel();
        for (PhysicalMeter meter : meters) {
            model.addPage(pages.createPage(meter));
        }
        return model;
    }

    private static PhysicalMeter page(Surface surface, int section) {
        PhysicalMeter meter = new PhysicalMeter(DisplayType.TFT_MTR);
        meter.setConnectionType(ConnectionType.FADER_TFT);
        meter.setSurface(surface);
        meter.setFaderSectionNumber(section);
        return meter;
    }
}
