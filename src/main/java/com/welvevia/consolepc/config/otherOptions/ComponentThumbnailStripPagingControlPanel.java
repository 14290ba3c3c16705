/*
 * Shows a primary and a secondary ComponentThumbnailStrip side by side in a pane that scrolls
 * horizontally. init runs once in the constructor and again on every resize. Each run regenerates
 * both strips' tiles and re-adds the strips to innerPanel in the same order.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.GuiUtils;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashSet;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeListener;

public class ComponentThumbnailStripPagingControlPanel extends JScrollPane {

    ComponentThumbnailStrip priStrip;
    ComponentThumbnailStrip secStrip;

    JPanel innerPanel = new JPanel();

    HashSet<ChangeListener> changeListeners = new HashSet<ChangeListener>();


    public ComponentThumbnailStripPagingControlPanel(ComponentThumbnailStrip priStrip, ComponentThumbnailStrip secStrip) {
        this.priStrip = priStrip;
        this.secStrip = secStrip;
        init();
        // Rebuilding on resize makes the strips pick up any list changes, and also runs
        // UserSplitPopUp.disposeInstance each time.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                init();
            }
        });
    }


    public void init() {
        setBackground(ColourPalette.PANEL_BLUE_BACKGROUND);
        setOpaque(true);
        priStrip.genButtons();
        secStrip.genButtons();
        innerPanel.add(priStrip);
        innerPanel.add(secStrip);
        setViewportView(innerPanel);
        // Only horizontal scrolling is possible; content taller than the viewport is cut off.
        setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        setBorder(new ToolbarUtilityPanelBorder());
        UserSplitPopUp.disposeInstance();
        GuiUtils.bigifyScrollBar(this);
    }


}
