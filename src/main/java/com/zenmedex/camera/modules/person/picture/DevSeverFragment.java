/*
 * Fragment that shows diagnostic data about the app's SDK connections and servers. It shows the
 * app version and REST host, the ETS/IDM addresses and ports read from MNJni, connection states
 * read on a worker thread and delivered through MyHandler, and a list of devices with their own
 * server info. All of this work runs in onCreateView, and only while isGO is true. onDestroyView
 * clears isGO, so a later view creation only rebinds the cached root. The device list arrives
 * through the DevListsView callbacks from DevListsHelper, which are filled in on a worker thread
 * and handed to the adapter on the UI thread.
 */
package com.zenmedex.camera.modules.person.picture;

import MNSDK.MNJni;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.R;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.DevListSortBean;
import com.zenmedex.camera.presenter.DevListsHelper;
import com.zenmedex.camera.presenter.viewinface.DevListsView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.StartdevLive;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements DevListsView so that DevListsHelper reports its result through onSuccDevListSortData
 * or onErrorDevListsData.
 */
public class DevSeverFragment extends Fragment implements DevListsView {


    /**
     * Inflated once and reused across view recreations. It is detached from any old parent before
     * onCreateView returns it.
     */
    private View mRootView;


    @Bind(R.id.app_name)
    TextView appName;
    @Bind(R.id.ets_ip)
    TextView etsIp;
    @Bind(R.id.idm_ip)
    TextView idmIp;
    @Bind(R.id.ip_rv)
    RecyclerView ipRv;
    @Bind(R.id.sdk_version)
    TextView sdkVersion;
    @Bind(R.id.ets_online)
    TextView etsOnline;
    @Bind(R.id.sdk_rest)
    TextView sdkRest;
    @Bind(R.id.sdk_idmmo)
    TextView sdkIdmmo;
    @Bind(R.id.sdk_etsmo)
    TextView sdkEtsmo;
    @Bind(R.id.etsport)
    TextView etsport;
    @Bind(R.id.idmport)
    TextView idmport;
    @Bind(R.id.server_blue)
    TextView serverBlue;
    /**
     * Stays null if the package lookup fails, so the title then ends with "V:null".
     */
    String versionName;


    /**
     * Holder passed to GetAppServerInfo. The displayed fields are read from the object that call
     * returns.
     */
    MNJni.MNServerInfo mnServerInfo;
    /**
     * Starts with an empty list. Only onSuccDevListSortData fills it, on the UI thread.
     */
    BaseRecyclerAdapter<DevicesBean> beanBaseRecyclerAdapter;
    private DevListsHelper devListsHelper;

    /**
     * Shown before the device list request. It is dismissed when the worker in
     * onSuccDevListSortData ends, when onErrorDevListsData is called, or when its 40 000 ms (40 s)
     * timeout runs out.
     */
    private LoadingDialog zProgressHUD;


    public static DevSeverFragment newInstance() {
        return new DevSeverFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so it isn't attached here. That lets the same view be
        // returned again later.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.activity_severip, null);
        }

        // Binding runs on every call because onDestroyView unbinds. When isGO is false the fields
        // are bound again but not filled.
        ButterKnife.bind(this, mRootView);

        // True only until the first onDestroyView. After that, onCreateView skips every query and
        // returns the cached root.
        if (isGO)
        {

            try {
                versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            appName.setText(getString(R.string.app_name) + " V:" + versionName);

            sdkRest.setText("APP rest domain:" + ServerApi.HOST);

            // The native status and version queries run off the main thread. Their results go into
            // a Bundle, and myHandler writes them into etsOnline and sdkVersion.
            new Thread(() -> {
                int etsStatus = MNJni.GetEtsConnectionStatus();
                int idmStatus = MNJni.GetP2pConnectionStatus();
                // The server name is "iot" followed by the stored login country, with
                // Constants.SEVERDOMAIN as the default.
                String severIp = MNJni.GetServerIP("iot" + (SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN)));
                String version = MNJni.GetVersion();
                Bundle bundle = new Bundle();
                bundle.putInt("etsStatus", etsStatus);
                bundle.putInt("idmStatus", idmStatus);
                bundle.putString("severIp", severIp);
                bundle.putString("version", version);
                Message message = Message.obtain();
                message.setData(bundle);
                myHandler.sendMessage(message);
            }).start();



            mnServerInfo = new MNJni.MNServerInfo();
            // This query runs at once on the calling thread, unlike the status queries above.
            MNJni.MNServerInfo info = MNJni.GetAppServerInfo(mnServerInfo);


            etsIp.setText("APP ETS IP:" + info.EtsIP);
            idmIp.setText("APP IDM IP:" + info.IdmIP);
            sdkIdmmo.setText("APP IDM domain:" + info.IdmDomain);
            sdkEtsmo.setText("APP ETS domain:" + info.EtsDomain);

            etsport.setText("App ETS PORT: " + info.EtsPort);
            idmport.setText("App IDM PORT:" + info.IdmPort);


            beanBaseRecyclerAdapter = new BaseRecyclerAdapter<DevicesBean>(getActivity(), new ArrayList(), R.layout.ip_dev_item) {

                @Override
                protected void convert(BaseViewHolder holder, DevicesBean bean) {
                    holder.setText(R.id.ip_dev_name, "dev name：" + bean.getDev_name());
                    holder.setText(R.id.ip_dev_sn, "dev sn:" + bean.getSn());

                    MNJni.MNServerInfo mnServerInfo = bean.getMnServerInfo();
                    holder.setText(R.id.ip_dev_etsip, "dev EtsIP:" + mnServerInfo.EtsIP);
                    holder.setText(R.id.ip_dev_idmip, "dev IdmIP:" + mnServerInfo.IdmIP);

                    holder.setText(R.id.ip_dev_p2p_type, "dev p2p type:"+mnServerInfo.P2pType);
                    String s = mnServerInfo.IdmDomain;

                    holder.setText(R.id.ip_dev_etsdomain, "dev ets domain:" + mnServerInfo.EtsDomain);
                    holder.setText(R.id.ip_dev_idmdomain, "dev idm domain:" + s);
                    holder.setText(R.id.tsip, "ts ip:" + mnServerInfo.tsIP);
                    holder.setText(R.id.tsport, "ts port:" + mnServerInfo.tsPort);
                    holder.setText(R.id.loccalPort, "localPort:" + mnServerInfo.LocalPort);


                    LogUtil.i("P2pType",mnServerInfo.P2pType);

                }
            };
            beanBaseRecyclerAdapter.openLoadAnimation(false);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            ipRv.setLayoutManager(manager);
            ipRv.setAdapter(beanBaseRecyclerAdapter);


            zProgressHUD = new LoadingDialog(getActivity());
            zProgressHUD.setLoadingAVColor(R.color.style_blue_2_color);
            // The dialog closes by itself after 40 000 ms if no callback dismisses it first.
            zProgressHUD.setTimeOut(40000);
            zProgressHUD.show();
            devListsHelper = new DevListsHelper(this);
            // The result comes back later through onSuccDevListSortData or onErrorDevListsData.
            devListsHelper.getSortDevLists();
            // This cluster query runs independently of the loading dialog. On success its response
            // is shown in serverBlue; on failure it is only logged.
            OkHttpUtils
                    .get()
                    .url(ServerApi.CLUSTER)
                    .addHeader("app_key", "YOUR_APP_KEY")
                    .addHeader("app_secret", "YOUR_APP_SECRET")
                    .addHeader("access_token", Constants.access_token)
                    .build()
                    .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            LogUtil.d("ClusterUerHelper", "onError==>" + e.getMessage());


                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d("ClusterUerHelper", "onResponse==>" + response);
                            // The response can arrive after onDestroyView has unbound the views,
                            // which leaves serverBlue null.
                            if (serverBlue != null) {
                                serverBlue.setText("服务器新老排查：" + response);
                            }

                        }
                    });

        }

        // The cached root may still be attached to an old container. Android refuses to add a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Null when the view was only ever created with isGO false.
        if (devListsHelper != null) {
            devListsHelper.onDestory();
        }
        isGO = false;
        ButterKnife.unbind(this);
    }

    /**
     * Shared between the worker thread and the UI thread. It is refilled twice per result: first
     * with all devices to link, then with only the listed ones.
     */
    List<DevicesBean> cloudDevList = new ArrayList<>();

    @Override
    public void onSuccDevListSortData(DevListSortBean bean) {
        // A null result leaves the dialog showing until its timeout.
        if (bean != null) {
            List<DevicesBean> devices = bean.getDevices();
            cloudDevList.clear();
            cloudDevList.addAll(devices);

            new Thread(() -> {


                // First pass: starts a link for each device whose type isn't 2, 200 ms apart. For
                // example, 5 devices take about 1 s, plus the 3 s wait below, before any server
                // info is read.
                for (int i = 0; i < cloudDevList.size(); i++) {


                    if (cloudDevList.get(i).getType() != 2) {
                        // Any nonzero authority value counts as having authority.
                        boolean hasAuthority = cloudDevList.get(i).getAuthority() != 0;
                        StartdevLive.goLink(cloudDevList.get(i).getSn(), hasAuthority);
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }


                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Second pass: rebuilds the list from the original devices. Type 3 is left out,
                // and each kept device gets the server info read for its serial number.
                cloudDevList.clear();
                for (int i = 0; i < devices.size(); i++) {
                    MNJni.MNServerInfo mnServerInfo = new MNJni.MNServerInfo();
                    MNJni.MNServerInfo deviceServerInfo = MNJni.GetDeviceServerInfo(devices.get(i).getSn(), mnServerInfo);

                    if (devices.get(i).getType() != 3) {
                        devices.get(i).setMnServerInfo(deviceServerInfo);

                        cloudDevList.add(devices.get(i));
                    }
                }

                // If the fragment is no longer attached, the worker ends without dismissing the
                // dialog or updating the adapter.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    if (zProgressHUD != null) {
                        zProgressHUD.dismiss();
                    }
                    // Hands the adapter the same list object that the worker filled.
                    beanBaseRecyclerAdapter.setData(cloudDevList);

                });
            }).start();


        }
    }

    /**
     * On failure the dialog is closed and a network error toast is shown.
     */
    @Override
    public void onErrorDevListsData(String err) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        ToastUtils.MyToastCenter(getString(R.string.net_err));
    }


    boolean isGO = true;

    /**
     * Holds the fragment through a WeakReference, so a pending message doesn't keep the fragment
     * reachable.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<DevSeverFragment> mActivity;

        public MyHandler(DevSeverFragment activity) {
            mActivity = new WeakReference<DevSeverFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DevSeverFragment activity = mActivity.get();
            if (activity != null) {
                Bundle data = msg.getData();
                // A message without data is ignored.
                if (data == null) return;
                // etsOnline and sdkVersion are null once onDestroyView has unbound them. The catch
                // absorbs the resulting exception.
                try {
                    int etsStatus = data.getInt("etsStatus");
                    int idmStatus = data.getInt("idmStatus");
                    String severIp = data.getString("severIp");
                    String version = data.getString("version");
                    activity.etsOnline.setText("ets is online:" + etsStatus + "," +
                            "\nidm is online:" + idmStatus + " \nServerIP:" + (severIp));
                    activity.sdkVersion.setText("SDK Version:" + version);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Created during field initialization, so it runs on the looper of the thread that builds the
     * fragment.
     */
    MyHandler myHandler = new MyHandler(this);

}
