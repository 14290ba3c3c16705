/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVBitSet;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.MeterPanelConfig;
import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.event.DisplayUpdateEvent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The hardware configuration (surface layout) of the console: the names of the two surfaces, the
 * number of fader blocks, the first fader number of each block with faders, which blocks have a
 * main joystick, a dual fader or a main monitor panel, whether the fader cut button cuts, and per
 * block its meters and its panels. The MCS sends it to the program, and the program sends it back
 * changed. Written as the fields in that order, each as it writes itself.
 */
public class MCInitHardwareConfigCmd implements WriteableDeskCommand, DisplayUpdateEvent {

    private ADVString primarySurfaceName = new ADVString("");
    private ADVString secondarySurfaceName = new ADVString("");
    private UINT32 totalFaderSections = new UINT32(0);
    private ADVVector<UINT32> firstNumbers = new ADVVector<UINT32>();
    private ADVBitSet mainJoyFitted = new ADVBitSet(0);
    private ADVBitSet dualFaderFitted = new ADVBitSet(0);
    private ADVBitSet mainMonFitted = new ADVBitSet(0);
    private ADVBoolean faderCutButton = new ADVBoolean(false);
    private ADVVector<ADVVector<MeterPanelConfig>> meterConfig = new ADVVector<ADVVector<MeterPanelConfig>>();
    private ADVVector<ADVVector<PanelData>> panelConfig = new ADVVector<ADVVector<PanelData>>();
    private transient ByteArrayOutputStream prepared = new ByteArrayOutputStream();

    /**
     * An empty configuration: no names, no blocks, cut button not cutting.
     */
    public MCInitHardwareConfigCmd() {
    }

    /**
     * Writes the configuration as it is now into the command's payload.
     */
    public void prepareToSend() throws IOException {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        writeFields(payload);
        prepared = payload;
    }

    /**
     * Writes the configuration as it is now into the given stream.
     *
     * @return the given stream
     */
    public ByteArrayOutputStream prepareToSend(ByteArrayOutputStream out) throws IOException {
        writeFields(out);
        return out;
    }

    private void writeFields(OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        for (Object field : new Object[]{primarySurfaceName, secondarySurfaceName, totalFaderSections, firstNumbers, mainJoyFitted,
                dualFaderFitted, mainMonFitted, faderCutButton, meterConfig, panelConfig}) {
            AbstractFieldCmd.writeValue(data, field);
        }
    }

    public UINT32 getCommandID() {
        return new UINT32(DeskCommand.CommandID.MC_INIT_HARDWARE_CONFIG_CMD.getID());
    }

    /**
     * @return the length of the payload written by the last {@link #prepareToSend()}
     */
    public UINT32 getLength() {
        return new UINT32(prepared.size());
    }

    /**
     * Writes the payload made by the last {@link #prepareToSend()}.
     */
    public void write(OutputStream out) throws IOException {
        out.write(prepared.toByteArray());
    }

    public ADVString getPrimarySurfaceName() {
        return primarySurfaceName;
    }

    public void setPrimarySurfaceName(ADVString primarySurfaceName) {
        this.primarySurfaceName = primarySurfaceName;
    }

    public ADVString getSecondarySurfaceName() {
        return secondarySurfaceName;
    }

    public void setSecondarySurfaceName(ADVString secondarySurfaceName) {
        this.secondarySurfaceName = secondarySurfaceName;
    }

    public UINT32 getTotalFaderSections() {
        return totalFaderSections;
    }

    public void setTotalFaderSections(UINT32 totalFaderSections) {
        this.totalFaderSections = totalFaderSections;
    }

    /**
     * @return the first fader number (counted from 0) of each block that has faders
     */
    public ADVVector<UINT32> getFirstNumbers() {
        return firstNumbers;
    }

    public void setFirstNumbers(ADVVector<UINT32> firstNumbers) {
        this.firstNumbers = firstNumbers;
    }

    public ADVBitSet getMainJoyFitted() {
        return mainJoyFitted;
    }

    public void setMainJoyFitted(ADVBitSet mainJoyFitted) {
        this.mainJoyFitted = mainJoyFitted;
    }

    public ADVBitSet getDualFaderFitted() {
        return dualFaderFitted;
    }

    public void setDualFaderFitted(ADVBitSet dualFaderFitted) {
        this.dualFaderFitted = dualFaderFitted;
    }

    public ADVBitSet getMainMonFitted() {
        return mainMonFitted;
    }

    public void setMainMonFitted(ADVBitSet mainMonFitted) {
        this.mainMonFitted = mainMonFitted;
    }

    public ADVBoolean getFaderCutButton() {
        return faderCutButton;
    }

    public void setFaderCutButton(ADVBoolean faderCutButton) {
        this.faderCutButton = faderCutButton;
    }

    /**
     * @return per block, its meters
     */
    public ADVVector<ADVVector<MeterPanelConfig>> getMeterConfig() {
        return meterConfig;
    }

    public void setMeterConfig(ADVVector<ADVVector<MeterPanelConfig>> meterConfig) {
        this.meterConfig = meterConfig;
    }

    /**
     * @return per block, its panels
     */
    public ADVVector<ADVVector<PanelData>> getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(ADVVector<ADVVector<PanelData>> panelConfig) {
        this.panelConfig = panelConfig;
    }

    @Override
    public String toString() {
        return "MCInitHardwareConfigCmd[surfaces " + primarySurfaceName + "/" + secondarySurfaceName + ", blocks " + totalFaderSections
                    + ", first faders " + firstNumbers + ", joystick " + mainJoyFitted + ", dual " + dualFaderFitted + ", monitor "
                    + mainMonFitted + ", cut " + faderCutButton + ", meters " + meterConfig + ", panels " + panelConfig + "]";
    }
}
