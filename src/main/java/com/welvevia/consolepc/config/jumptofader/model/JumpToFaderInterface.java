package com.welvevia.consolepc.config.jumptofader.model;

import com.welvevia.util.DeskConstants;

import java.util.Vector;

import javax.swing.JTable;

/**
 * Implemented by views that show tables for jump to fader. They register through
 * JumpToFaderListener.addToListener and unregister with removeFromListener.
 */
public interface JumpToFaderInterface {

    /**
     * Called when new jump to fader data arrives.
     *
     * @return the tables whose last selection should be removed rather than centralized.
     */
    public Vector<JTable> jumpToFaderUpdate(boolean isSnapShot, boolean isPressEvent);

    /**
     * Gets each table that is used in the JumpToFaderFeature
     */
    public Vector<JTable> getTableForJumpToFader();

    /**
     * returns the layer corresponding to the table.
     *
     * @param table the table identifcation as per getTableForJumpToFader()
     */
    public DeskConstants.LayerNumber getLayerForJumpToFader(JTable table);

}
