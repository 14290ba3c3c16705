/*
 * Draws one fader path as a 28-pixel-wide column: a layered pane holding a lock-icon panel, a
 * black/transparent on-scratch strip, and an inner SelectablePanel that paints the fill, the
 * preview images and the borders. Subclasses supply the model through setModel and updateView.
 * setup must run only after setPathHeightManager, because it reads the path height, and after
 * setMouseMotionListeners, or no listeners are attached and a warning is logged. render copies the
 * model's scratch-layer and lock-sibling flags into the strip colours and the lockSibling field.
 * SelectablePanel reads lockSibling, together with selected, moving and preview, each time it
 * paints.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.consolepc.fadersetup.PreviewMode;
import com.welvevia.consolepc.fadersetup.model.AbstractPathModel;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.ImageMgr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.border.LineBorder;

public abstract class AbstractPathPanel extends JPanel {
   private static final long serialVersionUID = -461163098454083644L;

   /**
    * Column width in pixels; the strip, overlay and selection fill use PANEL_WIDTH - 1 (27 px),
    * leaving the last column for the right border line.
    */
   public static final int PANEL_WIDTH = 28;

   //Height of fader on scratch panel when set to on - Red/Black colour is 5 pixs tall, 
   //is painted over black bar when on, so we need to just take off 5 pixs.
   public static final int ON_SURFACE_HEIGHT = 5;

   protected static final String IMAGE_PREPEND_PATH = "images/PCSCREENS/FADERSETUP/";

   /**
    * Top, middle and bottom pieces of the black preview fader, loaded once at class
    * initialisation; paintComponent draws the top and bottom at natural size and stretches the
    * middle between them.
    */
   private static final BufferedImage PREVIEW_FADER_STANDARD_TOP = ImageMgr
         .getBufferedImage(IMAGE_PREPEND_PATH + "PreviewFaderBlack1.png");

   private static final BufferedImage PREVIEW_FADER_STANDARD_MIDDLE = ImageMgr
         .getBufferedImage(IMAGE_PREPEND_PATH + "PreviewFaderBlack2.png");

   private static final BufferedImage PREVIEW_FADER_STANDARD_BOTTOM = ImageMgr
         .getBufferedImage(IMAGE_PREPEND_PATH + "PreviewFaderBlack3.png");

   /**
    * Red pieces, used instead of the black ones when preview is PREVIEW_CONFLICT.
    */
   private static final BufferedImage PREVIEW_FADER_CONFLICT_TOP = ImageMgr
         .getBufferedImage(IMAGE_PREPEND_PATH + "PreviewFaderRed1.png");

   private static final BufferedImage PREVIEW_FADER_CONFLICT_MIDDLE = ImageMgr
         .getBufferedImage(IMAGE_PREPEND_PATH + "PreviewFaderRed2.png");

   private static final BufferedImage PREVIEW_FADER_CONFLICT_BOTTOM = ImageMgr
         .getBufferedImage(IMAGE_PREPEND_PATH + "PreviewFaderRed3.png");

   // Image prepend path & all Images
   public static final String STATUS_IMAGE_PREPEND_PATH = IMAGE_PREPEND_PATH + "Status_Icons/";

   protected static final ImageIcon LOCK_ICON = ImageMgr.getImageIcon(STATUS_IMAGE_PREPEND_PATH + "LayerLock.png");

   protected JPanel mainPanel;

   protected JPanel onScratchPanel; // Red & Black Strip

   protected AbstractPathModel pathModel;

   protected int blockIndex;

   private static final Color SCRATCH_PANEL_BG_COLOUR = Color.BLACK;

   /**
    * White with alpha 0, so a component using it as background shows whatever lies behind it.
    */
   private static final Color TRANSPARENT = new Color(255, 255, 255, 0);

   private static final Color SELECTED_FILL_START = new Color(117, 148, 167);

   private static final Color SELECTED_FILL_END = new Color(74, 105, 124);

   /**
    * Same gradient as the selected fill but at alpha 140 of 255, so a path being moved is drawn
    * partly see-through.
    */
   private static final Color SELECTED_FILL_START_MOVING = new Color(117, 148, 167, 140);

   private static final Color SELECTED_FILL_END_MOVING = new Color(74, 105, 124, 140);

   /**
    * Red tint at alpha 51 that SelectablePanel lays over the path when lockSibling is set.
    */
   protected static final Color LOCK_SIBLING_OVERLAY_COLOUR = new Color(165, 94, 94, 51);

   /**
    * The flags below only record state; their setters do not repaint, so callers must trigger a
    * repaint for changes to show.
    */
   protected boolean selected = false;

   protected boolean moving = false;

   protected boolean lockSibling = false;

   protected PreviewMode preview = PreviewMode.NONE;

   /**
    * Must be set before setup or SelectablePanel paints, both of which call getPathHeight on it.
    */
   protected PathHeightManager pathHeightManager;

   protected List<MouseMotionListener> mouseMotionListeners;

   private PathKey pathKey;

   protected JLayeredPane layeredPane;

   protected JPanel lockPanel;

   public abstract void setModel(AbstractPathModel model);

   protected abstract void updateView();

   /**
    * Listeners are attached to this outer panel, not to its children; with a null list, setup
    * continues without any mouse-motion handling.
    */
   protected void setupListeners() {
      if (mouseMotionListeners == null) {
         WelveviaLogger.warn(LoggingCategory.FADER_SETUP, "Mouse motion listeners was null");
         return;
      }

      for (MouseMotionListener mouseMotionListener : mouseMotionListeners) {
         addMouseMotionListener(mouseMotionListener);
      }
   }

   public void setSelected(boolean isSelected) {
      selected = isSelected;
   }

   /**
    * The Boolean is unboxed into the primitive field, so passing null throws NullPointerException.
    */
   public void setMoving(Boolean isMoving) {
      moving = isMoving;
   }

   public boolean isMoving() {
      return moving;
   }

   public boolean isSelected() {
      return selected;
   }

   public PreviewMode getPreview() {
      return preview;
   }

   public void setPreview(PreviewMode preview) {
      this.preview = preview;
   }

   public void setPathHeightManager(PathHeightManager pathHeightManager) {
      this.pathHeightManager = pathHeightManager;
   }

   public void setMouseMotionListeners(List<MouseMotionListener> listeners) {
      this.mouseMotionListeners = listeners;
   }

   protected void setup() {
      // removeAll lets setup be called again, replacing the previous layered pane and lock panel
      // rather than stacking new ones.
      removeAll();

      layeredPane = new JLayeredPane();

      mainPanel = new JPanel();
      mainPanel.setLayout(new BorderLayout());
      mainPanel.setOpaque(false);
      mainPanel.setBackground(TRANSPARENT);

      setupOnScratchPanel();

      lockPanel = new JPanel();
      lockPanel.setOpaque(false);
      lockPanel.add(new JLabel(LOCK_ICON));
      lockPanel.setName("LOCK_PANEL");
      // PALETTE_LAYER sits above the layered pane's default layer, so the lock icon draws over
      // anything added at the default level.
      layeredPane.add(lockPanel, JLayeredPane.PALETTE_LAYER);

      // The pane is shorter than the path by the strip height, e.g. a 100 px path gives a 28 x 95
      // pane.
      layeredPane.setBounds(0, 0, PANEL_WIDTH, pathHeightManager.getPathHeight() - ON_SURFACE_HEIGHT);
      add(layeredPane);

      setupListeners();
   }

   /**
    * Updates the strip and the overlay flag only; the lock icon needs a separate renderLockPanel
    * call, and nothing here repaints.
    */
   protected void render() {
      renderOnScratch();
      renderLockSiblingOverlay();
   }

   private void renderOnScratch() {
      // The strip is always made visible; only its border and colour mark whether the path is on
      // the scratch layer.
      onScratchPanel.setVisible(true);

      // Render the Pane

      if (pathModel.isOnScratchLayer()) {
         onScratchPanel.setBorder(new LineBorder(SCRATCH_PANEL_BG_COLOUR, 1));
         onScratchPanel.setBackground(SCRATCH_PANEL_BG_COLOUR);
      } else {
         onScratchPanel.setBorder(null);
         onScratchPanel.setBackground(TRANSPARENT);
      }
   }

   private void setupOnScratchPanel() {
      onScratchPanel = new JPanel();
      onScratchPanel.setName("ON_SCRATCH_PANEL");
      // Preferred, minimum and maximum are all fixed at 27 x 5, so no layout manager can stretch
      // or shrink the strip.
      onScratchPanel.setPreferredSize(new Dimension(PANEL_WIDTH - 1, ON_SURFACE_HEIGHT));
      onScratchPanel.setMaximumSize(new Dimension(PANEL_WIDTH - 1, ON_SURFACE_HEIGHT));
      onScratchPanel.setMinimumSize(new Dimension(PANEL_WIDTH - 1, ON_SURFACE_HEIGHT));
   }

   public void setPathKey(PathKey pathkey) {
      this.pathKey = pathkey;
   }

   public PathKey getPathKey() {
      return pathKey;
   }

   public void setBlockIndex(int index) {
      blockIndex = index;
   }

   protected void renderLockPanel() {
      // Shows or hides the lock icon to match the model's lock state.
      if (pathModel.isLocked()) {
         lockPanel.setVisible(true);
      } else {
         lockPanel.setVisible(false);
      }
   }

   protected void renderLockSiblingOverlay() {
      if (pathModel.isLockSibling()) {
         lockSibling = true;
      } else {
         lockSibling = false;
      }
   }

   /**
    * Class that will paint fill and border.
    */
   protected class SelectablePanel extends JPanel {
      private static final long serialVersionUID = -8916561341097326434L;

      @Override
      public void paintComponent(Graphics g) {
         Graphics2D g2 = (Graphics2D)g;
         // The hint is set on the shared Graphics, so it also smooths the fills drawn below.
         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         super.paintComponent(g);

         // The overlay is drawn first, so a selection fill painted next covers it; its height is
         // path height minus 14, e.g. 100 px gives an 86 px tint.
         if (lockSibling) {
            g2.setPaint(LOCK_SIBLING_OVERLAY_COLOUR);
            Rectangle2D rect =
                  new Rectangle2D.Double(0, 0, PANEL_WIDTH - 1, pathHeightManager.getPathHeight() - 14);
            g2.fill(rect);
         }

         // Selection takes priority: preview images are drawn only when the path is not selected.
         if (selected) {

            GradientPaint gPaint = null;

            // Vertical gradient from the top of the panel to its bottom; moving only changes the
            // alpha.
            if (moving) {
               gPaint =
                     new GradientPaint(new Point(0, 0), SELECTED_FILL_START_MOVING, new Point(0, getSize().height),
                           SELECTED_FILL_END_MOVING);
            } else {
               gPaint =
                     new GradientPaint(new Point(0, 0), SELECTED_FILL_START, new Point(0, getSize().height),
                           SELECTED_FILL_END);
            }
            g2.setPaint(gPaint);

            int width = getSize().width;
            int height = getSize().height;
            // The fill stops at width - 1 so paintBorder's right-hand line is not covered.
            g2.fill(new Rectangle2D.Double(0, 0, width - 1, height));

         } else if (preview == PreviewMode.PREVIEW) {
            // Paint image
            int width = PREVIEW_FADER_STANDARD_TOP.getWidth();
            int height = PREVIEW_FADER_STANDARD_TOP.getHeight();

            // Draw our top half of image, and our bottom half of image.
            // This will mean we can scale the height as appropriate.
            g2.drawImage(PREVIEW_FADER_STANDARD_TOP, 0, 0, width, height, this);
            // E.g. panel height 100 with 10 px pieces: top at 0-10, middle stretched over 10-90,
            // bottom at 90-100.
            g2.drawImage(PREVIEW_FADER_STANDARD_MIDDLE, 0, height, width, getHeight() - height * 2, this);
            g2.drawImage(PREVIEW_FADER_STANDARD_BOTTOM, 0, getHeight() - height, width,
                  PREVIEW_FADER_STANDARD_BOTTOM.getHeight(), this);

         } else if (preview == PreviewMode.PREVIEW_CONFLICT) {
            // Paint image
            int width = PREVIEW_FADER_CONFLICT_TOP.getWidth();
            int height = PREVIEW_FADER_CONFLICT_TOP.getHeight();

            // Draw our top half of image, and our bottom half of image.
            // This will mean we can scale the height as appropriate.
            g2.drawImage(PREVIEW_FADER_CONFLICT_TOP, 0, 0, width, height, this);
            g2.drawImage(PREVIEW_FADER_CONFLICT_MIDDLE, 0, height, width, getHeight() - height * 2, this);
            g2.drawImage(PREVIEW_FADER_CONFLICT_BOTTOM, 0, getHeight() - height, width,
                  PREVIEW_FADER_CONFLICT_BOTTOM.getHeight(), this);

         }
      }

      @Override
      public void paintBorder(Graphics g) {
         int width = getSize().width;
         int height = getSize().height;

         Graphics2D g2d = (Graphics2D)g;
         g2d.setPaint(Color.BLACK);
         Line2D line = new Line2D.Double(0.0, 0.0, width, 0.0);
         g2d.draw(line);

         line = new Line2D.Double(width - 1, 0.0, width - 1, height - 1);
         g2d.draw(line);
         line = new Line2D.Double(0.0, height - 1, width - 1, height - 1);
         g2d.draw(line);
         if (blockIndex == 0) {
            line = new Line2D.Double(0.0, 0.0, 0.0, height - 1);
            g2d.draw(line);
         }

      }
   }

   /**
    * Will make sure this fader is in the middle of the screen.
    */
   public void scrollRectToCentre() {
      // dy starts at this panel's y and adds the y of every ancestor up to the viewport. That
      // includes the view's own offset, which is negative once scrolled, so dy ends up relative to
      // the viewport's visible area.
      Rectangle aRect = getBounds();

      int dy = getY();
      Container parent = getParent();
      while (parent != null && !(parent instanceof JViewport)) {
         Rectangle bounds = parent.getBounds();
         dy += bounds.y;
         parent = parent.getParent();
      }

      // Without an enclosing viewport nothing scrolls.
      if (parent != null && !(parent instanceof CellRendererPane)) {
         aRect.y = dy;

         // The target is pushed half a screen height further in the direction of the panel, e.g.
         // dy 300 on a 1080 px screen gives y 840; a panel exactly at dy 0 is left unshifted.
         if (dy > 0) {
            aRect.y += Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 2;
         } else if (dy < 0) {
            aRect.y -= Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 2;
         }
         ((JComponent)parent).scrollRectToVisible(aRect);
      }
   }
}
