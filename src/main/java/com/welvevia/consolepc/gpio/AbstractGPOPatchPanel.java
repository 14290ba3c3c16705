/*
 * Declares the same abstract Swing panel contract for the GPO side. It is an event listener that
 * supplies source and destination tables, and header labels and title rectangles chosen by
 * justification.
 */
package com.welvevia.consolepc.gpio;

import com.welvevia.util.event.CEventListener;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Base Class
 */
abstract class AbstractGPOPatchPanel extends JPanel implements CEventListener {
    abstract JTable getSourceTable();

    abstract JTable getDestinationTable();

    abstract JLabel createHeaderLabel(boolean leftJustify);

    abstract Rectangle getTitleRectangle(boolean leftJustify);
}
