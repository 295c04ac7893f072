/*
 * Looks up which product a serial number belongs to, over Retrofit and RxJava, and reports the
 * answer to a presenter listener on the main thread. getSnToProduct sends auth headers and a JSON
 * body with locale and sn after aligning the shared URL manager with the base host. Its
 * subscription Disposable goes into mCompositeDisposable, which cancelRequest clears.
 */
package com.zenmedex.camera.activity.adddev.mvp.qrsn;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.activity.adddev.mvp.DataBean;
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

public class QrSnModelImpl implements QrSnModel {
    /**
     * Shared by getSnToProduct and cancelRequest; built on first subscribe and nulled on cancel so
     * a new lookup gets a new container.
     */
    CompositeDisposable mCompositeDisposable;

    @SuppressLint("CheckResult")
    @Override
    public void getSnToProduct(String sn, final QrSnPresenter.QrListener qrListener) {
        PrilaLixAPI prilaLixAPI = NetWorkManager.getInstance().getRequestRetrofitService();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("app_key", "YOUR_APP_KEY");
        headerMap.put("app_secret", "YOUR_APP_SECRET");
        headerMap.put("access_token", Constants.access_token);
        // The shared global domain is only reset when it is missing or points somewhere other than
        // the base host.
        HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
        if (httpUrl == null || !httpUrl.toString().equals(ServerApi.getBaseHOST())){
            RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());
        }
        HashMap<String,String> mHashMap = new HashMap<>();
        mHashMap.put("locale",Constants.system_language);
        mHashMap.put("sn",sn);
        // The body has two keys, locale and sn, in HashMap order; Gson's defaults omit either key
        // whose value is null.
        String json = new Gson().toJson(mHashMap);
        LogUtil.i("HJZ-PRILALIX-IOT", "getSnToProduct==》" + json);
        Observable<DataBean> observable = prilaLixAPI.ThoughSnGetProduct(headerMap,
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        // Network I/O runs on io; the later subscribeOn(mainThread) applies only to the
        // doOnSubscribe step, so the composite is touched on the main thread, and observeOn brings
        // results there too.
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
                .subscribe(new Consumer<DataBean>() {
                               @Override
                               public void accept(DataBean dataBean) throws Exception {
                                   LogUtil.d(DevApi.HJZLOG, "accept..." + new Gson().toJson(dataBean));
                                   // The parsed DataBean goes to the listener unchanged.
                                   qrListener.onQrSnSuccess(dataBean);
                               }
                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   LogUtil.d(DevApi.HJZLOG, "Throwable.... " + throwable.getMessage());
                                   // Errors reach the listener as a message string only, which may
                                   // be null.
                                   qrListener.onQrFail(throwable.getMessage());
                               }
                           }
                , new Action() {
                               @Override
                               public void run() throws Exception {
                                   LogUtil.d(DevApi.HJZLOG, "complete...");
                               }
                           }
                );
    }

    @Override
    public void cancelRequest() {
        // Disposing through clear stops pending lookups from calling back; it also works before
        // any lookup, since the field may still be null.
        if (mCompositeDisposable != null){
            mCompositeDisposable.clear();
        }
        mCompositeDisposable = null;
    }
}
