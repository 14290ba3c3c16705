/*
 * Button that reports zero insets from getInsets, leaving its text the whole button area without
 * border padding.
 */
package com.welvevia.consolepc.inserts.view;

import java.awt.Insets;

import javax.swing.JButton;

public class JButtonNoPadding extends JButton {

    public JButtonNoPadding() {
    }

    @Override
    public Insets getInsets() {
        return new Insets( 0, 0, 0, 0 );
    }
}
