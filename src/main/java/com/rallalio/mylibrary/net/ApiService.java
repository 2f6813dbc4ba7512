/*
 * Declares the server's HTTP endpoints as a Retrofit interface, each method mapping to one path
 * and returning an RxJava Observable of BaseResponse wrapping the typed payload. POST methods
 * marked FormUrlEncoded send their @Field parameters as form fields in the request body, while GET
 * methods take no parameters. HttpEngine holds the single generated implementation and wraps each
 * method with threading and an observer.
 */
package com.rallalio.mylibrary.net;

import com.rallalio.mylibrary.bean.AdvertingResponse;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.CourseListResponse;
import com.rallalio.mylibrary.bean.CourseVideoListResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.HomeCompositionTabResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayType;
import com.rallalio.mylibrary.bean.PhoneLoginResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.bean.VideoListResponse;
import com.rallalio.mylibrary.bean.WeChartPayResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Each Observable is cold: the HTTP request is sent only when something subscribes, which
 * HttpEngine does at once. Retrofit resolves paths starting with a slash from the root of the base
 * URL's host, while paths without one, as in getAgreementInfo and getAdverting, are appended to
 * the base URL's own path, so the two forms differ only if the base URL has a path. pay and aliPay
 * hit the same path with the same fields and differ only in the response type Retrofit parses
 * into, so the pay_type value decides which payload the server returns.
 */
public interface ApiService {

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("/api/v1/wx-login")
    Observable<BaseResponse<LoginResponse>> getAccessToken(@Field("code") String code);

    /**
     * 微信支付
     */
    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<WeChartPayResponse>> pay(
            @Field("amount") String money,
            @Field("pay_type") String pay_type,
            @Field("vip") int vipId);

    /**
     * 支付宝支付
     */
    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<AliPayResponse>> aliPay(
            @Field("amount") String money,
            @Field("pay_type") String pay_type,
            @Field("vip") int vipId);

    /**
     * 获得付款配置
     */
    @GET("/api/v1/get-pay-config")
    Observable<BaseResponse<PayConfigResponse>> getPayConfig();


    /**
     * 支付方式
     */
    @GET("/api/v1/get-pay-type")
    Observable<BaseResponse<List<PayType>>> getPayType();

    /**
     * 用户信息
     */
    @GET("/api/v1/user-info")
    Observable<BaseResponse<UserInfoResponse>> getUserInfo();

    /**
     * 用户协议
     */
    @GET("api/v1/get-agreement")
    Observable<BaseResponse<AgreeMentResponse>> getAgreementInfo();

    /**
     * 联系客服
     */
    @GET("/api/v1/get-customer-service")
    Observable<BaseResponse<CustomerServiceResponse>> getCustomerService();

    /**
     * 写作技巧首页
     */
    @FormUrlEncoded
    @POST("/api/v1/list")
    Observable<BaseResponse<HomeCompositionTabResponse>> getHomeCompositionTab1(@Field("pid") int pid);

    /**
     * Identical in path and field to getHomeCompositionTab1; HttpEngine calls only this one.
     */
    @FormUrlEncoded
    @POST("/api/v1/list")
    Observable<BaseResponse<HomeCompositionTabResponse>> getHomeCompositionTab(@Field("pid") int pid);

    /**
     * 作文写作课程
     *
     * @param page  分页
     */
    @FormUrlEncoded
    @POST("/api/v1/course-list")
    Observable<BaseResponse<CourseListResponse>> getCourseList(@Field("page") int page,
                                                               @Field("pid") int pid);


    /**
     * 课程视频列表
     *
     * @param page  分页
     */
    @FormUrlEncoded
    @POST("/api/v1/course-video-list")
    Observable<BaseResponse<CourseVideoListResponse>> getCourseVideoList(@Field("page") int page,
                                                               @Field("class_id") int class_id);

    /**
     * 视频列表
     *
     * @param page  分页
     */
    @FormUrlEncoded
    @POST("/api/v1/video-list")
    Observable<BaseResponse<VideoListResponse>> getVideoList(@Field("page") int page,
                                                               @Field("class_id") int class_id);


    /**
     * 获取验证码
     *
     * @param mobile 手机号
     */
    @FormUrlEncoded
    @POST("/api/v1/sms")
    Observable<BaseResponse<List<Object>>> getCode(@Field("mobile") String mobile);

    /**
     * 手机号登录
     *
     * @param mobile 手机号
     * @param code      验证码
     */
    @FormUrlEncoded
    @POST("/api/v1/mobile-login")
    Observable<BaseResponse<PhoneLoginResponse>> mobileLogin(@Field("mobile") String mobile,
                                                             @Field("code") String code);

    /**
     *QQ登录
     */
    @FormUrlEncoded
    @POST("/api/v1/qq-login")
    Observable<BaseResponse<LoginResponse>> qqLogin(@Field("username")String username,
                                                    @Field("avatar") String avatar,
                                                    @Field("openid")String openid);


    /**
     * 开屏广告信息
     */
    @GET("api/v1/advertising")
    Observable<BaseResponse<AdvertingResponse>> getAdverting();


    /**
     * 广告统计
     */
    @FormUrlEncoded
    @POST("/api/v1/advertising-statistical")
    Observable<BaseResponse<List<Object>>> statistical(@Field("type") int type,
                                                  @Field("model") String model,
                                                  @Field("brand") String brand,
                                                  @Field("sdkInt") int sdkInt,
                                                  @Field("release") String release);
}
