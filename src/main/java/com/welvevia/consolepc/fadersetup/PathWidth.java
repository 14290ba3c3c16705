/*
 * Ties each path width to a desk format and to a normal and a selected icon file name, and looks a
 * width up from a desk format. A format with no matching width is rejected with an exception
 * rather than a null result.
 */
package com.welvevia.consolepc.fadersetup;

import com.welvevia.util.DeskConstants;

public enum PathWidth {
   NO_WIDTH(DeskConstants.Format.NO_WIDTH, "WidthNone.png", "WidthNoneSel.png"),
   MONO(DeskConstants.Format.MONO, "WidthMono.png", "WidthMonoSel.png"),
   STEREO(DeskConstants.Format.STEREO, "WidthStereo.png", "WidthStereoSel.png"),
   FIVE_POINT_ONE(DeskConstants.Format.SURROUND_5_1, "Width51.png", "Width51Sel.png"),
   MONO_ODD(DeskConstants.Format.MONO_ODD, "WidthMonoOdd.png", "WidthMonoOddSel.png"),
   MONO_EVEN(DeskConstants.Format.MONO_EVEN, "WidthMonoEven.png", "WidthMonoEvenSel.png"),
   /**
    * Reuses the NO_WIDTH icons, but has its own format, so getByFormat still returns it
    * separately.
    */
   REMOTE_PLACEHOLDER(DeskConstants.Format.REMOTE_PLACEHOLDER, "WidthNone.png", "WidthNoneSel.png");

   private String iconName;
   /**
    * The icon variant shown when the width is selected.
    */
   private String selectedIconName;
   private DeskConstants.Format format;

   PathWidth(DeskConstants.Format format, String iconName, String selectedIconName) {
      this.format = format;
      this.iconName = iconName;
      this.selectedIconName = selectedIconName;
   }

   public String getIconName() {
      return iconName;
   }

   public String getSelectedIconName() {
      return selectedIconName;
   }

   public DeskConstants.Format getFormat() {
      return format;
   }

   /**
    * Checks every constant without breaking, so if two shared a format the later one would be
    * returned; the formats listed here all differ. Null or unlisted formats throw
    * UnsupportedOperationException, for example null gives "Format supplied is null".
    */
   public static PathWidth getByFormat(DeskConstants.Format targetFormatPar) {
      PathWidth result = null;
      DeskConstants.Format targetFormat = targetFormatPar;
      for (PathWidth pw : PathWidth.values()) {
         if (targetFormat == pw.getFormat()) {
            result = pw;
         }
      }
      if (result == null) {
         String msg;
         if (targetFormat != null) {
            msg = "Format supplied '" + targetFormat.toString() + "' is not currently supported";
         }
         else {
            msg = "Format supplied is null";
         }
         throw new UnsupportedOperationException(msg);
      }
      return result;
   }
}
