/*
 * Lets the user type the SMS code sent to a mobile number, confirms it to bind that number, and
 * then either opens a phone-choice screen or logs the user in. init reads bind_token, mobile,
 * captcha and gid from the launching intent. It then starts a 60-second countdown and, after half
 * a second, raises the soft keyboard on the first code box. A complete code goes to
 * BindMobileConfirmPresenter, which answers in binMobileInfo. The resend link sends the stored
 * values to BindTelPresenter, and its success in bindTel restarts the countdown.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.login.BindTelCodeMobel;
import com.pelrovex.m.juoooapp.model.login.UserInfoModel;
import com.pelrovex.m.juoooapp.moudel.login.data.bindConfirm.BindMobileConfirmPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.bindConfirm.BindMobileConfirmView;
import com.pelrovex.m.juoooapp.moudel.login.data.bindTel.BindTelPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.bindTel.BindTelView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.view.custom.VerificationCodeView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(presenter = {BindMobileConfirmPresenter.class, BindTelPresenter.class})
public class InputCodeActivity extends BaseMvpActivity implements BindMobileConfirmView, BindTelView {
    @BindView(R.id.view_bar)
    View viewBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ver_code)
    VerificationCodeView verCode;
    @BindView(R.id.view_title_line)
    View viewTitleLine;
    @BindView(R.id.tv_cut_time)
    TextView tvCutTime;
    @BindView(R.id.tv_recode)
    TextView tvRecode;
    // Filled once in init from the intent extras and never changed afterwards. bind_token and
    // mobile go into both requests, while captcha and gid are only sent on resend.
    private String bind_token;
    private String mobile;
    private String captcha;
    private String gid;
    @PresenterVariable
    BindMobileConfirmPresenter bindMobileConfirmPresenter;
    @PresenterVariable
    BindTelPresenter bindTelPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_input_code;
    }

    @Override
    public void init() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setTitle("");
        initback();
        // The launching intent must carry extras. Each of the four keys is read as a string and is
        // null when absent.
        Bundle bundle = getIntent().getExtras();
        bind_token = bundle.getString("bind_token");
        mobile = bundle.getString("mobile");
        captcha = bundle.getString("captcha");
        gid = bundle.getString("gid");
        tvTip.setText("验证码已发送至手机 " + mobile);
        initFource();
        initListen();
        // The countdown starts at once, so the resend link stays hidden for the first 60 s after
        // the screen opens.
        countDownTimer.start();
        // The countdown restarts only when bindTel reports success, so after a failed resend the
        // link stays visible and can be tapped again.
        tvRecode.setOnClickListener(view -> {
            Map<String, String> mapTel = new HashMap<>();
            mapTel.put("mobile", mobile);
            mapTel.put("bind_token", bind_token);
            mapTel.put("gid", gid);
            mapTel.put("captcha", captcha);
            bindTelPresenter.bindCode(mapTel);
        });

    }

    private void initListen() {
        verCode.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            // Called with the full entered code, which is sent as sms_code together with the
            // stored bind_token and mobile.
            @Override
            public void onComplete(View view, String inputContent) {
                Map<String, String> map = new HashMap<>();
                map.put("bind_token", bind_token);
                map.put("mobile", mobile);
                map.put("sms_code", inputContent);
                bindMobileConfirmPresenter.bindMobileConfirm(map);
            }

            @Override
            public void onTextChange(View view, String inputContent) {

            }
        });
    }

    // Kept in a field so onDestroy can cancel the delayed keyboard task.
    private Timer timer;

    private void initFource() {
        timer = new Timer();
        // Runs once, 500 ms after init, on the Timer's own thread, and asks the input method to
        // show the keyboard for the first code box.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) verCode.getEditextFirst().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(verCode.getEditextFirst(), 0);
            }
        }, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are stopped so neither the countdown ticks nor the keyboard task touch views
        // after the screen is gone.
        countDownTimer.cancel();
        timer.cancel();
    }

    //已经绑定,登录
    @Override
    public void binMobileInfo(UserInfoModel data) {
        // A non-null user passes that user, the mobile and the bind_token to ChoiceMobileActivity
        // and closes this screen. Otherwise the response is handled as a login: token, register
        // time and is_login are stored and EVENLOGIN is posted carrying the token.
        if (data.getUser() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data.getUser());
            bundle.putString("mobile", mobile);
            bundle.putString("bind_token", bind_token);
            skipAct(ChoiceMobileActivity.class, bundle);
            finish();
        } else {
            showToast("登录成功");
            SPUtils.put(mContext, "token", data.getToken());
            SPUtils.put(mContext, "register_time", data.getRegtime());
            SPUtils.put(mContext, "is_login", true);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, data.getToken()));
            loginFinish();
        }


    }

    ///倒计时
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // l is the milliseconds left, and integer division drops the fraction, so 59400 shows 59.
        // Each tick keeps the countdown visible and the resend link hidden.
        @Override
        public void onTick(long l) {
            tvCutTime.setText((l / 1000) + "秒后重新获取验证码");
            tvCutTime.setVisibility(View.VISIBLE);
            tvRecode.setVisibility(View.GONE);
        }

        @Override
        public void onFinish() {
            tvCutTime.setVisibility(View.GONE);
            tvRecode.setVisibility(View.VISIBLE);
        }
    };

    //重新发送验证码

    @Override
    public void bindTel(BindTelCodeMobel data) {
        countDownTimer.start();
    }

    @Override
    public void showError(String msg) {
        // The error goes through the base handling and is also shown as a toast.
        super.showError(msg);
        showToast(msg);
    }
}
