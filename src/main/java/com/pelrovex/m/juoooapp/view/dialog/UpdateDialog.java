/*
 * Drives an app update in a fragment dialog 290 dp wide. version_state 3 makes the dialog
 * non-cancelable and hides the later button. The sure button starts a download through the
 * listener. The caller then reports back through setProcess, setDownFail or setInstall, and
 * canInstall, shared with the click handler, decides what the next tap does.
 */
package com.pelrovex.m.juoooapp.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseFragmentDialog;
import com.pelrovex.m.juoooapp.model.UpdateInfoModel;
import com.pelrovex.m.juoooapp.utils.DisplayUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;

/**
 * 版本更新：立即更新 → 下载（显示进度）→ 立即安装。
 * version_state 为 3 时强制更新，不能关闭；否则“以后再说”记下该版本（SP 键为版本名）
 */
public class UpdateDialog extends BaseFragmentDialog {
    private static final String VERSION_INFO = "version_info";
    private UpdateInfoModel.VersionInfoBean versionInfo;
    private OnSetDownListen onSetDownListen;
    private ProgressBar pbProgress;
    private TextView tvSure;
    /**
     * Set only by setInstall; once true, taps install instead of downloading, and late progress
     * updates are dropped.
     */
    private boolean canInstall;

    public static UpdateDialog newInstance(UpdateInfoModel.VersionInfoBean versionInfo) {
        UpdateDialog dialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(VERSION_INFO, versionInfo);
        dialog.setArguments(bundle);
        // Only version_state 3 makes the dialog non-cancelable; every other state leaves it
        // cancelable.
        dialog.setCancelable(versionInfo.getVersion_state() != 3);
        return dialog;
    }

    public interface OnSetDownListen {
        void downLoad();

        void installApk();
    }

    public void setOnSetDownListen(OnSetDownListen l) {
        onSetDownListen = l;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    protected int getDialogWidth() {
        return DisplayUtils.dip2px(getContext(), 290);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        versionInfo = (UpdateInfoModel.VersionInfoBean) getArguments().getSerializable(VERSION_INFO);
        String title = versionInfo.getUpdate_title();
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "发现新版本 v" + versionInfo.getVersion_name() : title);
        ((TextView) findViewById(R.id.tv_content)).setText(versionInfo.getUpdate_content());
        pbProgress = findViewById(R.id.pb_progress);
        tvSure = findViewById(R.id.tv_sure);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setVisibility(versionInfo.getVersion_state() == 3 ? View.GONE : View.VISIBLE);
        tvCancel.setOnClickListener(v -> {
            // Stores true with the version name itself as the key, then closes; forced updates
            // never get here because this button is hidden.
            SPUtils.put(mContext, versionInfo.getVersion_name(), true);
            dismiss();
        });
        tvSure.setOnClickListener(v -> {
            // With no listener, the tap is ignored and the button stays enabled.
            if (onSetDownListen == null) {
                return;
            }
            if (canInstall) {
                onSetDownListen.installApk();
            } else {
                // Disabled during the download so a second tap cannot start another; setInstall or
                // setDownFail enable it again.
                tvSure.setEnabled(false);
                tvSure.setText("下载中...");
                pbProgress.setVisibility(View.VISIBLE);
                onSetDownListen.downLoad();
            }
        });
    }

    /**
     * 下载完成，按钮变为“立即安装”
     */
    public void setInstall() {
        canInstall = true;
        pbProgress.setProgress(100);
        tvSure.setEnabled(true);
        tvSure.setText("立即安装");
    }

    /**
     * 下载失败，按钮可再点一次重新下载
     */
    public void setDownFail() {
        pbProgress.setVisibility(View.GONE);
        tvSure.setEnabled(true);
        tvSure.setText("下载失败，重新下载");
    }

    /**
     * 下载进度（可能在子线程回调，切回主线程更新）
     */
    public void setProcess(int progress) {
        // post runs the update on the progress bar's main thread. The canInstall check drops
        // progress arriving after setInstall, so a late 97 cannot overwrite the finished 100.
        pbProgress.post(() -> {
            if (!canInstall) {
                pbProgress.setProgress(progress);
                tvSure.setText("下载中 " + progress + "%");
            }
        });
    }
}
