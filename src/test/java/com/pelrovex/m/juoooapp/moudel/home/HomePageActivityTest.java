/*
 * Runs HomePageActivity under Robolectric through the HomeRun and AppRun helpers and checks its
 * behaviour end to end. It covers tab switching that keeps fragments, routing of intents passed to
 * onNewIntent, the update dialog and its download, the new-user gift, login and logout, the
 * location-based city offer, customer service and the double back press. State shared between
 * steps lives in SPUtils preferences, the EventBus and the fragment managers. Several tests call
 * setPage, setUpdateInfo, setNewPackageVisible or onNewIntent directly instead of waiting for a
 * server reply, and started activities are read back one at a time through HomeRun.started.
 */
package com.pelrovex.m.juoooapp.moudel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.pelrovex.m.juoooapp.AdvActivity;
import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.FirstAdModel;
import com.pelrovex.m.juoooapp.model.NewPackageVisableModel;
import com.pelrovex.m.juoooapp.model.UpdateInfoModel;
import com.pelrovex.m.juoooapp.model.WebAddressModel;
import com.pelrovex.m.juoooapp.moudel.home.fragment.HomeFragment;
import com.pelrovex.m.juoooapp.moudel.home.fragment.MineNativeFragment;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;
import com.pelrovex.m.juoooapp.moudel.show.ShowTypeActivity;
import com.pelrovex.m.juoooapp.utils.LocationUtils;
import com.pelrovex.m.juoooapp.utils.PackageUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.view.dialog.ConversationDialog;
import com.pelrovex.m.juoooapp.view.dialog.NewPackageDetailDialog;
import com.pelrovex.m.juoooapp.view.dialog.NewPackageDialog;
import com.pelrovex.m.juoooapp.view.dialog.SelectCityDialog;
import com.pelrovex.m.juoooapp.view.dialog.UpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;
import java.lang.reflect.Field;

/** The four-tab home page as run from the launcher against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Test
    public void tabsSwitchAndKeepTheirPages() {
        HomePageActivity home = HomeRun.open();
        HomeFragment homeTab = HomeRun.homeTab(home);
        RecyclerView floors = homeTab.getView().findViewById(R.id.rv_home_show);
        // The item count is taken before switching, so the end can show that the home tab was
        // neither rebuilt nor reloaded empty.
        int shown = floors.getAdapter().getItemCount();
        HomeRun.tap(home.llVenue);
        assertEquals(1, home.mVpHome.getCurrentItem());
        assertEquals(R.mipmap.tab_icon_theater_selected, shadowOf(home.ivVenue.getDrawable()).getCreatedFromResId());
        HomeRun.tap(home.llCard);
        assertEquals(2, home.mVpHome.getCurrentItem());
        // Leaving the venue tab puts its icon back to the default drawable.
        assertEquals(R.mipmap.tab_icon_theater_default, shadowOf(home.ivVenue.getDrawable()).getCreatedFromResId());
        HomeRun.tap(home.llMine);
        assertEquals(3, home.mVpHome.getCurrentItem());
        assertEquals(R.mipmap.tab_icon_personal_selected, shadowOf(home.ivMine.getDrawable()).getCreatedFromResId());
        HomeRun.tap(home.rlHome);
        assertEquals(0, home.mVpHome.getCurrentItem());
        assertEquals(View.VISIBLE, home.ivHomeSelected.getVisibility());
        // The same HomeFragment instance is returned after a full round of tabs, so its page was
        // kept rather than recreated.
        assertSame(homeTab, HomeRun.homeTab(home));
        assertTrue(shown > 0);
        assertEquals(shown, floors.getAdapter().getItemCount());
    }

    @Test
    public void startingIntentsAreRouted() {
        HomePageActivity home = HomeRun.open();
        // the e-ticket entry of the Mine tab asks the home page for tab 2
        HomeRun.tap(home.llMine);
        View mine = HomeRun.fragment(home, MineNativeFragment.class).getView();
        assertTrue(AppRun.waitFor(() -> HomeRun.withText(mine, "电子票") != null, 10000));
        HomeRun.tap(HomeRun.withText(mine, "电子票"));
        Intent tickets = HomeRun.started();
        assertEquals(HomePageActivity.class.getName(), tickets.getComponent().getClassName());
        // The intent is delivered by hand through onNewIntent, as it would reach an activity that
        // is already running.
        home.onNewIntent(tickets);
        assertEquals(2, home.mVpHome.getCurrentItem());

        // type web with a URL in value opens that URL in CommentWebActivity.
        home.onNewIntent(new Intent().putExtra("type", "web").putExtra("value", Constact.VIP_URL));
        Intent web = HomeRun.started();
        assertEquals(CommentWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Constact.VIP_URL, web.getStringExtra("url"));

        // the splash's ad, as the splash hands it over: its picture was saved, so the ad screen opens over the home tab
        FirstAdModel ad = JSON.parseObject("{\"id\":\"301\",\"img_url\":\"" + AppRun.server().baseUrl() + "img/flash301.png\"}", FirstAdModel.class);
        // The preference key is the image URL with the version name appended, with no separator.
        SPUtils.put(home, ad.getImg_url() + PackageUtils.getVersionName(home), true);
        Bundle img = new Bundle();
        img.putString("type", "img");
        img.putString("value", ad.getId());
        img.putSerializable("data", ad);
        // fromWhere marks the intent as coming from the splash. The ad travels in the data extra
        // and reaches AdvActivity under path.
        home.onNewIntent(new Intent().putExtras(img).putExtra("fromWhere", "WelComeActivity"));
        Intent adv = HomeRun.started();
        assertEquals(AdvActivity.class.getName(), adv.getComponent().getClassName());
        assertEquals("301", ((FirstAdModel) adv.getSerializableExtra("path")).getId());
        assertEquals(0, home.mVpHome.getCurrentItem());

        // A show-library URL is recognised, and its caid query parameter is passed on to
        // ShowTypeActivity.
        home.onNewIntent(new Intent().putExtra("url", Constact.URL[Constact.type] + "/show/showsLibrary?caid=36"));
        Intent library = HomeRun.started();
        assertEquals(ShowTypeActivity.class.getName(), library.getComponent().getClassName());
        assertEquals("36", library.getStringExtra("caid"));
    }

    @Test
    public void setPageShowsTheTabAndTakesHomeToTheTop() {
        HomePageActivity home = HomeRun.open();
        RecyclerView grid = HomeRun.homeTab(home).getView().findViewById(R.id.rv_recommend_show);
        // The grid is scrolled down first, so the test can show that setPage(0) returns it to the
        // top.
        grid.scrollToPosition(8);
        AppRun.settle(100);
        assertTrue(grid.canScrollVertically(-1));
        // Switching to tab 3 only changes the page; switching back to 0 also scrolls home to the
        // top.
        home.setPage(3);
        assertEquals(3, home.mVpHome.getCurrentItem());
        home.setPage(0);
        AppRun.settle(100);
        assertEquals(0, home.mVpHome.getCurrentItem());
        assertFalse(grid.canScrollVertically(-1));
    }

    @Test
    public void offeredUpdateDownloadsWithProgressThenGoesToTheInstaller() throws Exception {
        HomePageActivity home = HomeRun.open();
        // The update offer comes from afterPause and must be present before sure is tapped.
        UpdateDialog dialog = HomeRun.afterPause(home, UpdateDialog.class);
        assertNotNull(dialog);
        TextView sure = dialog.getView().findViewById(R.id.tv_sure);
        sure.performClick();
        // The sure text turning into the install label marks the end of the download. The progress
        // bar must then be full and the file non-empty.
        assertTrue(AppRun.waitFor(() -> "立即安装".contentEquals(sure.getText()), 10000));
        assertEquals(100, ((ProgressBar) dialog.getView().findViewById(R.id.pb_progress)).getProgress());
        assertTrue(new File(home.getExternalFilesDir(""), "210pelrovex.apk").length() > 0);
        // installing from the app must be allowed first
        Intent ask = HomeRun.started();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.getAction());
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        // Allowing package installs and returning RESULT_OK from the settings screen lets the
        // activity continue to the installer intent.
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, null);
        Intent install = HomeRun.started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Set<PosixFilePermission> mode = Files.getPosixFilePermissions(new File(home.getExternalFilesDir(""), "210pelrovex.apk").toPath());
        // The file must be readable by other apps but not writable by them.
        assertTrue(mode.toString(), mode.contains(PosixFilePermission.OTHERS_READ) && !mode.contains(PosixFilePermission.OTHERS_WRITE));
    }

    @Test
    public void updateFollowsVersionState() {
        HomePageActivity home = HomeRun.open();
        UpdateDialog offered = HomeRun.afterPause(home, UpdateDialog.class);
        // The first offer is dismissed with "later" before the version states are tried.
        offered.getView().findViewById(R.id.tv_cancel).performClick();
        // "later" is kept for that version when the server says to remind once
        home.setUpdateInfo(update(1, 2, 1));
        // With notice_time 1 the earlier "later" keeps the dialog away. The next call, with
        // notice_time 0, shows it again.
        assertEquals(0, updateDialogs(home));
        home.setUpdateInfo(update(1, 2, 0));
        assertEquals(1, updateDialogs(home));
        // The shown dialog is dismissed, so the next count starts from zero.
        HomeRun.fragment(home, UpdateDialog.class).dismiss();
        // is_update 0 shows nothing, even for a new version state.
        home.setUpdateInfo(update(0, 3, 0));
        assertEquals(0, updateDialogs(home));
        // Version state 3 with an update forces the dialog: it cannot be cancelled and hides its
        // cancel button.
        home.setUpdateInfo(update(1, 3, 1));
        UpdateDialog forced = HomeRun.fragment(home, UpdateDialog.class);
        assertFalse(forced.isCancelable());
        assertEquals(View.GONE, forced.getView().findViewById(R.id.tv_cancel).getVisibility());
        TextView sure = forced.getView().findViewById(R.id.tv_sure);
        sure.performClick();
        // The test expects the download of none.apk to fail, after which sure is enabled again for
        // a retry.
        assertTrue("a failed download can be tried again", AppRun.waitFor(sure::isEnabled, 10000));
    }

    /**
     * Builds an UpdateInfoModel with fastjson. Only is_update, version_state and notice_time vary;
     * the version name and the download URL under the API base stay fixed.
     */
    private static UpdateInfoModel update(int isUpdate, int state, int noticeTime) {
        return JSON.parseObject("{\"is_update\":" + isUpdate + ",\"version_info\":{\"version_name\":\"2.1.0\",\"version_state\":" + state
                + ",\"notice_time\":" + noticeTime + ",\"download_url\":\"" + Constact.API[Constact.type] + "download/none.apk\"}}", UpdateInfoModel.class);
    }

    private static int updateDialogs(HomePageActivity home) {
        // Pending transactions run first, so a dialog just shown is already in the fragment list
        // when counted.
        home.getSupportFragmentManager().executePendingTransactions();
        return (int) home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UpdateDialog).count();
    }

    @Test
    public void newUserGiftIsOfferedToGuestsOnce() {
        HomePageActivity home = HomeRun.open();
        NewPackageDialog gift = HomeRun.afterPause(home, NewPackageDialog.class);
        assertNotNull(gift);
        // The offered package id 6001 is stored under new_ad, and the gift badge becomes visible.
        assertEquals(6001, SPUtils.get(home, "new_ad", 0));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_new_ad).getVisibility());
        gift.getView().findViewById(R.id.tv_get).performClick();
        // Taking the gift as a guest leads to the first login screen.
        assertEquals(LoginFirstActivity.class.getName(), HomeRun.started().getComponent().getClassName());
        // the same package is not offered again
        home.setNewPackageVisible(JSON.parseObject("{\"id\":6001}", NewPackageVisableModel.class));
        // Offering the stored package id again must not open a new gift dialog.
        assertNull(HomeRun.fragment(home, NewPackageDialog.class));
    }

    @Test
    public void loginBindsThePushIdAndHandsOutTheGiftCoupons() {
        HomePageActivity home = HomeRun.open();
        HomeRun.login(home, "13977770007");
        // After login the gift's coupon details must appear with three coupons, and the badge must
        // be hidden.
        assertTrue(AppRun.waitFor(() -> HomeRun.fragment(home, NewPackageDetailDialog.class) != null, 10000));
        NewPackageDetailDialog coupons = HomeRun.fragment(home, NewPackageDetailDialog.class);
        RecyclerView list = coupons.getView().findViewById(R.id.rv_coupon);
        assertEquals(3, list.getAdapter().getItemCount());
        // The app's push registration id must be among those the server recorded.
        assertTrue(AppRun.server().pushIds().containsValue(SampleApplicationLike.registrationID));
        assertEquals(View.GONE, home.findViewById(R.id.iv_new_ad).getVisibility());
        coupons.getView().findViewById(R.id.tv_look).performClick();
        Intent web = HomeRun.started();
        assertEquals(CommentWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Constact.MineUrl.myCoupon, web.getStringExtra("url"));
    }

    @Test
    public void logoutEventShowsTheGiftBadgeAgain() {
        HomePageActivity home = HomeRun.open();
        // The gift is made visible first, so login has a badge to hide.
        home.setNewPackageVisible(JSON.parseObject("{\"id\":6001}", NewPackageVisableModel.class));
        HomeRun.login(home, "13800138000");
        AppRun.settle(300);
        View badge = home.findViewById(R.id.iv_new_ad);
        assertEquals(View.GONE, badge.getVisibility());
        // Logout is simulated by clearing the login flag and token and posting the login event.
        // The badge is checked immediately after the post, with no settle.
        SPUtils.put(home, "is_login", false);
        SPUtils.put(home, "token", "");
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, ""));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // NOTICE: MineNativeFragmentTest.unreadDotFollowsTheMessageStore
    }

    @Test
    public void locatedCityIsOfferedAndBecomesTheHomeCity() throws Exception {
        // The test expects these coordinates to resolve to Shanghai.
        locate(31.2304, 121.4737);
        HomePageActivity home = HomeRun.open();
        assertTrue(AppRun.waitFor(() -> HomeRun.fragment(home, SelectCityDialog.class) != null, 10000));
        View dialog = HomeRun.fragment(home, SelectCityDialog.class).getView();
        assertEquals("定位到您在上海，是否切换到该城市？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("上海", ((TextView) home.findViewById(R.id.tv_address)).getText().toString());
        // The chosen city is saved as JSON under address and parsed back as WebAddressModel; the
        // calendar screen reads the same key.
        assertEquals("2", JSON.parseObject((String) SPUtils.get(home, "address", ""), WebAddressModel.class).getCity_id());
    }

    @Test
    public void noCityIsOfferedWithoutAFixAndARefusalIsKept() throws Exception {
        // A NaN latitude makes locate grant permissions and reset the helper without simulating
        // any location. No city is offered, and nothing is recorded as refused.
        locate(Double.NaN, 0);
        HomePageActivity home = HomeRun.open();
        AppRun.settle(500);
        assertNull(HomeRun.fragment(home, SelectCityDialog.class));
        assertFalse((boolean) SPUtils.get(home, "user_reject_location", false));

        // without the permission the reason is shown first, and a refusal is kept
        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // A second activity is started after the permissions are denied. Its permission-reason
        // dialog is the latest dialog, and its negative button is the refusal.
        HomePageActivity again = (HomePageActivity) AppRun.start(new Intent(home, HomePageActivity.class).putExtra("fromWhere", "test"));
        ShadowDialog.getLatestDialog().findViewById(com.permissionx.guolindev.R.id.negativeBtn).performClick();
        // The refusal is stored under user_reject_location, and a failure toast is shown.
        assertTrue((boolean) SPUtils.get(again, "user_reject_location", false));
        assertEquals("获取: 定位相关权限失败", ShadowToast.getTextOfLatestToast());
    }

    /** Location granted, with this last fix (NaN latitude: no fix at all). */
    private static void locate(double lat, double lng) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // the helper keeps the LocationManager it was first made with: start from this test's one
        Field instance = LocationUtils.class.getDeclaredField("instance");
        // setAccessible lets the private static field be written, and null is the target for a
        // static field. The next getInstance then builds a fresh helper.
        instance.setAccessible(true);
        instance.set(null, null);
        if (Double.isNaN(lat)) return;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = app.getSystemService(LocationManager.class);
        // The GPS provider is enabled before the location is simulated, so a GPS reading is
        // available to the helper.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
    }

    @Test
    public void customerServiceOffersChatOrPhone() {
        HomePageActivity home = HomeRun.open();
        HomeRun.tap(home.llMine);
        View mine = HomeRun.fragment(home, MineNativeFragment.class).getView();
        assertTrue(AppRun.waitFor(() -> HomeRun.withText(mine, "联系客服") != null, 10000));
        HomeRun.tap(HomeRun.withText(mine, "联系客服"));
        // ConversationDialog is held by the platform fragment manager, not the support one, so its
        // pending transactions are run before the lookup.
        home.getFragmentManager().executePendingTransactions();
        ((ConversationDialog) home.getFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.tv_phone).performClick();
        Intent dial = HomeRun.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone option dials the fixed service number from Constact.
        assertEquals("tel:" + Constact.tel, dial.getDataString());

        // The dialog is opened again before the chat option is chosen, which must start the chat
        // SDK's conversation action.
        HomeRun.tap(HomeRun.withText(mine, "联系客服"));
        home.getFragmentManager().executePendingTransactions();
        ((ConversationDialog) home.getFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.tv_online).performClick();
        assertEquals(MQIntentBuilder.ACTION_CONVERSATION, HomeRun.started().getAction());
    }

    @Test
    public void backTwiceGoesToTheLauncher() {
        HomePageActivity home = HomeRun.open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed with a hint toast and starts nothing.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(HomeRun.started());
        // A second press sends the user to the launcher with ACTION_MAIN and CATEGORY_HOME instead
        // of finishing the activity.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        Intent launcher = HomeRun.started();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.isFinishing());
    }
}
