/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * Loaded by name at start-up, so that the desk command classes are ready before the first
 * message. Every command class here builds itself, so loading needs no registration.
 */
public final class ApolloDeskCommandStrategyFactory {

    private ApolloDeskCommandStrategyFactory() {
    }
}
