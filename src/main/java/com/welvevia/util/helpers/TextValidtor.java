/*
 * Accepts names made only of word characters and whitespace, starting with a word character; empty
 * fails.
 */
package com.welvevia.util.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextValidtor {
    public static boolean validateName(String nameToValidate) {
        Pattern pattern = Pattern.compile("(\\w++\\s*)+");
        Matcher matcher = pattern.matcher(nameToValidate);
        return matcher.matches();
    }
}
