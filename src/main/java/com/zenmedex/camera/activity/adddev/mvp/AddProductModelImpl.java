/*
 * Requests the product list over Retrofit and RxJava and reports it to a presenter listener on the
 * main thread. getProductList builds auth headers and a JSON body holding the locale, points the
 * shared URL manager at the base host if needed, then subscribes. Each subscription's Disposable
 * is collected in mCompositeDisposable so that cancelRequest can dispose whatever is still in
 * flight.
 */
package com.zenmedex.camera.activity.adddev.mvp;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.network.NetWorkManager;
import com.zenmedex.camera.network.request.PrilaLixAPI;
import com.zenmedex.camera.network.retrofiturlmanager.RetrofitUrlManager;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddProductModelImpl implements AddProductModel {
    /**
     * Created lazily on the first subscribe and reset to null by cancelRequest, so the next fetch
     * starts with a fresh container.
     */
    CompositeDisposable mCompositeDisposable;
    @SuppressLint("CheckResult")
    @Override
    public void getProductList(final AddProductPresenter.ProductListener productListener) {
        PrilaLixAPI prilaLixAPI = NetWorkManager.getInstance().getRequestRetrofitService();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("app_key", "YOUR_APP_KEY");
        headerMap.put("app_secret", "YOUR_APP_SECRET");
        headerMap.put("access_token", Constants.access_token);
        // The URL manager holds one global domain shared by every request; it is rewritten only
        // when unset or different from the base host.
        HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
        if (httpUrl == null || !httpUrl.toString().equals(ServerApi.getBaseHOST())){
            RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());
        }
        HashMap<String,String> mHashMap = new HashMap<>();
        mHashMap.put("locale",Constants.system_language);
        // Gson with default settings drops null values, so a null system_language yields an empty
        // object {}.
        String json = new Gson().toJson(mHashMap);
        LogUtil.i("HJZ-PRILALIX-IOT","setStateAction==》"+json);
        Observable<AddDeviceBean> observable = prilaLixAPI.getAppProductList(headerMap,
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        // The first subscribeOn runs the network call on the io scheduler; the second only moves
        // the doOnSubscribe callback to the main thread, and observeOn delivers results there.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mCompositeDisposable == null){
                            mCompositeDisposable = new CompositeDisposable();
                        }
                        mCompositeDisposable.add(disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddDeviceBean>() {
                               @Override
                               public void accept(AddDeviceBean productBean) throws Exception {
                                   LogUtil.d("HJZ-PRILALIX-IOT","AddProductModelImpl accept==> "+new Gson().toJson(productBean));
                                   // The bean is passed on as parsed; any status it carries is
                                   // left for the listener to interpret.
                                   productListener.onAddProductSuccess(productBean);
                               }
                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   LogUtil.d("HJZ-PRILALIX-IOT","AddProductModelImpl Throwable==> "+throwable.getMessage());
                                   // Only the message is passed on, and getMessage can return
                                   // null.
                                   productListener.onAddProductFail(throwable.getMessage());
                               }
                           }
                , new Action() {
                               @Override
                               public void run() throws Exception {
                                   LogUtil.d("HJZ-PRILALIX-IOT","AddProductModelImpl complete==> ");
                               }
                           }
                );
    }

    @Override
    public void cancelRequest() {
        // clear disposes every tracked subscription, so no success or failure reaches the listener
        // afterwards; the check covers a cancel before any fetch.
        if (mCompositeDisposable != null){
            mCompositeDisposable.clear();
        }
        mCompositeDisposable = null;
    }

}
