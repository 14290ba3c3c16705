/*
 * Lists the kinds of signal source and maps an IO style to one of them.
 */
package com.welvevia.consolepc.io;

import com.welvevia.util.DeskConstants;

public enum SrcType {
  INPUT_PORT,
  INPUT_PORT_ALIAS,
  DESK_OUTPUT,
  DIRECT_OUTPUT,
  INSERT_SEND,
  HP_OUTPUTS,
  PATH_OPEN,
  PATH_ON_CUT;
  
  /**
   * DeskOutput maps to DESK_OUTPUT and HPO to HP_OUTPUTS; every other style falls back to
   * INPUT_PORT.
   */
  public static SrcType getSrcType(DeskConstants.IOStyleID style) {
    SrcType srcType = INPUT_PORT;
    switch(style) {
      case DeskOutput:
        srcType = DESK_OUTPUT;
        break;
      case HPO:
        srcType = HP_OUTPUTS;
        break;
      default:
        break;
    }
    return srcType;
  }
  
}
