/*
 * Hosts a three-step password recovery flow inside the fl_forget_psw container. init shows step
 * one, and showTwo and showThree each add a new fragment for the next step, built from the values
 * passed in. No step fragment is reused: each call creates a fresh one.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.moudel.login.fragment.FindPswStepOneFragment;
import com.pelrovex.m.juoooapp.moudel.login.fragment.FindPswStepThreeFragment;
import com.pelrovex.m.juoooapp.moudel.login.fragment.FindPswStepTwoFragment;
import com.pelrovex.m.juoooapp.utils.ActivityPageManager;

public class ForgetPswActivity extends BaseMvpActivity {
    /**
     * Only step one is kept in a field; later steps are created anew on each call.
     */
    private FindPswStepOneFragment findPswStepOneFragment;
    @Override
    public void init() {
        //状态栏
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setTitle("");
        initback();
        findPswStepOneFragment = FindPswStepOneFragment.newInstance();
        // Step one goes into the same container that the later steps use.
        ActivityPageManager.addFragment(getSupportFragmentManager(), R.id.fl_forget_psw, findPswStepOneFragment, FindPswStepOneFragment.TAG);
    }

    /**
     * Called with what step one sent and got back (account, user type, gid, captcha and
     * reset_token) to build step two.
     */
    public void showTwo(String account,String type,String gid,String captcha,String reset_token) {
        FindPswStepTwoFragment findPswStepTwoFragment = FindPswStepTwoFragment.newInstance(account,type,gid,captcha,reset_token);
        // Added under step one's TAG, as are all three steps.
        ActivityPageManager.addFragment(getSupportFragmentManager(), R.id.fl_forget_psw, findPswStepTwoFragment, FindPswStepOneFragment.TAG);
    }

    /**
     * reset_token comes from step two and is the only input step three gets.
     */
    public void showThree(String reset_token) {
        FindPswStepThreeFragment findPswStepThreeFragment = FindPswStepThreeFragment.newInstance(reset_token);
        ActivityPageManager.addFragment(getSupportFragmentManager(), R.id.fl_forget_psw, findPswStepThreeFragment, FindPswStepOneFragment.TAG);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_psw;
    }
}
