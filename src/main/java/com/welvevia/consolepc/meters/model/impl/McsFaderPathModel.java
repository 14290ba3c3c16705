/*
 * Keeps a list of fader paths rebuilt from a ChannelInputModel. setListening(true) activates the
 * input model and registers this object through addEDTListener. Each event then replaces the list
 * with one McsFaderPath for each view whose path type is not TYPE_UNSPECIFIED. Reads index into
 * whichever list is current.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.FaderPatchView;
import com.welvevia.consolepc.io.model.data.ChannelInputModel;
import com.welvevia.consolepc.meters.domain.FaderPath;
import com.welvevia.consolepc.meters.model.FaderPathModel;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class McsFaderPathModel extends BasicMeterModel implements FaderPathModel, CEventListener {

  ChannelInputModel channelInputModel;
  ArrayList<FaderPath> paths = new ArrayList<FaderPath>();

  public McsFaderPathModel() {
    channelInputModel = new ChannelInputModel();
  }

  public void setListening(boolean listening) {
    if (listening) {
      channelInputModel.activate();
      channelInputModel.addEDTListener(this);
    }
    else {
      channelInputModel.cleanup();
      channelInputModel.removeListener(this);
    }
  }

  /**
   * Combines the base model's empty set with the input model's keys.
   */
  public Set<ADVKey> getADVKeys() {
    HashSet<ADVKey> tot = new HashSet<ADVKey>();
    tot.addAll(super.getADVKeys());
    tot.addAll(channelInputModel.getADVKeys());
    return tot;
  }

  public FaderPath getPath(int pathNum) {
    FaderPath path;
    try {
      // An out-of-range index, or any other exception, gives null instead of throwing.
      path = paths.get(pathNum);
    }
    catch (Exception e) {
      path = null;
    }
    return path;
  }

  public DeskConstants.Format getFormat(int pathNum) {
    DeskConstants.Format format;
    try {
      // An out-of-range index gives NO_WIDTH.
      format = paths.get(pathNum).getFormat();
    }
    catch (Exception e) {
      format = DeskConstants.Format.NO_WIDTH;
    }
    return format;
  }

  public int getPathCount() {
    return paths.size();
  }

  public void eventGenerated(EventType eventType, Object closure, Object source) {
    // A new list is assigned rather than clearing the old one, so a reader still holding the
    // previous list sees it whole. Skipped views shift the indices: path 2 is the third kept view,
    // not the third view.
    paths = new ArrayList<FaderPath>();
    for (FaderPatchView v : channelInputModel.getViews()) {
      if (v.getPathID().getType() != DeskConstants.PathType.TYPE_UNSPECIFIED) {
        paths.add(new McsFaderPath(v));
      }
    }
  }
}
