package com.welvevia.consolepc.config;

/**
 * Provides methods to notify the UI of messages.
 */
public interface NotificationAware {

    /**
     * Shows a message that some data has been successfully loaded for some source.
     *
     * @param source - id of the data source
     */
    void showLoadedNotification(String source);

    /**
     * Hides any messages
     */
    void hideLoadedNotification();
}
