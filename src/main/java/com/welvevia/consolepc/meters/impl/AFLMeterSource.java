/*
 * Declares a format meter source whose options and option handling all come unchanged from
 * FormatMeterSource.
 */
package com.welvevia.consolepc.meters.impl;

class AFLMeterSource extends FormatMeterSource  {
}
