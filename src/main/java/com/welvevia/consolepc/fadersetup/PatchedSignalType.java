/*
 * Lists the patch-signal kinds and decodes them from integer ordinals.
 */
package com.welvevia.consolepc.fadersetup;

public enum PatchedSignalType {
   NO_PATCH_SIGNAL, PATCHED_SIGNAL, TONE_SIGNAL;

   /**
    * Values outside 0 to 2, for example -1 or 3, return NO_PATCH_SIGNAL instead of throwing.
    */
   public static PatchedSignalType getType(int value) {
      PatchedSignalType result = NO_PATCH_SIGNAL;
      if (value >= 0 && value < values().length) {
         result = values()[value];
      }
      return result;
   }
}
