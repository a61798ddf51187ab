/*
 * Offers the newcomer package in a fragment dialog 280 dp wide. Its get button opens
 * LoginFirstActivity and then dismisses, and the close icon only dismisses.
 */
package com.pelrovex.m.juoooapp.view.dialog;

import android.content.Intent;
import android.os.Bundle;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseFragmentDialog;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;
import com.pelrovex.m.juoooapp.utils.DisplayUtils;

/**
 * 新人礼包（未登录时弹出）：立即领取 → 登录页
 */
public class NewPackageDialog extends BaseFragmentDialog {
    public static final String TAG = "NewPackageDialog";

    public static NewPackageDialog newInstance() {
        return new NewPackageDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_package;
    }

    @Override
    protected int getDialogWidth() {
        return DisplayUtils.dip2px(getContext(), 280);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_get).setOnClickListener(v -> {
            // The intent uses getActivity() as its context, so the dialog must still be attached
            // to an activity when the button is tapped.
            startActivity(new Intent(getActivity(), LoginFirstActivity.class));
            dismiss();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
