package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.consolepc.fadersetup.controller.FaderSetupController;
import com.welvevia.consolepc.fadersetup.controller.SplitController;
import com.welvevia.consolepc.fadersetup.model.FaderSetupModel;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

/** This class allows the marching rectangles around the path panels to have some variation according to the fader that lives
 *  at the start and end points of the route. The logic resides in this class. 
 */
public class MarchingAntsMarchingStrategy {

   /**
    * All five collaborators must be set through their setters before either method is used.
    */
   private PathSectionHolderPanel pathSectionHolderPanel;
   private FaderSetupView faderSetupView;
   private FaderSetupController faderSetupController;
   private FaderSetupModel faderSetupModel;
   private SplitController splitController;
   
   /** Gets the marching route rectangle for the two path panels contained by the supplied fader keys.
    * 
    * @param firstFromKey
    * @param lastFromKey
    */
   public Rectangle  getMarchingRoute(PathKey firstFromKey, PathKey lastFromKey) {
      
      // Both keys must map to panels in the view. The rectangle runs from the first panel's
      // top-left to the last panel's bottom-right, in layered pane coordinates.
      AbstractPathPanel firstSelectionFirstPanel = faderSetupView.getPanel(firstFromKey);
      AbstractPathPanel firstSelectionLastPanel = faderSetupView.getPanel(lastFromKey);
      
      JLayeredPane pane = pathSectionHolderPanel.getScrollableLayeredPane();
      
      //Get a point at upper left fader panel                     
      Point firstPanelPoint = new Point(firstSelectionFirstPanel.getBounds().x,firstSelectionFirstPanel.getBounds().y);
      //Convert that point to be relative to the layered pane
      Point firstPanelPointConverted = SwingUtilities.convertPoint(firstSelectionFirstPanel.getParent(), firstPanelPoint.x, firstPanelPoint.y,pane);     
      //Decrement a bit so that we get meet the act of being on the marching ants square
      firstPanelPointConverted = new Point(firstPanelPointConverted.x, firstPanelPointConverted.y - 2);
      
      //Get a point at the bottom right fader panel
      Point lastPanelPoint = new Point((int)(firstSelectionLastPanel.getBounds().x+firstSelectionLastPanel.getBounds().getWidth() ),(int)(firstSelectionLastPanel.getBounds().y+firstSelectionLastPanel.getBounds().getHeight() ));
      //Convert that point to be relative to the layered pane
      Point lastPanelPointConverted = SwingUtilities.convertPoint(firstSelectionLastPanel.getParent(),lastPanelPoint.x, lastPanelPoint.y ,pane);    
      
      //Use the two points to make out the size of the square
      int width = lastPanelPointConverted.x - firstPanelPointConverted.x+1;
      // Example: panels spanning x 0..560 and y 10..210 give a start at (0, 8), width 561 and
      // height 198, ending 4 px above the panels' bottom.
      int height = lastPanelPointConverted.y- firstPanelPointConverted.y -4;
      Dimension size = new Dimension(width,height);

      return new Rectangle(firstPanelPointConverted, size);
   }

   /** Gets the start and end fader keys and places them into a list of fader keys.
    *  The start and end key are determined by what fader was both left clicked but also shift and left clicked after the first one. 
    *  Multiple split points in a route give multiple pairs. The pairs may also contain keys where
    *  the subLayer differs from one fader to the next. 
    * @param firstFromKey
    * @param lastFromKey
    */
   public List<List<PathKey>>  getMarchRoutePairs(PathKey firstFromKey, PathKey lastFromKey) {
     // Walks the model's keys in order, using only keys on the first key's layer and sub-layer. A
     // pair opens at the first key. At a split point it closes at the block's last fader, and a
     // new pair opens at the next block's first fader. It ends at the last key.
     List<List< PathKey>> result = new ArrayList<>();
     List<PathKey> pair = new ArrayList<>();          
     
     boolean inSelectionRange = false;
     
     boolean previousSet = false;
     int previousBlock = 0;
     
     // The first key must come before the last key in this list order. If the first key is never
     // found, the result is empty.
     List<PathKey> allKeyList = faderSetupModel.getPathKeyList();
     
     for(PathKey currentFader: allKeyList){
       //We only care about the current layer and sub-layer
       if( (currentFader.getSubLayer() == firstFromKey.getSubLayer() && currentFader.getLayer() == firstFromKey.getLayer() )){          
         
         int currentBlock = currentFader.getFaderBlock();
         
         if(currentFader.getNumber() == firstFromKey.getNumber()){
           inSelectionRange  = true;                      
           pair.add(firstFromKey); 
         }   
         
         if(inSelectionRange){
           //Split point is always per block i.e  0th index (right most) is on Block 1. 
           if(splitController.isSplitPoint(currentFader.getFaderBlock() + 1)){
             
             // Index 7 is taken as the block's last fader, so the block list must hold at least
             // eight numbers.
             int lastFaderIndex = faderSetupController.getFaderNumbersForBlock(currentFader.getFaderBlock()).get(7).intValue(); 
             
             if(currentFader.getNumber() == lastFaderIndex){
               if(firstFromKey.getSubLayer() == lastFromKey.getSubLayer()){
                 pair.add(currentFader);  
               } else {
                 //This is a cross panel route, so we add the currentFader, but from its opposite sub layer (e.g a1->b1).               
                 pair.add(faderSetupController.getOppositeSubLayerPathKey(currentFader));
               }
               // A pair is recorded only when it closes, either at a split point or at the last
               // key.
               result.add(pair);
               previousBlock = currentBlock;
               previousSet = true;
               if(currentFader.getNumber() == lastFromKey.getNumber()){
                 break;
               }
               continue;
             }   
           }
           
            if(previousSet){
              //If the previous block was split point and we're on a different block, then we've found the scenario
              //where the side flipped at a split, so we want the last fed hlaf section, ie on the alternate fader block, 
              //but we only want the last faderPair.
              if(splitController.isSplitPoint(previousBlock + 1) && currentFader.getNumber() == faderSetupController.getFaderNumbersForBlock(currentFader.getFaderBlock()).get(0).intValue()){
                pair = new ArrayList<PathKey>();
                pair.add(currentFader);
                previousBlock = currentBlock;
                previousSet = true;
              } 
            }          
           if(currentFader.getNumber() == lastFromKey.getNumber()){           
             inSelectionRange  = false;
             if(firstFromKey.getSubLayer() == lastFromKey.getSubLayer()){             
               pair.add(currentFader);                       
             } else {
                 //This is a cross panel route, so we add the currentFader, but from its opposite sub layer (e.g a1->b1).  
               pair.add(faderSetupController.getOppositeSubLayerPathKey(currentFader));
             }
             result.add(pair);
             // Stops scanning once the last key closes the final pair.
             break;
           }
         } 
       }               
     }
     
     // Pairs are logged only when debug is enabled. Any list that is not two keys long is
     // reported.
     if(WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_SETUP)){
       for(List<PathKey> list: result){         
         if(list.size() == 2){
           WelveviaLogger.debug(LoggingCategory.FADER_SETUP, "Ant Strategy Pair 1:"+list.get(0));
           WelveviaLogger.debug(LoggingCategory.FADER_SETUP, "Ant Strategy Pair 2:"+list.get(1));
         } else {
           WelveviaLogger.debug(LoggingCategory.FADER_SETUP, "Ant Strategy Unexpected pair list size "+list.size());
         }
       }
     }
     return result;
     
   }

   
   public void setPathSectionHolderPanel(PathSectionHolderPanel pathSectionHolderPanel) {
      this.pathSectionHolderPanel = pathSectionHolderPanel;
   } 
   
   public void setFaderSetupView(FaderSetupView faderSetupView) {
      this.faderSetupView = faderSetupView;
   }
   
   public void setFaderSetupController(FaderSetupController faderSetupController) {
     this.faderSetupController = faderSetupController;
   }
   
   public void setFaderSetupModel(FaderSetupModel faderSetupModel) {
     this.faderSetupModel = faderSetupModel;
   }   
   
   public void setSplitController(SplitController splitController) {
     this.splitController = splitController;
   }  
   
  

}
