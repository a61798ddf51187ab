/*
 * Shows one month of the calendar as a ViewPager page. newInstance stores the month model as a
 * Serializable argument, and init reads it back to show the title and a seven-column grid of days.
 * Tapping a day that is not old marks it and passes it to CalenderActivity.setTimeData. The
 * activity calls setDateTime to re-mark the day when this page becomes current.
 */
package com.pelrovex.m.juoooapp.moudel.calender;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.calender.CalenderDateAdapter;
import com.pelrovex.m.juoooapp.base.BaseMvpFragment;
import com.pelrovex.m.juoooapp.model.calender.CalenderViewPagerModel;
import com.pelrovex.m.juoooapp.model.calender.DateInfo;

/**
 * Description:日历Fragment
 */
public class CalenderFragment extends BaseMvpFragment {
    @BindView(R.id.tv_mouth)
    TextView tvMouth;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    Unbinder unbinder;

    private int width;

    private CalenderDateAdapter calenderDateAdapter;

    public static CalenderFragment newInstance(CalenderViewPagerModel calenderDate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("calenderDate", calenderDate);
        CalenderFragment fragment = new CalenderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calender;
    }

    @Override
    protected void init() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width= wm.getDefaultDisplay().getWidth();//屏幕宽度
        // Scales the grid height to 510/750 of the screen width; at a width of 1080 that gives
        // 734.4.
        float heightRv = width / 750f * 510;//数据区域高度
        CalenderViewPagerModel calenderDate = (CalenderViewPagerModel) getArguments().getSerializable("calenderDate");
        tvMouth.setText(calenderDate.getYear() + "年" + calenderDate.getMouth() + "月");
        rvData.setLayoutManager(new GridLayoutManager(mContext, 7));
        // Rows equal days divided by 7 with integer division, so 42 days give 6 rows. Each cell is
        // then (int)(734.4/6), which is 122.
        int x= calenderDate.getDateInfos().size()/7;
        calenderDateAdapter = new CalenderDateAdapter((int) (heightRv/x));
        rvData.setAdapter(calenderDateAdapter);
        calenderDateAdapter.setNewData(calenderDate.getDateInfos());
        initListen();
    }

    private void initListen() {
        calenderDateAdapter.setOnItemClickListener((adapter, view, position) -> {
            DateInfo dateInfo=calenderDateAdapter.getItem(position);
            // Old days are ignored entirely: no highlight and no new query.
            if (dateInfo.isOld()) return;
            // Marks the day here first, then forwards it to the host, which must be a
            // CalenderActivity.
            calenderDateAdapter.setSelectTime(dateInfo.getDate());
            ((CalenderActivity) getActivity()).setTimeData(dateInfo);

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Works only after init has created the adapter and needs a non-null day.
     */
    public void setDateTime(DateInfo dateInfo) {
        calenderDateAdapter.setSelectTime(dateInfo.getDate());
    }
}
