/*
 * A model served by a controller reports whether it handles input or output aliases.
 */
package com.welvevia.consolepc.portalias.model;

public interface PortAliasModel {
    PortAliasFileNameType getPortAliasFileNameType();
}
