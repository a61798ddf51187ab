/*
 * Shows a splash screen for two seconds, then opens HomePageActivity and finishes. Creation starts
 * the countdown and, only when write-storage permission is already granted, asks the presenter for
 * the welcome ad. The ad arrives through setWelcomeInfo, which stores it in firstAdModel and
 * downloads its image unless a saved flag says this app version already has it. onFinish reads
 * firstAdModel, so the ad is passed on only if it arrived before the two seconds end. The rest
 * switches the launcher icon by enabling one activity alias and disabling the others, with the
 * chosen index kept in preferences.
 */
package com.pelrovex.m.juoooapp;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.model.FirstAdModel;
import com.pelrovex.m.juoooapp.moudel.PV.webcomePV.WelComeView;
import com.pelrovex.m.juoooapp.moudel.PV.webcomePV.WelcomePresenter;
import com.pelrovex.m.juoooapp.moudel.home.HomePageActivity;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.download.FileDownloadCallback;
import com.pelrovex.m.juoooapp.utils.PackageUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.utils.StatusAppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = WelcomePresenter.class)
public class WelComeActivity extends BaseMvpActivity implements WelComeView {
    /**
     * Stays null until setWelcomeInfo runs; if it is still null when the timer ends, the home
     * screen gets an empty bundle.
     */
    private FirstAdModel firstAdModel;


    /**
     * Presenter whose getWelcomeInfo call is made in verifyStoragePermissions.
     */
    @PresenterVariable
    WelcomePresenter welcomePresenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WelComeActivity.class));
    }


    /**
     * setIcon enables the alias at the chosen index and disables the other, so 0 and 1 are the
     * only indexes that change anything.
     */
    String[] aliasNames = new String[]{"com.pelrovex.m.juoooapp.ActivityAlias1",
            "com.pelrovex.m.juoooapp.ActivityAlias2"};

    List<ComponentName> componentNames = new ArrayList<>();

    /**
     * Runs once, for 2000 ms in total; onTick does nothing, so only onFinish matters.
     */
    CountDownTimer timer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {

            Bundle bundle = new Bundle();
            // Example: an ad with id "7" gives type "img", value "7" and the whole model under
            // "data".
            if (null != firstAdModel) {
                bundle.putString("type", "img");
                bundle.putString("value", firstAdModel.getId());
                bundle.putSerializable("data", firstAdModel);
            }

            skipAct(HomePageActivity.class, bundle);
            // Finishing removes the splash from the back stack, so Back on the home screen does
            // not return here.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        verifyStoragePermissions(this);
    }


    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * The timer starts in both branches, so the home screen always opens after two seconds; only
     * the fetch depends on the permission, and no permission is requested here.
     */
    private void verifyStoragePermissions(Activity activity) {
        try {
            int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                timer.start();

            } else {
                timer.start();
                welcomePresenter.getWelcomeInfo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
        StatusAppUtils.setTranslucentForImageView(this, 0, null);
    }

    private void setIcon(int index) {

        // The stored index defaults to 0 when nothing was saved, so a first call with 0 returns at
        // once.
        int current = (int) SPUtils.get(mContext, "icon_type", 0);

        if (current == index)
            return;
        // No alias exists for this index
        if (index >= aliasNames.length)
            return;

        Context context = getApplication();
        final PackageManager pm = context.getPackageManager();

        for (String aliasName : aliasNames) {

            // With DONT_KILL_APP the app's own process keeps running. Example: index 1 enables
            // ActivityAlias2 and disables ActivityAlias1.
            pm.setComponentEnabledSetting(
                    new ComponentName(context, aliasName),
                    (aliasName.equals(aliasNames[index])) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            );

        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        Intent appIntent = new Intent(Intent.ACTION_MAIN);
        appIntent.addCategory(Intent.CATEGORY_HOME);
        appIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // Finds every activity that handles the home intent, i.e. the installed launchers, whose
        // packages are then passed to killBackgroundProcesses.
        List<ResolveInfo> appProcesses = pm.queryIntentActivities(appIntent, 0);

        // Saved before the loop so the early-return check in setIcon sees the new index on the
        // next call.
        SPUtils.put(mContext, "icon_type", index);
        for (ResolveInfo appInfo : appProcesses) {
            if (appInfo.activityInfo == null) continue;
            String packageName = appInfo.activityInfo.packageName;
            activityManager.killBackgroundProcesses(packageName);
        }

    }

    private void downImg() {
        final String savePath = mContext.getExternalFilesDir("") + File.separator + firstAdModel.getImg_url().replace(".", "").replace(":", "").replace("/", "");
        NetUtils.downloadUrl(firstAdModel.getImg_url()).execute(savePath
                , new FileDownloadCallback<File>() {
                    @Override
                    public void onSuccess(File model) {
                        // Key is URL plus version name, the same key setWelcomeInfo reads, so a
                        // new app version downloads the image again.
                        SPUtils.put(mContext, firstAdModel.getImg_url() + PackageUtils.getVersionName(mContext), true);
                        Log.e("loadWeb", "下载成功");
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // Writes false under the URL alone, a key setWelcomeInfo does not read.
                        SPUtils.put(mContext, firstAdModel.getImg_url(), false);
                        Log.e("loadWeb", "下载失败--" + throwable.getMessage() + savePath);
                    }

                    @Override
                    public void onProgress(long sofar, long total) {
                        Log.e("loadWeb", sofar + "下载中" + total);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening the home screen after this activity is gone.
        timer.cancel();
    }

    /**
     * 加载布局
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    public void showProgressUI(boolean pullToRefresh) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void setWelcomeInfo(FirstAdModel result) {
        this.firstAdModel = result;
        // Only an ad with a non-null id is considered; the download runs when the URL-plus-version
        // flag is missing or false.
        if (result.getId() != null) {
            if (!(boolean) SPUtils.get(mContext, firstAdModel.getImg_url() + PackageUtils.getVersionName(mContext), false)) {
                downImg();
            } else {
                Log.e("loadWeb", "不下载1");
            }
        } else {
            Log.e("loadWeb", "不下载");
        }
    }


    /**
     * Writes the enabled state only when the component is not already enabled; disableComponent
     * below does the same for the disabled state.
     */
    private void enableComponent(final Activity activity, final ComponentName componentName) {
        final PackageManager packageManager = activity.getPackageManager();
        if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED == packageManager
                .getComponentEnabledSetting(componentName)) {
            return;

        }
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    private void disableComponent(final Activity activity, final ComponentName componentName) {
        final PackageManager packageManager = activity.getPackageManager();
        if (PackageManager.COMPONENT_ENABLED_STATE_DISABLED == packageManager
                .getComponentEnabledSetting(componentName)) {
            return;

        }
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void complete() {


    }
}
