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
        AUTOMATION_TRANSPORT_ENABLE(13),
        AUTO_FADER(14),
        AUTO_FADER_FADER_CONTROL(15),
        CHANGE_LOG_PC(16),
        DM_BACKUP_RESTORE_PORT_ALIAS_FILES(17),
        DM_DESK_COMMAND_PROCESSED(18),
        DM_READ_BY_PC(19),
        DYNAMIC_LABELS_SWITCH(20),
        DYNAMIC_LABEL_PRIORITY(21),
        EDITABLE_METER_LAYOUT_UPDATE(22),
        EMBER_PLUS(23),
        EMBER_PLUS_GPI_RESET(24),
        EMBER_PLUS_GPI_STATUS(25),
        EXTERNAL_CONTROL(26),
        EXT_CONTROL_FADER_OVERRIDE(27),
        GLOBAL_DEFAULTS(28),
        IMMERSIVE_MONITORING(29),
        LABEL_PRIORITY(30),
        LOAD_PORT_ALIAS_FILES(31),
        MCS_BACKUP_SHOW(32),
        MCS_RESTORE_SHOW(33),
        MC_ADD_CUE_TO_SEQUENCE(34),
        MC_AUX_DEFAULTS(35),
        MC_BULK_MOVE_CUES(36),
        MC_BUS_WIDTH_LOCK_BULK(37),
        MC_CHANNEL_INPUT_NAME(38),
        MC_CLEAR_SEQUENCE(39),
        MC_CONTROL_DEVICE_ENABLE(40),
        MC_CUT_ENABLE_DISABLE(41),
        MC_DEFAULT_LOUDNESS_CONTROLS(42),
        MC_DELAY_UNIT_APPLY_ALL(43),
        MC_DELETE_CUE(44),
        MC_FADER_ASSIGNMENT_ACTION(45),
        MC_FADER_PATCH_VIEW(46),
        MC_FADER_RESOURCE_PATCH_VIEW(47),
        MC_GET_SEQUENCE_MEMORY_LIST(48),
        MC_INPUT_MULTI_PATCH(49),
        MC_INSERT_UNALLOCATE(50),
        MC_LOAD_CUE(51),
        MC_LOAD_MEM(52),
        MC_LOAD_MEM_SEQUENCE(53),
        MC_OPTO_INPUT_MULTI_PATCH(54),
        MC_OPTO_INPUT_MULTI_UNPATCH(55),
        MC_OPTO_INPUT_PATCH(56),
        MC_OPTO_INPUT_UN_PATCH(57),
        MC_OPTO_MULTI_PATCH(58),
        MC_OPTO_MULTI_UNPATCH(59),
        MC_OPTO_PATCH(60),
        MC_OPTO_UNPATCH(61),
        MC_OUTPUT_MOVE_COUNT(62),
        MC_OUTPUT_MULTI_PATCH(63),
        MC_OUTPUT_PATCH(64),
        MC_PATCHING_SHORTCUT_INFO(65),
        MC_PORT_ACTION(66),
        MC_RECEIVE_DEFAULT_DELAY_SETTINGS(67),
        MC_RELAY_INPUT_MULTI_PATCH(68),
        MC_RELAY_INPUT_MULTI_UNPATCH(69),
        MC_RELAY_INPUT_PATCH(70),
        MC_RELAY_INPUT_UNPATCH(71),
        MC_RELAY_MULTI_PATCH(72),
        MC_RELAY_MULTI_UNPATCH(73),
        MC_RELAY_PATCH(74),
        MC_RELAY_TEST(75),
        MC_RELAY_UN_PATCH(76),
        MC_REMOTE_NETWORK_BLOCK(77),
        MC_REMOTE_NETWORK_CONNECT(78),
        MC_REMOTE_RES_OVER_ALLOCATED_ACK(79),
        MC_RENAME_OPTION_FILE(80),
        MC_RENUMBER_SEQUENCE(81),
        MC_REQUEST_GENERAL_OPTIONS_DATA(82),
        MC_REQUEST_MEM_DATA(83),
        MC_REQUIRED_RESOURCE(84),
        MC_SAVE_MEM(85),
        MC_SEQUENCE_SETTINGS(86),
        MC_SET_DESK_PC_USER(87),
        MC_SET_EXTERNAL_INPUT_LOCK_STATE(88),
        MC_SET_EXTERNAL_INPUT_NAME(89),
        MC_SET_PORT_ISOLATE(90),
        MC_SET_PORT_LOCK(91),
        MC_SUMMA_BACKUP_SHOWS_CMD(92),
        MC_SUMMA_GET_SHOW_SIZES(93),
        MC_TECHNICIAN_LOGOUT_NOTIFICATION(94),
        MC_TONE_TB_PORT_SETTING(95),
        MC_TXREHTABLE_CMD(96),
        MC_UPDATE_AUTO_FADER_PATCH_VIEW(97),
        MC_VCA_SLAVES_MOVE(98),
        OPTIONS(99),
        PFL_OVERPRESS(100),
        PRESET_BACKUP(101),
        PRESET_BACKUP_ACK(102),
        PRESET_DELETE(103),
        PRESET_EDIT(104),
        PRESET_LOAD(105),
        PRESET_NEW(106),
        PRESET_RESTORE(107),
        PRESET_UPDATE(108),
        REQUEST_OPTION_FILE_PATH(109),
        RESTORE_FILE(110),
        RESTORE_PROGRESS(111),
        SURFACE_ILLUMINATION(112),
        SYNC_PATCH(113),
        SYNC_RESET(114);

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
