/*
 * Lists meter source types, groups, sources and styles as Swing list models, and steps from one
 * source to the next.
 */
package com.welvevia.consolepc.meters;

import com.welvevia.consolepc.meters.domain.MeterSource;
import com.welvevia.consolepc.meters.domain.MeterSourceType;

import java.util.List;

import javax.swing.ListModel;

public interface MeterSourceFacade {
   ListModel getSourceTypes();

   List<String> getSourceGroups();

   /**
    * Sources can be listed either by type or by group name.
    */
   ListModel getSources(MeterSourceType type);

   ListModel getSources(String group);

   ListModel getAvailableStyles();

   MeterSource getNextSource(MeterSource currentSource);
}
