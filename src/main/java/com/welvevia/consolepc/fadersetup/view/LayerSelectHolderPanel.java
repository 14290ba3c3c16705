/*
 * Hosts one fixed-width column of layer select panels inside a scroll pane that has no vertical
 * bar of its own. resetLayerPanels asks the LayerFilterController which layers are enabled and
 * builds one panel per enabled layer, each from the subclass factory. After that, the vertical
 * scroll position is copied in from another scrollbar through adjustmentValueChanged, or set
 * through refreshScrollPosition. The horizontal bar is drawn as a plain gradient strip, and
 * addScrollbarPadding shows or hides it. setLayerFilterController must be called before
 * resetLayerPanels.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.consolepc.fadersetup.controller.LayerFilterController;
import com.welvevia.util.GuiUtils;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.plaf.basic.BasicScrollBarUI;

public abstract class LayerSelectHolderPanel extends JPanel implements AdjustmentListener {

   private static final long serialVersionUID = -7283891801552276655L;
   
   /**
    * Extra height added to the split height for the scrolling container, so a split of 600 gives a
    * container 631 pixels tall.
    */
   private static final int SCROLLBAR_PADDING_HEIGHT = 31;
   
   private LayerFilterController layerFilterController;

   private JScrollPane scrollPane;
   private JPanel scrollingContainerPanel; 
   /**
    * Becomes true only after resetLayerPanels has built scrollPane, so adjustmentValueChanged
    * never reaches a null scroll pane.
    */
   private boolean readyForEvents = false;

   /**
    * Starts false, so addScrollbarPadding(false) does nothing until padding has been turned on
    * once.
    */
   private boolean currentPaddingState;


   public LayerSelectHolderPanel() {

      setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
      setBorder(null);
      // The width is the layer panel width plus 4 (70 + 4 = 74), and the preferred and minimum
      // heights are fixed at 900.
      setPreferredSize(new Dimension(LayerSelectPanel.LSP_PANEL_WIDTH + 4,900));
      setMinimumSize(new Dimension(LayerSelectPanel.LSP_PANEL_WIDTH + 4,900));

      // The maximum height follows the screen height but never drops below 900, so it can't fall
      // under the minimum on a short screen.
      int maxScreenHeight = Math.max(
        (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight(),
        900
      );

      setMaximumSize(new Dimension(LayerSelectPanel.LSP_PANEL_WIDTH + 4, maxScreenHeight));
   }
   /**
    * Builds a fresh container and scroll pane each time and adds the new scroll pane to this
    * panel.
    */
   public void resetLayerPanels(int splitHeight) {
      
      scrollingContainerPanel = new JPanel();
      scrollingContainerPanel.setLayout(new BoxLayout(scrollingContainerPanel, BoxLayout.Y_AXIS));
      scrollingContainerPanel.setBorder(null);

      Dimension scrollableSize = new Dimension(LayerSelectPanel.LSP_PANEL_WIDTH + 4, splitHeight + (SCROLLBAR_PADDING_HEIGHT));
      // Each layer row gets a twelfth of the split height, for example 600 / 12 = 50 pixels, fixed
      // as preferred, minimum and maximum size.
      Dimension panSize = new Dimension(LayerSelectPanel.LSP_PANEL_WIDTH + 4, splitHeight / 12);

    
      scrollingContainerPanel.setPreferredSize(scrollableSize);
      scrollingContainerPanel.setMinimumSize(scrollableSize);
      scrollingContainerPanel.setMaximumSize(scrollableSize);

      //1 Based
      for (int x = 1; x <= layerFilterController.getLayerCount(); x++) {            
         // Disabled layers get no panel, so the remaining rows pack upward, and every panel gets
         // the same A/B status.
         if (layerFilterController.isLayerEnabled(x)) {
            LayerSelectPanel pan = createLayerSelectPanel();

            pan.setLayer(x);
            pan.setStatus(layerFilterController.getAbStatus());
            // Runs after the layer and status are set, because it lays out the buttons and builds
            // their action commands from those values.
            pan.dataChanged();

            pan.setPreferredSize(panSize);
            pan.setMaximumSize(panSize);
            pan.setMinimumSize(panSize);

            scrollingContainerPanel.add(pan);
         }
      }
      
      scrollPane = new JScrollPane(scrollingContainerPanel);
      // Vertical movement comes only from adjustmentValueChanged and refreshScrollPosition.
      scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      scrollPane.setBorder(null);
      scrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

      GuiUtils.bigifyScrollBar(scrollPane);

      JScrollBar hScrollBar = scrollPane.getHorizontalScrollBar();
      // The horizontal bar becomes a blank gradient strip and only appears once
      // addScrollbarPadding(true) sets its policy to always.
      hScrollBar.setUI(new DummyScrollBarUI());
      scrollPane.setHorizontalScrollBar(hScrollBar);
      
      add(scrollPane);
      
      readyForEvents = true;

   }



   @Override
   public void adjustmentValueChanged(AdjustmentEvent e) {
      // Copies the value of a vertical adjustable onto this pane's own vertical bar and ignores
      // horizontal events.
      Adjustable adjust = e.getAdjustable(); 
      if (adjust.getOrientation() == Adjustable.VERTICAL && readyForEvents) {
         scrollPane.getVerticalScrollBar().setValue(adjust.getValue());
      }

   }
   
   /**
    * Does nothing before the first resetLayerPanels, because scrollPane is still null.
    */
   public void refreshScrollPosition(int value) {

      if (scrollPane != null) {
         scrollPane.getVerticalScrollBar().setValue(value);
         scrollPane.repaint();
      }

   }

   public void setLayerFilterController(LayerFilterController layerFilterController) {
      this.layerFilterController = layerFilterController;
   }

   /**
    * The holder sets only the layer, the status and the size afterwards, so anything else the
    * panel needs before dataChanged has to be set up here.
    */
   protected abstract LayerSelectPanel createLayerSelectPanel();
   
   private class DummyScrollBarUI extends BasicScrollBarUI {
      /**
       * Holds the button created most recently, and paintTrack reads its size, so a button must
       * exist before the track is painted.
       */
      private JButton button;

      @Override
      protected JButton createDecreaseButton(int orientation) {
         button = new JButton();
         button.setVisible(false);
         return button; //This is a dummy button that does nothing to eliminate artifacts on what the user should think of as a solid black bar.
      }

      @Override
      protected JButton createIncreaseButton(int orientation) {
         button = new JButton();
         button.setVisible(false);
         return button;
      }

      @Override
      protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
         Graphics2D g2 = (Graphics2D) g;

         GradientPaint gradientP = new GradientPaint(0, 0, HeaderDarkPanel.HEADER_DARK_GRADIENT_START, 0, (int) button.getSize().getHeight(), HeaderDarkPanel.HEADER_DARK_GRADIENT_END);
         g2.setPaint(gradientP);
         //Patch the track to have same look as the hidden buttons
         int width = (int) button.getSize().getWidth();
         // The fill is widened by one button width on each side and raised by one pixel, so the
         // hidden button slots take the same gradient as the track.
         g2.fillRect(trackBounds.x - width, trackBounds.y - 1, trackBounds.width + (width * 2), trackBounds.height + 1);
      }
      
      @Override
      protected void setThumbBounds(int x, int y, int width, int height) {
         //Ignore bounds call. There is no thumb anyway!
      }

      @Override
      protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
         //Don't paint the thumb! 
      }
   }
   
   /**
    * Reserves or frees the strip below the rows by switching the horizontal bar policy, but only
    * when a scroll pane exists and the requested state differs from the stored one. A call made
    * before resetLayerPanels isn't recorded.
    */
   public void addScrollbarPadding(boolean addPadding) {
      if (scrollPane != null && currentPaddingState != addPadding) {
         if (addPadding) {
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
         } else {
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

         }
         currentPaddingState = addPadding;
      }
   }
   
   
}
