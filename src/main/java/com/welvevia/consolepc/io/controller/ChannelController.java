/*
 * A Cleaner whose constructor, setup and listener steps, activate and cleanup all do nothing.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.util.Cleaner;

public class ChannelController implements Cleaner {

    public ChannelController() {
        setupModels();
        createListeners();
    }

    private void setupModels() {
    }

    private void createListeners() {
    }

    @Override
    public void activate() {
    }

    @Override
    public void cleanup() {
    }
}
