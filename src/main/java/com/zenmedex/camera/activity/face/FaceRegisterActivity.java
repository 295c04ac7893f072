/*
 * Lets the user create a person in a device's face group, or edit an existing one, with up to
 * three face photos in a three-column grid. On open it starts a link to the device and downloads
 * each existing face image through MNJni, filling in slots as files arrive in OnPicDownloadData.
 * Photos that are taken or picked are compressed, Base64-encoded and queued in uploadList. Save
 * either creates the person first, with onCreatePersonBack starting the upload, or modifies the
 * person and uploads at once. uploadFace sends the head of the queue, and each successful
 * 'upload_image' reply removes it and sends the next until the queue is empty, when the screen
 * closes with a result.
 */
package com.zenmedex.camera.activity.face;

import MNSDK.MNDownloadProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.FaceRegisterAdapter;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.attendance.AdBaseBean;
import com.zenmedex.camera.bean.attendance.AdCreatePerson;
import com.zenmedex.camera.bean.attendance.AdImagesBean;
import com.zenmedex.camera.bean.attendance.AdPersonBean;
import com.zenmedex.camera.bean.attendance.AdPersonsBean;
import com.zenmedex.camera.bean.attendance.AdSendPicBackBean;
import com.zenmedex.camera.bean.attendance.AdSendPicBean;
import com.zenmedex.camera.modules.person.picture.PicturePreviewActivity;
import com.zenmedex.camera.tools.FaceGroupManager;
import com.zenmedex.camera.utils.BitmapUtils;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.TakePhotoPopWindow;
import com.zenmedex.camera.widget.RuleAlertDialog;
import com.org.takephoto.app.TakePhotoActivity;
import com.org.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the click target for the grid adapter and the photo source popup, and as the listener
 * for face group manager callbacks and SDK download data; the callbacks that touch views post
 * their work through runOnUiThread.
 */
public class FaceRegisterActivity extends TakePhotoActivity implements FaceRegisterAdapter.OnClickListener, TakePhotoPopWindow.OnSelectedListener, FaceGroupManager.OnFaceGroupInterface, IMNDownloadFace {

    private String TAG = FaceRegisterActivity.class.getSimpleName();
    private TakePhotoPopWindow takePhotoPopWindow;
    /**
     * Static cached pool shared by every instance of this screen; the link check and the image
     * downloads run on it so the MNJni calls stay off the UI thread.
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();
    @Bind(R.id.iv_right_more)
    ImageView ivRightMore;
    @Bind(R.id.face_lay)
    LinearLayout faceLay;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.pop_view_line)
    View popViewLine;
    @Bind(R.id.ll_black_floating_lay)
    RelativeLayout llBlackFloatingLay;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.et_name)
    EditText etName;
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

    private FaceRegisterAdapter mAdapter;
    private DevicesBean mDevice;
    private String mGroupId;
    private String mPersonId;
    private AdPersonBean mPersonInfo;
    /**
     * Grid slot of the latest tap; takeSuccess writes the new photo into this slot.
     */
    private int mCurrentPositon = 0;
    /**
     * Slots shown in the grid. Entries without an image URL open the photo popup when tapped, and
     * initFaceData adds at most one trailing empty slot.
     */
    private List<AdImagesBean> faceList = new ArrayList<>();
    /**
     * Pictures from this session still to be sent to the device; uploadFace always sends index 0,
     * and a successful reply removes it.
     */
    private List<AdImagesBean> uploadList = new ArrayList<>();
    /**
     * Set when the name or faces change on the device; onGoBack then returns the person with
     * result code 200.
     */
    private boolean isChanged = false;
    private boolean isCreatePerson = false;
    /**
     * Limit on grid slots, the empty placeholder included.
     */
    private int mMaxCount = 3;
    /**
     * Slot waiting for the device to confirm a face delete, or -1 when none is pending.
     */
    private int mDelIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_register);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this, llTitleLay);

        // Added to the crop activity stack here and removed again in onDestroy.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);

        // Registers for SDK download callbacks; onDestroy unregisters, so a destroyed screen no
        // longer receives image data.
        MNDownloadProcessor.getInstance().register(this);
        takePhotoPopWindow = new TakePhotoPopWindow(this, this);
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device");
        mPersonInfo = (AdPersonBean) getIntent().getSerializableExtra("personsBean");
        mGroupId = getIntent().getStringExtra("groupId");
        // The caller must pass the 'device' extra, since its serial is read straight away; a
        // non-zero authority value becomes a true auth flag.
        linkToStartTask(mDevice.getSn(), mDevice.getAuthority() != 0);

        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts with no data; initView supplies the list.
        mAdapter = new FaceRegisterAdapter(this, null);
        mAdapter.setOnClickListener(this);
        mAdapter.openLoadAnimation(false);
        // The manager is created before initView because initView may call getPersons on it.
        faceGroupManager = new FaceGroupManager(mDevice.getSn(), this);
        recycler.setAdapter(mAdapter);
        loadingDialog = new LoadingDialog(this);
        // The dialog cannot be cancelled by the user and has a 30000 ms timeout, which bounds the
        // wait when a device reply never comes.
        loadingDialog.setCancelEnable(false).setTimeOut(30000);
        initView(mPersonInfo);
    }


    private void initView(AdPersonBean personInfo) {
        faceList.clear();
        // A null person means create mode, where the name is typed into etName; otherwise the name
        // is shown read-only in tvName.
        if (personInfo == null) {//创建用户
            tvTitle.setText(getString(R.string.tv_Add_people));
            etName.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            isCreatePerson = true;
        } else {//编辑用户
            isCreatePerson = false;
            mPersonId = personInfo.getPersonID();
            tvTitle.setText(getString(R.string.tv_Add_people));
            etName.setText(personInfo.getName());
            tvName.setText(personInfo.getName());
            etName.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);

            LogUtil.i(TAG, "mPersonInfo to string" + new Gson().toJson(personInfo));
            if (personInfo.getImages() != null && personInfo.getImages().size() > 0) {
                faceList.addAll(personInfo.getImages());
                for (AdImagesBean images : personInfo.getImages()) {
                    // Each image is requested with its ID as both ID and file name;
                    // OnPicDownloadData matches the returned file name to the image ID to fill in
                    // that slot's local path.
                    threadPool.execute(() -> MNJni.DownloadAttendancePicData(mDevice.getSn(), 0, images.getImageID(), images.getImageID()));
                }
            }
        }
        // Adds the trailing empty slot when there is room, before the list goes to the adapter.
        initFaceData();
        mAdapter.setData(faceList);
        // The person is fetched only when there is a group ID and the person has an ID.
        if (!TextUtils.isEmpty(mGroupId) && mPersonInfo != null && !TextUtils.isEmpty(mPersonInfo.getPersonID()))
            faceGroupManager.getPersons(mPersonInfo.getPersonID());
    }

    public void linkToStartTask(String sn, boolean authParam) {
        LogUtil.i(TAG, "FaceRegisterActivity : " + sn + " , " + authParam);
        // On the pool: links when no session exists, leaves a linking or linked session alone, and
        // destroys a failed session before linking again; any other status does nothing.
        threadPool.execute(() -> {
            if (MNJni.GetDeviceLinkStatus(sn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                MNJni.LinkToDevice(sn, authParam);
            } else if (MNJni.GetDeviceLinkStatus(sn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {
                // still linking, nothing to do
            } else if (MNJni.GetDeviceLinkStatus(sn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal()) {
                // already linked, nothing to do
            } else if (MNJni.GetDeviceLinkStatus(sn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED.ordinal()) {
                MNJni.DestroyLink(sn);
                MNJni.LinkToDevice(sn, authParam);
            }
        });
    }

    /**
     * @Description 初始化列表数据
     */
    public void initFaceData() {
        // Adds one empty slot at the end unless an entry with neither image ID nor URL is already
        // present or the list is full. Example: with two photos the list grows to three, the last
        // one empty; with three photos nothing is added, so no add slot shows.
        boolean isAdd = true;
        for (AdImagesBean imagesBean : faceList) {
            if (TextUtils.isEmpty(imagesBean.getImageID()) && TextUtils.isEmpty(imagesBean.getImageUrl())) {
                isAdd = false;
                break;
            }
        }
        if (isAdd && faceList.size() < mMaxCount) {
            AdImagesBean images = new AdImagesBean();
            faceList.add(images);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code of the rename screen opened from the name row, which reports a
        // new name with result code 200.
        if (requestCode == 1000) {
            if (resultCode == 200 && data != null) {
                isChanged = true;
                String new_name = data.getStringExtra("new_name");
                etName.setText(new_name);
                tvName.setText(new_name);
                mPersonInfo.setName(new_name);
            }
            // A new manager is needed because the old one was released just before the rename
            // screen opened.
            faceGroupManager = new FaceGroupManager(mDevice.getSn(), this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the shared flag that the name row clears before opening the rename screen, so the
        // row can open it again later.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) loadingDialog.dismiss();
        // Releases the manager and drops the SDK listener so no callbacks reach this destroyed
        // screen.
        if (faceGroupManager != null) faceGroupManager.release();
        MNDownloadProcessor.getInstance().unregister(this);
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @OnClick({R.id.iv_back, R.id.l_name_lay, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onGoBack();
                break;
            case R.id.l_name_lay:
                // ISCLICK stops the rename screen from being opened twice; it is cleared here and
                // set again in onStop.
                if (Constants.ISCLICK) {
                    // In create mode there is no person yet, so the rename screen is not opened.
                    if (mPersonInfo == null) return;
                    if (faceGroupManager != null) faceGroupManager.release();
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, AdSetNameActivity.class);
                    intent.putExtra("personsBean", mPersonInfo);
                    intent.putExtra("device", mDevice);
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.tv_save:
                // Saving needs a group ID; without one the tap does nothing.
                if (TextUtils.isEmpty(mGroupId)) return;
                // A person is created only the first time in create mode; once onCreatePersonBack
                // has stored mPersonId, a repeated Save edits that person instead.
                if (isCreatePerson && TextUtils.isEmpty(mPersonId)) {
                    createPerson();
                } else {
                    editPerson();
                }
                break;
        }
    }

    public void createPerson() {
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.MyToastBottom(getString(R.string.tv_personnel_name_empty));
            return;
        }
        // A new person needs at least one queued photo.
        if (uploadList.size() == 0) {
            ToastUtils.MyToastBottom(getString(R.string.tv_no_face_image_selected));
            return;
        }
        if (loadingDialog != null) loadingDialog.show();
        // The reply arrives in onCreatePersonBack, which starts the face upload.
        faceGroupManager.addPerson(mGroupId, name);
    }

    public void editPerson() {
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.MyToastBottom(getString(R.string.tv_personnel_name_empty));
            return;
        }
        if (loadingDialog != null) loadingDialog.show();
        // uploadFace runs right after the modify request is sent, without waiting for its reply;
        // with nothing queued it reports success and closes the screen.
        faceGroupManager.modifyPerson(mGroupId, mPersonId, name);
        uploadFace();
    }


    private void takePhoto() {
        // Compression targets 100 * 1024 = 102400 bytes and 720 x 720 pixels; the other flags are
        // passed on to TakePhotoActivity.
        configCompress(true, 100 * 1024, 720, 720, true, true, true);//设置压缩
        takePhoto(true, true, true, false, 720, 720);
    }

    private void selectPhotoFormAlbum() {
        configCompress(true, 100 * 1024, 720, 720, true, true, true);//设置压缩
        selectPhotoFormAlbum(0, true, true, true, true, false, 720, 720);
    }


    @Override
    public void onClickItem(AdImagesBean images, int position) {
        // Remembered so that takeSuccess knows which slot gets a new photo.
        mCurrentPositon = position;
        // A slot with an image opens the preview; a slot without one opens the photo source popup.
        if (!TextUtils.isEmpty(images.getImageUrl())) {
            perImages.clear();
            int selected = 0;
            // Builds the preview list from slots that have a URL, counting those before the tapped
            // slot. Example: slots A, one still downloading, then B; tapping B at position 2 gives
            // perImages [A, B] and selected 1.
            for (int i = 0; i < faceList.size(); i++) {
                String url = faceList.get(i).getImageUrl();
                if (TextUtils.isEmpty(url)) continue;
                if (i < position) selected++;
                perImages.add(url);
            }
            // selected is the tapped slot's index within perImages, so it is checked against that
            // list's size.
            if (perImages.size() > 0 && selected < perImages.size()) {
                Intent intent = new Intent(FaceRegisterActivity.this, PicturePreviewActivity.class);
                intent.putExtra("imags", perImages);
                intent.putExtra("selected", selected);
                startActivity(intent);
            }
        } else {
            if (takePhotoPopWindow == null) takePhotoPopWindow = new TakePhotoPopWindow(this, this);
            // Dims the screen behind the popup; onTakePhotoPopDismiss hides the dimming again.
            llBlackFloatingLay.setVisibility(View.VISIBLE);
            takePhotoPopWindow.showAtLocation(popViewLine, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onLongClickItem(AdImagesBean images, int position) {

    }

    @Override
    public void onDelItem(AdImagesBean images, int position) {
        new RuleAlertDialog(this)
                .builder()
                .setCancelable(false)
                .setTitle(getString(R.string.add_wifi_tip))
                .setMsg(getString(R.string.delete_photos))
                .setPositiveButton(getString(R.string.label_ok), view -> {
                    // A photo not yet on the device has no image ID, so it is removed only
                    // locally, together with its queued upload, matched by local path.
                    if (TextUtils.isEmpty(images.getImageID())) {
                        mDelIndex = -1;
                        for (int x = 0; x < uploadList.size(); x++) {
                            if (uploadList.get(x).getImageUrl().equals(images.getImageUrl())) {
                                uploadList.remove(x);
                                break;
                            }
                        }
                        // Removing the slot and calling initFaceData keeps one empty slot at the
                        // end; for example, three photos become two plus an add slot.
                        faceList.remove(position);
                        initFaceData();
                        mAdapter.setData(faceList);
                    } else {
                        if (loadingDialog != null) loadingDialog.show();
                        // Remembers the slot; onDelFaceBack removes it only after the device
                        // confirms the delete.
                        mDelIndex = position;
                        faceGroupManager.delFace(images.getImageID());
                    }

                })
                .setNegativeButton(getString(R.string.label_cancel), null)
                .show();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        LogUtil.i("DemoActivity", "== takeCancel ==");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        LogUtil.i("DemoActivity", "== takeFail ==");
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        LogUtil.i("FaceRegisterActivity", "== takeSuccess ==" + result.getImage());
        String compressPath = result.getImage().getCompressPath();
        File file = new File(compressPath);
        if (file.exists()) {
            long fileS = file.length();
            LogUtil.i(TAG, "file size : " + fileS);
        }
        // Stores the compressed path so the slot shows the local file.
        currentImageUrl = compressPath;
        // Nothing is stored if the remembered slot is no longer in the list.
        if (mCurrentPositon >= 0 && mCurrentPositon < faceList.size()) {
            String base64Url = BitmapUtils.imageToBase64(currentImageUrl);
            faceList.get(mCurrentPositon).setBase64Url(base64Url);
            faceList.get(mCurrentPositon).setImageUrl(currentImageUrl);

            // A new photo is queued without an ID, while a photo replacing a device face keeps
            // that face's ID; in both cases the queued entry is a separate object from the slot.
            if (TextUtils.isEmpty(faceList.get(mCurrentPositon).getImageID())) {
                AdImagesBean adImagesBean = new AdImagesBean();
                adImagesBean.setBase64Url(base64Url);
                adImagesBean.setImageUrl(currentImageUrl);
                uploadList.add(adImagesBean);
            } else {
                AdImagesBean adImagesBean = new AdImagesBean();
                adImagesBean.setImageID(faceList.get(mCurrentPositon).getImageID());
                adImagesBean.setBase64Url(base64Url);
                adImagesBean.setImageUrl(currentImageUrl);
                uploadList.add(adImagesBean);
            }
        }
        // If the placeholder was just filled, this appends a new one while there are fewer than
        // three slots.
        initFaceData();
        mAdapter.setData(faceList);
    }

    private ArrayList<String> perImages = new ArrayList<>();

    private String currentImageUrl = null;


    FaceGroupManager faceGroupManager;
    private LoadingDialog loadingDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onGoBack so that the result is set the same way as with the
        // back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onGoBack() {
        if (loadingDialog != null) loadingDialog.dismiss();
        // The caller gets the updated person with result 200 only when something changed;
        // otherwise no result is set.
        if (isChanged) {
            Intent intent = new Intent();
            intent.putExtra("personInfo", mPersonInfo);
            setResult(200, intent);
        }
        finish();
    }

    @Override
    public void OnSelected(View v, int pos) {
        // Position 0 in the popup is the camera; any other position opens the album.
        if (pos == 0) {
            takePhoto();
        } else {
            selectPhotoFormAlbum();
        }
    }

    @Override
    public void onTakePhotoPopDismiss() {
        llBlackFloatingLay.setVisibility(View.GONE);
    }

    @Override
    public void onError(FaceGroupManager.ACTION action) {
        // Every failed manager action shows the same network error and closes the dialog.
        runOnUiThread(() -> {
            if (loadingDialog != null) loadingDialog.dismiss();
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        });
    }

    @Override
    public void onGroupId(String groupId) {

    }

    @Override
    public void onGroupPersonsBack(AdPersonsBean adPersonsBean) {

    }

    @Override
    public void onGetPersonBack(AdPersonsBean adPersonsBean) {

    }

    @Override
    public void onCreatePersonBack(AdCreatePerson adCreatePerson) {
        runOnUiThread(() -> {
            // A non-zero code or any missing part of the reply counts as failure.
            if (adCreatePerson == null || adCreatePerson.getCode() != 0 || adCreatePerson.getPerson() == null || adCreatePerson.getPerson().getPersonID() == null) {
                ToastUtils.MyToastBottom(getString(R.string.tv_create_person_failed));
                if (loadingDialog != null) loadingDialog.dismiss();
            } else {
                // Storing the ID makes later Saves edit this person and lets uploadFace tag each
                // picture with it.
                mPersonId = adCreatePerson.getPerson().getPersonID();
                uploadFace();
            }
        });
    }

    @Override
    public void onModifyPerson(AdBaseBean baseBean) {

    }

    @Override
    public void onDelPersonBack(AdBaseBean baseBean) {

    }

    @Override
    public void onDelFaceBack(AdBaseBean baseBean) {
        runOnUiThread(() -> {
            if (baseBean != null && baseBean.getCode() == 0) {
                isChanged = true;
                // Skips removal when no slot is pending or the list has shrunk since the delete
                // started.
                if (mDelIndex != -1 && mDelIndex < faceList.size()) {
                    faceList.remove(mDelIndex);
                    initFaceData();
                    mAdapter.setData(faceList);
                }
                // Reset after success so a later local delete does not find a stale pending slot.
                mDelIndex = -1;
            }
            if (loadingDialog != null) loadingDialog.dismiss();
        });
    }


    /**
     * 发送图片给设备
     */
    private void uploadFace() {
        // An empty queue means every queued picture was accepted, or none was queued, so success
        // is reported and the screen closes with a result.
        if (uploadList.size() == 0) {
            ToastUtils.MyToastBottom(getString(R.string.tv_save_personnel_suc));
            isChanged = true;
            onGoBack();
        } else {
            // Only the head of the queue is sent; the next one goes out from OnPicDownloadData
            // after the device accepts this one, so uploads run one at a time and in order.
            AdImagesBean images = uploadList.get(0);
            AdSendPicBean sendPicBean = new AdSendPicBean();
            sendPicBean.setPersonID(mPersonId);
            sendPicBean.setPicData(images.getBase64Url());
            String sendPicData = new Gson().toJson(sendPicBean);
            LogUtil.i(TAG, "uploadFace sendPicData : ");
            byte[] messages = sendPicData.getBytes();
            // The 'upload_image' name tags the request, and OnPicDownloadData recognizes the
            // device's reply by that same name.
            MNJni.SendPicData(mDevice.getSn(), 0, messages, messages.length, "upload_image");
        }
    }


    @Override
    public void OnPicDownloadData(String deviceId, int MsgId, byte[] bmpData, int bmpDataLen, String fileName) {
        LogUtil.i(TAG, "== DownloadAttendancePicData OnPicDownloadData ==" + fileName);
        if ("upload_image".equals(fileName)) {
            String message = new String(bmpData);
            LogUtil.i(TAG, "OnPicDownloadData :" + message);
            // An empty reply, or one without a true result, counts as failure.
            boolean isOnError = true;
            if (!TextUtils.isEmpty(message)) {
                AdSendPicBackBean sendPicBackBean = new Gson().fromJson(message, AdSendPicBackBean.class);
                if (sendPicBackBean.getParams() != null && sendPicBackBean.getParams().isResult()) {
                    // Removing the head and sending the next both run on the UI thread, the same
                    // thread as the clicks and takeSuccess that fill the queue.
                    runOnUiThread(() -> {
                        uploadList.remove(0);
                        uploadFace();
                    });
                    isOnError = false;
                }
            }
            if (isOnError) {
                runOnUiThread(() -> {
                    // Marks the slot that shows the failed picture, matched by local path; the
                    // queue is left as it is, so the next Save starts again from this picture.
                    upSendPicFailedState(uploadList.get(0));
                    ToastUtils.MyToastBottom(getString(R.string.tv_send_pic_failed));
                    if (loadingDialog != null) loadingDialog.dismiss();
                });
            }
        } else {
            // Writes the bytes to the face folder, then points the slot whose image ID equals the
            // file name at the saved file.
            String imageFile = FileUtil.createFileWithByte(bmpData, Constants.faceAttendancePath, fileName);
            LogUtil.i(TAG, "== imageFile ==" + imageFile);
            for (AdImagesBean images : faceList) {
                if (fileName.equals(images.getImageID())) {
                    images.setImageUrl(imageFile);
                    break;
                }
            }
            runOnUiThread(() -> mAdapter.setData(faceList));
        }
    }

    public void upSendPicFailedState(AdImagesBean imagesBean) {
        // Flags only the first slot whose local path equals the picture's path, then refreshes the
        // adapter to show the failed state.
        for (int i = 0; i < faceList.size(); i++) {
            AdImagesBean images = faceList.get(i);
            if (imagesBean.getImageUrl().equals(images.getImageUrl())) {
                faceList.get(i).setSendFailed(true);
                break;
            }
        }
        runOnUiThread(() -> mAdapter.setData(faceList));
    }


}
