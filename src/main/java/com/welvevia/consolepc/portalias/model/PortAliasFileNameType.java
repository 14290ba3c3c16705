/*
 * Separates input aliases from output aliases and maps each to a desk option type.
 */
package com.welvevia.consolepc.portalias.model;

import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;

public enum PortAliasFileNameType{
    ALIAS_INPUT,
    ALIAS_OUTPUT;

    /**
     * Returns PORT_ALIAS_INPUT or PORT_ALIAS_OUTPUT for the matching constant; a null argument
     * fails both == tests and yields DEFAULT_SETTINGS instead of throwing.
     */
    public static OtherOptionType getOptionType(PortAliasFileNameType inputType){
        if(inputType == PortAliasFileNameType.ALIAS_INPUT){
            return OtherOptionType.PORT_ALIAS_INPUT;
        }
        else if(inputType == PortAliasFileNameType.ALIAS_OUTPUT){
            return OtherOptionType.PORT_ALIAS_OUTPUT;
        }
        else{
            return OtherOptionType.DEFAULT_SETTINGS;
        }
    }
}
