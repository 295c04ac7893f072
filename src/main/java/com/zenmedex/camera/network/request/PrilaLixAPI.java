package com.zenmedex.camera.network.request;

import com.zenmedex.camera.activity.adddev.mvp.AddDeviceBean;
import com.zenmedex.camera.activity.adddev.mvp.DataBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The cloud's product calls (Retrofit). Headers: app_key, app_secret, access_token.
 */
public interface PrilaLixAPI {

    /** The products the app can add, body {locale}. */
    @POST("api/v3/products/list")
    Observable<AddDeviceBean> getAppProductList(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /** The product of a serial number and whose the device is, body {sn, locale}. */
    @POST("api/v3/products/by_sn")
    Observable<DataBean> ThoughSnGetProduct(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
