/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.autofader.AutoFaderFaderCommandType;
import com.welvevia.util.DeskConstants;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A command about one fader of an autofader, sent in an {@code AutoFaderFaderControlDeskCommand}:
 * add the fader to the autofader or take it out. It names the autofader (id and name), the fader
 * (number, layer, sub layer) and whether the fader is enabled in it.
 * <p>
 * Bytes, in order: command (1, ordinal), autofader id ({@link INT16}), autofader name
 * ({@link ADVString}), fader number ({@link INT16}), layer (1, ordinal), sub layer ({@link UINT8}),
 * enabled ({@link ADVBoolean}).
 */
public class AutoFaderFaderControlData extends ADVData {

    private AutoFaderFaderCommandType autoFaderCommand;
    private INT16 autoFaderId = new INT16(0);
    private ADVString autoFaderName = new ADVString("");
    private INT16 faderNumber = new INT16(0);
    private DeskConstants.LayerNumber layerNumber;
    private UINT8 subLayer = new UINT8(0);
    private ADVBoolean enabled = new ADVBoolean(false);

    public AutoFaderFaderControlData() {
    }

    public AutoFaderFaderCommandType getAutoFaderCommand() {
        return autoFaderCommand;
    }

    public void setAutoFaderCommand(AutoFaderFaderCommandType autoFaderCommand) {
        this.autoFaderCommand = autoFaderCommand;
    }

    public INT16 getAutoFaderId() {
        return autoFaderId;
    }

    public void setAutoFaderId(INT16 autoFaderId) {
        this.autoFaderId = autoFaderId;
    }

    public void setAutoFaderName(ADVString autoFaderName) {
        this.autoFaderName = autoFaderName;
    }

    public INT16 getFaderNumber() {
        return faderNumber;
    }

    public void setFaderNumber(INT16 faderNumber) {
        this.faderNumber = faderNumber;
    }

    public DeskConstants.LayerNumber getLayerNumber() {
        return layerNumber;
    }

    public void setLayerNumber(DeskConstants.LayerNumber layerNumber) {
        this.layerNumber = layerNumber;
    }

    public UINT8 getSubLayer() {
        return subLayer;
    }

    public void setSubLayer(UINT8 subLayer) {
        this.subLayer = subLayer;
    }

    public void setEnabled(ADVBoolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Writes the command's fields, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeByte(autoFaderCommand.ordinal());
        autoFaderId.write(data);
        autoFaderName.write(data);
        faderNumber.write(data);
        data.writeByte(layerNumber.ordinal());
        subLayer.write(data);
        enabled.write(data);
    }

    @Override
    public String toString() {
        return autoFaderCommand + " autofader " + autoFaderId + " " + autoFaderName + ", fader " + faderNumber
                + ", layer " + layerNumber + ", sub layer " + subLayer + ", enabled " + enabled;
    }
}
