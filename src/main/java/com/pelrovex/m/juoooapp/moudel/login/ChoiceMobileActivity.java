/*
 * Screen that shows an account (nickname and photo) linked to a mobile number and lets the user
 * either sign in with it or bind a different number. It reads the account, the mobile and
 * bind_token from Intent extras. Confirming calls RegisterPresenter.register with the account's
 * token. Cancelling opens BindTelActivity with bind_token and closes this screen. A successful
 * register stores the login in SPUtils, posts an EVENLOGIN MessageEvent and closes the screen.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.model.login.UserInfoModel;
import com.pelrovex.m.juoooapp.moudel.login.data.register.RegisterPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.register.RegisterView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(presenter = RegisterPresenter.class)
public class ChoiceMobileActivity extends BaseMvpActivity implements RegisterView {


    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.bt_sure)
    TextView btSure;
    @BindView(R.id.bt_cancel)
    TextView btCancel;
    /**
     * Account passed in as a Serializable under "data". Its token is sent on confirm and also
     * carried by the login event.
     */
    private UserInfoModel.User user;
    private String mobile;
    private String bind_token;

    @PresenterVariable
    RegisterPresenter registerPresenter;
    @Override
    public void init() {
        //状态栏
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        // The extras are read without any checks, so the launching Intent must supply extras and a
        // non-null "data" account, or initUI throws.
        user = (UserInfoModel.User) getIntent().getExtras().getSerializable("data");
        mobile = getIntent().getExtras().getString("mobile");
        bind_token = getIntent().getExtras().getString("bind_token");
        initUI();
    }

    private void initUI() {
        tvNick.setText(user.getNick_name());
        GlideLoader.loadNetWorkResource(mContext, user.getPhoto(), R.mipmap.avatar, ivHead, true);
        tvTel.setText(mobile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_choice_mobile;
    }

    @OnClick({R.id.bt_sure, R.id.bt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_sure:
                Map<String, String> map = new HashMap<>();
                // reg_from and log_type are fixed for this flow, and the account token is the only
                // value that changes.
                map.put("reg_from","5");
                map.put("log_type","5");
                map.put("auth_login_token",user.getToken());
                registerPresenter.register(map);
                break;
            case R.id.bt_cancel:
                Bundle data = new Bundle();
                data.putString("bind_token", bind_token);
                // Going back to phone binding passes only bind_token; the mobile shown here is not
                // sent on.
                skipAct(BindTelActivity.class, data);
                finish();
                break;
        }
    }

    @Override
    public void registerInfo(CommentLoginModel model) {
        showToast("登录成功");
        // The three values are stored before the event goes out, so any subscriber that reads them
        // sees the new login.
        SPUtils.put(mContext, "token", model.getToken());
        SPUtils.put(mContext, "is_login", true);
        SPUtils.put(mContext, "register_time", model.getRegtime());
        // The event payload is user.getToken(), the token that came in with the account.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, user.getToken()));
        loginFinish();
        finish();
    }
}
