/*
 * An enum type that declares no constants.
 */
package com.welvevia.consolepc.Memory;

public enum MemoryDeskCommandType {
   ;
}
