/*
 * Holds the latest direct input view display sent for its single subscribed key. Each data change
 * replaces the whole display and fires VIEW_UPDATED so listeners re-read it through getDisplay or
 * getViews.
 */
package com.welvevia.consolepc.inserts.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.DirectInputView;
import com.welvevia.adv.datatypes.DirectInputViewDisplay;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DirectInputModel extends AbstractDisplayModel {
  private DirectInputViewDisplay display;

  public static final EventType VIEW_UPDATED = new DefaultEventType();

  @Override
  public Set<ADVKey> getADVKeys() {
    // A new set is built on each call and holds just the one display key.
    HashSet<ADVKey> keys = new HashSet<ADVKey>();
    keys.add(new ADVKey(ADVBaseKey.ADVDirectInputViewDisplay));
    return keys;
  }

  @Override
  public void dataChange(AudioDisplayDataChangeEvent dataChange) {
    display = (DirectInputViewDisplay) dataChange.getData();
    fireEventChanged(VIEW_UPDATED);
  }

  /**
   * Unlike dataChange, this fires no event.
   */
  public void setDisplay(DirectInputViewDisplay display) {
    this.display = display;
  }

  public DirectInputViewDisplay getDisplay() {
    return display;
  }

  /**
   * Reads straight from the held display, so a display must first arrive through dataChange or
   * setDisplay.
   */
  public ArrayList<DirectInputView> getViews() {
    return display.getViews();
  }

}
