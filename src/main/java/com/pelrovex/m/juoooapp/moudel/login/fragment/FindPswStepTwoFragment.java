/*
 * Second step of password recovery: the user types the code sent to their phone or email, and
 * VerMsgPresenter checks it together with the reset token. A 60-second CountDownTimer hides the
 * resend link and shows the remaining seconds. When it ends, tvRecode lets the user ask
 * SendCodeForPswPresenter for a new code using the gid, captcha and account kept from the
 * arguments. A java.util.Timer opens the soft keyboard on the first code box after half a second.
 * A verified code passes the reset token to ForgetPswActivity.showThree, and showError clears the
 * entered code.
 */
package com.pelrovex.m.juoooapp.moudel.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpFragment;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.moudel.login.ForgetPswActivity;
import com.pelrovex.m.juoooapp.moudel.login.data.findPsw.SendCodeForPswPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.findPsw.SendCodeForPswView;
import com.pelrovex.m.juoooapp.moudel.login.data.verMsg.VerMsgPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.verMsg.VerMsgView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.view.custom.VerificationCodeView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@CreatePresenter(presenter = {SendCodeForPswPresenter.class, VerMsgPresenter.class})
public class FindPswStepTwoFragment extends BaseMvpFragment implements SendCodeForPswView,VerMsgView {
    public static String TAG = "FindPswStepTwoFragment";

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ver_code)
    VerificationCodeView verCode;
    @BindView(R.id.tv_cut_time)
    TextView tvCutTime;
    @BindView(R.id.tv_recode)
    TextView tvRecode;
    Unbinder unbinder;
    @PresenterVariable
    SendCodeForPswPresenter codeForPswPresenter;
    @PresenterVariable
    VerMsgPresenter verMsgPresenter;

    // init fills all five from the newInstance bundle. gid, captcha and account serve resend
    // requests, and reset_token serves verification and the next step.
    private String account;
    private String type;
    private String gid;
    private String captcha;
    private String reset_token;

    public static FindPswStepTwoFragment newInstance(String account, String type, String gid, String captcha,String reset_token) {
        Bundle bundle = new Bundle();
        bundle.putString("account",account);
        bundle.putString("type",type);
        bundle.putString("gid",gid);
        bundle.putString("captcha",captcha);
        bundle.putString("reset_token",reset_token);
        FindPswStepTwoFragment findPswStepTwoFragment = new FindPswStepTwoFragment();
        findPswStepTwoFragment.setArguments(bundle);
        return findPswStepTwoFragment;
    }

    @Override
    protected void init() {
        Bundle arguments = getArguments();
        account = arguments.getString("account");
        type = arguments.getString("type");
        gid = arguments.getString("gid");
        captcha = arguments.getString("captcha");
        reset_token = arguments.getString("reset_token");

        // Any type other than "mobile" gets the email wording; type must be non-null or equals
        // throws.
        if (type.equals("mobile")){
            tvTip.setText("验证码已发送至手机  "+account);
        }else {
            tvTip.setText("验证码已发送至邮箱  "+account);
        }

        initListen();
        initFource();
        // The first countdown starts on entry, so the resend link stays hidden for the first 60
        // seconds.
        countDownTimer.start();
    }

    private void initListen() {
        verCode.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(View view, String content) {
                // Fires once all code boxes are filled; content is the whole code, sent with
                // reset_token for checking.
                Map<String,String> map = new HashMap<>();
                map.put("reset_token",reset_token);
                map.put("code",content);
                verMsgPresenter.sendMsg(map);
            }

            @Override
            public void onTextChange(View view, String content) {
            }
        });
        tvRecode.setOnClickListener(view -> {
            // Restarts the 60-second wait and empties the code boxes before requesting another
            // code.
            countDownTimer.start();
            verCode.setEmpty();
            Map<String,String> map = new HashMap<>();
            map.put("gid",gid);
            map.put("captcha",captcha);
            map.put("username",account);
            codeForPswPresenter.sendCode(map);
        });
    }

    // Created in initFource and cancelled in onDestroyView.
    private Timer timer;

    private void initFource() {
        timer = new Timer();
        // The task runs once, 500 ms later, on the Timer's own thread rather than the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) verCode.getEditextFirst().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(verCode.getEditextFirst(), 0);
            }
        }, 500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both timers stop before unbind, so no later tick or keyboard task reaches views that
        // unbind sets to null.
        countDownTimer.cancel();
        timer.cancel();
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_psw_two;
    }

    // Runs 60000 ms in total with a tick every 1000 ms. The field initializer builds it when the
    // fragment is constructed, so it exists before init starts it.
    CountDownTimer countDownTimer = new CountDownTimer(60*1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 45300 ms left shows 45.
            tvCutTime.setText((millisUntilFinished / 1000)+"秒后重新获取验证码");
            tvCutTime.setVisibility(View.VISIBLE);
            tvRecode.setVisibility(View.GONE);
        }

        @Override
        public void onFinish() {
            // At the end the countdown text hides and the resend link appears.
            tvCutTime.setVisibility(View.GONE);
            tvRecode.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void sendCodeSuccess(CommentLoginModel commentLoginModel) {
        // A successful resend starts the countdown again from 60 seconds.
        countDownTimer.start();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        showToast(msg);
        // Empties the code boxes so the user can type the code again.
        verCode.setEmpty();
    }

    // For a verified code, the host must be ForgetPswActivity or the cast throws; it receives the
    // same reset_token that was used for verification.
    @Override
    public void sendMsgBack(CommentLoginModel commentLoginModel) {
        ((ForgetPswActivity)getActivity()).showThree(reset_token);
    }
}
