/*
 * Lets the user pick the alarm tone for one device from a list of audio names, and sends the
 * choice to the device. The launch intent supplies the device, the position to mark first and,
 * optionally, a config that was already fetched. Without a usable config, the names are requested
 * through AlarmAudioConfigManager. The get and set replies both arrive on the inner callback,
 * which dismisses the loading dialog shown before each request. A successful set returns the
 * chosen name and position to the caller and closes the screen; a failed fetch also closes it.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dev.config.AlarmAudioConfigManager;
import com.dev.config.DevSetInterface;
import com.dev.config.bean.AlarmAudioConfigBean;
import com.dev.config.bean.DevSetBaseBean;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

import java.util.List;

public class SetAlarmToneVoiceActivity extends BaseActivity{
    DevicesBean deviceBean;
    BaseRecyclerAdapter<String> mAdapter;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    private LoadingDialog loadingDialog;
    private AlarmAudioConfigManager alarmAudioManager;
    AlarmAudioConfigBean mAlarmAudioConfigBean;
    private AlarmAudioConfigCbk audioConfigCbk = new AlarmAudioConfigCbk();
    /**
     * Index of the last clicked row, kept so the set reply can look up the name that was sent.
     */
    private int mSetPosition = 0;
    /**
     * Row that shows the check mark: at first the "position" extra (0 if absent), later the index
     * the device reports.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_set_alarmtone_voice);
        setTvTitle(getString(R.string.tv_alarm_tone_voice));
        loadingDialog=new LoadingDialog(this);

        mPosition = getIntent().getIntExtra("position",0);
        deviceBean = (DevicesBean) getIntent().getSerializableExtra("deviceBean");
        mAlarmAudioConfigBean = (AlarmAudioConfigBean) getIntent().getSerializableExtra("alarmAudioConfigBean");
        alarmAudioManager = new AlarmAudioConfigManager(audioConfigCbk);
        initView();
        // A passed-in config that reports success is used as is; if its params are null or its
        // name list is empty, the list stays empty and no request is sent.
        if(mAlarmAudioConfigBean != null && mAlarmAudioConfigBean.isResult()){
            if(mAlarmAudioConfigBean.getParams() != null && mAlarmAudioConfigBean.getParams().getAudioName().size() > 0){
                List<String> audioName = mAlarmAudioConfigBean.getParams().getAudioName();
                mAdapter.setData(audioName);
            }
        }else {
            // No usable config was passed in, so query the device
            loadingDialog.show();
            alarmAudioManager.getAlarmAudio(deviceBean.getSn());
        }
    }

    private void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data, and setData fills it later from the extra or from the
        // device reply.
        mAdapter = new BaseRecyclerAdapter<String>(this, null, R.layout.item_set_alarm_tone_voice) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_voice_name, item);
                // Only the row at mPosition shows iv_select; for example, with mPosition 2 the
                // third row is marked.
                if (helper.getAdapterPosition() == mPosition) {
                    helper.setVisible(R.id.iv_select, true);
                } else {
                    helper.setVisible(R.id.iv_select, false);
                }
            }
        };
        mAdapter.openLoadAnimation(false);
        recycler.setAdapter(mAdapter);

        mAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click does not move the mark: it stores the index and asks the device to
                // switch to that tone index.
                mSetPosition = position;
                if(loadingDialog != null){
                    loadingDialog.show();
                }
                alarmAudioManager.setAlarmAudio(deviceBean.getSn(), position);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the shared static flag each time this screen is paused.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alarmAudioManager != null) {
            // The manager is released once and the field is nulled, so the check guards a repeated
            // call.
            alarmAudioManager.onRelease();
            alarmAudioManager = null;
        }
    }

    private class AlarmAudioConfigCbk implements DevSetInterface.AlarmAudioConfigCallBack{
        @Override
        public void onGetAlarmAudioConfigBack(final AlarmAudioConfigBean bean) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            if(bean != null && bean.isResult() && bean.getParams() != null && bean.getParams().getAudioName().size() > 0){
                // The device's index replaces the launch position before setData, so the rows
                // bound from the new data mark the tone the device reports.
                mPosition = bean.getParams().getIndex();
                List<String> audioName = bean.getParams().getAudioName();
                mAdapter.setData(audioName);
            }else {
                // A null, failed or empty reply leaves nothing to pick from, so the screen shows a
                // network error and closes.
                ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
                SetAlarmToneVoiceActivity.this.finish();
            }
        }

        @Override
        public void onSetAlarmAudioConfigBack(final DevSetBaseBean bean) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            if(bean != null && bean.isResult()){
                ToastUtils.MyToastBottom(getString(R.string.tf_set_succ));
            }else {
                // On failure the screen stays open with the mark unchanged, so the user can click
                // again.
                ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
                return;
            }
            // Reached only on success. The caller gets result code 200 with the clicked name and
            // position.
            String s = mAdapter.getItem(mSetPosition);
            Intent intent = new Intent();
            intent.putExtra("voiceName",s);
            intent.putExtra("position",mSetPosition);
            setResult(200, intent);
            finish();
        }
    }

}
