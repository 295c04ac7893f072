/*
 * Runs the help-and-feedback screen. The user types into a text field, and a clear icon shows only
 * while the field has text. The send button passes the trimmed text to FeedbackHelper and stays
 * disabled until onSucc or onError re-enables it, which blocks a second send while one is pending.
 * A result code of 2000 closes the screen after a success toast, and 4000 shows a too-long
 * message. onDestroy releases the helper.
 */
package com.zenmedex.camera.activity.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.FeedbackHelper;
import com.zenmedex.camera.presenter.viewinface.FeedbackView;
import com.zenmedex.camera.utils.ToastUtils;

/**
 * 帮助和反馈
 */
public class FeedbackActivity extends BaseActivity implements FeedbackView{

    @Bind(R.id.feed_go)
    Button feedGo;
    @Bind(R.id.cancel_fee)
    ImageView cancelFee;
    @Bind(R.id.feed_write)
    EditText feedWrite;

    private FeedbackHelper feedbackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_feedback);
        // Keeps the soft keyboard from popping up when the screen opens; the user must tap the
        // field to type.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setLineGone();
        setTvTitle(getResources().getString(R.string.feed_title));

        feedbackHelper = new FeedbackHelper(this);

        //监听输入框
        feedWrite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting the text to "" from the clear icon also lands here with length 0, so the
                // icon hides itself after clearing.
                if(s.length() == 0){
                    cancelFee.setVisibility(View.GONE);
                }else{
                    cancelFee.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @OnClick({R.id.cancel_fee, R.id.feed_go})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel_fee:
                feedWrite.setText("");
                break;
            case R.id.feed_go:
                sendFeedBack();
                break;
        }
    }

    //反馈
    private void sendFeedBack() {
        // Trimming makes input of only spaces count as empty, so it shows the empty-input toast
        // instead of being sent.
        String trim = feedWrite.getText().toString().trim();
        if(!"".equals(trim)){
            //按钮设置为不可以点击
            feedGo.setEnabled(false);
            feedbackHelper.feedBackData(trim);
        }else{
            ToastUtils.MyToast(getString(R.string.feed_enpty));
        }
    }

    @Override
    public void onSucc(BaseBean baseBean) {
        feedGo.setEnabled(true);
        // A null result, or any code other than 2000 or 4000, leaves the screen open with no
        // message; the button was already re-enabled above.
        if(baseBean != null){
            if(baseBean.getCode() == 2000){
                //反馈成功
                ToastUtils.MyToast(getString(R.string.feed_succ));
                finish();
            }else if(baseBean.getCode() == 4000){
                //字符长度太大，不合理
                ToastUtils.MyToast(getString(R.string.feed_tolong));
            }
        }
    }

    @Override
    public void onError(String error) {
        feedGo.setEnabled(true);
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(feedbackHelper != null){
            feedbackHelper.onDestory();
        }
    }
}
