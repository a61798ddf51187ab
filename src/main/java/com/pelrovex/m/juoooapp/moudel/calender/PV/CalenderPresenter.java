/*
 * Builds month models for a calendar screen and loads paged show listings for it. initDate picks
 * the city from a saved address and takes the current year and month. buildMonths then starts a
 * worker thread that appends that month and the 100 following months to calenderViewPagerModels,
 * advancing the shared year and mouth fields as it goes. When it finishes, the worker posts to
 * handler, which hands the whole list to the view. searchListList loads page 1, and
 * searchMoreShowList loads the page after the last one that succeeded, tracked in page.
 */
package com.pelrovex.m.juoooapp.moudel.calender.PV;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelrovex.m.juoooapp.model.RecommentModel;
import com.pelrovex.m.juoooapp.model.WebAddressModel;
import com.pelrovex.m.juoooapp.model.calender.CalenderViewPagerModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.pelrovex.m.juoooapp.utils.DateUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CalenderPresenter extends BasePresenter<CalenderView> {

    /**
     * Stays "0" unless initDate finds a non-empty saved address.
     */
    private String cityId = "0";
    private int year,mouth;
    private long selectDay ;
    private List<CalenderViewPagerModel> calenderViewPagerModels = new ArrayList<>();
    /**
     * Counts the months appended after the starting one; buildNextMonths stops once it reaches
     * 100.
     */
    private int index = 0;
    /**
     * Last page number that loaded successfully; searchMoreShowList asks for the one after it.
     */
    private int page;

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds the
     * presenter; the worker's message makes setCalenderDate run there and not on the worker.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Delivery is skipped when no view is attached.
            if(mView == null){
                return ;
            }
            mView.setCalenderDate(calenderViewPagerModels);
        }
    };


    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMouth() {
        return mouth;
    }

    public void setMouth(int mouth) {
        this.mouth = mouth;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
        moveMonth(0);
    }

    @Override
    public void onCreatePresenter(Bundle savedInstanceState) {
        super.onCreatePresenter(savedInstanceState);

    }


    public void initDate(){
        // Only a non-empty saved "address" JSON replaces the default city id.
        if(SPUtils.get(mContext,"address","")!=null && !TextUtils.isEmpty((String) SPUtils.get(mContext,"address",""))){
            WebAddressModel webAddressModel = JSON.parseObject((String)SPUtils.get(mContext,"address",""), WebAddressModel.class);
            cityId = webAddressModel.getCity_id();
        }
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; for example, January becomes 1.
        mouth = calendar.get(Calendar.MONTH)+1;
        buildMonths();
    }



    /**
     * Wraps the year only when mouth + ii is 0 or 13, so it handles steps of -1, 0 and 1: month 1
     * with ii = -1 becomes month 12 of the previous year.
     */
    public void moveMonth(int ii){
        if(mouth+ii==0){
            mouth = 12;
            year--;
        }else  if(mouth+ii == 13){
            mouth = 1;
            year++;
        }else {
            mouth = mouth+ii;
        }
    }

    public void buildMonths(){
        new Thread(()-> {
                // The starting month goes in first, and buildNextMonths then appends the rest on
                // the same worker thread.
                CalenderViewPagerModel calenderViewPagerModel = new CalenderViewPagerModel(year,mouth, DateUtils.requestData(year, mouth));
                calenderViewPagerModels.add(calenderViewPagerModel);
                buildNextMonths();
        }).start();


    }

    // Builds the following 100 months one after another, then notifies the view
    private void buildNextMonths(){
        if(index < 100 ){
            // Month 12 rolls over to month 1 of the next year, so each model gets a month from 1
            // to 12.
            if(mouth+1 == 13){
                mouth =1;
                year++;
            }else {
                mouth = mouth+1;
            }
            CalenderViewPagerModel calenderViewPagerModel = new CalenderViewPagerModel(year,mouth, DateUtils.requestData(year,mouth));
            calenderViewPagerModels.add(calenderViewPagerModel);
            index++;
            buildNextMonths();
        }else {
            // The message is only a signal: handleMessage ignores its contents and reads the list
            // directly.
            handler.sendEmptyMessage(1);
        }
    }



    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        // Drops a pending month-list message so it is not delivered after the presenter is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    public void searchListList(Map<String, String> maps){
        // A fresh search always asks for page 1; page is reset only once the response succeeds.
        maps.put("page","1");
        NetUtils.subscribe(NetUtils.getApiService().getRecommentData(setComment(maps)),mView.bindToLife(),new ResponseResultListener<RecommentModel>(){
            @Override
            public void success(RecommentModel obj) {
                page =1;
                // Any result type other than 1 empties the list, so the view gets an empty list
                // instead of those shows.
                if(obj.getResult_type() != 1){
                    obj.getRecommend_show_list().clear();
                }
                mView.setShowList(obj.getRecommend_show_list());
            }

            @Override
            public void failure(ApiException apiException) {
                mView.showError(apiException.getDisplayMessage());
            }
        });
    }


    public void searchMoreShowList(Map<String, String> maps){
        // Requests the page after the last successful one; page advances only on success, so a
        // failed load retries the same page next time.
        maps.put("page",String.valueOf(page+1));
        NetUtils.subscribe(NetUtils.getApiService().getRecommentData(setComment(maps)),mView.bindToLife(),new ResponseResultListener<RecommentModel>(){
            @Override
            public void success(RecommentModel obj) {
                page ++;
                if(obj.getResult_type() != 1){
                    obj.getRecommend_show_list().clear();
                }
                mView.setMoresList(obj.getRecommend_show_list());
            }

            @Override
            public void failure(ApiException apiException) {
                mView.showError(apiException.getDisplayMessage());
            }
        });
    }


}
