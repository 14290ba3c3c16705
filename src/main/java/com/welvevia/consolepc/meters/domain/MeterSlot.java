/*
 * Holds one slot's position, depth and slot number, together with the page constraints that built
 * it. Bounds, join and split all go through those constraints. Equality ignores depth, so a slot
 * still finds its entry in a page's handle map after joining or splitting.
 */
package com.welvevia.consolepc.meters.domain;

import java.awt.Dimension;
import java.awt.Rectangle;

public class MeterSlot {

    /**
     * Counts rows across all primary columns. The constraints divide it by their maximum rows per
     * column to get the primary column, and the remainder is the row inside it; with 4 rows, row 5
     * is primary column 1, row 1.
     */
    private transient int row;

    private transient int column;

    /** The number of slots deep this MeterSlot goes */
    private transient int depth;

    /**
     * Numbered as in MeterPageConstraints.getSlots, where every row spans the maximum column count
     * and short columns are padded. This leaves gaps in the numbering that getAdjacentSlot relies
     * on.
     */
    private transient int slotNum;

    private transient MeterPageConstraints pageConstraints;


    MeterSlot() {

    }

    MeterSlot(final int row, final int column, final int depth, final int slotNum, final MeterPageConstraints pageConstraints) {
        this.row = row;
        this.column = column;
        this.depth = depth;
        this.slotNum = slotNum;
        this.pageConstraints = pageConstraints;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("Meterslot")
        .append(" r:").append(row)
        .append(" c:").append(column)
        .append(" d:").append(depth)
        .append(" s:").append(slotNum);
        return sb.toString();
    }

    public Rectangle getBounds(Dimension size) {
        return pageConstraints.getBounds(this, size);
    }

    public boolean isJoinable() {
        return pageConstraints.canJoin(this);
    }

    public boolean isSplittable() {
        return pageConstraints.canSplit(this);
    }

    /**
     * Keeps the depth returned by the constraints, which also notify their listeners when
     * notification is enabled.
     */
    public void join() {
        this.depth = pageConstraints.join(this);
    }

    public void split() {
        this.depth = pageConstraints.split(this);
    }


    /** @return the row */
    public int getRow() {
        return row;
    }

    /** @param row the row to set */
    public void setRow(int row) {
        this.row = row;
    }

    /** @return the column */
    public int getColumn() {
        return column;
    }

    /** @param column the column to set */
    public void setColumn(int column) {
        this.column = column;
    }

    /** @return the depth */
    public int getDepth() {
        return depth;
    }

    /** @param depth the depth to set */
    public void setDepth(int depth) {
        this.depth = depth;
    }

    /** @return the slotNum */
    public int getSlotNum() {
        return slotNum;
    }

    /** @param slotNum the slotNum to set */
    public void setSlotNum(int slotNum) {
        this.slotNum = slotNum;
    }

    /** @return the pageConstraints */
    public MeterPageConstraints getPageConstraints() {
        return pageConstraints;
    }

    /**
     * @param pageConstraints the pageConstraints to set
     */
    public void setPageConstraints(MeterPageConstraints pageConstraints) {
        this.pageConstraints = pageConstraints;
    }



      @Override
      public int hashCode() {
          // The hash is always 1. Equal slots therefore always share a hash, and changing depth
          // never moves a slot within a hashed map.
          final int prime = 31;
          int result = 1;
          return result;
      }

      @Override
      public boolean equals(Object obj) {
          return (this == obj) || ((obj instanceof MeterSlot) && hasSameValues((MeterSlot) obj));
      }

      /**
       * Depth and constraints are not compared.
       */
      private boolean hasSameValues(MeterSlot other) {
          return column == other.column && row == other.row && slotNum == other.slotNum;
      }

}//MeterSlot
