/*
 * Arranges a container's visible components in one column: size() gives the preferred or minimum
 * size from the components' own sizes, and layoutContainer() places each component, both working
 * under the container's tree lock. Hidden components take no space and add no gap. The settings
 * are plain fields read on every call, so a changed alignment takes effect at the next layout.
 */
package com.welvevia.util.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Lays the visible components out top to bottom, each at its preferred size, as FlowLayout does
 * across. The alignment ({@link #TOP}, {@link #MIDDLE}, {@link #BOTTOM}) places the column in the
 * height; {@code hfill} stretches each component to the width, {@code vfill} stretches the last
 * one to the height left.
 */
public class VerticalFlowLayout implements LayoutManager, Serializable {

    private static final long serialVersionUID = 1L;

    public static final int TOP = 0;
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 2;

    private int alignment;
    private int hgap;
    private int vgap;
    private boolean hfill;
    private boolean vfill;

    /** Top aligned, 5 pixel gaps, components stretched to the width. */
    public VerticalFlowLayout() {
        this(TOP, 5, 5, true, false);
    }

    public VerticalFlowLayout(int alignment, int hgap, int vgap, boolean hfill, boolean vfill) {
        this.alignment = alignment;
        this.hgap = hgap;
        this.vgap = vgap;
        this.hfill = hfill;
        this.vfill = vfill;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * Nothing is recorded here, because every layout pass reads the components from the parent.
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    /**
     * Width is the widest visible component, and height is their sum plus one vgap between each
     * pair; insets, an hgap on each side and a vgap above and below are then added, so two
     * components 20 and 30 high with vgap 5 give 20+30+5+10 = 65 plus insets.
     */
    private Dimension size(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            int width = 0;
            int height = 0;
            int visible = 0;
            for (Component c : parent.getComponents()) {
                if (c.isVisible()) {
                    Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                    width = Math.max(width, d.width);
                    height += d.height;
                    visible++;
                }
            }
            if (visible > 1) {
                height += (visible - 1) * vgap;
            }
            Insets in = parent.getInsets();
            return new Dimension(width + in.left + in.right + 2 * hgap, height + in.top + in.bottom + 2 * vgap);
        }
    }

    @Override
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            // This is the space inside the insets and the outer gaps, the same margins that size()
            // adds.
            int maxWidth = parent.getWidth() - in.left - in.right - 2 * hgap;
            int maxHeight = parent.getHeight() - in.top - in.bottom - 2 * vgap;
            Component[] components = parent.getComponents();
            int total = 0;
            int visible = 0;
            Component last = null;
            for (Component c : components) {
                if (c.isVisible()) {
                    total += c.getPreferredSize().height;
                    visible++;
                    last = c;
                }
            }
            if (visible > 1) {
                total += (visible - 1) * vgap;
            }
            int y = in.top + vgap;
            // With vfill the column starts at the top, since the last component takes the rest;
            // otherwise free height shifts it, so maxHeight 100 and total 60 add 20 for MIDDLE and
            // 40 for BOTTOM, and taller content keeps the offset at 0.
            if (!vfill) {
                if (alignment == MIDDLE) {
                    y += Math.max(0, (maxHeight - total) / 2);
                } else if (alignment == BOTTOM) {
                    y += Math.max(0, maxHeight - total);
                }
            }
            for (Component c : components) {
                if (!c.isVisible()) {
                    continue;
                }
                Dimension d = c.getPreferredSize();
                int w = hfill ? maxWidth : Math.min(d.width, maxWidth);
                int h = d.height;
                if (vfill && c == last) {
                    // in.top + vgap + maxHeight is the bottom of the usable area, so the last
                    // component reaches it but is never made shorter than its preferred height.
                    h = Math.max(h, in.top + vgap + maxHeight - y);
                }
                c.setBounds(in.left + hgap, y, w, h);
                y += h + vgap;
            }
        }
    }
}
