/* SHELL */
package com.welvevia.commsstatus.controller;

public class CommsStatusController {}
