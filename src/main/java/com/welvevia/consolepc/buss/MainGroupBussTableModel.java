/*
 * Presents every main and group bus as a table row, with mains and groups interleaved across two
 * blocks. It serves the names, width config, downmix format and default send position for each
 * row. getPathTypeAtRow and getBussIndex turn a row into a bus type and an index, and the other
 * lookups and the bulk commands all go through that pair. Bulk width and width-lock requests split
 * the given rows by type and send one command per type that has rows.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.adv.datatypes.BussConfigData;
import com.welvevia.adv.datatypes.MainConfigData;
import com.welvevia.adv.datatypes.UINT16;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.List;

public class MainGroupBussTableModel extends AbstractBussPCTableModel {
   private static final int NUM_BLOCKS = 2;

   /**
    * The block sizes are fixed when the class loads, from the AudioPackDisplayModel counts with
    * integer division, while getRowCount asks the model on every call.
    */
   private static final int GROUP_BLOCK_SIZE = AudioPackDisplayModel.getInstance().getNumGroups() / NUM_BLOCKS;
   private static final int MAIN_BLOCK_SIZE = AudioPackDisplayModel.getInstance().getNumMains() / NUM_BLOCKS;
   private static final int BLOCK_SIZE = GROUP_BLOCK_SIZE + MAIN_BLOCK_SIZE;

   public MainGroupBussTableModel(BussModel bussModel) {
      super(bussModel);
   }

   @Override
   protected DeskConstants.PathType getPathTypeAtRow(int rowIndex) {
      // Each block holds its mains first, then its groups. With 4 mains and 8 groups, BLOCK_SIZE
      // is 2 + 4 = 6, so rows 0-1 and 6-7 are mains and rows 2-5 and 8-11 are groups.
      int subPos = rowIndex % BLOCK_SIZE;
      DeskConstants.PathType pathType;

      if (subPos >= MAIN_BLOCK_SIZE) {
         pathType = DeskConstants.PathType.GROUP;
      } else {
         pathType = DeskConstants.PathType.MAIN;
      }

      return pathType;
   }

   @Override
   protected int getBussIndex(int rowIndex) {
      // position picks the block and subPos the place within it, and group offsets are shifted
      // past the block's mains. With 4 mains and 8 groups, row 7 gives position 1 and subPos 1, so
      // main index 1*2+1 = 3. Row 9 gives subPos 3-2 = 1, so group index 1*4+1 = 5.
      int position = rowIndex / BLOCK_SIZE;
      int subPos = rowIndex % BLOCK_SIZE;
      int bussIndex;

      if (subPos >= MAIN_BLOCK_SIZE) {
         subPos = subPos - MAIN_BLOCK_SIZE;
         bussIndex = position * (GROUP_BLOCK_SIZE);
      } else {
         bussIndex = position * (MAIN_BLOCK_SIZE);
      }

      bussIndex += subPos;

      return bussIndex;
   }

   private String getDefaultBussNameFromRow(int rowIndex) {
      DeskConstants.PathType pathType = getPathTypeAtRow(rowIndex);
      int bussIndex = getBussIndex(rowIndex);
      String name = "";

      if (pathType == DeskConstants.PathType.GROUP) {
         // Default names are one-based, so main index 3 reads Main 4.
         name = "Group " + (bussIndex + 1);
      } else if (pathType == DeskConstants.PathType.MAIN) {
         name = "Main " + (bussIndex + 1);
      }

      return name;
   }

   @Override
   protected BussConfigData getConfigData(int rowIndex) {
      DeskConstants.PathType pathType = getPathTypeAtRow(rowIndex);
      int bussIndex = getBussIndex(rowIndex);
      Object o = null;

      if (pathType == DeskConstants.PathType.GROUP) {
         o = bussModel.getGroupConfigData(bussIndex);
      } else if (pathType == DeskConstants.PathType.MAIN) {
         o = bussModel.getMainConfigData(bussIndex);
      }

      // Whatever the bus model returns is cast, and the helpers below treat a null result as no
      // data.
      return (BussConfigData) o;
   }

   private MainConfigData.DownMixFormat getBussDownMixFormat(int rowIndex) {
      MainConfigData.DownMixFormat downmix = MainConfigData.DownMixFormat.NONE;
      BussConfigData configData = getConfigData(rowIndex);

      // Only main config data carries a downmix format, so groups and missing data give NONE,
      // which the view shows as an empty cell.
      if (configData != null && configData instanceof MainConfigData) {
         downmix = ((MainConfigData) configData).getDownMixFormat();
      }

      return downmix;
   }

   @Override
   public final int getRowCount() {
      return AudioPackDisplayModel.getInstance().getNumGroups() + AudioPackDisplayModel.getInstance().getNumMains();
   }

   private String getUserBussNameFromRow(int rowIndex) {
      String bussName = "";
      BussConfigData configData = getConfigData(rowIndex);

      if (configData != null) {
         bussName = configData.getBussName();
      }

      return bussName;
   }

   private int getDefaultSendFromRow(int rowIndex) {
      int defaultPosition = 0;
      BussConfigData configData = getConfigData(rowIndex);

      if (configData != null) {
         defaultPosition = configData.getDefaultSendPosition();
      }

      return defaultPosition;
   }

   @Override
   public Object getValueAt(int rowIndex, int columnIndex) {
      Object value = null;

      switch (columnIndex) {
         case DEFAULT_NAME:
            value = getDefaultBussNameFromRow(rowIndex);
            break;
         case USER_NAME:
            value = getUserBussNameFromRow(rowIndex);
            break;
         case WIDTH:
            value = getConfigData(rowIndex);
            break;
         case LT_RT:
            value = getBussDownMixFormat(rowIndex);
            break;
         case PRE_POST:
            // The stored default send position is used as an index into SendPosition.values(), and
            // missing config gives 0, which picks the first constant's description.
            value = DeskConstants.SendPosition.values()[getDefaultSendFromRow(rowIndex)].getDescription();
            break;
         default:
            break;
      }

      return value;
   }

   @Override
   protected String getDefaultBussName(int bussIndex) {
      throw new UnsupportedOperationException("Not supported yet.");
   }

   @Override
   protected String getUserBussName(int bussIndex) {
      throw new UnsupportedOperationException("Not supported yet.");
   }

   @Override
   protected int getDefaultSendPosition(int bussIndex) {
      throw new UnsupportedOperationException("Not supported yet.");
   }

   public void updateDownMix(int selectedrow, MainConfigData.DownMixFormat deskformat) {

      // The view passes its selected row, which is mapped to a bus type and index before the bus
      // model is told.
      bussModel.updateDownMixFormat(getPathTypeAtRow(selectedrow), getBussIndex(selectedrow), deskformat);

   }

   @Override
   protected void sendBulkWidth(DeskConstants.Format format, List<Integer> rowNumbers) {
      //create lists for the commands
      List<UINT16> mainList = new ArrayList<UINT16>();
      List<UINT16> groupList = new ArrayList<UINT16>();
      //work out which are mains and which are groups
      for (Integer integer : rowNumbers) {
         // Rows are sorted into mains and groups and turned into bus indexes. With 4 mains and 8
         // groups, row 1 becomes main index 1 and row 3 becomes group index 1.
         int i = integer;
         if (DeskConstants.PathType.MAIN == getPathTypeAtRow(i)) {
            mainList.add(new UINT16(getBussIndex(i)));
         } else if (DeskConstants.PathType.GROUP == getPathTypeAtRow(i)) {
            groupList.add(new UINT16(getBussIndex(i)));
         }

      }

      //send the commands
      if (!mainList.isEmpty()) {
         bussModel.sendBulkWidths(DeskConstants.PathType.MAIN, format, mainList);
      }
      if (!groupList.isEmpty()) {
         bussModel.sendBulkWidths(DeskConstants.PathType.GROUP, format, groupList);
      }
   }

   @Override
   protected void sendBusWidthLockBulkCommand(boolean lockWidth, int[] rowNumbers) {
      //create lists for the commands
      List<UINT16> mainList = new ArrayList<UINT16>();
      List<UINT16> groupList = new ArrayList<UINT16>();
      //work out which are mains and which are groups
      for (int i : rowNumbers) {
         if (DeskConstants.PathType.MAIN == getPathTypeAtRow(i)) {
            mainList.add(new UINT16(getBussIndex(i)));
         } else if (DeskConstants.PathType.GROUP == getPathTypeAtRow(i)) {
            groupList.add(new UINT16(getBussIndex(i)));
         }

      }

      //send the commands
      if (!mainList.isEmpty()) {
         bussModel.sendBusWidthLockBulkCommand(DeskConstants.PathType.MAIN, lockWidth, mainList);
      }
      if (!groupList.isEmpty()) {
         bussModel.sendBusWidthLockBulkCommand(DeskConstants.PathType.GROUP, lockWidth, groupList);
      }
   }

   @Override
   protected void sendBulkSendPosition(DeskConstants.SendPosition sendPosition, int[] rowNumbers) {
      throw new UnsupportedOperationException();
   }
}
