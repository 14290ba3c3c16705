/*
 * Rejects a show name that the base validator rejects, or whose trimmed text matches, ignoring
 * case, any name already suggested by the target field's auto-complete list.
 */
package com.welvevia.consolepc.Memory.ShowCreation;

import com.welvevia.consolepc.Memory.ShowEntryField;

public class ShowNameFieldValidator extends ShowEntryFieldValidator
{
    private ShowEntryField targetField;

    public ShowNameFieldValidator(ShowEntryField target){
        targetField = target;
    }

    @Override
    public boolean isTextValid(String text){
        if(!super.isTextValid(text)){
            return false;
        }
        boolean isTextValid = true;
        String[] suggestedShowNames = targetField.getAutoField().getSuggestedEntries();
        String trimmedShowName = text.trim();
        // Only the typed text is trimmed, so a suggestion stored with its own padding, such as "
        // Gala", does not match "gala".
        for(String showName : suggestedShowNames){
            if(trimmedShowName.equalsIgnoreCase(showName)){
                isTextValid = false;
                break;
            }
        }
        return isTextValid;
    }

}
