/*
 * Collects gain values and summarises them either as a single value when all are equal, or as the
 * largest and smallest value. toString chooses between the two forms: it uses
 * listContainsSameValue to decide, then getUniqueValue or getMaxMinValues to build the text.
 */
package com.welvevia.consolepc.accessibility.mvc.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class to hold Range_GainsStructData
 */
public class RangeGains {
    private static final String MAX_LABEL = "Max: ";
    private static final String MIN_LABEL = "Min: ";
    private List<Double> gains = new ArrayList();

    public void add(Double gain) {
        gains.add(gain);
    }

    public List<Double> getList() {
        return gains;
    }

    /**
     * True for an empty or one-element list. Otherwise min and max are compared with equals, so
     * 1.0 and 1.0 match but -0.0 and 0.0 do not.
     */
    public boolean listContainsSameValue() {
        boolean result = true;
        if (gains.size() > 1) {
            Double min = Collections.min(gains);
            Double max = Collections.max(gains);
            if (!min.equals(max)) {
                result = false;
            }
        }

        return result;
    }

    public Double getUniqueValue() {
        // Returns 0.0 for an empty list, otherwise the first element; that element stands for all
        // values only when listContainsSameValue is true.
        Double result = 0d;
        if (gains.size() > 0) {
            result = gains.get(0);
        }
        return result;
    }

    public Double[] getMaxMinValues() {
        // Empty unless there are at least two values; index 0 holds the max and index 1 the min,
        // so [3.0, -2.0, 5.0] gives [5.0, -2.0].
        Double[] result = new Double[0];
        if (gains.size() > 1) {
            result = new Double[2];
            result[0] = Collections.max(gains);
            result[1] = Collections.min(gains);
        }

        return result;
    }

    public Double[] getLeftRightValues() {
        Double[] result = new Double[0];
        // Only exactly two values produce a pair, kept in insertion order; any other count gives
        // an empty array.
        if (gains.size() == 2) {
            result = new Double[2];
            result[0] = gains.get(0);
            result[1] = gains.get(1);
        }

        return result;
    }

    @Override
    public String toString() {
        String result;
        // An empty list also takes this branch and prints 0.0. The else branch is reached only
        // with two or more values, so the max/min array is filled there; for example [5.0, -2.0]
        // prints "Max: 5.0 Min: -2.0".
        if (listContainsSameValue()) {
            result = getUniqueValue().toString();
        } else {
            Double[] maxMinValues = getMaxMinValues();
            String maxDescription = MAX_LABEL + maxMinValues[0];
            String minDescription = MIN_LABEL + maxMinValues[1];
            result = maxDescription + " " + minDescription;
        }

        return result;

    }
}
