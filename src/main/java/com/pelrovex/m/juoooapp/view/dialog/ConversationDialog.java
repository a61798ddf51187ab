/*
 * A bottom sheet offering two ways to contact support. A tap on online or phone dismisses the
 * sheet and reports 0 or 1 to the listener; cancel only dismisses it. It is a framework
 * android.app.DialogFragment, so it must be shown through a framework FragmentManager.
 */
package com.pelrovex.m.juoooapp.view.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelrovex.m.juoooapp.R;

/**
 * 联系客服方式：0 在线客服，1 电话客服（在 Activity 的 getFragmentManager() 上显示）
 */
public class ConversationDialog extends DialogFragment {
    /**
     * Held only in this field; it is null if never set, and then choices close the sheet without a
     * callback.
     */
    private OnWaySelectListen onWaySelectListen;

    public static ConversationDialog newInstance() {
        return new ConversationDialog();
    }

    public interface OnWaySelectListen {
        void onWaySelect(int position);
    }

    public void setWaySelectListen(OnWaySelectListen l) {
        onWaySelectListen = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called before the view is returned, since window features must be requested before the
        // dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_conversation, container, false);
        view.findViewById(R.id.tv_online).setOnClickListener(v -> select(0));
        view.findViewById(R.id.tv_phone).setOnClickListener(v -> select(1));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * The window settings are applied in onStart because the dialog window exists and has its
     * content only by then; earlier calls can be undone by the default layout.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width and as tall as the content, combined with bottom gravity, so the window sits
        // at the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * The sheet is dismissed before the callback, so any new screen or dialog the listener opens
     * is not covered by it.
     */
    private void select(int position) {
        dismiss();
        if (onWaySelectListen != null) {
            onWaySelectListen.onWaySelect(position);
        }
    }
}
