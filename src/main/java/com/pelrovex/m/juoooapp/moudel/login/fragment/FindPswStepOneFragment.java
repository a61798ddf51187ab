/*
 * First step of password recovery: it takes a phone number or email plus a picture captcha and
 * asks the presenter to send a reset code. On success it hands the account, user type, gid,
 * captcha and reset token to ForgetPswActivity.showTwo. The captcha image is fetched for a random
 * gid that is renewed at start, on tapping the image and after each error. The button is clickable
 * only while the account is a phone number or email and the captcha is non-empty, and the click
 * handler sends without checking again.
 */
package com.pelrovex.m.juoooapp.moudel.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.moudel.login.ForgetPswActivity;
import com.pelrovex.m.juoooapp.moudel.login.data.findPsw.SendCodeForPswPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.findPsw.SendCodeForPswView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@CreatePresenter(presenter = SendCodeForPswPresenter.class)
public class FindPswStepOneFragment extends BaseMvpFragment implements SendCodeForPswView {
    public static String TAG = "FindPswStepOneFragment";
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_code_img)
    EditText etCodeImg;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.til_account)
    LinearLayout tilAccount;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.bt_lgoin)
    Button btLogin;
    Unbinder unbinder;
    @PresenterVariable
    SendCodeForPswPresenter sendCodeForPswPresenter;

    /**
     * Id of the captcha image now shown; it is sent as gid and passed on to the next step.
     */
    private String gid;

    public static FindPswStepOneFragment newInstance() {
        Bundle args = new Bundle();
        FindPswStepOneFragment fragment = new FindPswStepOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        addTextListen(etCodeImg);
        addTextListen(etAccount);
        // Starts unclickable and unselected; the text watcher is the only place that turns both
        // on.
        btLogin.setClickable(false);
        btLogin.setSelected(false);
        initRandomGid();
    }

    private void initRandomGid() {
        gid = UUID.randomUUID().toString();
        GlideLoader.loadNetWorkResource(mContext, Constact.CODE_URL + gid, ivCode);
    }


    /**
     * Requires the host to be ForgetPswActivity, or the cast throws. The account and captcha are
     * read from the fields when the callback runs.
     */
    private void nextStep(String user_type, String reset_Token) {
        ((ForgetPswActivity) getActivity()).showTwo(etAccount.getText().toString().trim(), user_type, String.valueOf(gid), etCodeImg.getText().toString().trim(), reset_Token);
    }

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
                // Either a phone number or an email passes. For example, a valid email with
                // captcha text enables the button, while the same email with a blank or all-space
                // captcha disables it.
                if ((StringUtils.checkPhone(etAccount) || StringUtils.isEmail(etAccount)) && !TextUtils.isEmpty(etCodeImg.getText().toString().trim())) {
                    btLogin.setClickable(true);
                    btLogin.setSelected(true);
                } else {
                    btLogin.setClickable(false);
                    btLogin.setSelected(false);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_psw_one;
    }

    @OnClick({R.id.bt_lgoin, R.id.iv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_lgoin:
                // No validation here, because the button is clickable only after the watcher's
                // check passed; the request keys are username, captcha and gid.
                Map<String, String> param = new HashMap<>();
                param.put("username", etAccount.getText().toString().trim());
                param.put("captcha", etCodeImg.getText().toString().trim());
                param.put("gid", gid);
                sendCodeForPswPresenter.sendCode(param);
                break;
            case R.id.iv_code:
                // Fetches a fresh image under a new gid.
                initRandomGid();
                break;
        }
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(errorMsg);
        // Any failed request renews the captcha, so the user must read the new image before
        // retrying; the inline error is hidden again by the next edit.
        initRandomGid();
    }

    @Override
    public void sendCodeSuccess(CommentLoginModel returnMsg) {
        // Forwards the user type and reset token from the response to the next step.
        nextStep(returnMsg.getUser_type(), returnMsg.getReset_token());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; a second unbind on the same binding throws.
        unbinder.unbind();
    }

}
