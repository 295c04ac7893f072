/*
 * Shows a device's cloud storage package and its cloud recording switch, and lets the user claim,
 * buy or toggle it. onCreate picks the title from pageType and fills the package panel from any
 * bean passed in the intent. It then asks one helper for package or capacity data and, for an
 * online device, reads the switch state either through ARConfigManager with ACRecordCallBack or as
 * raw JSON over the message tunnel, whose replies arrive in OnEtsTunnel. Two flags, xHttpQuest and
 * yEtsQuest, are set as requests are sent or answered and gate when the loading dialog closes.
 * Package buttons open ShopWebActivity with request code 100, and onActivityResult then reloads
 * the package data.
 */
package com.zenmedex.camera.activity.devconfiguration;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.ARConfigManager;
import com.dev.config.DevSetInterface;
import com.dev.config.bean.AlarmCloudRecordBean;
import com.dev.config.bean.AlarmCloudRecordNvrBean;
import com.dev.config.bean.AlarmCloudRecordNvrSetBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.personal.ShopWebActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.CloudValityBean;
import com.zenmedex.camera.bean.DevCapacityBean;
import com.zenmedex.camera.presenter.CloudValityHelper;
import com.zenmedex.camera.presenter.DevCapacityHelper;
import com.zenmedex.camera.presenter.DoorWakeUpHeper;
import com.zenmedex.camera.presenter.viewinface.CloudValityView;
import com.zenmedex.camera.presenter.viewinface.DevCapacityView;
import com.zenmedex.camera.presenter.viewinface.DoorWakeUpView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.FileSizeUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevSetCloudActivity extends BaseActivity implements IMNEtsTunnelFace, CloudValityView, DoorWakeUpView, DevCapacityView {
    @Bind(R.id.pay_btngo)
    Button payBtngo;
    @Bind(R.id.c_pay_menu)
    TextView cPayMenu;
    @Bind(R.id.c_pay_endtime)
    TextView cPayEndtime;
    @Bind(R.id.c_pay_next_menu)
    TextView cPayNextMenu;
    @Bind(R.id.c_pay_end_day)
    TextView cPayEndDay;
    @Bind(R.id.c_pay_par)
    RelativeLayout cPayPar;
    @Bind(R.id.cloud_ig)
    ImageView cloudIg;
    @Bind(R.id.cloud_toget)
    RelativeLayout cloudToget;
    @Bind(R.id.cloud_v)
    RelativeLayout cloudV;
    @Bind(R.id.cloud_title_tip)
    TextView cloudTitleTip;
    @Bind(R.id.cloud_btn_toget)
    Button cloudBtnToget;
    @Bind(R.id.cloud_title_tip1)
    TextView cloudTitleTip1;
    @Bind(R.id.tv_pending_effect)
    TextView tvPendingEffect;
    @Bind(R.id.tv_pending_effect_expired)
    TextView tvPendingEffectExpired;
    @Bind(R.id.rl_capacoty_lay)
    RelativeLayout rlCapacotyLay;
    @Bind(R.id.skb_storage)
    SeekBar skbStorage;
    @Bind(R.id.tv_used_storage)
    TextView tvUsedStorage;
    @Bind(R.id.tv_all_storage)
    TextView tvAllStorage;
    /**
     * Read request for the device's MNAlarmCloudRecord config; its id 188 is what OnEtsTunnel
     * matches to parse the reply and set the switch.
     */
    private final String getMNAlarmCloudRecord = "{\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord\"},\"id\":188}";
    /**
     * Switch state on the tunnel path: clickCloud sets it to the value being sent, the id 152
     * reply redraws the switch from it, and the id 188 reply overwrites it with what the device
     * reports.
     */
    private boolean cloudStoreTg = false;
    /**
     * One worker thread runs the blocking tunnel calls in submission order, off the UI thread;
     * onDestroy shuts it down.
     */
    ExecutorService threadPool = Executors.newSingleThreadExecutor();
    private ACRecordCallBack acRecordCallBack = new ACRecordCallBack();
    /***
     * 1 视频云存储（默认）
     * 2 图片云存储
     * 5 查看容量详情
     */
    private int mPageType = 1;
    /**
     * Set to 1 when the package panel showed the not-received or expired state. The next pass that
     * finds an active package hands it to setOnDevVideoandPicData, which then sends the enable
     * commands, and resets it to 0. Example: expired on first load gives 1; after a renewal,
     * onActivityResult reloads and the active branch sends the multicall once.
     */
    int isOpenDevReponseTip = 0;
    private LoadingDialog loadingDialog;
    DevicesBean newdevice;
    private DoorWakeUpHeper doorWakeUpHeper;
    /**
     * Switch state on the ARConfigManager path; clickCloudNewSdk sets it to the requested value,
     * and the set callbacks redraw the switch from it.
     */
    private boolean enableUpload = false;
    /**
     * Record time sent with every set request. The single-device read raises anything under 10 to
     * 10, so a reported 5 becomes 10 and 30 stays 30.
     */
    private int mRecordTime = 10;
    private DevCapacityHelper capacityHelper;

    private CloudValityHelper cloudValityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_cloud);
        // Registered before any tunnel request goes out so that OnEtsTunnel receives the replies;
        // onDestroy unregisters.
        MNEtsTtunelProcessor.getInstance().register(this);
        setLineGone();
        // pageType falls back to 1 when the intent has none. Without deviceData no request is
        // made, and the page keeps what the intent bean drew.
        mPageType = getIntent().getIntExtra("pageType", 1);
        newdevice = (DevicesBean) getIntent().getSerializableExtra("deviceData");
        if (mPageType == 2) {
            setTvTitle(getString(R.string.photo_storage_service));
        } else if (mPageType == 5) {
            setTvTitle(getString(R.string.tv_tvr_capacity));
        } else {
            setTvTitle(getString(R.string.video_storage_service));
        }
        // A bean passed in the intent fills the package panel at once, before the network answers.
        // The capacity page skips it because its panel is filled from OnGetDevCapacitySuc.
        CloudValityBean listbean = (CloudValityBean) getIntent().getSerializableExtra("cloudValityBean");
        if (listbean != null && mPageType != 5) {
            onSuccCloudVality(listbean, mPageType);
        }
        // The listener consumes every touch, so the storage bar only displays progress and cannot
        // be dragged.
        skbStorage.setOnTouchListener((v, event) -> true);
        if (null != newdevice) {
            AbilityTools.isNewProtocol(newdevice,true);
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            // Type 19 devices get package data through the capacity request and all others through
            // the validity request. Only the helper created here is non-null later in
            // onActivityResult.
            if (newdevice.getType() == 19) {
                capacityHelper = new DevCapacityHelper(this);
                capacityHelper.getDevCapacity(newdevice.getId());
            } else {
                cloudValityHelper = new CloudValityHelper(this);
                cloudValityHelper.getCloudValityData(newdevice.getId(), mPageType);
            }
            if (newdevice.getOnline() != 0) {
                if (AbilityTools.isNewProtocol(newdevice,true)){
                    if (mPageType == 1) {
                        loadingDialog.show();
                        // The read result arrives in ACRecordCallBack.onAlarmCloudRecordBack,
                        // which also sets yEtsQuest.
                        recordConfigManager = new ARConfigManager(acRecordCallBack);
                        recordConfigManager.getAlarmCloudRecordConfig(newdevice.getSn());
                    } else {
                        // Pages other than 1 make no device read on this path, so the device side
                        // counts as answered.
                        yEtsQuest = true;
                    }
                }else {
                    // Type 2 devices are woken first, and onDooorWakeSuc then sends the id 188
                    // read. When pageType is 1, the read below is also sent without waiting for
                    // the wake-up.
                    if (newdevice.getType() == 2) {
                        loadingDialog.show();
                        doorWakeUpHeper = new DoorWakeUpHeper(this);
                        doorWakeUpHeper.setDoorWakeUpData(newdevice.getSn());
                    }
                    if (mPageType == 1) {
                        // Setting xHttpQuest here lets the id 188 reply in OnEtsTunnel dismiss the
                        // dialog without waiting for the package request.
                        xHttpQuest = true;
                        loadingDialog.show();
                        threadPool.submit(() -> MNJni.RequestWithMsgTunnel(newdevice.getSn(), getMNAlarmCloudRecord));
                    } else if (newdevice.getType() != 2) {
                        yEtsQuest = true;
                    }
                }
            } else {
                // An offline device is never asked, so the device side is marked done and only the
                // package answer is awaited.
                yEtsQuest = true;
                cloudIg.setImageResource(R.mipmap.cloud_switch_n);
            }
        }
    }

    /**
     * xHttpQuest is set when a package answer arrives and also whenever a device request is sent
     * on the tunnel or new-SDK paths. yEtsQuest is set when a device answer arrives or when no
     * device request is made. checkReqFinish tests only xHttpQuest, while OnEtsTunnel needs both.
     */
    boolean xHttpQuest, yEtsQuest;

    /**
     * Fills the package panel from a bean with code 2000, checking three cases in order: not yet
     * received, expired, then active. The first two return early, with the active panel hidden and
     * isOpenDevReponseTip at 1. The active branch picks the background, package name, end date and
     * remaining-days text.
     */
    @Override
    public void onSuccCloudVality(CloudValityBean listbean, int pageType) {
        xHttpQuest = true;
        // The dialog is dismissed before the bean is checked, so a non-2000 answer leaves the
        // panel unchanged but still closes the dialog.
        checkReqFinish();
        if (null != listbean && listbean.getCode() == 2000) {
            int storage_package_type = listbean.getStorage_package_type();
            int alarm_storage_days = listbean.getAlarm_storage_days();
            long curtime = System.currentTimeMillis();
            long end_time = listbean.getEnd_time();
            int storage_type = listbean.getStorage_type();// 2 24hour 1告警
            String package_desc = listbean.getPackage_desc();
            String next_package = listbean.getNext_package();
            int charge_type = listbean.getCharge_type();// 收费1，免费 2
            newdevice.setStorage_received(listbean.getStorage_received());
            // Storage not yet received: a capacity bean or a package type of 1 offers the claim
            // button, and any other type shows the no-packages text and hides the button.
            if (listbean.getStorage_received() == 0) {
                if (listbean.isCapacityPort()) {
                    cloudTitleTip.setText(getString(R.string.pay_free_cloud_to_receive));
                    cPayPar.setVisibility(View.GONE);
                    cloudToget.setVisibility(View.VISIBLE);
                    tvPendingEffectExpired.setVisibility(View.GONE);
                    isOpenDevReponseTip = 1;
                } else {
                    if (storage_package_type == 1) {
                        //免费领取
                        cloudTitleTip.setText(getString(R.string.pay_free_cloud_to_receive));
                        cPayPar.setVisibility(View.GONE);
                        cloudToget.setVisibility(View.VISIBLE);
                        tvPendingEffectExpired.setVisibility(View.GONE);
                        isOpenDevReponseTip = 1;
                    } else {
                        cloudTitleTip.setText(getString(R.string.no_available_packages));
                        cPayPar.setVisibility(View.GONE);
                        cloudToget.setVisibility(View.VISIBLE);
                        cloudBtnToget.setVisibility(View.GONE);
                        tvPendingEffectExpired.setVisibility(View.GONE);
                        isOpenDevReponseTip = 1;
                    }
                }
                return;
            }
            // end_time is compared directly with System.currentTimeMillis, so it is read as epoch
            // milliseconds.
            if (curtime > end_time) {// 过期
                cloudTitleTip1.setVisibility(View.VISIBLE);
                cloudBtnToget.setVisibility(View.GONE);
                cloudTitleTip.setText(getString(R.string.cloud_outtime));
                cloudToget.setBackgroundResource(R.mipmap.cloud_img_overdue_bg);
                cPayPar.setVisibility(View.GONE);
                cloudToget.setVisibility(View.VISIBLE);
                isOpenDevReponseTip = 1;
                return;
            }
            // The background has four variants, chosen by charge_type and storage_type together.
            if (charge_type == 2) {// 免费
                if (storage_type == 2) {
                    cPayPar.setBackgroundResource(R.mipmap.cloud_24_img_free_bg);
                } else {
                    cPayPar.setBackgroundResource(R.mipmap.cloud_event_img_free_bg);
                }
            } else {
                if (storage_type == 2) {
                    cPayPar.setBackgroundResource(R.mipmap.cloud_24_img_normal_bg);
                } else {
                    cPayPar.setBackgroundResource(R.mipmap.cloud_event_img_normal_bg);
                }
            }
            cPayPar.setVisibility(View.VISIBLE);
            cloudToget.setVisibility(View.GONE);
            // This call uses the flag left by an earlier not-received or expired pass; when no
            // such pass happened the flag is 0 and nothing is sent.
            setOnDevVideoandPicData(isOpenDevReponseTip);
            isOpenDevReponseTip = 0;
            if (listbean.isCapacityPort()) {
                cPayMenu.setText(listbean.getCapacity_PackageName());
            } else {
                // Both charge_type branches set the same text. storage_type picks the day
                // template, and storage_package_type decides between a package name and the photo
                // service text. Example: package type 1 with an empty desc, 7 storage days and
                // storage_type 2 gives nday_cloud_24_cloud formatted with 7.
                if (charge_type == 2) {
                    if (storage_type == 2) {
                        if (storage_package_type == 1) {
                            if (TextUtils.isEmpty(package_desc)) {
                                String aa = String.format(getString(R.string.nday_cloud_24_cloud), alarm_storage_days);
                                cPayMenu.setText(aa);
                            } else {
                                cPayMenu.setText(package_desc);
                            }
                        } else {
                            cPayMenu.setText(getString(R.string.photo_storage_service));
                        }
                    } else {
                        if (storage_package_type == 1) {
                            if (TextUtils.isEmpty(package_desc)) {
                                String aa = String.format(getString(R.string.nday_cloud_event_cloud), alarm_storage_days);
                                cPayMenu.setText(aa);
                            } else {
                                cPayMenu.setText(package_desc);
                            }
                        } else {
                            cPayMenu.setText(getString(R.string.photo_storage_service));
                        }
                    }
                } else {
                    if (storage_type == 2) {
                        if (storage_package_type == 1) {
                            if (TextUtils.isEmpty(package_desc)) {
                                String aa = String.format(getString(R.string.nday_cloud_24_cloud), alarm_storage_days);
                                cPayMenu.setText(aa);
                            } else {
                                cPayMenu.setText(package_desc);
                            }
                        } else {
                            cPayMenu.setText(getString(R.string.photo_storage_service));
                        }
                    } else {
                        if (storage_package_type == 1) {
                            if (TextUtils.isEmpty(package_desc)) {
                                String aa = String.format(getString(R.string.nday_cloud_event_cloud), alarm_storage_days);
                                cPayMenu.setText(aa);
                            } else {
                                cPayMenu.setText(package_desc);
                            }
                        } else {
                            cPayMenu.setText(getString(R.string.photo_storage_service));
                        }
                    }
                }
            }
            // The next-package line is written only when there is one; otherwise the view keeps
            // the text it already had.
            if (next_package != null && !"".equals(next_package)) {
                cPayNextMenu.setText(getString(R.string.cloud_next_package) + next_package);
            }
            String valid = DateUtil.getStringDateByLong(end_time, DateUtil.DEFAULT_DATE_FORMAT);
            cPayEndtime.setText(getString(R.string.cloud_vali) + valid);
            // day is the DateUtil distance to end_time plus one, and 7 or less switches to the
            // countdown text. A distance of 6 gives 7 and shows the count; a distance of 7 gives 8
            // and shows the normal text.
            int day = DateUtil.DistanceEndOfTime(end_time) + 1;
            if (day <= 7) {
                if (charge_type == 2) {
                    // For free packages the count is wrapped in a font tag so that Html.fromHtml
                    // colours just the number.
                    Spanned daye = Html.fromHtml(getString(R.string.cloud_residue) + " <font color=\"#ffba57\">" + day + "</font> " + getString(R.string.cloud_day));
                    cPayEndDay.setText(daye);
                } else {
                    cPayEndDay.setText(getString(R.string.cloud_residue) + day + getString(R.string.cloud_day));
                }
            } else {
                if (charge_type == 2) {
                    cPayEndDay.setText(getString(R.string.cloud_free_using));
                } else {
                    cPayEndDay.setText(getString(R.string.cloud_nomal));
                    // Only a paid package with more than seven days left restyles the buy button.
                    payBtngo.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                    payBtngo.setBackground(ContextCompat.getDrawable(this, R.drawable.button_selectors_no));
                }
            }
        }
    }

    @Override
    public void onDoorWakeFailed(String errorMessage) {

    }

    /**
     * Marks the package side done and closes the dialog only if the device side has already
     * answered, then shows a network error.
     */
    @Override
    public void onErrorCloudVality(String errorMessage, int pageType) {
        xHttpQuest = true;
        if (null != loadingDialog && yEtsQuest) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_err));
    }

    @Override
    public void onDooorWakeSuc() {
        xHttpQuest = true;
        if (null != newdevice) {
            threadPool.submit(() -> MNJni.RequestWithMsgTunnel(newdevice.getSn(), getMNAlarmCloudRecord));
        }
    }

    @Override
    public void OnGetDevCapacityFailed(String failedMsg) {
        rlCapacotyLay.setVisibility(View.GONE);
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void OnGetDevCapacitySuc(DevCapacityBean baseBean) {
        // A null data block changes nothing, and the dialog stays open.
        if(baseBean.getData()!= null){
            DevCapacityBean.DataBean dataBean = baseBean.getData();
            // Both branches copy the capacity data into a validity bean with code 2000 and the
            // capacity flag set. This makes onSuccCloudVality show the package name instead of the
            // day templates. The branches differ only in whether the storage bar is shown.
            if (dataBean.getStorage_received() == 1) {
                rlCapacotyLay.setVisibility(View.VISIBLE);
                long usedCapacity = dataBean.getUsed_capacity();
                long Capacity = dataBean.getCapacity();
                // The percentage is used over total, with a float conversion to avoid integer
                // division. 250 used of 1000 gives 25, and the cast truncates, so 999 of 1000
                // shows 99.
                int percent = (int) (usedCapacity / (float) Capacity * 100);
                skbStorage.setProgress(percent);
                tvUsedStorage.setText(getString(R.string.tv_used_storage_capacity) + FileSizeUtil.convertKBSize(usedCapacity));
                tvAllStorage.setText(getString(R.string.tv_all_storage_capacity) + FileSizeUtil.convertKBSize(Capacity));
                // 以下转自套餐
                CloudValityBean cloudValityBean = new CloudValityBean();
                cloudValityBean.setCode(2000);
                cloudValityBean.setStorage_received(dataBean.getStorage_received());
                cloudValityBean.setStorage_type(dataBean.getStorage_type());
                cloudValityBean.setCharge_type(dataBean.getCharge_type());
                cloudValityBean.setEnd_time(dataBean.getEnd_time());
                cloudValityBean.setCapacityPort(true);
                cloudValityBean.setCapacity_PackageName(dataBean.getPackage_name());
                onSuccCloudVality(cloudValityBean, -1);
            } else {
                rlCapacotyLay.setVisibility(View.GONE);
                CloudValityBean cloudValityBean = new CloudValityBean();
                cloudValityBean.setCode(2000);
                cloudValityBean.setStorage_received(dataBean.getStorage_received());
                cloudValityBean.setStorage_type(dataBean.getStorage_type());
                cloudValityBean.setCharge_type(dataBean.getCharge_type());
                cloudValityBean.setEnd_time(dataBean.getEnd_time());
                cloudValityBean.setCapacityPort(true);
                cloudValityBean.setCapacity_PackageName(dataBean.getPackage_name());
                onSuccCloudVality(cloudValityBean, -1);
            }
        }
    }

    @OnClick({R.id.cloud_ig, R.id.pay_btngo, R.id.cloud_btn_toget, R.id.tv_pending_effect, R.id.tv_pending_effect_expired})
    public void onClick(View view) {
        // Each branch that starts an activity first checks and clears the shared
        // Constants.ISCLICK, so further taps do nothing until onStop sets it back to true.
        switch (view.getId()) {
            case R.id.cloud_btn_toget:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    //免费领取
                    if (newdevice.getStorage_received() == 0) {
                        Intent intentshop = new Intent(DevSetCloudActivity.this, ShopWebActivity.class);
                        intentshop.putExtra("device", newdevice);
                        intentshop.putExtra("deviceId", newdevice.getId());
                        if (null != newdevice && null != newdevice.getSupport_ability() && newdevice.getSupport_ability().getH24recordAbility() == 1) {
                            intentshop.putExtra("support24", true);
                        }
                        intentshop.putExtra("isReceive", true);
                        intentshop.putExtra("receiveType", mPageType);
                        startActivityForResult(intentshop, 100);
                        return;
                    }
                    Intent intent1 = new Intent(DevSetCloudActivity.this, ShopWebActivity.class);
                    intent1.putExtra("deviceId", newdevice.getId());
                    if (mPageType == 2) {
                        intent1.putExtra("serviceType", 4);
                    } else {
                        intent1.putExtra("serviceType", 1);
                    }
                    startActivityForResult(intent1, 100);
                }
                break;
            // serviceType follows the page: 4 for photo, 5 for capacity, 1 otherwise.
            case R.id.pay_btngo:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent2 = new Intent(DevSetCloudActivity.this, ShopWebActivity.class);
                    intent2.putExtra("deviceId", newdevice.getId());
                    if (mPageType == 2) {
                        intent2.putExtra("serviceType", 4);
                    } else if (mPageType == 5) {
                        intent2.putExtra("serviceType", 5);
                    } else {
                        intent2.putExtra("serviceType", 1);
                    }
                    startActivityForResult(intent2, 100);
                }
                break;
            case R.id.cloud_ig:
                // While the device is offline the switch tap only shows a toast.
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastC(getString(R.string.dev_offline));
                    return;
                }
                // The same protocol check as in onCreate picks the route, so the set goes the same
                // way the read came.
                if (AbilityTools.isNewProtocol(newdevice,true)){
                    clickCloudNewSdk();
                }else {
                    clickCloud();
                }
                break;
            case R.id.tv_pending_effect:
            case R.id.tv_pending_effect_expired:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent3 = new Intent(DevSetCloudActivity.this, MyPagesActivity.class);
                    intent3.putExtra("deviceData", newdevice);
                    intent3.putExtra("pageType", mPageType);
                    startActivity(intent3);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both shop launches use code 100. After either returns, the home list is refreshed and
        // the package data is requested again from the helper of the matching kind.
        if (requestCode == 100) {
            if (newdevice != null) {
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().refresh(0);
                }
                if (mPageType != 5 && newdevice.getType() != 19) {
                    if (cloudValityHelper != null) {
                        cloudValityHelper.getCloudValityData(newdevice.getId(), mPageType);
                    }
                } else {
                    if (capacityHelper != null) {
                        capacityHelper.getDevCapacity(newdevice.getId());
                    }
                }
            }
        }
    }

    /**
     * Closes the dialog once xHttpQuest is set, without looking at yEtsQuest.
     */
    private void checkReqFinish() {
        if (loadingDialog != null && xHttpQuest) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Toggles the switch on the tunnel path. A tag of "on" sends false, and anything else,
     * including no tag yet, sends true. The id 152 reply then redraws the switch from
     * cloudStoreTg.
     */
    public void clickCloud() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        if ("on".equals(cloudIg.getTag())) {
            cloudStoreTg = false;
        } else {
            cloudStoreTg = true;
        }
        xHttpQuest = true;
        // The boolean is concatenated as the literal true or false into the table field of a
        // setConfig for MNAlarmCloudRecord[0].Enable.
        String setMNAlarmCloudRecord = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord[0].Enable\",\"table\":" + cloudStoreTg + ",\"options\":\"\"},\"id\":152}";
        LogUtil.i("SEVer", "云存储send : " + setMNAlarmCloudRecord);
        if (null != newdevice) {
            threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    MNJni.RequestWithMsgTunnel(newdevice.getSn(), setMNAlarmCloudRecord);
                }
            });
        }
    }

    private ARConfigManager recordConfigManager;

    /**
     * Makes recordConfigManager when onCreate did not (pages other than 1).
     */
    public void clickCloudNewSdk() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The tag left by the last read or set decides the new value, the same way as in
        // clickCloud.
        if ("on".equals(cloudIg.getTag())) {
            enableUpload = false;
        } else {
            enableUpload = true;
        }
        xHttpQuest = true;
        if (recordConfigManager == null) {
            recordConfigManager = new ARConfigManager(acRecordCallBack);
        }
        // Type 4 devices get one set entry per channel from getAlarmCloudRecordNvrSetBeans; all
        // others get a single channel 0 request.
        if (newdevice.getType() == 4) {
            recordConfigManager.setNvrAlarmCloudRecordConfig(newdevice.getSn(), getAlarmCloudRecordNvrSetBeans());
        } else {
            recordConfigManager.setAlarmCloudRecordConfig(newdevice.getSn(), getAlarmCloudRecordNvrSetBean());
        }
    }


    /**
     * Builds a single channel 0 request carrying the current mRecordTime and the requested
     * enableUpload.
     */
    private AlarmCloudRecordNvrSetBean getAlarmCloudRecordNvrSetBean() {
        AlarmCloudRecordNvrSetBean alarmCloudRecordNvrSetBean = new AlarmCloudRecordNvrSetBean();
        alarmCloudRecordNvrSetBean.setChannel(0);
        alarmCloudRecordNvrSetBean.setRecordTime(mRecordTime);
        alarmCloudRecordNvrSetBean.setMNAlarmCloudRecord(enableUpload);
        return alarmCloudRecordNvrSetBean;
    }

    /**
     * Builds four entries, for channels 0 to 3, all with the same record time and enable value.
     */
    private ArrayList<AlarmCloudRecordNvrSetBean> getAlarmCloudRecordNvrSetBeans() {
        ArrayList<AlarmCloudRecordNvrSetBean> alarmCloudRecordNvrSetBeanArrayList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            AlarmCloudRecordNvrSetBean alarmCloudRecordNvrSetBean = new AlarmCloudRecordNvrSetBean();
            alarmCloudRecordNvrSetBean.setChannel(i);
            alarmCloudRecordNvrSetBean.setRecordTime(mRecordTime);
            alarmCloudRecordNvrSetBean.setMNAlarmCloudRecord(enableUpload);
            alarmCloudRecordNvrSetBeanArrayList.add(alarmCloudRecordNvrSetBean);
        }
        return alarmCloudRecordNvrSetBeanArrayList;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reopens the ISCLICK gate that onClick closed when it started another activity, so a tap
        // works again after returning here.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so that later tunnel replies no longer reach this activity's views.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if(threadPool!=null){
            // shutdown lets an already submitted tunnel call finish but accepts no new ones.
            threadPool.shutdown();
        }
    }

    /**
     * Tunnel replies are handled on the UI thread. Every reply shows the switch row and marks the
     * device side answered. id 188 carries the read config; id 20000 answers the multicall from
     * setOnDevVideoandPicData and turns the switch on; id 152 answers a set and redraws from
     * cloudStoreTg. A parse failure is caught and printed, and views already changed stay changed.
     */
    @Override
    public void OnEtsTunnel(String deviceId, String s, int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    cloudV.setVisibility(View.VISIBLE);
                    yEtsQuest = true;
                    if (null != loadingDialog && yEtsQuest && xHttpQuest) {
                        loadingDialog.dismiss();
                    }
                    LogUtil.i("DevSetCloudActivity", "OnEtsTunnel:" + s);
                    JSONObject jsonObjectall = new JSONObject(s);
                    int id = jsonObjectall.getInt("id");
                    // A reply with any other id only shows the panel and may dismiss the
                    // dialog.
                    if (id == 188) {
                        String params = jsonObjectall.getString("params");
                        LogUtil.i("DevSetCloudActivity", "AAA 获取云存储能力 = " + params);
                        JSONObject jsonObject = new JSONObject(params);
                        String cloudstore = jsonObject.getString("table");
                        // The table value is a JSON array held as a string, and only its first
                        // element is read.
                        JSONArray jsonArray = new JSONArray(cloudstore);
                        JSONObject jsonTt = jsonArray.getJSONObject(0);
                        boolean cloudStoreTgB = false;
                        try {
                            cloudStoreTg = jsonTt.getBoolean("Enable");
                        } catch (JSONException e) {
                            // some devices report Enable as 0/1
                            int cloudStoreTgI = jsonTt.getInt("Enable");
                            if (cloudStoreTgI == 1) {
                                cloudStoreTgB = true;
                            }
                            cloudStoreTg = cloudStoreTgB;
                        }
                        LogUtil.i("DevSetCloudActivity", "AAA 获取云存储能力 cloudStoreTg = " + cloudStoreTg);
                        if (cloudStoreTg ) {
                            cloudIg.setTag("on");
                            cloudIg.setImageResource(R.mipmap.cloud_switch_on);
                        } else {
                            cloudIg.setTag("off");
                            cloudIg.setImageResource(R.mipmap.cloud_switch_off);
                        }
                    } else if (id == 20000) {
                        cloudStoreTg = true;
                        cloudIg.setTag("on");
                        cloudIg.setImageResource(R.mipmap.cloud_switch_on);
                    } else if (id == 152) {
                        if (cloudStoreTg) {
                            cloudIg.setTag("on");
                            cloudIg.setImageResource(R.mipmap.cloud_switch_on);
                        } else {
                            cloudIg.setTag("off");
                            cloudIg.setImageResource(R.mipmap.cloud_switch_off);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Comma-joined setConfig bodies that setOnDevVideoandPicData places in the multicall params
     * array.
     */
    String sdkCmds = "";

    /**
     * With update 1, sends one system.multicall with id 20000 that sets both
     * MNAlarmCloudRecord[0].Enable and MNAlarmCloudPic[0].Enable to true. It runs on a new thread
     * rather than threadPool. Any other value does nothing.
     */
    private void setOnDevVideoandPicData(int update) {
        if (update == 1) {
            String getMNAlarmCloudRecord = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord[0].Enable\",\"table\":true,\"options\":\"\"},\"id\":152}";
            String getMNAlarmCloudPic = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNAlarmCloudPic[0].Enable\",\"table\":true,\"options\":\"\"},\"id\":159}";
            sdkCmds = getMNAlarmCloudRecord + "," + getMNAlarmCloudPic;
            String finalMulticoms = "{\"id\":20000,\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";
            if (null != newdevice) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(newdevice.getSn(), finalMulticoms);
                    }
                }).start();
            }
        }
    }

    /**
     * Handles answers on the ARConfigManager path, and every method marks the device side answered
     * and calls checkReqFinish. The read methods load enableUpload and mRecordTime from the
     * device, and the set methods redraw the switch from the requested value. The error methods
     * leave the switch as it was, and the two set errors also show a toast.
     */
    private class ACRecordCallBack implements DevSetInterface.AlarmCloudRecordCallBack {

        @Override
        public void onAlarmCloudRecordBack(AlarmCloudRecordBean alarmCloudRecordBean) {
            yEtsQuest = true;
            cloudV.setVisibility(View.VISIBLE);
            enableUpload = alarmCloudRecordBean.getParams().isMNAlarmCloudRecord();
            mRecordTime = alarmCloudRecordBean.getParams().getRecordTime() >= 10 ? alarmCloudRecordBean.getParams().getRecordTime() : 10;
            if (enableUpload) {
                cloudIg.setTag("on");
                cloudIg.setImageResource(R.mipmap.cloud_switch_on);
            } else {
                cloudIg.setTag("off");
                cloudIg.setImageResource(R.mipmap.cloud_switch_off);
            }
            checkReqFinish();
        }

        @Override
        public void onAlarmCloudRecordBackErr() {
            yEtsQuest = true;
            checkReqFinish();
        }

        @Override
        public void onSetAlarmCloudRecordBack(DevSetBaseBean devSetBaseBean) {
            yEtsQuest = true;
            checkReqFinish();
            LogUtil.i("DevSetCloudActivity", "set set set new Sdk succ");
            if (enableUpload) {
                cloudIg.setTag("on");
                cloudIg.setImageResource(R.mipmap.cloud_switch_on);
            } else {
                cloudIg.setTag("off");
                cloudIg.setImageResource(R.mipmap.cloud_switch_off);
            }
        }

        @Override
        public void onSetAlarmCloudRecordBackErr() {
            yEtsQuest = true;
            checkReqFinish();
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }

        @Override
        public void onNvrAlarmCloudRecordBack(AlarmCloudRecordNvrBean alarmCloudRecordNvrBean) {
            yEtsQuest = true;
            checkReqFinish();
            // A failed overall result or an empty list leaves the switch untouched. Otherwise the
            // first channel with a valid result sets the state and the loop stops. Here
            // mRecordTime is taken as reported, without the floor of 10 used for single devices.
            if (!alarmCloudRecordNvrBean.isResult() || alarmCloudRecordNvrBean.getParams() == null || alarmCloudRecordNvrBean.getParams().size() == 0) {
                return;
            }
            for (AlarmCloudRecordBean alarmCloudRecordBean : alarmCloudRecordNvrBean.getParams()) {
                if (!alarmCloudRecordBean.isResult() || alarmCloudRecordBean.getParams() == null) {
                    continue;
                }
                enableUpload = alarmCloudRecordBean.getParams().isMNAlarmCloudRecord();
                mRecordTime = alarmCloudRecordBean.getParams().getRecordTime();
                if (enableUpload) {
                    cloudIg.setTag("on");
                    cloudIg.setImageResource(R.mipmap.cloud_switch_on);
                } else {
                    cloudIg.setTag("off");
                    cloudIg.setImageResource(R.mipmap.cloud_switch_off);
                }
                break;
            }
        }

        @Override
        public void onNvrAlarmCloudRecordBackErr() {
            yEtsQuest = true;
            checkReqFinish();

        }

        /**
         * Like the single-device set, success here redraws the switch.
         */
        @Override
        public void onSetNvrAlarmCloudRecordBack(DevSetMoreBaseBean devSetMoreBaseBean) {
            yEtsQuest = true;
            checkReqFinish();
            if (enableUpload) {
                cloudIg.setTag("on");
                cloudIg.setImageResource(R.mipmap.cloud_switch_on);
            } else {
                cloudIg.setTag("off");
                cloudIg.setImageResource(R.mipmap.cloud_switch_off);
            }
        }

        @Override
        public void onSetNvrAlarmCloudRecordBackErr() {
            yEtsQuest = true;
            checkReqFinish();
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }
}
