/*
 * Loads new-user coupon package data for NewPackageView through three network calls, and runs a
 * one-second countdown loop for the package popup. getNewPackageInfo takes its ids from a
 * NewPackageInfoVisibleModel, the type that getNewPackageInfoVisible delivers.
 * getNewPackageInfoVisible calls itself again through the handler field, lowering its count by one
 * each time. It stops once the item type is 2 or the count reaches 0. onDestroyPresenter clears
 * the handler's queue so the loop ends with the presenter.
 */
package com.pelrovex.m.juoooapp.moudel.PV.newPackagePV;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelrovex.m.juoooapp.model.NewPackageInfoVisibleModel;
import com.pelrovex.m.juoooapp.model.NewPackageVisableModel;
import com.pelrovex.m.juoooapp.model.coupon.CouponList;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class NewPackagePresenter extends BasePresenter<NewPackageView> {
    public void getNewPackageVisable(){
        Map<String, String> map = new HashMap<>();
        map.put("type","6");

        NetUtils.subscribe(NetUtils.getApiService().getNewPackageVisable(setComment(map)),
                mView.bindToLife(), new ResponseResultListener<NewPackageVisableModel>() {

                    @Override
                    public void success(NewPackageVisableModel data) {
                        mView.setNewPackageVisible(data);
                    }

                    @Override
                    public void failure(ApiException apiException) {

                    }
                });
    }

    public void getNewPackageInfo(NewPackageInfoVisibleModel info){
        Map<String, String> map = new HashMap<>();
        // The ids are read from the item nested in the model, so the model must carry a non-null
        // item.
        map.put("other_id",info.getItem().getScene_record_id()+"");
        map.put("package_id",info.getItem().getCoupon_package_id()+"");

        NetUtils.subscribe(NetUtils.getApiService().getNewPackageInfo(setComment(map)),
                mView.bindToLife(), new ResponseResultListener<CouponList>() {

                    @Override
                    public void success(CouponList data) {
                        mView.setNewPackageInfo(data.getList());
                    }

                    @Override
                    public void failure(ApiException apiException) {

                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        // Drops every pending countdown message, so no delayed getNewPackageInfoVisible call fires
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * time is the number of further one-second retries. For example, time 3 gives requests with 3,
     * 2, 1 and 0. The request with 0 shows the popup if the window check passes.
     */
    public void getNewPackageInfoVisible( int time){
        Map<String, String> map = new HashMap<>();
        map.put("scene_type","6");
        map.put("order_sn","1");

        NetUtils.subscribe(NetUtils.getApiService().getNewPackageInfoVisible(setComment(map)),
                mView.bindToLife(), new ResponseResultListener<NewPackageInfoVisibleModel>() {

                    @Override
                    public void success(NewPackageInfoVisibleModel data) {

                        long now_time = data.getNow_time();//服务器时间
                        // With no saved registration time the default 0 makes the elapsed value
                        // equal the server time. The check then passes only for a server time
                        // below 93600.
                        int localTime = (int) SPUtils.get(mContext,"register_time",0);//本地保存的注册时间
                        long regisrterTime = now_time-localTime;//距注册的时长
                        //注册后26小时内
                        boolean isTime = regisrterTime>=0&&regisrterTime<26*3600;
                        Log.i("wxkkk",data.getItem().getType()+"-----"+data.getNow_time()+"==="+(int) SPUtils.get(mContext,"register_time",0));
                        // Outside the window the view is not told and no retry is queued, which
                        // ends the countdown.
                        if (!isTime){
                            return;
                        }

                        if (data.getItem().getType()==2||time==0){
                            mView.setNewPackageInfoVisible(data);
                        }else {
                            // The remaining count travels in the Bundle under "time", and
                            // handleMessage reads it back; handleMessage does not check what.
                            Message mes = new Message();
                            mes.what = 1;
                            Bundle b = new Bundle();
                            b.putInt("time", time-1);
                            mes.setData(b);
                            handler.sendMessageDelayed(mes,1000);
                        }
                    }

                    @Override
                    public void failure(ApiException apiException) {

                    }
                });
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the presenter. Each message restarts getNewPackageInfoVisible with its stored count.
     */
    Handler handler= new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            int time = b.getInt("time");
            getNewPackageInfoVisible(time);
        }
    };
}
