/*
 * Adds nothing to FormatMeterSource; MeterSourceFactory creates it for PFL-type assignments.
 */
package com.welvevia.consolepc.meters.impl;

class PFLMeterSource extends FormatMeterSource {
}
