/*
 * Null object for AuxSendState that adds or overrides nothing.
 */
package com.welvevia.consolepc.accessibility.mvc.nullables;

import com.welvevia.adv.datatypes.AuxSendState;

public class NullAuxSendState extends AuxSendState {
}
