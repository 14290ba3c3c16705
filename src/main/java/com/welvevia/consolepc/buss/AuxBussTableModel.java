/*
 * Adapts the aux bus configuration held by BussModel to a nine-column table, with one row for each
 * aux reported by AudioPackDisplayModel. Columns below SEND3_CHAN are handled by
 * AbstractBussPCTableModel. The four columns from SEND3_CHAN to SEND3_BIRD_BEATER are Boolean cut
 * options read from the AuxOption of a single send. Reads go through getAuxOption, which maps the
 * row to a bus index and fetches the AuxConfigData cached in BussModel. Edits never change that
 * cache but send a desk command, so an edit shows in the table only after BussModel's dataChange
 * stores new AuxConfigData.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.adv.datatypes.AuxConfigData;
import com.welvevia.adv.datatypes.AuxOption;
import com.welvevia.adv.datatypes.BussConfigData;
import com.welvevia.adv.datatypes.UINT16;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.List;

public class AuxBussTableModel extends AbstractBussPCTableModel {

    private static final long serialVersionUID = -2862029459192123526L;
    /**
     * Column indexes of the four per-send cut options; the range checks in this class rely on them
     * being consecutive, with SEND3_CHAN lowest and SEND3_BIRD_BEATER highest.
     */
    public static final int SEND3_CHAN = 5;
    public static final int SEND3_FADER = 6;
    public static final int SEND3_FADER_OPEN = 7;
    public static final int SEND3_BIRD_BEATER = 8;

    public AuxBussTableModel(BussModel bussModel) {
        super(bussModel);
    }

    @Override
    protected String getDefaultBussName(int bussIndex) {
        // Default names are one-based: bus index 0 becomes "Aux 1".
        return "Aux " + (bussIndex + 1);
    }

    @Override
    public int getRowCount() {
        // Row count comes from the audio pack's aux count, not from BussModel, which keeps 48 aux
        // slots; rows outside that range read as null config data.
        return AudioPackDisplayModel.getInstance().getNumAuxes();
    }

    @Override
    protected String getUserBussName(int bussIndex) {
        AuxConfigData configData = bussModel.getAuxConfigData(bussIndex);
        // A missing config is logged under MISMATCH_DATA with the current stack frame, taken from
        // an exception that is created but never thrown; the name then falls back to an empty
        // string.
        if (configData == null) {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        }
        String bussName = "";
        if (configData != null) {
            bussName = configData.getBussName();
        }
        return bussName;
    }

    @Override
    protected DeskConstants.PathType getPathTypeAtRow(int rowIndex) {
        return DeskConstants.PathType.AUX;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        Class<?> colClass = super.getColumnClass(columnIndex);
        // Send columns report Boolean as their class, while all other columns keep the class given
        // by the superclass.
        if (columnIndex >= SEND3_CHAN && columnIndex <= SEND3_BIRD_BEATER) {
            colClass = Boolean.class;
        }
        return colClass;
    }

    @Override
    public int getColumnCount() {
        // Nine columns: those below SEND3_CHAN come from the superclass, and columns 5 to 8 are
        // the send cut options.
        return 9;
    }

    @Override
    public String getColumnName(int columnIndex) {
        String columnName = null;
        switch (columnIndex) {
            case SEND3_CHAN: {
                // getSendNumberForColumn returns 1, so sendNumber is 2 and the heading uses the
                // description of the third SendPosition constant; each case below repeats the same
                // lookup.
                int sendNumber = getSendNumberForColumn(columnIndex) + 1;
                String sendDesc = DeskConstants.SendPosition.values()[sendNumber].getDescription();
                columnName = sendDesc + " Send cut" + "\nwhen channel cut";
                break;
            }
            case SEND3_FADER: {
                int sendNumber = getSendNumberForColumn(columnIndex) + 1;
                String sendDesc = DeskConstants.SendPosition.values()[sendNumber].getDescription();
                columnName = sendDesc + " Send cut" + "\nwhen fader closed";
                break;
            }
            case SEND3_FADER_OPEN: {
                int sendNumber = getSendNumberForColumn(columnIndex) + 1;
                String sendDesc = DeskConstants.SendPosition.values()[sendNumber].getDescription();
                columnName = sendDesc + " Send cut" + "\nwhen fader open";
                break;
            }
            case SEND3_BIRD_BEATER: {
                int sendNumber = getSendNumberForColumn(columnIndex) + 1;
                String sendDesc = DeskConstants.SendPosition.values()[sendNumber].getDescription();
                columnName = "Bird Beater\n" + sendDesc + " Send cut " + "\nwhen fader open " + "\nand not cut";
                break;
            }

            default: {
                columnName = super.getColumnName(columnIndex);
                break;
            }
        }
        return columnName;
    }

    @Override
    public Object getValueAt(int rowIndex, int colIndex) {
        Boolean result;
        // A missing AuxOption reads as false, which also keeps the getAuxOption calls in the
        // switch from dereferencing null.
        if (colIndex >= SEND3_CHAN && colIndex <= SEND3_BIRD_BEATER && getAuxOption(rowIndex, colIndex) == null) {
            return Boolean.FALSE;
        }
        switch (colIndex) {
            case SEND3_CHAN: {
                result = getAuxOption(rowIndex, colIndex).isAuxSendPreCutFromCut();
                break;
            }
            case SEND3_FADER: {
                result = getAuxOption(rowIndex, colIndex).isAuxSendPreCutFromFader();
                break;
            }
            case SEND3_FADER_OPEN: {
                result = getAuxOption(rowIndex, colIndex).isAuxSendPreCutFromFaderOpen();
                break;
            }
            case SEND3_BIRD_BEATER: {
                result = getAuxOption(rowIndex, colIndex).isBirdBeater();
                break;
            }
            default: {
                return super.getValueAt(rowIndex, colIndex);
            }
        }
        return result;
    }

    /**
     * Every send column maps to send 1, whatever the column index; this value is both the
     * AuxOption index read and the position passed to sendAuxDefaults.
     */
    private int getSendNumberForColumn(int columnIndex) {
        return 1;
    }

    private AuxOption getAuxOption(int rowIndex, int colIndex) {
        // The superclass turns the row into a bus index before the lookup; null config data is
        // logged the same way as in getUserBussName and yields a null option, so callers must
        // check for it.
        AuxConfigData configData = bussModel.getAuxConfigData(getBussIndex(rowIndex));
        if (configData == null) {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        }
        int send = getSendNumberForColumn(colIndex);
        return configData == null ? null : configData.getAuxOption(send);
    }

    @Override
    public Object getColumnWidth(int columnIndex) {
        Object columnWidth;
        // Returns a sample string for the default name, user name, width and pre/post columns, and
        // Boolean true for every other column; the caller decides how each value is used.
        switch (columnIndex) {
            case DEFAULT_NAME:
                columnWidth = "WWWWWW";
                break;
            case USER_NAME:
                columnWidth = "WWWWWWWWWWWWWWWWWWW";
                break;
            case WIDTH:
                columnWidth = "WWWWW";
                break;
            case PRE_POST:
                columnWidth = "WWWWWWWWWW";
                break;
            default:
                columnWidth = true;
                break;
        }
        return columnWidth;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int colIndex) {
        // Send cut cells can always be edited; other columns follow the superclass rules.
        if (colIndex >= SEND3_CHAN && colIndex <= SEND3_BIRD_BEATER) {
            return true;
        }
        return super.isCellEditable(rowIndex, colIndex);
    }

    @Override
    protected int getDefaultSendPosition(int bussIndex) {
        // Falls back to position 0, after logging the mismatch, when no config has been received
        // for the bus.
        AuxConfigData configData = bussModel.getAuxConfigData(bussIndex);
        if (configData == null) {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        }
        int defaultPosition = 0;
        if (configData != null) {
            defaultPosition = configData.getDefaultSendPosition();
        }
        return defaultPosition;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int colIndex) {
        if (colIndex >= SEND3_CHAN && colIndex <= SEND3_BIRD_BEATER) {
            if (getAuxOption(rowIndex, colIndex) == null) {
                return;
            }
            // All four current flags are read first so that the command can carry the full set;
            // only the edited flag and the flags it excludes change.
            boolean presendCutFader = getAuxOption(rowIndex, colIndex).isAuxSendPreCutFromFader();
            boolean presendCutCut = getAuxOption(rowIndex, colIndex).isAuxSendPreCutFromCut();
            boolean presendCutFaderOpen = getAuxOption(rowIndex, colIndex).isAuxSendPreCutFromFaderOpen();
            boolean birdBeater = getAuxOption(rowIndex, colIndex).isBirdBeater();

            // Turning a flag on clears the options it conflicts with, and turning one off leaves
            // the rest alone. For example, with channel-cut and fader-closed both set, checking
            // bird beater sends all three cut flags as false and bird beater as true. Fader closed
            // and fader open also exclude each other, while channel cut excludes only bird beater.
            switch (colIndex) {
                case SEND3_CHAN:
                    presendCutCut = ((Boolean)value).booleanValue();
                    if(presendCutCut){
                        birdBeater = false;
                    }
                    break;
                case SEND3_FADER:
                    presendCutFader = ((Boolean)value).booleanValue();
                    if(presendCutFader){
                        birdBeater = false;
                        presendCutFaderOpen = false;
                    }
                    break;
                case SEND3_FADER_OPEN:
                    presendCutFaderOpen = ((Boolean)value).booleanValue();
                    if(presendCutFaderOpen){
                        birdBeater = false;
                        presendCutFader = false;
                    }
                    break;
                case SEND3_BIRD_BEATER:
                    birdBeater = ((Boolean)value).booleanValue();
                    if(birdBeater){
                        presendCutCut = false;
                        presendCutFader = false;
                        presendCutFaderOpen = false;
                    }
                    break;
            }
            // Sends the combined flags to the desk; the local AuxConfigData is not changed here.
            bussModel.sendAuxDefaults(getBussIndex(rowIndex), getSendNumberForColumn(colIndex), presendCutFader, presendCutCut,
                    presendCutFaderOpen, birdBeater);
        } else {
            super.setValueAt(value, rowIndex, colIndex);
        }
    }

    @Override
    protected BussConfigData getConfigData(int rowIndex) {
        // Hands the aux config to superclass logic as the generic BussConfigData type.
        return bussModel.getAuxConfigData(getBussIndex(rowIndex));
    }

    @Override
    protected void sendBulkWidth(DeskConstants.Format format, java.util.List<Integer> rowNumbers) {
        java.util.List<UINT16> auxList = new ArrayList<UINT16>();
        // Each row number is wrapped as a UINT16 as it is, without getBussIndex mapping; an empty
        // selection sends nothing.
        for (int i : rowNumbers) {
            auxList.add(new UINT16(i));
        }
        if (!auxList.isEmpty()) {
            bussModel.sendBulkWidths(DeskConstants.PathType.AUX, format, auxList);
        }
    }

    @Override
    protected void sendBulkSendPosition(DeskConstants.SendPosition sendPosition, int[] rowNumbers) {
        // Delegates to the inherited overload with the path type fixed to AUX.
        sendBulkSendPosition(DeskConstants.PathType.AUX, sendPosition, rowNumbers);
    }

    @Override
    protected void sendBusWidthLockBulkCommand(boolean lockWidth, int[] rowNumbers) {
        // Uses the same wrapping and empty-list guard as sendBulkWidth, here for the width lock
        // flag.
        List<UINT16> auxList = new ArrayList<UINT16>();
        for (int i : rowNumbers) {
            auxList.add(new UINT16(i));
        }
        if (!auxList.isEmpty()) {
            bussModel.sendBusWidthLockBulkCommand(DeskConstants.PathType.AUX, lockWidth, auxList);
        }
    }

}
