/*
 * Names three isolation states of a memory, each tied to an icon file name.
 */
package com.welvevia.consolepc.fadersetup;

public enum MemoryIsolate {
   FULLY_ISOLATED("ISO.png"),
   PARTIALLY_ISOLATED("ISOPartial.png"),
   NOT_ISOLATED("");

   private String iconName;

   MemoryIsolate(String iconName) {
      this.iconName = iconName;
   }

   public String getIconName() {
      return iconName;
   }
}
