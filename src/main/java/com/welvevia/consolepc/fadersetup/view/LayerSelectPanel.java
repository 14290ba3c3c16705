/*
 * Draws the column for one layer: a rendered layer number and up to two buttons, A and B, chosen
 * by the layer's ABLayerStatus and spaced using heights from PathHeightManager. startup lays out
 * the components, then registers the PathSelectionController as listener on both buttons and
 * registers the panel with the controller. dataChanged rebuilds the layout only when the status
 * has changed, then updates the label icon, the button visibility and the action commands. The
 * controllers, the height manager, the layer and the status must all be set before startup or
 * dataChanged.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.fadersetup.controller.FaderSetupController;
import com.welvevia.consolepc.fadersetup.controller.PathSelectionController;
import com.welvevia.consolepc.fadersetup.model.LayerFilterModel.ABLayerStatus;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class LayerSelectPanel extends JPanel {

    private static final long serialVersionUID = -9158042993774061642L;
    /**
     * The holder column adds 4 to this width.
     */
    public static final int LSP_PANEL_WIDTH = 70;    
    private static final Dimension BUTTON_SIZE = new Dimension(45, 40); 
    /**
     * Fixed size given to the whole panel during layout; half its height (50) is also taken off
     * the first button gap.
     */
    private static final Dimension LABEL_SIZE = new Dimension(150, 100);
    private static final Dimension LAYER_LABEL_SIZE = new Dimension(60, 45);
    private static final Color LEFT_RIGHT_COLOUR = new Color(0x5D5D5D);
    private static final Color TOP_LINE_COLOUR = new Color(0xA3ABB1);
    private static final Color BOTTOM_LINE_COLOUR = new Color(0xFFFFFF);
    private static final Color BUTTON_COLOUR = ColourPalette.AREA_WHITE;
   
    private Integer layer;
    private ABLayerStatus status;

    /**
     * The status used for the last layout; it is null at first, so the first dataChanged with a
     * status set always lays out.
     */
    private ABLayerStatus currentStatus;

    /**
     * Created once and reused; a relayout only removes and re-adds them.
     */
    private StandardButton aButton = new StandardButton("A");
    private StandardButton bButton = new StandardButton("B");
    private JLabel layerLabel;
    // Centralised height management class, everything should use this as a reference for fader sizing.
    private PathHeightManager pathHeightManager;

    //Controllers
    private FaderSetupController faderSetupController;
    
    private PathSelectionController pathSelectionController;
    
    //PERF: Optimise label drawing.
    private Icon layerLabelIcon;
    
    /**
     * Only sets the background here; children are added by startup or dataChanged.
     */
    public LayerSelectPanel() {

        setBackground(ColourPalette.AREA_BLUE); 
       
    }
    

    
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        // Two one-pixel lines on the bottom two rows and vertical lines on the outermost columns
        // form the border, drawn over the background.
        Line2D topLine = new Line2D.Double(new Point2D.Double(0, this.getHeight() - 2), new Point2D.Double(this.getWidth(), this.getHeight() - 2));
        Line2D bottomLine = new Line2D.Double(new Point2D.Double(0, this.getHeight() - 1), new Point2D.Double(this.getWidth(), this.getHeight() - 1));
        Line2D leftLine = new Line2D.Double(new Point2D.Double(0, 0), new Point2D.Double(0, this.getHeight()));
        Line2D rightLine = new Line2D.Double(new Point2D.Double(this.getWidth() - 1, 0), new Point2D.Double(this.getWidth() - 1, this.getHeight()));

        g2.setPaint(TOP_LINE_COLOUR);
        g2.draw(topLine);

        g2.setPaint(BOTTOM_LINE_COLOUR);
        g2.draw(bottomLine);

        g2.setPaint(LEFT_RIGHT_COLOUR);

        g2.draw(leftLine);
        g2.draw(rightLine);

    }
    
    /**
     * Needs status, pathHeightManager, faderSetupController and pathSelectionController set first,
     * because layoutComponents reads all of them.
     */
    public void startup() {
      layoutComponents();
      aButton.addActionListener(pathSelectionController);
      bButton.addActionListener(pathSelectionController);
      pathSelectionController.addLayerSelectPanel(this);
  }

    /**
     * Width 70 and height from the height manager, which replaces the 150x100 size set during
     * layout.
     */
    public void setSize() {

      //We need a custom size for the layer select panels for each layer.
        
      Dimension fullPanelSize = new Dimension(LSP_PANEL_WIDTH, pathHeightManager.getLayerSelectPanelHeight());
        
      setPreferredSize(fullPanelSize);
      setMinimumSize(fullPanelSize);
      setMaximumSize(fullPanelSize);
        
   }
    public void disableButtons() {
      aButton.setEnabled(false);
      bButton.setEnabled(false);
    }

    public void enableButtons() {
      aButton.setEnabled(true);
      bButton.setEnabled(true);
    }

    
    /**
     * Stacks a 5-pixel spacer, the layer label and then the buttons for the status; a null or
     * unmatched status adds no buttons.
     */
    private void layoutComponents() {
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        layerLabel = new JLabel();
      
      layerLabel.setPreferredSize(LAYER_LABEL_SIZE);
      layerLabel.setSize(LAYER_LABEL_SIZE);
      layerLabel.setMinimumSize(LAYER_LABEL_SIZE);
      layerLabel.setMaximumSize(LAYER_LABEL_SIZE);
         
      setPreferredSize(LABEL_SIZE);
      setSize(LABEL_SIZE);
      setMinimumSize(LABEL_SIZE);
      setMaximumSize(LABEL_SIZE);
         
         
      layerLabel.setAlignmentX(CENTER_ALIGNMENT);
      layerLabel.setHorizontalAlignment(SwingConstants.LEFT);
        
      add(Box.createRigidArea(new Dimension(5,5)));
      add(layerLabel);
      
        
      aButton.setBackground(BUTTON_COLOUR);
      bButton.setBackground(BUTTON_COLOUR);
        
      aButton.setAlignmentX(CENTER_ALIGNMENT);
      bButton.setAlignmentX(CENTER_ALIGNMENT);

      aButton.setPreferredSize(BUTTON_SIZE);
      aButton.setMinimumSize(BUTTON_SIZE);
      aButton.setMaximumSize(BUTTON_SIZE);
        
      bButton.setPreferredSize(BUTTON_SIZE);
      bButton.setMinimumSize(BUTTON_SIZE);
      bButton.setMaximumSize(BUTTON_SIZE);

      //Then we need to alot the space in between to center the buttons, we take off the offset to do this.
      int firstButtonYpos = pathHeightManager.getLayerSelectPanelHeight() / 4;
      int secondButtonYpos = (int) (pathHeightManager.getPathHeight() * 2 * 0.75) - firstButtonYpos - (int)BUTTON_SIZE.getHeight();
      
      if (status == ABLayerStatus.LAYER_A_AND_B) {
         if (!faderSetupController.isDualFaderPanelPresent()) {
           // With those numbers, the top gap is 100 - 50 - 15 = 35 pixels.
           add(Box.createRigidArea(new Dimension(30, firstButtonYpos - (int)LABEL_SIZE.getHeight()/2 - 15)));
           add(aButton);
           add(Box.createRigidArea(new Dimension(30,secondButtonYpos)));
           add(bButton);
         } else {
           // With a dual fader panel present, B goes on top and A below, using the same gaps.
           add(Box.createRigidArea(new Dimension(30, firstButtonYpos - (int) LABEL_SIZE.getHeight() / 2 - 15)));
           add(bButton);
           add(Box.createRigidArea(new Dimension(30, secondButtonYpos)));
           add(aButton);
         }
        
      } else if (status == ABLayerStatus.LAYER_B_ONLY) {
         // A single button sits a third of the way down, less its height; for example, 400 / 3 -
         // 40 = 93 pixels.
         add(Box.createRigidArea(new Dimension(30, (pathHeightManager.getLayerSelectPanelHeight() / 3) - (int)BUTTON_SIZE.getHeight())));
         add(bButton);
      } else if (status == ABLayerStatus.LAYER_A_ONLY) {
         add(Box.createRigidArea(new Dimension(30, (pathHeightManager.getLayerSelectPanelHeight() / 3) - (int)BUTTON_SIZE.getHeight())));
         add(aButton);       
      } 
       
    }
    
  /**
   * Lays out again only when the status changed, since removeAll drops every child; it relies on
   * layerLabel from an earlier layout and on a non-null layer.
   */
  public void dataChanged() {

    if (status != currentStatus) {//only remove all if we have too.
      removeAll();
      layoutComponents();
      currentStatus = status;
    }

    // Rendered once from the layer at the first call and then cached, so a later setLayer doesn't
    // change the label.
    if (layerLabelIcon == null) {
      layerLabelIcon = new ImageIcon(TextRenderHelper.renderText(layer.toString(), TextStyle.BUTTON_TEXT_GREY_WHITE_SHADOW_BELOW_32));
    }

    layerLabel.setIcon(layerLabelIcon);



    // Visibility follows the status: A shows for A_AND_B or A_ONLY, and B for A_AND_B or B_ONLY.
    if (status == ABLayerStatus.LAYER_A_AND_B || status == ABLayerStatus.LAYER_A_ONLY) {
      aButton.setVisible(true);
    } else {
      aButton.setVisible(false);
    }

    if (status == ABLayerStatus.LAYER_A_AND_B || status == ABLayerStatus.LAYER_B_ONLY) {
      bButton.setVisible(true);
    } else {
      bButton.setVisible(false);
    }

    // Gives commands such as "3_A" and "3_B" for layer 3, so the shared listener can tell the
    // layer and the side apart.
    aButton.setActionCommand(layer.toString() + "_" + "A");
    aButton.setName("A");

    bButton.setActionCommand(layer.toString() + "_" + "B");
    bButton.setName("B");


  }

    public Integer getLayer() {
        return layer;
    }

    public void setLayer(Integer layer) {
        this.layer = layer;
    }

    public void setStatus(ABLayerStatus status) {
        this.status = status;
    }
    
    public void setPathSelectionController(PathSelectionController pathSelectionController) {
        this.pathSelectionController = pathSelectionController;
    }

    public void setFaderSetupController(FaderSetupController faderSetupController) {
        this.faderSetupController = faderSetupController;
    }

   public void setPathHeightManager(PathHeightManager pathHeightManager) {
      this.pathHeightManager = pathHeightManager;
   }
}
