/*
 * Collects the path section group panels and split panels added for a layout and reports their
 * combined width. clearlists empties both lists before a new set is added.
 */
package com.welvevia.consolepc.fadersetup.view;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class LayerWidthManager {
  private final List<JPanel> pathSectionGroupPanels = new ArrayList<JPanel>();
  private final List<JPanel> splitPanels = new ArrayList<JPanel>();
  
  /** Clears all fader panels from the lists. */
  public void clearlists() {
    pathSectionGroupPanels.clear();
    splitPanels.clear();
  }
  
  public void addPathSelectionGroupPanel(JPanel panel) {
    pathSectionGroupPanels.add(panel);
  }

  public void addSplitpanel(JPanel panel) {
    splitPanels.add(panel);
  }

  /**
   * Gets the width required by the fader and split panels.
   */
  public int getTotalWidth() {
   // Sums maximum widths, not current ones; for example, two group panels at 300 and one split at
   // 20 give 620, and empty lists give 0.
   int pathSectionGroupPanelsWidth = 0;
   int splitPanelsWidth = 0;
   
   for(JPanel panel: pathSectionGroupPanels)
      pathSectionGroupPanelsWidth += panel.getMaximumSize().width; 
  
   for(JPanel panel: splitPanels)
     splitPanelsWidth += panel.getMaximumSize().width; 
   
   return pathSectionGroupPanelsWidth + splitPanelsWidth;
  }
  
  
}
