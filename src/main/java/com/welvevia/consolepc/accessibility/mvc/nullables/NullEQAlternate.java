/*
 * Null object for EQAlternate that adds or overrides nothing.
 */
package com.welvevia.consolepc.accessibility.mvc.nullables;

import com.welvevia.adv.datatypes.EQAlternate;

public class NullEQAlternate extends EQAlternate {
}
