/*
 * Names a path's VCA group role, each tied to an icon file name.
 */
package com.welvevia.consolepc.fadersetup;

public enum VCAGroup {
   MASTER("VCAMaster.png"),
   SLAVE("VCASlave.png"),
   INTERMEDIATE("VCAIntermediate.png"),
   NONE("");

   private String iconName;

   VCAGroup(String iconName) {
      this.iconName = iconName;
   }

   public String getIconName() {
      return iconName;
   }
}
