// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.domain.persistent;

import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.MeteringTypes.MeterStyle;
import com.welvevia.domain.Persistent;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The meter layout of the surface's TFT screens as the console keeps it (the TFT_SETUP option file,
 * key ADVEditableMeterLayout): a file name and one {@link TftInfo} per TFT page, each with the
 * physical screen it is on, the grid of its meter blocks and a {@link MeterInfo} per meter slot.
 * <p>
 * Bytes, big-endian: the file name (UTF), the page count (int), then each page as
 * {@link TftInfo} writes it.
 */
public class PersistentTFTData extends ADVData implements Persistent {

    private String fileName = "";
    private final List<TftInfo> tfts;

    /**
     * A layout of {@code numTftPages} empty pages, to be filled through {@link #getTft(int)}; page
     * i is on fader section i until it is set otherwise.
     */
    public PersistentTFTData(int numTftPages) {
        tfts = new ArrayList<TftInfo>(numTftPages);
        for (int i = 0; i < numTftPages; i++) {
            TftInfo tft = new TftInfo();
            tft.setFaderSectionNumber(i);
            tfts.add(tft);
        }
    }

    /**
     * Reads the layout from the stream.
     */
    public PersistentTFTData(InputStream in) throws IOException {
        DataInputStream din = dataIn(in);
        fileName = din.readUTF();
        int numTftPages = din.readInt();
        tfts = new ArrayList<TftInfo>(numTftPages);
        for (int i = 0; i < numTftPages; i++) {
            tfts.add(new TftInfo(din));
        }
    }

    /**
     * Writes the layout in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream dout = dataOut(out);
        dout.writeUTF(fileName == null ? "" : fileName);
        dout.writeInt(tfts.size());
        for (TftInfo tft : tfts) {
            tft.write(dout);
        }
    }

    /**
     * @return the bytes of the layout, as {@link #write(OutputStream)} writes them, to be saved as
     *         an option file
     */
    public ByteArrayOutputStream getModelDataToWrite() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        write(baos);
        return baos;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getNumTftPages() {
        return tfts.size();
    }

    /**
     * @return the page at {@code index}, or null when there is no such page
     */
    public TftInfo getTft(int index) {
        if (index < 0 || index >= tfts.size()) {
            return null;
        }
        return tfts.get(index);
    }

    @Override
    public String toString() {
        return "PersistentTFTData[" + fileName + ", " + tfts.size() + " pages]";
    }

    /**
     * Returns the value at {@code index} of {@code values}, 0 past its end.
     */
    private static int valueAt(List<Integer> values, int index) {
        return index >= 0 && index < values.size() ? values.get(index) : 0;
    }

    /**
     * Sets the value at {@code index}, growing the list with zeros as needed.
     */
    private static void setValueAt(List<Integer> values, int index, int value) {
        while (values.size() <= index) {
            values.add(0);
        }
        values.set(index, value);
    }

    private static List<Integer> readInts(DataInputStream in) throws IOException {
        int count = in.readInt();
        List<Integer> values = new ArrayList<Integer>(count);
        for (int i = 0; i < count; i++) {
            values.add(in.readInt());
        }
        return values;
    }

    private static void writeInts(DataOutputStream out, List<Integer> values) throws IOException {
        out.writeInt(values.size());
        for (Integer value : values) {
            out.writeInt(value);
        }
    }

    /**
     * One TFT page: where the screen is (connection, display type, port, slot, fader section, PoE
     * switch), the area of the surface it shows, its grid (rows per quarter of the screen, columns
     * per block) and its meters. The meters are created as they are asked for, up to
     * {@link #getNumMeters()}.
     */
    public static class TftInfo {

        private int connectionType;
        private int displayType;
        private int portNumber;
        private int slotIndex;
        private int faderSectionNumber;
        private int poeSwitch;
        private long areaContext;
        private final List<Integer> rowsPerQuarterTft;
        private final List<Integer> columnsPerBlock;
        private int numMeters;
        private final List<MeterInfo> meterInfos;

        TftInfo() {
            rowsPerQuarterTft = new ArrayList<Integer>();
            columnsPerBlock = new ArrayList<Integer>();
            meterInfos = new ArrayList<MeterInfo>();
        }

        TftInfo(DataInputStream in) throws IOException {
            connectionType = in.readInt();
            displayType = in.readInt();
            portNumber = in.readInt();
            slotIndex = in.readInt();
            faderSectionNumber = in.readInt();
            poeSwitch = in.readInt();
            areaContext = in.readLong();
            rowsPerQuarterTft = readInts(in);
            columnsPerBlock = readInts(in);
            numMeters = in.readInt();
            meterInfos = new ArrayList<MeterInfo>(numMeters);
            for (int i = 0; i < numMeters; i++) {
                meterInfos.add(new MeterInfo(in));
            }
        }

        void write(DataOutputStream out) throws IOException {
            out.writeInt(connectionType);
            out.writeInt(displayType);
            out.writeInt(portNumber);
            out.writeInt(slotIndex);
            out.writeInt(faderSectionNumber);
            out.writeInt(poeSwitch);
            out.writeLong(areaContext);
            writeInts(out, rowsPerQuarterTft);
            writeInts(out, columnsPerBlock);
            out.writeInt(numMeters);
            for (int i = 0; i < numMeters; i++) {
                getMeterInfo(i).write(out);
            }
        }

        public int getConnectionType() {
            return connectionType;
        }

        public void setConnectionType(int connectionType) {
            this.connectionType = connectionType;
        }

        public int getDisplayType() {
            return displayType;
        }

        public void setDisplayType(int displayType) {
            this.displayType = displayType;
        }

        public int getPortNumber() {
            return portNumber;
        }

        public void setPortNumber(int portNumber) {
            this.portNumber = portNumber;
        }

        public int getSlotIndex() {
            return slotIndex;
        }

        public void setSlotIndex(int slotIndex) {
            this.slotIndex = slotIndex;
        }

        public int getFaderSectionNumber() {
            return faderSectionNumber;
        }

        public void setFaderSectionNumber(int faderSectionNumber) {
            this.faderSectionNumber = faderSectionNumber;
        }

        public int getPoeSwitch() {
            return poeSwitch;
        }

        public void setPoeSwitch(int poeSwitch) {
            this.poeSwitch = poeSwitch;
        }

        public long getAreaContext() {
            return areaContext;
        }

        public void setAreaContext(long areaContext) {
            this.areaContext = areaContext;
        }

        /**
         * @return the number of meter rows in the given column (quarter) of the screen
         */
        public int getRowsPerQuarterTft(int column) {
            return valueAt(rowsPerQuarterTft, column);
        }

        public void setRowsPerQuarterTft(int column, int rows) {
            setValueAt(rowsPerQuarterTft, column, rows);
        }

        /**
         * @return the number of meter columns in the given block (column * column count + row)
         */
        public int getColumnsPerBlock(int block) {
            return valueAt(columnsPerBlock, block);
        }

        public void setColumnsPerBlock(int block, int columns) {
            setValueAt(columnsPerBlock, block, columns);
        }

        public int getNumMeters() {
            return numMeters;
        }

        public void setNumMeters(int numMeters) {
            this.numMeters = numMeters;
        }

        /**
         * @return the meter at {@code index}, created empty the first time it is asked for
         */
        public MeterInfo getMeterInfo(int index) {
            while (meterInfos.size() <= index) {
                meterInfos.add(new MeterInfo());
            }
            return meterInfos.get(index);
        }
    }

    /**
     * One meter of a TFT page: the slot it fills (row, column, height in blocks) and what it
     * meters (assignment, fader, sub layer, formats, dynamics mode, style).
     */
    public static class MeterInfo {

        private int row;
        private int column;
        private int blockHeight;
        private int meterAssignment;
        private long faderIndexNumber;
        private int subLayer;
        private int audioFormat;
        private int audioWidth;
        private int meterFormat;
        private int dynamicsMode;
        private int msMode;
        private boolean forAssignedFaderOnly;
        private MeterStyle meterStyle;

        MeterInfo() {
        }

        MeterInfo(DataInputStream in) throws IOException {
            row = in.readInt();
            column = in.readInt();
            blockHeight = in.readInt();
            meterAssignment = in.readInt();
            faderIndexNumber = in.readLong();
            subLayer = in.readInt();
            audioFormat = in.readInt();
            audioWidth = in.readInt();
            meterFormat = in.readInt();
            dynamicsMode = in.readInt();
            msMode = in.readInt();
            forAssignedFaderOnly = in.readBoolean();
            int style = in.readInt();
            meterStyle = style >= 0 && style < MeterStyle.values().length ? MeterStyle.values()[style] : null;
        }

        void write(DataOutputStream out) throws IOException {
            out.writeInt(row);
            out.writeInt(column);
            out.writeInt(blockHeight);
            out.writeInt(meterAssignment);
            out.writeLong(faderIndexNumber);
            out.writeInt(subLayer);
            out.writeInt(audioFormat);
            out.writeInt(audioWidth);
            out.writeInt(meterFormat);
            out.writeInt(dynamicsMode);
            out.writeInt(msMode);
            out.writeBoolean(forAssignedFaderOnly);
            out.writeInt(meterStyle == null ? -1 : meterStyle.ordinal());
        }

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public int getColumn() {
            return column;
        }

        public void setColumn(int column) {
            this.column = column;
        }

        public int getBlockHeight() {
            return blockHeight;
        }

        public void setBlockHeight(int blockHeight) {
            this.blockHeight = blockHeight;
        }

        public int getMeterAssignment() {
            return meterAssignment;
        }

        public void setMeterAssignment(int meterAssignment) {
            this.meterAssignment = meterAssignment;
        }

        public long getFaderIndexNumber() {
            return faderIndexNumber;
        }

        public void setFaderIndexNumber(long faderIndexNumber) {
            this.faderIndexNumber = faderIndexNumber;
        }

        public int getSubLayer() {
            return subLayer;
        }

        public void setSubLayer(int subLayer) {
            this.subLayer = subLayer;
        }

        public int getAudioFormat() {
            return audioFormat;
        }

        public void setAudioFormat(int audioFormat) {
            this.audioFormat = audioFormat;
        }

        public int getAudioWidth() {
            return audioWidth;
        }

        public void setAudioWidth(int audioWidth) {
            this.audioWidth = audioWidth;
        }

        public int getMeterFormat() {
            return meterFormat;
        }

        public void setMeterFormat(int meterFormat) {
            this.meterFormat = meterFormat;
        }

        public int getDynamicsMode() {
            return dynamicsMode;
        }

        public void setDynamicsMode(int dynamicsMode) {
            this.dynamicsMode = dynamicsMode;
        }

        public int getMsMode() {
            return msMode;
        }

        public boolean getForAssignedFaderOnly() {
            return forAssignedFaderOnly;
        }

        public void setForAssignedFaderOnly(boolean forAssignedFaderOnly) {
            this.forAssignedFaderOnly = forAssignedFaderOnly;
        }

        public MeterStyle getMeterStyle() {
            return meterStyle;
        }

        public void setMeterStyle(MeterStyle meterStyle) {
            this.meterStyle = meterStyle;
        }

        @Override
        public String toString() {
            return "MeterInfo[row " + row + ", column " + column + ", height " + blockHeight + ", assignment "
                + meterAssignment + ", fader " + faderIndexNumber + "]";
        }
    }
}
