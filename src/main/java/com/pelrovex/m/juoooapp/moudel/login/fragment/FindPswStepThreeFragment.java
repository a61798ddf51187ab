/*
 * Final step of password recovery: it takes a new password, enables submission once the trimmed
 * input has at least six characters, and sends it with the reset token through ChangePswPresenter.
 * The token arrives in the arguments bundle written by newInstance, and init reads it back into
 * reset_token for the click handler to use. Presenter errors appear in tvError until the next edit
 * hides them, and success ends the screen through mContext.finish(). ButterKnife binds the views
 * in onCreateView and releases them in onDestroyView.
 */
package com.pelrovex.m.juoooapp.moudel.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpFragment;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.moudel.login.data.verMsg.ChangePswPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.verMsg.ChangePswView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;

import java.util.HashMap;
import java.util.Map;

@CreatePresenter(presenter = ChangePswPresenter.class)
public class FindPswStepThreeFragment extends BaseMvpFragment implements ChangePswView {
    public static String TAG = "FindPswStepThreeFragment";

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.til_account)
    LinearLayout tilAccount;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.bt_lgoin)
    Button btLgoin;
    @BindView(R.id.ck_psw_visible)
    CheckBox ckPswVisible;
    Unbinder unbinder;
    @PresenterVariable
    ChangePswPresenter changePswPresenter;

    /**
     * Token from the previous step, read from the "reset_token" argument in init; it is null if
     * the bundle lacks that key.
     */
    private String reset_token;

    /**
     * Use this rather than the plain constructor: init reads "reset_token" from these arguments,
     * and a fragment built without them has no bundle, so getArguments returns null.
     */
    public static FindPswStepThreeFragment newInstance(String resetToken) {
        Bundle bundle = new Bundle();
        bundle.putString("reset_token",resetToken);
        FindPswStepThreeFragment findPswStepThreeFragment = new FindPswStepThreeFragment();
        findPswStepThreeFragment.setArguments(bundle);
        return findPswStepThreeFragment;
    }

    @Override
    protected void init() {
        Bundle arguments = getArguments();
        reset_token = arguments.getString("reset_token");

        etAccount.requestFocus();
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides the last server error that showError displayed.
                tvError.setVisibility(View.GONE);
                // The same trimmed-length test drives clickability and the selected look. For
                // example, "abc12 " trims to 5 characters and stays disabled, while "abc123"
                // enables it.
                btLgoin.setClickable(etAccount.getText().toString().trim().length() >= 6);
                btLgoin.setSelected(etAccount.getText().toString().trim().length() >= 6);
            }
        });
        initListen();
    }

    private void initListen() {
        btLgoin.setOnClickListener(view -> {
            // The same trimmed text fills both password and confirm_password, because the screen
            // has a single field.
            Map<String,String> map = new HashMap<>();
            map.put("reset_token",reset_token);
            map.put("password",etAccount.getText().toString().trim());
            map.put("confirm_password",etAccount.getText().toString().trim());
            changePswPresenter.sendMsg(map);
        });
        // setOnClickListener made the button clickable; the six-character rule applies again.
        btLgoin.setClickable(etAccount.getText().toString().trim().length() >= 6);

        // b is the new checked state: checked shows the password as plain text, and unchecked
        // masks it again.
        ckPswVisible.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                etAccount.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // The cursor goes to the trimmed length, which never exceeds the text length, so
                // setSelection stays in range.
                etAccount.setSelection(etAccount.getText().toString().trim().length());
            }else {
                etAccount.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etAccount.setSelection(etAccount.getText().toString().trim().length());
            }
        });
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
        // Clears the bound views; a second unbind throws, so this relies on each onCreateView
        // being paired with one onDestroyView.
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_psw_three;
    }

    @Override
    public void sendMsgBack(CommentLoginModel commentLoginModel) {
        // On success from ChangePswPresenter, finishing the host leaves the recovery flow.
        mContext.finish();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        tvError.setText(msg);
        tvError.setVisibility(View.VISIBLE);
    }
}
