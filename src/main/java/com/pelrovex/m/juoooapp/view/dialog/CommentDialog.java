/*
 * A general message dialog with one or two buttons. newInstance puts the message and an optional
 * button label in its arguments, initView fills the layout from them, and bindButtons makes each
 * button dismiss the dialog and then call the listener held by the base class.
 */
package com.pelrovex.m.juoooapp.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseFragmentDialog;
import com.pelrovex.m.juoooapp.utils.DisplayUtils;

/**
 * 通用提示框：button 为空时只有一个“我知道了”，否则为“取消”和 button 两个按钮
 */
public class CommentDialog extends BaseFragmentDialog {
    /**
     * Tag callers can use when showing the dialog through a FragmentManager.
     */
    public static final String TAG = "CommentDialog";
    private static final String MESSAGE = "message";
    /**
     * Argument key for the confirm label; an empty or missing value switches to single-button
     * mode.
     */
    private static final String BUTTON = "button";

    /**
     * Values go in the arguments Bundle, so they survive when the dialog fragment is recreated.
     */
    public static CommentDialog newInstance(String message, String button) {
        CommentDialog dialog = new CommentDialog();
        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE, message);
        bundle.putString(BUTTON, button);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * A marker interface with no methods of its own, so callers can write
     * CommentDialog.OnSureOrCancelListen.
     */
    public interface OnSureOrCancelListen extends OnConfirmOrCancelListener {
    }

    /**
     * Hands the listener to the base class field that bindButtons reads, then returns this for
     * chaining.
     */
    public CommentDialog setOnSureOrCancelListen(OnSureOrCancelListen l) {
        super.setOnSureOrCancelListen(l);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    protected int getDialogWidth() {
        // A fixed 280dp width, converted to pixels with the current density.
        return DisplayUtils.dip2px(getContext(), 280);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String button = getArguments().getString(BUTTON);
        ((TextView) findViewById(R.id.tv_content)).setText(getArguments().getString(MESSAGE));
        TextView tvSure = findViewById(R.id.tv_sure);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        // TextUtils.isEmpty treats null and "" the same, so a missing button argument also gives
        // the single "got it" button.
        if (TextUtils.isEmpty(button)) {
            tvSure.setText("我知道了");
            tvCancel.setVisibility(View.GONE);
            // The divider between the two buttons is hidden along with the cancel button, so the
            // single button sits alone.
            findViewById(R.id.v_divider).setVisibility(View.GONE);
        } else {
            tvSure.setText(button);
        }
        // The listener is wired even when cancel is hidden; the hidden view cannot be clicked.
        bindButtons(tvSure, tvCancel);
    }

    /** 确定、取消都先关闭对话框，再告诉监听者 */
    protected void bindButtons(View sure, View cancel) {
        // Dismiss comes first, so a listener that opens another dialog or screen does not appear
        // under this one.
        sure.setOnClickListener(v -> {
            dismiss();
            if (onSetConfirmOrCancelListener != null) onSetConfirmOrCancelListener.sure();
        });
        cancel.setOnClickListener(v -> {
            dismiss();
            if (onSetConfirmOrCancelListener != null) onSetConfirmOrCancelListener.cancel();
        });
    }
}
