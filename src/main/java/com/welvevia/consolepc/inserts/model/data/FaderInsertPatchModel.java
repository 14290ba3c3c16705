/*
 * Holds the latest fader insert patch view display sent for its single subscribed key. Each data
 * change replaces the whole display and fires VIEW_UPDATED so listeners re-read it through
 * getDisplay or getViews.
 */
package com.welvevia.consolepc.inserts.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.FaderInsertPatchView;
import com.welvevia.adv.datatypes.FaderInsertPatchViewDisplay;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FaderInsertPatchModel extends AbstractDisplayModel {
  private FaderInsertPatchViewDisplay display;

  public static final EventType VIEW_UPDATED = new DefaultEventType();

  @Override
  public Set<ADVKey> getADVKeys() {
    HashSet<ADVKey> keys = new HashSet<ADVKey>();
    keys.add(new ADVKey(ADVBaseKey.ADVFaderInsertPatchViewDisplay));
    return keys;
  }

  @Override
  public void dataChange(AudioDisplayDataChangeEvent dataChange) {
    // The whole display is replaced, not merged.
    display = (FaderInsertPatchViewDisplay) dataChange.getData();
    fireEventChanged(VIEW_UPDATED);
  }

  /**
   * Unlike dataChange, this fires no event.
   */
  public void setDisplay(FaderInsertPatchViewDisplay display) {
    this.display = display;
  }

  public FaderInsertPatchViewDisplay getDisplay() {
    return display;
  }

  /**
   * Reads straight from the held display, so a display must first arrive through dataChange or
   * setDisplay.
   */
  public ArrayList<FaderInsertPatchView> getViews() {
    return display.getViews();
  }

}
