/*
 * Exercises CalenderActivity through its views and through the arguments of its month fragments.
 * pager and month reach each page's CalenderFragment through ShowCalenderPagerAdapter. days reads
 * the CalenderViewPagerModel serialized in a fragment's arguments, cell finds a day's view in that
 * fragment's grid, and shows copies the list adapter's items. Most tests begin with
 * loaded(open()), which waits until the months, category tabs, cities and today's shows are all
 * present, so every later assertion starts from the same state. Days are local-midnight
 * millisecond values from midnight and are compared with show timestamps that allOn scales from
 * seconds.
 */
package com.pelrovex.m.juoooapp.moudel.calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.calender.ShowCalenderPagerAdapter;
import com.pelrovex.m.juoooapp.adapter.home.RecommentTopAdapter;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.model.CommnetShowModel;
import com.pelrovex.m.juoooapp.model.calender.CalenderViewPagerModel;
import com.pelrovex.m.juoooapp.model.calender.DateInfo;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The show calendar: month pages from this month on, picking days, month arrows, category and city, the list. */
@RunWith(RobolectricTestRunner.class)
public class CalenderActivityTest {

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000). allOn uses it as the length of the window
     * that starts at a day's midnight.
     */
    private static final long DAY = 86400000L;

    /** Opens the calendar as the home calendar icon does (no extras but the caller's name). */
    private static CalenderActivity open() {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), CalenderActivity.class).putExtra("fromWhere", "HomePageActivity");
        return (CalenderActivity) AppRun.start(i);
    }

    /** Waits for the months, tabs, cities and today's list. */
    private static CalenderActivity loaded(CalenderActivity a) {
        // pager(a) is null-checked before its adapter is read, so the condition can be polled
        // before the layout exists. The tab count must be exactly 7 and the city count exactly 6.
        assertTrue(AppRun.waitFor(() -> pager(a) != null && pager(a).getAdapter() != null && tabs(a).getChildCount() == 7
                && ((RecyclerView) a.findViewById(R.id.rv_city)).getAdapter().getItemCount() == 6
                && !shows(a).isEmpty() && allOn(shows(a), midnight(0)), 10000));
        // and it stays today's: no list for no day comes in after it
        AppRun.settle(500);
        assertTrue(!shows(a).isEmpty() && allOn(shows(a), midnight(0)));
        return a;
    }

    private static ViewPager pager(Activity a) {
        return a.findViewById(R.id.view_pager);
    }

    private static ViewGroup tabs(Activity a) {
        // The tab views are children of the first child of R.id.tab, not of R.id.tab itself, so
        // indexes passed to getChildAt count only tabs.
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.tab)).getChildAt(0);
    }

    private static CalenderFragment month(Activity a, int page) {
        // The result of getItem is cast to CalenderFragment. cell and the title check then read
        // that fragment's view, which must already have been created.
        return (CalenderFragment) ((ShowCalenderPagerAdapter) pager(a).getAdapter()).getItem(page);
    }

    private static List<DateInfo> days(Activity a, int page) {
        // Each month carries its CalenderViewPagerModel under the argument key calenderDate. The
        // tests treat index i of this DateInfo list and grid position i in cell as the same day.
        return ((CalenderViewPagerModel) month(a, page).getArguments().getSerializable("calenderDate")).getDateInfos();
    }

    private static View cell(Activity a, int page, int index) {
        RecyclerView grid = month(a, page).getView().findViewById(R.id.rv_data);
        // findViewHolderForAdapterPosition returns null for a position with no bound view, so cell
        // works only for days the grid has laid out.
        return grid.findViewHolderForAdapterPosition(index).itemView;
    }

    private static List<CommnetShowModel> shows(Activity a) {
        List<CommnetShowModel> out = new ArrayList<>();
        RecommentTopAdapter ad = (RecommentTopAdapter) ((RecyclerView) a.findViewById(R.id.rv_calender)).getAdapter();
        // Items are copied until getItem returns null. The adapter's item count is not used, so
        // rows that are not shows, such as the load-more row, are left out.
        for (int i = 0; ad.getItem(i) != null; i++) out.add(ad.getItem(i));
        return out;
    }

    /**
     * Clears the time fields to midnight and then adds the day offset through Calendar, so months
     * and years roll over. For example, midnight(5) on the 28th of a 30-day month is the 3rd of
     * the next month at 00:00.
     */
    private static long midnight(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, daysFromToday);
        return c.getTimeInMillis();
    }

    /** Every listed show is on during that day. */
    private static boolean allOn(List<CommnetShowModel> l, long day) {
        // Show timestamps are seconds and are scaled by 1000. A show counts as on when it starts
        // before the next midnight and ends at or after this one. A show ending exactly at day
        // passes, and one starting exactly at day + DAY fails. An empty list passes, which is why
        // callers also check that the list is not empty.
        return l.stream().allMatch(s -> s.getStart_show_timestamp() * 1000 < day + DAY && s.getEnd_show_timestamp() * 1000 >= day);
    }

    private static boolean names(List<CommnetShowModel> l, String... want) {
        List<String> got = new ArrayList<>();
        l.forEach(s -> got.add(s.getName()));
        // Compared as lists, so both the names and their order must match want exactly.
        return got.equals(List.of(want));
    }

    private static boolean marked(View cell) {
        // A day counts as marked when its number is drawn in #FF6743. The first test checks past
        // and other-month days against #BFBFBF instead.
        return ((TextView) cell.findViewById(R.id.tv_date)).getCurrentTextColor() == Color.parseColor("#FF6743");
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The settle gives a page turn or list reload time to run before the next assertion.
        AppRun.settle(300);
    }

    @Test
    public void homeCalendarIconOpensMonthsFromThisOneWithTodayMarked() {
        // Starts from the launcher's home screen, so the calendar is reached by the real icon
        // click. AppRun.next(home) is cast to the activity that click opened.
        Activity home = AppRun.launch();
        home.findViewById(R.id.iv_calender).performClick();
        CalenderActivity a = loaded((CalenderActivity) AppRun.next(home));
        assertEquals("演出日历", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("全国", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("全部", ((TextView) tabs(a).getChildAt(0)).getText().toString());
        // this month and the 100 after it, one after another
        assertEquals(101, pager(a).getAdapter().getCount());
        Calendar c = Calendar.getInstance();
        for (int p = 0; p < 101; p++) {
            CalenderViewPagerModel m = (CalenderViewPagerModel) month(a, p).getArguments().getSerializable("calenderDate");
            // Months are compared as the single count year × 12 + month, so the check holds across
            // years. The model's month is 1-based and Calendar's is 0-based, hence the − 1.
            // Example: if this month is December of year Y (Calendar month 11), page 1 must hold
            // year Y+1 and month 1, because (Y+1)×12 + 1 − 1 = Y×12 + 11 + 1.
            assertEquals("page " + p, c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) + p, m.getYear() * 12 + m.getMouth() - 1);
        }
        // The title shows the 1-based month, so Calendar.MONTH is increased by one.
        assertEquals(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月",
                ((TextView) month(a, 0).getView().findViewById(R.id.tv_mouth)).getText().toString());
        List<DateInfo> days = days(a, 0);
        for (int i = 0; i < days.size(); i++) {
            View cell = cell(a, 0, i);
            DateInfo d = days.get(i);
            // Exactly one kind of day is flagged current: the one whose date equals today's
            // midnight. This requires DateInfo dates to be local midnights.
            assertEquals(d.getDate() == midnight(0), d.isCurrentDay());
            assertEquals(d.isCurrentDay() ? View.VISIBLE : View.INVISIBLE, cell.findViewById(R.id.tv_today).getVisibility());
            assertEquals(d.isCurrentDay(), marked(cell));
            // A non-zero dayType marks a day spilling in from a neighbouring month (the page-turn
            // test adds it to the page index). Such days and past days must be grey.
            if (d.isOld() || d.getDayType() != 0) {
                assertEquals(Color.parseColor("#BFBFBF"), ((TextView) cell.findViewById(R.id.tv_date)).getCurrentTextColor());
            }
        }
        // the list holds today's shows (the long exhibition runs today)
        assertTrue(names(shows(a), "光影艺术展"));
        assertTrue(allOn(shows(a), midnight(0)));
    }

    @Test
    public void pickingADayListsItsShowsAndPastDaysAreRefused() {
        CalenderActivity a = loaded(open());
        // Five days ahead may fall in the next month, so the search turns pages until the date
        // appears as a day of the page's own month (dayType 0).
        long target = midnight(5);
        int page = 0;
        int index = -1;
        // page is incremented after every pass, including the one that finds the day, so it is
        // decremented afterwards to name the found page.
        for (; index < 0; page++) {
            for (int i = 0; i < days(a, page).size(); i++) {
                DateInfo d = days(a, page).get(i);
                if (d.getDate() == target && d.getDayType() == 0) index = i;
            }
            // The pager turns only when the day is missing, so the found page is the current item
            // when the loop ends.
            if (index < 0) click(a, R.id.bt_next);
        }
        page--;
        cell(a, page, index).performClick();
        // The test expects the rock show to be on the target day. Waiting for its name confirms
        // the new list arrived before allOn checks every item.
        assertTrue(AppRun.waitFor(() -> shows(a).stream().anyMatch(s -> s.getName().equals("夏夜摇滚之夜")), 8000));
        assertTrue(allOn(shows(a), target));
        AppRun.settle(200);
        assertTrue(marked(cell(a, page, index)));
        // a past day of this month (if it shows one) changes nothing
        if (page > 0) click(a, R.id.bt_previous);
        List<DateInfo> first = days(a, 0);
        for (int i = 0; i < first.size(); i++) {
            if (first.get(i).isOld()) {
                cell(a, 0, i).performClick();
                // The long settle leaves time for any reload the click might start, so an
                // unchanged list afterwards means the click was ignored.
                AppRun.settle(1000);
                assertTrue(shows(a).stream().anyMatch(s -> s.getName().equals("夏夜摇滚之夜")));
                assertFalse(marked(cell(a, 0, i)));
                break;
            }
        }
    }

    @Test
    public void aDayOfAnotherMonthTurnsThePage() {
        CalenderActivity a = loaded(open());
        int page = 0;
        int index = -1;
        for (; index < 0; page++) {
            List<DateInfo> days = days(a, page);
            // The inner loop stops at the first day that is not past and belongs to a neighbouring
            // month. That day's dayType tells which way the pager should move.
            for (int i = 0; i < days.size() && index < 0; i++) {
                if (!days.get(i).isOld() && days.get(i).getDayType() != 0) index = i;
            }
            if (index < 0) click(a, R.id.bt_next);
        }
        page--;
        DateInfo d = days(a, page).get(index);
        cell(a, page, index).performClick();
        AppRun.settle(500);
        // The expected page is the current one plus dayType. For example, a next-month day with
        // dayType 1 clicked on page 0 should land on page 1.
        int to = page + d.getDayType();
        assertEquals(to, pager(a).getCurrentItem());
        List<DateInfo> there = days(a, to);
        for (int i = 0; i < there.size(); i++) {
            // On the new page only the cell with the same date is marked, whichever month it
            // belongs to.
            assertEquals(there.get(i).getDate() == d.getDate(), marked(cell(a, to, i)));
        }
        assertTrue(AppRun.waitFor(() -> allOn(shows(a), d.getDate()), 8000));
    }

    @Test
    public void monthArrowsTurnPagesAndStopAtTheFirst() {
        CalenderActivity a = loaded(open());
        click(a, R.id.bt_previous);
        // Pressing previous on the first page leaves the pager at 0.
        assertEquals(0, pager(a).getCurrentItem());
        click(a, R.id.bt_next);
        click(a, R.id.bt_next);
        assertEquals(2, pager(a).getCurrentItem());
        // Once off page 0, the previous arrow shows its selectable icon. This is checked through
        // the drawable's resource id.
        assertEquals(R.mipmap.icon_previous_select, shadowOf(((ImageView) a.findViewById(R.id.bt_previous)).getDrawable()).getCreatedFromResId());
        click(a, R.id.bt_previous);
        assertEquals(1, pager(a).getCurrentItem());
        // far enough that the first months are let go, and back: this month again with today marked
        for (int i = 0; i < 7; i++) click(a, R.id.bt_next);
        assertEquals(8, pager(a).getCurrentItem());
        for (int i = 0; i < 8; i++) click(a, R.id.bt_previous);
        assertEquals(0, pager(a).getCurrentItem());
        List<DateInfo> days = days(a, 0);
        // After coming back, the marking must be rebuilt: each cell's mark must match
        // isCurrentDay.
        for (int i = 0; i < days.size(); i++) assertEquals(days.get(i).isCurrentDay(), marked(cell(a, 0, i)));
    }

    @Test
    public void categoryAndCityNarrowTheDaysList() {
        CalenderActivity a = loaded(open());
        TextView noMore = a.findViewById(R.id.tv_no_more);
        // The no-more notice stays hidden while today's list has shows.
        assertEquals(View.GONE, noMore.getVisibility());
        tabs(a).getChildAt(1).performClick(); // 演唱会: none today
        // The empty list and the visible notice must appear together.
        assertTrue(AppRun.waitFor(() -> shows(a).isEmpty() && noMore.getVisibility() == View.VISIBLE, 8000));
        tabs(a).getChildAt(6).performClick(); // 展览
        assertTrue(AppRun.waitFor(() -> names(shows(a), "光影艺术展"), 8000));
        DrawerLayout drawer = a.findViewById(R.id.navigationView);
        a.findViewById(R.id.ll_address).performClick();
        AppRun.frames(a);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        RecyclerView cities = a.findViewById(R.id.rv_city);
        cities.findViewHolderForAdapterPosition(2).itemView.performClick(); // 上海
        // Tapping a row only selects the city. tv_sure applies it, updates the address label and
        // closes the drawer.
        a.findViewById(R.id.tv_sure).performClick();
        assertEquals("上海", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        AppRun.frames(a);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertTrue(AppRun.waitFor(() -> shows(a).isEmpty() && noMore.getVisibility() == View.VISIBLE, 8000));
        // Reset returns the label to nationwide and brings the exhibition back into the list.
        a.findViewById(R.id.tv_reset).performClick();
        assertEquals("全国", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        assertTrue(AppRun.waitFor(() -> names(shows(a), "光影艺术展"), 8000));
    }

    @Test
    public void listRefreshesAsksForMoreAndOpensAShow() {
        CalenderActivity a = loaded(open());
        RecyclerView rv = a.findViewById(R.id.rv_calender);
        // a short list shows its load-more row at once: page 2 is asked for and is empty
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.waitFor(() -> {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
            // The last adapter position is the load-more row. It is a plain TextView rather than a
            // show, and its text must become the no-more message.
            return h != null && h.itemView instanceof TextView && "没有更多了".contentEquals(((TextView) h.itemView).getText());
        }, 8000));
        assertTrue(names(shows(a), "光影艺术展"));
        ((RecommentTopAdapter) rv.getAdapter()).setNewData(new ArrayList<>());
        AppRun.pull(a.findViewById(R.id.swip_calender));
        assertTrue(AppRun.waitFor(() -> names(shows(a), "光影艺术展"), 8000));
        rv.scrollToPosition(1);
        AppRun.settle(200);
        // The single show is expected at adapter position 1, so clicking it must start
        // CommentWebActivity with shows(a).get(0)'s url.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shows(a).get(0).getUrl(), next.getStringExtra("url"));
    }

    @Test
    public void savedAddressIsTheStartingCity() {
        // The address is JSON with city_id and city_name, the same key and shape the home page
        // stores after a city is picked.
        SPUtils.put(ApplicationProvider.getApplicationContext(), "address", "{\"city_id\":\"2\",\"city_name\":\"上海\"}");
        CalenderActivity a = open();
        assertEquals("上海", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        RecyclerView cities = a.findViewById(R.id.rv_city);
        // City row 2 is the saved city and must be selected once the list is bound, even though
        // loaded is not used here.
        assertTrue(AppRun.waitFor(() -> cities.getAdapter().getItemCount() == 6 && cities.findViewHolderForAdapterPosition(2) != null
                && cities.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_city).isSelected(), 8000));
        // nothing is on in Shanghai today (nationwide the exhibition is)
        assertTrue(AppRun.waitFor(() -> ((TextView) a.findViewById(R.id.tv_no_more)).getVisibility() == View.VISIBLE, 8000));
        assertTrue(shows(a).isEmpty());
    }
}
