package com.pelrovex.m.juoooapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The highlighted words of a search result's title (the login forms' checks run through their screens' tests). */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void highlightedWordsAreTakenFromTheTitle() {
        assertEquals(Arrays.asList("星河", "北京"),
                StringUtils.getKeys("<span class='c_ff6'>星河</span>巡回演唱会 <span class='c_ff6'>北京</span>站"));
        assertTrue(StringUtils.getKeys("夏夜摇滚之夜").isEmpty());
    }
}
