/*
 * Port info model for GPO ports. It passes PortInfoModel the GPO list-data key and port-list type,
 * and reports GPO as its IO style.
 */
package com.welvevia.consolepc.gpio.model;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.consolepc.io.model.data.PortInfoModel;
import com.welvevia.util.DeskConstants;

public class GPOPortInfoModel extends PortInfoModel {
   /**
    * A single static key is shared by all instances.
    */
   private static ADVKey key = new ADVKey(ADVBaseKey.ADVGPOListData);
   public GPOPortInfoModel() {
      super(key, ADVBaseKey.ADVGPOPortListType);
   }
   @Override
   public DeskConstants.IOStyleID getIOStyle() {
      return DeskConstants.IOStyleID.GPO;
   }
}
