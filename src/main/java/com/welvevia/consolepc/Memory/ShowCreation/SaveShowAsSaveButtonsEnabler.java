/*
 * Enables or disables every button in the array it was given, all to the same state, from the
 * single validity flag that ShowFields reports.
 */
package com.welvevia.consolepc.Memory.ShowCreation;

import javax.swing.JButton;

public class SaveShowAsSaveButtonsEnabler implements SaveShowButtonsEnabler
{

  private JButton[] saveButtons;
  
 
  public SaveShowAsSaveButtonsEnabler(JButton[] saveButtons)
  {
    this.saveButtons = saveButtons;
  }

  public void enableSaveButtons(boolean showFieldsValid)
  {
    for (JButton saveButton : saveButtons)
    {
      saveButton.setEnabled(showFieldsValid);
      
    }
  }

}
