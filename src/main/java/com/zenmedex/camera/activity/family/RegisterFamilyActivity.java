/*
 * Lets the user fill or edit one family member's face photos in a five-slot grid (front, left,
 * right, down, up) and rename the member. Tapping a slot records its position and opens a photo
 * pop-up. The chosen picture returns in takeSuccess and goes to FaceDetectHelper for angle
 * detection, then to upload. For some occupied slots, the old face is first deleted through
 * FaceDelFaceHelper, and the upload resumes in onDelFaceSuc. mAddFacePosition, mUploadFace and
 * isFaceUploadAction carry state across these asynchronous callbacks. Any successful change sets
 * hasChanged, and onDestroy then posts a FaceUploadEvent.
 */
package com.zenmedex.camera.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.RegisterFaceAdapter;
import com.zenmedex.camera.bean.face.FaceAngleBean;
import com.zenmedex.camera.bean.face.FacesBean;
import com.zenmedex.camera.bean.face.PersonsBean;
import com.zenmedex.camera.bean.face.UploadDetectFaceBean;
import com.zenmedex.camera.bean.face.UploadFace;
import com.zenmedex.camera.event.FaceUploadEvent;
import com.zenmedex.camera.modules.person.picture.PicturePreviewActivity;
import com.zenmedex.camera.presenter.FaceDelFaceHelper;
import com.zenmedex.camera.presenter.FaceDetectHelper;
import com.zenmedex.camera.presenter.viewinface.FaceAngletView;
import com.zenmedex.camera.presenter.viewinface.FaceDelFaceView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.FaceReplaceDialog;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.TakePhotoPopWindow;
import com.zenmedex.camera.widget.RuleAlertDialog;
import com.org.takephoto.app.TakePhotoActivity;
import com.org.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RegisterFamilyActivity extends TakePhotoActivity implements RegisterFaceAdapter.OnClickListener, FaceAngletView, FaceDelFaceView, FaceReplaceDialog.OnMClickListner, TakePhotoPopWindow.OnSelectedListener {

    private String TAG = RegisterFamilyActivity.class.getSimpleName();

    @Bind(R.id.iv_right_more)
    ImageView ivRightMore;
    @Bind(R.id.face_lay)
    LinearLayout faceLay;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.view_line)
    View viewLine;

    //图片选择
    @Bind(R.id.pop_view_line)
    View popViewLine;
    @Bind(R.id.ll_black_floating_lay)
    RelativeLayout llBlackFloatingLay;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_name)
    TextView etName;
    @Bind(R.id.l_name_lay)
    RelativeLayout lNameLay;
    @Bind(R.id.tv_tipImage)
    TextView tvTipImage;
    @Bind(R.id.recycler)
    RecyclerView recycler;

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.activity_base_title_rl)
    RelativeLayout llTitleLay;


    private FaceReplaceDialog replaceDialog;
    private LoadingDialog loadingDialog;

    private FaceDetectHelper detectHelper;
    private FaceDelFaceHelper delPersonHelper;
    private RegisterFaceAdapter mAdapter;
    private String mGroupId;
    private PersonsBean mPerson;
    private FacesBean mAddFaceBean;

    /**
     * Slot index (0 to 4) that the next photo is meant for. It is set by chaangeSelectFace and
     * sent with the detection request in takeSuccess.
     */
    private int mAddFacePosition = 0;

    /**
     * Set only by dateHasChanged and never cleared. Once true, the save button replaces the back
     * arrow, onGoBack shows the saved toast, and onDestroy posts a FaceUploadEvent.
     */
    private boolean hasChanged = false;
    /**
     * Starts at the person's existing face count in initView, rises by one per successful upload
     * and falls by one per user-requested delete.
     */
    private int newFaceCount = 0;
    /**
     * Tells onDelFaceSuc what a finished delete was for. True means it cleared a slot before
     * uploading mUploadFace. False means the user asked to delete the photo.
     */
    private boolean isFaceUploadAction = false;
    private boolean isEdit = false;
    /**
     * Read by onFaceReplaceOkClick: 0 opens the camera, any other value opens the album.
     */
    private int mGetPhotoType = 0;
    private TakePhotoPopWindow takePhotoPopWindow;
    /**
     * Reused for each delete request; onDelItem clears it first, so delFaces always receives
     * exactly the one tapped face id.
     */
    private ArrayList<String> faceIds = new ArrayList<>();

    /**
     * Order matters here. ButterKnife.bind needs the inflated layout, and initView runs last
     * because it uses the adapter and bound views. initView also dereferences the person extra, so
     * the launching intent must supply it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_family);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this, llTitleLay);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        takePhotoPopWindow = new TakePhotoPopWindow(this, this);

        mGroupId = getIntent().getStringExtra("groupId");
        mPerson = (PersonsBean) getIntent().getSerializableExtra("person");
        isEdit = getIntent().getBooleanExtra("isEdit", false);

        detectHelper = new FaceDetectHelper(this);
        delPersonHelper = new FaceDelFaceHelper(this);

        // Five columns, one row per five faces, matching the five angle slots handled by
        // chaangeSelectFace.
        recycler.setLayoutManager(new GridLayoutManager(this, 5));
        mAdapter = new RegisterFaceAdapter(this, null);
        mAdapter.setOnClickListener(this);
        mAdapter.openLoadAnimation(false);
        recycler.setAdapter(mAdapter);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelEnable(false).setTimeOut(30000);

        replaceDialog = new FaceReplaceDialog(this);
        replaceDialog.setOnMClickListner(this);

        initView(mPerson);
    }

    /**
     * Chooses the title from the faces list. With no faces it shows the add-member text; otherwise
     * it shows the name plus a suffix and seeds newFaceCount. In edit mode only the back arrow
     * shows; for a new registration only the save button shows. dateHasChanged later switches edit
     * mode to the save button too.
     */
    private void initView(PersonsBean person) {
        mAdapter.setPerson(person);
        newFaceCount = 0;
        etName.setText(person.getPerson_name());
        if (mPerson.getFaces() == null || mPerson.getFaces().size() == 0) {
            tvTitle.setText(getString(R.string.add_family_person));
        } else {
            tvTitle.setText(person.getPerson_name() + getString(R.string.familay_data));
            newFaceCount = person.getFaces().size();
        }
        if (isEdit) {
            ivBack.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);

        } else {
            ivBack.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
        }

        mAdapter.setDelState(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request 1000, sent by the name row, together with result code 200 updates the name.
        // It writes both the label and mPerson so the two stay in step.
        if (requestCode == 1000 && resultCode == 200) {
            if (data != null) {
                String newName = data.getStringExtra("new_name");
                etName.setText(newName);
                mPerson.setPerson_name(newName);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "======------------==========");
        // Constants.ISCLICK is a shared flag that blocks reopening the rename screen. Resetting it
        // on pause and on stop lets the name row work again once the user returns.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        // Releases both helpers and the dialog. If any face was uploaded or deleted, it posts a
        // FaceUploadEvent so EventBus subscribers learn this member changed.
        super.onDestroy();
        if (delPersonHelper != null) {
            delPersonHelper.onDestory();
        }
        if (detectHelper != null) {
            detectHelper.onDestory();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (hasChanged) {
            EventBus.getDefault().post(new FaceUploadEvent());
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @OnClick({R.id.iv_back, R.id.l_name_lay, R.id.tv_save})
    public void onViewClicked(View view) {
        // Back and save both just leave. Uploads and deletes are sent to the server as they
        // happen, so saving makes no request of its own.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_save:
                onGoBack();
                break;
            case R.id.l_name_lay:
                // The flag guards against a double tap opening two rename screens. It is cleared
                // here and restored in onPause or onStop.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(RegisterFamilyActivity.this, FamilayEditNameActivity.class);
                    intent.putExtra("persons", mPerson);
                    startActivityForResult(intent, 1000);

                }
                break;
        }
    }

    @Override
    public void onFaceReplaceOkClick() {
        if (mGetPhotoType == 0) {
            takePhoto();
        } else {
            selectPhotoFormAlbum();
        }
    }

    private void takePhoto() {
        // Setting this lets onDelFaceSuc continue with the upload if the slot's old face must be
        // deleted first. The camera and album paths pass the same compression settings, so both
        // deliver comparable files.
        isFaceUploadAction = true;
        configCompress(true, 100 * 1024, 800, 800, true, true, true);
        takePhoto(true, true, true, false, 800, 800);

    }

    /**
     * 相册
     */
    private void selectPhotoFormAlbum() {
        isFaceUploadAction = true;
        configCompress(true, 100 * 1024, 800, 800, true, true, true);
        selectPhotoFormAlbum(0, true, true, true, true, false, 800, 800);

    }

    /**
     * Remembers the tapped face and slot, updates the tip, and shows the pop-up at the bottom over
     * a dimming layer. The pop-up answers through OnSelected, and onTakePhotoPopDismiss hides the
     * layer again.
     */
    @Override
    public void onClickItem(FacesBean faceBean, int position) {

        mAddFaceBean = faceBean;
        chaangeSelectFace(position);

        // The pop-up is already built in onCreate; this recreates it only if the field is somehow
        // null.
        if (takePhotoPopWindow == null) {
            takePhotoPopWindow = new TakePhotoPopWindow(this, this);
        }
        llBlackFloatingLay.setVisibility(View.VISIBLE);
        takePhotoPopWindow.showAtLocation(popViewLine, Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void onLongClickItem(FacesBean faceBean, int position) {
        // Previews the slot's image only when it has a URL, reading it from the adapter's data at
        // position. Then, like a tap, it selects that slot but opens no pop-up.
        FacesBean faceBeanT = mAdapter.getData().get(position);
        if (!TextUtils.isEmpty(faceBeanT.getImage_url())) {
            ArrayList<String> objectList = new ArrayList<>();
            objectList.add(faceBeanT.getImage_url());
            Intent in = new Intent(RegisterFamilyActivity.this, PicturePreviewActivity.class);
            in.putExtra("imags", objectList);
            in.putExtra("selected", 0);
            startActivity(in);
        }
        mAddFaceBean = faceBean;
        chaangeSelectFace(position);

    }

    /**
     * Selects the slot, then asks for confirmation. Nothing happens if the dialog, helper, group
     * id or person is missing.
     */
    @Override
    public void onDelItem(FacesBean faceBean, int position) {
        chaangeSelectFace(position);
        if (loadingDialog != null && delPersonHelper != null) {
            if (mGroupId != null && mPerson != null) {
                new RuleAlertDialog(this).builder().setCancelable(false).setTitle(getString(R.string.add_wifi_tip))
                        .setMsg(getString(R.string.delete_photos))
                        .setPositiveButton(getString(R.string.label_ok), v -> {
                            // Clearing the flag makes onDelFaceSuc treat the result as a user
                            // delete and remove the slot, rather than start an upload.
                            isFaceUploadAction = false;
                            faceIds.clear();
                            faceIds.add(faceBean.getFace_id());
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                            delPersonHelper.delFaces(mGroupId, mPerson.getPerson_id(), faceIds, position);

                        })
                        .setNegativeButton(getString(R.string.label_cancel), null)
                        .show();
            }
        }
    }


    /**
     * Maps slot positions 0 to 4 to the front, left, right, down and up tip text and top icon; for
     * example, position 2 shows the right-turn tip. Any other position is stored but leaves the
     * tip as it was.
     */
    public void chaangeSelectFace(int position) {

        mAddFacePosition = position;
        if (mAddFacePosition == 0) {
            tvTipImage.setText(getString(R.string.tv_face_positive_tip));
            tvTipImage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.enjoy_photograph_img_front, 0, 0);

        } else if (mAddFacePosition == 1) {//left
            tvTipImage.setText(getString(R.string.tv_face_left_tip));
            tvTipImage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.enjoy_photograph_img_left, 0, 0);

        } else if (mAddFacePosition == 2) {//right
            tvTipImage.setText(getString(R.string.tv_face_right_tip));
            tvTipImage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.enjoy_photograph_img_right, 0, 0);

        } else if (mAddFacePosition == 3) {//down
            tvTipImage.setText(getString(R.string.tv_face_down_tip));
            tvTipImage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.enjoy_photograph_img_down, 0, 0);

        } else if (mAddFacePosition == 4) {//up
            tvTipImage.setText(getString(R.string.tv_face_raise_tip));
            tvTipImage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.enjoy_photograph_img_top, 0, 0);

        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();

        Log.i("DemoActivity", "== takeCancel ==");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Log.i("DemoActivity", "== takeFail ==");
    }

    /**
     * Uses the compressed file. The path is kept in currentImageUrl so onUploadFaceSuc can show
     * the local image in the slot. Detection is tagged with the currently selected slot.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        Log.i("DemoActivity", "== takeSuccess ==" + result.getImage());
        String path = result.getImage().getCompressPath();
        currentImageUrl = path;
        loadingDialog.show();
        detectHelper.detectFace(new File(path), mAddFacePosition);

    }

    private String currentImageUrl = null;

    @Override
    public void onFaceAngletSuc(FaceAngleBean angleBean, int position) {
        // Result code 5001 or a missing head pose means no usable face was found, so the flow
        // stops here with a toast.
        if (angleBean.getCode() == 5001 || angleBean.getHeadpose() == null) {
            ToastUtils.MyToastBottom(getString(R.string.tv_detect_face_failure));
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        mUploadFace = new UploadFace();
        mUploadFace.setUrl(angleBean.getUrl());
        mUploadFace.setFace_token(angleBean.getFace_token());
        // Angle types are one-based: slot 0 uploads as 1, slot 4 as 5.
        mUploadFace.setAngle_type(position + 1);
        FacesBean faceBean = mAdapter.getItem(position);
        // Uploads directly when the slot has no face id or its angle type is nonzero. Only an
        // existing face with angle type 0 is deleted first, and mUploadFace is kept for
        // onDelFaceSuc to send. Example: an empty slot 3 uploads at once with angle type 4.
        if (TextUtils.isEmpty(faceBean.getFace_id()) || faceBean.getAngle_type() != 0) {
            detectHelper.uploadDetectFace(mGroupId, mPerson.getPerson_id(), mUploadFace, position);
            mUploadFace = null;
        } else {
            isFaceUploadAction = true;
            delPersonHelper.delFace(mGroupId, mPerson.getPerson_id(), faceBean.getFace_id(), position);
        }
    }

    UploadFace mUploadFace;


    @Override
    public void onFaceAngletFailed(String errorMsg, int position) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onUploadFaceFailed(String errorMsg, int position) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onUploadFaceSuc(UploadDetectFaceBean uploadFaceBean, int position) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // A response with no faces counts as a failed upload even though the request succeeded.
        if (uploadFaceBean == null || uploadFaceBean.getFaces() == null || uploadFaceBean.getFaces().size() == 0) {
            ToastUtils.MyToastBottom(getString(R.string.tv_upload_failed));
            return;
        }
        newFaceCount++;
        dateHasChanged();
        mAdapter.uploadSuc(currentImageUrl, uploadFaceBean, position);
    }

    /**
     * Marks a change even when the delete only prepares an upload. In upload mode, it sends the
     * pending face or shows an error if none is pending. It then resets both fields so the next
     * delete starts fresh. Otherwise the slot is removed from the adapter.
     */
    @Override
    public void onDelFaceSuc(int position) {
        dateHasChanged();
        if (isFaceUploadAction) {
            if (mUploadFace != null) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                detectHelper.uploadDetectFace(mGroupId, mPerson.getPerson_id(), mUploadFace, position);
            } else {
                ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
            mUploadFace = null;
            isFaceUploadAction = false;
        } else {
            newFaceCount--;
            mAdapter.delFaceByIndex(position);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onDelFaceFailde(String errorMsg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    /**
     * A successful removal of the whole person marks the change, so onDestroy still posts the
     * event, and closes the screen.
     */
    @Override
    public void onDelPersonsSuc() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        dateHasChanged();
        finish();
    }

    @Override
    public void onDelPersonsFailde(String errorMsg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    /**
     * 按下键盘上返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through onGoBack and consumes it, so it behaves like the
        // on-screen back and save controls.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onGoBack() {
        if (hasChanged) {
            // The saved toast appears only if some upload or delete succeeded on this screen.
            ToastUtils.MyToastBottom(getString(R.string.tv_save_suc));
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        finish();
    }

    @Override
    public void OnSelected(View menuView, int which) {
        // Which 0 means the camera; any other value means the album. In both cases the adapter is
        // told the selected slot before the photo flow starts.
        if (which == 0) {
            mAdapter.isEmptyFace(mAddFacePosition);
            takePhoto();
        } else {
            mAdapter.isEmptyFace(mAddFacePosition);
            selectPhotoFormAlbum();
        }
    }

    @Override
    public void onTakePhotoPopDismiss() {
        llBlackFloatingLay.setVisibility(View.GONE);
    }

    /**
     * After the first change the save button replaces the back arrow, so the user leaves through
     * the control that confirms saving.
     */
    private void dateHasChanged() {
        hasChanged = true;
        tvSave.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
    }
}
