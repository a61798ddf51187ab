/*
 * Collects an email address, a picture captcha and an agreement tick, then asks the email
 * presenter to send a code to that address. Each captcha image is fetched for a fresh random gid.
 * That gid travels with the typed captcha in the request and on to InputCodeEmailActivity, so both
 * must come from the same image. Text watchers and the checkbox listener keep the login button's
 * selected look in step with the same three checks that the click handler repeats before sending.
 * On success the presenter calls sendMsgBack and on failure showError; ButterKnife binds the views
 * in onCreateView and releases them in onDestroyView.
 */
package com.pelrovex.m.juoooapp.moudel.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpFragment;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.model.login.RegisterEmailModel;
import com.pelrovex.m.juoooapp.moudel.login.InputCodeEmailActivity;
import com.pelrovex.m.juoooapp.moudel.login.LoginActivity;
import com.pelrovex.m.juoooapp.moudel.login.data.sendEmail.SendEmailPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.sendEmail.SendEmailView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.utils.StringUtils;
import com.pelrovex.m.juoooapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 邮箱登录
 */
@CreatePresenter(presenter = SendEmailPresenter.class)
public class EmailVerCodeFragment extends BaseMvpFragment implements SendEmailView {
    public static String TAG = "EmailVerCodeFragment";
    Unbinder unbinder;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.til_account)
    LinearLayout tilAccount;
    @BindView(R.id.et_code_img)
    EditText etCodeImg;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    /**
     * Id of the captcha image now on screen; initRandomGid replaces it in init, on every resume
     * and on each tap of the image, and it is sent alongside the typed captcha in both the request
     * and the next screen's extras.
     */
    private String gid;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.bt_lgoin)
    Button btLgoin;
    @BindView(R.id.tv_ver_psw)
    TextView tvVerPsw;
    /**
     * Host activity, cast in init; it is used only to switch pages from the tv_ver_psw link.
     */
    private LoginActivity loginActivity;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;

    @PresenterVariable
    SendEmailPresenter sendEmailPresenter;

    public EmailVerCodeFragment() {
    }

    public static EmailVerCodeFragment newInstance() {
        Bundle args = new Bundle();
        EmailVerCodeFragment fragment = new EmailVerCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turns the bracketed agreement title at the end of the tip into an accent-colored, clickable
     * link that opens a fixed web page in CommentWebActivity, passing it as the "url" extra.
     */
    private void initTip() {
        // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan; without it
        // the link text would not react.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableStringBuilder;
        spannableStringBuilder = new SpannableStringBuilder("未注册的手机号将自动创建会员账号，且代表你已同意《示例票务APP用户协议及隐私政策条款》");
        // Start index 24 is the opening bracket, because the 24 characters before it (indices 0 to
        // 23) stay plain. Both spans run from there to the string's length, so editing the text
        // means updating 24 as well.
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)),
                24,
                "未注册的手机号将自动创建会员账号，且代表你已同意《示例票务APP用户协议及隐私政策条款》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
                                           @Override
                                           public void onClick(View widget) {//点击事件
                                               Bundle bundle = new Bundle();
                                               bundle.putString("url", "https://m.ticketing.example/static/html/android-app-disclaimer.html");
                                               skipAct(CommentWebActivity.class, bundle);
                                           }

                                           @Override
                                           public void updateDrawState(TextPaint ds) {
                                               super.updateDrawState(ds);
                                               ds.setUnderlineText(false);
                                               tvTip.setHighlightColor(getResources().getColor(android.R.color.transparent));
                                           }
                                       }, 24,
                "未注册的手机号将自动创建会员账号，且代表你已同意《示例票务APP用户协议及隐私政策条款》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(spannableStringBuilder);
    }

    /**
     * Starts with the button unselected; the watchers and checkbox listener then re-evaluate it on
     * every change. Casting the host here means a host other than LoginActivity fails with
     * ClassCastException.
     */
    @Override
    protected void init() {
        btLgoin.setSelected(false);
        addTextListen(etAccount);
        addTextListen(etCodeImg);
        loginActivity = (LoginActivity) getActivity();
        initRandomGid();
        initTip();
        setupArgeeButton();

    }

    private void setupArgeeButton() {
        // Uses the same three-part check as the text watcher, so ticking or unticking the box
        // alone can flip the button's look. setSelected only changes appearance and the button
        // stays clickable, which is why onViewClicked checks again.
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (StringUtils.isEmail(etAccount) && !TextUtils.isEmpty(etCodeImg.getText().toString().trim()) && cbAgree.isChecked()) {
                btLgoin.setSelected(true);
            } else {
                btLgoin.setSelected(false);
            }
        });
    }


    /**
     * 初始化的就要获得一个图片验证码
     * 并且获得一个gid值备用
     */
    private void initRandomGid() {
        // A new UUID is made on each call and appended to Constact.CODE_URL, so every refresh
        // fetches a different image. A captcha typed for the previous image then no longer matches
        // the gid that will be sent.
        gid = UUID.randomUUID().toString();
        GlideLoader.loadNetWorkResource(mContext, Constact.CODE_URL + gid, ivCode);
    }

    /**
     * Renews the captcha on every resume, including the return from InputCodeEmailActivity, so the
     * gid from the previous request is replaced before another send.
     */
    @Override
    public void onResume() {
        super.onResume();
        initRandomGid();

    }

    /**
     * One watcher serves both fields: any edit hides the last error and recomputes the button's
     * look. For example, a valid email and captcha with the box unticked still leave it
     * unselected.
     */
    private void addTextListen(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvError.setVisibility(View.GONE);
                if (StringUtils.isEmail(etAccount) && !TextUtils.isEmpty(etCodeImg.getText().toString().trim()) && cbAgree.isChecked()) {
                    btLgoin.setSelected(true);
                } else {
                    btLgoin.setSelected(false);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the root; binding it fills the @BindView fields and keeps the
        // Unbinder for onDestroyView.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references and click listeners; the Unbinder throws if it is called a
        // second time.
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ver_email_code;
    }

    @OnClick({R.id.bt_lgoin, R.id.iv_code, R.id.tv_ver_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_lgoin:
                // The checks run in this order and stop at the first failure, each with a 1000 ms
                // toast: invalid email, then empty captcha, then the unticked agreement box.
                if (!StringUtils.isEmail(etAccount)) {
                    ToastUtils.show("请输入正确的邮箱", 1000);
                    return;
                }
                if (TextUtils.isEmpty(etCodeImg.getText().toString().trim())) {
                    ToastUtils.show("请输入验证码", 1000);
                    return;
                }
                if (!cbAgree.isChecked()) {
                    ToastUtils.show("请勾选相关协议", 1000);
                    return;
                }

                // The request keys are email, captcha and gid; the gid must be the one whose image
                // the user read.
                Map<String, String> param = new HashMap<>();
                param.put("email", etAccount.getText().toString().trim());
                param.put("captcha", etCodeImg.getText().toString().trim());
                param.put("gid", String.valueOf(gid));
                sendEmailPresenter.sendMsg(param);

                break;
            case R.id.iv_code:
                // Tapping the image fetches a new one under a new gid.
                initRandomGid();
                break;
            case R.id.tv_ver_psw:
                // Switches the host LoginActivity to its page index 1.
                loginActivity.showPage(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void sendMsgBack(RegisterEmailModel returnMsg) {
        Bundle bundle = new Bundle();
        bundle.putString(InputCodeEmailActivity.EMAIL, etAccount.getText().toString().trim());
        bundle.putString(InputCodeEmailActivity.GID, String.valueOf(gid));
        bundle.putString(InputCodeEmailActivity.CAPTCHA, etCodeImg.getText().toString().trim());
        bundle.putString(InputCodeEmailActivity.REGISTER_TOKEN, returnMsg.getRegister_token());
        skipAct(InputCodeEmailActivity.class, bundle);
    }

    @Override
    public void showError(String errMsg) {
        super.showError(errMsg);
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(errMsg);
        showToast(errMsg);
    }
}
