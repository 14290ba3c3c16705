/* SHELL */
package com.welvevia.panel.comms;

public class AbstractDisplayModel {}
