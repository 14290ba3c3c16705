/*
 * Declares an enum with no constants, so it has no values.
 */
package com.welvevia.consolepc.newio.common;

public enum PortListEnum {
    ;
}
