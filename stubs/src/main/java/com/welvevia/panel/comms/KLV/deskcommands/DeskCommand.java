/*
 * Replaces the console maker's library interface of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * A command exchanged with the master controller (MCS), in either direction.
 */
public interface DeskCommand {

    /**
     * The id of each kind of desk command, as carried with the command.
     */
    enum CommandID {
        IDENTITY(1),
        PANEL_INFO_BLOCK(2),
        MC_PANEL_JOINED_GROUP(3),
        MC_ADV_PANEL_MAP_CHANGE(4),
        MC_SEND_MEMORIES(5),
        MC_SEND_OPTIONS(6),
        MC_MEM_RESPONSE(7),
        MC_INIT_HARDWARE_CONFIG_CMD(8),
        MC_HARDWARE_CONFIG_LIMITS_CMD(9),
        DM_SYSTEM_STATUS_SEND_CMD(10),
        DM_SYSTEM_STATUS_MARKED_AS_CLOSED_CMD(11),
        MC_SURFACE_ILLUMINATION_DATA(12),
        MC_DELAY_UNIT_APPLY_ALL(13),
        MC_RECEIVE_DEFAULT_DELAY_SETTINGS(14),
        MC_REQUIRED_RESOURCE(15),
        MC_SUMMA_BACKUP_SHOWS_CMD(16),
        MC_TXREHTABLE_CMD(17);

        private final int id;

        CommandID(int id) {
            this.id = id;
        }

        /**
         * @return the number that identifies the command
         */
        public int getID() {
            return id;
        }

        /**
         * @return the command id with the given number, or null when there is none
         */
        public static CommandID fromID(long id) {
            for (CommandID commandId : values()) {
                if (commandId.id == id) {
                    return commandId;
                }
            }
            return null;
        }
    }
}
