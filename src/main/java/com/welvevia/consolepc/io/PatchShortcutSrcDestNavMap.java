/*
 * Maps a source or destination type to the list kind a patch shortcut works with, giving NONE for
 * any type that has no such list. Both lookups are stateless static switches.
 */
package com.welvevia.consolepc.io;

/**
 * Converts SrcType and PatchDestinationType to the PatchListType used by patch shortcuts.
 */
public class PatchShortcutSrcDestNavMap {
    /**
     * In this class DESK_OUTPUT, INPUT_PORT, INPUT_PORT_ALIAS and HP_OUTPUTS come only from
     * getSourceType, while DESK_INPUT, OUTPUT_PORT, OUTPUT_PORT_ALIAS and HP_INPUTS come only from
     * getDestType.
     */
    public static enum PatchListType {
        DESK_INPUT,
        DESK_OUTPUT,
        INPUT_PORT,
        OUTPUT_PORT,
        INPUT_PORT_ALIAS,
        OUTPUT_PORT_ALIAS,
        HP_OUTPUTS,
		HP_INPUTS,
        NONE;
    }

    public static enum PatchTypeSrcOrDest {
        SRC,
        DEST}

    /**
     * DIRECT_OUTPUT and DESK_OUTPUT both map to DESK_OUTPUT; any SrcType not listed here gives
     * NONE. A null srcType throws NullPointerException at the switch, unlike getDestType, which
     * checks for null.
     */
    public static PatchListType getSourceType(SrcType srcType) {

        PatchListType type;
        switch (srcType) {
            case DIRECT_OUTPUT:
            case DESK_OUTPUT:
                type = PatchListType.DESK_OUTPUT;
                break;

            case INPUT_PORT:
                type = PatchListType.INPUT_PORT;
                break;

            case INPUT_PORT_ALIAS:
                type = PatchListType.INPUT_PORT_ALIAS;
                break;

            case HP_OUTPUTS:
                type = PatchListType.HP_OUTPUTS;
                break;

            default:
                type = PatchListType.NONE;
        }


        return type;
    }

    /**
     * Channel inputs, insert returns, tone and talkback, and monitor insert returns all give
     * DESK_INPUT, while output ports and their alias get kinds of their own. Example: InputPorts,
     * GPIFunctions or ExternalInputs fall through to default and give NONE.
     */
    public static PatchListType getDestType(PatchDestinationType destType) {

        // a missing destination type is treated as a desk input
        if (destType == null) {
            return PatchListType.DESK_INPUT;
        }

        PatchListType type;
        switch (destType) {
            case ChannelInputs:
            case InsertReturns:
            case ToneTB:
			case MonitorInsertReturns:
                type = PatchListType.DESK_INPUT;
                break;

            case OutputPorts:
                type = PatchListType.OUTPUT_PORT;
                break;
            case OutputPortAlias:
                type = PatchListType.OUTPUT_PORT_ALIAS;
                break;

            case HP_INPUTS:
                type = PatchListType.HP_INPUTS;
                break;


            default:
                type = PatchListType.NONE;
                break;
        }

        return type;
    }

}
