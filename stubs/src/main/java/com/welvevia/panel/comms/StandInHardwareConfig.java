/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: the console's hardware configuration (surface layout) and its answers.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.datatypes.MeterPanelConfig;
import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.panel.comms.KLV.deskcommands.ADVVector;
import com.welvevia.panel.comms.KLV.deskcommands.MCHardwareConfigLimitsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCInitHardwareConfigCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCRequestGeneralOptionsDataCmd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The surface layout the stand-in console has, seeded by {@link StandInSeed}. A request for the
 * surface layout is answered with the layout and the console's limits; a layout the program sends
 * becomes the console's layout and is sent back, as the console reports what it now has.
 */
final class StandInHardwareConfig {

    private final StandInConsole console;
    private final MCHardwareConfigLimitsCmd limits;
    private MCInitHardwareConfigCmd layout;

    private StandInHardwareConfig(StandInConsole console) {
        this.console = console;
        this.layout = StandInSeed.surfaceLayout();
        this.limits = StandInSeed.surfaceLimits();
    }

    static void register(StandInConsole console) {
        StandInHardwareConfig config = new StandInHardwareConfig(console);
        console.addHandler(MCRequestGeneralOptionsDataCmd.class, new StandInConsole.Handler<MCRequestGeneralOptionsDataCmd>() {
            public void handle(MCRequestGeneralOptionsDataCmd command, MasterControllerLayer from) throws Exception {
                config.request(command, from);
            }
        });
        console.addHandler(MCInitHardwareConfigCmd.class, new StandInConsole.Handler<MCInitHardwareConfigCmd>() {
            public void handle(MCInitHardwareConfigCmd command, MasterControllerLayer from) throws Exception {
                config.change(command, from);
            }
        });
    }

    private void request(MCRequestGeneralOptionsDataCmd command, MasterControllerLayer from) throws IOException {
        if (command.getOption() == MCRequestGeneralOptionsDataCmd.GeneralOptions.SURFACE_LAYOUT) {
            sendLayout(from);
        }
    }

    private void change(MCInitHardwareConfigCmd command, MasterControllerLayer from) throws IOException {
        layout = command;
        sendLayout(from);
    }

    /**
     * Sends a copy of the layout (the program renumbers the meters and panels it receives) and the
     * limits.
     */
    private void sendLayout(MasterControllerLayer to) throws IOException {
        MCInitHardwareConfigCmd copy = new MCInitHardwareConfigCmd();
        copy.setPrimarySurfaceName(layout.getPrimarySurfaceName());
        copy.setSecondarySurfaceName(layout.getSecondarySurfaceName());
        copy.setTotalFaderSections(layout.getTotalFaderSections());
        copy.setFirstNumbers(layout.getFirstNumbers());
        copy.setMainJoyFitted(layout.getMainJoyFitted());
        copy.setDualFaderFitted(layout.getDualFaderFitted());
        copy.setMainMonFitted(layout.getMainMonFitted());
        copy.setFaderCutButton(layout.getFaderCutButton());
        ADVVector<ADVVector<MeterPanelConfig>> meters = new ADVVector<ADVVector<MeterPanelConfig>>();
        for (ADVVector<MeterPanelConfig> block : layout.getMeterConfig().getContents()) {
            ADVVector<MeterPanelConfig> blockCopy = new ADVVector<MeterPanelConfig>();
            for (MeterPanelConfig meter : block.getContents()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                meter.write(bytes);
                blockCopy.add(new MeterPanelConfig(new ByteArrayInputStream(bytes.toByteArray())));
            }
            meters.add(blockCopy);
        }
        copy.setMeterConfig(meters);
        ADVVector<ADVVector<PanelData>> panels = new ADVVector<ADVVector<PanelData>>();
        for (ADVVector<PanelData> block : layout.getPanelConfig().getContents()) {
            ADVVector<PanelData> blockCopy = new ADVVector<PanelData>();
            for (PanelData panel : block.getContents()) {
                blockCopy.add(new PanelData(panel));
            }
            panels.add(blockCopy);
        }
        copy.setPanelConfig(panels);
        console.sendEvent(to, copy);
        console.sendEvent(to, limits);
    }
}
