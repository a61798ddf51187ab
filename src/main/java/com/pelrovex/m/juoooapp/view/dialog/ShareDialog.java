/*
 * Bottom share sheet. newInstance pins the dialog to bottom gravity and getDialogWidth makes it
 * span the full width. Each of the four share items reports a fixed code to the listener; share
 * taps leave the sheet open, and only the cancel item dismisses it.
 */
package com.pelrovex.m.juoooapp.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseFragmentDialog;

/**
 * 底部分享面板：0 微信好友，1 朋友圈，2 分享海报，3 复制链接（由调用方在拿到分享信息后关闭）
 */
public class ShareDialog extends BaseFragmentDialog {
    private OnShareTypeListen onShareTypeListen;

    public static ShareDialog newInstance() {
        ShareDialog dialog = new ShareDialog();
        dialog.setGravityType(Gravity.BOTTOM);
        return dialog;
    }

    public interface OnShareTypeListen {
        void onShareType(int shareType);
    }

    public void setOnShareTypeListen(OnShareTypeListen l) {
        onShareTypeListen = l;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_share_wx).setOnClickListener(v -> share(0));
        findViewById(R.id.tv_share_circle).setOnClickListener(v -> share(1));
        findViewById(R.id.tv_share_img).setOnClickListener(v -> share(2));
        findViewById(R.id.tv_share_copy).setOnClickListener(v -> share(3));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Example: tapping the copy-link item calls onShareType(3); with no listener set, the tap does
     * nothing and the sheet stays open.
     */
    private void share(int shareType) {
        if (onShareTypeListen != null) {
            onShareTypeListen.onShareType(shareType);
        }
    }
}
