/*
 * Screen where the user enters a phone number and an image captcha to bind that phone, using the
 * bind_token extra. A random gid names the captcha image loaded from Constact.CODE_URL and is sent
 * along with the typed captcha, so each new gid means the user must read a new image. The submit
 * button works only while the phone passes StringUtils.checkPhone and the captcha is not blank.
 * Tapping it sends mobile, bind_token, gid and captcha to BindTelPresenter. On success the same
 * four values go to InputCodeActivity and this screen closes; on error the message is shown and a
 * new captcha is loaded.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.model.login.BindTelCodeMobel;
import com.pelrovex.m.juoooapp.moudel.login.data.bindTel.BindTelPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.bindTel.BindTelView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@CreatePresenter(presenter = BindTelPresenter.class)
public class BindTelActivity extends BaseMvpActivity implements BindTelView {


    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.til_account)
    LinearLayout tilAccount;

    @BindView(R.id.bt_lgoin)
    Button btLgoin;
    @BindView(R.id.tv_error)
    TextView tvError;

    @PresenterVariable
    BindTelPresenter bindTelPresenter;

    /**
     * Token from the launching Intent, passed on unchanged to the presenter and to
     * InputCodeActivity.
     */
    private String bind_token;
    @BindView(R.id.view_bar)
    View viewBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_title_line)
    View viewTitleLine;
    @BindView(R.id.et_code_img)
    EditText etCodeImg;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    /**
     * Id of the captcha image currently shown. Every refresh replaces it, so only the latest value
     * matches the picture the user sees.
     */
    private String  gid;

    @Override
    public void init() {
        // The launching Intent must carry extras, otherwise getExtras() returns null and this line
        // throws.
        bind_token = getIntent().getExtras().getString("bind_token");
        //状态栏
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setTitle("绑定手机号");
        initListen();
        initback();
        // The button starts out not clickable; the text watchers below turn it on once both fields
        // are valid.
        btLgoin.setClickable(false);
        initRandomGid();

        // Tapping the image loads a new captcha under a new gid.
        ivCode.setOnClickListener(v -> {
            initRandomGid();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back, a new captcha is loaded, so any captcha typed earlier
        // no longer matches.
        initRandomGid();
    }

    private void initRandomGid() {
        gid = UUID.randomUUID().toString();
        // The image URL is the base captcha URL with the gid added, which ties the picture to the
        // gid later sent with the request.
        GlideLoader.loadNetWorkResource(mContext, Constact.CODE_URL + gid, ivCode);
    }

    private void initListen() {
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit hides the last error message.
                tvError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both fields are checked again because either one may have changed. For example,
                // a valid phone with an empty or all-space captcha keeps the button off.
                // setSelected follows the clickable state.
                if (StringUtils.checkPhone(etAccount) && !TextUtils.isEmpty(etCodeImg.getText().toString().trim())) {
                    btLgoin.setClickable(true);
                    btLgoin.setSelected(true);
                } else {
                    btLgoin.setClickable(false);
                    btLgoin.setSelected(false);
                }
            }
        });

        etCodeImg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tvError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same check as the phone watcher, so the button ends up the same no matter which
                // field was edited last.
                if (StringUtils.checkPhone(etAccount) && !TextUtils.isEmpty(etCodeImg.getText().toString().trim())) {
                    btLgoin.setClickable(true);
                    btLgoin.setSelected(true);
                } else {
                    btLgoin.setClickable(false);
                    btLgoin.setSelected(false);
                }
            }
        });


    }


    @Override
    protected int getContentView() {
        return R.layout.activity_bind_tel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate, and the bound fields stay null until this line
        // runs.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.bt_lgoin)
    public void onViewClicked() {
        Map<String, String> map = new HashMap<>();


        // Values are trimmed, which matches the blank check that turned the button on.
        map.put("mobile", etAccount.getText().toString().trim());
        map.put("bind_token", bind_token);
        map.put("gid", gid);
        map.put("captcha", etCodeImg.getText().toString().trim());

        // The result comes back through bindTel on success or through showError on failure.
        bindTelPresenter.bindCode(map);
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(errorMsg);
        // After a failed attempt a new image and gid are loaded, so the user has to type the new
        // captcha.
        initRandomGid();
    }

    @Override
    public void bindTel(BindTelCodeMobel model) {
        Bundle data = new Bundle();
        data.putString("bind_token", bind_token);
        data.putString("mobile", etAccount.getText().toString().trim());
        data.putString("gid", gid);
        // The fields are read again here, so the next screen gets their values as they stand when
        // the response arrives.
        data.putString("captcha", etCodeImg.getText().toString().trim());

        skipAct(InputCodeActivity.class, data);
        // Closing this screen keeps it off the back stack behind the code-entry step.
        finish();
    }
}
