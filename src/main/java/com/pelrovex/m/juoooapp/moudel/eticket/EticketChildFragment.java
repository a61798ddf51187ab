/*
 * Shows the e-ticket details of one order and its ticket code pages. init loads the order through
 * the presenter, and pull-to-refresh loads it again. The presenter answers through
 * setETicketDetail, which fills in show info, counters and a status badge and stores showType and
 * isShowMore, and through setETicketInfoList, which stores seatBeans and builds one
 * TickCodeFragment page per code in a ViewPager. Selecting a page shows that page's seat in the
 * list, updates the "n/total" caption and enables or disables the arrows. showType should be set
 * before the code pages are built, because each page receives it.
 */
package com.pelrovex.m.juoooapp.moudel.eticket;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.eticket.EticketDetailAdapter;
import com.pelrovex.m.juoooapp.adapter.eticket.TicketPagerAdapter;
import com.pelrovex.m.juoooapp.base.BaseMvpFragment;
import com.pelrovex.m.juoooapp.model.eticket.ETicketDetailModel;
import com.pelrovex.m.juoooapp.model.eticket.ETicketInfoModel;
import com.pelrovex.m.juoooapp.moudel.eticket.EticketDetailPV.EticketDetailPresenter;
import com.pelrovex.m.juoooapp.moudel.eticket.EticketDetailPV.EticketDetailView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = EticketDetailPresenter.class)
public class EticketChildFragment extends BaseMvpFragment implements EticketDetailView {

    @PresenterVariable
    EticketDetailPresenter eticketDetailPresenter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_show_img)
    ImageView ivShowImg;
    @BindView(R.id.tv_show_name)
    TextView tvShowName;
    @BindView(R.id.tv_show_time)
    TextView tvShowTime;
    @BindView(R.id.tv_show_address)
    TextView tvShowAddress;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.rv_ticket)
    RecyclerView rvTicket;
    @BindView(R.id.ll_counters)
    LinearLayout llCounters;
    @BindView(R.id.ll_counter_container)
    LinearLayout llCounterContainer;
    @BindView(R.id.ll_enter)
    LinearLayout llEnter;
    @BindView(R.id.v_counter_divider)
    View vCounterivider;
    @BindView(R.id.v_enter_divider)
    View vEnterDivider;
    @BindView(R.id.tv_input_msg)
    TextView tvInputMsg;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.swip_ticket)
    SwipeRefreshLayout swipTicket;
    @BindView(R.id.viewpager_ticket)
    ViewPager viewpagerTicket;
    @BindView(R.id.iv_previous)
    ImageView ivPrevious;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_ticket_tips)
    TextView tvTicketTips;
    Unbinder unbinder;
    private EticketDetailAdapter eticketDetailAdapter;
    private List<ETicketInfoModel.SeatBean> seatBeans;
    /**
     * One page per ticket code; its size is the page count used by the arrows and the caption.
     */
    private List<TickCodeFragment> listFragment = new ArrayList<>();
    /**
     * True when the detail reports one code per ticket (value 1); it decides the caption wording
     * for a single page.
     */
    private boolean isShowMore;
    /**
     * Passed to every code page; it stays 0 until setETicketDetail has run.
     */
    private long showType ;


    /**
     * Stores the order id and title under "id" and "title", which init reads back.
     */
    public static EticketChildFragment newInstance(String itemId,String title) {

        Bundle data = new Bundle();
        data.putString("id", itemId);
        data.putString("title",title);
        EticketChildFragment fragment = new EticketChildFragment();
        fragment.setArguments(data);

        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_eticket_child;
    }

    @Override
    protected void init() {
        final String orderId = getArguments().getString("id");
        String title = getArguments().getString("title");
        tvTitle.setText(title);
        rvTicket.setLayoutManager(new LinearLayoutManager(mContext));
        eticketDetailAdapter = new EticketDetailAdapter();
        rvTicket.setAdapter(eticketDetailAdapter);
        // The first load and every pull-to-refresh request the same order id.
        eticketDetailPresenter.getMoreETicketList(orderId);
        swipTicket.setColorSchemeResources(R.color.colorAccent);
        swipTicket.setOnRefreshListener(() -> eticketDetailPresenter.getMoreETicketList(orderId));

        initListen();
    }

    private void initListen() {
        viewpagerTicket.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int i) {
                Log.e("wxkkkk", i+"");
                // Page 0 disables the previous arrow and the last page disables the next arrow; a
                // single page takes the first branch.
                if (i == 0) {
                    ivNext.setClickable(true);
                    ivPrevious.setClickable(false);

                    ivPrevious.setImageResource(R.mipmap.icon_previous_no_select);
                    ivNext.setImageResource(R.mipmap.icon_next_select);

                } else if (i == listFragment.size() - 1) {
                    ivNext.setClickable(false);
                    ivPrevious.setClickable(true);

                    ivPrevious.setImageResource(R.mipmap.icon_previous_select);
                    ivNext.setImageResource(R.mipmap.icon_next_no_select);

                } else {
                    ivNext.setClickable(true);
                    ivPrevious.setClickable(true);

                    ivPrevious.setImageResource(R.mipmap.icon_previous_select);
                    ivNext.setImageResource(R.mipmap.icon_next_select);
                }
                // Shows only the seat of the selected page, which relies on page i matching index
                // i of seatBeans, as it does when every seat got its own page.
                List<ETicketInfoModel.SeatBean> list = new ArrayList<>();
                list.add(seatBeans.get(i));
                eticketDetailAdapter.setNewData(list);
                // The caption is 1-based: selecting page 1 of 3 shows "2/3张".
                initTitle(i + 1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });



        // ViewPager clamps an index outside its range, so pressing an arrow at either end stays on
        // the edge page.
        ivNext.setOnClickListener(view -> {
            viewpagerTicket.setCurrentItem(viewpagerTicket.getCurrentItem()+1);
        });
        ivPrevious.setOnClickListener(view -> {
            viewpagerTicket.setCurrentItem(viewpagerTicket.getCurrentItem()-1);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated view; onDestroyView releases them through
        // the same unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setETicketDetail(ETicketDetailModel eTicketDetailModel) {
        // Stored before any code pages are built here, because setTicketCode passes it to each
        // page.
        showType = eTicketDetailModel.getGoods_vendor_id();
        isShowMore = eTicketDetailModel.isIs_one_code_one_ticket() == 1 ? true : false;
        // Stops the pull-to-refresh spinner once fresh data arrives.
        if (swipTicket.isRefreshing()) {
            swipTicket.setRefreshing(false);
        }
        tvShowName.setText(eTicketDetailModel.getSchedular_name());
        if(eTicketDetailModel.getAlias() != null && !TextUtils.isEmpty(eTicketDetailModel.getAlias())){
            // A non-empty alias is appended to the show time in full-width parentheses.
            tvShowTime.setText(eTicketDetailModel.getShow_time() + "（"+eTicketDetailModel.getAlias()+"）");
        }else {
            tvShowTime.setText(eTicketDetailModel.getShow_time());
        }
        tvShowAddress.setText(eTicketDetailModel.getCity_name() + " | " + eTicketDetailModel.getVenue_name());
        GlideLoader.loadNetWorkResource(mContext, eTicketDetailModel.getPic(), R.mipmap.home_bg_nodata, ivShowImg);
        // getTips() must not be null here; an empty tip hides the entry row and its divider.
        if (eTicketDetailModel.getTips().equals("")) {
            llEnter.setVisibility(View.GONE);
            vEnterDivider.setVisibility(View.GONE);
        } else {
            tvInputMsg.setText(eTicketDetailModel.getTips());
        }
        if (eTicketDetailModel.getExchange_pointList() != null && eTicketDetailModel.getExchange_pointList().length > 0) {
            ETicketDetailModel.CounterBean counterBeans[] = eTicketDetailModel.getExchange_pointList();
            // Clearing first keeps a refresh from adding the counter rows twice.
            llCounterContainer.removeAllViews();
            int j = 0;
            for (ETicketDetailModel.CounterBean item : counterBeans) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(item.getBiz_time_show()).append(" ").append(item.getPoint_addr());
                TextView itemTv = new TextView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every row after the first gets a top margin of 20 pixels.
                if (j > 0) {
                    layoutParams.setMargins(0, 20, 0, 0);
                }
                itemTv.setLayoutParams(layoutParams);
                itemTv.setText(stringBuffer.toString());
                llCounterContainer.addView(itemTv);
                j++;
            }
        } else {
            llCounters.setVisibility(View.GONE);
            vCounterivider.setVisibility(View.GONE);
        }
        int schedular_status = eTicketDetailModel.getSchedular_status();
        // Status values other than 0, 1 and 2 leave the badge as it was.
        switch (schedular_status) {
            case 0:
                //已过期0   已退款2
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.mipmap.over);
                break;
            case 1:
                ivStatus.setVisibility(View.GONE);
                break;
            case 2:
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.mipmap.order_refund);
                break;
        }

        // The condition holds only when the code is null, and then a single blank code page is
        // shown.
        if(eTicketDetailModel.getCode() == null && TextUtils.isEmpty(eTicketDetailModel.getCode())){
            setTicketCode(null);
        }
    }


    /**
     * A number of -1 hides the caption, 0 describes a single page, and any other value shows
     * "number/page count张" with the number in orange.
     */
    private void initTitle(int number) {
        if(number == -1){
            tvTicketTips.setText("");
            tvTicketTips.setVisibility(View.GONE);
            return;
        }
        if (number == 0) {
            tvTicketTips.setVisibility(View.VISIBLE);
            if (!isShowMore) {
                // Without one code per ticket, the caption is the seat count, for example "3张"; if
                // there are no seats, the earlier text is kept.
                if (seatBeans != null && seatBeans.size() > 0) {
                    tvTicketTips.setText(seatBeans.size() + "张");
                    return;
                }
            }
            if(isShowMore){
                tvTicketTips.setText("入场二维码");
            }

        } else {
            tvTicketTips.setVisibility(View.VISIBLE);
            String first = String.valueOf(number);
            String second = "/" + listFragment.size() + "张";
            // For example, number 2 with 3 pages gives "2/3张", and the colour span covers indices
            // 0 to 1, which is just the "2".
            SpannableString spannableString = new SpannableString(first + second);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF6743"));
            spannableString.setSpan(colorSpan, 0, first.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTicketTips.setText(spannableString);
        }

    }

    private void setTicketCode(List<ETicketInfoModel.SeatBean> seats) {
        // Rebuilds every page on each call, so codes from an earlier load are dropped.
        listFragment.clear();
        if(seats == null){
            // A null list gives one page for an empty seat, with the arrows and the caption
            // hidden.
            listFragment.add(TickCodeFragment.newInstance(new ETicketInfoModel.SeatBean(), showType));
            ivNext.setVisibility(View.GONE);
            ivPrevious.setVisibility(View.GONE);
            initTitle(-1);
        }else {
            for (ETicketInfoModel.SeatBean item : seats) {
                listFragment.add(TickCodeFragment.newInstance(item, showType));
            }
            // Several pages start on the first one, so the previous arrow is disabled and the
            // caption reads "1/N张".
            if (seats.size() > 1) {
                ivNext.setVisibility(View.VISIBLE);
                ivPrevious.setVisibility(View.VISIBLE);
                ivNext.setClickable(true);
                ivPrevious.setClickable(false);
                ivPrevious.setImageResource(R.mipmap.icon_previous_no_select);
                ivNext.setImageResource(R.mipmap.icon_next_select);
                initTitle(1);
            } else {
                ivNext.setVisibility(View.GONE);
                ivPrevious.setVisibility(View.GONE);
                initTitle(0);
            }
        }
        // A new adapter is set on each call so the ViewPager shows the rebuilt list; up to 5 pages
        // on each side of the current one are kept alive.
        TicketPagerAdapter ticketPagerAdapter = new TicketPagerAdapter(getChildFragmentManager(), listFragment);
        viewpagerTicket.setAdapter(ticketPagerAdapter);
        viewpagerTicket.setOffscreenPageLimit(5);
    }

    @Override
    public void setETicketInfoList(ETicketInfoModel obj, boolean isCheckAll) {
        // Kept for onPageSelected, which takes one seat per page from it.
        seatBeans = obj.getSeat();
        // With isCheckAll, every seat becomes a code page and the list starts on the first seat;
        // without it, the list shows all seats and only the first seat gets a code page.
        if (isCheckAll) {
            if (obj.getSeat() != null&& obj.getSeat().size() > 0) {
                List<ETicketInfoModel.SeatBean> list = new ArrayList<>();
                list.add(obj.getSeat().get(0));
                eticketDetailAdapter.setNewData(list);
            }
        } else {
            eticketDetailAdapter.setNewData(obj.getSeat());
        }
        //设置二维码
        if (obj.getSeat() != null && obj.getSeat().size() > 0) {
            if (isCheckAll) {
                setTicketCode(obj.getSeat());
            } else {

                ETicketInfoModel.SeatBean seatBeanone = obj.getSeat().get(0);
                List<ETicketInfoModel.SeatBean> listone = new ArrayList<>();
                listone.add(seatBeanone);
                setTicketCode(listone);
            }
        }else {
            // With no seats, this falls back to the single blank code page.
            setTicketCode(null);
        }
    }
}
