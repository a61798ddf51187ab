/*
 * Lets the user type the SMS code sent to their mobile number and submits it as a code login.
 * getReceiver reads the number, gid and captcha from the launching intent. init then opens the
 * keyboard on the first code box and starts a 60-second countdown. When every digit is entered,
 * registerPresenter gets a payload with log_type 1. The resend link calls sendMsgPresenter and
 * restarts the countdown on success. A successful registerInfo stores the session in SPUtils and
 * posts an EVENLOGIN event.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.moudel.login.data.register.RegisterPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.register.RegisterView;
import com.pelrovex.m.juoooapp.moudel.login.data.sendMsg.SendMsgPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.sendMsg.SendMsgView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.view.custom.VerificationCodeView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(presenter = {SendMsgPresenter.class, RegisterPresenter.class})
public class InputCodeEmailOrMobileActivity extends BaseMvpActivity implements SendMsgView, RegisterView {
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
    @BindView(R.id.tv_recode)
    TextView tvRecode;
    @BindView(R.id.tv_cut_time)
    TextView tvCutTime;

    // Keys under which the launching intent must put its extras; getReceiver reads all three back
    // with these names.
    public static String MOBILE = "mobile";
    public static String GID = "gid";
    public static String CAPTCHA = "captcha";
    private String mobile, gid, captcha;

    @PresenterVariable
    SendMsgPresenter sendMsgPresenter;
    @PresenterVariable
    RegisterPresenter registerPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_mobile_code;
    }

    @Override
    public void init() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        getReceiver();
        setTitle("");
        initback();
        initFource();
        initListen();
        countDownTimer.start();
    }

    // Needs non-null extras and a mobile string of at least 11 characters. For "13812345678",
    // substring(7, 11) gives "5678", the last four digits shown in the tip.
    private void getReceiver() {
        Bundle bundle = getIntent().getExtras();
        mobile = bundle.getString(MOBILE);
        gid = bundle.getString(GID);
        captcha = bundle.getString(CAPTCHA);
        tvTip.setText("验证码已发送至手机尾号" + mobile.substring(7, 11));
    }

    private void initListen() {
        // onComplete fires once the view holds a full code. The code goes out as sms_code with the
        // number from the extras. onTextChange is left empty, so partial input triggers nothing.
        verCode.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(View view, String content) {
                Map<String, String> map = new HashMap<>();
                map.put("reg_from", "5");
                map.put("log_type", "1");
                map.put("mobile", mobile);
                map.put("sms_code", content);
                registerPresenter.register(map);
            }

            @Override
            public void onTextChange(View view, String content) {

            }
        });
    }

    private Timer timer;

    // Timer runs its task once, on its own background thread, 500 ms after scheduling. It asks the
    // input method to show the keyboard for the first code box. The timer is cancelled in
    // onDestroy.
    private void initFource() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) verCode.getEditextFirst().getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(verCode.getEditextFirst(), 0);
            }
        }, 500);
    }

    // ButterKnife.bind goes through InputCodeEmailOrMobileActivity_ViewBinding, which fills the
    // @BindView fields and hooks the tv_recode click to onViewClicked.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are stopped here, so no tick or keyboard request runs after the activity is
        // destroyed.
        countDownTimer.cancel();
        timer.cancel();
    }

    @OnClick(R.id.tv_recode)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recode:
                // Clears the typed digits before asking for a new code. The loading dialog stays
                // up until sendMsgBack or showError hides it.
                verCode.setEmpty();
                Map<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                map.put("captcha", captcha);
                map.put("gid", gid);
                sendMsgPresenter.sendMsg(map);
                showLoadingDialog();
                break;
        }
    }

    @Override
    public void sendMsgBack() {
        hideLoadingDialog();
        // CountDownTimer.start runs the full 60 s again, which hides the resend link until
        // onFinish.
        countDownTimer.start();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideLoadingDialog();
        showToast(msg);
    }

    // Runs 60000 ms and ticks every 1000 ms. For example, millisUntilFinished of 42000 shows
    // "42秒后重新获取验证码" while the resend link is gone. As a field initializer it already exists when
    // init calls start.
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvCutTime.setText((millisUntilFinished / 1000) + "秒后重新获取验证码");
            tvCutTime.setVisibility(View.VISIBLE);
            tvRecode.setVisibility(View.GONE);
        }

        @Override
        public void onFinish() {
            tvCutTime.setVisibility(View.GONE);
            tvRecode.setVisibility(View.VISIBLE);
        }
    };

    // Saves is_login, register_time and token, then posts the token with EVENLOGIN before
    // loginFinish closes the flow.
    @Override
    public void registerInfo(CommentLoginModel loginModel) {
        showToast("登录成功");
        SPUtils.put(mContext, "is_login", true);
        SPUtils.put(mContext, "register_time", loginModel.getRegtime());
        SPUtils.put(mContext, "token", loginModel.getToken());
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, loginModel.getToken()));
        loginFinish();
    }
}
