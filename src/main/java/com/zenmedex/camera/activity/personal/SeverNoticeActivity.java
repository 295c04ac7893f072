/*
 * Shows a list of server push notices and opens a detail screen for the one tapped.
 * processExtraData runs on create and on each new intent: it builds an empty adapter and the list,
 * creates a SeverNoticeHelper and asks it for data. The helper answers through
 * onSuccSeverNoticeData or onErrorSeveNoticeData, which either fill the adapter or show the
 * placeholder layout with an image and a message. A static instance field exposes the live
 * activity until onDestroy clears it. Constants.ISCLICK works as a shared gate: one tap opens one
 * detail screen until this activity stops.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.SeverNoticeAdapter;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.PushInfoBean;
import com.zenmedex.camera.bean.SeverNoticeBean;
import com.zenmedex.camera.presenter.SeverNoticeHelper;
import com.zenmedex.camera.presenter.viewinface.SeverNoticeView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SeverNoticeActivity extends BaseActivity implements SeverNoticeView, SeverNoticeAdapter.OnClickNoticeItemListener {
    /**
     * Set in processExtraData and cleared in onDestroy, so getInstance returns null when no such
     * activity is alive.
     */
    private static SeverNoticeActivity instance;
    @Bind(R.id.sever_notice_rv)
    RecyclerView severNoticeRv;
    @Bind(R.id.null_alarms_lay)
    RelativeLayout nullAlarmsLay;
    @Bind(R.id.iv_null_alarm)
    ImageView ivNullAlarm;
    @Bind(R.id.tv_err_msg)
    TextView tvErrMsg;
    SeverNoticeAdapter severNoticeAdapter;
    LinearLayoutManager mLayoutManager;
    SeverNoticeHelper severNoticeHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTvTitle(getString(R.string.sever_push_notice));
        setView(R.layout.activity_severnotice);
        processExtraData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that later getIntent calls return the new intent rather than
        // the one that created the activity.
        setIntent(intent);
        processExtraData();
    }

    /**
     * 获取当前实例
     */
    public static SeverNoticeActivity getInstance() {
        return instance;
    }

    /**
     * Each call replaces the adapter with a new empty one, so the list stays blank until the
     * helper's answer arrives.
     */
    private void processExtraData() {
        instance = this;

        severNoticeAdapter = new SeverNoticeAdapter(SeverNoticeActivity.this, new ArrayList<SeverNoticeBean.SystemNewsBean>(), R.layout.adpter_severnotice);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        severNoticeRv.setLayoutManager(mLayoutManager);
        severNoticeRv.setAdapter(severNoticeAdapter);
        severNoticeHelper = new SeverNoticeHelper(this);
        severNoticeHelper.getSeverNoticeData();
        severNoticeAdapter.setOnClickNoticeItemListener(this);
    }

    @Override
    public void onSuccSeverNoticeData(SeverNoticeBean severNoticeBean) {
        try {
            if (severNoticeBean != null) {
                // Only a response code of 2000 fills the list. Any other code is shown as a toast
                // made of the code followed by the network-error text.
                if (severNoticeBean.getCode() == 2000) {

                    severNoticeBean.getCount();
                    List<SeverNoticeBean.SystemNewsBean> system_news = severNoticeBean.getSystem_news();
                    // A null list leaves the screen as it is, while an empty list switches to the
                    // blank-notice image and message.
                    if (system_news != null) {
                        if (system_news.size() > 0) {
                            // The placeholder is hidden only while the RecyclerView itself is
                            // visible.
                            if (severNoticeRv.getVisibility() == View.VISIBLE) {
                                nullAlarmsLay.setVisibility(View.GONE);
                            }
                            severNoticeAdapter.setData(system_news);
                        } else {
                            nullAlarmsLay.setVisibility(View.VISIBLE);
                            ivNullAlarm.setImageResource(R.mipmap.blank_img_new);
                            tvErrMsg.setText(R.string.sever_no_notice);
                        }
                    }

                } else {
                    ToastUtils.MyToast(severNoticeBean.getCode() + getString(R.string.net_err));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorSeveNoticeData(String err_msg) {
        // A failure shows the network image and the retry text. The placeholder is clickable, and
        // a tap calls onClick, which requests the list again.
        try {
            ToastUtils.MyToast(getString(R.string.net_err));
            nullAlarmsLay.setVisibility(View.VISIBLE);
            ivNullAlarm.setImageResource(R.mipmap.blank_img_network);
            tvErrMsg.setText(R.string.net_err_and_try);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before the helper is released, so getInstance stops handing out this activity
        // while it is being destroyed.
        instance = null;
        if (severNoticeHelper != null) {
            severNoticeHelper.onDestory();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reopens the click gate once this screen is no longer visible, for example after the
        // detail activity covers it, so the next tap can open another detail.
        Constants.ISCLICK = true;
    }

    @Override
    public void onItemClick(SeverNoticeBean.SystemNewsBean systemNewsBean) {
        if (systemNewsBean != null) {
            // The shared flag is cleared before the detail activity starts, so a second tap before
            // onStop is ignored.
            if (Constants.ISCLICK) {
                Constants.ISCLICK = false;
                int alarm_type = systemNewsBean.getAlarm_type();
                int sub_alarm_type = systemNewsBean.getSub_alarm_type();
                String title = systemNewsBean.getTitle();
                // The title, alarm_type and sub_alarm_type extras use the same keys that
                // SeverNoticeSubTIpActiviy reads in onCreate to choose what to load.
                Intent intent = new Intent(SeverNoticeActivity.this, SeverNoticeSubTIpActiviy.class);
                intent.putExtra("title", title);
                intent.putExtra("alarm_type", alarm_type);
                intent.putExtra("sub_alarm_type", sub_alarm_type);
                startActivity(intent);
            }
        }

    }

    @OnClick(R.id.null_alarms_lay)
    public void onClick() {
        severNoticeHelper.getSeverNoticeData();
    }

    /**
     * Refreshes the list by building a fresh helper and requesting the notices again.
     */
    public void onPushClick(PushInfoBean pushInfoBean) {
        severNoticeHelper = new SeverNoticeHelper(this);
        severNoticeHelper.getSeverNoticeData();
    }

}
