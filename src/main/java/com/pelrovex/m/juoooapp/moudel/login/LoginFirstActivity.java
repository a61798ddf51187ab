/*
 * Entry login screen: it offers WeChat, QQ and Weibo sign-in and opens LoginActivity for password
 * or code login. Each third-party path ends in registerPresenter.register with the same reg_from
 * and log_type values, and the result comes back through registerInfo. QQ and Weibo hand their
 * user data over in SDK callbacks. WeChat's result is picked up in onResume from the "wx_info"
 * preference, guarded by the isWxRegister flag. showBtnPresenter reports which providers are
 * enabled, and sendMsgBack hides the QQ and Weibo buttons to match.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.model.login.LoginByOtherModel;
import com.pelrovex.m.juoooapp.model.login.LoginTypeModel;
import com.pelrovex.m.juoooapp.moudel.login.data.register.RegisterPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.register.RegisterView;
import com.pelrovex.m.juoooapp.moudel.login.data.showPV.ShowBtnPresenter;
import com.pelrovex.m.juoooapp.moudel.login.data.showPV.ShowBtnView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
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

/**
 * This class uses the two fields marked PresenterVariable below but never assigns them. Their
 * types are the two presenter classes listed in this annotation.
 */
@CreatePresenter(presenter = {RegisterPresenter.class, ShowBtnPresenter.class})
public class LoginFirstActivity extends BaseMvpActivity implements RegisterView, ShowBtnView {
    // The request code for LoginActivity. onActivityResult does not check it and forwards every
    // result to the QQ and Weibo handlers.
    public static int LOGINREQUEST = 1;

    @PresenterVariable
    RegisterPresenter registerPresenter;
    @PresenterVariable
    ShowBtnPresenter showBtnPresenter;

    @BindView(R.id.bt_login_by_wx)
    LinearLayout btLoginByWx;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.bt_login_by_psw)
    LinearLayout btLoginByPsw;
    @BindView(R.id.tv_ver_code)
    TextView tvVerCode;
    @BindView(R.id.login_by_qq)
    LinearLayout loginByQq;
    @BindView(R.id.login_by_weibo)
    LinearLayout loginByWeibo;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_bot)
    LinearLayout llBot;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    // Set to true only when a WeChat auth request is sent. Any other login button clears it, and
    // so does a completed WeChat registration, so onResume registers only after a return from
    // WeChat.
    private boolean isWxRegister;
    @Override
    protected void onResume() {
        super.onResume();
        // 登录页会换掉微博回调，回到本页时重设
        if (ssoHandler != null) initWebo();
        // Both conditions must hold. A leftover "wx_info" value alone, or a resume after choosing
        // another provider, does not trigger registration.
        if(!TextUtils.isEmpty((String) SPUtils.get(mContext,"wx_info","")) && isWxRegister){
            Map<String, String> params = new HashMap<>();
            params.put("reg_from", "5");
            params.put("log_type", "4");
            params.put("auth_type", "weixin");
            params.put("auth_user", (String) SPUtils.get(mContext,"wx_info",""));
            registerPresenter.register(params);
            // The flag and the stored value are both cleared, so a later resume cannot register
            // twice with the same WeChat data.
            isWxRegister = false;
            SPUtils.put(mContext,"wx_info","");
        }


    }

    // Set by initOpenIdAndToken when QQ auth completes. It is read again in getUserInfo's callback
    // to build auth_user.
    private String openID;
    private IWXAPI api;
    private Tencent mTencent;
    private QQLoginListener mListener;
    // Stays null until initWebo runs. onResume, the Weibo button and onActivityResult all check it
    // before use.
    private SsoHandler ssoHandler;


    @Override
    public void init() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        // Opening this screen drops any previous session. The login flag and token stay cleared
        // until registerInfo stores new ones.
        SPUtils.put(mContext, "is_login", false);
        SPUtils.put(mContext, "token", "");
        initback();
        // The answer arrives in sendMsgBack, which hides disabled providers.
        showBtnPresenter.showLoginType();
        // SDK setup runs here, on the main thread, so api, mTencent and ssoHandler are set before
        // any login button can be tapped.
        api = WXAPIFactory.createWXAPI(mContext, Constact.APP_ID, true);
        api.registerApp(Constact.APP_ID);

        initWebo();
        mListener = new QQLoginListener();
        // The QQ instance is created once and then reused. QQLogin returns early while it is null.
        if (mTencent == null){
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
        }

        // Posts a login event with an empty token here. registerInfo later posts the same event
        // type with the real token.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, ""));

        initTip();

    }

    /**
     * qq
     */
    private void QQLogin(){
        // Does nothing if init has not yet created the instance.
        if (mTencent == null)
            return;
        // Logging out first clears any stored QQ session, so the check below lets login start a
        // fresh authorization instead of reusing an old token.
        mTencent.logout(mContext);
        if (!mTencent.isSessionValid())
            mTencent.login(this, "all", mListener);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login_first;
    }

    @Override
    public void sendMsgBack(LoginTypeModel model) {
        // Only the QQ and Weibo buttons depend on this model. The WeChat and phone buttons always
        // stay visible.
        LoginTypeModel.AndroidBean typeModel = model.getAndroid();
        loginByQq.setVisibility(typeModel.isQq() ? View.VISIBLE : View.GONE);
        loginByWeibo.setVisibility(typeModel.isSina() ? View.VISIBLE : View.GONE);

        // If both providers are off, the whole bottom row is hidden rather than left empty.
        if (!typeModel.isQq() && !typeModel.isSina()){
            llBot.setVisibility(View.GONE);
        }
    }

    // onComplete must set the openid and token before getUserInfo, because getUserInfo builds its
    // request from the token those calls store.
    private class QQLoginListener implements com.tencent.tauth.IUiListener{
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

    /**
     * 初始化openid和token
     */
    private void initOpenIdAndToken(Object o){
        // If one of the three keys is missing, the exception is printed and the remaining setters
        // are skipped. onComplete still goes on to getUserInfo.
        JSONObject qq = (JSONObject) o;
        try {
            openID = qq.getString("openid");
            String access_token = qq.getString("access_token");
            String expires = qq.getString("expires_in");
            mTencent.setOpenId(openID);
            mTencent.setAccessToken(access_token,expires);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(){
        // This token carries the openid and access token stored by initOpenIdAndToken.
        QQToken qqToken = mTencent.getQQToken();
        UserInfo info = new UserInfo(mContext, qqToken);
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.e("hahaha2",o.toString());
                JSONObject userInfo = (JSONObject) o;
                try {
                    // optString gives an empty string for a missing key, so a profile without
                    // nickname or avatar still registers.
                    String nick = userInfo.optString("nickname");
                    String icon = userInfo.optString("figureurl_qq_2");
                    // reg_from "5" and log_type "4" are the same for all three providers. Only
                    // auth_type and auth_user differ.
                    Map<String, String> params = new HashMap<>();
                    params.put("reg_from", "5");
                    params.put("log_type", "4");
                    params.put("auth_type", "qq");
                    // openID fills both of the first two model arguments. Weibo passes its userId
                    // and token there instead.
                    params.put("auth_user",
                            JSON.toJSONString(
                                    new LoginByOtherModel(openID, openID,nick, icon)
                    ));
                    registerPresenter.register(params);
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

    /**
     * 提示
     */
    private void initTip(){
        // Without a link movement method, the ClickableSpan below would draw but never receive
        // taps.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spanned = new SpannableStringBuilder("未注册的手机号将自动创建会员账号，且代表你已同意《示例票务APP用户协议及隐私政策条款》");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
        // Index 24 is the opening 《, since 24 characters come before it. Both spans run from there
        // to the end, so changing the text means changing this index in both places.
        spanned.setSpan(foregroundColorSpan,24,spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanned.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://m.app.example/static/html/android-app-disclaimer.html");
                // Opens the agreement page in the shared web activity, passing the address under
                // the key "url".
                skipAct(CommentWebActivity.class, bundle);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // No underline, and a transparent highlight so a tap does not flash a background
                // behind the link.
                ds.setUnderlineText(false);
                tvTip.setHighlightColor(getResources().getColor(android.R.color.transparent));
            }
        },24,spanned.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTip.setText(spanned);
    }

    @OnClick({R.id.login_by_qq, R.id.bt_login_by_wx,  R.id.login_by_weibo, R.id.tv_ver_code, R.id.bt_login_by_psw})
    public void onViewClicked(View view) {
        // The code and password buttons always pass. The three third-party buttons work only while
        // the agreement box is checked; otherwise a toast asks the user to check it.
        if(view.getId() == R.id.tv_ver_code || view.getId() == R.id.bt_login_by_psw ||
                cbAgree.isChecked()){
            switch (view.getId()) {
                case R.id.bt_login_by_psw:
                    isWxRegister = false;
                    // Password login opens LoginActivity with page 1, and code login below uses
                    // page 0.
                    sktPage(1);
                    break;
                case R.id.tv_ver_code:
                    sktPage(0);
                    isWxRegister = false;
                    break;
                case R.id.login_by_qq:
                    isWxRegister = false;
                    QQLogin();
                    break;
                case R.id.login_by_weibo:
                    isWxRegister = false;
                    if (ssoHandler != null){
                        WbAuthUtils.startSinaWeiBo(ssoHandler);
                    }
                    break;
                case R.id.bt_login_by_wx:
                    if (PackageUtils.isWeixinAvilible(mContext)) {//判断手机中是否已经安装微信，安装才可以执行下一步
                        // The flag is set before the request goes out, so the onResume that
                        // follows the return from WeChat picks up "wx_info".
                        isWxRegister = true;
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";//所应用授权作用域
                        req.state = "wechat_sdk_demo_test";//用于保持请求和回调的状态，授权请求后原样带回给第三方
                        api.sendReq(req); //请求用户同意，并获取code
                    } else {
                        showToast("请先安装微信");
                    }
                    break;
                default:
                    break;
            }
        } else {
            ToastUtils.show("请勾选相关协议", 1000);
        }


    }

    /**
     * 去登录页
     * @param type
     */
    private void sktPage(int type){
        // The page number travels as the "page" extra. The result of this launch also passes
        // through onActivityResult.
        Intent intent = new Intent(mContext, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("page",type);
        intent.putExtras(bundle);
        startActivityForResult(intent,LOGINREQUEST);
    }

    /**
     * 微博登录
     */
    private void initWebo(){
        // Each call installs the Weibo SDK again, replaces ssoHandler and registers a fresh
        // success listener. onResume calls this again once a handler exists.
        WbSdk.install(this ,new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", ""));
        ssoHandler = new SsoHandler(this);
        new WbAuthUtils().setListener(new WbAuthUtils.onSuccessListener() {
            @Override
            public void onSuccess(String userId, String token, String name, String avatar) {
                // Registration is posted to the UI thread, where the loading dialog is hidden and
                // the presenter is called.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        Map<String, String> params = new HashMap<>();
                        params.put("reg_from", "5");
                        params.put("log_type", "4");
                        params.put("auth_type", "sina");
                        params.put("auth_user",
                                JSON.toJSONString(
                                        new LoginByOtherModel(userId,token, name, avatar)
                                ));
                        registerPresenter.register(params);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                hideLoadingDialog();
                showToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including LoginActivity's, goes to the QQ SDK. It also goes to the Weibo
        // handler once initWebo has run.
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void registerInfo(CommentLoginModel model) {
        // When the server requires a phone binding, nothing is stored and no event is posted.
        // BindTelActivity receives the bind_token instead.
        if (model.isBind_mobile()){
            Bundle bundle = new Bundle();
            bundle.putString("bind_token",model.getBind_token());
            skipAct(BindTelActivity.class,bundle);
        } else {
            showToast("登录成功");
            SPUtils.put(mContext, "token", model.getToken());
            SPUtils.put(mContext, "register_time", model.getRegtime());
            SPUtils.put(mContext, "is_login", true);
            SPUtils.put(mContext, "register_time", model.getRegtime());
            // The token is saved before this event is posted, so receivers that read preferences
            // will see the new login.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, model.getToken()));
            loginFinish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
