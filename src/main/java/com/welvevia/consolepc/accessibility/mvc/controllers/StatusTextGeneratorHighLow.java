/*
 * Builds a status line from a prefix and a two-element gain array, with element 1 as lowest and
 * element 0 as highest, each formatted to at most two decimals. Any other array length returns
 * "0".
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.bean.RangeGains;

import java.text.DecimalFormat;

class StatusTextGeneratorHighLow
{

        private static final String STATUS_TEXT = " Lowest @1dB Highest @2dB";

        private DecimalFormat gainFormatter = new DecimalFormat("0.##");

        String getText(String prefix, RangeGains gains)
        {
            String retVal = "0";
            if (gains.getMaxMinValues().length == 2)
            {
            retVal = prefix + STATUS_TEXT.replace("@1", gainFormatter.format(gains.getMaxMinValues()[1])).replace("@2", gainFormatter.format(gains.getMaxMinValues()[0]));

            }
            return retVal;
        }
}
