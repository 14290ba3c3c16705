/*
 * Lays a handle panel over each slot of the current page, placed by the page's constraints at the
 * overlay's size, and keeps at most one of them selected. Setting a page rebuilds the panels and
 * selects the previously selected slot again if the new page has an equal one. Mouse listeners on
 * each panel and on the overlay update the selection first and then notify the registered action
 * listeners.
 */
package com.welvevia.consolepc.meters.swing.meterpanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import com.welvevia.consolepc.meters.domain.MeterPage;
import com.welvevia.consolepc.meters.domain.MeterSlot;

/**
 * The overlay on which meters are assigned: one {@link MeterHandlePanel} per slot of the page.
 * Clicking a slot selects it and sends an action event from its handle panel with the command
 * "click" ("doubleClick" for a double click); clicking beside the slots deselects and sends one
 * from the overlay.
 */
public class MeterAssignOverlay extends JPanel implements MeterPanelOverlay {

    private static final long serialVersionUID = 1L;
    public static final String CLICK = "click";
    public static final String DOUBLE_CLICK = "doubleClick";
    public static final String DESELECT = "deselect";

    /**
     * Kept in order of registration; addActionListener ignores null and duplicates.
     */
    private final transient List<ActionListener> listeners = new ArrayList<ActionListener>();
    private transient MeterPage page;
    private transient MeterSlot selectedSlot;

    public MeterAssignOverlay() {
        setOpaque(false);
        // With no layout manager, doLayout places the panels itself from the slot bounds.
        setLayout(null);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Clicks on a handle panel go to that panel's own listener, so this one hears only
                // clicks on the bare overlay.
                onDeselectAll();
                fire(new ActionEvent(MeterAssignOverlay.this, ActionEvent.ACTION_PERFORMED, DESELECT));
            }
        });
    }

    @Override
    public void setMeterPage(MeterPage newPage) {
        this.page = newPage;
        rebuild();
    }

    public MeterSlot getSelectedSlot() {
        return selectedSlot;
    }

    /** Selects the slot equal to {@code slot} (null deselects). */
    public void setSelectedSlot(MeterSlot slot) {
        // Cleared first so it stays null when no panel's slot matches; on a match it holds the
        // panel's own slot object.
        selectedSlot = null;
        for (Component c : getComponents()) {
            if (c instanceof MeterHandlePanel) {
                MeterHandlePanel p = (MeterHandlePanel) c;
                boolean match = slot != null && slot.equals(p.getMeterSlot());
                p.setSelected(match);
                if (match) {
                    selectedSlot = p.getMeterSlot();
                }
            }
        }
    }

    /** Deselects every slot. */
    public void onDeselectAll() {
        setSelectedSlot(null);
    }

    public void addActionListener(ActionListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeActionListener(ActionListener l) {
        listeners.remove(l);
    }

    @Override
    public void doLayout() {
        Dimension size = getSize();
        for (Component c : getComponents()) {
            // Without a page or its constraints the panels keep their current bounds.
            if (c instanceof MeterHandlePanel && page != null && page.getPageConstraints() != null) {
                MeterSlot slot = ((MeterHandlePanel) c).getMeterSlot();
                c.setBounds(page.getPageConstraints().getBounds(slot, size));
            }
        }
    }

    private void rebuild() {
        // Saved before removeAll so the selection survives the rebuild; the new panels' slots are
        // matched to it with equals.
        MeterSlot keep = selectedSlot;
        removeAll();
        if (page != null && page.getPageConstraints() != null) {
            for (MeterSlot slot : page.getPageConstraints().getSlots()) {
                final MeterHandlePanel panel = new MeterHandlePanel(slot, page.getHandleAt(slot));
                panel.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // The selection is updated before the listeners fire, so they can read the
                        // new slot from getSelectedSlot.
                        setSelectedSlot(panel.getMeterSlot());
                        fire(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED,
                                e.getClickCount() > 1 ? DOUBLE_CLICK : CLICK));
                    }
                });
                add(panel);
            }
        }
        // Places the new panels at once rather than at the next layout pass.
        doLayout();
        setSelectedSlot(keep);
        revalidate();
        repaint();
    }

    private void fire(ActionEvent e) {
        // Iterates a copy so a listener may add or remove listeners while being notified.
        for (ActionListener l : new ArrayList<ActionListener>(listeners)) {
            l.actionPerformed(e);
        }
    }
}
