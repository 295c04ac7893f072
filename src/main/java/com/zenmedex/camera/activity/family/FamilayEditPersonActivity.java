/*
 * Shows one family member's name and registered face photos in a five-column grid and lets the
 * user rename them, add faces, delete a single face or delete the whole member. The person and
 * group id arrive as intent extras, and refreshData copies the person into the title, name label
 * and adapter. Deletes and refetches go through two helpers whose callbacks hide the loading
 * dialog, mark isChanged and usually fetch the group's persons again. onGetPersonsSuc then finds
 * this person by id and redraws. A FaceUploadEvent on the EventBus starts the same fetch, and
 * isChanged decides whether back navigation returns result 200.
 */
package com.zenmedex.camera.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.FamilayEditPersonAdapter;
import com.zenmedex.camera.bean.FaceRegisterBean;
import com.zenmedex.camera.bean.PhotoBean;
import com.zenmedex.camera.bean.face.AddPersonsBean;
import com.zenmedex.camera.bean.face.FacesBean;
import com.zenmedex.camera.bean.face.PersonsBean;
import com.zenmedex.camera.bean.face.PersonsBeans;
import com.zenmedex.camera.event.FaceUploadEvent;
import com.zenmedex.camera.fragment.FamilayFragment;
import com.zenmedex.camera.modules.person.picture.PicturePreviewActivity;
import com.zenmedex.camera.presenter.FaceDelFaceHelper;
import com.zenmedex.camera.presenter.FaceGetPersonHelper;
import com.zenmedex.camera.presenter.viewinface.FaceCreatePersonView;
import com.zenmedex.camera.presenter.viewinface.FaceDelFaceView;
import com.zenmedex.camera.presenter.viewinface.FaceGetPersonView;
import com.zenmedex.camera.presenter.viewinface.FaceRegisterView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.widget.RuleAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter view interfaces so both helpers can call back here, and the adapter
 * listener so taps on a face in the grid arrive as preview or delete requests.
 */
public class FamilayEditPersonActivity extends AppCompatActivity implements FaceRegisterView, FaceCreatePersonView, FaceDelFaceView, FaceGetPersonView, FamilayEditPersonAdapter.OnFamilayClickListener {

    @Bind(R.id.person_name)
    TextView personName;
    @Bind(R.id.edit_text)
    TextView editText;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_del)
    ImageView ivDel;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_title_lay)
    RelativeLayout llTitleLay;
    @Bind(R.id.recyclerFace)
    RecyclerView recyclerFace;
    /**
     * Set by the helper callbacks except the two onRegisterFailed variants, failures included;
     * when true, the back key or back icon sets result 200 before finishing.
     */
    private boolean isChanged = false;
    /**
     * Static handle returned by getInstance; assigned in onCreate and cleared in onDestroy, so it
     * is null outside that span and points at the most recently created instance.
     */
    private static FamilayEditPersonActivity INSTANCE;
    private LoadingDialog progressHUD;
    private FaceDelFaceHelper delPersonHelper;
    private FaceGetPersonHelper getPersonHelper;
    /**
     * The member being edited; replaced by refreshData and renamed in place by onActivityResult,
     * and its person id is the key used to find it in refetched lists.
     */
    private PersonsBean mPerson;
    private String mGroupId;
    private static final String TAG = "FamilayEditPersonActivity";
    private FamilayEditPersonAdapter editAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.familay_editperson_activity);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this, llTitleLay);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        INSTANCE = this;
        // Not cancelable, so the user cannot dismiss it while a request is pending; each helper
        // callback dismisses it instead.
        progressHUD = new LoadingDialog(this)
                .setCancelEnable(false);
        delPersonHelper = new FaceDelFaceHelper(this);
        getPersonHelper = new FaceGetPersonHelper(this);
        // Starts with no data; setData fills it through refreshData before the screen is drawn.
        editAdapter = new FamilayEditPersonAdapter(this,null);
        editAdapter.setOnFamilayEditPersonListener(this);
        editAdapter.openLoadAnimation(false);
        recyclerFace.setLayoutManager(new GridLayoutManager(this,5));
        recyclerFace.setAdapter(editAdapter);
        setData();
    }

    /**
     * The "person" extra must be present, because refreshData dereferences it straight away; the
     * EventBus registration here is undone in onDestroy.
     */
    public void setData(){
        mPerson = (PersonsBean) getIntent().getSerializableExtra("person");
        mGroupId = getIntent().getStringExtra("groupId");
        refreshData(mPerson);
        EventBus.getDefault().register(this);
    }

    public static FamilayEditPersonActivity getInstance(){
        return INSTANCE;
    }

    /**
     * Takes its values from the person passed in, so a refetched copy fully replaces the shown
     * faces and name; the title is the name followed by the familay_data string.
     */
    public void refreshData(PersonsBean persons){
        mPerson = persons;
        recyclerFace.setVisibility(View.VISIBLE);
        List<FacesBean> faceList = mPerson.getFaces();
        editAdapter.setFaceData(faceList);
        tvTitle.setText(mPerson.getPerson_name()+getString(R.string.familay_data));
        personName.setText(mPerson.getPerson_name());
    }

    /**
     * With changes, back sets result 200 and finishes before the key is passed on; without changes
     * only the default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isChanged) {
            FamilayFragment.newInstance().onRefresh();
            FamilayEditPersonActivity.this.setResult(200);
            FamilayEditPersonActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataPhotoBean(PhotoBean photo) {
        File file = new File(photo.getFileurl());
        if (!file.exists()) {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void faceInfoAlreadyUpdated(FaceUploadEvent event) {
        LogUtil.i(TAG,"=============== faceInfoAlreadyUpdated =============== ");
        if (progressHUD != null && getPersonHelper != null && mGroupId != null){
            progressHUD.show();
            getPersonHelper.getPersinList(mGroupId, 3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delPersonHelper != null){
            delPersonHelper.onDestory();
        }
        if (getPersonHelper != null){
            getPersonHelper.onDestory();
        }
        INSTANCE = null;
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the message in a non-cancelable dialog whose OK button retries the person fetch;
     * cancel just closes it.
     */
    public void hasFailedPost(String event) {
        LogUtil.i(TAG, "=== hasFailedPost hasFailedPost hasFailedPost ===" + event);
        RuleAlertDialog dialog = new RuleAlertDialog(FamilayEditPersonActivity.this).builder()
                .setCancelable(false)
                .setTitle(getString(R.string.hint))
                .setMsg(event);
        dialog.setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressHUD != null && getPersonHelper != null){
                    progressHUD.show();
                    getPersonHelper.getPersinList(mGroupId, 3);
                }
            }
        }).setNegativeButton(getString(R.string.label_cancel), null).show();
    }

    @OnClick({R.id.change_familay_name_lay, R.id.iv_back, R.id.iv_del, R.id.edit_text})
    public void onClick(View view) {
        // The back icon always finishes, unlike the hardware back key, and reports result 200 only
        // when something changed.
        switch (view.getId()) {
            case R.id.iv_back:
                if (isChanged) {
                    FamilayFragment.newInstance().onRefresh();
                    FamilayEditPersonActivity.this.setResult(200);
                }
                FamilayEditPersonActivity.this.finish();
                break;
            case R.id.iv_del:
                // Confirms before deleting; ivDel stays disabled from the moment of confirmation
                // until onDelPersonsSuc or onDelPersonsFailde re-enables it.
                RuleAlertDialog dialog = new RuleAlertDialog(this).builder()
                        .setCancelable(false)
                        .setTitle(getString(R.string.delete_member_ok))
                        .setMsg(null);
                dialog.setPositiveButton(getString(R.string.delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ivDel.setEnabled(false);
                        if (progressHUD != null && delPersonHelper != null){
                            progressHUD.show();
                            delPersonHelper.delPerson(mGroupId, mPerson.getPerson_id());
                        }
                    }
                }).setNegativeButton(getString(R.string.label_cancel), null).show();
                break;
            case R.id.change_familay_name_lay:
                // Constants.ISCLICK is a shared flag cleared when a screen is launched and set
                // again in onStop, so repeated taps before the new screen covers this one start
                // only one activity.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(FamilayEditPersonActivity.this, FamilayEditNameActivity.class);
                    intent.putExtra("persons", mPerson);
                    startActivity(intent);
                }
                break;
            case R.id.edit_text:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // Reopens the registration screen in edit mode with the current person and
                    // group so more faces can be added to this member.
                    Intent intent = new Intent(FamilayEditPersonActivity.this, RegisterFamilyActivity.class);
                    intent.putExtra("person", mPerson);
                    intent.putExtra("groupId", mGroupId);
                    intent.putExtra("isEdit", true);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with result 200 is handled, and its data must then carry
        // "new_name"; the name label, title and mPerson all take the new value and result 200 is
        // set.
        if (requestCode == 1000 && resultCode == 200) {
            String newName = data.getStringExtra("new_name");
            personName.setText(newName);
            tvTitle.setText(newName+getString(R.string.familay_data));
            mPerson.setPerson_name(newName);
            FamilayFragment.newInstance().onRefresh();
            FamilayEditPersonActivity.this.setResult(200);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Re-arms the launch guard once another screen has covered this one.
        Constants.ISCLICK = true;
    }

    @Override
    public void onRegisterFaceSuc(FaceRegisterBean face) {
        LogUtil.i(TAG, "=== sssss sssss sssss sssss ===" );
        isChanged = true;
        getPersonHelper.getPersinList(mGroupId, 3);
    }

    @Override
    public void onRegisterFailed(String msg) {
        LogUtil.i(TAG, "=== fffff fffff fffff fffff ===");
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // The message is compared as the string "5001"; that code shows the poor picture quality
        // dialog, and any other message shows the generic network toast.
        if ("5001".equals(msg)){
            RuleAlertDialog dialog = new RuleAlertDialog(FamilayEditPersonActivity.this).builder()
                    .setCancelable(false)
                    .setTitle(getString(R.string.add_wifi_tip))
                    .setMsg(R.string.tv_poor_picture_quality)
                    .setMsgAlignStyle(3);
            dialog.setPositiveButton(getString(R.string.label_ok), null)
                    .setNegativeButton(getString(R.string.label_cancel), null).show();
        }else {
            ToastUtils.MyToastCenter(getString(R.string.net_err_and_try));
        }
    }

    @Override
    public void onRegisterFailed(FaceRegisterBean entity) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // Fills the upload_photos_suc_failed format with the entity's threshold and face quality,
        // in that order.
        String msgStr = String.format(getString(R.string.upload_photos_suc_failed), entity.getThreshold(), entity.getFacequality());
        RuleAlertDialog dialog = new RuleAlertDialog(FamilayEditPersonActivity.this).builder()
                .setCancelable(false)
                .setTitle(getString(R.string.add_wifi_tip))
                .setMsg(msgStr)
                .setMsgAlignStyle(3);
        dialog.setPositiveButton(getString(R.string.label_ok), null)
                .setNegativeButton(getString(R.string.label_cancel), null).show();
    }

    @Override
    public void onCreatePersonsSuc(AddPersonsBean entity) {
        isChanged =true;
    }

    @Override
    public void onCreatePersonFailed(String msg) {
        isChanged =true;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.create_person_failed));
    }

    @Override
    public void onDelFaceSuc(int num) {
        isChanged =true;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        EventBus.getDefault().post(new FaceUploadEvent());
        getPersonHelper.getPersinList(mGroupId, 3);
    }

    @Override
    public void onDelFaceFailde(String msg) {
        isChanged =true;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    public void onDelPersonsSuc() {
        ivDel.setEnabled(true);
        isChanged =true;
        if (progressHUD != null) {
            progressHUD.dismiss();
            // Nulling the dialog makes the null checks in later callbacks and in
            // faceInfoAlreadyUpdated skip it, so the event posted next starts no fetch for the
            // member being removed.
            progressHUD = null;
        }
        EventBus.getDefault().post(new FaceUploadEvent());
        this.setResult(200);
        this.finish();
    }

    @Override
    public void onDelPersonsFailde(String msg) {
        ivDel.setEnabled(true);
        isChanged =true;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    public void onGetPersonsSuc(PersonsBeans entity) {
        // Searches the returned list for mPerson's id; for ids a and b with mPerson b, the second
        // entry is redrawn and the loop stops. If no id matches, the old data stays on screen, and
        // a null entity or list closes the activity.
        LogUtil.i(TAG, "onGetPersonsSuc : "+new Gson().toJson(entity));
        isChanged =true;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        if (entity != null && entity.getPersons() != null){
            List<PersonsBean> persons = entity.getPersons();
            for (int i = 0;i< persons.size();i++){
                PersonsBean personItem = persons.get(i);
                if (mPerson.getPerson_id().equals(personItem.getPerson_id())){
                    refreshData(personItem);
                    break;
                }
            }
        }else {
            this.finish();
        }
    }

    @Override
    public void onGetPersonFailed(String msg) {
        isChanged =true;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    /**
     * Wraps the one face id in a list for delFaces and shows the loading dialog only if it still
     * exists; the result arrives in onDelFaceSuc or onDelFaceFailde.
     */
    public void onDelPersonFace(FacesBean entity) {
        RuleAlertDialog dialog = new RuleAlertDialog(this).builder()
                .setCancelable(false)
                .setTitle(getString(R.string.delete_photos))
                .setMsg((String) null);
        dialog.setPositiveButton(getString(R.string.label_ok), view -> {
            if (progressHUD != null) {
                progressHUD.show();
            }
            ArrayList<String> faceIdList = new ArrayList<>();
            faceIdList.add(entity.getFace_id());
            delPersonHelper.delFaces(mGroupId, mPerson.getPerson_id(), faceIdList, 0);
        }).setNegativeButton(getString(R.string.label_cancel), null).show();
    }

    /**
     * Collects every image url from the adapter in grid order and passes the tapped position as
     * "selected", so the preview opens on that face and can page through the rest.
     */
    @Override
    public void onPreviewPersonFace(FacesBean entity, int position) {
        ArrayList<String> imgList = new ArrayList<>();
        for (FacesBean item : editAdapter.getData()){
            imgList.add(item.getImage_url());
        }
        Intent intent = new Intent(this, PicturePreviewActivity.class);
        intent.putExtra("imags", imgList);
        intent.putExtra("selected", position);
        startActivity(intent);
    }
}
