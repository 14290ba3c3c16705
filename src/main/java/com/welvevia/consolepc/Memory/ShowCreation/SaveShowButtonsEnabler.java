/*
 * Callback through which ShowFields reports whether its required fields are currently valid.
 */
package com.welvevia.consolepc.Memory.ShowCreation;

public interface SaveShowButtonsEnabler
{
  public void enableSaveButtons(boolean showFieldsValid);
}
