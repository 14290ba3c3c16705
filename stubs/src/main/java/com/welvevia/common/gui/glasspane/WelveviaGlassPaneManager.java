/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui.glasspane;

import com.welvevia.panel.ParentFrameHolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/**
 * The layer over the main frame on which dialogs and popups are shown. While it holds anything
 * other than popups (a dialog, a "disabled" cover) it takes the mouse over the whole window, so
 * nothing under it can be used; while it holds only popups, the rest of the window stays usable.
 * Its children keep the bounds they are given; one given no size gets its preferred size, centred.
 */
public final class WelveviaGlassPaneManager extends JPanel {

    /** Above the frame's content, below the menus and combo box lists shown in its dialogs. */
    private static final Integer LAYER = JLayeredPane.MODAL_LAYER;

    private static final WelveviaGlassPaneManager INSTANCE = new WelveviaGlassPaneManager();

    private JFrame installedIn;

    private WelveviaGlassPaneManager() {
        super(new KeepBoundsLayout());
        setOpaque(false);
        setVisible(false);
        // swallow the mouse so the screens under the glass can't be used
        addMouseListener(new MouseAdapter() {
        });
        addMouseMotionListener(new MouseMotionAdapter() {
        });
    }

    public static WelveviaGlassPaneManager instance() {
        return INSTANCE;
    }

    /**
     * Puts the glass over the main frame (once it is known) and shows it.
     */
    public void showGlass() {
        install();
        setVisible(true);
        revalidate();
        repaint();
    }

    public void hideGlass() {
        setVisible(false);
    }

    /**
     * The glass takes the point when a child is there, or anywhere while it holds something that
     * is not a popup.
     */
    @Override
    public boolean contains(int x, int y) {
        boolean blocking = false;
        for (Component c : getComponents()) {
            if (!c.isVisible()) {
                continue;
            }
            if (c.getBounds().contains(x, y)) {
                return true;
            }
            blocking |= !(c instanceof GlassPanePopup);
        }
        return blocking && super.contains(x, y);
    }

    /**
     * True while the glass is up with something showing on it.
     */
    public boolean isGlassPaneVisible() {
        if (!isVisible() || installedIn == null) {
            return false;
        }
        for (Component c : getComponents()) {
            if (c.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds an item given by a reference that is not typed as a component (a GlassPaneable, which is
     * a component in this program). Taking Object keeps calls with a component that is also a
     * GlassPaneable unambiguous: they go to add(Component).
     */
    public void add(Object item) {
        if (item instanceof Component) {
            add((Component) item);
        } else if (item != null) {
            throw new IllegalArgumentException("Not a component: " + item);
        }
    }

    /**
     * Takes off an item given by a reference that is not typed as a component; see add(Object).
     */
    public void remove(Object item) {
        if (item instanceof Component) {
            remove((Component) item);
        }
    }

    /**
     * A component added without an index goes on top of those already there.
     */
    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, constraints, index < 0 ? 0 : index);
    }

    @Override
    public void remove(Component comp) {
        super.remove(comp);
        if (getComponentCount() == 0) {
            hideGlass();
        }
        revalidate();
        repaint();
    }

    private void install() {
        JFrame frame = ParentFrameHolder.instance().getMainFrame();
        if (frame == null || frame == installedIn) {
            return;
        }
        if (installedIn != null) {
            installedIn.getLayeredPane().remove(this);
        }
        final JLayeredPane layeredPane = frame.getLayeredPane();
        layeredPane.add(this, LAYER);
        setBounds(0, 0, layeredPane.getWidth(), layeredPane.getHeight());
        layeredPane.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (installedIn != null && installedIn.getLayeredPane() == layeredPane) {
                    setBounds(0, 0, layeredPane.getWidth(), layeredPane.getHeight());
                }
            }
        });
        installedIn = frame;
    }

    /**
     * Leaves each child where it was put; a child with no size gets its preferred size in the
     * middle, except a StandardDialog, which covers the whole glass (it centres its own box).
     */
    private static final class KeepBoundsLayout implements LayoutManager {
        public void addLayoutComponent(String name, Component comp) {
        }

        public void removeLayoutComponent(Component comp) {
        }

        public Dimension preferredLayoutSize(Container parent) {
            return parent.getSize();
        }

        public Dimension minimumLayoutSize(Container parent) {
            return new Dimension(0, 0);
        }

        public void layoutContainer(Container parent) {
            for (Component c : parent.getComponents()) {
                if (c instanceof StandardDialog && (c.getWidth() <= 0 || c.getHeight() <= 0)) {
                    c.setBounds(0, 0, parent.getWidth(), parent.getHeight());
                } else if (c.getWidth() <= 0 || c.getHeight() <= 0) {
                    Dimension d = c.getPreferredSize();
                    c.setBounds((parent.getWidth() - d.width) / 2, (parent.getHeight() - d.height) / 2, d.width, d.height);
                }
            }
        }
    }
}
