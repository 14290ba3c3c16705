/*
 * Empty class with no fields or methods; only its type exists.
 */
package com.welvevia.consolepc.meters.domain;

public class MeterLayoutConstraints {
}
