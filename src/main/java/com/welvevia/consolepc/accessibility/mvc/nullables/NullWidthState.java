package com.welvevia.consolepc.accessibility.mvc.nullables;

import com.welvevia.adv.datatypes.WidthState;

/**
 * Placeholder that keeps every WidthState default unchanged.
 */
public class NullWidthState extends WidthState {
}
