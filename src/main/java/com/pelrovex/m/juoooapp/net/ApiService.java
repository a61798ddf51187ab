/*
 * Declares the Retrofit endpoints the app calls, each path resolved against the base URL that
 * NetUtils gives the client. GET methods put the caller's map into the query string through
 * @QueryMap. POST methods are form-encoded and send the map as body fields through @FieldMap,
 * which Retrofit only accepts together with @FormUrlEncoded. Every method except download returns
 * Observable<Result<X>>, the shape NetUtils.subscribe expects, so the Result wrapper is unwrapped
 * there and the listener receives X.
 */
package com.pelrovex.m.juoooapp.net;

import com.pelrovex.m.juoooapp.model.AddNoticeModel;
import com.pelrovex.m.juoooapp.model.FirstAdModel;
import com.pelrovex.m.juoooapp.model.NewPackageInfoVisibleModel;
import com.pelrovex.m.juoooapp.model.NewPackageVisableModel;
import com.pelrovex.m.juoooapp.model.RecommentModel;
import com.pelrovex.m.juoooapp.model.UpdateInfoModel;
import com.pelrovex.m.juoooapp.model.WebAddressModel;
import com.pelrovex.m.juoooapp.model.comment.HostCityModel;
import com.pelrovex.m.juoooapp.model.comment.ShareModel;
import com.pelrovex.m.juoooapp.model.coupon.CouponList;
import com.pelrovex.m.juoooapp.model.eticket.ETicketDetailModel;
import com.pelrovex.m.juoooapp.model.eticket.ETicketInfoModel;
import com.pelrovex.m.juoooapp.model.eticket.ETicketListModel;
import com.pelrovex.m.juoooapp.model.home.HomeDataModel;
import com.pelrovex.m.juoooapp.model.home.HomeHostModel;
import com.pelrovex.m.juoooapp.model.home.HomeHostVenueModel;
import com.pelrovex.m.juoooapp.model.home.HomeShowModel;
import com.pelrovex.m.juoooapp.model.home.HomeTourListModel;
import com.pelrovex.m.juoooapp.model.home.HomeVipModel;
import com.pelrovex.m.juoooapp.model.home.SearchWordModel;
import com.pelrovex.m.juoooapp.model.login.BindTelCodeMobel;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.model.login.LoginTypeModel;
import com.pelrovex.m.juoooapp.model.login.RegisterEmailModel;
import com.pelrovex.m.juoooapp.model.login.UserInfoModel;
import com.pelrovex.m.juoooapp.model.mine.OrderListModel;
import com.pelrovex.m.juoooapp.model.mine.PersonBaseInfoModel;
import com.pelrovex.m.juoooapp.model.mine.PersonalItemModel;
import com.pelrovex.m.juoooapp.model.showType.ShowTypeModel;
import com.pelrovex.m.juoooapp.net.retrofit.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Paths are sent exactly as written, because Retrofit does not change their letter case, so
 * common/index and Common/index reach the server unchanged. registerEmail and setEmailPsw both
 * post to passport/register/email and differ only in the fields the caller puts in the map.
 * sendTelMsg and bindRegistrationID declare Result<Object>, so their callers get an untyped
 * payload. getHostVwnue and getVenueList share the HomeHostVenueModel reply type; getShowType
 * feeds ShowTypePresenter, and getVersionInfo feeds UpdatePresenter.
 */
public interface ApiService {
    //获取首页广告信息
    @GET("common/index/getFlashAdvertInfo")
    Observable<Result<FirstAdModel>> getFristAdData(
            @QueryMap Map<String, String> params
    );

    //首页获取搜索关键字接口
    @GET("Show/Search/getNewHotWord")
    Observable<Result<List<SearchWordModel>>> getHostSearch(
            @QueryMap Map<String, String> params
    );

    //首页获取热门城市接口
    @GET("city/city/getHotCityList")
    Observable<Result<HostCityModel>> getHostCity(
            @QueryMap Map<String, String> params
    );

    //为您推荐演出列表接口
    @GET("Show/Search/getShowList")
    Observable<Result<RecommentModel>> getRecommentData(
            @QueryMap Map<String, String> params
    );

    //首页分类数据接口
    @GET("home/index/getClassifyHome")
    Observable<Result<HomeDataModel>> getHomeData(
            @QueryMap Map<String, String> params
    );

    //首页超值大牌演出VIP
    @GET("vip/index/getVipHomeSchedular")
    Observable<Result<HomeVipModel>> getHomeVipData(
            @QueryMap Map<String, String> params
    );

    //热门演出
    @GET("home/index/getFloorShow")
    Observable<Result<List<HomeShowModel>>> getHomeShowData(
            @QueryMap Map<String, String> params
    );
    //巡回演出
    @GET("show/tour/getList")
    Observable<Result<HomeTourListModel>> getHomeTourData(
            @QueryMap Map<String, String> params
    );
    //热门场馆/剧场
    @GET("home/index/getHotTheatre")
    Observable<Result<HomeHostVenueModel>> getHostVwnue(
            @QueryMap Map<String, String> params
    );

    //热门推荐
    @GET("home/index/getHotsRecommendList")
    Observable<Result<HomeHostModel>> getHomeHostData(
            @QueryMap Map<String, String> params
    );

    //e券详情
    @GET("user/eticket/getEticketDetail")
    Observable<Result<ETicketDetailModel>> getEticketDetail(
            @QueryMap Map<String, String> params
    );

    //我的e券信息接口
    @GET("user/eticket/getEticketInfo")
    Observable<Result<ETicketInfoModel>> getEticketInfo(
            @QueryMap Map<String, String> params
    );
    //获取地址信息接口
    @GET("city/city/getLocationCity")
    Observable<Result<WebAddressModel>> getAddressCity(
            @QueryMap Map<String, String> params
    );

    //积分余额等账户基本信息接口
    @GET("user/account/basicInfo")
    Observable<Result<PersonBaseInfoModel>> getBaseInfo(
            @QueryMap Map<String, String> params
    );

    //登录时候获取用户登录类型（获取登录方式）
    @GET("passport/login/getAuthType")
    Observable<Result<LoginTypeModel>> showLoginType(
            @QueryMap Map<String, String> params
    );

    //用户获取订单列表接口
    @GET("user/order/orderList")
    Observable<Result<OrderListModel>> getOrderList(
            @QueryMap Map<String, String> params
    );

    //获取我的e券列表
    @GET("user/eticket/getEticketList")
    Observable<Result<ETicketListModel>> getETicketList(
            @QueryMap Map<String, String> params
    );

    //我的券-新人专享-推送获取接口
    @GET("Coupon/coupon/getDistributeCouponList")
    Observable<Result<CouponList>> getNewPackageInfo(
            @QueryMap Map<String, String> params
    );

    //我的-主页-获取菜单item接口
    @GET("user/account/getMenuItem")
    Observable<Result<List<PersonalItemModel>>> getMenuItem(
            @QueryMap Map<String, String> params
    );

    //新手礼包-新人专享-领取记录查询
    @GET("Scene/Scene/searchRecord")
    Observable<Result<NewPackageInfoVisibleModel>> getNewPackageInfoVisible(
            @QueryMap Map<String, String> params
    );

    //新手礼包-新人专享-推送显示是否
    @GET("Scene/Scene/getScene")
    Observable<Result<NewPackageVisableModel>> getNewPackageVisable(
            @QueryMap Map<String, String> params
    );

    //获取版本信息
    @GET("Common/index/getVersion")
    Observable<Result<UpdateInfoModel>> getVersionInfo(
            @QueryMap Map<String, String> params
    );
    //获取分享信息
    @GET("share/info/get")
    Observable<Result<ShareModel>> getShareDetail(
            @QueryMap Map<String, String> params
    );
    //获取场馆列表
    @GET("theatre/index/getTheatreList")
    Observable<Result<HomeHostVenueModel>> getVenueList(
            @QueryMap Map<String, String> params
    );
    //获取演出类型item数据
    @GET("Show/Index/getShowCategoryList")
    Observable<Result<List<ShowTypeModel>>> getShowType(
            @QueryMap Map<String, String> params
    );
    //添加提醒接口
    @FormUrlEncoded
    @POST("schedule/schedule/addDeviceRemind")
    Observable<Result<AddNoticeModel>> addNoticeRemind(
            @FieldMap Map<String, String> params
    );
    //注册-邮箱接口
    @FormUrlEncoded
    @POST("passport/register/email")
    Observable<Result<CommentLoginModel>> registerEmail(
            @FieldMap Map<String, String> params
    );
    //邮箱注册验证码接口
    @FormUrlEncoded
    @POST("passport/register/sendEmailRegisterCode")
    Observable<Result<RegisterEmailModel>> sendEmailMsg(
            @FieldMap Map<String, String> params
    );
    //重置密码/验证码
    @FormUrlEncoded
    @POST("passport/forget/sendVerifyCode")
    Observable<Result<CommentLoginModel>> getPswCode(
            @FieldMap Map<String, String> params
    );
    //重置密码/验证验证码
    @FormUrlEncoded
    @POST("passport/forget/verifyCode")
    Observable<Result<CommentLoginModel>> verCodeByPsw(
            @FieldMap Map<String, String> params
    );
    //重置密码接口
    @FormUrlEncoded
    @POST("passport/forget/resetPassword")
    Observable<Result<CommentLoginModel>> changePsw(
            @FieldMap Map<String, String> params
    );

    //设置邮箱登录成功后的首次密码
    @FormUrlEncoded
    @POST("passport/register/email")
    Observable<Result<CommentLoginModel>> setEmailPsw(
            @FieldMap Map<String, String> params
    );

    //发送手机登录验证码接口
    @GET("passport/login/sendMobileLoginSms")
    Observable<Result<Object>> sendTelMsg(
            @QueryMap Map<String, String> params
    );
    //登录界面统一接口
    @FormUrlEncoded
    @POST("passport/login/index")
    Observable<Result<CommentLoginModel>> registerOrLogin(
            @FieldMap Map<String, String> params
    );

    //登录后绑定手机接口
    @FormUrlEncoded
    @POST("passport/register/bindMobile")
    Observable<Result<UserInfoModel>> bandMobile(
            @FieldMap Map<String, String> params
    );

    //登录后绑定手机，获取验证码
    @FormUrlEncoded
    @POST("passport/register/sendBindMobileSms")
    Observable<Result<BindTelCodeMobel>> bindTelSenCode(
            @FieldMap Map<String, String> params
    );

    //推送绑定registrationID接口
    @FormUrlEncoded
    @POST("passport/registration/id")
    Observable<Result<Object>> bindRegistrationID(
            @FieldMap Map<String, String> params
    );

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

}
