/*
 * Builds a list model with one view, "GPI Functions", whose elements wrap the buttons passed in.
 * Clicking an element clicks its wrapped button through GPIOListElement. The views list also
 * serves as the desk names. getListElements hands out a fresh empty map on each call,
 * getSourceType gives null, and getDestType gives the type passed to the constructor.
 */
package com.welvevia.consolepc.io.popups;

import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.paneldisplaycommon.ports.IOList;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;

public class GPIModelContents extends IOListContents {
  
    final Collection<JButton> buttons;

    final PatchDestinationType patchDestType;
    
    final List<String> views = new ArrayList<String>();
    
    private final Map<String, List<IOListElement>> elementMap = new HashMap<String, List<IOListElement>>();

    public GPIModelContents(GPIListSelDialogParent parent, Collection<JButton> buttons, PatchDestinationType patchDestType) {
          super(parent);
          this.buttons = buttons;
          this.patchDestType = patchDestType;
          // The view must be added before the loop below, because the loop runs over getViews().
          views.add("GPI Functions");
          
          // Each view gets its own Vector of new elements, one per button and in the collection's
          // order. For example, three buttons give three elements under "GPI Functions".
          for (String viewName : getViews()){
              List<IOListElement> elementList = new Vector<IOListElement>();
              for (Iterator<JButton> itr = buttons.iterator(); itr.hasNext();){
                  JButton list = itr.next();
                  GPIOListElement newElement = new GPIOListElement(list);
                  
                  elementList.add(newElement);
              }
              elementMap.put(viewName, elementList);
          }
      }

      /**
       * The cast holds because the constructor only accepts a GPIListSelDialogParent.
       */
      public void actionPerformed(ActionEvent e) {
          ((GPIListSelDialogParent)getListParent()).fireGPIFunctionsSelected();
      }
   
      
  public List<String> getViews() {
	return views;
}

  
  /**
   * Returns null for any view name other than "GPI Functions".
   */
  public List<IOListElement> getElemets(String view) {
      return elementMap.get(view);
}

@Override
public List<String> getDeskNames() {
	return views;
}



  public Map<IOListElement, IOList> getListElements() {
    return new HashMap<IOListElement, IOList>();
  }

  public PatchDestinationType getDestType() {
    return patchDestType;
  }

  public SrcType getSourceType() {
    return null;
  }
	
}
