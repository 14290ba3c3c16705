/*
 * Draws a "marching ants" rectangle on a transparent panel. Each paint draws the rectangle once
 * solid in the background colour, then again dashed in the ant colour with the dash phase shifted.
 * march starts a Swing timer that moves the phase on by one and repaints every 100 ms, which makes
 * the dashes appear to move. halt stops that timer.
 */
package com.welvevia.consolepc.fadersetup.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

public class MarchingAnts extends JPanel {
   
   private static final long serialVersionUID = -1959651290531298077L;
   /**
    * Dashes and gaps are both 4 units long, so the pattern repeats every 8 phase steps, that is
    * every 0.8 seconds at one step per tick.
    */
   private static final float DASH_LENGTH = 4;
   private float dashPhase;
   private Color antColour = Color.BLACK;
   private Color antBackgroundColour = Color.WHITE;
   private int xPos;
   private int yPos;
   private int width;
   private int height;
   private float strokeWidth = 2.0F;
   private Timer tmr;
   
   /**
    * Starts marching at once; the no-argument constructor leaves it still until march is called.
    */
   public MarchingAnts(int xPos, int yPos, int width, int height) {
      setOpaque(false);
      this.xPos = xPos;
      this.yPos = yPos;
      this.width = width;
      this.height = height;
      antColour = Color.BLACK;
      march();
   }
   public MarchingAnts() {
      setOpaque(false);
   }

   
   
   /**
   * Start up the marching ants.
   */
   public final void march() {
	 // Each call makes a new timer and replaces the field, so halt stops only the timer from the
	 // most recent march.
	 tmr = new Timer(100, null);
	 tmr.addActionListener(new ActionListener() {

	   @Override
	   public void actionPerformed(ActionEvent evt) {
	      dashPhase = dashPhase + 1;
	      repaint();
	   }
	});
	tmr.start();
   }
   /**
    * shut down it's marching.
    */
   public void halt() {
      // Requires march to have run first, since tmr stays null until then.
      tmr.stop();
   }
   
   

   
   /**
    * Moves the component and also sets the drawing offset used by paintComponent to the same
    * point.
    */
   public void setPosition(Point pos) {
      xPos = pos.x;
      yPos = pos.y;
      setLocation(pos);
   }
   /**
    * Doesn't repaint; the new size shows on the next timer tick or paint.
    */
   public void setSquareSize(Dimension dim) {
      width = dim.width;
      height = dim.height;
   }
   
   public void setColour(Color col) {
      antColour = col;
   }
   public void setAntBackgroundColor(Color col) {
      antBackgroundColour = col;
   }
   
   public void setStrokeWidth(float strokeWidth) {
      this.strokeWidth = strokeWidth;
   }
   

   
   @Override
   public void paintComponent(Graphics g) {
      super.paintComponent(g);
      Graphics2D g2d = (Graphics2D) g;

      // The solid pass fills the gaps between dashes, so the rectangle shows two colours rather
      // than dashes over whatever lies underneath.
      g2d.setPaint(antBackgroundColour);      
      g2d.setStroke(new BasicStroke(strokeWidth));
      g2d.drawRect(xPos, yPos, width, height);
      g2d.setPaint(antColour);
   
      Stroke stroke = new BasicStroke(strokeWidth,
                  BasicStroke.CAP_BUTT,
                  BasicStroke.JOIN_BEVEL,
                  0f,
                  new float[]{DASH_LENGTH},
                  dashPhase);
      g2d.setStroke(stroke);

      g2d.drawRect(xPos, yPos, width, height);
   }
   
   /**
    * Opens the panel in its own frame with the timer running.
    */
   public static void main(String s[]) {
      JFrame frame = new JFrame("Ants");
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

      MarchingAnts app = new MarchingAnts();
      app.setLocation(new Point(5,5));
      app.setSize(new Dimension(120,120));
      app.march();
      
      frame.getContentPane().add(app);
      frame.setSize(140, 160);
      frame.setVisible(true);
   }

}
