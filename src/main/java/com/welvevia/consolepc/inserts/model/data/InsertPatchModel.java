/*
 * Holds the latest insert view display sent for its single subscribed key, replacing it on each
 * data change and firing VIEW_UPDATED. Row lookups go through getViews, and a current view name is
 * stored alongside it, untouched by data changes.
 */
package com.welvevia.consolepc.inserts.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.InsertView;
import com.welvevia.adv.datatypes.InsertViewDisplay;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class InsertPatchModel extends AbstractDisplayModel {
  private InsertViewDisplay display;

  public static final EventType VIEW_UPDATED = new DefaultEventType();
  private String currentViewName;

  @Override
  public Set<ADVKey> getADVKeys() {
    HashSet<ADVKey> keys = new HashSet<ADVKey>();
    keys.add(new ADVKey(ADVBaseKey.ADVInsertViewDisplay));
    return keys;
  }

  @Override
  public void dataChange(AudioDisplayDataChangeEvent dataChange) {
    display = (InsertViewDisplay) dataChange.getData();
    fireEventChanged(VIEW_UPDATED);
  }

  /**
   * Unlike dataChange, this fires no event.
   */
  public void setDisplay(InsertViewDisplay display) {
    this.display = display;
  }

  public InsertViewDisplay getDisplay() {
    return display;
  }

  /**
   * With no display yet, a new empty list is returned so callers can iterate before the first data
   * change; adding to it changes nothing held here.
   */
  public ArrayList<InsertView> getViews() {
      if (display != null) {
        return display.getViews();
      }
      return new ArrayList<InsertView>();
  }
  
  /**
   * rowIndex must lie in 0 to size minus 1 of getViews; outside that range, or with no display,
   * ArrayList.get throws IndexOutOfBoundsException.
   */
  public InsertView getView(int rowIndex) {
    return getViews().get(rowIndex);
  }

    public String getCurrentViewName() {
        return currentViewName;
    }    

    public void setCurrentViewName( String currentViewName ){
        this.currentViewName = currentViewName;
    }
}
