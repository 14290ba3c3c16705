/*
 * Builds a status line from a prefix and a two-element gain array; for example, prefix "Gain" and
 * {-3.5, 2.0} give "Gain Left -3.5dB Right 2dB". Any other length returns "0".
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.bean.RangeGains;

import java.text.DecimalFormat;

class StatusTextGeneratorLeftRight
{
    private static final String STATUS_TEXT = " Left @1dB Right @2dB";

    private DecimalFormat gainFormatter = new DecimalFormat("0.##");

    String getText(String prefix, RangeGains gains)
    {
        String retVal = "0";
        if (gains.getLeftRightValues().length == 2)
        {
            retVal = prefix + STATUS_TEXT.replace("@1", gainFormatter.format(gains.getLeftRightValues()[0])).replace("@2", gainFormatter.format(gains.getLeftRightValues()[1]));
        }
        return retVal;
    }
}
