package com.pelrovex.m.juoooapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** What the login forms accept and the highlighted words of a search result's title. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    private static EditText typed(String text) {
        EditText e = new EditText(ApplicationProvider.getApplicationContext());
        e.setText(text);
        return e;
    }

    @Test
    public void phoneEmailAndPasswordRules() {
        assertTrue(StringUtils.checkPhone(typed(" 13800138000 ")));
        assertFalse(StringUtils.checkPhone(typed("12800138000")));
        assertFalse(StringUtils.checkPhone(typed("1380013800")));
        assertTrue(StringUtils.isEmail(typed("fan@example.com")));
        assertFalse(StringUtils.isEmail(typed("fan@example")));
        assertFalse(StringUtils.isEmail(typed("fan.example.com")));
        assertTrue(StringUtils.checkPsw(typed("abc123")));
        assertFalse(StringUtils.checkPsw(typed(" abc12 ")));
    }

    @Test
    public void highlightedWordsAreTakenFromTheTitle() {
        assertEquals(Arrays.asList("星河", "北京"),
                StringUtils.getKeys("<span class='c_ff6'>星河</span>巡回演唱会 <span class='c_ff6'>北京</span>站"));
        assertTrue(StringUtils.getKeys("夏夜摇滚之夜").isEmpty());
    }
}
