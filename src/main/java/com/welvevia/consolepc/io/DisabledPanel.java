/*
 * Draws an error banner over whatever lies beneath it: the shared banner image is centred
 * horizontally at the top, two centred lines of white bold text are drawn on it, and a 30% black
 * layer then dims the whole panel. The mouse handlers mark each event they receive as consumed and
 * print it to standard output. The panelDisabled flag is only stored and returned; painting does
 * not read it. A static main opens a small demo frame on the event dispatch thread.
 */
package com.welvevia.consolepc.io;

import com.welvevia.common.gui.glasspane.GlassPaneable;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.ImageMgr;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class DisabledPanel extends JPanel implements MouseListener, MouseMotionListener, GlassPaneable {
    /**
     * Loaded once when the class initialises and shared by every instance; paint reads its width
     * on each call to centre both the image and the text.
     */
    private static BufferedImage titleBackfroundImage = ImageMgr.getBufferedImage("images/PCSCREENS/Incompatible Selection Panel.png");

    private boolean panelDisabled;


    public DisabledPanel(){
        // Non-opaque so Swing paints the components underneath first, letting the final
        // translucent fill dim them rather than hide them.
        setOpaque(false);
    }

    @Override
    public void paint(Graphics g) {

        super.paint(g);
        Graphics2D g2d = (Graphics2D) g;

        int width = getWidth();
        int imageWidth = titleBackfroundImage.getWidth(this);
        // Centres the image in the panel: with panel width 500 and image width 300, imgX is 100.
        // If the panel is narrower than the image, imgX is negative and the image overhangs both
        // edges equally.
        int imgX = (width - imageWidth) / 2;
        g2d.drawImage(titleBackfroundImage, null, imgX, 0);

        // Text rendering
        g2d.setColor(Color.WHITE);
        g2d.setFont(PanelFont.PC_14_BOLD);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        String line1 = "Incompatible Source-Destination Selection.";
        String line2 = "Select compatible Sources and Destinations.";
        // g and g2d are the same object, so these metrics already reflect PC_14_BOLD set above.
        FontMetrics fm = g.getFontMetrics();
        // Each line is centred within the image, not the panel, then shifted by imgX. The
        // baselines at 27 and 43 sit 16 pixels apart.
        int txtX = (imageWidth - fm.stringWidth(line1)) / 2;
        g2d.drawString(line1, imgX + txtX, 27);
        txtX = (imageWidth - fm.stringWidth(line2)) / 2;
        g2d.drawString(line2, imgX + txtX, 43);

        // translucent dark overlay over the whole panel
        g2d.setColor(Color.BLACK);
        // The composite is set only after the image and text are drawn, so they stay fully opaque
        // and only the following fill is blended at 30%.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
        // Covers the full panel bounds, including any area beside the image.
        g2d.fillRect(0, 0, getBounds().width, getBounds().height);


    }


    public boolean isPanelDisabled(){
        return panelDisabled;
    }

    public void setPanelDisabled(boolean isDisabled){
        this.panelDisabled = isDisabled;
    }


    @Override
    public void mouseClicked(MouseEvent e) {
        // Consuming the event marks it as handled for any later listeners that check isConsumed;
        // the same pattern repeats in every mouse handler below.
        e.consume();
        System.out.println("mouse consused");
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        e.consume();
        System.out.println("mouse consused " + e.toString());
    }

    @Override
    public void mouseExited(MouseEvent e) {
        e.consume();
        System.out.println("mouse consused " + e.toString());
    }

    @Override
    public void mousePressed(MouseEvent e) {
        e.consume();
        System.out.println("mouse consused " + e.toString());
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        e.consume();
        System.out.println("mouse consused " + e.toString());
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        e.consume();
        System.out.println("mouse consused " + e.toString());
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        e.consume();
        System.out.println("mouse consused " + e.toString());
    }


    /**
     * Builds a 400x400 demo frame holding a text field and a button, then creates a DisabledPanel
     * and asks it to repaint.
     */
    private static void createAndShowGUI() {
        //Create and set up the window.
        JFrame frame = new JFrame("LayeredPaneDemo2");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        //Create and set up the content pane with a text field and a button.
        JPanel newContentPane = new JPanel();
        newContentPane.setPreferredSize(new Dimension(400, 400));
        newContentPane.setOpaque(true); //content panes must be opaque
        JTextField textField = new JTextField();
        newContentPane.add(textField);
        newContentPane.add(new JButton("ffff"));

        frame.setContentPane(newContentPane);

        //Display the window.
        frame.pack();
        frame.setVisible(true);

        DisabledPanel pan = new DisabledPanel();
        pan.repaint();
    }

    public static void main(String[] args) {
        //Schedule a job for event dispatch thread:
        //creating and showing this application's GUI.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                createAndShowGUI();
            }
        });
    }

    @Override
    public boolean isHidePopup() {
        // Always reports false; the matching setter ignores its argument.
        return false;
    }

    public void setHidePopup(boolean hide) {

    }



}
