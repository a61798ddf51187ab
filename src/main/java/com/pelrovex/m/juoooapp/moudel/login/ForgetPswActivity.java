package com.pelrovex.m.juoooapp.moudel.login;

import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.moudel.login.fragment.FindPswStepOneFragment;
import com.pelrovex.m.juoooapp.moudel.login.fragment.FindPswStepThreeFragment;
import com.pelrovex.m.juoooapp.moudel.login.fragment.FindPswStepTwoFragment;
import com.pelrovex.m.juoooapp.utils.ActivityPageManager;

/**
 * Hosts the three password-recovery steps in fl_forget_psw, starting with step one.
 */
public class ForgetPswActivity extends BaseMvpActivity {
    private FindPswStepOneFragment findPswStepOneFragment;
    @Override
    public void init() {
        //状态栏
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setTitle("");
        initback();
        findPswStepOneFragment = FindPswStepOneFragment.newInstance();
        ActivityPageManager.addFragment(getSupportFragmentManager(), R.id.fl_forget_psw, findPswStepOneFragment, FindPswStepOneFragment.TAG);
    }

    /**
     * Called with the account data step one returns (uid, token, mobile, email and verify_type) to
     * build step two.
     */
    public void showTwo(String uid,String token,String phonemobile,String email,String verify_type) {
        FindPswStepTwoFragment findPswStepTwoFragment = FindPswStepTwoFragment.newInstance(uid,token,phonemobile,email,verify_type);
        ActivityPageManager.addFragment(getSupportFragmentManager(), R.id.fl_forget_psw, findPswStepTwoFragment, FindPswStepOneFragment.TAG);
    }

    /**
     * verify_token comes from step two and is the only input step three gets.
     */
    public void showThree(String verify_token) {
        FindPswStepThreeFragment findPswStepThreeFragment = FindPswStepThreeFragment.newInstance(verify_token);
        ActivityPageManager.addFragment(getSupportFragmentManager(), R.id.fl_forget_psw, findPswStepThreeFragment, FindPswStepOneFragment.TAG);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_psw;
    }
}
