/*
 * Table model for track busses. Rows come from the audio-pack display model's track count, and
 * names and default send positions come from the buss model's per-track config. Every row has path
 * type TRACK. Bulk commands turn row numbers directly into UINT16 track indices and forward them
 * to the buss model, skipping the call when there are no rows. The combined mono odd/even width is
 * split into two commands by row parity.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.adv.datatypes.BussConfigData;
import com.welvevia.adv.datatypes.TrackConfigData;
import com.welvevia.adv.datatypes.UINT16;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.List;

public class TrackBussTableModel extends AbstractBussPCTableModel
{
    private static final long serialVersionUID = -8270650460622968289L;

    public TrackBussTableModel(BussModel bussModel)
    {
        super(bussModel);
    }

    @Override
    protected String getDefaultBussName(int bussIndex)
    {
        //  zero based index.
        return "Track "+ (bussIndex+1) ;
    }

    @Override
    public int getRowCount()
    {
        // The row count does not come from bussModel, so a row without track config data logs a
        // debug message and shows an empty name and send position 0.
        return AudioPackDisplayModel.getInstance().getNumTracks();
    }

    @Override
    protected String getUserBussName(int bussIndex)
    {
        TrackConfigData configData = bussModel.getTrackConfigData(bussIndex);
        if(configData == null){
            WelveviaLogger.debug(LoggingCategory.MISMATCH_DATA, "TrackBussTableModel.getUserBussName() missing data at index: " + bussIndex);
        }
        String bussName = "";
        if (configData != null)
        {
            bussName = configData.getBussName();
        }
        return bussName;
    }

    @Override
    protected DeskConstants.PathType getPathTypeAtRow(int rowIndex)
    {
        return DeskConstants.PathType.TRACK;
    }

    @Override
    protected int getDefaultSendPosition(int bussIndex)
    {
        // 0 is returned when no config data exists for the index.
        int defaultPosition = 0;
        TrackConfigData configData = bussModel.getTrackConfigData(bussIndex);
        if(configData == null){
            WelveviaLogger.debug(LoggingCategory.MISMATCH_DATA,"TrackBussTableModel.getDefaultSendPosition() missing data at index: " + bussIndex);
        }
        if (configData != null)
        {
            defaultPosition = configData.getDefaultSendPosition();
        }
        return defaultPosition;
    }

    @Override
    protected void sendBulkWidth(DeskConstants.Format format, List<Integer> rowNumbers)
    {
        if (format.equals(DeskConstants.Format.MONO_EVEN))
        {
            // MONO_EVEN is what the view's combined "Mono Odd/Even" button sends, so it is split
            // by parity rather than sent as is.
            processTrackMonoOddEvenChanges(rowNumbers);
        }
        else
        {
            processTrackWidthChanges(format, rowNumbers);
        }
    }

    @Override
    protected void sendBulkSendPosition(DeskConstants.SendPosition sendPosition, int[] rowNumbers)
    {
        // Delegates to the base overload with the TRACK path type.
        sendBulkSendPosition(DeskConstants.PathType.TRACK, sendPosition, rowNumbers);
    }

    @Override
    protected void sendBusWidthLockBulkCommand(boolean lockWidth, int[] rowNumbers)
    {
        List<UINT16> bussIndexList = new ArrayList<UINT16>();
        for (int rowNumber : rowNumbers)
        {
            // Row numbers are passed unchanged as track indices.
            bussIndexList.add(new UINT16(rowNumber));
        }

        // An empty selection sends no command.
        if (!bussIndexList.isEmpty())
        {
            bussModel.sendBusWidthLockBulkCommand(DeskConstants.PathType.TRACK, lockWidth, bussIndexList);
        }
    }

    @Override
    protected BussConfigData getConfigData(int rowIndex)
    {
        return bussModel.getTrackConfigData(rowIndex);
    }


    private void processTrackMonoOddEvenChanges(List<Integer> rowNumbers)
    {
        // Example: rows [0, 1, 2, 5] put 1 and 5 (tracks 2 and 6) in the even list and 0 and 2
        // (tracks 1 and 3) in the odd list.
        List<UINT16> monoEvenList = new ArrayList<UINT16>();
        List<UINT16> monoOddList = new ArrayList<UINT16>();
        for (int i : rowNumbers)
        {
            // Zero based rows: odd row index is an even-numbered track.
            if ((i % 2) != 0)
            {
                monoEvenList.add(new UINT16(i));
            }
            else
            {
                monoOddList.add(new UINT16(i));
            }
        }

        // Each list is sent as its own command, even first, and only if it is non-empty; so a
        // selection of only even-index rows sends just the MONO_ODD command.
        if (!monoEvenList.isEmpty())
        {
            bussModel.sendBulkWidths(DeskConstants.PathType.TRACK, DeskConstants.Format.MONO_EVEN, monoEvenList);
        }

        if (!monoOddList.isEmpty())
        {
            bussModel.sendBulkWidths(DeskConstants.PathType.TRACK, DeskConstants.Format.MONO_ODD, monoOddList);
        }
    }

    private void processTrackWidthChanges(DeskConstants.Format format, List<Integer> rowNumbers)
    {
        List<UINT16> trackList = new ArrayList<UINT16>();
        for (int i : rowNumbers)
        {
            trackList.add(new UINT16(i));
        }

        // No command is sent when no rows are given.
        if (!trackList.isEmpty())
        {
            bussModel.sendBulkWidths(DeskConstants.PathType.TRACK, format, trackList);
        }
    }
}
