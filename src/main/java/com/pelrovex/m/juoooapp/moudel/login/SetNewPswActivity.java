/*
 * Screen for setting a new password. It reads a bind_token from the launching intent and watches
 * one text field. The submit button becomes clickable and selected only while the trimmed text is
 * at least 11 characters long. Errors sent through the view interface appear inline in tvError and
 * are hidden again as soon as the user edits the field. The presenter field is filled through the
 * MVP annotations, and the views through the generated binding.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.model.login.BindTelCodeMobel;
import com.pelrovex.m.juoooapp.moudel.login.data.bindTel.BindTelPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.bindTel.BindTelView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;

/**
 * @describe 重置密码
 */
@CreatePresenter(presenter = BindTelPresenter.class)
public class SetNewPswActivity extends BaseMvpActivity implements BindTelView {

    @PresenterVariable
    BindTelPresenter bindTelPresenter;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.til_account)
    LinearLayout tilAccount;
    @BindView(R.id.bt_lgoin)
    Button btLgoin;
    @BindView(R.id.tv_error)
    TextView tvError;
    private String bind_token;



    @Override
    public void init() {
        // The launching intent must carry extras: getExtras() returns null when there are none,
        // and this line would then throw.
        bind_token = getIntent().getExtras().getString("bind_token");
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setTitle("设置新密码");


        initListen();
        initback();
        // The button starts unclickable, so nothing can be submitted until the watcher has seen
        // enough input.
        btLgoin.setClickable(false);

    }

    private void initListen() {
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit hides the last error so it does not stay next to the new input.
                tvError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // trim() removes only leading and trailing whitespace. For example, " 1380013800 "
                // trims to 10 characters and the button stays off, while one more digit makes 11
                // and enables it.
                if (etAccount.getText().toString().trim().length() >= 11) {
                    btLgoin.setClickable(true);
                    // The selected state changes the button's look alongside its clickability.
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
        return R.layout.activity_set_new_psw;
    }

    @Override
    public void showError(String error) {
        // The base handling is kept, and the same message is also shown under the field.
        super.showError(error);
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(error);
    }

    @OnClick(R.id.bt_lgoin)
    public void onViewClicked() {
    }

    @Override
    public void bindTel(BindTelCodeMobel codeModel) {

    }
}
