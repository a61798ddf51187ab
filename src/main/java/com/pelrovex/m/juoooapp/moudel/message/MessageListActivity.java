package com.pelrovex.m.juoooapp.moudel.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.adapter.MessageAdapter;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.db.MessageV3ModelDao;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.message.MessageV3Model;
import com.pelrovex.m.juoooapp.utils.JumpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListActivity extends BaseMvpActivity {
    @BindView(R.id.view_bar)
    View viewBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_title_line)
    View viewTitleLine;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    private int type;//类型1为主动消息，2为系统消息
    private List<MessageV3Model> messageModelsRecommend = new ArrayList<>();
    private MessageV3ModelDao messageModelDao;
    private MessageAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_message_list;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        type = getIntent().getExtras().getInt("type");
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        messageModelDao = SampleApplicationLike.getInstance().getDaoSession().getMessageV3ModelDao();
        rvMessage.setLayoutManager(new LinearLayoutManager(mContext));
        messageAdapter = new MessageAdapter();
        rvMessage.setAdapter(messageAdapter);

        swip.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swip.setOnRefreshListener(() -> {
            initData();
        });
        swip.setRefreshing(true);

        initData();
        initback();
        setTitle(type == 1 ? "为我推荐" : "系统通知");
        initListen();

        View view = getLayoutInflater().inflate(R.layout.item_empty_message, null);
        messageAdapter.setEmptyView(view);


    }

    private void initListen() {
        messageAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int i) -> {
            JPushInterface.removeLocalNotification(mContext, messageAdapter.getItem(i).getId());
            MessageV3Model messageModel = messageAdapter.getItem(i);
            messageModel.setRead(true);
            messageModelDao.update(messageModel);
            if (JumpUtils.jumpAct(mContext, messageModel.getUri())) {
                jumpAct(messageModel.getUrl());
            }
            messageAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.NOTICE, "true"));
        });

        setRightText("全部已读", view -> {
            for (MessageV3Model messageModel : messageModelsRecommend) {
                messageModel.setRead(true);
                messageModelDao.update(messageModel);
                JPushInterface.removeLocalNotification(mContext, messageModel.getId());
            }
            messageAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.NOTICE, "true"));
        });
    }

    private void initData() {
        messageModelsRecommend.clear();
        List<MessageV3Model> messageModelsRecommend2 = messageModelDao.queryBuilder().where(MessageV3ModelDao.Properties.NoticeType.eq("" + type)).build().list();

        Collections.sort(messageModelsRecommend2, (messageModel, t1) -> {
            long s = t1.getTime() - messageModel.getTime();    //时间戳相差的毫秒数
            if (s > 0) {
                return 1;
            } else if (s < 0) {
                return -1;
            } else {
                return 0;
            }
        });
        messageModelsRecommend.addAll(messageModelsRecommend2);
        messageAdapter.setNewData(messageModelsRecommend);
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case NOTICE:
                initData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
