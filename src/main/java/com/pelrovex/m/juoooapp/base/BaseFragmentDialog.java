/*
 * Base dialog fragment that sizes and places its window, inflates a subclass layout, binds its
 * views, and hands control to initView. It also acts as an RxLifecycle provider: the overridden
 * callbacks push the matching FragmentEvent into a behaviour subject, so streams can be ended at a
 * chosen event. Much of the code deals with the soft keyboard. A touch on the dialog hides the
 * keyboard, the back key is swallowed while it shows, onPause unfocuses a focused edit field and
 * hides the keyboard, and onDestroyView hides it again. Whether the keyboard is showing is judged
 * from the window's visible height.
 */
package com.pelrovex.m.juoooapp.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.utils.ToastUtils;
import com.pelrovex.m.juoooapp.view.dialog.DialogLoading;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseFragmentDialog extends DialogFragment implements LifecycleProvider<FragmentEvent> {
    public Activity mContext;
    protected View rootView;
    /**
     * Replays the latest event to new subscribers, which lets bindToLifecycle find the matching
     * end event for a stream subscribed mid-lifecycle.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * A negative value means unset, and getGravity then falls back to centre.
     */
    private int gravityType = -1;
    /**
     * The edit field that onPause made non-focusable; onResume makes it focusable again.
     */
    private EditText pausedEditText;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs once the dialog window exists, so the transparent background, size and gravity from
        // the overridable getters apply to the whole window.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(getDialogWidth(), getDialogHeight());
        window.setGravity(getGravity());
    }

    public void setGravityType(int gravityType) {
        this.gravityType = gravityType;
    }

    protected int getGravity() {
        // Any non-negative value passes through unchanged, e.g. Gravity.BOTTOM; the default of -1
        // gives Gravity.CENTER.
        return gravityType < 0 ? Gravity.CENTER : gravityType;
    }

    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * A null message is dropped without showing anything.
     */
    public void showToast(String msg) {
        if (msg != null) ToastUtils.showShort(msg);
    }

    /**
     * 初始化软键盘隐藏监听
     */
    private void initSoftInputListener() {
        // A touch that starts while the keyboard is up only hides the keyboard; returning true
        // consumes it so the dialog does not also react to it.
        getDialog().getWindow().getDecorView().setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Nothing happens unless a view in the dialog has focus and is attached, since
                // that view's window token is what gets passed to hide the keyboard.
                if (getDialog().getCurrentFocus() != null && getDialog().getCurrentFocus().getWindowToken() != null) {
                    if (isSoftShowing()) {
                        //软键盘弹出时，隐藏软键盘
                        imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @NonNull
    @Override
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        // hide() exposes the events without letting callers push their own.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends a stream at the event paired with the latest one; for example, a stream subscribed
        // after RESUME ends at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    public abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, so this comes
        // first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(getLayoutId(), container, false);
        // mContext is only set here, so getUserId and other users of it need the view to have been
        // created.
        mContext = getActivity();
        // Binding comes before initView so the bound fields are ready when the subclass uses them.
        ButterKnife.bind(this, rootView);
        initView(savedInstanceState);
        initSoftInputListener();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // DESTROY is sent after the superclass call, unlike the other teardown events.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
    }

    /**
     * Looks up views inside the inflated root, so it works only after onCreateView.
     */
    protected final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }


    /**
     * 设置接口返回
     */
    public interface OnConfirmOrCancelListener {
        void sure();

        void cancel();
    }

    /**
     * Holds the listener set through setOnSureOrCancelListen; it is null until one is set.
     */
    public OnConfirmOrCancelListener onSetConfirmOrCancelListener;

    /**
     * Returns this so the call can be chained.
     */
    public BaseFragmentDialog setOnSureOrCancelListen(OnConfirmOrCancelListener l) {
        onSetConfirmOrCancelListener = l;
        return this;
    }

    public String getUserId() {
        // Reads the value stored under user_id through SPUtils, with an empty string as the
        // default.
        return (String) SPUtils.get(mContext, "user_id", "");
    }


    protected DialogLoading loading;

    public void showLoadingDialog() {
        // The loading dialog is created on first use and reused after that.
        if (loading == null) {
            loading = new DialogLoading(getActivity());
        }
        loading.show();
    }

    public void hideLoadingDialog() {
        // Does nothing if showLoadingDialog was never called.
        if (loading == null) {
            return;
        }
        loading.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // Restores the field that onPause unfocused, then clears the reference so the restore
        // happens only once.
        if (pausedEditText != null) {
            pausedEditText.setFocusableInTouchMode(true);
            pausedEditText = null;
        }
        // The root view takes focus so the key listener below receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming the press only while the keyboard shows means back reaches its normal
                // handling once the keyboard is down.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && isSoftShowing()) {
                    // 软键盘弹出时拦截返回键
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 判断软键盘弹出状态
     */
    private boolean isSoftShowing() {
        //获取当前屏幕内容的高度
        int screenHeight = getActivity().getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as showing when the visible bottom lies above two thirds of the
        // decor height. For example, a 1920 px decor view gives a bound of 1280, so a visible
        // bottom of 1100 counts as showing and 1800 does not.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    public void hideKeyboard(View view) {
        // Uses the given view's token, whereas the no-argument version uses the activity's focused
        // view.
        InputMethodManager imm = (InputMethodManager) getActivity().
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        // PAUSE is sent before the focused field is changed and before the superclass call.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        // get the focus view
        View view = ((ViewGroup) getView()).getFocusedChild();
        if (view instanceof EditText) {
            // Non-focusable while paused; onResume makes it focusable again.
            view.setFocusable(false);
            pausedEditText = (EditText) view;
            // hide the soft keyboard
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onPause();
    }

    void hideSoftInput(View view) {
        // Returns early when there is no activity or the view is null.
        if (getActivity() == null || view == null) {
            return;
        }
        boolean isActive = false;
        // isActive here means the keyboard now measures as hidden, which ends the loop.
        int i = 0;
        // 最多尝试6次，软键盘收起时停止
        while (!isActive && i <= 5) {
            i++;
            hideKeyboard();
            isActive = !isSoftShowing();
        }
    }

    @Override
    public void onDestroyView() {
        // DESTROY_VIEW goes out before the views are torn down. The keyboard is then hidden while
        // the focused view still has a window token.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        hideKeyboard();
        super.onDestroyView();
    }

    public void hideKeyboard() {
        // Each link in the chain is checked, so this does nothing when the activity is gone or
        // nothing has focus.
        if (getActivity() != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().
                    getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // ATTACH is sent after the superclass call, so subscribers see the fragment already
        // attached.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is sent after the superclass call, once the view is in place.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        // STOP is sent before the superclass call, so bound streams end while the fragment is
        // still started.
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDetach() {
        // DETACH is sent before the superclass call, so streams bound to it end while the fragment
        // is still attached.
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
