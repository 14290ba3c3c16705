/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.autofader.AutoFaderCommandType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A command to one autofader, sent in an {@code AutoFaderCommand}: which autofader, what to do and
 * the data it needs (for a rename, the new name). Bytes: autofader id ({@link INT16}), command
 * type (1, ordinal), data ({@link ADVString}).
 */
public class AutoFaderControlData extends ADVData {

    private INT16 autoFaderId = new INT16(0);
    private AutoFaderCommandType autoFaderCommandType;
    private ADVString data = new ADVString("");

    public AutoFaderControlData() {
    }

    public INT16 getAutoFaderId() {
        return autoFaderId;
    }

    public void setAutoFaderId(INT16 autoFaderId) {
        this.autoFaderId = autoFaderId;
    }

    public AutoFaderCommandType getAutoFaderCommandType() {
        return autoFaderCommandType;
    }

    public void setAutoFaderCommandType(AutoFaderCommandType autoFaderCommandType) {
        this.autoFaderCommandType = autoFaderCommandType;
    }

    public ADVString getData() {
        return data;
    }

    public void setData(ADVString data) {
        this.data = data;
    }

    /**
     * Writes the command's fields, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream stream = dataOut(out);
        autoFaderId.write(stream);
        stream.writeByte(autoFaderCommandType.ordinal());
        data.write(stream);
    }

    @Override
    public String toString() {
        return "autofader " + autoFaderId + " " + autoFaderCommandType + " " + data;
    }
}
