package com.netease.pluginbasiclib.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Exact decimal arithmetic for amounts (doubles go through their decimal text, so 1.0 - 0.42 is
 * 0.58, not 0.5800000000000001) and the two-decimal amount text.
 */
public class Arith {

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /** v1 / v2 rounded half up to {@code scale} decimals; v2 must not be 0. */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("scale must not be negative");
        }
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The amount with two decimals, rounded half up: 3.14159 gives "3.14", 2 gives "2.00". */
    public static String getFormatDoubleString(double value) {
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(new BigDecimal(Double.toString(value)));
    }

    /** As {@link #getFormatDoubleString(double)} for a number in text; other text comes back as it is. */
    public static String getFormatDoubleString(String value) {
        try {
            return getFormatDoubleString(Double.parseDouble(value.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return value;
        }
    }
}
