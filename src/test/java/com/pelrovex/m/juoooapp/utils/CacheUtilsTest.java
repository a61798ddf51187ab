package com.pelrovex.m.juoooapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home sections' offline cache: what a section writes is what it reads back when the server fails. */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    @Test
    public void writtenJsonReadsBackAndCountsAsFresh() {
        Context c = ApplicationProvider.getApplicationContext();
        assertTrue("no file yet: expired", CacheUtils.isCacheDataFailure(c, "home_slide"));
        CacheUtils.writeJson("{\"code\":\"200\"}", "home_slide", c);
        assertEquals("{\"code\":\"200\"}", CacheUtils.readJson("home_slide", c));
        assertFalse(CacheUtils.isCacheDataFailure(c, "home_slide"));
    }
}
