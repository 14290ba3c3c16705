package com.welvevia.consolepc.Memory.ShowCreation;

import com.welvevia.consolepc.Memory.ShowEntryField;

import java.util.Observable;

/**
 * Adds extra functionality to the text field
 * so that you can't type in an existing show name
 */
public class ShowNameFieldTextEntryObserver extends ShowFieldTextEntryObserver
{

    public ShowNameFieldTextEntryObserver(ShowEntryField showNameField){
        super(showNameField);
    }

    /**
     * Duplicate check runs first: the trimmed text is compared, ignoring case, against every
     * suggested show name, so "Drama " matches an existing "drama". On a match, base-class
     * validation is skipped and "(Already exists)" stays as the label text.
     */
    @Override
    public void update(Observable o, Object arg) {
        String text = (String)arg;
        String[] suggestedShowNames = showField.getAutoField().getSuggestedEntries();

        // check if duplicate name
        boolean duplicateFound = false;
        String trimmedShowName = text.trim();
        for(String showName : suggestedShowNames){
            if(showName.equalsIgnoreCase(trimmedShowName)){
                duplicateFound = true;
                break;
            }
        }

        // set the error label text if there is a duplicate
        if(duplicateFound){
            showField.getErrorLabel().setText("(Already exists)");
        }

        // make the error flag visible if it's found a duplicate
        showField.getErrorLabel().setVisible(duplicateFound);

        if(duplicateFound){
            // then stop here
            return;
        }

        // otherwise do other validation
        super.update(o, arg);
    }
}
