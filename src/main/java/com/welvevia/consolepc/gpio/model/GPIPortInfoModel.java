/*
 * Port info model for GPI ports. It passes PortInfoModel the GPI list-data key and port-list type,
 * and reports GPI as its IO style.
 */
package com.welvevia.consolepc.gpio.model;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.consolepc.io.model.data.PortInfoModel;
import com.welvevia.util.DeskConstants;

public class GPIPortInfoModel extends PortInfoModel {
   /**
    * A single static key is shared by all instances.
    */
   private static ADVKey key = new ADVKey(ADVBaseKey.ADVGPIListData);
   public GPIPortInfoModel() {
      super(key, ADVBaseKey.ADVGPIPortListType);
   }

   @Override
   public DeskConstants.IOStyleID getIOStyle() {
      return DeskConstants.IOStyleID.GPI;
   }

}
