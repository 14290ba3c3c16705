/*
 * Null object for EqualiserBand that adds or overrides nothing.
 */
package com.welvevia.consolepc.accessibility.mvc.nullables;

import com.welvevia.adv.datatypes.EqualiserBand;

public class NullEqualiserBand extends EqualiserBand {
}
