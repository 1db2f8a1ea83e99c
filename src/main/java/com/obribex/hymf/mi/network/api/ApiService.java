/*
 * Declares the Retrofit endpoints the app calls. Each returns an RxJava Observable of ResponseData
 * that wraps the typed payload. The form-encoded calls send their fields through a FieldMap, and
 * the wx order call sends a ready-built RequestBody. The payment calls take caller-supplied
 * headers through a HeaderMap, so callers assemble both the parameters and the headers themselves.
 */
package com.obribex.hymf.mi.network.api;

import com.obribex.hymf.mi.network.bean.DataBean;
import com.obribex.hymf.mi.network.bean.ResponseData;
import com.obribex.hymf.mi.network.bean.TaKuAdBean;
import com.obribex.hymf.mi.network.bean.WxPayBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {


    /**
     * Relative paths below resolve against this root when the Retrofit instance is built with it,
     * and Retrofit needs the trailing slash for that.
     */
    String BASE_URL = "https://backend.example/";

    @FormUrlEncoded
    @POST("api/user/login")
    Observable<ResponseData<DataBean>> login(@FieldMap Map<String, String> params);

    @GET("publicize/adConfig")
    Observable<ResponseData<DataBean>> adConfig();

    @GET("publicize/taKuAdConfig")
    Observable<ResponseData<TaKuAdBean>> taKuAdConfig();

    @POST("platform/wx/createOrder")
    Observable<ResponseData<WxPayBean>> createWxOrder(@Body RequestBody jsonObject, @HeaderMap Map<String, String> headers);

    @POST("api/game/easy_notify")
    @FormUrlEncoded
    Observable<ResponseData<JSONObject>> easy_notify(@FieldMap Map<String, String> postBody, @HeaderMap Map<String, String> headers);

    //--------------阿里支付相关----------------------------
    @GET("platform/ali/buildAuthInfo")
    Observable<ResponseData<String>> buildAuthInfo(@HeaderMap Map<String, String> headers);

    @GET("platform/ali/createOrder")
    Observable<ResponseData<String>> createAliOrder(@Query("orderNo") String orderNo,@HeaderMap Map<String, String> headers);
}
