package com.welvevia.consolepc.fadersetup.util;

import com.welvevia.adv.datatypes.ADVPathKey;
import com.welvevia.consolepc.fadersetup.model.PathKey;

import java.util.ArrayList;
import java.util.List;

// Gives a way to get a List<PathKey> when the incoming ADV contains List<ADVPathKey>.
public class FaderSetupUtilsHelper {

   /**
    * Builds a new list in input order, one PathKey per entry; an empty input gives an empty list.
    */
   public List<PathKey> convertADVPathKeyList(List<ADVPathKey> advPathKeys) {
      List<PathKey> pathKeys = new ArrayList<PathKey>();
      for (int i = 0; i < advPathKeys.size(); i++) {
         pathKeys.add(new PathKey(advPathKeys.get(i)));
      }
      return pathKeys;
   }

}
