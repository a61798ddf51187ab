/*
 * Runs password login on one page of LoginActivity. It checks the account, the password and the
 * agreement box, then sends a request through RegisterPresenter and waits for registerInfo or
 * showError. On success, the token, a login flag and the register time go into SPUtils. An
 * EVENLOGIN MessageEvent carrying the token is then posted on EventBus before LoginFinish runs. On
 * failure, the message is shown in tvError. ButterKnife binds the views in onCreateView and
 * unbinds them in onDestroyView.
 */
package com.pelrovex.m.juoooapp.moudel.login.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpFragment;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.moudel.login.ForgetPswActivity;
import com.pelrovex.m.juoooapp.moudel.login.LoginActivity;
import com.pelrovex.m.juoooapp.moudel.login.data.register.RegisterPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.register.RegisterView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.utils.StringUtils;
import com.pelrovex.m.juoooapp.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码登录（登录页第 1 页）：手机号或邮箱加密码，log_type 2。
 */
@CreatePresenter(presenter = RegisterPresenter.class)
public class LoginFragment extends BaseMvpFragment implements RegisterView {
    public static String TAG = "LoginFragment";

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;

    /**
     * Set in onCreateView and used in onDestroyView; the bound view fields must not be touched
     * after unbind.
     */
    Unbinder unbinder;
    private LoginActivity loginActivity;

    @PresenterVariable
    RegisterPresenter registerPresenter;

    public static LoginFragment newInstance() {
        // The arguments Bundle is empty; the fragment reads no arguments.
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // This cast throws ClassCastException if any other activity hosts the fragment; the
        // page-switch clicks depend on it.
        loginActivity = (LoginActivity) getActivity();
        initTip();
    }

    private void initTip() {
        String tip = "登录即代表你已同意《示例票务APP用户协议及隐私政策条款》";
        // The colour and the link cover from the first 《 to the end. For example, with 《 at index
        // 9 of a 30-char string, the span is 9 to 30. With no 《, indexOf returns -1 and setSpan
        // throws.
        int start = tip.indexOf("《");
        // Without LinkMovementMethod, the ClickableSpan never receives taps.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), start, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://m.ticketapp.example/static/html/android-app-disclaimer.html");
                skipAct(CommentWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline and makes the tap highlight transparent, so
                // the link shows only through the accent colour.
                ds.setUnderlineText(false);
                tvTip.setHighlightColor(getResources().getColor(android.R.color.transparent));
            }
        }, start, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(builder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rooView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class inflates the view, because the @BindView fields are looked up
        // inside rooView.
        unbinder = ButterKnife.bind(this, rooView);
        return rooView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields no longer point at the destroyed views.
        unbinder.unbind();
    }

    @OnClick({R.id.bt_lgoin, R.id.tv_forget_psw, R.id.tv_ver_code, R.id.tv_ver_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_lgoin://登录
                // The account is rejected only when it is neither a valid phone number nor an
                // email.
                if (!StringUtils.checkPhone(etAccount) && !StringUtils.isEmail(etAccount)) {
                    ToastUtils.show("请输入正确的手机号或邮箱", 1000);
                    return;
                }
                // The password is trimmed both for this check and when sent, so leading and
                // trailing spaces are never part of it.
                if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                    ToastUtils.show("请输入密码", 1000);
                    return;
                }
                if (!cbAgree.isChecked()) {
                    ToastUtils.show("请勾选相关协议", 1000);
                    return;
                }
                // Clears the previous error before a new attempt; showError makes it visible
                // again.
                tvError.setVisibility(View.GONE);
                Map<String, String> map = new HashMap<>();
                // Fixed request fields go in with the trimmed username and password.
                map.put("reg_from", "5");
                map.put("log_type", "2");
                map.put("username", etAccount.getText().toString().trim());
                map.put("password", etPassword.getText().toString().trim());
                // The request starts before the dialog is shown. Both registerInfo and showError
                // hide the dialog, so every outcome must reach one of them.
                registerPresenter.register(map);
                showLoadingDialog();
                break;
            case R.id.tv_forget_psw://忘记密码
                skipAct(ForgetPswActivity.class);
                break;
            case R.id.tv_ver_code://验证码登录
                // Asks LoginActivity to show page 0; the email link below asks for page 2.
                loginActivity.showPage(0);
                break;
            case R.id.tv_ver_email://邮箱注册
                loginActivity.showPage(2);
                break;
        }
    }

    /**
     * Exposes the agreement box state to callers outside the fragment.
     */
    public boolean isAgreeCheck() {
        return cbAgree.isChecked();
    }

    @Override
    public void registerInfo(CommentLoginModel loginModel) {
        hideLoadingDialog();
        showToast("登录成功");
        // All three values are written before the event is posted, so anything reacting to
        // EVENLOGIN can already read the new token from SPUtils.
        SPUtils.put(mContext, "token", loginModel.getToken());
        SPUtils.put(mContext, "is_login", true);
        // regtime is an int, so it is stored as an int value.
        SPUtils.put(mContext, "register_time", loginModel.getRegtime());
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, loginModel.getToken()));
        LoginFinish();
    }

    @Override
    public void showError(String error) {
        hideLoadingDialog();
        // Hides the dialog first, then runs the base handling, and also shows the message inline
        // in tvError.
        super.showError(error);
        tvError.setText(error);
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }
}
