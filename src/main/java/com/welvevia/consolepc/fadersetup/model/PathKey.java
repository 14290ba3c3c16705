/*
 * Identifies a fader path by layer, number and sub layer, and also carries a fader block that is
 * used only for ordering. Keys are built directly, converted from an ADVPathKey, or parsed from a
 * "layer:number:sublayer" string, and getADVPathKey converts back. Equality and hashing use layer,
 * number and sub layer only. Sorting goes through one of two inner comparators, picked from the
 * dualFaderPresent flag: the default one puts the lower sub layer ordinal first within a layer,
 * and the dual fader one puts the higher sub layer ordinal first.
 */
package com.welvevia.consolepc.fadersetup.model;

import com.welvevia.adv.datatypes.ADVPathKey;
import com.welvevia.util.HashCodeUtil;

import java.util.Comparator;

/**
 * Unique value object to identify Path data, includes the layer, 
 * number, and sub layer data. 
 *
 */
public class PathKey  implements Comparable<PathKey> {
    private int number;
    private int layer;
    private FaderSetupModel.SubLayer subLayer;
    private int faderBlockId;
    /**
     * Only "a" or "A" as the third part of a path string selects LAYER_A; every other value gives
     * LAYER_B.
     */
    private static final String LOWERCASE_A = "a";
    private static final String UPPERCASE_A = "A";    

    /**
     * Stays null until the first compareTo or until setDualFaderPresent is called after that, so
     * setting the flag before any comparison needs no rebuild.
     */
    private Comparator<PathKey> comparator = null;
    /**
     * A PathKey sorts using its own flag, so in a compareTo call only the receiver's flag decides
     * the order.
     */
    private boolean dualFaderPresent; // sets up the sort order for comparisons

    public PathKey(int layer, int number, FaderSetupModel.SubLayer subLayer, int faderBlock) {
        this.number = number;
        this.layer = layer;
        this.subLayer = subLayer;
        this.faderBlockId = faderBlock;
    }

    public PathKey(ADVPathKey advPathKey) {
        this.number = advPathKey.getNumber();
        this.layer = advPathKey.getLayer();
        // Sub layer 0 maps to LAYER_A and any other value, for example 1 or 2, maps to LAYER_B.
        if (advPathKey.getSubLayer() == 0) {
            this.subLayer = FaderSetupModel.SubLayer.LAYER_A;
        } else {
            this.subLayer = FaderSetupModel.SubLayer.LAYER_B;
        }
        this.faderBlockId = advPathKey.getFaderBlock();
    }


    public PathKey() {
    }

    public void setDualFaderPresent(boolean dualFaderPresent) {
        this.dualFaderPresent = dualFaderPresent;
        // Rebuilds only an existing comparator so the new flag takes effect at once; if none
        // exists yet, compareTo will create the right one on first use.
        if (comparator != null) {
            setupComparator();
        }
    }

    /**
     * Parses "layer:number:sublayer", so "3:12:b" gives layer 3, number 12 and LAYER_B. Fewer than
     * three parts throws ArrayIndexOutOfBoundsException, non-numeric parts throw
     * NumberFormatException, and the fader block is left unchanged.
     */
    public void setPathFromString(String pathString) {
        String[] parts = pathString.split(":");
        layer = Integer.parseInt(parts[0]);
        number = Integer.parseInt(parts[1]);
        if (parts[2].equals(UPPERCASE_A) ||
            parts[2].equals(LOWERCASE_A)) {
            subLayer = FaderSetupModel.SubLayer.LAYER_A;
        } else {
            subLayer = FaderSetupModel.SubLayer.LAYER_B;
        }
    }

    private void setupComparator() {
        if (dualFaderPresent) {
            comparator = new DualFaderPathKeyComparator();
        } else {
            comparator = new DefaultPathKeyComparator();            
        }
    }
    
    public int getNumber() {
        return number;
    }

    public int getLayer() {
        return layer;
    }

    public FaderSetupModel.SubLayer getSubLayer() {
        return subLayer;
    }

    public int getFaderBlock() {
        return faderBlockId;
    }

    public void setFaderBlock(int block) {
        this.faderBlockId = block;
    }

    /**
     * Only layer, number and sub layer are written to the result; the sub layer maps back to 0 for
     * LAYER_A and to 1 otherwise, the reverse of the ADVPathKey constructor.
     */
    public ADVPathKey getADVPathKey() {
        ADVPathKey result = new ADVPathKey();
        result.setLayer(layer);
        result.setNumber(number);
        if (subLayer == FaderSetupModel.SubLayer.LAYER_A) {
            result.setSubLayer(0);
        } else {
            result.setSubLayer(1);
        }
        return result;
    }


    @Override
    public boolean equals(Object compare) {
        // Fader block and the dual fader flag are not compared, so two keys that differ only in
        // fader block are equal.
        boolean result = false;
        if (compare instanceof PathKey) {
            PathKey key = (PathKey)compare;
            if (this.number == key.getNumber() &&
                this.layer == key.getLayer()  &&
                this.subLayer == key.getSubLayer()) {
                result = true;                
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps hashing consistent with
        // equality. The sub layer must be set, or toString() on it throws NullPointerException;
        // the no-arg constructor leaves it null until setPathFromString runs.
        int result = HashCodeUtil.hash(534, this.number);
        result = HashCodeUtil.hash(result, this.layer);
        result = HashCodeUtil.hash(result, this.subLayer.toString());

        return result;
    }

    @Override
    public String toString() {
        // Produces "{layer:number:sublayer}", for example "{3:12:" then the sub layer's own
        // toString and "}".
        return "{" + Integer.valueOf(layer).toString() + ":" + 
                              Integer.valueOf(number).toString() + ":" +
                              this.subLayer.toString() + "}";
    }

    @Override
    public int compareTo(PathKey o) {
        // Builds the comparator lazily from the current dualFaderPresent value.
        if (comparator == null) {
            setupComparator();
        }
        return comparator.compare(this,o);
    }


    private class DefaultPathKeyComparator implements Comparator<PathKey> {
        final int BEFORE = -1;
        final int EQUAL  =  0;
        final int AFTER  =  1;        

        @Override        	
        public int compare(PathKey o1, PathKey o2) {
            // Returns EQUAL whenever equals matches, even if the fader blocks differ. Otherwise
            // the order is layer, then sub layer ordinal, then fader block, then number, and any
            // case not shown to be BEFORE falls through to AFTER. For example, layer 2 against
            // layer 3 gives BEFORE, and the same layer, sub layer and block with number 7 against
            // 4 gives AFTER.
            if (o1.equals(o2)) {
                return EQUAL;
            }
            
            if (o1.layer < o2.layer) {
                return BEFORE;
            }
            
            if (o1.layer == o2.layer) {
                if (o1.subLayer.ordinal() < o2.subLayer.ordinal()) {
                    return BEFORE;
                }
                if (o1.subLayer.ordinal() == o2.subLayer.ordinal()) {
                    if (o1.faderBlockId < o2.faderBlockId) {
                        return BEFORE;
                    }

                    if (o1.faderBlockId == o2.faderBlockId) {
                        if (o1.number < o2.number) {
                            return BEFORE;
                        }
                    }
                }
            }
            return AFTER;                    
        }        
    }

    /**
     * This is the sort that is applied for a dual fader desk.
     * 
     * Within a layer the higher sub layer sorts first, then fader block
     * and number as in the default sort.
     * 
     */
    private class DualFaderPathKeyComparator implements Comparator<PathKey> {
        final int BEFORE = -1;
        final int EQUAL  =  0;
        final int AFTER  =  1;        

        @Override
        public int compare(PathKey o1, PathKey o2) {
            if (o1.equals(o2)) {
                return EQUAL;
            }
            
            if (o1.layer < o2.layer) {
                return BEFORE;
            }
            
            if (o1.layer == o2.layer) {
                // The sub layer test is reversed compared with the default sort, so within one
                // layer the key with the higher sub layer ordinal comes first.
                if (o1.subLayer.ordinal() > o2.subLayer.ordinal()) {
                    return BEFORE;
                }
                if (o1.subLayer.ordinal() == o2.subLayer.ordinal()) {
                    if (o1.faderBlockId < o2.faderBlockId) {
                        return BEFORE;
                    }
                    if (o1.faderBlockId == o2.faderBlockId) {
                        if (o1.number < o2.number) {
                            return BEFORE;
                        }
                    }
                }
            }
            
            return AFTER;                    
        }        
    }
}
