/*
 * Runs the phone-number login step that uses an image captcha: the user types a mobile number and
 * the code shown in an image fetched for a random gid, and the login button's selected state
 * follows whether the input is valid. Tapping login validates again, sends mobile, captcha and gid
 * to SendMsgPresenter and shows a loading dialog. The presenter answers through sendMsgBack, which
 * opens the code-input screen and finishes the host, or through showError, which shows the message
 * inline and loads a fresh captcha. Views are bound in onCreateView and released in onDestroyView.
 */
package com.pelrovex.m.juoooapp.moudel.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.pelrovex.m.juoooapp.moudel.login.InputCodeEmailOrMobileActivity;
import com.pelrovex.m.juoooapp.moudel.login.LoginActivity;
import com.pelrovex.m.juoooapp.moudel.login.data.sendMsg.SendMsgPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.sendMsg.SendMsgView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.utils.StringUtils;
import com.pelrovex.m.juoooapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@CreatePresenter(presenter = SendMsgPresenter.class)
public class VerCodeFragment extends BaseMvpFragment implements SendMsgView {
    public static String TAG = "VerCodeFragment";


    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.til_account)
    LinearLayout tilAccount;
    @BindView(R.id.et_code_img)
    EditText etCodeImg;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.bt_lgoin)
    Button btLogin;
    @BindView(R.id.tv_login_psw)
    TextView tvLoginPsw;

    Unbinder unbinder;
    private LoginActivity loginActivity;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;

    /**
     * Random id that keys the captcha image; the same value goes into the request and the next
     * screen, and it is replaced whenever a new image is loaded.
     */
    private String gid;

    @PresenterVariable
    SendMsgPresenter sendMsgPresenter;

    /**
     * Takes no parameters and attaches an empty argument Bundle.
     */
    public static VerCodeFragment newInstance() {

        Bundle args = new Bundle();

        VerCodeFragment fragment = new VerCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // Selected is only the button's look; onViewClicked checks the input again, so an
        // unselected button still takes clicks.
        btLogin.setSelected(false);
        addTextListen(etAccount);
        addTextListen(etCodeImg);
        // Assumes the host is a LoginActivity; the password-switch click depends on this
        // reference.
        loginActivity = (LoginActivity) getActivity();
        initRandomGid();
        initTip();
        setupAgreeButton();
    }

    private void setupAgreeButton() {
        // Repeats the text watcher's three checks, because ticking the box fires no text change.
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (StringUtils.checkPhone(etAccount) && !TextUtils.isEmpty(etCodeImg.getText().toString().trim())
                    && cbAgree.isChecked()) {
                btLogin.setSelected(true);
            } else {
                btLogin.setSelected(false);
            }
        });
    }

    private void initTip() {
        // Without LinkMovementMethod the ClickableSpan below would never get taps.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = new SpannableStringBuilder("未注册的手机号将自动创建会员账号，且代表你已同意《示例票务APP用户协议及隐私政策条款》");
        // Index 24 is where the bracketed agreement title starts: the first clause is 16
        // characters plus a comma (17) and the next is 7, so 17 + 7 = 24. The colour runs from
        // there to the end of the string.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 24, "未注册的手机号将自动创建会员账号，且代表你已同意《示例票务APP用户协议及隐私政策条款》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the same range as the colour span and opens CommentWebActivity with the page
        // passed under the "url" key.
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
                // Clears the press highlight as well, so tapping the link leaves no coloured block
                // behind.
                ds.setUnderlineText(false);    //去掉下划线
                tvTip.setHighlightColor(getResources().getColor(android.R.color.transparent));
            }
        }, 24, "未注册的手机号将自动创建会员账号，且代表你已同意《示例票务APP用户协议及隐私政策条款》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(builder);
    }

    private void initRandomGid() {
        // A new UUID each time; the image URL is CODE_URL followed by the gid, which links the
        // shown code to the gid sent later.
        gid = UUID.randomUUID().toString();
        GlideLoader.loadNetWorkResource(mContext, Constact.CODE_URL + gid, ivCode);
    }

    private void addTextListen(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the error that showError left.
                tvError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvError.setVisibility(View.GONE);
                // The button is selected only when the phone number passes checkPhone, the captcha
                // is not blank after trimming, and the box is ticked.
                if (StringUtils.checkPhone(etAccount) && !TextUtils.isEmpty(etCodeImg.getText().toString().trim())
                        && cbAgree.isChecked()) {
                    btLogin.setSelected(true);
                } else {
                    btLogin.setSelected(false);
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rooView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can null the bound fields; after that they must
        // not be touched.
        unbinder = ButterKnife.bind(this, rooView);
        return rooView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.bt_lgoin, R.id.iv_code, R.id.tv_login_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_lgoin://登陆
                // Checks run in order and the first one that fails shows a toast and returns, so
                // the request is built only when all three pass.
                if (!StringUtils.checkPhone(etAccount)) {
                    ToastUtils.show("请输入正确的手机号", 1000);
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
                Map<String, String> map = new HashMap<>();
                map.put("mobile", etAccount.getText().toString().trim());
                map.put("captcha", etCodeImg.getText().toString().trim());
                map.put("gid", gid + "");
                sendMsgPresenter.sendMsg(map);
                // The dialog is dismissed by sendMsgBack or showError, whichever the presenter
                // calls.
                showLoadingDialog();
                break;
            case R.id.iv_code://验证码
                // Tapping the image gets a new gid and image, replacing the pair the request would
                // use.
                initRandomGid();
                break;
            case R.id.tv_login_psw://密码切换
                loginActivity.showPage(1);
                break;
        }
    }

    /**
     * Lets code outside the fragment read whether the agreement box is ticked.
     */
    public boolean isAgreeCheck() {
        return cbAgree.isChecked();
    }

    @Override
    public void sendMsgBack() {
        hideLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString(InputCodeEmailOrMobileActivity.CAPTCHA, etCodeImg.getText().toString().trim());
        bundle.putString(InputCodeEmailOrMobileActivity.MOBILE, etAccount.getText().toString().trim());
        bundle.putString(InputCodeEmailOrMobileActivity.GID, gid + "");
        skipAct(InputCodeEmailOrMobileActivity.class, bundle);
        mActivity.finish();
    }


    @Override
    public void showError(String error) {
        hideLoadingDialog();
        super.showError(error);
        tvError.setText(error);
        tvError.setVisibility(View.VISIBLE);
        initRandomGid();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ver_code;
    }

}
