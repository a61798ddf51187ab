/*
 * Builds ShowTypeActivity under Robolectric with a "caid" extra and reads its two presenter fields
 * by reflection. It checks that each field holds the expected presenter type and is bound to the
 * activity as both view and context. It then waits for the view pager to show more than one page,
 * so data fetched through a presenter has reached the screen. Last, it drives the activity through
 * pause, stop and destroy. The presenter references are captured before destroy, so they can still
 * be inspected after it.
 */
package com.pelrovex.m.juoooapp.mvp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.moudel.PV.hostCityPV.HostCityPresenter;
import com.pelrovex.m.juoooapp.moudel.show.ShowTypeActivity;
import com.pelrovex.m.juoooapp.moudel.show.showTypePV.ShowTypePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** @CreatePresenter → presenters in the @PresenterVariable fields, attached to the screen, detached on destroy. */
@RunWith(RobolectricTestRunner.class)
public class PresenterProvidersTest {

    /**
     * getDeclaredField sees only fields declared on the screen's own class, not inherited ones. A
     * misspelt name throws NoSuchFieldException, and a field of another type fails the cast.
     */
    private static BasePresenter<?> field(Object screen, String name) throws Exception {
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (BasePresenter<?>) f.get(screen);
    }

    @Test
    public void screenGetsItsPresentersByTypeUntilDestroyed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // setup() runs create, start, postCreate, resume and visible, so the presenters are
        // created and attached before the fields are read.
        ActivityController<ShowTypeActivity> controller = Robolectric.buildActivity(ShowTypeActivity.class,
                new Intent(app, ShowTypeActivity.class).putExtra("caid", "0")).setup();
        ShowTypeActivity screen = controller.get();

        BasePresenter<?> types = field(screen, "showTypePresenter");
        BasePresenter<?> cities = field(screen, "hostCityPresenter");
        assertTrue(types instanceof ShowTypePresenter);
        assertTrue(cities instanceof HostCityPresenter);
        // Both presenters must hold this very activity instance, not a copy or the application, as
        // view and as context.
        for (BasePresenter<?> p : new BasePresenter<?>[]{types, cities}) {
            assertSame(screen, p.mView);
            assertSame(screen, p.mContext);
        }
        // the categories the presenter fetched reach the screen through the attached view ("全部" + the server's)
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // The adapter is checked for null first because it may be set only after the request
        // answers; the condition is polled rather than asserted once.
        assertTrue(AppRun.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1, 5000));

        // Destroy is reached through the normal order of callbacks; only after it should each
        // presenter's view be cleared.
        controller.pause().stop().destroy();
        assertNull(types.mView);
        assertNull(cities.mView);
    }
}
