package com.welvevia.consolepc.accessibility.mvc.nullables;

import com.welvevia.adv.datatypes.SendState;

/**
 * Placeholder that keeps every SendState default unchanged.
 */
public class NullSendState extends SendState {
}
