package com.pelrovex.m.juoooapp.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Preferences: a value reads back as the type it was stored with; a missing key gives the default. */
@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void valuesRoundTripByTypeAndMissingKeysGiveTheDefault() {
        Context c = ApplicationProvider.getApplicationContext();
        assertEquals(false, SPUtils.get(c, "is_login", false));
        assertEquals("", SPUtils.get(c, "token", ""));
        assertEquals(0, SPUtils.get(c, "register_time", 0));
        assertEquals(5L, SPUtils.get(c, "some_long", 5L));

        SPUtils.put(c, "is_login", true);
        SPUtils.put(c, "token", "tk1");
        SPUtils.put(c, "register_time", 1700000000);
        SPUtils.put(c, "some_long", 1700000000123L);
        SPUtils.put(c, "some_float", 1.5f);
        assertEquals(true, SPUtils.get(c, "is_login", false));
        assertEquals("tk1", SPUtils.get(c, "token", ""));
        assertEquals(1700000000, SPUtils.get(c, "register_time", 0));
        assertEquals(1700000000123L, SPUtils.get(c, "some_long", 0L));
        assertEquals(1.5f, SPUtils.get(c, "some_float", 0f));

        // logging out writes over the values
        SPUtils.put(c, "token", "");
        SPUtils.put(c, "is_login", false);
        assertEquals("", SPUtils.get(c, "token", "x"));
        assertEquals(false, SPUtils.get(c, "is_login", true));
    }
}
