package com.pelrovex.m.juoooapp.moudel.message;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.db.MessageV3ModelDao;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.message.MessageV3Model;
import com.pelrovex.m.juoooapp.utils.RelativeDateFormat;
import com.pelrovex.m.juoooapp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMessageActivity extends BaseMvpActivity {
    @BindView(R.id.view_bar)
    View viewBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.tv_notice_tip)
    TextView tvNoticeTip;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;

    @BindView(R.id.tv_msg_title)
    TextView tvMsgTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_open_message)
    TextView tvOpenMessage;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.ll_message_recommend)
    LinearLayout llMessageRecommend;

    @BindView(R.id.tv_msg_title_system)
    TextView tvMsgTitleSystem;
    @BindView(R.id.tv_msg_count_system)
    TextView tvMsgCountSystem;
    @BindView(R.id.ll_message_system)
    LinearLayout llMessageSystem;

    private List<MessageV3Model> messageModelsRecommend = new ArrayList<>();
    private List<MessageV3Model> messageModelsSystem = new ArrayList<>();
    private MessageV3ModelDao messageModelDao;
    @BindView(R.id.tv_content_system)
    TextView tvContentSystem;
    @BindView(R.id.tv_time_system)
    TextView tvTimeSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_message;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        messageModelDao = SampleApplicationLike.getInstance().getDaoSession().getMessageV3ModelDao();
        if (SystemUtils.isNotificationEnabled(mContext)) {
            rlNotice.setVisibility(View.GONE);
        } else if (SampleApplicationLike.isNotice) {
            rlNotice.setVisibility(View.VISIBLE);
        } else {
            rlNotice.setVisibility(View.GONE);
        }

        initback();
        setTitle("我的消息");
        initMore();
    }


    @Override
    protected void onResume() {
        super.onResume();
        initData();
        initData2();
    }

    private void initData2() {
        messageModelsSystem.clear();
        List<MessageV3Model> messageModelsSystem2 = messageModelDao.queryBuilder().where(MessageV3ModelDao.Properties.NoticeType.eq("2")).build().list();

        Collections.sort(messageModelsSystem2, (t1, messageModel2) -> {
            long s = messageModel2.getTime() - t1.getTime();    //时间戳相差的毫秒数
            if (s > 0) {
                return 1;
            } else if (s < 0) {
                return -1;
            } else {
                return 0;
            }
        });
        messageModelsSystem.addAll(messageModelsSystem2);

        int count = 0;
        for (MessageV3Model messageModel : messageModelsSystem) {
            if (!messageModel.getIsRead()) {
                count++;
            }
        }

        if (count == 0) {
            tvMsgCountSystem.setVisibility(View.GONE);
        } else if (count > 99) {
            tvMsgCountSystem.setVisibility(View.VISIBLE);
            tvMsgCountSystem.setText("...");
        } else {
            tvMsgCountSystem.setVisibility(View.VISIBLE);
            tvMsgCountSystem.setText(count + "");
        }

        if (messageModelsSystem.size() > 0) {
            tvContentSystem.setText(messageModelsSystem.get(0).getContent());
            tvTimeSystem.setText(RelativeDateFormat.getRelativeTime(messageModelsSystem.get(0).getTime()));
        } else {
            tvContentSystem.setText("暂无消息");
            tvTimeSystem.setText("");
        }

    }

    private void initData() {
        messageModelsRecommend.clear();
        List<MessageV3Model> messageModelsRecommend2 = messageModelDao.queryBuilder().where(MessageV3ModelDao.Properties.NoticeType.eq("1")).build().list();

        Collections.sort(messageModelsRecommend2, (t1, messageModel2) -> {
            long s = messageModel2.getTime() - t1.getTime();    //时间戳相差的毫秒数
            if (s > 0) {
                return 1;
            } else if (s < 0) {
                return -1;
            } else {
                return 0;
            }
        });
        messageModelsRecommend.addAll(messageModelsRecommend2);

        int count = 0;
        for (MessageV3Model messageModel : messageModelsRecommend) {
            if (!messageModel.getIsRead()) {
                count++;
            }
        }

        if (count == 0) {
            tvMsgCount.setVisibility(View.GONE);
        } else if (count > 99) {
            tvMsgCount.setVisibility(View.VISIBLE);
            tvMsgCount.setText("...");
        } else {
            tvMsgCount.setVisibility(View.VISIBLE);
            tvMsgCount.setText(count + "");
        }

        if (messageModelsRecommend.size() > 0) {
            tvContent.setText(messageModelsRecommend.get(0).getContent());
            tvTime.setText(RelativeDateFormat.getRelativeTime(messageModelsRecommend.get(0).getTime()));
        } else {
            tvContent.setText("暂无消息");
            tvTime.setText("");
        }

    }

    @OnClick({R.id.iv_close, R.id.tv_open_message, R.id.ll_message_recommend, R.id.ll_message_system})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                rlNotice.setVisibility(View.GONE);
                SampleApplicationLike.isNotice = false;
                break;
            case R.id.tv_open_message://打开消息通知
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // android 8.0引导
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
                    startActivityForResult(intent, 999);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // android 8.0以下
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", "com.pelrovex.m.juoooapp");
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                    startActivityForResult(intent, 999);
                }
                break;
            case R.id.ll_message_recommend://主动消息
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                skipAct(MessageListActivity.class, bundle);
                break;
            case R.id.ll_message_system://系统消息
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 2);
                skipAct(MessageListActivity.class, bundle2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            if (SystemUtils.isNotificationEnabled(mContext)) {
                rlNotice.setVisibility(View.GONE);
            } else {
                rlNotice.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case NOTICE:
                initData();
                initData2();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
