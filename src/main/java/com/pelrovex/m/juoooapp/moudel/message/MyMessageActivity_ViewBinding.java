package com.pelrovex.m.juoooapp.moudel.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  private View ivCloseView;

  private View tvOpenMessageView;

  private View llMessageRecommendView;

  private View llMessageSystemView;

  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    this.target = target;

    View view;
    target.tvNoticeTip = Utils.findRequiredViewAsType(source, R.id.tv_notice_tip, "field 'tvNoticeTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_message, "field 'tvOpenMessage' and method 'onViewClicked'");
    target.tvOpenMessage = Utils.castView(view, R.id.tv_open_message, "field 'tvOpenMessage'", TextView.class);
    tvOpenMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_message_recommend, "field 'llMessageRecommend' and method 'onViewClicked'");
    target.llMessageRecommend = Utils.castView(view, R.id.ll_message_recommend, "field 'llMessageRecommend'", LinearLayout.class);
    llMessageRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvMsgCountSystem = Utils.findRequiredViewAsType(source, R.id.tv_msg_count_system, "field 'tvMsgCountSystem'", TextView.class);
    target.tvMsgTitleSystem = Utils.findRequiredViewAsType(source, R.id.tv_msg_title_system, "field 'tvMsgTitleSystem'", TextView.class);
    target.tvContentSystem = Utils.findRequiredViewAsType(source, R.id.tv_content_system, "field 'tvContentSystem'", TextView.class);
    target.tvTimeSystem = Utils.findRequiredViewAsType(source, R.id.tv_time_system, "field 'tvTimeSystem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_message_system, "field 'llMessageSystem' and method 'onViewClicked'");
    target.llMessageSystem = Utils.castView(view, R.id.ll_message_system, "field 'llMessageSystem'", LinearLayout.class);
    llMessageSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoticeTip = null;
    target.ivClose = null;
    target.rlNotice = null;
    target.tvMsgTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvOpenMessage = null;
    target.tvMsgCount = null;
    target.llMessageRecommend = null;
    target.viewBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvMsgCountSystem = null;
    target.tvMsgTitleSystem = null;
    target.tvContentSystem = null;
    target.tvTimeSystem = null;
    target.llMessageSystem = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvOpenMessageView.setOnClickListener(null);
    tvOpenMessageView = null;
    llMessageRecommendView.setOnClickListener(null);
    llMessageRecommendView = null;
    llMessageSystemView.setOnClickListener(null);
    llMessageSystemView = null;
  }
}
