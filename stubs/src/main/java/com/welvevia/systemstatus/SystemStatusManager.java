/* SHELL */
package com.welvevia.systemstatus;

public class SystemStatusManager {}
