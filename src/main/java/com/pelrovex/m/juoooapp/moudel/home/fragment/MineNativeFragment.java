/*
 * Shows the user's profile page: a header with avatar, name, ID, membership badge and balances,
 * plus two horizontal rows of menu shortcuts. Each resume asks MinePresenter for base info and
 * menu items. The results come back through setBaseInfo and setPersonalItem, which fill the views
 * and store the login state in isLogin and the profile in basic_info. The click handlers read that
 * state. Most of them send a logged-out user to LoginFirstActivity, and otherwise open a web page
 * through jumpAct or start an activity. The unread-message dot is computed from the locally stored
 * message table.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.adapter.mine.MineItenAdapter;
import com.pelrovex.m.juoooapp.base.BaseMvpFragment;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.model.message.MessageV3Model;
import com.pelrovex.m.juoooapp.model.mine.PersonBaseInfoModel;
import com.pelrovex.m.juoooapp.model.mine.PersonalItemModel;
import com.pelrovex.m.juoooapp.moudel.home.HomePageActivity;
import com.pelrovex.m.juoooapp.moudel.home.fragment.minePV.MinePresenter;
import com.pelrovex.m.juoooapp.moudel.home.fragment.minePV.MineView;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;
import com.pelrovex.m.juoooapp.moudel.message.MyMessageActivity;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.view.custom.shadow.ShadowLayout;

import java.util.HashMap;
import java.util.List;

@CreatePresenter(presenter = {MinePresenter.class})
public class MineNativeFragment extends BaseMvpFragment implements MineView {

  @BindView(R.id.tv_mine_name) TextView tvMineName;
  @BindView(R.id.tv_personal_no) TextView tvPersonalNo;
  @BindView(R.id.tv_personal_type) TextView tvPersonalType;
  @BindView(R.id.tv_account_total) TextView tvAccountTotal;
  @BindView(R.id.tv_coupon_count) TextView tvCouponCount;
  @BindView(R.id.tv_integral) TextView tvIntegral;
  @BindView(R.id.tv_plus_account) TextView tvPlusAccount;
  @BindView(R.id.tv_open_account) TextView tvOpenAccount;
  Unbinder unbinder;
  // The first adapter feeds rvJump1 with menu items 0 to 3, the second feeds rvJump2 with items 4
  // to 7.
  private MineItenAdapter mineItenAdapter, mineItenAdapter1;
  // Stays null until the first setBaseInfo call. The second-row contact handler reads it only when
  // isLogin is true, and both fields are set in that same call.
  private PersonBaseInfoModel.BasicInfoBean basic_info;
  // Stays false until a response reports is_login == 1, so before the first response every
  // login-gated click opens the login screen.
  private boolean isLogin = false;
  @BindView(R.id.rv_jump_1) RecyclerView rvJump1;
  @BindView(R.id.rv_jump_2) RecyclerView rvJump2;
  @BindView(R.id.rl_vip_bg) RelativeLayout rlVipBg;
  @BindView(R.id.tv_vip_time) TextView tvVipTime;
  @BindView(R.id.tv_vip_renew) TextView tvVipRenew;
  @BindView(R.id.iv_vip_detail) ShadowLayout ivVipDetail;

  @PresenterVariable
  MinePresenter minePresenter;
  @BindView(R.id.iv_message) ImageView ivMessage;
  @BindView(R.id.view_message) View viewMessage;
  @BindView(R.id.iv_setting) ImageView ivSetting;
  @BindView(R.id.rl_message) RelativeLayout rlMessage;
  @BindView(R.id.iv_vip_ad) ImageView ivVipAd;
  @BindView(R.id.iv_head) ImageView ivHead;
  @BindView(R.id.tv_jump_vip) TextView tvJumpVip;
  @BindView(R.id.bt_price) LinearLayout btPrice;
  @BindView(R.id.bt_coupon) LinearLayout btCoupon;
  @BindView(R.id.bt_integral) LinearLayout btIntegral;
  @BindView(R.id.bt_account_money) LinearLayout btAccountMoney;
  @BindView(R.id.tv_personal_no_logout) LinearLayout tvPersonalNoLogout;
  @BindView(R.id.vip_name) TextView vipName;

  // Each RecyclerView gets its own LayoutManager, because one manager cannot be attached to two
  // RecyclerViews. initListen runs last because it dereferences both adapters.
  @Override protected void init() {

    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
    LinearLayoutManager linearLayoutManager1 =
        new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);

    rvJump1.setLayoutManager(linearLayoutManager);
    rvJump2.setLayoutManager(linearLayoutManager1);
    mineItenAdapter = new MineItenAdapter();
    mineItenAdapter1 = new MineItenAdapter();
    rvJump1.setAdapter(mineItenAdapter);
    rvJump2.setAdapter(mineItenAdapter1);
    initListen();
  }

  // Data is fetched again on every resume, so the header, menus and message dot refresh after
  // returning from login, web pages or the message list.
  @Override public void onResume() {
    super.onResume();
    Log.e("dev", "onResume");
    getData();
    setMessageStatue();
  }

  // Both requests are answered through the MineView callbacks setBaseInfo and setPersonalItem.
  private void getData() {
    minePresenter.getBaseInfo();
    minePresenter.getMenuItem();
  }

  private void initListen() {
    // First row: items with a null link are ignored. The ticket-holder item switches
    // HomePageActivity to "main" with value 2 and needs no login. Every other linked item needs
    // login.
    mineItenAdapter.setOnItemClickListener((adapter, view, i) -> {
      if (mineItenAdapter.getItem(i).getLink() != null) {
        if (mineItenAdapter.getItem(i).getIcon().equals("icon-ticketholder")) {
          Bundle bundle = new Bundle();
          bundle.putString("type","main");
          bundle.putInt("value",2);
          skipAct(HomePageActivity.class,bundle);

        } else {
          if (!isLogin) {
            skipAct(LoginFirstActivity.class);
            return;
          }
          // Constact.type picks the base URL from Constact.URL, and the item's link is appended to
          // it.
          sktWeb(Constact.URL[Constact.type] + mineItenAdapter.getItem(i).getLink());
        }
      }
    });

    // Type 2 items open the contact panel of the host activity. The map carries name, avatar and
    // tel only when logged in, and is empty otherwise. The cast requires the host to be
    // HomePageActivity.
    mineItenAdapter1.setOnItemClickListener((adapter, view, i) -> {
      PersonalItemModel personalItemModel = mineItenAdapter1.getItem(i);
      if (mineItenAdapter1.getItem(i).getType() == 2) {
        HashMap<String, String> constant = new HashMap<>();
        if (isLogin) {
          constant.put("name", basic_info.getNick_name());
          constant.put("avatar", basic_info.getPhoto());
          constant.put("tel", basic_info.getMobile());
        }
        ((HomePageActivity) getActivity()).showConstant(constant);
      } else {
        if (mineItenAdapter1.getItem(i).getLink() != null) {
          // Among the second row's linked items, only the one with icon "icon-feedback" opens
          // without login.
          if (!personalItemModel.getIcon().equals("icon-feedback") && !isLogin) {
            skipAct(LoginFirstActivity.class);
            return;
          }

          sktWeb(Constact.URL[Constact.type] + personalItemModel.getLink());
        }
      }
    });
  }

  // Public hook that lets the host reload both data sets without waiting for a resume.
  public void refresh() {
    getData();
  }

  // Public hook that lets the host re-evaluate the unread dot, for example after messages change.
  public void setNotice() {
    setMessageStatue();
  }

  // Scans every stored message and stops at the first unread one. An empty table leaves the flag
  // false, so the dot is hidden.
  private void setMessageStatue() {
    boolean isNotAllRead = false;
    List<MessageV3Model> messageLists =
        SampleApplicationLike.getInstance().getDaoSession().getMessageV3ModelDao().queryBuilder().list();
    for (MessageV3Model model : messageLists) {
      if (!model.getIsRead()) {
        isNotAllRead = true;
        break;
      }
    }
    viewMessage.setVisibility(isNotAllRead ? View.VISIBLE : View.GONE);
  }

  // The login flag and profile are stored first because the click handlers and the logged-out
  // block at the end depend on them. The name and badge set here can be overwritten further down.
  @Override public void setBaseInfo(PersonBaseInfoModel info) {
    isLogin = info.getIs_login() == 1;
    basic_info = info.getBasic_info();

    GlideLoader.loadNetWorkResource(mContext, basic_info.getPhoto(), ivHead, R.mipmap.avatar, true);
    tvMineName.setText(basic_info.getNick_name());
    tvPersonalNo.setText("ID：" + basic_info.getUid());
    tvAccountTotal.setText(basic_info.getUser_money());
    tvCouponCount.setText(info.getCoupon_info().getTotal());
    tvIntegral.setText(basic_info.getScores() + "");
    // VIP styling applies only when the first vip_info entry has vip_state 1. A null or empty list
    // falls to the normal-member branch.
    if (info.getVip_info() != null
        && info.getVip_info().size() > 0
        && info.getVip_info().get(0).getVip_state() == 1) {

      rlVipBg.setBackgroundResource(R.mipmap.personal_bg_2);
      tvPersonalType.setBackgroundResource(R.drawable.shape_person_type_vip);
      tvPersonalType.setText("VIP+会员");

      tvPersonalType.setTextColor(Color.parseColor("#F5DEA9"));
      ivVipAd.setVisibility(View.GONE);
      ivVipDetail.setVisibility(View.VISIBLE);
      tvVipTime.setText(info.getVip_info().get(0).getEnd_time_str() + "到期");
      // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing is
      // switched back on in the next line.
      tvVipRenew.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      tvVipRenew.getPaint().setAntiAlias(true);
    } else {

      ivVipDetail.setVisibility(View.GONE);
      ivVipAd.setVisibility(View.VISIBLE);
      tvPersonalType.setText("普通会员");
      tvPersonalType.setTextColor(Color.parseColor("#454341"));
      tvPersonalType.setBackgroundResource(R.drawable.shape_person_type_normal);
      rlVipBg.setBackgroundResource(R.mipmap.personal_bg_1);
    }

    // Plus members see their balance. Everyone else sees the open-account prompt instead.
    if (info.getPlus_info().getIs_plus() == 1) {
      tvOpenAccount.setVisibility(View.GONE);
      tvPlusAccount.setVisibility(View.VISIBLE);
      tvPlusAccount.setText(info.getPlus_info().getBalance() + "");
    } else {
      tvOpenAccount.setVisibility(View.VISIBLE);
      tvPlusAccount.setVisibility(View.GONE);
    }

    // This block runs last so that, when logged out, it overrides earlier output. The name becomes
    // the login/register prompt, and the badge is reset to normal text with the logged-out
    // background, even if the VIP branch ran.
    if (!isLogin) {
      tvMineName.setText("登录/注册");
      tvPersonalNo.setVisibility(View.GONE);
      tvPersonalNoLogout.setVisibility(View.VISIBLE);
      tvAccountTotal.setTextColor(getResources().getColor(R.color.text_color_blod));
      tvIntegral.setTextColor(getResources().getColor(R.color.text_color_blod));
      tvCouponCount.setTextColor(getResources().getColor(R.color.text_color_blod));
      tvPersonalType.setText("普通会员");

      tvPersonalType.setTextColor(Color.parseColor("#B3B3B3"));
      tvPersonalType.setBackgroundResource(R.drawable.shape_person_type_normal_logout);
    } else {
      tvPersonalNo.setVisibility(View.VISIBLE);
      tvPersonalNoLogout.setVisibility(View.GONE);
      tvAccountTotal.setTextColor(getResources().getColor(R.color.colorAccent));
      tvIntegral.setTextColor(getResources().getColor(R.color.colorAccent));
      tvCouponCount.setTextColor(getResources().getColor(R.color.colorAccent));
    }
  }

  // Expects at least eight items. Indices 0 to 3 fill the first row and 4 to 7 the second, and any
  // items past index 7 are not shown. Because subList returns views backed by the given list, the
  // adapters show that list's elements.
  @Override public void setPersonalItem(List<PersonalItemModel> models) {

    mineItenAdapter.setNewData(models.subList(0, 4));
    mineItenAdapter1.setNewData(models.subList(4, 8));
  }

  // The base class inflates the layout. ButterKnife then binds the annotated fields and click
  // handlers to it, and the Unbinder is kept for onDestroyView.
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  // Unbinding when the view is destroyed drops the references to views that no longer exist.
  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_mine_native;
  }

  // The avatar, name and logged-out ID area only prompt login, and do nothing when logged in. The
  // integral button opens its page without a login check. All other targets require login before
  // opening a web page or the message list.
  @OnClick({
      R.id.iv_head, R.id.tv_personal_no_logout, R.id.tv_mine_name, R.id.tv_jump_vip, R.id.bt_price, R.id.bt_coupon,
      R.id.bt_integral, R.id.bt_account_money, R.id.iv_setting, R.id.tv_vip_renew, R.id.rl_message, R.id.iv_vip_ad,
      R.id.vip_name
  }) public void onViewClicked(View view) {
    switch (view.getId()) {

      case R.id.iv_head:
      case R.id.tv_personal_no_logout:
      case R.id.tv_mine_name:
        if (!isLogin) {
          skipAct(LoginFirstActivity.class);
        }

        break;
      case R.id.tv_jump_vip:
      case R.id.vip_name:

        if (!isLogin) {
          skipAct(LoginFirstActivity.class);
          return;
        }
        sktWeb(Constact.MineUrl.vipDetail);
        break;
      case R.id.bt_price:
        if (!isLogin) {
          skipAct(LoginFirstActivity.class);
          return;
        }
        sktWeb(Constact.MineUrl.plusCard);
        break;
      case R.id.bt_coupon:
        if (!isLogin) {
          skipAct(LoginFirstActivity.class);
          return;
        }
        sktWeb(Constact.MineUrl.myCoupon);
        break;
      case R.id.bt_integral:
        sktWeb(Constact.MineUrl.myIntegral);
        break;

      case R.id.bt_account_money:
        if (!isLogin) {
          skipAct(LoginFirstActivity.class);
          return;
        }
        sktWeb(Constact.MineUrl.accountMoney);
        break;
      case R.id.iv_setting:
        if (!isLogin) {
          skipAct(LoginFirstActivity.class);
          return;
        }
        sktWeb(Constact.MineUrl.mineSetting);
        break;
      case R.id.iv_vip_ad:
        if (!isLogin) {
          skipAct(LoginFirstActivity.class);
          return;
        }
        sktWeb(Constact.MineUrl.vipBuy);
        break;
      case R.id.tv_vip_renew:
        if (!isLogin) {
          skipAct(LoginFirstActivity.class);
          return;
        }
        sktWeb(Constact.MineUrl.vipBuy);

        break;
      case R.id.rl_message:
        if (!isLogin) {
          skipAct(LoginFirstActivity.class);
          return;
        }
        skipAct(MyMessageActivity.class);
        break;
    }
  }

  // Thin wrapper that hands the URL to the base class's jumpAct.
  private void sktWeb(String url) {

    jumpAct(url);
  }
}
