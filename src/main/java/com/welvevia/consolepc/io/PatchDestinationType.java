/*
 * Kinds of patch destination, each carrying the display text that getDescription returns.
 * Descriptions are not unique: InputPorts, ChannelCutInputPorts and FaderPFLInputPorts all read
 * "Input Ports", so the text cannot be mapped back to a single constant.
 */
package com.welvevia.consolepc.io;

public enum PatchDestinationType {
    ChannelInputs("Channel Inputs"),
    InsertReturns("Insert Returns"),
    BussDirectInputs("Buss Dir I/Ps"),
    OutputPorts("Output Ports"),
    ToneTB("Tone & Talkback"),
	ExternalInputs("External Inputs"),
	MonitorInsertReturns("Mon Insert Returns"),
	HP_INPUTS("HP Inputs"),

    GPIFunctions("GPI Functions"),
    InputPorts("Input Ports"),
    InputPortAlias("Input Alias"),
    GPOFunctions("GPO Functions"),
    OutputPortAlias("Output Alias"),
    ChannelCutInputPorts("Input Ports"),
    FaderPFLInputPorts("Input Ports");
    private final String description;

    PatchDestinationType(String newDescription) {
        description = newDescription;
    }

    public String getDescription() {
        return description;
    }
}
