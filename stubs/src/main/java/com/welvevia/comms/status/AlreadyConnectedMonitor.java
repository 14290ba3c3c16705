/* SHELL */
package com.welvevia.comms.status;

public class AlreadyConnectedMonitor {}
