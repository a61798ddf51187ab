package com.pelrovex.m.juoooapp.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Prices print without trailing zeros and never in exponent form. */
public class NumberUtilsTest {

    @Test
    public void pricesDropTrailingZeros() {
        assertEquals("180", NumberUtils.floatToString(180f));
        assertEquals("1280", NumberUtils.floatToString(1280f));
        assertEquals("99.5", NumberUtils.floatToString(99.50f));
        assertEquals("0.1", NumberUtils.floatToString(0.1f));
    }
}
