/* SHELL */
package com.welvevia.commsstatus.model;

public class CommsPCStatusModel {}
