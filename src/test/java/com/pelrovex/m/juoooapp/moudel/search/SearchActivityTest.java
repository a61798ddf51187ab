/*
 * Exercises SearchActivity: the hot-word and history lists shown before any text, and a search
 * that reruns as the text changes. It also covers Enter storing history, hot words that either
 * open a page or are searched, deep links and result paging. texts returns one entry per adapter
 * item, with null where no view holder is bound. results walks the result adapter's getItem until
 * it returns null. Waits go through await or AppRun.waitFor with an 8-second limit, since results
 * come from the test server.
 */
package com.pelrovex.m.juoooapp.moudel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.moudel.home.HomeRun;
import com.pelrovex.m.juoooapp.adapter.home.RecommentAdapter;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.model.CommnetShowModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Search: history, hot words, live search with the no-result header, deep links, paging, opening a result. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** Opens search as the home search box does (no extras but the caller's name). */
    private static SearchActivity open() {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class).putExtra("fromWhere", "HomePageActivity");
        SearchActivity a = (SearchActivity) AppRun.start(i);
        // Five hot words mark the screen as ready. size() counts adapter items, so the check holds
        // even before every row is bound.
        assertTrue(AppRun.waitFor(() -> texts(a.findViewById(R.id.rv_search_host)).size() == 5, 8000));
        return a;
    }

    private static List<String> texts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // An unbound holder adds null, which keeps each entry at its adapter position.
            out.add(h == null ? null : ((TextView) h.itemView.findViewById(R.id.tv_search)).getText().toString());
        }
        return out;
    }

    private static List<CommnetShowModel> results(Activity a) {
        List<CommnetShowModel> out = new ArrayList<>();
        RecommentAdapter ad = (RecommentAdapter) ((RecyclerView) a.findViewById(R.id.rv_show)).getAdapter();
        // Stops at the first null from getItem, so the list ends where the adapter has no more
        // models.
        for (int i = 0; ad.getItem(i) != null; i++) out.add(ad.getItem(i));
        return out;
    }

    /** The first row is the "没有找到相关演出" header rather than a show card. */
    private static boolean noResultHeader(Activity a) {
        RecyclerView.ViewHolder h = ((RecyclerView) a.findViewById(R.id.rv_show)).findViewHolderForAdapterPosition(0);
        // A show card holds tv_detail and the header does not; a missing holder counts as no
        // header.
        return h != null && h.itemView.findViewById(R.id.tv_detail) == null;
    }

    /** Waits until the result list is shown and holds what is wanted. */
    private static void await(Activity a, Predicate<List<CommnetShowModel>> want) {
        // The result area swip_search must also be visible, so results hidden behind the history
        // panel do not satisfy a wait.
        assertTrue(AppRun.waitFor(() -> a.findViewById(R.id.swip_search).getVisibility() == View.VISIBLE && want.test(results(a)), 8000));
    }

    private static boolean names(List<CommnetShowModel> l, String part) {
        // False on an empty list, so "every name matches" cannot pass with nothing found.
        return !l.isEmpty() && l.stream().allMatch(s -> s.getName().contains(part));
    }

    /** The keyboard's Enter on the search box. */
    private static void enter(SearchActivity a) {
        EditText et = a.findViewById(R.id.et_search);
        et.requestFocus();
        shadowOf(a).setCurrentFocus(et); // Robolectric keeps the activity's focus apart from the views'
        // Down then up, as in a real key press; settle(200) then gives the search and history
        // update time to run.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppRun.settle(200);
    }

    @Test
    public void homeSearchBoxShowsHotWordsAndSearchesWhileTyping() {
        Activity home = AppRun.launch();
        home.findViewById(R.id.ll_search).performClick();
        SearchActivity a = (SearchActivity) AppRun.next(home);
        assertTrue(AppRun.waitFor(() -> texts(a.findViewById(R.id.rv_search_host)).size() == 5, 8000));
        assertEquals("星河", texts(a.findViewById(R.id.rv_search_host)).get(0));
        // With no saved words the history section stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_search_history).getVisibility());
        EditText et = a.findViewById(R.id.et_search);
        // setText alone starts the search; no Enter is pressed.
        et.setText("星河");
        await(a, l -> names(l, "星河") && l.size() == 3);
        // While results show, the history panel is hidden and the clear icon appears.
        assertEquals(View.GONE, a.findViewById(R.id.ns_history).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_clean).getVisibility());
        assertFalse(noResultHeader(a));
        // nothing found (result_type 2): the hot shows under the no-result header
        et.setText("星河zz");
        // Results are still listed, but not all of them contain the word, since they are the
        // fallback shows.
        await(a, l -> !l.isEmpty() && !names(l, "星河"));
        assertTrue(noResultHeader(a));
        et.setText("星河");
        await(a, l -> names(l, "星河"));
        assertFalse(noResultHeader(a));
    }

    @Test
    public void enterKeepsEachWordOnceNewestFirstAndDeleteClears() {
        SearchActivity a = open();
        EditText et = a.findViewById(R.id.et_search);
        RecyclerView history = a.findViewById(R.id.rv_search_history);
        et.setText("话剧");
        enter(a);
        // A second Enter on the same word must not add it twice.
        enter(a);
        et.setText("亲子");
        enter(a);
        et.setText("");
        AppRun.settle(200);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_history).getVisibility());
        // Newest first and each word once: 亲子 was entered last.
        assertEquals(List.of("亲子", "话剧"), texts(history));
        // tapping a word searches it again
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("话剧", et.getText().toString());
        await(a, l -> names(l, "话剧"));
        // iv_del empties the history and hides its section.
        a.findViewById(R.id.iv_del).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.ll_search_history).getVisibility());
    }

    @Test
    public void enterOnEmptyTextSearchesEverythingAndKeepsNoHistory() {
        SearchActivity a = open();
        enter(a);
        // With no text, Enter lists a full first page of 10 results.
        await(a, l -> l.size() == 10);
        // An empty query is not added to history.
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv_search_history)).getAdapter().getItemCount());
        assertFalse(noResultHeader(a));
    }

    @Test
    public void hotWordWithALinkOpensItsPageOtherwiseItIsSearched() {
        SearchActivity a = open();
        RecyclerView hot = a.findViewById(R.id.rv_search_host);
        hot.findViewHolderForAdapterPosition(4).itemView.performClick(); // 光影艺术展, a link
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentWebActivity.class.getName(), next.getComponent().getClassName());
        // Only the url's ending is compared, so the test server's host does not matter.
        assertTrue(next.getStringExtra("url").endsWith("/ticket/151"));
        hot.findViewHolderForAdapterPosition(1).itemView.performClick(); // 音乐剧, a word
        // A plain word starts no activity; it goes into the box and is searched.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("音乐剧", ((EditText) a.findViewById(R.id.et_search)).getText().toString());
        // Either a name match or category 79 passes, so the search is expected to match a category
        // as well as names.
        await(a, l -> !l.isEmpty() && l.stream().allMatch(s -> s.getCate_parent_id() == 79 || s.getName().contains("音乐剧")));
    }

    @Test
    public void deepLinkSearchesWithItsWordsAndCity() {
        Activity home = AppRun.launch();
        ((BaseMvpActivity) home).jumpAct("https://search.showtickets.example/list?k=音乐剧&city=2");
        SearchActivity a = (SearchActivity) AppRun.next(home);
        // The link's k parameter fills the search box.
        assertEquals("音乐剧", ((EditText) a.findViewById(R.id.et_search)).getText().toString());
        // Its city parameter limits every result to that one city.
        await(a, l -> !l.isEmpty() && l.stream().allMatch(s -> "上海".equals(s.getCity_name()) && s.getName().contains("音乐剧")));
    }

    @Test
    public void resultsLoadMoreRefreshAndOpen() throws Exception {
        SearchActivity a = open();
        ((EditText) a.findViewById(R.id.et_search)).setText("北京");
        // A keyword with more than one page of results; the first page holds 10.
        await(a, l -> l.size() == 10);
        RecyclerView rv = a.findViewById(R.id.rv_show);
        // With the server down, scrolling to the end fails the next page's load and shows the
        // retry footer.
        HomeRun.serverDown(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            assertTrue(AppRun.waitFor(() -> HomeRun.withText(rv, "加载失败，点击重试") != null, 8000));
        });
        // Tapping the footer after the server is back loads that page again, adding 2 shows for 12
        // in all.
        HomeRun.tap(HomeRun.withText(rv, "加载失败，点击重试"));
        assertTrue(AppRun.waitFor(() -> results(a).size() == 12, 8000));
        rv.scrollToPosition(0); // a pull starts at the top
        AppRun.settle(200);
        AppRun.pull(a.findViewById(R.id.swip_search));
        // A pull reloads from page 1, so the list drops back to 10.
        assertTrue(AppRun.waitFor(() -> results(a).size() == 10, 8000));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentWebActivity.class.getName(), next.getComponent().getClassName());
        // The tapped card's url goes to the web screen as the url extra.
        assertEquals(results(a).get(0).getUrl(), next.getStringExtra("url"));
    }

    @Test
    public void clearTextShowsHistoryAgainAndCancelCloses() {
        SearchActivity a = open();
        EditText et = a.findViewById(R.id.et_search);
        et.setText("话剧");
        await(a, l -> names(l, "话剧"));
        // Clearing the text hides the clear icon and the results and brings back the history
        // panel.
        a.findViewById(R.id.iv_clean).performClick();
        assertEquals("", et.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.iv_clean).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ns_history).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.swip_search).getVisibility());
        a.findViewById(R.id.tv_cancel).performClick();
        // tv_cancel closes the screen.
        assertTrue(a.isFinishing());
    }
}
