/*
 * Part of the replacement for the console maker's comms library: the one place where a console
 * plugs into MasterControllerLayer. Written from this project's callers.
 */
package com.welvevia.panel.comms;

/**
 * The console (master controller) that a {@link MasterControllerLayer} talks to: the one place
 * where a console plugs into the program. Register one with
 * {@link MasterControllerLayer#setConsole(Console)}; a layer connects to it when
 * {@link MasterControllerLayer#startConnection(String)} is given an address of this machine, and
 * its first message is then the {@code MCPanelJoinedGroupCmd} of the join handshake.
 * <p>
 * The console answers through {@code from.getMsgHandler()}, on a thread of its own:
 * {@code processAudioDisplayDataChangeEvent(new AudioDisplayDataChangeEvent(key, value, pathIdOrNull))}
 * for the value of a key, {@code processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(reply))}
 * for show, memory and option-file replies, and {@code processDisplayUpdatedEvent(cmd)} for
 * {@code MCInitHardwareConfigCmd}, {@code MCHardwareConfigLimitsCmd} and {@code MCSRestart}.
 */
public interface Console {

    /**
     * Receives one message sent by the program: a
     * {@link com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand} or a
     * {@link com.welvevia.panel.comms.panelcontrolevents.PanelControlEvent}. Called on the
     * sender's thread, so it must not block and must not answer from inside this call.
     *
     * @param message the command or event
     * @param from    the layer that sent it; its handler takes the answers
     */
    void receive(Object message, MasterControllerLayer from);
}
