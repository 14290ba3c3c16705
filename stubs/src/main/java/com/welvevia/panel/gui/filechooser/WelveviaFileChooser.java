/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.filechooser;

import com.welvevia.panel.gui.PanelFont;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * A file chooser starting in a given folder, in the panel font.
 */
public class WelveviaFileChooser extends JFileChooser {

    public WelveviaFileChooser(File currentDirectory) {
        super(currentDirectory);
        setPanelFont(this);
    }

    private static void setPanelFont(Container container) {
        for (Component c : container.getComponents()) {
            c.setFont(PanelFont.PC_12);
            if (c instanceof Container) {
                setPanelFont((Container) c);
            }
        }
    }
}
