/*
 * Lets the user rename the person passed in as the persons extra. Saving trims and checks the
 * entered name, shows a progress dialog and sends the update through FaceUpdataInfoHelper, which
 * reports back through onUpdataInfoSuc or onUpdataInfoFailed. On success an event is posted and
 * onBackClick closes the screen. The new name is returned only when an update succeeded, and the
 * back key and the back button take the same path.
 */
package com.zenmedex.camera.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.face.PersonsBean;
import com.zenmedex.camera.event.FaceUploadEvent;
import com.zenmedex.camera.presenter.FaceUpdataInfoHelper;
import com.zenmedex.camera.presenter.viewinface.FaceUpdataInfoView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.PatternVerify;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.widget.progress.ZProgressHUD;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改姓名
 */
public class FamilayEditNameActivity extends BaseActivity implements BaseActivity.OnRightTitleItemClickListener, FaceUpdataInfoView, BaseActivity.OnBackClickListener {

    @Bind(R.id.name_edit_edits)
    EditText nameEditEdits;
    @Bind(R.id.name_clear)
    ImageView nameClear;

    private PersonsBean mPerson;
    private ZProgressHUD progressHUD;
    private FaceUpdataInfoHelper updataInfoHelper;

    /**
     * Becomes true only after a successful update; onBackClick reads it to decide whether to
     * return a result.
     */
    private boolean isChanged = false;//是否修改
    /**
     * Holds the trimmed name from the last save attempt, and this is the value returned as
     * new_name.
     */
    private String mNewName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.familay_editname_activity);
        setTvTitle(getString(R.string.change_name));
        setRight(getString(R.string.save));
        setRightClickListener(this);
        setBackClickListener(this);
        isChanged = false;
        progressHUD = ZProgressHUD.getInstance(this);
        updataInfoHelper = new FaceUpdataInfoHelper(this);

        mPerson = (PersonsBean) getIntent().getSerializableExtra("persons");
        nameEditEdits.setText(mPerson.getPerson_name());
    }

    @OnClick(R.id.name_clear)
    public void onClick() {
        nameEditEdits.setText("");
    }

    @Override
    public void onRightTitleItemClock() {
        // Trimming first makes a name made only of spaces count as empty.
        mNewName = nameEditEdits.getText().toString().trim(); //获取新名称
        if ("".equals(mNewName)) {
            ToastUtils.MyToast(getString(R.string.name_can_not_be_empty));
            return;
        }

        if(!PatternVerify.isLegalString(mNewName)){
            ToastUtils.MyToast(getString(R.string.tv_unLegal_string));
            return;
        }

        progressHUD.setMessage(getString(R.string.change_name));
        progressHUD.show();
        // Only the person id and the new name vary here; all the other arguments are fixed.
        updataInfoHelper.upDataPerson(mPerson.getPerson_id(), mNewName, "OK", 0, null, null, null);
    }

    @Override
    public void onUpdataInfoFailed(String err) {
        if (progressHUD.isShowing())
            progressHUD.dismiss();
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    public void onUpdataInfoSuc(BaseBean bean) {
        if (progressHUD.isShowing())
            progressHUD.dismiss();
        EventBus.getDefault().post(new FaceUploadEvent());
        isChanged = true;
        // isChanged is set just before this call so that the new name is returned as the result.
        onBackClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.ISCLICK = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go through onBackClick first so a result can be set, then fall through to
        // the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        if(isChanged){
            Intent intent = new Intent();
            intent.putExtra("new_name", mNewName);
            // The result code is 200, not RESULT_OK, so the caller has to check for 200 before
            // reading new_name.
            setResult(200, intent);
        }
        finish();
    }
}
