/*
 * Lets the user rename one face-group person on a device. onCreate reads the person and the device
 * from the intent, fills the text field with the current name and builds a FaceGroupManager for
 * the device's serial, with this activity as its callback. The save button in the title validates
 * the trimmed text and calls modifyPerson, and the manager answers through onModifyPerson or
 * onError. onBackClick is the common exit, and it returns result 200 with the new name only after
 * a successful change.
 */
package com.zenmedex.camera.activity.face;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.attendance.AdBaseBean;
import com.zenmedex.camera.bean.attendance.AdCreatePerson;
import com.zenmedex.camera.bean.attendance.AdPersonBean;
import com.zenmedex.camera.bean.attendance.AdPersonsBean;
import com.zenmedex.camera.tools.FaceGroupManager;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.PatternVerify;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.widget.progress.ZProgressHUD;

public class AdSetNameActivity extends BaseActivity implements
        BaseActivity.OnRightTitleItemClickListener , BaseActivity.OnBackClickListener,FaceGroupManager.OnFaceGroupInterface{


    @Bind(R.id.name_edit_edits)
    EditText nameEditEdits;
    @Bind(R.id.name_clear)
    ImageView nameClear;

    /**
     * Set only in onModifyPerson, this flag decides whether onBackClick hands a result back before
     * finishing.
     */
    private boolean isChanged = false;
    private DevicesBean mDevice;
    private String mNewName = "";
    private AdPersonBean mPersonInfo;
    FaceGroupManager faceGroupManager;
    private ZProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_ad_setname);
        setTvTitle(getString(R.string.change_name));
        setRight(getString(R.string.save));
        setRightClickListener(this);
        setBackClickListener(this);
        isChanged = false;
        progressHUD = ZProgressHUD.getInstance(this);

        // Both extras must be present, because mDevice is dereferenced on the next line and
        // mPersonInfo when the text field is filled.
        mPersonInfo = (AdPersonBean) getIntent().getSerializableExtra("personsBean");
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device");
        faceGroupManager = new FaceGroupManager(mDevice.getSn(),this);

        nameEditEdits.setText(mPersonInfo.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the manager built in onCreate when the screen goes away.
        if (faceGroupManager != null){
            faceGroupManager.release();
        }
    }

    @OnClick(R.id.name_clear)
    public void onClick() {
        nameEditEdits.setText("");
    }

    @Override
    public void onRightTitleItemClock() {
        // Because of the trim, input made only of spaces counts as empty and is rejected below.
        mNewName = nameEditEdits.getText().toString().trim();
        //1.名称不能为空
        if ("".equals(mNewName)) {
            ToastUtils.MyToast(getString(R.string.name_can_not_be_empty));
            return;
        }
        // An unchanged name needs no request, and onBackClick then finishes without a result
        // because isChanged is still false.
        if (mNewName.equals(mPersonInfo.getName())) {
            onBackClick();
            return;
        }
        //判断名字是否合法
        if(!PatternVerify.isLegalString(mNewName)){
            ToastUtils.MyToast(getString(R.string.tv_unLegal_string));
            return;
        }


        // The progress dialog stays up until onModifyPerson or onError dismisses it.
        progressHUD.setMessage(getString(R.string.change_name));
        progressHUD.show();
        faceGroupManager.modifyPerson(mPersonInfo.getGroupID(),mPersonInfo.getPersonID(),mNewName);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Resets the shared click flag so that a screen which cleared it to block repeat launches
        // accepts clicks again.
        Constants.ISCLICK = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackClick so that a result can be set before the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        if (isChanged) {
            Intent intent= new Intent();
            intent.putExtra("new_name", mNewName);
            // Result code 200 with the "new_name" extra carries the saved name back to the
            // activity that started this one.
            setResult(200, intent);
        }
        finish();
    }

    @Override
    public void onGroupId(String groupID) {

    }

    @Override
    public void onError(FaceGroupManager.ACTION groupManager) {
        // After a failure the dialog closes and the screen stays open, so the user can edit the
        // name and save again.
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));

    }

    @Override
    public void onGroupPersonsBack(AdPersonsBean adPersonsBean) {

    }

    @Override
    public void onGetPersonBack(AdPersonsBean adPersonsBean) {

    }

    @Override
    public void onCreatePersonBack(AdCreatePerson adCreatePerson) {

    }

    @Override
    public void onModifyPerson(AdBaseBean adBaseBeans) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        // Setting isChanged before calling onBackClick makes the exit return the new name.
        isChanged = true;
        ToastUtils.MyToast(getString(R.string.cloud_succdevname));
        onBackClick();
    }

    @Override
    public void onDelPersonBack(AdBaseBean adBaseBeans) {

    }

    @Override
    public void onDelFaceBack(AdBaseBean adBaseBeans) {

    }
}
