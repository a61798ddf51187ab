/*
 * A confirm dialog for sale reminders built on CommentDialog's layout and button wiring. It reads
 * a sale time in seconds from its arguments, shows it as a date, and reports the user's choice
 * through the inherited sure or cancel listener.
 */
package com.pelrovex.m.juoooapp.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.utils.DateUtils;

/**
 * 开售提醒确认框：显示开售时间（秒级时间戳），确定后去写日历
 */
public class AddNoticeDialog extends CommentDialog {
    public static final String TAG = "AddNoticeDialog";
    /**
     * Argument key for the sale time, stored in seconds.
     */
    private static final String TIME = "time";

    /**
     * Takes seconds, not milliseconds; initView multiplies by 1000 before formatting.
     */
    public static AddNoticeDialog newInstance(long preTimeSeconds) {
        AddNoticeDialog dialog = new AddNoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putLong(TIME, preTimeSeconds);
        dialog.setArguments(bundle);
        return dialog;
    }

    public interface OnSureOrCancelListen extends OnConfirmOrCancelListener {
    }

    /**
     * Overrides the parent setter's return type so calls can be chained while keeping the
     * AddNoticeDialog type.
     */
    public AddNoticeDialog setOnSureOrCancelListen(OnSureOrCancelListen l) {
        super.setOnSureOrCancelListen(l);
        return this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Seconds are turned into milliseconds here, so passing a millisecond value would give a
        // date far in the future.
        String time = DateUtils.timeStamp2Date(getArguments().getLong(TIME) * 1000L, "yyyy-MM-dd HH:mm");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("开售提醒");
        tvTitle.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_content)).setText("开售时间：" + time + "\n将在开抢前30分钟添加日历提醒");
        TextView tvSure = findViewById(R.id.tv_sure);
        tvSure.setText("添加提醒");
        // Replaces the parent initView entirely, so the parent's message and button arguments are
        // never read; both buttons stay visible.
        bindButtons(tvSure, findViewById(R.id.tv_cancel));
    }
}
