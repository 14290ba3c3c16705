/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel;

/**
 * A control of a console feature (a button, a shaft, a fader). Each feature has its own enum of
 * controls; a DeskControlId names a feature, one of its controls and, where the feature has
 * several, the index.
 */
public interface Control {

    enum AutoFaderPathFeature implements Control {
        AUTO_FADER_TOGGLE
    }

    enum AuxSendFeature implements Control {
        AUX_POSITION, AUX_SEND_LEVEL, AUX_SEND_ON
    }

    enum BroadcastFacilities implements Control {
        REHEARSE, TRANSMIT
    }

    enum BussConfigFeature implements Control {
        MAIN_MONO_DESK_OP_DELAY_ASSIGN, MAIN_MONO_DESK_OP_DELAY_IN, MAIN_MONO_DESK_OP_DELAY_MS,
        MAIN_MONO_LINE_OP_DELAY_ASSIGN, MAIN_MONO_LINE_OP_DELAY_IN, MAIN_MONO_LINE_OP_DELAY_MS,
        MAIN_STEREO_DESK_OP_DELAY_ASSIGN, MAIN_STEREO_DESK_OP_DELAY_IN, MAIN_STEREO_DESK_OP_DELAY_MS,
        MAIN_STEREO_LINE_OP_DELAY_ASSIGN, MAIN_STEREO_LINE_OP_DELAY_IN, MAIN_STEREO_LINE_OP_DELAY_MS,
        MAIN_SURR_DESK_OP_DELAY_ASSIGN, MAIN_SURR_DESK_OP_DELAY_IN, MAIN_SURR_DESK_OP_DELAY_MS,
        MAIN_SURR_LINE_OP_DELAY_ASSIGN, MAIN_SURR_LINE_OP_DELAY_IN, MAIN_SURR_LINE_OP_DELAY_MS
    }

    enum BussOutputsFeature implements Control {
        AUX_LEVEL, AUX_SELECTION, MAIN_LEVEL, TONE
    }

    enum DownMixFeature implements Control {
        APPLY_LEVELS, APPLY_LEVELS_UPDATE
    }

    enum DynamicsFeature implements Control {
        DYNAMICS_COMP_ATTACK, DYNAMICS_COMP_AUTO, DYNAMICS_COMP_IN, DYNAMICS_COMP_RATIO_FINE,
        DYNAMICS_COMP_RECOV, DYNAMICS_COMP_THRESH, DYNAMICS_MAKE_UP_GAIN
    }

    enum EQFeature implements Control {
        ALL_EQ_IN, EQ_ALTERNATE, EQ_FLAT, EQ_FREQ, EQ_LEVEL, EQ_Q, EQ_RESPONSE_TYPE
    }

    enum FaderBlockMonitorFeature implements Control {
        LISTEN_WIDTH
    }

    enum FaderFeature implements Control {
        FADER_CUT, SHAFT_LEVEL
    }

    enum FaderSectionFeature implements Control {
        MAIN_OUTPUT_SELECTOR
    }

    enum GlobalAutoFaderFeature implements Control {
        ADJUSTS_FADE_IN_OR_OUT_LEVELS_TOGGLE, BYPASS_ALL_AUTO_FADERS_TOGGLE, OVERRIDES_AUTOFADER_CONTROL_TOGGLE
    }

    enum InputFeature implements Control {
        INPUT_GAIN, INPUT_SEL, INPUT_TONE, INPUT_TRIM, INPUT_TYPE, ST_INPUT_BALANCE, ST_INPUT_LB, ST_INPUT_RB
    }

    enum MemoryIsolatesFeature implements Control {
        PATH_MEMORY_ISOLATE
    }

    enum MonitorFeature implements Control {
        MAIN_MON_CUT, MONITOR_LEVEL, MON_BOTTOM_SECTION_SEL, SMALL_LS_CO, SMALL_LS_LEVEL
    }

    enum RoutingFeature implements Control {
        ROUTE_GROUP, ROUTE_MAIN
    }

    enum TrackSendFeature implements Control {
        TRACK_POSITION, TRACK_ROUTING_CONTROL, TRACK_SEND_LEVEL_CONTROL
    }

    enum WidthFeature implements Control {
        WIDTH_CONTROL, WIDTH_IN
    }
}
