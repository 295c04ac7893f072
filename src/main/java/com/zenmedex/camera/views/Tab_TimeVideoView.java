/*
 * Lets the user set up and control a time-lapse recording on one device, and shows its state. The
 * user picks a record length, an output length and a start time, then starts, ends or cancels the
 * recording. Once setDeviceInfo supplies the device, a cloud-storage check runs through
 * CloudValityHelper and its answer picks a screen in setCloudValityStatus. Only the in-use answer
 * goes on to request the recording status from TimeMachineHelper. That reply sets machineState,
 * the layouts, the picker values and a per-second countdown driven by MTimerTask. isRequesting
 * blocks overlapping record and retry requests, the error view's tag picks which request a retry
 * repeats, and release stops the timer and the helper.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilalix.decrypt.EncryptedImageView;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.h5.LoadAboutImageUrlActivity;
import com.zenmedex.camera.activity.h5.bean.LoadH5UrlBean;
import com.zenmedex.camera.activity.personal.TimeVideoActivity;
import com.zenmedex.camera.activity.personal.TimeVideoPlayActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.CloudValityBean;
import com.zenmedex.camera.bean.TimeMachineListBean;
import com.zenmedex.camera.bean.TimeMachineStatusBean;
import com.zenmedex.camera.presenter.CloudValityHelper;
import com.zenmedex.camera.presenter.TimeMachineHelper;
import com.zenmedex.camera.presenter.viewinface.CloudValityView;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.widget.MTimerTask;
import com.zenmedex.camera.widget.RuleAlertDialog;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Calendar;

/**
 * Implements the callbacks of the three picker windows, both TimeMachineHelper listeners, the
 * timer and the cloud-validity view, so every asynchronous result comes back into this one view.
 */
public class Tab_TimeVideoView extends RelativeLayout
        implements View.OnClickListener, SelectRecordTimeWindow.OnSelectedRecordTimeListener,
        SelectOutputTimeWindow.OnSelectedOutputTimeListener, TimeMachineHelper.TimeMachineSetListener,
        TimeMachineHelper.TimeMachineStatusListener, MTimerTask.OnTimerListener, CloudValityView,SelectStartRecordTWindow.OnStartRecordTimeListener{

    private String TAG = Tab_TimeVideoView.class.getSimpleName();
    private TextView tvKnowTimeMachine;
    private TextView tvKnowTimeMachine2;
    private TextView tvGotoTimeVideo;
    private RelativeLayout rlSelectRecordTimeLay,rlSelcetOutputTime;
    private RelativeLayout rlShareLayout;

    private TextView tvRecordTime;
    private TextView tvOutputTime;
    private TextView tvOutputTimeName;
    private TextView tvRecordTimeName;
    private TextView tvRecordingStartTime;
    private TextView tvTimeLeft;
    private AVLoadingIndicatorView avLoadView;
    private TextView tvRecordBtn;
    private RelativeLayout rlReqLayout;
    private LinearLayout llMainLay;
    private TextView tvNetErr;
    private SelectRecordTimeWindow recordTimeWindow;
    private SelectOutputTimeWindow outputTimeWindow;
    private SelectStartRecordTWindow startRecordTWindow;
    private RelativeLayout rlRecordingStartTimeLay;

    private TimeMachineHelper machineHelper;
    /**
     * Starts as NULL, so the record button sends a start request until a status reply says a
     * recording is running or waiting.
     */
    private MACHINE_STAGE machineState = MACHINE_STAGE.NULL;
    private MACHINE_STARTUP_STATE startUpState = MACHINE_STARTUP_STATE.RUNNING;

    private RelativeLayout rlCloudValityLay;
    private TextView tvBuyCloud;
    private CloudValityHelper cloudValityHelper;

    private LinearLayout llUnopenedLay,llOpenedLay;
    private RelativeLayout llWaitingLay;
    private TextView tvRecordingTime;
    private TextView tvVideoDuration;
    private TextView tvClickLook;
    private EncryptedImageView ivCurrentVideo;
    private View viewPoint;

    /**
     * Record length in seconds. initView overwrites it through onSelectRecordTime, and the start
     * check rejects any value below 3600.
     */
    private long recordTime = 1*60*60;//录像时长（s）
    /**
     * Output length in seconds. The start check rejects any value below 10.
     */
    private long outVideoTime = 10;//输出时长（秒）
    /**
     * Set to true before the start, end, cancel and full status requests, and set back to false in
     * each success and failure callback. The record button and the retry view do nothing while it
     * is true.
     */
    private boolean isRequesting = false;
    /**
     * Remaining recording seconds, seeded from the status reply and lowered by one on each timer
     * tick.
     */
    private long mTimeLeft = 0;
    private MTimerTask mTimerTask;
    /**
     * Becomes true once the cloud check reports storage in use. After that, setDeviceInfo does
     * nothing for a device with authority 0.
     */
    private boolean cloudStorageIsUsing = false;
    /**
     * Id of the current recording from the last status reply, used to build the record that opens
     * playback.
     */
    private String timeVideoId = "";
    private String timeVideoStartTime = DateUtil.getCurrentStringDate();

    private DevicesBean devicesBean = null;
    /**
     * recordDay through outSecond hold the last picker choices, so each window reopens at the
     * values now shown.
     */
    private int recordDay = 0;
    private int recordHour = 1;
    private int recordMinute = 0;
    private int outMinute = 0;
    private int outSecond = 10;
    /**
     * Scheduled start as epoch milliseconds, or 0 for an immediate start. It is sent as the last
     * argument of the start request.
     */
    long starRecordTime=0;

    /**
     * Image URL from the last status reply. While it is non-empty, setCurrentScreenCapture leaves
     * the image alone.
     */
    private String mCaptureUrl=null;

    private TimeVideoListener mListener;

    public void setTimeVideoListener(TimeVideoListener mListener){
        this.mListener = mListener;
    }

    /**
     * Callbacks to the hosting screen for actions this view cannot finish by itself.
     */
    public interface TimeVideoListener{
        /**
         * 开启延时录像功能
         */
        void onTimeVideoStartRecord();
        /**
         * tag is "receive" or "buy", as set on tvBuyCloud by setCloudValityStatus.
         */
        void onBuyCloudStoragePackage(String tag,String deviceId);
    }

    public Tab_TimeVideoView(Context context) {
        super(context);
        initView(context);
    }

    public Tab_TimeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }



    /**
     * Views must be bound before the default selections below, because onSelectRecordTime and
     * onSelectOutputTime write into tvRecordTime, tvRecordingTime, tvOutputTime and
     * tvVideoDuration.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_time_record_control, this);
        tvKnowTimeMachine = (TextView) findViewById(R.id.tv_know_time_machine);
        tvKnowTimeMachine2 = (TextView) findViewById(R.id.tv_know_time_machine_2);
        tvGotoTimeVideo = (TextView) findViewById(R.id.tv_goto_time_video);
        rlSelectRecordTimeLay = (RelativeLayout) findViewById(R.id.rl_select_record_time_lay);
        rlShareLayout = (RelativeLayout) findViewById(R.id.rl_share_layout);
        tvRecordTime = (TextView) findViewById(R.id.tv_record_time);
        rlSelcetOutputTime = (RelativeLayout) findViewById(R.id.rl_selcet_output_time);
        tvOutputTime = (TextView) findViewById(R.id.tv_output_time);
        tvOutputTimeName = (TextView) findViewById(R.id.tv_output_time_name);
        tvRecordTimeName = (TextView) findViewById(R.id.tv_record_time_name);
        tvRecordingStartTime = (TextView) findViewById(R.id.tv_recording_start_time);
        tvTimeLeft = (TextView) findViewById(R.id.tv_time_left);
        avLoadView = (AVLoadingIndicatorView) findViewById(R.id.av_load_view);
        tvRecordBtn = (TextView) findViewById(R.id.tv_record_btn);
        rlReqLayout = (RelativeLayout) findViewById(R.id.rl_req_layout);
        llMainLay = (LinearLayout) findViewById(R.id.ll_main_lay);
        tvNetErr = (TextView) findViewById(R.id.tv_net_err);

        avLoadView.setIndicator("BallBeatIndicator");
        avLoadView.setIndicatorColor(ContextCompat.getColor(getContext(),R.color.style_blue_2_color));

        rlCloudValityLay = (RelativeLayout) findViewById(R.id.rl_cloud_vality_lay);
        tvBuyCloud = (TextView) findViewById(R.id.tv_buy_cloud);

        llUnopenedLay = (LinearLayout) findViewById(R.id.ll_unopened_lay);//not started screen

        llOpenedLay = (LinearLayout) findViewById(R.id.ll_opened_lay);//recording screen

        llWaitingLay = (RelativeLayout) findViewById(R.id.ll_waiting_lay);//waiting screen

        tvRecordingTime = (TextView) findViewById(R.id.tv_recording_time);//recording duration

        tvVideoDuration = (TextView) findViewById(R.id.tv_video_duration);//output video duration

        tvClickLook = (TextView) findViewById(R.id.tv_click_look);//点击察看按钮

        ivCurrentVideo = (EncryptedImageView) findViewById(R.id.iv_current_video);

        viewPoint = findViewById(R.id.view_point);

        rlRecordingStartTimeLay = (RelativeLayout) findViewById(R.id.rl_recording_start_time_lay);



        tvKnowTimeMachine.setOnClickListener(this);
        tvKnowTimeMachine2.setOnClickListener(this);
        tvGotoTimeVideo.setOnClickListener(this);
        rlSelectRecordTimeLay.setOnClickListener(this);
        rlSelcetOutputTime.setOnClickListener(this);
        tvNetErr.setOnClickListener(this);
        tvRecordBtn.setOnClickListener(this);
        tvBuyCloud.setOnClickListener(this);
        llOpenedLay.setOnClickListener(this);
        rlRecordingStartTimeLay.setOnClickListener(this);

        // Results of the cloud check arrive in onSuccCloudVality or onErrorCloudVality.
        cloudValityHelper = new CloudValityHelper(this);

        recordTimeWindow = new SelectRecordTimeWindow(context);
        recordTimeWindow.setSelectedRecordTimeListener(this);

        outputTimeWindow = new SelectOutputTimeWindow(context);
        outputTimeWindow.setSelectedOutputTimeListener(this);

        startRecordTWindow = new SelectStartRecordTWindow(context);
        startRecordTWindow.setStartRecordTimeListener(this);

        // This view listens both to set results (start, end, cancel) and to status results from
        // the same helper.
        machineHelper = new TimeMachineHelper();
        machineHelper.setMachineSetListener(this);
        machineHelper.setTimeMachineStatusListener(this);

        //设置默认录像时长为1小时
        onSelectRecordTime(0,1,0);
        // Sets outVideoTime to 10. The record call just above, with hour 1, already did the same
        // through its hour<=3 branch.
        onSelectOutputTime(0,10);

        // This view is the timer's listener, so OnTimerRun and OnTimerFinished drive the countdown
        // text.
        mTimerTask = new MTimerTask(this);

        // Main and request layouts stay hidden until the cloud check or a status reply decides
        // what to show.
        llMainLay.setVisibility(GONE);
        rlReqLayout.setVisibility(GONE);

        rlCloudValityLay.setVisibility(GONE);

        tvNetErr.setVisibility(GONE);

        llUnopenedLay.setVisibility(VISIBLE);
        llOpenedLay.setVisibility(GONE);
        llWaitingLay.setVisibility(GONE);

    }

    /**
     * Builds the cloud-offer text with its key phrase underlined and coloured. Type 1 uses the
     * receive strings and any other type uses the purchase strings. The key string must occur in
     * the content, because indexOf gives -1 otherwise and setSpan rejects a negative start. Only
     * styling spans are attached, so taps reach tvBuyCloud's own click listener.
     */
    private SpannableString getClickableSpan(int type){
        String content = getContext().getString(R.string.tv_no_purchased_cloud_storage);
        String keyValue = getContext().getString(R.string.tv_puy_cloud_storage);
        if (type == 1){
            content = getContext().getString(R.string.tv_no_receive_cloud_storage);
            keyValue = getContext().getString(R.string.tv_receive_cloud_storage);
        }

        int start = content.indexOf(keyValue);
        int end = start+keyValue.length();

        SpannableString spanableInfo = new SpannableString(content);

        spanableInfo.setSpan(new UnderlineSpan(), start,end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanableInfo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.style_blue_2_color)), start, end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spanableInfo;
    }

    /**
     * Meant for the host when this view goes away: it stops the countdown and hands shutdown to
     * the helper.
     */
    public void release(){
        if (mTimerTask!=null){
            mTimerTask.stopPostDelay();
        }
        if (machineHelper!=null){
            machineHelper.onDestory();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked child. Every child wired in initView lands here.
        switch (view.getId()){
            case R.id.tv_know_time_machine:
            case R.id.tv_know_time_machine_2:
                // Opens the in-app web page with the title and URL taken from string resources.
                Intent loadWebIntent = new Intent(getContext(), LoadAboutImageUrlActivity.class);
                loadWebIntent.putExtra("LoadH5UrlBean", new LoadH5UrlBean(getContext().getString(R.string.tv_about_time_machine),getContext().getString(R.string.tv_about_time_machine_url)));
                getContext().startActivity(loadWebIntent);
                break;
            case R.id.tv_goto_time_video:
                Intent intent = new Intent(getContext(), TimeVideoActivity.class);
                // The device extra is added only after setDeviceInfo has run.
                if (devicesBean!=null){
                    intent.putExtra("devicesBean",devicesBean);
                }
                getContext().startActivity(intent);
                break;
            case R.id.rl_select_record_time_lay://延时时间
                // Reopens the picker at the current day, hour and minute.
                recordTimeWindow.showPopupWindow(recordDay, recordHour, recordMinute);
                break;
            case R.id.rl_selcet_output_time://输出时长
                // The output picker also receives the record length in seconds, next to the
                // current minute and second.
                outputTimeWindow.showPopupWindow(recordTime, outMinute, outSecond);
                break;
            case R.id.tv_buy_cloud:
                if (mListener!=null){
                    // Forwards the tag chosen by setCloudValityStatus together with the device id.
                    mListener.onBuyCloudStoragePackage((String) tvBuyCloud.getTag(),devicesBean.getId());
                }
                break;
            case R.id.tv_net_err://错误刷新
                // A retry is ignored before a device is set or while another request is in flight.
                if (devicesBean==null || isRequesting){
                    return;
                }
                // The tag tells which request failed. setCloudValityStatus(0) sets "cloud_vality";
                // any other tag means the status request, which is repeated through
                // getTimeMachineStatus.
                if ("cloud_vality".equals(tvNetErr.getTag())){
                    avLoadView.show();
                    cloudValityHelper.getCloudValityData(devicesBean.getId(), 2);
                } else {
                    getTimeMachineStatus();
                }
                break;
            case R.id.ll_opened_lay:
                // Builds a playback record from the current recording id and the device's name and
                // logo, with state 0.
                TimeMachineListBean.RecordsBean bean = new TimeMachineListBean.RecordsBean();
                bean.setId(timeVideoId);
                bean.setDeviceName(devicesBean.getDev_name());
                bean.setCoverUrl(devicesBean.getLogo());
                bean.setName(devicesBean.getDev_name());
                bean.setState(0);
                Intent playIntent = new Intent(getContext(), TimeVideoPlayActivity.class);
                playIntent.putExtra("recordsBean",bean);
                getContext().startActivity(playIntent);
                break;
            case R.id.tv_record_btn://开始录像/结束录像

                if (isRequesting){
                    return;
                }

                // With no recording this is a start. With RUNNING or WAITING it opens a
                // confirmation to end or cancel.
                if (machineState == MACHINE_STAGE.NULL){
                    //开始录像
                    mTimeLeft = recordTime;
                    // mTimeLeft is seeded before the checks. The record length must be at least
                    // 3600 seconds: a pick of 0 days 0 hours 30 minutes gives 1800 and is refused
                    // with a toast.
                    if (recordTime<1*60*60){
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_choose_right_time));
                        return;
                    }

                    // The output length must be at least 10 seconds: 0 minutes 5 seconds gives 5
                    // and is refused.
                    if (outVideoTime<10){
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_choose_right_time));
                        return;
                    }

                    // The host is told only for immediate starts; a scheduled start
                    // (starRecordTime non-zero) skips the callback.
                    if (starRecordTime==0){
                        if (mListener!=null){
                            mListener.onTimeVideoStartRecord();
                        }
                    }
                    isRequesting = true;
                    // Sends device id, record seconds, output seconds, the ordinal of RUNNING (0),
                    // 0, and the scheduled start. The reply arrives in onSetTimeMachineSuc or
                    // onSetTimeMachineFailed.
                    machineHelper.timeMachineSet(devicesBean.getId(), recordTime, outVideoTime, MACHINE_STARTUP_STATE.RUNNING.ordinal(), 0, starRecordTime);
                }else{
                    // The confirm button reads machineState when it is tapped, not when the dialog
                    // opens.
                    new RuleAlertDialog(getContext()).builder()
                            .setCancelable(false)
                            .setTitle(getContext().getString(R.string.tip_title))
                            .setMsg(getContext().getString(R.string.tv_end_recording_reminder))
                            .setPositiveButton(getContext().getString(R.string.tv_play_off_recording), dialogView -> {
                                // A running recording is ended with the COMPLETED ordinal (1),
                                // zero lengths and no start time.
                                if (machineState == MACHINE_STAGE.RUNNING){
                                    if (avLoadView!=null){
                                        avLoadView.show();
                                    }
                                    isRequesting = true;
                                    machineHelper.timeMachineSet(devicesBean.getId(), 0, 0, MACHINE_STARTUP_STATE.COMPLETED.ordinal(), 0, 0);
                                } else if (machineState == MACHINE_STAGE.WAITING){
                                    //取消录像
                                    if (avLoadView!=null){
                                        avLoadView.show();
                                    }
                                    isRequesting = true;
                                    // A waiting recording is cancelled with the CANCELD ordinal
                                    // (3).
                                    machineHelper.timeMachineSet(devicesBean.getId(), 0, 0, MACHINE_STARTUP_STATE.CANCELD.ordinal(), 0, 0);

                                }

                            }).setNegativeButton(getContext().getString(R.string.label_cancel), null).show();
                }

                break;
        }
    }

    /**
     * Stores the device and picks what to load. Authority 0 starts the cloud check (request type
     * 2) unless storage is already known to be in use. Any other authority shows the share layout
     * and hides the error and loading views, without any request.
     */
    public void setDeviceInfo(DevicesBean devicesBean){

        LogUtil.i(TAG,"TAG TimeMachineHelper : "+new Gson().toJson(devicesBean));
        this.devicesBean = devicesBean;

        if (devicesBean.getAuthority() == 0){//只有管理者身份可管理延时摄影
            if (!cloudStorageIsUsing){//云存储未使用
                avLoadView.show();
                rlShareLayout.setVisibility(GONE);
                cloudValityHelper.getCloudValityData(this.devicesBean.getId(), 2);//获取云存储状态
            }
        } else {
            rlShareLayout.setVisibility(VISIBLE);
            tvNetErr.setVisibility(GONE);
            avLoadView.hide();
        }

    }

    /**
     * Switches to the request layout with the loading indicator and marks a request in flight.
     * devicesBean must already be set, because its id is read here.
     */
    public void getTimeMachineStatus(){
        llMainLay.setVisibility(GONE);
        rlReqLayout.setVisibility(VISIBLE);
        rlShareLayout.setVisibility(GONE);

        tvNetErr.setVisibility(GONE);
        avLoadView.show();
        isRequesting = true;
        machineHelper.getTimeMachineStatus(devicesBean.getId());
    }

    @Override
    public void onSelectRecordTime(int day, int hour, int minute) {

        this.recordDay = day;
        this.recordHour = hour;
        this.recordMinute = minute;

        // A record length of at most 3 whole hours with no days resets the output to 10 seconds,
        // replacing any earlier choice. A pick of 0 days 2 hours resets it; 0 days 5 hours does
        // not.
        if (day==0){
            if (hour<=3){
                //当延时时间小于3小时，默认播放10秒
                onSelectOutputTime(0,10);
            }
        }

        String showTime = "";

        // Hours are shown when positive, or always once days are shown. 1 day 0 hours 30 minutes
        // gives "1"+day, "0"+hour, "30"+minute; 0 hours 45 minutes gives only "45"+minute.
        if (day>0){
            showTime = showTime+day+getContext().getString(R.string.tv_time_day);
        }

        if (TextUtils.isEmpty(showTime)){
            if (hour>0){
                showTime = showTime+hour+getContext().getString(R.string.tv_time_hour);
            }
        } else {
            showTime = showTime+hour+getContext().getString(R.string.tv_time_hour);
        }

        if (minute>0){
            showTime = showTime+minute+getContext().getString(R.string.tv_time_minute);
        }

        // An all-zero pick leaves the text empty, so a "0"+minute label is used instead.
        if (TextUtils.isEmpty(showTime)){
            showTime = "0"+getContext().getString(R.string.tv_time_minute);
            tvRecordTime.setText(showTime);

            tvRecordingTime.setText(getContext().getString(R.string.tv_recording_time)+showTime);
        } else {
            tvRecordTime.setText(showTime);

            tvRecordingTime.setText(getContext().getString(R.string.tv_recording_time)+showTime);
        }

        // 1 day 2 hours 30 minutes gives 26 hours, then 1590 minutes, then recordTime 95400
        // seconds.
        long recordHourTime = day*24+hour;
        long recordMinuteTime = recordHourTime*60+minute;
        recordTime = recordMinuteTime*60;

        LogUtil.i(TAG,showTime+" | "+recordTime);

    }

    @Override
    public void onSelectOutputTime(int minute, int second) {

        this.outMinute = minute;
        this.outSecond = second;

        String showTime = "";

        if (minute>0){
            showTime = showTime+minute+getContext().getString(R.string.tv_time_minute);
        }

        if (second>0){
            showTime = showTime+second+getContext().getString(R.string.tv_time_second);
        }

        if (TextUtils.isEmpty(showTime)){
            showTime = "0"+getContext().getString(R.string.tv_time_second);
            tvOutputTime.setText(showTime);

            tvVideoDuration.setText(getContext().getString(R.string.tv_video_duration)+showTime);
        } else {
            tvOutputTime.setText(showTime);

            tvVideoDuration.setText(getContext().getString(R.string.tv_video_duration)+showTime);
        }

        outVideoTime = minute*60+second;

        LogUtil.i(TAG,showTime+" | "+outVideoTime);

    }

    @Override
    public void onStartRecordTime(int day, int hour, int minute) {
        /**
         * 当日且所选时间不晚于当前时间：立即开始录像
         * 否则：显示今天/明天及时间，并计算开始录像的时间点
         */
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String showTime = "";
        // Immediate start only when day is 0 and the chosen time of day is not later than the
        // current hour and minute.
        if (day==0 && hour*60+minute<=calendar.get(Calendar.HOUR_OF_DAY)*60+calendar.get(Calendar.MINUTE)){
            // At 14:20, a pick of day 0 at 09:00 compares 540 with 860, so recording starts
            // immediately.
            showTime = getContext().getString(R.string.tv_start_immediately_time);
            starRecordTime = 0;
        } else {
            // Only day 0 and day 1 get a label. Any other day leaves showTime empty, but
            // starRecordTime is still computed below.
            if (day==0){
                showTime = showTime+getContext().getString(R.string.tv_start_today)+" "+hour+getContext().getString(R.string.tv_time_hour)+" "+minute+getContext().getString(R.string.tv_time_minute);
            } else if (day==1){
                showTime = showTime+getContext().getString(R.string.tv_start_tomorrow)+" "+hour+getContext().getString(R.string.tv_time_hour)+" "+minute+getContext().getString(R.string.tv_time_minute);
            }

            // Adding day to DATE relies on Calendar's default leniency to roll into the next
            // month. Seconds are zeroed but milliseconds are kept from now. Day 1 at 08:30 gives
            // tomorrow 08:30:00 local time.
            calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE)+day,hour,minute,0);

            //获取开始录像的时间点
            starRecordTime = calendar.getTimeInMillis();
            LogUtil.i(TAG,"是在开始录像时间 localTime : "+starRecordTime+" |  "+DateUtil.getStringDateByLong(starRecordTime));
        }
        // An empty label leaves the previous start-time text in place.
        if (!TextUtils.isEmpty(showTime)){
            tvRecordingStartTime.setText(showTime);
        }
    }

    /**
     * 延时摄影页面显示：RUNNING-录像中  WAITING-等待录像  NULL-没有录像
     */
    public void setMachineState(MACHINE_STAGE status){

        // RUNNING and WAITING hide the setup screen, lock both pickers, grey their values and give
        // the button a filled style. NULL does the reverse. The status dot shows in both active
        // states.
        if (status == MACHINE_STAGE.RUNNING){
            //录像中

            llUnopenedLay.setVisibility(GONE);
            llOpenedLay.setVisibility(VISIBLE);
            viewPoint.setVisibility(VISIBLE);

            llWaitingLay.setVisibility(GONE);


            rlSelectRecordTimeLay.setEnabled(false);
            rlSelcetOutputTime.setEnabled(false);

            tvRecordTime.setTextColor(ContextCompat.getColor(getContext(),R.color.style_gray_1_text_color));
            tvOutputTime.setTextColor(ContextCompat.getColor(getContext(),R.color.style_gray_1_text_color));

            tvRecordBtn.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_blue_22_normal));
            tvRecordBtn.setTextColor(ContextCompat.getColor(getContext(),R.color.style_white_text_color));
            tvRecordBtn.setText(getContext().getString(R.string.tv_end_recording));

        } else if (status == MACHINE_STAGE.NULL){
            //没有录像

            llUnopenedLay.setVisibility(VISIBLE);
            llOpenedLay.setVisibility(GONE);
            viewPoint.setVisibility(GONE);

            llWaitingLay.setVisibility(GONE);

            rlSelectRecordTimeLay.setEnabled(true);
            rlSelcetOutputTime.setEnabled(true);

            tvRecordTime.setTextColor(ContextCompat.getColor(getContext(),R.color.style_gray_2_text_color));
            tvOutputTime.setTextColor(ContextCompat.getColor(getContext(),R.color.style_gray_2_text_color));
            tvRecordBtn.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bd_blue_22_normal));
            tvRecordBtn.setTextColor(ContextCompat.getColor(getContext(),R.color.style_blue_2_color));
            tvRecordBtn.setText(getContext().getString(R.string.tv_start_recording));

        } else if (status == MACHINE_STAGE.WAITING){
            //等待录像

            llUnopenedLay.setVisibility(GONE);
            llOpenedLay.setVisibility(GONE);
            viewPoint.setVisibility(VISIBLE);

            llWaitingLay.setVisibility(VISIBLE);

            rlSelectRecordTimeLay.setEnabled(false);
            rlSelcetOutputTime.setEnabled(false);

            tvRecordTime.setTextColor(ContextCompat.getColor(getContext(),R.color.style_gray_1_text_color));
            tvOutputTime.setTextColor(ContextCompat.getColor(getContext(),R.color.style_gray_1_text_color));

            tvRecordBtn.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_blue_22_normal));
            tvRecordBtn.setTextColor(ContextCompat.getColor(getContext(),R.color.style_white_text_color));
            // While waiting, the same button offers cancel instead of end; onClick sends CANCELD
            // for this state.
            tvRecordBtn.setText(getContext().getString(R.string.tv_cancel_record));

        }
    }

    /**
     * An image from a status reply takes precedence: this URL is used only while mCaptureUrl is
     * empty.
     */
    public void setCurrentScreenCapture(String imageUrl){
        if (TextUtils.isEmpty(mCaptureUrl)) {
            ivCurrentVideo.setImageResource(imageUrl);
        }
    }

    @Override
    public void onTimeMachineStatusSuc(TimeMachineStatusBean mTimeMachineStatusBean) {
        avLoadView.hide();
        isRequesting = false;
        llMainLay.setVisibility(VISIBLE);
        rlReqLayout.setVisibility(GONE);
        rlCloudValityLay.setVisibility(GONE);
        tvNetErr.setVisibility(GONE);
        if (mTimeMachineStatusBean.getTime_machine()!=null){
            TimeMachineStatusBean.TimeMachineBean timeMachineBean = mTimeMachineStatusBean.getTime_machine();
            // The encrypted image is loaded with the device serial and the recording id. An empty
            // URL clears mCaptureUrl, so setCurrentScreenCapture may set the image again.
            if (!TextUtils.isEmpty(timeMachineBean.getImage_url())) {
                mCaptureUrl=timeMachineBean.getImage_url();
                ivCurrentVideo.setEncryptedData(devicesBean.getSn(), timeMachineBean.getId(), timeMachineBean.getImage_url(), R.mipmap.home_placeholder_default);
            }else {
                mCaptureUrl=null;
            }
            timeVideoId = timeMachineBean.getId();
            // Server state 0 maps to RUNNING and 2 to WAITING. Every other value, including 1,
            // maps to NULL.
            if (timeMachineBean.getState()==0){
                //录像中
                machineState = MACHINE_STAGE.RUNNING;
            } else if (timeMachineBean.getState()==2){
                //等待录像
                machineState = MACHINE_STAGE.WAITING;
            } else {
                machineState = MACHINE_STAGE.NULL;
            }
            setMachineState(machineState);

            if (machineState == MACHINE_STAGE.RUNNING){
                tvRecordBtn.setText(getContext().getString(R.string.tv_end_recording));
                //录像中
                timeMachineBean.getRecord_time();

                // time_left is in seconds. The timer is started with 1000 and that count, and each
                // tick lowers mTimeLeft.
                mTimeLeft = timeMachineBean.getTime_left();
                mTimerTask.postDelayed(1000,mTimeLeft);
                // 3725 seconds splits into 0 days, 1 hour, 2 minutes and 5 seconds and shows
                // "01:02:05" in the time-left string.
                tvTimeLeft.setText(covertLeftTime(timeLeft(mTimeLeft)));
                tvTimeLeft.setVisibility(VISIBLE);


                // Syncs the pickers with the device's settings. Record seconds are dropped, and
                // because this call can reset the output to 10 seconds, the output is applied
                // after it.
                TimeBean recordTimeBean = timeLeft(timeMachineBean.getRecord_time());
                onSelectRecordTime(recordTimeBean.day,recordTimeBean.hour,recordTimeBean.minute);

                // Only the minute and second parts are passed: 90 seconds gives 1 minute 30
                // seconds.
                TimeBean outTiemBean = timeLeft(timeMachineBean.getOut_video_time());
                onSelectOutputTime(outTiemBean.minute,outTiemBean.second);
            } else {
                // With no running recording, the countdown stops and its label is hidden.
                if (mTimerTask!=null){
                    mTimerTask.stopPostDelay();
                    tvTimeLeft.setVisibility(GONE);
                }
            }

        } else {
            setMachineState(machineState);
        }
    }

    @Override
    public void onTimeMachineStatusFailed(String errMsg) {
        if (avLoadView!=null){
            avLoadView.hide();
        }
        llMainLay.setVisibility(GONE);
        rlReqLayout.setVisibility(VISIBLE);
        rlCloudValityLay.setVisibility(GONE);
        tvNetErr.setVisibility(VISIBLE);
        tvNetErr.setTag("time_machine");
        isRequesting = false;
    }

    @Override
    public void onSetTimeMachineSuc(int machineStage) {
        isRequesting = false;
        //机器状态改变，重新获取状态
        machineHelper.getTimeMachineStatus(devicesBean.getId());
    }

    @Override
    public void onSetTimeMachineFailed(String errMsg, int state_num) {//设置失败
        if (avLoadView!=null){
            avLoadView.hide();
        }
        isRequesting = false;
        ToastUtils.MyToastBottom(getContext().getString(R.string.net_err_and_try));
    }

    @Override
    public void onSuccCloudVality(CloudValityBean mCloudValityBean, int req_type) {
        if (mCloudValityBean!=null && mCloudValityBean.getCode()==2000){

            if (avLoadView!=null){
                avLoadView.hide();
            }
            isRequesting = false;
            if (mCloudValityBean.getStorage_received() == 0){
                //没有接收云存储
                setCloudValityStatus(1);
            }else if (mCloudValityBean.getEnd_time()<System.currentTimeMillis()){
                //没有购买云存储 --接收状态的判断
                setCloudValityStatus(2);
            }else {
                //正在使用中
                setCloudValityStatus(3);
            }
        } else {
            // A null reply or another code goes to the error path, with the reply's message or
            // null.
            onErrorCloudVality(mCloudValityBean != null ? mCloudValityBean.getMsg() : null, req_type);
        }
    }

    @Override
    public void onErrorCloudVality(String errMsg, int req_type) {
        if (avLoadView!=null){
            avLoadView.hide();
        }
        setCloudValityStatus(0);
        isRequesting = false;
    }

    /**
     * 设置云存储识别状态
     * @param status :0--获取失败，需要刷新  1--没有接收云存储服务  2--没有购买云存储服务  3--云存储服务正在使用中
     */
    public void setCloudValityStatus(int status){
        // 0 shows the retry view tagged for the cloud check. 1 and 2 show the offer with tag
        // "receive" or "buy". Any other value counts as in use and loads the recording status.
        if (status == 0){
            //未检测那到结果，显示错误界面
            llMainLay.setVisibility(GONE);
            rlReqLayout.setVisibility(VISIBLE);
            tvNetErr.setVisibility(VISIBLE);

            rlCloudValityLay.setVisibility(GONE);
            tvNetErr.setTag("cloud_vality");

        } else if (status == 1){
            //检测到没有接收云存储服务
            llMainLay.setVisibility(GONE);
            rlReqLayout.setVisibility(GONE);
            tvNetErr.setVisibility(GONE);

            rlCloudValityLay.setVisibility(VISIBLE);

            tvBuyCloud.setTag("receive");
            // Type 1 selects the receive strings; type 2 falls to the purchase strings in
            // getClickableSpan.
            tvBuyCloud.setText(getClickableSpan(1));
            tvBuyCloud.setMovementMethod(LinkMovementMethod.getInstance());

        } else if (status == 2){
            //检测没有购买云存储服务
            llMainLay.setVisibility(GONE);
            rlReqLayout.setVisibility(GONE);
            tvNetErr.setVisibility(GONE);

            rlCloudValityLay.setVisibility(VISIBLE);

            tvBuyCloud.setTag("buy");
            tvBuyCloud.setText(getClickableSpan(2));
            tvBuyCloud.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            //云存储服务正在使用中
            cloudStorageIsUsing = true;
            // getTimeMachineStatus needs devicesBean, which is set whenever this path is reached
            // from a cloud reply.
            getTimeMachineStatus();
            // From now on a retry repeats the status request, not the cloud check.
            tvNetErr.setTag("time_machine");
        }
    }

    /**
     * 将秒数拆分为天、时、分、秒
     * @param time --s
     */
    public TimeBean timeLeft(long time) {
        // Splits seconds into days, hours, minutes and seconds. 95400 gives 1 day with 9000 left,
        // then 2 hours with 1800 left, then 30 minutes 0 seconds. A negative input gives negative
        // parts, since the Java remainder keeps the sign.
        int leftDay = (int) (time / (3600*24));
        long hourTime = time % (3600*24);//取余，当日除去天后所剩的时间（时分秒）

        int leftHour =  (int) (hourTime / 3600);
        long minuteTime = hourTime % 3600;

        int leftMinute = (int) (minuteTime/60);
        int leftSecond = (int) (minuteTime%60);
        TimeBean timeBean = new TimeBean();
        timeBean.day = leftDay;
        timeBean.hour = leftHour;
        timeBean.minute = leftMinute;
        timeBean.second = leftSecond;
        return timeBean;
    }

    /**
     * Plain holder for the parts produced by timeLeft.
     */
    class TimeBean{
        int day;
        int hour;
        int minute;
        int second;
    }

    /**
     * Leading zero units are dropped until the first non-zero one; after that, every smaller unit
     * is printed as two digits. 1 day 0 hours 5 minutes 3 seconds gives "01 00:05:03", 0 days 0
     * hours 5 minutes 3 seconds gives "05:03", and all zeros gives "00". The result is placed in
     * the tv_time_left format string.
     */
    public String covertLeftTime(TimeBean timeBean){

        int day = timeBean.day;
        int hour = timeBean.hour;
        int minute = timeBean.minute;
        int second = timeBean.second;
        LogUtil.i(TAG, "TAG timeleft ： " + day + " " + hour + ":" + minute + ":" + second);

        String showTime = "";

        if (day>0){
            showTime = showTime+String.format("%02d",day);
        }

        if (TextUtils.isEmpty(showTime)){
            if (hour>0){
                showTime = showTime+String.format("%02d",hour);
            }
        } else {
            showTime = showTime+" "+String.format("%02d",hour);
        }

        if (TextUtils.isEmpty(showTime)){
            if (minute>0){
                showTime = showTime+String.format("%02d",minute);
            }
        } else {
            showTime = showTime+":"+String.format("%02d",minute);
        }

        if (TextUtils.isEmpty(showTime)){
            showTime = showTime+String.format("%02d",second);
        } else {
            showTime = showTime+":"+String.format("%02d",second);
        }

        return String.format(getContext().getString(R.string.tv_time_left),showTime);
    }

    @Override
    public void OnTimerRun() {
        // Each tick lowers the count. At 1 or below, status is requested again and the timer stops
        // instead of updating the label: going from 2 to 1 triggers the request and leaves "02" on
        // screen.
        mTimeLeft--;
        if (mTimeLeft<=1){
            LogUtil.i(TAG,"== OnTimerRun (mTimeLeft <= 0) ==");
            //重新获取录像状态
            if (machineHelper!=null && devicesBean!=null){
                // This refresh does not set isRequesting, so the record button stays usable while
                // it runs.
                machineHelper.getTimeMachineStatus(devicesBean.getId());
            }
            if (mTimerTask!=null){
                mTimerTask.stopPostDelay();
            }
        } else {
            tvTimeLeft.setText(covertLeftTime(timeLeft(mTimeLeft)));
        }
    }

    @Override
    public void OnTimerFinished() {
        // When the timer reports it has finished, status is requested again too, so the tick path
        // and this path can both request.
        LogUtil.i(TAG, "== OnTimerFinished ==");
        if (machineHelper!=null && devicesBean!=null){
            machineHelper.getTimeMachineStatus(devicesBean.getId());
        }
    }

    /**
     * Screen states picked from the server's recording state in onTimeMachineStatusSuc.
     */
    enum MACHINE_STAGE{
        RUNNING, //录像中
        WAITING, //等待录像
        NULL //没有录像
    }

    /**
     * Ordinals are sent as the state argument of timeMachineSet (RUNNING 0, COMPLETED 1, WAITING
     * 2, CANCELD 3). Reordering the constants changes the values sent.
     */
    enum MACHINE_STARTUP_STATE{
        RUNNING, //启动状态
        COMPLETED,//已完成
        WAITING, //等待中
        CANCELD//取消
    }
}
