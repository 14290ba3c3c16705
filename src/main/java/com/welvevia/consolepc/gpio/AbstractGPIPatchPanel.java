/*
 * Declares the Swing panel contract that GPIPatchPanelController works through: a source table, a
 * destination table, and the header labels and title rectangles used to place list-selection
 * popups.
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
abstract class AbstractGPIPatchPanel extends JPanel implements CEventListener {
    abstract JTable getSourceTable();

    abstract JTable getDestinationTable();

    abstract JLabel createHeaderLabel(boolean leftJustify);

    abstract Rectangle getTitleRectangle(boolean leftJustify);

}
