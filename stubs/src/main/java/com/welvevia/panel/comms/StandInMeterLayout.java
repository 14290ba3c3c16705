/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: the meter layout of the surface's TFT screens that the program edits, its files and its
 * presets.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.MeteringTypes.MeterStyle;
import com.welvevia.domain.persistent.PersistentTFTData;
import com.welvevia.panel.comms.KLV.deskcommands.EditableMeterLayoutUpdateCmd;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The meter layout being edited (ADVEditableMeterLayout) and whether it differs from the layout
 * in use (ADVEditableMeterLayoutChanged). An edit the program sends becomes the layout being
 * edited, changed; a TFT_SETUP option file holds a layout, and loading one (apply, revert) makes
 * it the layout being edited, unchanged. The meter layout presets (folder
 * {@value #METER_PRESET_FOLDER}) hold a layout too: New and Update store the one being edited,
 * Load makes the preset's the one being edited, changed.
 * <p>
 * Seeded with a layout of one TFT page per fader block of the seeded surface (which has no meter
 * panels), each with three rows of one meter in each quarter, the first row metering the auxes,
 * and with two presets.
 */
final class StandInMeterLayout {

    static final ADVKey LAYOUT_KEY = new ADVKey(ADVBaseKey.ADVEditableMeterLayout);
    static final ADVKey CHANGED_KEY = new ADVKey(ADVBaseKey.ADVEditableMeterLayoutChanged);

    /** The folder of the meter layout presets. */
    static final int METER_PRESET_FOLDER = 3;

    /** A meter's source: an aux output; the first number past the sources means none. */
    private static final int AUX_OUTPUT = 10;
    private static final int UNASSIGNED = 34;
    private static final int MONO = 1;
    private static final int TFT_DISPLAY = 1;
    private static final int QUARTERS = 4;
    private static final int ROWS = 3;
    /** The meter rows of a page run on from quarter to quarter, four to a quarter. */
    private static final int ROWS_PER_QUARTER = 4;

    private final StandInConsole console;

    private StandInMeterLayout(StandInConsole console) {
        this.console = console;
    }

    static void register(StandInConsole console) throws IOException {
        final StandInMeterLayout layout = new StandInMeterLayout(console);
        console.putValue(LAYOUT_KEY, seedLayout(2, 0));
        console.putValue(CHANGED_KEY, new ADVBoolean(false));
        console.addHandler(EditableMeterLayoutUpdateCmd.class, new StandInConsole.Handler<EditableMeterLayoutUpdateCmd>() {
            public void handle(EditableMeterLayoutUpdateCmd command, MasterControllerLayer from) throws Exception {
                layout.edit(command, from);
            }
        });
        StandInOptionFiles.getInstance().addReader(OtherOptionType.TFT_SETUP, new StandInOptionFiles.Reader() {
            public Map<ADVKey, ADVData> read(byte[] contents) throws IOException {
                return layout.read(contents);
            }
        });
        StandInPresets presets = StandInPresets.getInstance();
        presets.addFolder(METER_PRESET_FOLDER, new StandInPresets.Folder() {
            public byte[] save() throws IOException {
                return bytes((PersistentTFTData) layout.console.getValue(LAYOUT_KEY));
            }

            public void load(byte[] contents) throws IOException {
                layout.set(copy(contents), true);
            }
        });
        presets.putPreset(METER_PRESET_FOLDER, "Auxes 1 to 4", bytes(seedLayout(2, 0)));
        presets.putPreset(METER_PRESET_FOLDER, "Auxes 5 to 8", bytes(seedLayout(2, QUARTERS)));
    }

    /**
     * The program's edit becomes the layout being edited, which now differs from the one in use;
     * the same layout again (sent before a preset is made from it) changes nothing.
     */
    private void edit(EditableMeterLayoutUpdateCmd command, MasterControllerLayer from) throws IOException {
        byte[] edited = bytes(command.getTftData());
        if (!Arrays.equals(edited, bytes((PersistentTFTData) console.getValue(LAYOUT_KEY)))) {
            set(copy(edited), true);
        }
    }

    private void set(PersistentTFTData layout, boolean changed) {
        console.setValue(LAYOUT_KEY, layout);
        console.setValue(CHANGED_KEY, new ADVBoolean(changed));
    }

    /**
     * A TFT_SETUP file: the layout it holds, as the layout in use.
     */
    private Map<ADVKey, ADVData> read(byte[] contents) throws IOException {
        Map<ADVKey, ADVData> values = new LinkedHashMap<ADVKey, ADVData>();
        values.put(LAYOUT_KEY, copy(contents));
        values.put(CHANGED_KEY, new ADVBoolean(false));
        return values;
    }

    private static byte[] bytes(PersistentTFTData layout) throws IOException {
        return layout.getModelDataToWrite().toByteArray();
    }

    private static PersistentTFTData copy(byte[] contents) throws IOException {
        return new PersistentTFTData(new ByteArrayInputStream(contents));
    }

    /**
     * {@code pages} TFT pages on fader sections 0, 1, ... of the primary surface; the first row
     * of each quarter meters aux {@code firstAux} + quarter (mono), the other rows are empty.
     */
    private static PersistentTFTData seedLayout(int pages, int firstAux) {
        PersistentTFTData layout = new PersistentTFTData(pages);
        for (int page = 0; page < pages; page++) {
            PersistentTFTData.TftInfo tft = layout.getTft(page);
            tft.setDisplayType(TFT_DISPLAY);
            tft.setFaderSectionNumber(page);
            tft.setPoeSwitch(1);
            tft.setNumMeters(QUARTERS * ROWS);
            int meter = 0;
            for (int quarter = 0; quarter < QUARTERS; quarter++) {
                tft.setRowsPerQuarterTft(quarter, ROWS);
                for (int row = 0; row < ROWS; row++) {
                    tft.setColumnsPerBlock(quarter * QUARTERS + row, 1);
                    PersistentTFTData.MeterInfo info = tft.getMeterInfo(meter++);
                    info.setRow(quarter * ROWS_PER_QUARTER + row);
                    info.setBlockHeight(1);
                    info.setMeterStyle(MeterStyle.PPM_10_18);
                    if (row == 0) {
                        info.setMeterAssignment(AUX_OUTPUT);
                        info.setFaderIndexNumber(firstAux + quarter);
                        info.setAudioFormat(MONO);
                        info.setAudioWidth(1);
                    } else {
                        info.setMeterAssignment(UNASSIGNED);
                    }
                }
            }
        }
        return layout;
    }
}
