/*
 * Shows one punch record: the person's name and photo, and for both clock-in and clock-out either
 * an unchecked tag or the recorded time with a status tag. The record and the device info both
 * come from intent extras read in onCreate, and initView builds the whole display from the record
 * in one pass. Clock-in counts as normal only before 09:00:00 and clock-out only after 18:00:00,
 * judged by comparing the time part as a string. initFaceManager lazily builds a face-group
 * manager for the device with callbacks that do nothing, and onDestroy releases it when one
 * exists.
 */
package com.zenmedex.camera.activity.face;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.attendance.AdBaseBean;
import com.zenmedex.camera.bean.attendance.AdCreatePerson;
import com.zenmedex.camera.bean.attendance.AdPersonsBean;
import com.zenmedex.camera.bean.attendance.PunchRecordBean;
import com.zenmedex.camera.tools.FaceGroupManager;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 打卡明细
 */
public class RecordDetailsActivity extends BaseActivity {

    @Bind(R.id.civ_person_image)
    CircleImageView civPersonImage;
    @Bind(R.id.tv_person_name)
    TextView tvPersonName;
    @Bind(R.id.iv_clock_in)
    ImageView ivClockIn;
    @Bind(R.id.tv_clock_in_ret)
    TextView tvClockInRet;
    @Bind(R.id.tv_clock_in)
    TextView tvClockIn;
    @Bind(R.id.iv_clock_out)
    ImageView ivClockOut;
    @Bind(R.id.tv_clock_out_ret)
    TextView tvClockOutRet;
    @Bind(R.id.tv_clock_out)
    TextView tvClockOut;

    private PunchRecordBean mPunchRecord;
    private DevicesBean mDevicesBean;
    private int mYear;
    private int mMonth;
    private int mDay;
    private FaceGroupManager faceGroupManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_record_details);
        setTvTitle(getString(R.string.tv_record_information));
        // Both extras are read before initView runs, because initView dereferences mPunchRecord
        // straight away; a missing punch_record extra leaves it null.
        mDevicesBean = (DevicesBean) getIntent().getSerializableExtra("device_info");
        mPunchRecord = (PunchRecordBean) getIntent().getSerializableExtra("punch_record");
        initView();
    }

    private void initView() {
        tvPersonName.setText(mPunchRecord.getName());
        //判断打卡时间是否为空
        if (TextUtils.isEmpty(mPunchRecord.getStartTime())) {
            tvClockIn.setText(getString(R.string.tv_record_clock_in));
            tvClockInRet.setText(getString(R.string.tv_record_unchecked));
            tvClockInRet.setBackground(ContextCompat.getDrawable(this, R.drawable.record_unchecked_bg_color));
        } else {
            tvClockIn.setText(getString(R.string.tv_record_clock_in) + mPunchRecord.getStartTime());
            // The start time must contain a space with the time after it. times[1] is that time in
            // zero-padded HH:mm:ss form, which is what lets a plain string comparison put times in
            // order.
            String[] times = mPunchRecord.getStartTime().split(" ");
            // Example: a times[1] of 08:59:30 gives a positive result and shows normal, while
            // exactly 09:00:00 gives zero and falls through to late.
            if ("09:00:00".compareTo(times[1]) > 0) {
                tvClockInRet.setText(getString(R.string.tv_record_normal));
                tvClockInRet.setBackground(ContextCompat.getDrawable(this, R.drawable.record_nomal_bg_color));
            } else {
                tvClockInRet.setText(getString(R.string.tv_record_be_late));
                tvClockInRet.setBackground(ContextCompat.getDrawable(this, R.drawable.record_be_late_bg_color));
            }
        }
        if (TextUtils.isEmpty(mPunchRecord.getEndTime())) {
            tvClockOut.setText(getString(R.string.tv_record_clock_out));
            tvClockOutRet.setText(getString(R.string.tv_record_unchecked));
            tvClockOutRet.setBackground(ContextCompat.getDrawable(this, R.drawable.record_unchecked_bg_color));
        } else {
            tvClockOut.setText(getString(R.string.tv_record_clock_out) + mPunchRecord.getEndTime());
            String[] times = mPunchRecord.getEndTime().split(" ");
            // Mirrors the clock-in check in the other direction: 18:00:01 compares above 18:00:00
            // and shows normal, while 18:00:00 itself or anything earlier is tagged early.
            if ("18:00:00".compareTo(times[1]) < 0) {
                tvClockOutRet.setText(getString(R.string.tv_record_normal));
                tvClockOutRet.setBackground(ContextCompat.getDrawable(this, R.drawable.record_nomal_bg_color));
            } else {
                tvClockOutRet.setText(getString(R.string.tv_record_early));
                tvClockOutRet.setBackground(ContextCompat.getDrawable(this, R.drawable.record_early_bg_color));
            }
        }
        // The same image URL fills the avatar and both punch images.
        GlideUtil.getInstance().load(this, civPersonImage, mPunchRecord.getImgUrl());
        GlideUtil.getInstance().load(this, ivClockIn, mPunchRecord.getImgUrl());
        GlideUtil.getInstance().load(this, ivClockOut, mPunchRecord.getImgUrl());
    }

    /**
     * 初始化faceGroup的manager
     */
    private void initFaceManager() {
        // The manager is created once and reused on later calls. It needs mDevicesBean to be set,
        // because that bean's serial number is passed to the constructor.
        if (faceGroupManager == null) {
            faceGroupManager = new FaceGroupManager(mDevicesBean.getSn(), new FaceGroupManager.OnFaceGroupInterface() {
                @Override
                public void onError(FaceGroupManager.ACTION action) {

                }

                @Override
                public void onGroupId(String group_id) {

                }

                @Override
                public void onCreatePersonBack(AdCreatePerson adcreateperson) {

                }

                @Override
                public void onGetPersonBack(AdPersonsBean adpersonsbean) {

                }

                @Override
                public void onGroupPersonsBack(AdPersonsBean adpersonsbean) {

                }

                @Override
                public void onDelPersonBack(AdBaseBean adbasebean) {

                }

                @Override
                public void onModifyPerson(AdBaseBean adbasebean) {

                }

                @Override
                public void onDelFaceBack(AdBaseBean adbasebean) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release runs only when initFaceManager has built a manager.
        if (faceGroupManager != null) {
            faceGroupManager.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag whenever this screen stops.
        Constants.ISCLICK = true;
    }
}
