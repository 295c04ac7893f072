/*
 * Shows a device's paid services (cloud video, picture storage, 4G, TVR video storage) and opens a
 * purchase or setup page for each. onCreate shows a loading dialog and asks DevServicesHelper for
 * the service list. onGetDevServicesSuc then reveals a row for each service type it finds and
 * requests details: cloud validity for types 1 and 2, capacity for type 5. Those callbacks fill in
 * the row texts and dismiss the dialog. The 4G row depends only on the device's ability and is
 * filled through FourGHelper. Every expiry check compares against one timestamp taken in onCreate.
 * Returning from the setup page with request code 1000 repeats the detail and list fetches.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.personal.ShopWebActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.CloudValityBean;
import com.zenmedex.camera.bean.DevCapacityBean;
import com.zenmedex.camera.bean.DevServicesBean;
import com.zenmedex.camera.bean.FourGWeekUsedbean;
import com.zenmedex.camera.bean.FourgBean;
import com.zenmedex.camera.presenter.CloudValityHelper;
import com.zenmedex.camera.presenter.DevCapacityHelper;
import com.zenmedex.camera.presenter.DevServicesHelper;
import com.zenmedex.camera.presenter.FourGHelper;
import com.zenmedex.camera.presenter.viewinface.CloudValityView;
import com.zenmedex.camera.presenter.viewinface.DevCapacityView;
import com.zenmedex.camera.presenter.viewinface.DevServicesView;
import com.zenmedex.camera.presenter.viewinface.FourGView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

/**
 * 设备服务
 */

public class DevServiceActivity extends BaseActivity implements DevServicesView, CloudValityView, FourGView,DevCapacityView {
    private String TAG = DevServiceActivity.class.getSimpleName();
    @Bind(R.id.dev_iv_cloud_tip)
    ImageView devIvCloudTip;
    @Bind(R.id.service_cloud_pac)
    TextView serviceCloudPac;       //云存名称
    @Bind(R.id.service_cloud_timeend)
    TextView serviceCloudTimeend;   //云存时间
    @Bind(R.id.dev_cloud_service_lay)
    RelativeLayout devCloudServiceLay;//云存lay
    @Bind(R.id.dev_iv_pic_tip)
    ImageView devIvPicTip;
    @Bind(R.id.service_pic_pac)
    TextView servicePicPac;         //图片名称
    @Bind(R.id.service_pic_timeend)
    TextView servicePicTimeend;     //图片时间
    @Bind(R.id.dev_pic_service_lay)
    RelativeLayout devPicServiceLay; //图片lay
    @Bind(R.id.dev_iv_4g_tip)
    ImageView devIv4gTip;
    @Bind(R.id.service_4g_pac)
    TextView service4gPac;                //4G名称
    @Bind(R.id.service_4g_timeend)
    TextView service4gTimeend;            //4G时间
    @Bind(R.id.dev_4g_service_lay)
    RelativeLayout dev4gServiceLay;       //4G lay
    @Bind(R.id.dev_tvr_service_lay)
    RelativeLayout devTvrServiceLay;       //TVR视频存套餐 lay
    @Bind(R.id.service_tvr_pac)
    TextView serviceTvrPac;                //TVR视频存套餐 名字
    @Bind(R.id.service_tvr_timeend)
    TextView serviceTvrTimeend;            //TVR视频存套餐 时间


    /**
     * Shown once in onCreate. Most result callbacks call dialogDismiss, so the first response to
     * arrive hides it.
     */
    private LoadingDialog loadingDialog;
    DevicesBean mDevice;
    DevServicesHelper devServicesHelper;
    private CloudValityHelper cloudValityHelper;
    /**
     * Set once in onCreate and never refreshed, even by onActivityResult. A screen left open
     * therefore judges expiry against the time it was opened.
     */
    private long mCurrentTime;
    /**
     * Latest cloud-video validity result with storage received, passed to the cloud setup page. It
     * stays null until such a response arrives.
     */
    private CloudValityBean mCloudValityBean = null;
    /**
     * Latest picture validity result (storage_package_type 2), passed to the picture setup page.
     * It stays null until one arrives.
     */
    private CloudValityBean mPictureValityBean = null;
    /**
     * Created only in initView for 4G-capable devices, so onDestroy checks it for null.
     */
    private FourGHelper fourGHelper;
    /**
     * Created only when the service list contains type 5. While it is null, onActivityResult skips
     * the capacity refresh.
     */
    private DevCapacityHelper capacityHelper;

    /**
     * mDevice must be read from the "deviceData" extra before initView and the services request,
     * because both call it without a null check. mCurrentTime is set before any request goes out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devservice);
        setTvTitle(getString(R.string.cloud_storage));
        mDevice = (DevicesBean) getIntent().getSerializableExtra("deviceData");
        loadingDialog = new LoadingDialog(this);       //加载框
        devServicesHelper = new DevServicesHelper(this);
        cloudValityHelper = new CloudValityHelper(this);
        mCurrentTime = System.currentTimeMillis();
        loadingDialog.show();
        initView();
        devServicesHelper.getDevServices(mDevice.getId());//获取设备服务
    }

    /**
     * Starts with all rows hidden except 4G on capable devices. The cloud, picture and TVR rows
     * appear only when onGetDevServicesSuc finds their service types.
     */
    private void initView() {
        if (AbilityTools.isFourGEnable(mDevice)) {//是否含4G
            dev4gServiceLay.setVisibility(View.VISIBLE);
            devCloudServiceLay.setVisibility(View.GONE);
            devPicServiceLay.setVisibility(View.GONE);
            devTvrServiceLay.setVisibility(View.GONE);
            fourGHelper = new FourGHelper(this);
            fourGHelper.getFourG(mDevice.getId());
        } else {
            dev4gServiceLay.setVisibility(View.GONE);
            devCloudServiceLay.setVisibility(View.GONE);
            devPicServiceLay.setVisibility(View.GONE);
            devTvrServiceLay.setVisibility(View.GONE);
        }
    }

    /**
     * 1000 is the request code used for every DevSetCloudActivity launch. resultCode is not
     * checked, so any return from that page refreshes the data. Both cloud validity types are
     * requested again whether or not the device listed them. The loading dialog is not shown
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (cloudValityHelper != null) {
                cloudValityHelper.getCloudValityData(mDevice.getId(), 1);
                cloudValityHelper.getCloudValityData(mDevice.getId(), 2);
            }
            if (capacityHelper != null) {
                capacityHelper.getDevCapacity(mDevice.getId());
            }

            if (devServicesHelper != null) {
                devServicesHelper.getDevServices(mDevice.getId());
            }
        }
    }

    /**
     * Only the 4G and cloud helpers are released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fourGHelper != null)
            fourGHelper.onDestory();
        if (cloudValityHelper != null) {
            cloudValityHelper.onDestory();
        }
    }

    /**
     * Constants.ISCLICK is a shared flag. Each branch runs only while it is true and sets it to
     * false before starting a page, so further taps are ignored until code outside this class sets
     * it back to true. Cloud, picture and TVR open DevSetCloudActivity with pageType 1, 2 or 5.
     */
    @OnClick({R.id.dev_cloud_service_lay, R.id.dev_pic_service_lay, R.id.dev_4g_service_lay,R.id.dev_tvr_service_lay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dev_4g_service_lay:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // The 4G page is opened with startActivity, so returning from it does not
                    // trigger the request-code-1000 refresh.
                    Intent intent = new Intent(this, ShopWebActivity.class);
                    intent.putExtra("device_id", mDevice.getId());
                    intent.putExtra("device", mDevice);
                    intent.putExtra("isFourG",true);
                    startActivity(intent);
                }
                break;
            case R.id.dev_cloud_service_lay:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent;

                    intent = new Intent(this, DevSetCloudActivity.class);
                    intent.putExtra("deviceData", mDevice);
                    intent.putExtra("pageType", 1);//云存
                    // Passes the cached validity bean, which is still null if its response has not
                    // arrived yet.
                    intent.putExtra("cloudValityBean", mCloudValityBean);
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.dev_pic_service_lay:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent;
                    intent = new Intent(this, DevSetCloudActivity.class);
                    intent.putExtra("deviceData", mDevice);
                    intent.putExtra("pageType", 2);//图片
                    intent.putExtra("cloudValityBean", mPictureValityBean);
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.dev_tvr_service_lay:
                //TVR 云存
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent;

                    intent = new Intent(this, DevSetCloudActivity.class);
                    intent.putExtra("deviceData", mDevice);
                    intent.putExtra("pageType", 5);//TVR视频存
                    startActivityForResult(intent, 1000);
                }
                break;
        }
    }

    /**
     * A null or empty service list gets the same treatment as a network failure: the dialog closes
     * and a retry toast appears. On success the dialog stays open until a detail callback
     * dismisses it.
     */
    @Override
    public void onGetDevServicesSuc(DevServicesBean bean) {//获取设备服务
        if (bean == null || bean.getServices() == null || bean.getServices().size() == 0) {
            dialogDismiss();
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            return;
        } else {
            LogUtil.i(TAG, "currentTime :" + mCurrentTime);
            List<DevServicesBean.ServicesBean> services = bean.getServices();
            boolean has4g = false;
            // Types other than 1, 2, 3 and 5 are skipped. A type-1 or type-2 row with state 0
            // keeps its placeholder text, because the validity callback returns early when no
            // storage has been received.
            for(DevServicesBean.ServicesBean servicesBean : services){    //服务类型：1-云存，2-图片存，3-4G，5-TVR；服务状态：0-未下单，2-未插卡
                if(servicesBean.getService_type() == 1){
                    //获取云存服务
                    cloudValityHelper.getCloudValityData(mDevice.getId(), 1);
                    devCloudServiceLay.setVisibility(View.VISIBLE);
                    if((servicesBean.getService_state() == 0)){
                        serviceCloudTimeend.setText(getString(R.string.pay_free_cloud_to_receive));
                    }
                }else if(servicesBean.getService_type() == 2){
                    cloudValityHelper.getCloudValityData(mDevice.getId(), 2);
                    devPicServiceLay.setVisibility(View.VISIBLE);
                    if(servicesBean.getService_state() == 0){
                        servicePicTimeend.setText(getString(R.string.no_available_packages));
                    }
                }else  if(servicesBean.getService_type() == 3){
                    has4g = true;
                    if(servicesBean.getService_state() == 0){
                        service4gTimeend.setText(getString(R.string.pay_free_cloud_to_receive));
                    }else  if(servicesBean.getService_state() == 2){
                        service4gTimeend.setText(getString(R.string.tv_tf_not_inserted));
                    }else {
                        // expiration_time is compared directly with the millisecond clock. A value
                        // 1000 lower than mCurrentTime gives the expired text, and an equal value
                        // still counts as valid.
                        if (mCurrentTime > servicesBean.getExpiration_time()) {  //4G失效
                            service4gTimeend.setText(getString(R.string.four_dev_normal));
                        } else {
                            LogUtil.i(TAG, "currentTime expiration_time :" + servicesBean.getExpiration_time());
                            String strDate = DateUtil.getStringDateByLong(servicesBean.getExpiration_time(), DateUtil.DEFAULT_DATE_FORMAT);
                            LogUtil.i(TAG, "strDate :" + strDate);
                            service4gTimeend.setText(getString(R.string.valid_until) + strDate);
                        }
                    }
                }else if(servicesBean.getService_type() == 5){    //TVR视频存
                    // A new DevCapacityHelper is created for each type-5 entry and stored in
                    // capacityHelper, which lets onActivityResult refresh it later.
                    capacityHelper = new DevCapacityHelper(this);
                    capacityHelper.getDevCapacity(mDevice.getId());
                    devTvrServiceLay.setVisibility(View.VISIBLE);
                    if(servicesBean.getService_state() == 0){
                        serviceTvrTimeend.setText(getString(R.string.pay_free_ing));
                    }
                }
            }
            // A 4G-capable device with no type-3 entry in the list shows the not-inserted text in
            // its 4G row.
            if (AbilityTools.isFourGEnable(mDevice) && has4g == false) {//无4G情况下为显示已拔卡状态
                service4gTimeend.setText(getString(R.string.tv_tf_not_inserted));
            }
        }
    }

    @Override
    public void onGetDevServicesFailed(String msg) {
        dialogDismiss();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onSuccCloudVality(CloudValityBean cloudValityBean, int type) {
        dialogDismiss();
        // The dialog closes before the checks. A null bean, a code other than 2000 or
        // storage_received of 0 leaves the row texts as set earlier.
        if (cloudValityBean == null || cloudValityBean.getCode() != 2000 || cloudValityBean.getStorage_received() == 0)
            return;
        String packageDesc = cloudValityBean.getPackage_desc();
        int alarmDays = cloudValityBean.getAlarm_storage_days();
        // The row is chosen by the bean's storage_package_type, not by the type argument: 2
        // updates the picture row, and any other value updates the cloud row.
        if (cloudValityBean.getStorage_package_type() == 2) {
            mPictureValityBean = cloudValityBean;
            String strDate = DateUtil.getStringDateByLong(cloudValityBean.getEnd_time(), DateUtil.DEFAULT_DATE_FORMAT);
            LogUtil.i(TAG, "图片套餐 strDate :" + strDate);
            if (mCurrentTime > cloudValityBean.getEnd_time()) {
                servicePicTimeend.setText(getString(R.string.image_service_expired));
            } else {
                servicePicTimeend.setText(getString(R.string.valid_until) + strDate);
            }
        } else {
            mCloudValityBean = cloudValityBean;
            // A non-empty package_desc becomes the name. Otherwise the name is built from alarm
            // days; for example, 7 days with storage_type 1 fills the event template with 7. With
            // no description and 0 days, the name view is left unchanged.
            if (TextUtils.isEmpty(packageDesc)) {
                if (alarmDays > 0) {
                    String str;
                    if (cloudValityBean.getStorage_type() == 1) {
                        str = String.format(getString(R.string.nday_cloud_event_cloud), alarmDays);
                        serviceCloudPac.setText(str);
                    } else {
                        str = String.format(getString(R.string.nday_cloud_24_cloud), alarmDays);
                        serviceCloudPac.setText(str);
                    }
                    serviceCloudPac.setVisibility(View.VISIBLE);
                }
            } else {
                serviceCloudPac.setText(packageDesc);
                serviceCloudPac.setVisibility(View.VISIBLE);
            }
            String strDate = DateUtil.getStringDateByLong(cloudValityBean.getEnd_time(), DateUtil.DEFAULT_DATE_FORMAT);
            LogUtil.i(TAG, "云视频存套餐  :" + cloudValityBean.getEnd_time() + " - " + strDate + " - " + (serviceCloudTimeend.getVisibility() == View.VISIBLE));
            // Only an end time strictly earlier than mCurrentTime counts as expired.
            if (mCurrentTime > cloudValityBean.getEnd_time()) {
                serviceCloudTimeend.setText(getString(R.string.cloud_service_has_expired));
            } else {
                serviceCloudTimeend.setText(getString(R.string.valid_until) + strDate);
            }
        }
    }

    /**
     * Each failed validity request shows its own toast, so two failed types show two toasts.
     */
    @Override
    public void onErrorCloudVality(String msg, int type) {

        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        dialogDismiss();
    }

    private void dialogDismiss() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Only code 2000 updates the row. A null data object throws inside the try block, and the
     * exception is caught and printed, leaving the row unchanged. This path does not close the
     * loading dialog.
     */
    @Override
    public void onSuccFourG(FourgBean fourgBean) {
        try {
            if (fourgBean == null || fourgBean.getCode() != 2000) {
                return;
            }
            FourgBean.DataBean data = fourgBean.getData();
            service4gPac.setText(data.getPackage_name());
            service4gPac.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These FourGView callbacks are empty, so 4G errors and weekly usage results change nothing on
     * this screen.
     */
    @Override
    public void onErrorFourG(String msg) {

    }

    @Override
    public void onGetWeekUsedSuc(FourGWeekUsedbean usedbean) {

    }

    @Override
    public void onGetWeekUsedFailed(String msg) {

    }

    @Override
    public void OnGetDevCapacityFailed(String errorMsg) {//获取TVR套餐失败
        dialogDismiss();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    /**
     * capacityBean is used without a null check, and a null data object returns after the dialog
     * closes. Only storage_received of 1 shows the package name and expiry. Any other value puts
     * the pay_free_ing text in the name view and leaves the time view as onGetDevServicesSuc set
     * it.
     */
    @Override
    public void OnGetDevCapacitySuc(DevCapacityBean capacityBean) {
        dialogDismiss();
        DevCapacityBean.DataBean data = capacityBean.getData();
        if (data == null) {
            return;
        }
        String strDate = DateUtil.getStringDateByLong(data.getEnd_time(), DateUtil.DEFAULT_DATE_FORMAT);
        LogUtil.i(TAG, "TVR 视频存套餐  :" + data.getEnd_time() + " - " + strDate + " - " + (serviceTvrTimeend.getVisibility() == View.VISIBLE));
        if(data.getStorage_received() == 1) {
            serviceTvrPac.setText(data.getPackage_name());
            serviceTvrPac.setVisibility(View.VISIBLE);
            if (mCurrentTime > data.getEnd_time()) {
                serviceTvrTimeend.setText(getString(R.string.cloud_service_has_expired));
            } else {
                serviceTvrTimeend.setText(getString(R.string.valid_until) + strDate);
            }
        }else{
            serviceTvrPac.setText(getString(R.string.pay_free_ing));
        }
    }


}
