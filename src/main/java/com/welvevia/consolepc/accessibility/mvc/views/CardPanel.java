/*
 * Panel that uses the given layout and starts with one empty child added under the name Blank,
 * which a CardLayout can show by that name.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class CardPanel extends JPanel {

    public CardPanel(LayoutManager layout) {
        setLayout(layout);
        JPanel blank = new JPanel();
        add(blank, "Blank");
    }
}
