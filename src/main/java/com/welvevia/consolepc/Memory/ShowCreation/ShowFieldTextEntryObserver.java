/*
 * Updates one field's error label each time that field's auto-fill component reports new text.
 * Blank text hides the label, and nothing more happens when the field has no validator. Otherwise
 * a leading or trailing dot shows a fixed message, any other validator failure lists the offending
 * characters, and valid text hides the label.
 */
package com.welvevia.consolepc.Memory.ShowCreation;

import com.welvevia.consolepc.Memory.ShowEntryField;
import com.welvevia.panel.gui.virtualkeyboard.FilenameValidator;

import java.util.Observable;

public class ShowFieldTextEntryObserver implements AutoFillTextFieldEntryObserver
{
 
  final static String EMPTY_STRING = "";
  ShowEntryField showField;
  
  public ShowFieldTextEntryObserver(ShowEntryField showField)
  {
    this.showField = showField;
  }

  public void update(Observable o, Object arg)
  {
    // The argument is cast to String, so the observable must pass the current text as the update
    // argument.
    String text = (String) arg;
    if (text.trim().equals(EMPTY_STRING))
    {
      showField.getErrorLabel().setVisible(false);
    }
    else
    {
      AutoFillTextFieldValidator validator = showField.getAutoField().getValidator();
      if (validator != null)
      {
        // Checked before the validator, so text such as '.cfg' gets the dot message rather than a
        // character list.
        if (text.trim().startsWith(".") || text.trim().endsWith("."))
        {
          showField.getErrorLabel().setText("Starts or ends in a '.'");
          showField.getErrorLabel().setVisible(true);
        }
        else
        {
          if (!validator.isTextValid(text))
          {
            showField.getErrorLabel().setText("Illegal " + FilenameValidator.illegalCharList(text));
            showField.getErrorLabel().setVisible(true);
          }
          else
          {
            showField.getErrorLabel().setVisible(false);
          }
        }
      }
    }
  }

}
