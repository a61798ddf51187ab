/*
 * Opens the home activity's theatres tab and checks its list against the data AppRun's server
 * serves. It covers card texts, the URLs taps open, the "more" cell of a long show strip, and the
 * page numbers requested on load more and refresh. MineNativeFragmentTest also uses the
 * package-private static helpers tab, started and opened. theatrePages reads the server's request
 * log from a saved index, so a test records that index before acting and sees only later requests.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.home.HomeHostVenueAdapter;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.model.home.HomeHostVenueModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** The theatres tab: theatres with their shows, refresh, load more, and the taps that open a theatre or a show. */
@RunWith(RobolectricTestRunner.class)
public class VenueNativeFragmentTest {

    /**
     * The cast to FragmentActivity throws ClassCastException for any other activity; no fragment
     * of the class throws AssertionError.
     */
    static <T extends Fragment> T tab(Activity home, Class<T> type) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** What the tap started from a. */
    static Intent started(Activity a, Runnable tap) {
        while (shadowOf(a).getNextStartedActivity() != null) ;
        // The loop above drains intents started earlier, so the one returned below came from this
        // tap.
        tap.run();
        AppRun.settle(50);
        // Null when the tap started nothing within the settle.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The url of the web screen the tap opened. */
    static String opened(Activity a, Runnable tap) {
        Intent i = started(a, tap);
        // Fails unless the tap opened CommentWebActivity; callers compare the url extra.
        assertEquals(CommentWebActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    private List<String> theatrePages(int from) {
        List<String> all = AppRun.server().requests();
        // Keeps theatre-list requests from index from onward and cuts each to its parameters from
        // the first '{', so a request ending in {page=2} gives "{page=2}"; a matching request
        // without '{' would make substring throw.
        return all.subList(from, all.size()).stream().filter(r -> r.startsWith("theatre/index/getTheatreList"))
                .map(r -> r.substring(r.indexOf('{'))).collect(Collectors.toList());
    }

    @Test
    public void theatresWithTheirShowsOpenOnTap() {
        Activity home = AppRun.launch();
        home.findViewById(R.id.ll_venue).performClick();
        VenueNativeFragment venues = tab(home, VenueNativeFragment.class);
        RecyclerView rv = venues.getView().findViewById(R.id.rv_venue);
        HomeHostVenueAdapter adapter = (HomeHostVenueAdapter) rv.getAdapter();
        // Item 6 being present means the seven theatres of the first page have arrived.
        assertTrue(AppRun.waitFor(() -> adapter.getItem(6) != null, 5000));
        HomeHostVenueModel.TheatreListBean first = adapter.getItem(0);
        assertEquals("北京湖畔体育馆", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_venue_name)).getText().toString());
        // The show count label is the bean's count followed by a fixed suffix.
        assertEquals(first.getCount() + "场在售演出", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_show_num)).getText().toString());

        // The card's top area opens Constact.VENUE_URL plus the theatre id; a show cell opens
        // Constact.SHOW_URL plus the show id.
        assertEquals(Constact.VENUE_URL + first.getId(), opened(home, () -> rv.getChildAt(0).findViewById(R.id.ll_top).performClick()));
        RecyclerView strip = rv.getChildAt(0).findViewById(R.id.rv_venue_child);
        assertEquals(Constact.SHOW_URL + first.getShowList().get(0).getId(), opened(home, () -> strip.getChildAt(0).performClick()));

        // a theatre of 8 shows or more ends its strip with a "more" cell (VenuePresenter adds it), which opens the theatre page
        first.getShowList().add(new HomeHostVenueModel.TheatreListBean.ShowListBean());
        venues.setVenueData(Collections.singletonList(first), false);
        AppRun.settle(50);
        RecyclerView strip2 = rv.getChildAt(0).findViewById(R.id.rv_venue_child);
        // Scrolling the strip to its last position makes that cell a laid-out child that can be
        // read and tapped.
        strip2.scrollToPosition(first.getShowList().size() - 1);
        AppRun.settle(50);
        TextView more = strip2.getChildAt(strip2.getChildCount() - 1).findViewById(R.id.tv_more);
        assertTrue(more.isShown());
        // The click listener sits on the cell, the text's parent, and opens the theatre's
        // detail_url.
        assertEquals(first.getDetail_url(), opened(home, () -> ((View) more.getParent()).performClick()));
    }

    @Test
    public void loadMoreAsksNextPageAndRefreshStartsOver() {
        Activity home = AppRun.launch();
        home.findViewById(R.id.ll_venue).performClick();
        VenueNativeFragment venues = tab(home, VenueNativeFragment.class);
        RecyclerView rv = venues.getView().findViewById(R.id.rv_venue);
        // More than seven items means the seven theatres plus a footer row.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() > 7, 5000));
        // Requests made before this index are ignored by theatrePages.
        int from = AppRun.server().requests().size();
        // Reaching the last item asks for the next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.waitFor(() -> theatrePages(from).size() == 1, 5000));
        AppRun.settle(200);
        // the seven theatres fit on page 1: page 2 is empty and ends the list
        assertEquals(7, rv.getAdapter().getItemCount() - 1);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppRun.settle(100);
        // The footer is the last child and is cast to TextView to read the no-more text.
        assertEquals("没有更多了", ((TextView) rv.getChildAt(rv.getChildCount() - 1)).getText().toString());

        SwipeRefreshLayout swip = venues.getView().findViewById(R.id.swip_venue);
        AppRun.pull(swip);
        assertTrue(AppRun.waitFor(() -> !swip.isRefreshing(), 5000));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Refresh asks for page 1 again, and load more after it asks for page 2, giving three
        // requests since from.
        assertTrue(AppRun.waitFor(() -> theatrePages(from).size() == 3, 5000));
        assertEquals("[{page=2}, {page=1}, {page=2}]", theatrePages(from).toString());
    }
}
