/*
 * Shows one seat's ticket code. newInstance packs the seat and a show-type value into the
 * arguments. init reads them back and picks one of three displays. A given ticket shows the
 * recipient's mobile, a seat with no QR code URL shows placeholder text, and any other seat shows
 * the QR image and the captcha split into groups of four. init needs the views that ButterKnife
 * binds in onCreateView, and onDestroyView releases them.
 */
package com.pelrovex.m.juoooapp.moudel.eticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpFragment;
import com.pelrovex.m.juoooapp.model.eticket.ETicketInfoModel;

public class TickCodeFragment extends BaseMvpFragment {

    Unbinder unbinder;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.iv_tips)
    ImageView ivTips;
    @BindView(R.id.ll_give_away)
    LinearLayout llGiveAway;
    @BindView(R.id.tv_give_away_phone_num)
    TextView tvGiveAwayPhoneNum;

    /**
     * 0 shows the tips image beside an available QR code; any other value hides it.
     */
    private long showType;

    /**
     * The seat is stored under "data" and the show type under "showType"; init reads both keys
     * back.
     */
    public static TickCodeFragment newInstance(ETicketInfoModel.SeatBean seatBean,long showType) {
        Bundle args = new Bundle();
        args.putSerializable("data",seatBean);
        args.putLong("showType",showType);
        TickCodeFragment   tickCodeFragment= new TickCodeFragment();
        tickCodeFragment.setArguments(args);
        return tickCodeFragment ;
    }

  @Override
    protected void init() {
      ETicketInfoModel.SeatBean seatBean = (ETicketInfoModel.SeatBean) getArguments().getSerializable("data");
      showType = getArguments().getLong("showType");
      //判断是否赠票人显示
      if (seatBean.getIs_give() == 1){
          tvCode.setVisibility(View.GONE);
          llGiveAway.setVisibility(View.VISIBLE);
          tvGiveAwayPhoneNum.setText("（"+seatBean.getEticket_user_mobile()+"）");
          ivTips.setVisibility(View.GONE);
      }else {
          // A null or empty QR URL shows placeholder text instead of an image, with the tips
          // hidden.
          if (seatBean.getQrcode() == null || seatBean.getQrcode().equals("")){
              tvCode.setText("二维码正在路上");
              ivTips.setVisibility(View.GONE);
          }else {
              ivTips.setVisibility(showType == 0?View.VISIBLE:View.GONE);
              //加载二维码
              GlideLoader.loadNetWorkResource(mContext,seatBean.getQrcode(),R.mipmap.code_space,ivCode,0f);
              // count is the index of the last group of four: a 10-character captcha gives
              // (10-1)/4 = 2, so three groups. An empty captcha gives 0 because -1/4 truncates
              // toward zero, which yields one empty group.
              int count = (seatBean.getCaptcha().length()-1)/4;
              int captchaLength = count+1;
              String captchaStr = "";
              // Every group but the last gets two trailing spaces, and the last takes the 1-4
              // characters left, so "ABCDEFGHIJ" becomes "ABCD  EFGH  IJ".
              for (int i = 0; i < captchaLength; i++) {
                  if (i == count) {
                      captchaStr += seatBean.getCaptcha().substring(i * 4, seatBean.getCaptcha().length());
                  }else {
                      captchaStr += seatBean.getCaptcha().substring(i * 4, (i + 1) * 4) + "  ";
                  }
              }
              tvCode.setText(captchaStr);
          }
      }
      }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear these bindings.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone; calling unbind a second time throws.
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ticket_code;
    }

}
