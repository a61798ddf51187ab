/*
 * Hosts the login screen, putting one of three login fragments into fl_login according to the
 * "page" extra. It also runs the QQ, WeChat and Weibo third-party logins. Each third-party path
 * ends by building a register payload with log_type 4, an auth_type and a JSON auth_user, then
 * passing it to registerPresenter. WeChat completes on the next onResume through the stored
 * wx_info value and the isWxRegister flag. QQ and Weibo complete through SDK callbacks that
 * onActivityResult routes. registerInfo then either sends the user to bind a phone or stores the
 * session and closes the flow.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.model.login.LoginByOtherModel;
import com.pelrovex.m.juoooapp.model.login.LoginTypeModel;
import com.pelrovex.m.juoooapp.moudel.login.data.register.RegisterPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.register.RegisterView;
import com.pelrovex.m.juoooapp.moudel.login.data.showPV.ShowBtnPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.showPV.ShowBtnView;
import com.pelrovex.m.juoooapp.moudel.login.fragment.EmailVerCodeFragment;
import com.pelrovex.m.juoooapp.moudel.login.fragment.LoginFragment;
import com.pelrovex.m.juoooapp.moudel.login.fragment.VerCodeFragment;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.utils.ActivityPageManager;
import com.pelrovex.m.juoooapp.utils.PackageUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.utils.ToastUtils;
import com.pelrovex.m.juoooapp.utils.WbAuthUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@CreatePresenter(presenter = {RegisterPresenter.class, ShowBtnPresenter.class})
public class LoginActivity extends BaseMvpActivity implements RegisterView, ShowBtnView {
    @BindView(R.id.login_by_wechat)
    ImageView loginByWechat;
    @BindView(R.id.login_by_weibo)
    ImageView loginByWeibo;
    @BindView(R.id.fl_login)
    FrameLayout flLogin;
    @BindView(R.id.login_by_qq)
    ImageView loginByQq;

    // Index of the fragment shown, 0 to 2, set by showPage. onViewClicked uses it to pick which
    // fragment's agreement checkbox must be ticked.
    private int type;
    private VerCodeFragment verCodeFragment;
    private LoginFragment loginFragment;
    private EmailVerCodeFragment emailVerCodeFragment;

    private IWXAPI api;
    // True only after a WeChat auth request has been sent. onResume needs it together with a
    // non-empty wx_info value before it submits a WeChat login.
    private boolean isWxRegister;
    private Tencent mTencent;
    private QQLoginListener mListener;
    private String openID;
    private SsoHandler ssoHandler;
    private ImageView weiboPic;

    @PresenterVariable
    RegisterPresenter registerPresenter;
    @PresenterVariable
    ShowBtnPresenter showBtnPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        // getExtras must be non-null. A missing "page" key reads as 0, the VerCodeFragment page.
        type = getIntent().getExtras().getInt("page");
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        showPage(type);
        initback();
        showBtnPresenter.showLoginType();
        // WeChat, Weibo and QQ SDK setup runs here, on the main thread, so api, ssoHandler,
        // mListener and mTencent are set before any login button can be tapped.
        api = WXAPIFactory.createWXAPI(mContext, Constact.APP_ID, true);
        api.registerApp(Constact.APP_ID);//将应用的appId注册到微信
        initWebo();
        mListener = new QQLoginListener();
        if (mTencent == null)
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    // After the WeChat round trip, a non-empty wx_info preference plus the flag triggers one
    // register call with auth_type weixin. Both are then reset, so later resumes do not submit the
    // same data again.
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty((String) SPUtils.get(mContext, "wx_info", ""))) {
            if (isWxRegister) {
                Map<String, String> map = new HashMap<>();
                map.put("reg_from", "5");
                map.put("log_type", "4");
                map.put("auth_type", "weixin");
                map.put("auth_user", (String) SPUtils.get(mContext, "wx_info", ""));
                registerPresenter.register(map);
                isWxRegister = false;
                SPUtils.put(mContext, "wx_info", "");
            }
        }
    }

    // Logging out first makes isSessionValid false, so each tap starts a fresh QQ authorization
    // with scope "all".
    private void QQLogin() {
        mTencent.logout(mContext);
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", mListener);
        }
    }

    // Server flags decide whether the QQ and Weibo buttons show. The WeChat button keeps its
    // layout visibility.
    @Override
    public void sendMsgBack(LoginTypeModel data) {
        LoginTypeModel.AndroidBean android = data.getAndroid();
        loginByQq.setVisibility(android.isQq() ? View.VISIBLE : View.GONE);
        loginByWeibo.setVisibility(android.isSina() ? View.VISIBLE : View.GONE);
    }

    // On success it stores the openid and token on mTencent, then fetches the profile. Errors and
    // cancels are ignored silently.
    private class QQLoginListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            initOpenIdAndToken(o);
            getUserInfo();
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    }

    // Expects the QQ login JSON with openid, access_token and expires_in. A missing key throws
    // JSONException, which is only printed. openID then keeps its earlier value, and getUserInfo
    // still runs.
    private void initOpenIdAndToken(Object jsonObject) {
        JSONObject jo = (JSONObject) jsonObject;
        try {
            openID = jo.getString("openid");
            String access_token = jo.getString("access_token");
            String expires_in = jo.getString("expires_in");
            mTencent.setOpenId(openID);
            mTencent.setAccessToken(access_token, expires_in);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // optString gives "" for a missing nickname or figureurl_qq_2. The openid is passed as both of
    // the first two LoginByOtherModel arguments, and fastjson serializes the model into the
    // auth_user string.
    private void getUserInfo() {
        QQToken qqToken = mTencent.getQQToken();
        UserInfo info = new UserInfo(mContext, qqToken);
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JSONObject json = (JSONObject) o;
                try {
                    String name = json.optString("nickname");
                    String picUrl = json.optString("figureurl_qq_2");

                    Map<String, String> map = new HashMap<>();
                    map.put("reg_from", "5");
                    map.put("log_type", "4");
                    map.put("auth_type", "qq");
                    map.put("auth_user", JSON.toJSONString(new LoginByOtherModel(openID, openID, name, picUrl)));
                    registerPresenter.register(map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // Listener that onActivityResult hands to the Tencent SDK. It does the same work as
    // QQLoginListener but keeps the openid in a local variable instead of the openID field.
    private IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            String qqOpenId = ((JSONObject) o).optString("openid");

            try {
                String access_token = ((JSONObject) o).getString("access_token");
                String expires_in = ((JSONObject) o).getString("expires_in");
                QQToken qqToken = mTencent.getQQToken();
                mTencent.setOpenId(qqOpenId);
                mTencent.setAccessToken(access_token, expires_in);
                UserInfo info = new UserInfo(getApplicationContext(), qqToken);
                info.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        Log.e("hahaha2", o.toString());
                        try {
                            String name = ((JSONObject) o).optString("nickname");
                            String picUrl = ((JSONObject) o).optString("figureurl_qq_2");
                            Map<String, String> map = new HashMap<>();
                            map.put("reg_from", "5");
                            map.put("log_type", "4");
                            map.put("auth_type", "qq");
                            map.put("auth_user", JSON.toJSONString(new LoginByOtherModel(qqOpenId, qqOpenId, name, picUrl)));
                            registerPresenter.register(map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(UiError uiError) {
                        Log.v("UserInfo", "onError");
                    }

                    @Override
                    public void onCancel() {
                        Log.v("UserInfo", "onCancel");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    };

    // Registers the Weibo app info with WbSdk and creates the SsoHandler that startSinaWeiBo and
    // onActivityResult use. The success listener is set on a WbAuthUtils instance and posts back
    // to the UI thread. The dialog and presenter call therefore run on the main thread, with uid
    // and token as the first two model arguments.
    private void initWebo() {
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", ""));
        ssoHandler = new SsoHandler(LoginActivity.this);
        new WbAuthUtils().setListener(new WbAuthUtils.onSuccessListener() {
            @Override
            public void onSuccess(String uid, String token, String name, String icon) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        Map<String, String> map = new HashMap<>();
                        map.put("reg_from", "5");
                        map.put("log_type", "4");
                        map.put("auth_type", "sina");
                        map.put("auth_user", JSON.toJSONString(new LoginByOtherModel(uid, token, name, icon)));
                        registerPresenter.register(map);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // A Weibo failure only shows the error text. No register call is made.
                Toast.makeText(LoginActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initFragment() {
        loginFragment = LoginFragment.newInstance();
        verCodeFragment = VerCodeFragment.newInstance();
        emailVerCodeFragment = EmailVerCodeFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    // 0 shows VerCodeFragment, 1 LoginFragment and 2 EmailVerCodeFragment. Any other value adds
    // nothing but still sets type. Each call creates a new fragment instance.
    public void showPage(int page) {
        type = page;
        switch (page) {
            case 0:
                verCodeFragment = VerCodeFragment.newInstance();
                ActivityPageManager.addFragment(getSupportFragmentManager(), R.id.fl_login, verCodeFragment, VerCodeFragment.TAG);
                break;
            case 1:
                loginFragment = LoginFragment.newInstance();
                ActivityPageManager.addFragment(getSupportFragmentManager(), R.id.fl_login, loginFragment, LoginFragment.TAG);
                break;
            case 2:
                emailVerCodeFragment = EmailVerCodeFragment.newInstance();
                ActivityPageManager.addFragment(getSupportFragmentManager(), R.id.fl_login, emailVerCodeFragment, EmailVerCodeFragment.TAG);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Tencent SDK first. Request code 10100 with result 11101 is also
        // passed to handleResultData. Any other request code goes to the Weibo SsoHandler, when it
        // exists.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, loginListener);
            }
        } else {
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @OnClick({R.id.login_by_qq, R.id.login_by_wechat, R.id.login_by_weibo})
    public void onViewClicked(View view) {
        // Pages 0 and 1 block third-party login until their agreement box is checked. Page 2 has
        // no such check.
        if (type == 0) {
            if (!verCodeFragment.isAgreeCheck()) {
                ToastUtils.show("请勾选相关协议", 1000);
                return;
            }
        }
        if (type == 1) {
            if (!loginFragment.isAgreeCheck()) {
                ToastUtils.show("请勾选相关协议", 1000);
                return;
            }
        }
        switch (view.getId()) {
            case R.id.login_by_qq:
                // Clearing the flag on the QQ and Weibo paths keeps a leftover wx_info value from
                // being submitted on the next onResume.
                isWxRegister = false;
                QQLogin();
                break;
            case R.id.login_by_wechat:
                // The flag is set only when WeChat is installed and the SendAuth request with
                // scope snsapi_userinfo is actually sent.
                if (PackageUtils.isWeixinAvilible(mContext)) {
                    isWxRegister = true;
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                } else {
                    showToast("请先安装微信");
                }
                break;
            case R.id.login_by_weibo:
                isWxRegister = false;
                WbAuthUtils.startSinaWeiBo(ssoHandler);
                break;
        }
    }

    // When isBind_mobile is true, no session is saved. The bind_token goes to BindTelActivity
    // instead. Otherwise the token, login flag and register time are stored, and EVENLOGIN is
    // posted before loginFinish.
    @Override
    public void registerInfo(CommentLoginModel loginModel) {
        if (loginModel.isBind_mobile()) {
            Bundle bundle = new Bundle();
            bundle.putString("bind_token", loginModel.getBind_token());
            skipAct(BindTelActivity.class, bundle);
        } else {
            showToast("登录成功");
            SPUtils.put(mContext, "token", loginModel.getToken());
            SPUtils.put(mContext, "is_login", true);
            SPUtils.put(mContext, "register_time", loginModel.getRegtime());
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, loginModel.getToken()));
            loginFinish();
        }
    }
}
