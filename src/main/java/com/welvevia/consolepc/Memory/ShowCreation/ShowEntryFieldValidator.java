/*
 * Accepts a field value only when, after trimming, it is non-empty, passes
 * FilenameValidator.isValidAndASCII, and neither starts nor ends with a dot; for example ' a.b '
 * passes and 'show.' fails.
 */
package com.welvevia.consolepc.Memory.ShowCreation;

import com.welvevia.panel.gui.virtualkeyboard.FilenameValidator;

public class ShowEntryFieldValidator implements AutoFillTextFieldValidator
{

  final static String EMPTY_STRING = "";

  public boolean isTextValid(String text)
  {
    String trimmedText = text.trim();
    boolean isEmptyString = trimmedText.equals(EMPTY_STRING);
    boolean isValid = FilenameValidator.isValidAndASCII(trimmedText);
    boolean notDot = trimmedText.startsWith(".") || trimmedText.endsWith(".");
    return !isEmptyString && isValid && !notDot;
  }

}
