/*
 * Formats a float without trailing zeros.
 */
package com.pelrovex.m.juoooapp.utils;

import java.math.BigDecimal;

public class NumberUtils {
    /**
     * 去掉末尾多余的 0：180.0 → "180"，99.50 → "99.5"
     */
    public static String floatToString(float value) {
        // Going through String.valueOf avoids the float's long binary expansion. 1.0E10 prints as
        // 10000000000, and NaN or infinity makes BigDecimal throw.
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }
}
