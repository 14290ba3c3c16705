/* SHELL */
package com.welvevia.panel.comms.KLV.deskcommands;

public class DMSystemStatusSendCmd {}
