package com.pelrovex.m.juoooapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The splash's start-up: database, toasts and the push id ready for the screens after it. */
@RunWith(RobolectricTestRunner.class)
public class SampleApplicationLikeTest {

    @Test
    public void splashPreparesWhatTheScreensUse() {
        AppRun.launch();
        Application app = ApplicationProvider.getApplicationContext();
        SampleApplicationLike like = SampleApplicationLike.getInstance();
        assertFalse(SampleApplicationLike.registrationID.isEmpty());
        assertEquals(SampleApplicationLike.registrationID, SPUtils.get(app, "registration_id", ""));
        assertEquals(0, like.getDaoSession().getMessageV3ModelDao().count());
        ToastUtils.showShort("已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }
}
