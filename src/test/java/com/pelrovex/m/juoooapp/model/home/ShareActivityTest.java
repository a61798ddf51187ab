/*
 * Tests ShareActivity against images from AppRun's server. Both tests build the Intent's img and
 * img_bg extras from the server's base URL, so the image paths resolve against that server. The
 * first waits for the poster and its background, clicks share, save and back, and checks the
 * toast, the gallery insert and finishing. The second gives a poster path that does not load and
 * expects the loading dialog to close anyway.
 */
package com.pelrovex.m.juoooapp.model.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share poster the web screen opens: the poster over its blurred background, share, save, back. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void posterLoadsOverItsBackgroundThenSharesSavesAndGoesBack() {
        Application app = ApplicationProvider.getApplicationContext();
        String base = AppRun.server().baseUrl();
        ShareActivity share = (ShareActivity) AppRun.start(new Intent(app, ShareActivity.class)
                .putExtra("img", base + "img/poster101.png").putExtra("img_bg", base + "img/show101.png"));
        // The condition holds only when both the content background and the poster drawable are
        // set, so the clicks below act on a fully loaded screen.
        assertTrue(AppRun.waitFor(() -> share.findViewById(R.id.ll_content).getBackground() != null
                && ((ImageView) share.findViewById(R.id.iv_act_img)).getDrawable() != null, 10000));

        // Both share entries are clicked before save, so the latest toast read afterwards comes
        // from saving. Each click gets settle(0) so that its work runs before the next click.
        for (int id : new int[]{R.id.ll_wx, R.id.ll_circle, R.id.ll_save}) {
            share.findViewById(id).performClick();
            AppRun.settle(0);
        }
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
        // Saving is proven through the content resolver: at least one recorded insert must target
        // the external images URI.
        assertTrue("saved to the gallery", shadowOf(app.getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri())));

        share.findViewById(R.id.iv_back).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void aPosterThatFailsToLoadClosesTheLoadingDialog() {
        Application app = ApplicationProvider.getApplicationContext();
        String base = AppRun.server().baseUrl();
        AppRun.start(new Intent(app, ShareActivity.class).putExtra("img", base + "poster/none.png").putExtra("img_bg", base + "img/show101.png"));
        // The latest dialog is taken to be the loading dialog shown while the poster is fetched.
        assertTrue("the loading dialog closes", AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
    }
}
