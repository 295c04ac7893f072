/*
 * Binds each DevicesBean into one row of the device list and turns the row's buttons into
 * callbacks on OnItemClickLinstener. For each row, convert picks the thumbnail (four channel
 * tiles, a sensor gauge or a single logo) and sets the battery, signal, type and online icons. It
 * also sets the menu states by authority, the storage and traffic tags, the offline and package
 * banners, the firmware banner and an inline alarm strip. Rows share adapter state: mSelectSn
 * marks the one device whose alarm strip is open, and mCoverStore holds package data looked up by
 * sn. Alarm results arrive through searchFinished and are drawn on the next bind. Most click
 * handlers write the static HomeActivity.devType before calling the listener.
 */
package com.zenmedex.camera.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.video.VideoBean;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.bean.CoverStoreBean;
import com.zenmedex.camera.bean.DevBatteryPowerBean;
import com.zenmedex.camera.bean.FirmwareVerBean;
import com.zenmedex.camera.bean.WifiSignBean;
import com.zenmedex.camera.fragment.CameraFragment;
import com.zenmedex.camera.tools.AuthorityManager;
import com.zenmedex.camera.tools.FirmSnTipTools;
import com.zenmedex.camera.tools.PacageDevListMapTools;
import com.zenmedex.camera.tools.TipClickDevListMapTools;
import com.zenmedex.camera.tools.TipDevListMapTools;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.ArcProgressBar;
import com.zenmedex.camera.views.BatteryView;
import com.zenmedex.camera.views.MNSurfaceView;
import com.zenmedex.camera.views.SensorItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraFrgAdapter extends BaseRecyclerAdapter<DevicesBean>{
    private String TAG = CameraFrgAdapter.class.getSimpleName();
    /**
     * Receives every row action; stays null until setOnItemClickLinstener is called, and most
     * handlers check for null before calling it.
     */
    private OnItemClickLinstener mLinstener;
    private Context mContext;
    /**
     * Sn of the device whose alarm strip is open, or null when none is; only one row can be
     * expanded at a time. Set and cleared by the menu_msg click, and cleared by setMData.
     */
    private String mSelectSn = null;//正在查询的设备
    /**
     * setSurfaceViewData acts only while this is non-null; destoryPlayByIndex clears it together
     * with progressBar, playBtn and mIvPerImage.
     */
    private MNSurfaceView mSurfaceView = null;
    private ProgressBar progressBar = null;
    private ImageView playBtn = null;
    private ImageView mIvPerImage; //缺省图
    /**
     * Package response for all devices; getCoverData scans its data list by sn, and setCoverStore
     * replaces it and redraws every row.
     */
    private CoverStoreBean mCoverStore;//套餐信息
    /**
     * Handed to each alarm-strip adapter built in convert, so taps on alarm images bypass
     * mLinstener.
     */
    private CameraFrgAlarmAdapter.OnAlarmClickLinstener mAlarmLinstener;
    /**
     * True from the start of an alarm query until searchFinished runs or the user closes the
     * strip.
     */
    private boolean searching = false;
    /**
     * One list instance that is cleared and refilled in place, never reassigned; the alarm-strip
     * adapter is built over this same reference.
     */
    private List<AlarmsBean> mSearchAlarms = new ArrayList<>();
    /**
     * Sn that the last finished search belongs to. convert shows results only when this equals
     * mSelectSn; otherwise the selected row keeps showing the loading text.
     */
    private String mSearchDevSn = null;
    /**
     * False after a failed search or while a new query is pending; with mSearchDevSn matching,
     * false shows the network-error text.
     */
    private boolean mSearchSuc = true;

    private DevicesBean playDevice;//当前播放的
    private DevicesBean destoryDevice;//要销毁

    /**
     * Every row inflates new_main_item_dev; the stored context is used for Glide loads, strings,
     * colours and drawables.
     */
    public CameraFrgAdapter(Context context, List<DevicesBean> data) {
        super(context, data,R.layout.new_main_item_dev);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final DevicesBean data) {
        ImageView mIvImage = baseViewHolder.getView(R.id.device_img);
        SecretLayout secretLayout = baseViewHolder.getView(R.id.rl_SecretLayout);
        // Type 4 rows hide the sensor block and the single image and show the four-tile layout
        // instead.
        if (data.getType() == 4){
            baseViewHolder.setVisible(R.id.rl_sensor,false);
            baseViewHolder.setVisible(R.id.device_img,false);
            baseViewHolder.setVisible(R.id.rl_nvr_lay,true);
            List<DevicesBean.ChannelImagesBean> images = data.getChannel_images();
            if (images != null && images.size() > 0) {
                ImageView nvr_image_0 = baseViewHolder.getView(R.id.nvr_image_1);
                ImageView nvr_image_1 = baseViewHolder.getView(R.id.nvr_image_2);
                ImageView nvr_image_2 = baseViewHolder.getView(R.id.nvr_image_3);
                ImageView nvr_image_3 = baseViewHolder.getView(R.id.nvr_image_4);
                // Starts as one slot per tile; each channel found below marks its slot -1, and the
                // loop further down gives a placeholder to every slot still unmarked. Example:
                // images for channels 0 and 2 leave {-1,1,-1,3}, so tiles nvr_image_2 and
                // nvr_image_4 get the placeholder.
                int[] chanalImagePositions = {0,1,2,3} ;

                // Only channel numbers 0 to 3 match the four checks; any other channel number is
                // skipped and its image is not drawn.
                for ( DevicesBean.ChannelImagesBean bean : images){
                    if (bean.getChannel_no() == 0){
                        chanalImagePositions[bean.getChannel_no()] = -1;
                        // A cached screenshot path is stored under "cutoPic", keyed by the sn with
                        // the channel digit appended. When nothing is stored the read returns the
                        // "" default, and the server image URL is used instead.
                        String kPath = SharedPreferUtils.read("cutoPic", data.getSn()+bean.getChannel_no(), "");
                        if ("".equals(kPath)){
                            GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_0, bean.getImage_url());
                        }else {
                            File img = new File(kPath);
                            //判断图是否存在
                            if (!img.exists()){
                                if (bean.getImage_url() != null){
                                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_0, bean.getImage_url());
                                }
                            }else {//截图存在
                                GlideUtil.getInstance().loadDevC(mContext, nvr_image_0, kPath);
                            }
                        }

                    }
                    // Same lookup as channel 0. The layout ids run one higher than the channel
                    // number, so channel 1 draws into nvr_image_2.
                    if (bean.getChannel_no() == 1){
                        chanalImagePositions[bean.getChannel_no()] = -1;
                        String kPath = SharedPreferUtils.read("cutoPic", data.getSn()+bean.getChannel_no(), "");
                        if ("".equals(kPath)){
                            GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_1, bean.getImage_url());
                        }else {
                            File img = new File(kPath);
                            //判断图是否存在
                            if (!img.exists()){
                                if (bean.getImage_url() != null){
                                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_1, bean.getImage_url());
                                }
                            }else {//截图存在
                                GlideUtil.getInstance().loadDevC(mContext, nvr_image_1, kPath);
                            }
                        }
                    }
                    if (bean.getChannel_no() == 2){
                        chanalImagePositions[bean.getChannel_no()] = -1;
                        String kPath = SharedPreferUtils.read("cutoPic", data.getSn()+bean.getChannel_no(), "");
                        if ("".equals(kPath)){
                            GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_2, bean.getImage_url());
                        }else {
                            File img = new File(kPath);
                            //判断图是否存在
                            if (!img.exists()){
                                if (bean.getImage_url() != null){
                                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_2, bean.getImage_url());
                                }
                            }else {//截图存在
                                GlideUtil.getInstance().loadDevC(mContext, nvr_image_2, kPath);
                            }
                        }
                    }
                    if (bean.getChannel_no() == 3){
                        chanalImagePositions[bean.getChannel_no()] = -1;
                        String kPath = SharedPreferUtils.read("cutoPic", data.getSn()+bean.getChannel_no(), "");
                        if ("".equals(kPath)){
                            GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_3, bean.getImage_url());
                        }else {
                            File img = new File(kPath);
                            //判断图是否存在
                            if (!img.exists()){
                                if (bean.getImage_url() != null){
                                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_3, bean.getImage_url());
                                }
                            }else {//截图存在
                                GlideUtil.getInstance().loadDevC(mContext, nvr_image_3, kPath);
                            }
                        }
                    }
                }

                // Fills every tile whose channel had no entry in images; tile ids again sit one
                // above the slot index.
                for (int defauLPositon : chanalImagePositions) {
                    if (defauLPositon != -1) {
                        if (defauLPositon == 0) {
                            baseViewHolder.setImageResource(R.id.nvr_image_1, R.mipmap.home_placeholder_default);
                        } else if (defauLPositon == 1) {
                            baseViewHolder.setImageResource(R.id.nvr_image_2, R.mipmap.home_placeholder_default);
                        } else if (defauLPositon == 2) {
                            baseViewHolder.setImageResource(R.id.nvr_image_3, R.mipmap.home_placeholder_default);
                        } else if (defauLPositon == 3) {
                            baseViewHolder.setImageResource(R.id.nvr_image_4, R.mipmap.home_placeholder_default);
                        }
                    }
                }

            }else {
                // No channel images at all, so all four tiles get the placeholder.
                baseViewHolder.setImageResource(R.id.nvr_image_1,R.mipmap.home_placeholder_default) ;
                baseViewHolder.setImageResource(R.id.nvr_image_2,R.mipmap.home_placeholder_default) ;
                baseViewHolder.setImageResource(R.id.nvr_image_3,R.mipmap.home_placeholder_default) ;
                baseViewHolder.setImageResource(R.id.nvr_image_4,R.mipmap.home_placeholder_default) ;
            }
        }else if (data.getType() == 11){// 传感器
            baseViewHolder.setVisible(R.id.device_img,false);
            baseViewHolder.setVisible(R.id.rl_nvr_lay,false);
            baseViewHolder.setVisible(R.id.rl_sensor,true);
            // With no iot points, neither the gauge nor the sensor view is refreshed, and both
            // keep what the recycled row last showed.
            if (data.getIot_points() != null){

                LogUtil.i(TAG,"传感器 1:"+new Gson().toJson(data.getIot_points()));
                ArcProgressBar mBar = baseViewHolder.getView(R.id.air_pm25_bar);
                // Only the first point of type 1 drives the gauge; the break stops at it even when
                // its value is empty.
                for (DevicesBean.IotPointsBean iotPointsBean : data.getIot_points()){
                    if (iotPointsBean.getType() == 1){
                        String value =iotPointsBean.getValue();
                        if (!"".equals(value)  && value != null){
                            // The raw value is scaled down by ten to the power of multiple; for
                            // example "356" with multiple 1 gives 356 / 10 = 35.6.
                            mBar.setCurrentValues((float) (Float.valueOf(iotPointsBean.getValue())/Math.pow(10,iotPointsBean.getMultiple())));
                        }
                        break;
                    }
                }
                SensorItemView sensorItemView = baseViewHolder.getView(R.id.sensorView);
                // SensorItemView draws the remaining readings itself and gets the listener so its
                // own taps can reach the fragment.
                sensorItemView.refreshDate(data,mLinstener);
            }
        }else {
            // All other types show one image: the locally stored logo path wins, and the server
            // logo URL is used only when that path is empty or null.
            baseViewHolder.setVisible(R.id.device_img,true);
            baseViewHolder.setVisible(R.id.rl_nvr_lay,false);
            baseViewHolder.setVisible(R.id.rl_sensor,false);

            String loaclUrl = data.getLocalLogo();
            LogUtil.i(TAG,data.getDev_name()+" , loaclUrl : "+loaclUrl+" , "+data.getLogo());
            if (!TextUtils.isEmpty(loaclUrl)){
                GlideUtil.getInstance().loadDevC(mContext, mIvImage, loaclUrl);
            }else {
                GlideUtil.getInstance().loadNewDevNOCrop(mContext, mIvImage, data.getLogo());
            }
        }

        // The shared marker appears only when the device has at least one user in its users list.
        if (data.getUsers() != null && data.getUsers().size() > 0){
            baseViewHolder.setVisible(R.id.tv_had_share,true);

        }else {
            baseViewHolder.setVisible(R.id.tv_had_share,false);
        }

        //带有视频加密功能的设备显示
        if (AbilityTools.isSupportVideoEncryption(data)){
            baseViewHolder.setVisible(R.id.iv_encrypt,true);
            if (data.getEncryption() == 1){    //已设置密码
                baseViewHolder.setImageResource(R.id.iv_encrypt,R.mipmap.home_icon_encrypt_subscript);
            }else {
                baseViewHolder.setImageResource(R.id.iv_encrypt,R.mipmap.home_icon_encrypt_unencrypted);
            }
        }else {
            baseViewHolder.setVisible(R.id.iv_encrypt,false);
            baseViewHolder.setVisible(R.id.rl_SecretLayout,false);
        }

        // Bound on every row, but the listener can only be reached while iv_encrypt is visible.
        baseViewHolder.setOnClickListener(R.id.iv_encrypt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinstener != null) {
                    mLinstener.onSetPwdAction(data);
                }
            }
        });

        String name = data.getDev_name();
        int online = data.getOnline();
        baseViewHolder.setText(R.id.device_txt, name );
        // Battery is drawn before the signal. setSignalModel returns the parsed cached signal
        // record, possibly null, and the signal click handler below passes that object on.
        initDevBattery(baseViewHolder,data);
        WifiSignBean wifiSignBean = setSignalModel(baseViewHolder, data);

        // Picks the type icon. An online value of 0 always selects the grey variant and any other
        // value selects the "_pre" variant. The one exception is type 17, where 2 selects the
        // standby icon.
        if (data.getType() == 1 || data.getType() == 6) {
            if (online == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_n2);
            }else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_n2_pre);
            }
        }else if (data.getType() == 2){
            if (online == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_doorbell);
            }else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_doorbell_pre);
            }
        }else if (data.getType() == 3){
            if (online == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other);
            }else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type,  R.mipmap.home_icon_other_pre);
            }
        }else if (data.getType() == 4){
            if (online == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_nvr);
            }else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_nvr_pre);
            }
        }else if (data.getType() == 5){
            if (AbilityTools.isBatteryDev(data)){
                if (online == 0) {
                    baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_battery);
                }else {
                    baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_battery_pre);
                }
            }else {
                if (online == 0) {
                    baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other);
                }else {
                    baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other_pre);
                }
            }
        }else if (data.getType() == 7 || data.getType() == 8){
            if (online == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_yuntai);
            }else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_yuntai_pre);
            }
        }else if (data.getType() == 10){
            if (online == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_two);
            }else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_two_pre);
            }
        }else if (data.getType() == 9){
            if (online == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_box);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_box_pre);
            }
        } else if (data.getType() == 13){
            if (online == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_ptz);
            }else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_ptz_pre);
            }
        }else if (data.getType() == 16) {
            if (online == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_gunlock);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_gunlock_pre);
            }
        }  else if (data.getType() == 17 ){
            if (online == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other);
            }else if (online == 2){ // 离线休眠
                baseViewHolder .setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_standby);
            }else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other_pre);
            }
        }else {
            if (online == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other);
            }else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type,  R.mipmap.home_icon_other_pre);
            }
        }

        // The wake-up strip is shown only for a type 17 device whose online value is 2, the same
        // case that got the standby icon above.
        if (data.getType() == 17 && data.getOnline() == 2){
            baseViewHolder.setVisible(R.id.rl_dev_wakeline, true);
        }else {
            baseViewHolder.setVisible(R.id.rl_dev_wakeline, false);
        }

        // Authority 0 is treated as full permission throughout this method; other values are
        // passed to AuthorityManager checks. Here 0 shows menu_share (onShareAction), and every
        // other value shows menu_share_fill (onGotoOtherShareAction).
        if (data.getAuthority() == 0) {
            baseViewHolder.setVisible(R.id.menu_share, true);
            baseViewHolder.setVisible(R.id.menu_share_fill, false);
        } else {
            baseViewHolder.setVisible(R.id.menu_share, false);
            baseViewHolder.setVisible(R.id.menu_share_fill, true);
        }

        // Package entry for this sn, or null when none was loaded. It is final because the
        // menu_msg handler reads it later to restore the unread icon.
        final CoverStoreBean.DataBean coverStoreBean = getCoverData(data.getSn());
        final TextView tv_msg = baseViewHolder.getView(R.id.tv_menu_msg);
        // Sensors get a filler in place of the message menu, and their alarm strip is always
        // hidden.
        if (data.getType() == 11) {// type 为 11 是传感器设备
            baseViewHolder.setVisible(R.id.menu_fill_1, true);
            baseViewHolder.setVisible(R.id.menu_msg, false);
            baseViewHolder.setVisible(R.id.iv_more_alarm_lay, false);
        }else{
            // 普通设备
            baseViewHolder.setVisible(R.id.menu_fill_1, false);
            baseViewHolder.setVisible(R.id.menu_msg, true);
            // This row's alarm strip is open. The iv_more_alarm_lay visibility chosen in these
            // branches is overwritten by the block near the end of convert, which decides it from
            // mSelectSn alone; only the icon and text colour set here survive.
            if (mSelectSn != null && data.getSn().equals(mSelectSn)) {// 正在查询其告警图片

                // 有权限
                if (data.getAuthority() == 0 || AuthorityManager.hadCloudAlarmAuthority(data.getAuthority())) {
                    baseViewHolder.setVisible(R.id.iv_more_alarm_lay, true);
                    tv_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_pre, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext,R.color.style_gray_2_text_color));
                }else{
                    baseViewHolder.setVisible(R.id.iv_more_alarm_lay, false);
                    tv_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_n, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext,R.color.style_gray_1_text_color));
                }
            }else {
                // 正在查询其他图片  或者没有查询任何图片
                baseViewHolder.setVisible(R.id.iv_more_alarm_lay, false);
                // 有权限

                if (data.getAuthority() == 0 || AuthorityManager.hadCloudAlarmAuthority(data.getAuthority())) {

                    // Without package data, or with no unread alarm, the plain message icon is
                    // used; the reminder icon needs both.
                    if (coverStoreBean != null && coverStoreBean.isHaveUnreadAlarm()){
                        tv_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_remind, 0, 0);
                    }else{
                        tv_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news, 0, 0);
                    }
                    baseViewHolder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext,R.color.style_gray_2_text_color));
                }else{
                    // 没有权限
                    tv_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_n, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext,R.color.style_gray_1_text_color));
                }
            }
        }

        TextView tv_service = baseViewHolder.getViewById(R.id.tv_service);

        // Types 4 and 11 never show the storage menu; a filler keeps the menu row spacing.
        if (data.getType() == 4 || data.getType() == 11){
            baseViewHolder.setVisible(R.id.menu_fill_2, true);
            baseViewHolder.setVisible(R.id.menu_cloud_storage, false);
        }else{
            baseViewHolder.setVisible(R.id.menu_fill_2, false);
            baseViewHolder.setVisible(R.id.menu_cloud_storage, true);

            // Devices that can use a data plan get the 5G or 4G traffic label instead of cloud
            // storage. After tv_service is styled, the two lines at the end of this branch show
            // the filler and hide menu_cloud_storage.
            if (AbilityTools.isFourGEnable(data)){
                if (AbilityTools.is5GEnable(data)){
                    baseViewHolder.setText(R.id.tv_service, R.string.g5_traffic);
                }else {
                    baseViewHolder.setText(R.id.tv_service, R.string.g4_traffic);
                }
                //有权限
                if (data.getAuthority() == 0){
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_4g, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.style_gray_2_text_color));
                }else {
                    //无权限
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_4g_n, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.style_gray_1_text_color));
                }
                // 流量：true  云存储：false
                baseViewHolder.setVisible(R.id.menu_fill_2,true);
                baseViewHolder.setVisible(R.id.menu_cloud_storage,false);

            }else{
                baseViewHolder.setVisible(R.id.menu_cloud_storage, true);
                baseViewHolder.setText(R.id.tv_service, R.string.cloud_storage);
                //有权限
                if (data.getAuthority() == 0){
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_cloud, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.style_gray_2_text_color));
                }else{
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_cloud_n, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.style_gray_1_text_color));
                }
            }
        }


        // The settings icon switches to its reminder form when the
        // "tf_card_waiting_for_formatting" flag for this sn reads "YES"; a missing flag reads as
        // "NO".
        if (data.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(data.getAuthority())) {
            if ("YES".equals(SharedPreferUtils.read("tf_card_waiting_for_formatting", data.getSn(), "NO"))) {
                baseViewHolder.setImageResource(R.id.iv_set_more, R.mipmap.home_list_btn_set_remind);
            } else {
                baseViewHolder.setImageResource(R.id.iv_set_more, R.mipmap.home_list_btn_set);
            }
            baseViewHolder.setTextColor(R.id.tv_set, ContextCompat.getColor(mContext,R.color.style_gray_2_text_color));
        }else{
            baseViewHolder.setImageResource(R.id.iv_set_more, R.mipmap.home_list_btn_set_n);
            baseViewHolder.setTextColor(R.id.tv_set, ContextCompat.getColor(mContext,R.color.style_gray_1_text_color));
        }

        TextView tv_tag = baseViewHolder.getView(R.id.tv_tv_service_dict);



        // A storage_received value of 0 on a non-data-plan device shows the receive-service tag.
        // It is red for authority 0 and grey for everyone else, whatever the package state.
        if (data.getStorage_received() == 0 && !AbilityTools.isFourGEnable(data)){
            tv_tag.setVisibility(View.VISIBLE);

            if (data.getAuthority() == 0){
                tv_tag.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_red_normal));
            }else{
                tv_tag.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_gray_normal));
            }
            tv_tag.setText(mContext.getString(R.string.receive_server));
        }else{
            if (AbilityTools.isFourGEnable(data)){
                tv_tag.setVisibility(View.GONE);
            }else{

                // 没有套餐信息
                if(coverStoreBean == null){
                    tv_tag.setVisibility(View.GONE);
                }else{
                    // Both package states use the same thresholds for 7 days or less. Zero or
                    // fewer days shows "expired". Up to 7 days shows the days rounded up, so 6.2
                    // shows 7. Beyond 7 days, state 1 (marked as trial) hides the tag, while any
                    // other state shows the red free tag.
                    if (coverStoreBean.getStorageServiceState() == 1){
                        //体验套餐
                        if (coverStoreBean.getCloudStoreDays() <= 0) {
                            tv_tag.setVisibility(View.VISIBLE);
                            tv_tag.setText(mContext.getString(R.string.expired));
                            tv_tag.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_gray_normal));
                        } else if (coverStoreBean.getCloudStoreDays() <= 7) {//剩余时间0~7天
                            tv_tag.setVisibility(View.VISIBLE);
                            tv_tag.setText(String.format(mContext.getString(R.string.tv_days_left), (int) Math.ceil(coverStoreBean.getCloudStoreDays())));
                            tv_tag.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_orange_normal));
                        } else { //剩余时间7天以上
                            tv_tag.setVisibility(View.GONE);
                        }
                    } else {
                        if (coverStoreBean.getCloudStoreDays() <= 0) {
                            tv_tag.setVisibility(View.VISIBLE);
                            tv_tag.setText(mContext.getString(R.string.expired));
                            tv_tag.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_gray_normal));
                        } else if (coverStoreBean.getCloudStoreDays() <= 7) {
                            tv_tag.setVisibility(View.VISIBLE);
                            tv_tag.setText(String.format(mContext.getString(R.string.tv_days_left), (int) Math.ceil(coverStoreBean.getCloudStoreDays())));
                            tv_tag.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_orange_normal));
                        } else { //剩余时间7天以上
                            tv_tag.setVisibility(View.VISIBLE);
                            tv_tag.setText(mContext.getString(R.string.tv_free));
                            tv_tag.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_red_normal));
                        }
                    }

                }
            }
        }

        // Offline rows never show the firmware banner or the play button; the offline panel or the
        // package banner takes their place.
        if (online == 0) {
            baseViewHolder.setVisible(R.id.dev_firm,false);
            baseViewHolder.setVisible(R.id.device_play_btn,false);

            //最后一次上线时间 暂用断开时间做最后上线时间
            if (coverStoreBean == null || coverStoreBean.getSignOutTime() == 0){
                baseViewHolder.setVisible(R.id.tv_last_play_time,false);
            }else {
                baseViewHolder.setVisible(R.id.tv_last_play_time,true);
                baseViewHolder.setText(R.id.tv_last_play_time,mContext.getString(R.string.tv_dev_offline_time)+DateUtil.getStringDateByLong(coverStoreBean.getSignOutTime(),DateUtil.DEFAULT_Y_M_D_H_M_FORMAT));
            }

            baseViewHolder.setVisible(R.id.dev_firm, false);
            // Data-plan devices may replace the offline panel with a package banner. That happens
            // only when package data exists and the sn was not dismissed through
            // devList_golive_pacage, which records it in PacageDevListMapTools.
            if (AbilityTools.isFourGEnable(data)) {

                // 4G 设备套餐提示
                if (coverStoreBean == null ||
                        data.getSn().equals(PacageDevListMapTools.getInstance().getSn(data.getSn()))){
                    if (!AbilityTools.isFourGEnable(data)){
                        baseViewHolder.setVisible(R.id.devList_go_help,false);
                    }else {
                        baseViewHolder.setVisible(R.id.devList_go_help,true);
                    }
                    baseViewHolder.setVisible(R.id.rl_dev_offline,true);
                    baseViewHolder.setVisible(R.id.dev_pacage,false);
                }else {

                    // 判断套餐时间
                    if (coverStoreBean.getCardPackageName() != null && coverStoreBean.getStateForTrail() == 1){
                        if (data.getAuthority() == 0){
                            baseViewHolder.setVisible(R.id.dev_pacage,true);
                            baseViewHolder.setText(R.id.tv_pac_tip,mContext.getString(R.string.devlist_have_firm));
                            baseViewHolder.setText(R.id.dev_pacage_title,mContext.getString(R.string.four_dev_free));
                            baseViewHolder.setVisible(R.id.rl_dev_offline,false);
                        }else {
                            baseViewHolder.setVisible(R.id.rl_dev_offline,true);
                            baseViewHolder.setVisible(R.id.dev_pacage,false);
                        }
                    }else if (coverStoreBean.getCardPackageName() != null && coverStoreBean.getStateForTrail() == 0){
                        baseViewHolder.setVisible(R.id.devList_go_help,true);
                        baseViewHolder.setVisible(R.id.rl_dev_offline,true);
                        baseViewHolder.setVisible(R.id.dev_pacage,false);
                    }else {
                        // With no named package, stateForNormal 1 gives authority 0 users the
                        // normal-package banner; every other state falls back to the offline panel
                        // with the help link.
                        if (coverStoreBean.getStateForNormal() == 1){
                            if (data.getAuthority() == 0){
                                baseViewHolder.setVisible(R.id.dev_pacage,true);
                                baseViewHolder.setText(R.id.tv_pac_tip,mContext.getString(R.string.devlist_have_firm));
                                baseViewHolder.setText(R.id.dev_pacage_title,mContext.getString(R.string.four_dev_normal));
                                baseViewHolder.setVisible(R.id.rl_dev_offline,false);
                            }else {
                                baseViewHolder.setVisible(R.id.rl_dev_offline,true);
                                baseViewHolder.setVisible(R.id.dev_pacage,false);
                            }
                        }else {
                            baseViewHolder.setVisible(R.id.devList_go_help,true);
                            baseViewHolder.setVisible(R.id.rl_dev_offline,true);
                            baseViewHolder.setVisible(R.id.dev_pacage,false);
                        }
                    }
                }

            }else {
                // Non-data-plan devices never show the help link, only the offline panel.
                if (!AbilityTools.isFourGEnable(data)){
                    baseViewHolder.setVisible(R.id.devList_go_help,false);
                }else {
                    baseViewHolder.setVisible(R.id.devList_go_help,true);
                }
                baseViewHolder.setVisible(R.id.rl_dev_offline,true);
                baseViewHolder.setVisible(R.id.dev_pacage,false);
            }

            baseViewHolder.setVisible(R.id.free_time_tip,false);

        }else{

            // Online rows hide the offline panel. Types 4 and 11 also get no play button, since
            // their thumbnail is not a single live view.
            baseViewHolder.setVisible(R.id.rl_dev_offline,false);
            if (data.getType() == 4 || data.getType() == 11){
                baseViewHolder.setVisible(R.id.device_play_btn,false);
            }else {
                baseViewHolder.setVisible(R.id.device_play_btn,true);
            }

            // Each of the three lookups returns the sn only if it was recorded. TipClick holds
            // devices where an upgrade was started, TipDev holds devices whose banner was
            // dismissed through devList_golive, and FirmSnTip holds devices with a pending upgrade
            // hint.
            String sn = TipClickDevListMapTools.getInstance().getSn(data.getSn()); // 查询点击了更新的sn
            String select_sn = TipDevListMapTools.getInstance().getSn(data.getSn()); // 查询点击了直接升级的sn
            String firm_sn = FirmSnTipTools.getInstance().getSn(data.getSn()); // 查询有升级提示的项
            // An upgrade already started takes priority: the banner shows the in-progress text and
            // the dismiss button is hidden.
            if (sn != null && sn.equals(data.getSn())){
                baseViewHolder.setVisible(R.id.dev_firm,true);
                baseViewHolder.setVisible(R.id.devList_golive,false);
                baseViewHolder.setText(R.id.item_txt_tip,mContext.getString(R.string.ver_uping));
                baseViewHolder.setText(R.id.devList_goUp,mContext.getString(R.string.ver_content));
            }else{

                // The hint shows only when all three hold: the device has a pending upgrade, the
                // user has not dismissed it, and the user may configure the device.
                if (firm_sn != null && (!"".equals(firm_sn)) &&
                        (data.getSn().equals(firm_sn) && !data.getSn().equals(select_sn) &&
                                (data.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(data.getAuthority())))) { // 有升级提示，并且没有点击过直接升级
                    baseViewHolder.setText(R.id.item_txt_tip,mContext.getString(R.string.devlist_up_firm));
                    // Per-device upgrade state, defaulting to -2 when unset. Values -1 and 1 show
                    // the banner (1 adds the dismiss button), 0 and 3 hide it, and 2 depends on
                    // the version check below. Any other value, including -2, does not touch
                    // dev_firm on this bind.
                    int state = SharedPreferUtils.read_int("devFirmUp",firm_sn,-2);
                    if (state == -1) { // 没有更新提醒
                        baseViewHolder.setVisible(R.id.dev_firm,true);
                        baseViewHolder.setVisible(R.id.devList_golive,false);

                    }else if (state == 0) { // 更新成功
                        baseViewHolder.setVisible(R.id.dev_firm,false);

                    }else if (state == 1) { // 更新中
                        baseViewHolder.setVisible(R.id.dev_firm,true);
                        baseViewHolder.setVisible(R.id.devList_golive,true);

                    }else if (state == 2) { // 更新失败
                        // 判断最新提醒的版本与 点击版本是否一致
                        String firmWatch = SharedPreferUtils.read("devFirmUpTipStr",data.getSn(),"");
                        String firmUpUp = SharedPreferUtils.read("devFirmUpTipStrnoClick",select_sn,"");

                        // In the failed state the banner reappears when no version was recorded at
                        // dismissal, or when the recorded version differs from the one under
                        // "devFirmUpTipStrnoClick". The version is recorded under
                        // "devFirmUpTipStr" by the devList_golive handler.
                        if ("".equals(firmWatch) || !firmUpUp.equals(firmWatch)){ // 没有检查
                            baseViewHolder.setVisible(R.id.dev_firm,true);
                            baseViewHolder.setVisible(R.id.devList_golive,true);
                        }

                    }else if (state == 3){
                        baseViewHolder.setVisible(R.id.dev_firm,false);
                    }
                }else {
                    baseViewHolder.setVisible(R.id.dev_firm,false);
                }
            }

            /**
             * 判断套餐时间，显示提示
             */
            if (!AbilityTools.isFourGEnable(data) || coverStoreBean == null ||
                    data.getSn().equals(PacageDevListMapTools.getInstance().getSn(data.getSn()))){
                if (AbilityTools.isFourGEnable(data) && coverStoreBean != null && coverStoreBean.getCardPackageName() != null && coverStoreBean.getStateForTrail() == 0 && coverStoreBean.getRemainDays() > 0 && coverStoreBean.getRemainDays() <= 15){
                    baseViewHolder.setText(R.id.free_time_tip,coverStoreBean.getCardPackageName());
                    baseViewHolder.setVisible(R.id.free_time_tip,true);
                }else {
                    baseViewHolder.setVisible(R.id.free_time_tip,false);
                }
                baseViewHolder.setVisible(R.id.dev_pacage,false);

            }else {

                // 判断套餐时间
                if (coverStoreBean.getCardPackageName() != null && coverStoreBean.getStateForTrail() == 1){
                    baseViewHolder.setVisible(R.id.dev_pacage,true);
                    baseViewHolder.setText(R.id.tv_pac_tip,mContext.getString(R.string.devlist_have_firm));
                    baseViewHolder.setText(R.id.dev_pacage_title,mContext.getString(R.string.four_dev_free));
                    baseViewHolder.setVisible(R.id.free_time_tip,false);
                }else if (coverStoreBean.getCardPackageName() != null && coverStoreBean.getStateForTrail() == 0){
                    // With 1 to 15 days left, authority 0 users see a yellow countdown. At 3 days
                    // or fewer the title is gmoudle_yu + days + gmoudle_day, so 2 days shows that
                    // prefix, "2" and the day suffix. At 4 to 15 days the title is days +
                    // gmoudle_day with gmoudle_d above it, as in 10 days.
                    if (coverStoreBean.getRemainDays() > 0 && coverStoreBean.getRemainDays() <= 15 && data.getAuthority() == 0){
                        baseViewHolder.setTextColor(R.id.dev_pacage_title,ContextCompat.getColor(mContext,R.color.style_yellow_1_0_color) );
                        if (coverStoreBean.getRemainDays() <= 3){
                            baseViewHolder.setVisible(R.id.dev_pacage,true);
                            baseViewHolder.setText(R.id.tv_pac_tip,coverStoreBean.getCardPackageName());
                            baseViewHolder.setText(R.id.dev_pacage_title,mContext.getString(R.string.gmoudle_yu)+coverStoreBean.getRemainDays()+mContext.getString(R.string.gmoudle_day));
                            baseViewHolder.setText(R.id.free_time_tip,""+coverStoreBean.getCardPackageName());
                            baseViewHolder.setVisible(R.id.free_time_tip,true);
                        }else {
                            baseViewHolder.setVisible(R.id.dev_pacage,true);
                            baseViewHolder.setText(R.id.tv_pac_tip,mContext.getString(R.string.gmoudle_d));
                            baseViewHolder.setText(R.id.dev_pacage_title,coverStoreBean.getRemainDays()+mContext.getString(R.string.gmoudle_day));
                            baseViewHolder.setText(R.id.free_time_tip,""+coverStoreBean.getCardPackageName());
                            baseViewHolder.setVisible(R.id.free_time_tip,true);
                        }
                    }else {
                        // Outside the countdown window, or for non-owners, only the package name
                        // stays visible in free_time_tip.
                        baseViewHolder.setVisible(R.id.dev_pacage,false);
                        baseViewHolder.setText(R.id.free_time_tip,""+coverStoreBean.getCardPackageName());
                        baseViewHolder.setVisible(R.id.free_time_tip,true);
                    }
                }else {
                    // With no named package, stateForNormal 1 shows the normal-package banner. The
                    // title colour is reset to white because a recycled row may still carry the
                    // yellow colour from the countdown branches.
                    if (coverStoreBean.getStateForNormal() == 1){
                        baseViewHolder.setVisible(R.id.dev_pacage,true);
                        baseViewHolder.setText(R.id.tv_pac_tip,mContext.getString(R.string.devlist_have_firm));
                        baseViewHolder.setTextColor(R.id.dev_pacage_title,ContextCompat.getColor(mContext,R.color.style_white_text_color) );
                        baseViewHolder.setText(R.id.dev_pacage_title,mContext.getString(R.string.four_dev_normal));
                        baseViewHolder.setVisible(R.id.free_time_tip,false);
                    }else if (coverStoreBean.getRemainDays() > 0 && coverStoreBean.getRemainDays() <= 15 && data.getAuthority() == 0){
                        baseViewHolder.setVisible(R.id.dev_pacage,true);
                        baseViewHolder.setText(R.id.tv_pac_tip,mContext.getString(R.string.gmoudle_d));
                        baseViewHolder.setTextColor(R.id.dev_pacage_title,ContextCompat.getColor(mContext,R.color.style_yellow_1_0_color) );
                        baseViewHolder.setText(R.id.dev_pacage_title,coverStoreBean.getRemainDays()+mContext.getString(R.string.gmoudle_day));
                        baseViewHolder.setVisible(R.id.free_time_tip,false);
                    }else {
                        baseViewHolder.setVisible(R.id.dev_pacage,false);
                        baseViewHolder.setVisible(R.id.free_time_tip,false);
                    }
                }
            }
        }

        // Decides the alarm strip's final state for the open row. Results belonging to this sn
        // show the image list, or "no data" when the list is empty. A failed search shows the
        // network error. Results still pending, or belonging to another sn, show the loading text.
        if (mSelectSn != null && data.getSn().equals(mSelectSn)) {
            baseViewHolder.setVisible(R.id.iv_more_alarm_lay, true);
            if (mSearchDevSn != null && mSearchDevSn.equals(mSelectSn)) {
                if (mSearchSuc) {
                    if (mSearchAlarms == null || mSearchAlarms.size() == 0) {
                        baseViewHolder.setVisible(R.id.alarm_recycler, false);
                        baseViewHolder.setVisible(R.id.tv_load_state, true);
                        baseViewHolder.setText(R.id.tv_load_state, R.string.dy_no_data);
                    } else {
                        baseViewHolder.setVisible(R.id.alarm_recycler, true);
                        baseViewHolder.setVisible(R.id.tv_load_state, false);
                        RecyclerView mRl = baseViewHolder.getView(R.id.alarm_recycler);
                        //加载图片列表
                        LinearLayoutManager mLayout = new LinearLayoutManager(mContext);
                        mLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
                        mRl.setLayoutManager(mLayout);
                        // Receives the shared mSearchAlarms list and the device type, which the
                        // alarm adapter uses for its own items.
                        alarmAdapter = new CameraFrgAlarmAdapter(mContext, mSearchAlarms, R.layout.realplay_cloud_item, data.getType());
                        alarmAdapter.setOnAlarmClickLinstener(mAlarmLinstener);
                        alarmAdapter.openLoadAnimation(false);
                        mRl.setAdapter(alarmAdapter);

                    }
                } else {
                    baseViewHolder.setVisible(R.id.alarm_recycler, false);
                    baseViewHolder.setVisible(R.id.tv_load_state, true);
                    baseViewHolder.setText(R.id.tv_load_state, R.string.net_err_and_try);
                }
            } else {

                baseViewHolder.setVisible(R.id.alarm_recycler, false);
                baseViewHolder.setVisible(R.id.tv_load_state, true);
                baseViewHolder.setText(R.id.tv_load_state, R.string.task_load);
            }
        } else {

            baseViewHolder.setVisible(R.id.iv_more_alarm_lay, false);
        }

        // The battery area forwards only when a listener is set; HomeActivity.devType is written
        // first for the receiving screen.
        baseViewHolder.setOnClickListener(R.id.ll_power_lay, v -> {
            if (mLinstener != null) {
                HomeActivity.devType = data.getType();
                mLinstener.onBatteryPowerAction(data);
            }
        });


        // Offline devices only get a toast. Online ones forward the signal record captured at bind
        // time, which is null when no signal info was cached or parsing failed.
        baseViewHolder.setOnClickListener(R.id.iv_dev_signal, v -> {
            if (data.getOnline() == 0) {
                ToastUtils.MyToastBottom(mContext.getString(R.string.task_offline));
                return;
            }
            if (mLinstener != null) {
                HomeActivity.devType = data.getType();
                mLinstener.onDevWifiInfoAction(data,wifiSignBean);
            }
        });

        baseViewHolder.setOnClickListener(R.id.dev_pacage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }

        });

        // Dismisses the package banner. Recording the sn in PacageDevListMapTools makes later
        // binds take the no-banner branches. The views on this holder are changed directly,
        // without a notify.
        baseViewHolder.setOnClickListener(R.id.devList_golive_pacage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = PacageDevListMapTools.getId(data.getSn());
                PacageDevListMapTools.getInstance().add(id,data.getSn());
                if (data.getOnline() == 0) {
                    baseViewHolder.setVisible(R.id.rl_dev_offline,true);
                    baseViewHolder.setVisible(R.id.devList_go_help,true);
                }
                baseViewHolder.setVisible(R.id.dev_pacage,false);
            }
        });

        baseViewHolder.setOnClickListener(R.id.devList_goUp_pacage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinstener != null) {
                    mLinstener.onFourGPay(data);
                }
            }
        });


        baseViewHolder.setOnClickListener(R.id.dev_firm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Dismisses the firmware hint. In the failed state it first saves the first offered
        // version so the check in convert can tell when a newer version is offered. Adding the sn
        // to TipDevListMapTools then keeps the hint hidden on later binds.
        baseViewHolder.setOnClickListener(R.id.devList_golive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseViewHolder.setVisible(R.id.dev_firm,false);

                int state = SharedPreferUtils.read_int("devFirmUp",data.getSn(),-2);
                if (state == 2) { // 如果已经更新失败， 点了这个就记住当前版本
                    String firmContent = SharedPreferUtils.read("devFirmUpContent",data.getSn(),"");
                    // A missing or malformed stored firmware record, or a null firmware list,
                    // lands in the catch. Only the version save is skipped; the dismissal below
                    // still happens.
                    try {
                        Object json = JSON.parse(firmContent);
                        FirmwareVerBean firmwareVerBeans = JSON.toJavaObject((JSON) json, FirmwareVerBean.class);

                        if (firmwareVerBeans.getFirmwares().size() > 0){
                            String upver = firmwareVerBeans.getFirmwares().get(0).getVersion();
                            SharedPreferUtils.write("devFirmUpTipStr",data.getSn(),upver);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                String id = TipDevListMapTools.getId(data.getSn());
                TipDevListMapTools.getInstance().add(id,data.getSn());
            }
        });


        // Starts the upgrade screen from the stored firmware record; with no record it does
        // nothing.
        baseViewHolder.setOnClickListener(R.id.devList_goUp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String firmContent = SharedPreferUtils.read("devFirmUpContent",data.getSn(),"");
                if ("".equals(firmContent)){
                    return;
                }
                // Only the first firmware entry is used. An empty list or a malformed record
                // throws inside the try and is only printed, so onToUpdateFirm is not called.
                try {
                    Object json = JSON.parse(firmContent);
                    FirmwareVerBean firmwareVerBeans = JSON.toJavaObject((JSON) json, FirmwareVerBean.class);

                    Bundle bundle = new Bundle();
                    FirmwareVerBean.FirmwaresBean firmwaresBeans = firmwareVerBeans.getFirmwares().get(0);
                    String desc = firmwaresBeans.getDesc(); // 更新的内容

                    bundle.putString("ver", firmwareVerBeans.getCurrentVersion());
                    bundle.putString("upver", firmwaresBeans.getVersion());
                    bundle.putString("file_desc", desc);
                    bundle.putString("md", firmwaresBeans.getMd5());
                    bundle.putString("pPkgUrl", firmwaresBeans.getUrl());
                    bundle.putInt("size", firmwaresBeans.getSize());
                    bundle.putString("uuid", data.getSn());

                    bundle.putString("dev_name", data.getDev_name());
                    if (mLinstener != null) {
                        mLinstener.onToUpdateFirm(data, bundle);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Calls mLinstener without the null check the other handlers use. Returning false leaves
        // the long press unconsumed, so Android can still deliver the normal click when the finger
        // lifts.
        baseViewHolder.setOnLongClickListener(R.id.item_click_lay, v -> {
            mLinstener.onLongClickAction();
            return false;
        });

        // Tapping the row body opens the live view; sensor rows reach the same callback through
        // sensorView below.
        baseViewHolder.setOnClickListener(R.id.item_click_lay, v -> {
            if (mLinstener != null) {
                HomeActivity.devType = data.getType();
                mLinstener.onLiveAction(data);
            }
        });

        baseViewHolder.setOnClickListener(R.id.sensorView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mLinstener != null) {
                    HomeActivity.devType = data.getType();
                    mLinstener.onLiveAction(data);
                }
            }
        });



        baseViewHolder.setOnClickListener(R.id.device_txt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Renaming needs authority 0 or the device-config right; anyone else gets the
                // no-permission toast.
                if (data.getAuthority() != 0 && !AuthorityManager.hadDeviceConfigAuthority(data.getAuthority())) {
                    ToastUtils.MyToastBottom(mContext.getString(R.string.Err_NoRight));
                    return;
                }
                if (mLinstener != null) {
                    HomeActivity.devType = data.getType();
                    mLinstener.onSetDevName(data);
                }
            }

        });

        baseViewHolder.setOnClickListener(R.id.menu_share_fill, v -> {
            if (mLinstener != null) {
                HomeActivity.devType = data.getType();

                mLinstener.onGotoOtherShareAction(data);
            }

        });

        baseViewHolder.setOnClickListener(R.id.menu_share, v -> {
            if (mLinstener != null) {
                HomeActivity.devType = data.getType();
                mLinstener.onShareAction(data);
            }
        });

        // Toggles the alarm strip. Tapping the open device closes it in place, without a notify.
        // Tapping another device opens it instead, collapsing any other row through
        // notifyDataSetChanged.
        baseViewHolder.setOnClickListener(R.id.menu_msg, view -> {

            /**
             * 查询告警图片方式：
             * 点击当前正在查询的设备则停止查询，否则开始查询该设备的告警
             */
            if (data.getAuthority() != 0 && !AuthorityManager.hadCloudAlarmAuthority(data.getAuthority())) {
                ToastUtils.MyToastBottom(mContext.getString(R.string.Err_NoRight));
                return;
            }

            // Closing clears the selection and the results, and restores the unread or plain
            // message icon directly on this holder, because no rebind follows.
            if (data.getSn().equals(mSelectSn)) {
                //如果已经在查询告警图片，停掉
                mSelectSn = null;
                searching = false;
                mSearchDevSn = null;
                mSearchSuc = false;
                mSearchAlarms.clear();
                if (coverStoreBean != null&&coverStoreBean.isHaveUnreadAlarm()) {
                    tv_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_remind, 0, 0);
                }else{
                    tv_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news, 0, 0);
                }
                baseViewHolder.setVisible(R.id.iv_more_alarm_lay, false);
            } else {
                searching = true;
                mSelectSn = data.getSn();
                // A null mSearchDevSn makes the redraw show the loading text for this row until
                // searchFinished delivers a result.
                mSearchDevSn = null;
                mSearchSuc = false;
                mSearchAlarms.clear();
                notifyDataSetChanged();

                // Goes through the static CameraFragment.Mfragment, which must be set by then;
                // results come back through searchFinished.
                CameraFragment.Mfragment.getAlarmBySn(data, true);

                if (mLinstener != null) {
                    HomeActivity.devType = data.getType();
                    // Passes the adapter position of this holder so the receiver can act on the
                    // row that was opened.
                    mLinstener.onShowMsgAction(data,baseViewHolder.getPosition());
                }
            }

        });
        baseViewHolder.setOnClickListener(R.id.menu_cloud_storage, v -> {
            // Any non-zero authority only gets a toast, whose text depends on whether the device
            // uses a data plan. Only authority 0 reaches onCloudStorageAction.
            if (data.getAuthority() != 0){

                if (AbilityTools.isFourGEnable(data)){
                    ToastUtils.MyToastBottom(mContext.getString(R.string.tv_share_users_not_support_buying_traffic));
                }else{
                    ToastUtils.MyToastBottom(mContext.getString(R.string.tv_not_support_cloud_storage_purchases));
                }
                return ;
            }
            if (mLinstener != null){
                HomeActivity.devType = data.getType();
                mLinstener.onCloudStorageAction(data);
            }
        });
        baseViewHolder.setOnClickListener(R.id.menu_more_set, v -> {

            // 高级  有权限， 查看 没有权限
            if (data.getAuthority() != 0 && !AuthorityManager.hadDeviceConfigAuthority(data.getAuthority())) {
                ToastUtils.MyToastBottom(mContext.getString(R.string.Err_NoRight));
                return;
            }

            if (mLinstener != null) {
                HomeActivity.devType = data.getType();
                mLinstener.onMoreSetAction(data);
            }

        });

        // The help link is made visible only for offline rows, by the offline branches above.
        baseViewHolder.setOnClickListener(R.id.devList_go_help, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinstener != null) {
                    HomeActivity.devType = data.getType();
                    //网络设置帮助
                    mLinstener.onDevHelp(data);
                }
            }
        });

    }

    /**
     * Reads the cached signal JSON for this sn. Only a record with result true and non-null params
     * supplies the signal strength and link mode, and also saves the gmodule version. An empty
     * cache or a parse error leaves both values at 0. The parsed object is returned even when
     * result is false, and null when nothing could be parsed.
     */
    private WifiSignBean setSignalModel(BaseViewHolder baseViewHolder, DevicesBean bean) {
        int signal = 0;
        int signalModel = 0;
        WifiSignBean wifiSign =null;
        String signInfo = SharedPreferUtils.read("device_wifi_signal", bean.getSn(), "");
        if (!"".equals(signInfo)) {
            try {
                wifiSign = JSON.toJavaObject((JSON) JSON.parse(signInfo), WifiSignBean.class);
                if (wifiSign.isResult() && wifiSign.getParams() != null) {
                    signal = wifiSign.getParams().getWifiSignal();
                    signalModel = wifiSign.getParams().getLinkMode();
                    SharedPreferUtils.writeApply("gmodule", bean.getSn(), wifiSign.getParams().getGmoduleVer());
                }
            } catch (Exception e) {
                // Parse failures are only logged; the icon is then chosen from the default 0
                // values below.
                LogUtil.i(TAG, "com.google.gson.JsonSyntaxException: java.lang.NumberFormatException: empty String");
            }
        }

        //四G和五G 信号状态
         if (AbilityTools.isFourGEnable(bean)){
            // Data-plan devices get the values written back onto the bean itself, so other code
            // reading this DevicesBean sees the latest cached signal.
            bean.setWifiSignal(signal);
            bean.setSignalModel(signalModel);
        }

        // Offline icons depend only on the link mode. Mode 2 gives the wired icon; otherwise the
        // 5G, 4G or Wi-Fi icon is chosen by the device's abilities.
        if (bean.getOnline() == 0){
            if (AbilityTools.isFourGEnable(bean)){
                if (signalModel == 2){
                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_dropped);
                }else {
                    if (AbilityTools.is5GEnable(bean)){
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_5g_dropped);
                    }else {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_dropped);
                    }
                }
            }else {
                if (signalModel == 2){
                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_dropped);
                }else {
                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_dropped);
                }
            }
        }else {
            if (AbilityTools.isFourGEnable(bean)){
                if (signalModel == 2) {
                    // Wired bands: below 67 poor, 67 to 75 general, 76 to 79 medium, 80 and up
                    // strong; for example 75 is general and 78 is medium.
                    if (signal < 67) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_poor);
                    } else if (67 <= signal && signal <= 75) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_general);
                    } else if (75 < signal && signal < 80) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                    } else if (signal >= 80) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_strong);
                    }
                }else {
                    if (AbilityTools.is5GEnable(bean)){
                        // Cellular bands: below 24 poor, 24 to 32 general, 33 to 41 medium, 42 and
                        // up strong; a signal of 30 shows the general icon.
                        if (signal < 24) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_5g_poor);
                        } else if (24 <= signal && signal < 33) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_5g_general);
                        } else if (33 <= signal && signal < 42) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_5g_medium);
                        } else {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_5g_strong);
                        }
                    }else {
                        if (signal < 24) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_poor);
                        } else if (24 <= signal && signal < 33) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_general);
                        } else if (33 <= signal && signal < 42) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_medium);
                        } else {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_strong);
                        }
                    }
                }
            }else {
                // Both values still at 0 means no usable signal record. Types 4 and 14 then show
                // the wired poor icon and every other type the Wi-Fi poor icon.
                if (signal == 0 && signalModel == 0) {// 没有返回 wifi信息
                    if (bean.getType() == 4 || bean.getType() == 14) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_poor);
                    } else {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_poor);
                    }
                } else {
                    // Same wired and Wi-Fi bands as above, written as a chain of upper bounds: 75
                    // is general, 79 is medium and 80 is strong.
                    if (signalModel == 2) {
                        if (signal < 67) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_poor);
                        } else if (signal <= 75) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_general);
                        } else if (signal < 80) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                        } else {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_strong);
                        }
                    } else {
                        if (signal < 67) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_poor);
                        } else if (signal <= 75) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_general);
                        } else if (signal < 80) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_medium);
                        } else {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_strong);
                        }
                    }
                }
            }
         }


        return wifiSign;
    }


    @SuppressLint("DefaultLocale")
    private void setUiBattery(BaseViewHolder baseViewHolder, DevicesBean bean){
        List<DevicesBean.BatteryBean> batteryList = bean.getBattery();
        if (batteryList == null || batteryList.size() == 0) {
            baseViewHolder.setVisible(R.id.ll_power_lay, false);
        } else {
            TextView tv = baseViewHolder.getView(R.id.dev_power_tip);
            BatteryView mBatteryView = baseViewHolder.getView(R.id.batteryView);
            baseViewHolder.setVisible(R.id.ll_power_lay, true);
            DevicesBean.BatteryBean batteryBean = batteryList.get(0);
            // Percentages below 3 are raised to 3 and written back into the bean, so a reading of
            // 0 shows "3%" and a nearly empty gauge instead of a blank one.
            if (batteryBean.getPercent() < 3) {
                batteryBean.setPercent(3);
            }
            tv.setText(String.format("%d%%", batteryBean.getPercent()));
            mBatteryView.setPower(batteryBean.getPercent(), batteryBean.isCharging());
        }
    }

    /**
     * Chooses the battery source. Devices with battery ability 1 and a stored "support_power" flag
     * use the cached power JSON for this sn; with the flag empty they use the bean's own list.
     * Other devices show the bean's list only when AbilityTools counts them as low-power;
     * otherwise the area is hidden.
     */
    private void initDevBattery(BaseViewHolder baseViewHolder, DevicesBean bean) {
        //先判断是否支持电量能力
        if (bean.getSupport_ability() != null && bean.getSupport_ability().getBatteryAbility() == 1){
            //如果是新的电量查询接口
            String support_power = SharedPreferUtils.read("support_power", bean.getSn(),"");
            if (TextUtils.isEmpty(support_power) ){
                setUiBattery(baseViewHolder,bean);
            }else {
                String powerString = SharedPreferUtils.read("dev_power_string", bean.getSn(),"");
                if (!"".equals(powerString)){
                    try {
                        // Any parse failure, or a null battery list inside a valid state (size()
                        // then throws), lands in the catch and hides the battery area.
                        DevBatteryPowerBean dvl = new Gson().fromJson(powerString, DevBatteryPowerBean.class);

                        if (dvl.getParams() == null || dvl.getParams().getState() == null){
                            baseViewHolder.setVisible(R.id.ll_power_lay, false);
                        }else {
                            List<DevBatteryPowerBean.ParamsBean.StateBean.BatteryBean> batteryBeans = dvl.getParams().getState().getBattery();
                            TextView tv = baseViewHolder.getViewById(R.id.dev_power_tip);
                            BatteryView mBatteryView = baseViewHolder.getView(R.id.batteryView);
                            if (batteryBeans.size() > 0){
                                baseViewHolder.setVisible(R.id.ll_power_lay, true);
                                DevBatteryPowerBean.ParamsBean.StateBean.BatteryBean batteryBean = batteryBeans.get(0);
                                // Unlike setUiBattery, this path shows the reported percentage
                                // unchanged, with no minimum of 3.
                                int dumpEnergy = batteryBean.getPercent();
                                mBatteryView.setPower(dumpEnergy,batteryBean.isCharging());
                                tv.setText(String.format("%d%%",dumpEnergy));
                            }else {
                                baseViewHolder.setVisible(R.id.ll_power_lay, false);
                            }
                        }
                    }catch (Exception e){
                        baseViewHolder.setVisible(R.id.ll_power_lay, false);
                    }
                }else {
                    baseViewHolder.setVisible(R.id.ll_power_lay, false);
                }
            }

        }else {
            if (AbilityTools.isLowPowerDev(bean)) {
                setUiBattery(baseViewHolder,bean);
            }else {
                baseViewHolder.setVisible(R.id.ll_power_lay, false);
            }
        }
    }

    /**
     * 判断nvr 通道是否存在
     * @param uuid 设备id
     * @param channel_no 通道号
     */
    private boolean nvrChannalExist(String uuid,int channel_no){
        String nvrAable = uuid + channel_no;
        if (!CameraFragment.mNvrChannelsInfo.containsKey(nvrAable))
            return false;

      return   CameraFragment.mNvrChannelsInfo.get(nvrAable);
    }

    /**
     * Adapter of the most recently bound alarm strip; null until an open row with alarm results
     * has been drawn.
     */
    CameraFrgAlarmAdapter alarmAdapter;

    /**
     * Redraws only the alarm images, for example after their read state changes, without rebinding
     * the device rows.
     */
    public void setAlramRefresh() {
        if (alarmAdapter != null) {
            alarmAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores results for sn even if the user has since opened another device or closed the strip;
     * convert shows them only while sn equals mSelectSn. A null list means the query failed. An
     * empty list is a success with no data and shows the "no data" text.
     */
    public void searchFinished(String sn, List<AlarmsBean> alarms) {
        searching = false;
        mSearchAlarms.clear();
        mSearchDevSn = sn;
        if (alarms != null) {
            mSearchSuc = true;
            mSearchAlarms.addAll(alarms);
        } else {
            mSearchSuc = false;
        }
        // A full refresh is needed because the open row's strip, icon and loading text are all
        // rebuilt inside convert.
        notifyDataSetChanged();
    }


    /**
     * Callbacks the hosting screen implements. Each receives the DevicesBean of the row that was
     * tapped, plus the extra data noted in its signature.
     */
    public interface OnItemClickLinstener {
        void onSetPwdAction(DevicesBean devicesBean);//设备密码设置
        void onLongClickAction();
        void onSetDevName(DevicesBean devicesBean);//设置昵称
        void onLiveAction(DevicesBean devicesBean);//观看直播
        void onAutoPlay(DevicesBean devicesBean);//自动播放
        void onGotoOtherShareAction(DevicesBean devicesBean);
        void onDevHelp(DevicesBean devicesBean);
        void onShareAction(DevicesBean devicesBean);
        /**
         * position is the holder position at the moment the alarm strip was opened.
         */
        void onShowMsgAction(DevicesBean devicesBean, int position);
        void onCloudStorageAction(DevicesBean devicesBean);
        void onMoreSetAction(DevicesBean devicesBean);
        /**
         * The bundle carries the current and target versions, description, checksum, package URL,
         * size, device sn and device name, built from the stored firmware record.
         */
        void onToUpdateFirm(DevicesBean devicesBean, Bundle bundle);
        void onBatteryPowerAction(DevicesBean devicesBean);
        /**
         * signBean may be null when no signal record was cached or it could not be parsed.
         */
        void onDevWifiInfoAction(DevicesBean devicesBean, WifiSignBean signBean);
        void onFourGPay(DevicesBean devicesBean);
    }

    public void setPlayDevConnectFail(){

    }

    public void setPlayDevOffline(){

    }

    /**
     * New device data always closes any open alarm strip; stored search results remain but are not
     * shown until their sn is selected again.
     */
    public void setMData(List<DevicesBean> mDatas) {
        mSelectSn = null;
        setData(mDatas);
    }

    /**
     * Remembers the device at index as the one to tear down and clears the current playback device
     * and every cached playback view, so setSurfaceViewData does nothing afterwards.
     */
    public void destoryPlayByIndex(int index){
        destoryDevice = getItem(index);
        mSurfaceView = null;
        playDevice = null;
        mIvPerImage = null;
        progressBar = null;
    }

    /**
     * Marks the device at positon as playing and redraws all rows; the device name is logged.
     */
    public void startPlayByIndex(int positon){
        playDevice = getItem(positon);
        notifyDataSetChanged();
        LogUtil.i(TAG,"=== startPlayByIndex ==="+playDevice.getDev_name());
    }

    /**
     * Each video frame hides the placeholder image, spinner and play button and shows the surface.
     * The visibility checks avoid repeating setVisibility calls for every frame.
     */
    public void setSurfaceViewData(VideoBean videoBean){
        if (mSurfaceView != null){
            if (mIvPerImage != null && mIvPerImage.getVisibility() != View.GONE){
                mIvPerImage.setVisibility(View.GONE);
            }
            if (mSurfaceView.getVisibility() != View.VISIBLE){
                mSurfaceView.setVisibility(View.VISIBLE);
            }
            mSurfaceView.setVideoData(videoBean);

            if (progressBar != null && progressBar.getVisibility() != View.GONE){
                progressBar.setVisibility(View.GONE);
            }
            if (playBtn != null && playBtn.getVisibility() != View.GONE){
                playBtn.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Every row reads package state in convert, so the whole list is redrawn when it changes.
     */
    public void setCoverStore(CoverStoreBean coverStore){
        mCoverStore = coverStore;
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first entry whose sn matches, or null when no package data is
     * loaded. sn.equals is called on the argument, so sn must be non-null whenever the data list
     * has entries.
     */
    public CoverStoreBean.DataBean getCoverData(String sn){

        if (mCoverStore == null)
            return null;
        if (mCoverStore.getData() == null)
            return null;
        for (CoverStoreBean.DataBean dataBean : mCoverStore.getData()){

            if (sn.equals(dataBean.getSn())){

                return dataBean;
            }
        }

        return null;
    }

    /**
     * Needed before any row action can reach the screen; until then most taps are ignored.
     */
    public void setOnItemClickLinstener(OnItemClickLinstener linstener) {
        this.mLinstener = linstener;

    }

    /**
     * Takes effect for alarm strips built after this call, since each strip adapter gets the
     * listener when convert creates it.
     */
    public void setOnAlarmClickLinstener(CameraFrgAlarmAdapter.OnAlarmClickLinstener alarmLinstener){
        this.mAlarmLinstener = alarmLinstener;
    }
}
