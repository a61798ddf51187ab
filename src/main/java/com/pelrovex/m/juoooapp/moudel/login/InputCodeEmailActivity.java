/*
 * Finishes email sign-up: the user enters the code mailed to an address plus a password and
 * submits both to register. getReceiver reads email, captcha, gid and register_token from the
 * extras. init disables the resend label and starts a 60-second countdown that re-enables it at
 * zero. Text watchers on both fields keep the submit button enabled only while the password passes
 * StringUtils.checkPsw and the code is non-empty. A resend goes through SendEmailPresenter, and
 * sendMsgBack swaps in the new register_token and restarts the countdown. Successful registration
 * stores the token and login flags, posts a login event and finishes.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.model.login.RegisterEmailModel;
import com.pelrovex.m.juoooapp.moudel.login.data.register.RegisterEmailPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.register.RegisterEmailView;
import com.pelrovex.m.juoooapp.moudel.login.data.sendEmail.SendEmailPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.sendEmail.SendEmailView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(presenter = {SendEmailPresenter.class, RegisterEmailPresenter.class})
public class InputCodeEmailActivity extends BaseMvpActivity implements SendEmailView, RegisterEmailView {

    @BindView(R.id.view_bar)
    View viewBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_title_line)
    View viewTitleLine;
    // Bound to the et_account view but holds the password that registerEmail submits.
    @BindView(R.id.et_account)
    EditText etPassword;
    @BindView(R.id.til_account)
    LinearLayout tilAccount;
    @BindView(R.id.et_code_img)
    EditText etCodeImg;
    // A TextView that serves both as the resend button and as the countdown display.
    @BindView(R.id.iv_code)
    TextView ivCode;
    @BindView(R.id.bt_lgoin)
    Button btLgoin;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ck_psw_visible)
    CheckBox ckPswVisible;
    @PresenterVariable
    SendEmailPresenter sendMsgPresenter;
    @PresenterVariable
    RegisterEmailPresenter registerPresenter;
    // Each key is used both to read the intent extras and as a parameter name in the outgoing
    // requests.
    public static String EMAIL = "email";
    public static String CAPTCHA = "captcha";
    public static String GID = "gid";
    public static String REGISTER_TOKEN = "register_token";
    private String email;
    private String catcha;
    // Starts as the value from the extras and is replaced by each successful resend, so
    // registerEmail always sends the newest token.
    private String register_token;
    private String gid;

    @Override
    protected int getContentView() {
        return R.layout.activity_mobile_or_email_code;
    }

    @Override
    public void init() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        // Must run before tvTip is set and before any request is made, because it fills email and
        // the other fields they use.
        getReceiver();
        setTitle("");
        initback();
        // The label is made unclickable and grey before the countdown runs, so it cannot be tapped
        // right away.
        ivCode.setClickable(false);
        ivCode.setTextColor(getResources().getColor(R.color.text_color_666));
        countDownTimer.start();
        tvTip.setText("验证码已发送至邮箱 " + email);
        // The same kind of watcher is attached to both fields, and each one checks both fields, so
        // typing in either re-evaluates the button.
        checkText(etPassword);
        checkText(etCodeImg);
        initListen();
    }

    private void initListen() {
        ckPswVisible.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // The cursor goes to the length of the trimmed text, so for "abc  " it lands at 3,
                // before the trailing spaces.
                etPassword.setSelection(etPassword.getText().toString().trim().length());
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etPassword.setSelection(etPassword.getText().toString().trim().length());
            }
        });
    }

    private void checkText(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides the last error message.
                tvError.setVisibility(View.GONE);
                if (StringUtils.checkPsw(etPassword)
                        && !TextUtils.isEmpty(etCodeImg.getText().toString().trim())) {
                    // Clickable and selected always change together, giving one state for enabled
                    // and one for disabled.
                    btLgoin.setClickable(true);
                    btLgoin.setSelected(true);
                } else {
                    btLgoin.setClickable(false);
                    btLgoin.setSelected(false);
                }
            }
        });
    }

    private void getReceiver() {
        // The extras must be present. Missing keys come back as null.
        Bundle bundle = getIntent().getExtras();
        gid = bundle.getString(GID);
        email = bundle.getString(EMAIL);
        catcha = bundle.getString(CAPTCHA);
        register_token = bundle.getString(REGISTER_TOKEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    ///倒计时
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            ivCode.setClickable(false);
            ivCode.setTextColor(getResources().getColor(R.color.text_color_666));
            ivCode.setText((l / 1000) + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            ivCode.setClickable(true);
            ivCode.setTextColor(getResources().getColor(R.color.colorAccent));
            ivCode.setText("重新获取");
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick touches the views after the screen is destroyed.
        countDownTimer.cancel();
    }


    @OnClick({R.id.iv_code, R.id.bt_lgoin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_code:
                // String.valueOf on a null gid yields the text "null", which is then sent as the
                // value.
                tvError.setVisibility(View.GONE);
                Map<String, String> map = new HashMap<>();
                map.put(EMAIL, email);
                map.put(CAPTCHA, catcha);
                map.put(GID, String.valueOf(gid));
                sendMsgPresenter.sendMsg(map);
                break;
            case R.id.bt_lgoin:
                tvError.setVisibility(View.GONE);
                registerEmail();
                break;
        }
    }

    /// 邮箱注册
    private void registerEmail() {
        Map<String, String> map = new HashMap<>();
        // The password field is sent twice, as password and confirm_password, because there is
        // only one entry field. reg_from is the fixed value "5".
        map.put("reg_from", "5");
        map.put("password", etPassword.getText().toString().trim());
        map.put("confirm_password", etPassword.getText().toString().trim());
        map.put(REGISTER_TOKEN, register_token);
        map.put("email_code", etCodeImg.getText().toString().trim());
        registerPresenter.register(map);
    }

    ///注册成功
    @Override
    public void registerInfo(CommentLoginModel data) {
        // A successful registration is treated as a login: the token, register time and is_login
        // are stored and EVENLOGIN is posted with the token.
        showToast("登录成功");
        SPUtils.put(mContext, "is_login", true);
        SPUtils.put(mContext, "register_time", data.getRegtime());
        SPUtils.put(mContext, "token", data.getToken());
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, data.getToken()));
        loginFinish();
    }

    ///验证码获取
    @Override
    public void sendMsgBack(RegisterEmailModel data) {
        hideLoadingDialog();
        // The new register_token replaces the old one, so the next registerEmail call uses the
        // token from the latest send.
        register_token = data.getRegister_token();
        countDownTimer.start();
    }

    @Override
    public void showError(String msg) {
        // The error is shown in three places: base handling, the inline tvError text and a toast.
        hideLoadingDialog();
        super.showError(msg);
        tvError.setText(msg);
        showToast(msg);
        tvError.setVisibility(View.VISIBLE);
    }
}
