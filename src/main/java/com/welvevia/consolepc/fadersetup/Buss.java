/*
 * Gives each buss kind a display colour and a desk path type, and finds the buss for a path type,
 * falling back to NONE when nothing matches.
 */
package com.welvevia.consolepc.fadersetup;

import com.welvevia.consolepc.fadersetup.view.PathPanel;
import com.welvevia.util.DeskConstants;

import java.awt.Color;

public enum Buss {
   GROUP(new Color(0xd0d0), DeskConstants.PathType.GROUP),
   MAIN(new Color(0xd00000), DeskConstants.PathType.MAIN),
   AUX(new Color(0x288c50), DeskConstants.PathType.AUX),
   TRACK(new Color(0x264ee0), DeskConstants.PathType.TRACK),
   DIRECT_OUT(new Color(0xcdd329), DeskConstants.PathType.DIRECT_OUTPUT),
   /**
    * Shares the AUX colour but keeps its own path type, so getBussByPathType still tells the two
    * apart.
    */
   REMOTE_AUX(new Color(0x288c50), DeskConstants.PathType.REMOTE_AUX),
   /**
    * Uses the path panel's background colour, so an unassigned buss shows no colour of its own.
    */
   NONE(PathPanel.PANEL_BG_COLOUR, DeskConstants.PathType.TYPE_UNSPECIFIED);

   private Color colour;
   private DeskConstants.PathType pathType;

   Buss(Color col, DeskConstants.PathType pathType) {
      this.colour = col;
      this.pathType = pathType;
   }

   public Color getColour() {
      return colour;
   }

   public DeskConstants.PathType getPathType() {
      return pathType;
   }

   /**
    * Scans values() in declaration order and stops at the first match; a null or unknown path type
    * returns NONE, and TYPE_UNSPECIFIED also returns NONE.
    */
   public static Buss getBussByPathType(DeskConstants.PathType pathType) {
      Buss result = NONE;
      for (Buss buss : Buss.values()) {
         if (pathType == buss.getPathType()) {
            result = buss;
            break;
         }
      }
      return result;
   }
}
