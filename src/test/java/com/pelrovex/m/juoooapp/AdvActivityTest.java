/*
 * Robolectric test of AdvActivity. open builds a FirstAdModel from JSON, with its image under the
 * base URL of AppRun.server(), and starts the activity with it as the path extra. The single test
 * tries an absolute link, a relative link and an empty one, and then the skip button.
 */
package com.pelrovex.m.juoooapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.model.FirstAdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash ad that the home page opens: a tap follows the ad's link, skip closes it. */
@RunWith(RobolectricTestRunner.class)
public class AdvActivityTest {

    private static Activity open(String jumpUrl) {
        // The jump URL is joined into the JSON without escaping, so it must contain no quote or
        // backslash.
        FirstAdModel ad = JSON.parseObject("{\"id\":\"301\",\"img_url\":\"" + AppRun.server().baseUrl()
                + "img/flash301.png\",\"jump_url\":\"" + jumpUrl + "\"}", FirstAdModel.class);
        return AppRun.start(new Intent(ApplicationProvider.getApplicationContext(), AdvActivity.class).putExtra("path", ad));
    }

    @Test
    public void tapFollowsTheLinkAndSkipCloses() {
        Activity adv = open("https://m.ticket.example/ticket/101");
        adv.findViewById(R.id.iv_adv).performClick();
        Intent next = shadowOf(adv).getNextStartedActivity();
        assertEquals(CommentWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.ticket.example/ticket/101", next.getStringExtra("url"));
        assertTrue(adv.isFinishing());
        Activity relative = open("/ticket/101");
        relative.findViewById(R.id.iv_adv).performClick();
        // A link without http is still followed and passed to the web screen unchanged.
        assertEquals("a relative link", "/ticket/101", shadowOf(relative).getNextStartedActivity().getStringExtra("url"));

        Activity noLink = open("");
        noLink.findViewById(R.id.iv_adv).performClick();
        // With an empty link, a tap starts no activity; the skip button then finishes the
        // activity.
        assertEquals(null, shadowOf(noLink).getNextStartedActivity());
        noLink.findViewById(R.id.tv_skip).performClick();
        assertTrue(noLink.isFinishing());
    }
}
