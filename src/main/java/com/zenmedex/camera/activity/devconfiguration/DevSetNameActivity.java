/*
 * Renames a device. onCreate reads devName and devSn from the intent, fills the field with the old
 * name, or shows a hint when there is none, and puts the cursor at the end. A tap on the confirm
 * button sends the trimmed, non-blank text through setMainHelper.setNewDevName. On success the
 * screen refreshes HomeActivity, returns result 20 with the new name and finishes. On error it
 * shows a toast and stays open.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.FirmVersionBean;
import com.zenmedex.camera.presenter.SETMainHelper;
import com.zenmedex.camera.presenter.viewinface.SETMainView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DevSetNameActivity extends BaseActivity implements SETMainView {
    @Bind(R.id.edit_edits)
    EditText editEdits;
    @Bind(R.id.et_clear)
    ImageView etClear;
    @Bind(R.id.yellow_next)
    Button yellowNext;
    /**
     * The serial sent along with the new name.
     */
    String devSn;
    SETMainHelper setMainHelper;
    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_setname);
        setTvTitle(getString(R.string.set_name));
        Intent intent = getIntent();
        String devName = intent.getStringExtra("devName");
        devSn = intent.getStringExtra("devSn");
        if (devName != null) {
            editEdits.setText(devName);
        } else {
            editEdits.setHint(getString(R.string.set_hint_name));
        }
        CharSequence bname = editEdits.getText();
        // Moves the cursor after the last character, e.g. for "Cam" it goes to position 3.
        if (bname instanceof Spannable) {
            Spannable spanText = (Spannable) bname;
            Selection.setSelection(spanText, bname.length());
        }
        setMainHelper = new SETMainHelper(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        setTextChangedListener();
    }
    /**
     * The filter rejects a whole inserted chunk if it holds any listed symbol, showing a toast.
     * Returning null keeps the input as typed.
     */
    public void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A character class of ASCII punctuation and full-width punctuation.
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                if (source.toString() == null || "".equals(source.toString())) {
                    return "";
                }
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                // One match drops the entire insertion, e.g. pasting "ab#c" adds nothing.
                if (matcher.find()) {
                    ToastUtils.MyToast(BaseApplication.getContext().getString(R.string.tv_special_symbols_not_allowed));
                    return "";
                } else {
                    return null;
                }
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }
    private void setTextChangedListener() {
        editEdits.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.i("addTextChangedListener", "beforeTextChanged s : " + s + " , count : " + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.i("addTextChangedListener", "onTextChanged s : " + s + " , count : " + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only warns from 20 characters on; the text is neither cut nor blocked.
                if (s.toString().length() >= 20) {
                    ToastUtils.MyToastBottom(getString(R.string.longer_than_20_characters));
                }
                LogUtil.i("addTextChangedListener", "afterTextChanged s : " + s.toString());
            }
        });
    }

    @OnClick({R.id.et_clear, R.id.yellow_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_clear:
                editEdits.setText("");
                break;
            case R.id.yellow_next:
                // Trimming makes a whitespace-only name count as empty.
                if(TextUtils.isEmpty((editEdits.getText().toString().trim()))){
                    ToastUtils.MyToast(getString(R.string.dev_setname_emty));
                }else{
                    //提交参数
                    loadingDialog.show();
                    // The same trimmed text is read again on success for the result.
                    setMainHelper.setNewDevName(devSn,editEdits.getText().toString().trim());
                }
                break;
        }
    }
    @Override
    public void onReqSetMameError(String errorInfo) {
        if(loadingDialog!= null){
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastCenter(getString(R.string.net_err));
    }

    @Override
    public void onReqSetNameSuccess(BaseBean basebean) {
        if(loadingDialog!= null){
            loadingDialog.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.change_dev_name_suc));
        if(HomeActivity.getInstance()!=null){
            HomeActivity.getInstance().refresh(0);
            HomeActivity.getInstance().refreshDev(true);
        }
        Intent intent = new Intent();
        intent.putExtra("name", editEdits.getText().toString().trim());
        setResult(20, intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag back to true whenever this screen stops.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        // The helper is released on destroy, and the dialog is dismissed and nulled.
        super.onDestroy();
        if (setMainHelper != null) {
            setMainHelper.onDestory();
        }
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onSuccFirmVersion(FirmVersionBean bindbean) {

    }

    @Override
    public void onErrorFirmVersion(String error) {

    }
}
