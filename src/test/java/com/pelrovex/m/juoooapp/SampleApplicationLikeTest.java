/*
 * Checks under Robolectric what the application's start-up leaves ready before any screen opens.
 * The SampleApplicationLike singleton wraps the test's Application, and a non-empty registration
 * id is held in a static field and saved in preferences. The message database opens empty, and
 * ToastUtils can show a toast right away.
 */
package com.pelrovex.m.juoooapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The process's start-up (SampleApplication): database, toasts and the push id ready before any screen opens. */
@RunWith(RobolectricTestRunner.class)
public class SampleApplicationLikeTest {

    @Test
    public void processStartPreparesWhatTheScreensUse() {
        Application app = ApplicationProvider.getApplicationContext();
        SampleApplicationLike like = SampleApplicationLike.getInstance();
        assertSame(app, like.getApplication());
        assertFalse(SampleApplicationLike.registrationID.isEmpty());
        // The static field and the stored registration_id preference must hold the same value, so
        // code reading either one gets the same id.
        assertEquals(SampleApplicationLike.registrationID, SPUtils.get(app, "registration_id", ""));
        assertEquals(0, like.getDaoSession().getMessageV3ModelDao().count());
        ToastUtils.showShort("已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }
}
