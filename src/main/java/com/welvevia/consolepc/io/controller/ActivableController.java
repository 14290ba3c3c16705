/*
 * Lets a controller install its model into a shared JTable and later release it.
 */
package com.welvevia.consolepc.io.controller;

import javax.swing.JTable;

public interface ActivableController {
    void activateInTable(JTable inputTable);
    void unActivateInTable(JTable inputTable);
}
