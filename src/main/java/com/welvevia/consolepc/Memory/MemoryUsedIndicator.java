package com.welvevia.consolepc.Memory;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.util.RendererHelper;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.geom.Point2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel with a "Capacity used" label and a bar showing a percentage. While active, it follows disk
 * space updates from DiskSpaceModel.
 */
public class MemoryUsedIndicator extends JPanel implements CEventListener {
    private static final int MEMORY_INDICATOR_HEIGHT = 18;
    private static final int LABEL_GAP = 5;

    private MemoryBar memoryBar = null;

    public MemoryUsedIndicator() {
        memoryBar = new MemoryBar();
        setupPanel();
    }

    /**
     * The value is clamped to 0..100 by the bar.
     */
    public MemoryUsedIndicator(int value) {
        memoryBar = new MemoryBar(value);
        setupPanel();
    }

    /**
     * Add the components to the Panel.
     */
    private void setupPanel() {
        setLayout(new GridBagLayout());

        // Add label component to have a "capacity used :" text display
        add(new MemoryLabel(), new GridBagConstraints(
                0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, LABEL_GAP), 0, 0));
        add(memoryBar, new GridBagConstraints(
                1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    private void setMemoryUsedValue(int value) {
        memoryBar.updateValue(value);
    }

    public void activate() {
        DiskSpaceModel.instance().addEDTListener(this);
        // Seeds the bar with the current figure so it is correct before the first update event
        // arrives.
        setMemoryUsedValue(DiskSpaceModel.instance().getPercentUsed());
    }

    public void cleanup() {
        // Pairs with activate. Without it, this panel stays registered with DiskSpaceModel.
        DiskSpaceModel.instance().removeListener(this);
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Only disk space updates are handled. The closure must be an Integer: any other type
        // fails the cast here, and a null fails when it is unboxed inside run.
        if (eventType.equals(DiskSpaceModel.MCS_DISKSPACE_AVAILABLE_UPDATE)) {
            final Integer percentUsed = (Integer) closure;
            // The update and repaint are queued on the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    setMemoryUsedValue(percentUsed);
                }
            });
        }
    }

    /**
     * Label component to represent a "capacity used :" text label.
     *
     */
    class MemoryLabel extends JLabel {
        /** text label. */
        private final String LABEL = "Capacity used :";

        /**
         * Main constructor.
         */
        public MemoryLabel() {
            // The text is drawn as a rendered image, so it uses the button text style instead of
            // the label's font.
            setIcon(getTextIcon());
            setOpaque(true);
        }

        /**
         * Generate render image and return ImageIcon representing the specified text.
         *
         * @return The ImageIcon of the text.
         */
        private Icon getTextIcon() {
            BufferedImage labelImg = TextRenderHelper.renderText(LABEL,
                    TextStyle.BUTTON_TEXT_GREY_10);
            return new ImageIcon(labelImg);
        }
    }

    /**
     * Memory Bar component to represent a memory value in a bar.
     *
     */
    class MemoryBar extends JPanel {
        /** Base bar colour. */
        private final Color BASE_BAR_COLOUR = new Color(85, 85, 85);

        /** Color for the base bar border underneath the top border. */
        private final Color BASE_BAR_INNER_BORDER_COLOUR = new Color(34, 34, 34);

        /** The Value bar top border color. */
        private final Color VALUE_BAR_TOP_BORDER = new Color(186, 202, 211);

        /** Value bar top color of the blue gradient. */
        private final Color VALUE_BAR_TOP_COLOR = new Color(117, 148, 167);

        /** Value bar bottom color of the blue gradient. */
        private final Color VALUE_BAR_BOTTOM_COLOR = new Color(102, 129, 145);

        /** Value bar outer border. */
        private final Color VALUE_BAR_OUTER_BORDER = new Color(88, 92, 92);

        /** Used for the rectangle radius. */
        private static final int RECT_RADIUS = 10;

        /** The MemoryBar default width in pixels. */
        private static final int MEMORY_BAR_WIDTH = 400;

        /** The width of the MemoryBar in pixels. */
        private final int width;

        /** The height of the MemoryBar in pixels. */
        private final int height;

        /** The value the bar is currently showing. */
        private int value;

        /** X offset used for MemoryBar. */
        private final int xOffset = 0;
        /** Y offset used for MemoryBar. */
        private final int yOffset = 0;

        /** Default main constructor. */
        public MemoryBar() {
            // A bar created without a value starts at 0%.
            this(0);
        }

        /**
         * Constructor.
         *
         * @param value The value to be represented by this MemoryBar.
         */
        public MemoryBar(int value) {
            this(MEMORY_BAR_WIDTH, MEMORY_INDICATOR_HEIGHT, value);
        }

        /**
         * Main constructor.
         *
         * @param width The width of the panel.
         * @param height The height of the panel.
         * @param value The value to be represented by this MemoryBar.
         */
        private MemoryBar(int width, int height, int value) {
            // Size is fixed at construction. The preferred size and all drawing use these fields,
            // not the component's actual size.
            this.width = width;
            this.height = height;
            checkAndSetValue(value);
        }

        /**
         * Override to do the actual drawing of the MemoryBar.
         *
         * @param g The graphics to paint on.
         */
        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            // A copy of the Graphics is used so the clips and paints set below do not leak into
            // the caller's context.
            final Graphics2D g2d = (Graphics2D) g.create();
            g2d.setRenderingHints(RendererHelper.AALIASON);
            // The base bar is drawn first so the value bar paints over it.
            drawBaseBar(g2d);
            drawValueBar(g2d);
            g2d.dispose();
        }

        /**
         * Retreive the preferred size of this JPanel.
         *
         * @return The preferred size.
         */
        @Override
        public Dimension getPreferredSize() {
            return new Dimension(width, height);
        }

        /**
         * Check and set the value of the MemoryBar.
         *
         * @param value The value to be represented by this MemoryBar.
         */
        void checkAndSetValue(int value) {
            // Clamps to 0..100: -5 becomes 0, 150 becomes 100, 42 stays 42.
            this.value = value >= 0 && value <= 100 ? value : value > 100 ? 100 : 0;
        }

        /**
         * Update the value of the MemoryBar and signal a repaint.
         *
         * @param value The value to set.
         */
        void updateValue(int value) {
            checkAndSetValue(value);
            repaint();
        }

        /**
         * Draw the base bar of the MemoryBar without the value bar present.
         *
         * @param g2d The Graphics2D to draw on.
         */
        private void drawBaseBar(Graphics2D g2d) {
            g2d.setPaint(BASE_BAR_COLOUR);

            // Draw base bar
            g2d.fill(getRoundRect(xOffset, yOffset, width, height, RECT_RADIUS, RECT_RADIUS));

            // Draw the base bar inner border
            drawBaseBarInnerBorder(g2d);
        }

        /**
         * Draw the base bar inner border.
         *
         * @param g2d The Graphics2D to draw on.
         */
        private void drawBaseBarInnerBorder(Graphics2D g2d) {
            // Clips to the top pixel row so the fill below only paints a one-pixel line along the
            // top edge. This clip stays in effect until drawValueBarOuterBorder clears it.
            g2d.clipRect(xOffset, yOffset, width, 1);
            g2d.setPaint(BASE_BAR_INNER_BORDER_COLOUR);
            g2d.fill(getRoundRect(xOffset, yOffset, width, height - 1, RECT_RADIUS, RECT_RADIUS));
        }

        /**
         * Generate a rounded corner rectangle.
         *
         * @param x The x location of the rounded corner rectangle.
         * @param y The y location of the rounded corner rectangle.
         * @param width The width of the rounded corner rectangle.
         * @param height The height of the rounded corner rectangle.
         * @param arcw The arc width of the rounded corner rectangle.
         * @param arch The arc height of the rounded corner rectangle.
         *
         * @return The RoundRectangle2D.
         */
        private RoundRectangle2D.Double getRoundRect(int x, int y, double width, double height,
                int arcw, int arch) {
            return new RoundRectangle2D.Double(x, y, width, height, arcw, arch);
        }

        /**
         * Draw the Value bar for this Memory bar on top of the base bar representing how much value will
         * be represented by the amount of the bar registered as "value bar".
         *
         * @param g2d The graphic context to draw on.
         */
        private void drawValueBar(Graphics2D g2d) {
            // For example, a 400 px bar at 87% gives 348.0 px.
            final double memoryBarWidth = calcMemoryBarWidth();

            // Order matters: outer border, then gradient fill, then top highlight, then the text
            // last so it sits above everything.
            drawValueBarOuterBorder(g2d, memoryBarWidth);
            drawValueBarInnerArea(g2d, memoryBarWidth);
            drawValueBarTopBorder(g2d, memoryBarWidth);
            drawValueBarValue(g2d, memoryBarWidth);
        }

        /**
         * Draw the real outer border of the value bar.
         *
         * @param g2d The graphic context to draw on.
         * @param memoryBarWidth The width of the memory amount to draw.
         */
        private void drawValueBarOuterBorder(Graphics2D g2d, double memoryBarWidth) {
            // Clears the clip left by drawBaseBarInnerBorder.
            g2d.setClip(null);
            g2d.setPaint(VALUE_BAR_OUTER_BORDER);
            g2d.fill(getRoundRect(xOffset, yOffset, memoryBarWidth, height, RECT_RADIUS, RECT_RADIUS));

            drawValueBarSideBorders(g2d, memoryBarWidth);
        }

        /**
         * Draw the sides of the value bar with black borders.
         *
         * @param g2d The graphic context to draw on.
         * @param memoryBarWidth The width of the memory amount to draw.
         */
        private void drawValueBarSideBorders(Graphics2D g2d, double memoryBarWidth) {
            g2d.setClip(null);
            // Excludes the top and bottom rows so only the sides of the black outline show. The
            // outline is one pixel smaller so its stroke stays inside the bar.
            g2d.clipRect(xOffset, yOffset + 1, (int) memoryBarWidth, height - 2);
            g2d.setPaint(Color.BLACK);
            g2d.draw(getRoundRect(xOffset, yOffset, memoryBarWidth - 1, height - 1, RECT_RADIUS,
                    RECT_RADIUS));
        }

        /**
         * Draw the inner value bar area representing the amount of memory the MemoryBar you is suppose to
         * represent.
         *
         * @param g2d The graphic context to draw on.
         * @param memoryBarWidth The width of the memory amount to draw.
         */
        private void drawValueBarInnerArea(Graphics2D g2d, double memoryBarWidth) {
            g2d.setClip(null);

            // Calculate gradient coordinates.
            double topX = xOffset + (memoryBarWidth / 2.0);
            // The gradient runs vertically through the bar's horizontal centre. For height 18 it
            // goes from y 2 to y 17.
            double topY = yOffset + 1 + 1;
            double bottomX = topX;
            double bottomY = topY + height - 1 - 1 - 1;
            Point2D topPoint = new Point2D.Double(topX, topY);
            Point2D bottomPoint = new Point2D.Double(bottomX, bottomY);

            // Draw the main value bar area.
            GradientPaint gp = new GradientPaint(topPoint, VALUE_BAR_TOP_COLOR, bottomPoint,
                    VALUE_BAR_BOTTOM_COLOR);
            g2d.setPaint(gp);
            // Inset by one pixel on every side, with a smaller corner radius of 5.
            g2d.fill(getRoundRect(xOffset + 1, yOffset + 1, memoryBarWidth - 1 - 1, height - 1 - 1, 5, 5));
        }

        /**
         * Draw the value bar top border.
         *
         * @param g2d The graphic context to draw on.
         * @param memoryBarWidth The width of the memory amount to draw.
         */
        private void drawValueBarTopBorder(Graphics2D g2d, double memoryBarWidth) {
            // Relies on the clip having been cleared in drawValueBarInnerArea. It limits the fill
            // to the single row at y 1, which gives the highlight line.
            g2d.clipRect(xOffset + 1, yOffset + 1, (int) memoryBarWidth - 1 - 1, 1);
            g2d.setPaint(VALUE_BAR_TOP_BORDER);
            g2d.fill(getRoundRect(1 + xOffset, 1 + yOffset, memoryBarWidth - 1 - 1, height - 1 - 1, 5, 5));
        }

        /**
         * Draw the value represented by the value bar to the right hand side of the value bar.
         *
         * @param g2d The graphic context to draw on.
         * @param memoryBarWidth The width of the memory amount to draw.
         */
        private void drawValueBarValue(Graphics2D g2d, double memoryBarWidth) {
            g2d.setClip(null);

            // Show the value on top of the bar.
            String label = value + "%";
            BufferedImage textImage = TextRenderHelper.renderText(label,
                    TextStyle.WHITE_TEXT_BLACK_SHADOW_ABOVE_10);
            int imgWidth = textImage.getWidth();
            int x = -1;
            int y = yOffset + 3;

            // Check whether the memory value fits with our without a gap with the right side of the value
            // bar.
            if (imgWidth <= memoryBarWidth - 1 - 1 - 5) {
                // For example, a 348 px bar with 30 px of text gives x = 348 - 1 - 5 - 30 = 312.
                x = (int) memoryBarWidth - 1 - 5 - imgWidth;
            } else {
                // Otherwise put the image in the centre.
                x = (width / 2) - (imgWidth / 2);
            }

            g2d.drawImage(textImage, x, y, null);
        }

        /**
         * Calculate the memory bar width from a value alloted.
         *
         * @return The memory bar width algned to the alloted value.
         */
        private double calcMemoryBarWidth() {
            // Dividing by 100.0 keeps fractional pixels: a 400 px bar at 47% gives 188.0.
            return (width / 100.0) * value;
        }
    }

    /**
     * Demo frame with bars across the range, including both limits 0 and 100.
     */
    public static void main(String[] argv) throws Exception {

        JFrame fr = new JFrame();
        fr.setLayout(new GridBagLayout());
        fr.add(new MemoryUsedIndicator(87), new GridBagConstraints(
                0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                0, 0, 0, 0), 0, 0));
        fr.add(new MemoryUsedIndicator(0), new GridBagConstraints(
                0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                5, 0, 0, 0), 0, 0));
        fr.add(new MemoryUsedIndicator(2), new GridBagConstraints(
                0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                5, 0, 0, 0), 0, 0));
        fr.add(new MemoryUsedIndicator(47), new GridBagConstraints(
                0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                5, 0, 0, 0), 0, 0));
        fr.add(new MemoryUsedIndicator(70), new GridBagConstraints(
                0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                5, 0, 0, 0), 0, 0));
        fr.add(new MemoryUsedIndicator(100), new GridBagConstraints(
                0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                5, 0, 0, 0), 0, 0));
        fr.setSize(1600, 200);
        fr.setVisible(true);
    }
}
