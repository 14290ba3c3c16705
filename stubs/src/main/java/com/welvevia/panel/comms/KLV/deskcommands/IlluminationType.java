/*
 * Replaces the console maker's library enum of the same name; written from this project's callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * The surface illumination values, and the request for their current values.
 */
public enum IlluminationType {
    RequestData, LEDBrightness, MiniTFTBrightness, DarkTime
}
