/*
 * Input checks for login and register forms that read text from an EditText, plus extraction of
 * highlighted words wrapped in a fixed span tag inside server HTML titles.
 */
package com.pelrovex.m.juoooapp.utils;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Exactly 11 digits: a leading 1, a second digit from 3 to 9, and nine more digits.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Local part of word characters, dots, plus or minus; the domain needs at least one
     * dot-separated label after the first.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * The lazy (.*?) makes each span its own match, so two highlighted words yield two entries,
     * not one match running across both.
     */
    private static final Pattern KEY = Pattern.compile("<span class='c_ff6'>(.*?)</span>");

    /**
     * 11 位手机号
     */
    public static boolean checkPhone(EditText editText) {
        // Leading and trailing spaces are removed before matching, so padded input can still pass.
        return PHONE.matcher(editText.getText().toString().trim()).matches();
    }

    public static boolean isEmail(EditText editText) {
        return EMAIL.matcher(editText.getText().toString().trim()).matches();
    }

    /**
     * 密码至少 6 位
     */
    public static boolean checkPsw(EditText editText) {
        return editText.getText().toString().trim().length() >= 6;
    }

    /**
     * 取出标题中 <span class='c_ff6'>…</span> 包住的高亮词
     */
    public static List<String> getKeys(String text) {
        List<String> keys = new ArrayList<>();
        if (text == null) {
            return keys;
        }
        Matcher m = KEY.matcher(text);
        while (m.find()) {
            // Empty spans are skipped; duplicate words are kept in order of appearance.
            if (!m.group(1).isEmpty()) {
                keys.add(m.group(1));
            }
        }
        return keys;
    }
}
