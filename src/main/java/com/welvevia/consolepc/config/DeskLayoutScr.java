/*
 * Two-page screen that puts the desk layout page and the panel detail options page in one
 * CardLayout and shows the desk page first. Both pages receive the same layout so each can switch
 * pages. activate and cleanup are forwarded only to the desk layout panel.
 */
package com.welvevia.consolepc.config;

import com.welvevia.util.Cleaner;

import java.awt.CardLayout;

import javax.swing.JPanel;

public class DeskLayoutScr extends JPanel implements Cleaner {

    private static final long serialVersionUID = 1481857212071689991L;

    public static final String DESK = "Desk";
    public static final String OPTIONS = "Options";

    private DeskLayoutPanel deskLayout;

    public DeskLayoutScr() {
        CardLayout pageLayout = new CardLayout();
        setLayout(pageLayout);


        PanelDetailPanel panelDetail = new PanelDetailPanel(pageLayout);
        add(panelDetail, OPTIONS);

        // The detail panel must exist before the desk layout panel is constructed, so the back
        // link is set afterwards through setDeskLayoutPanel.
        deskLayout = new DeskLayoutPanel(pageLayout, panelDetail);
        panelDetail.setDeskLayoutPanel(deskLayout);

        add(deskLayout, DESK);

        pageLayout.show(this, DESK);
    }


    public void activate() {
        deskLayout.activate();
    }


    public void cleanup() {
        deskLayout.cleanup();
    }
}
