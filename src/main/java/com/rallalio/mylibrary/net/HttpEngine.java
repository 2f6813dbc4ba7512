/*
 * Gives the rest of the app one static entry point per server call. Each public method builds the
 * request from the shared ApiService and hands it with the caller's observer to setSubscribe.
 * setSubscribe runs the request on an I/O thread and delivers the result on the Android main
 * thread. Callers supply only business arguments and a BaseObserver or MyObserver and receive the
 * unwrapped payload type through it.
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
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HttpEngine {
    /**
     * Created once when the class loads, from the RetrofitServiceManager singleton, and shared by
     * every method, so all calls use the same Retrofit configuration.
     */
    private static ApiService apiService = RetrofitServiceManager.getInstance().create(ApiService.class);
    /**
     * 声明订阅
     */
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * subscribe(Observer) returns nothing, so no Disposable is kept here; cancelling an in-flight
     * request is up to the observer. Because the observable emits BaseResponse<T> and the observer
     * is typed BaseObserver<T>, BaseObserver is what unwraps the envelope. MyObserver parameters
     * compile here only because MyObserver is a BaseObserver.
     */
    private static  <T> void  setSubscribe(Observable<BaseResponse<T>> observable, BaseObserver<T> baseObserver) {
        // Network work runs on the io scheduler, and callbacks arrive on the main thread, so
        // observers may touch views directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    public static void getAccessToken(String code, BaseObserver<LoginResponse> observer){
        setSubscribe(apiService.getAccessToken(code),observer);
    }

    /**
     * The pay_type value is fixed here, so callers choose the payment channel by picking this
     * method or aliPay rather than passing a string.
     */
    public static void pay(String money, int vip, BaseObserver<WeChartPayResponse> observer){
        setSubscribe(apiService.pay(money,"wechat",vip),observer);
    }

    public static void aliPay(String money, int vip, BaseObserver<AliPayResponse> observer){
        setSubscribe(apiService.aliPay(money,"alipay",vip),observer);
    }

    public static void getPayConfig( MyObserver<PayConfigResponse> observer){
        setSubscribe(apiService.getPayConfig(),observer);
    }

    public static void getPayType( BaseObserver<List<PayType>> observer){
        setSubscribe(apiService.getPayType(),observer);
    }

    public static void getUserInfo( BaseObserver<UserInfoResponse> observer){
        setSubscribe(apiService.getUserInfo(),observer);
    }

    public static void getAgreementInfo( BaseObserver<AgreeMentResponse> observer){
        setSubscribe(apiService.getAgreementInfo(),observer);
    }

    public static void getCustomerService( BaseObserver<CustomerServiceResponse> observer){
        setSubscribe(apiService.getCustomerService(),observer);
    }

    /**
     * Uses getHomeCompositionTab, not its identically mapped twin getHomeCompositionTab1.
     */
    public static void getHomeCompositionTab( int pid, BaseObserver<HomeCompositionTabResponse> observer){
        setSubscribe(apiService.getHomeCompositionTab(pid),observer);
    }


    public static void getVideoList(int page, int class_id, MyObserver<VideoListResponse> observer) {
        setSubscribe(apiService.getVideoList
                (page,class_id),observer);
    }

    /**
     * The class_id argument is sent as the server's pid field, for example getCourseList(1, 7, o)
     * posts page=1 and pid=7.
     */
    public static void getCourseList(int page, int class_id, BaseObserver<CourseListResponse> observer){
        setSubscribe(apiService.getCourseList(page,class_id),observer);
    }

    public static void getCourseVideoList(int page, int class_id, BaseObserver<CourseVideoListResponse> observer){
        setSubscribe(apiService.getCourseVideoList(page,class_id),observer);
    }

    public static void getCode(String mobile, MyObserver<List<Object>> observer){
        setSubscribe(apiService.getCode(mobile),observer);
    }

    public static void phoneLogin(String mobile, String code, MyObserver<PhoneLoginResponse> observer){
        setSubscribe(apiService.mobileLogin(mobile,code),observer);
    }

    public static void  qqLogin(String username,
                                     String avatar,
                                     String openid, MyObserver<LoginResponse> observer){
        setSubscribe(apiService.qqLogin(username,avatar,openid),observer);
    }


    public static void  getAdverting( BaseObserver<AdvertingResponse> observer){
        setSubscribe(apiService.getAdverting(),observer);
    }

    /**
     * Sends the ad event type together with device details supplied by the caller; the
     * List<Object> payload carries no data the caller needs.
     */
    public static void  statistical(int type,
                                    String model,
                                    String brand,
                                    int sdkInt,
                                    String release,
                                    BaseObserver<List<Object>> observer){
        setSubscribe(apiService.statistical(type,model,brand,sdkInt,release),observer);
    }
}
