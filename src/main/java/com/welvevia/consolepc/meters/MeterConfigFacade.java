/*
 * Converts between persisted TFT data and the editable MeterConfigModel, in both directions.
 */
package com.welvevia.consolepc.meters;

import com.welvevia.consolepc.meters.domain.MeterConfigModel;
import com.welvevia.domain.persistent.PersistentTFTData;
import com.welvevia.panel.gui.exceptions.MeterAndSurfaceLayoutMismatchException;

public interface MeterConfigFacade {
   /**
    * MeterAndSurfaceLayoutMismatchException is the only checked failure a caller must handle when
    * building.
    */
   MeterConfigModel build(PersistentTFTData persistentTFTData) throws MeterAndSurfaceLayoutMismatchException;

   /**
    * Convert the meter config in the given model into PersistentTFTData
    */
   PersistentTFTData convertModelToPersistentTftData(MeterConfigModel tftData);
}
