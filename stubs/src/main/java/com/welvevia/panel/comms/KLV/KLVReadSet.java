/* SHELL */
package com.welvevia.panel.comms.KLV;

public class KLVReadSet {}
