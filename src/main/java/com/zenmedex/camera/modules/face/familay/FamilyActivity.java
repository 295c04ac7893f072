/*
 * Lets the user choose which face group to keep, deleting the rest, or creates a first group when
 * none exists, then hands off to the person-list or registration screen. onCreate builds the list
 * and helpers, requests cloud devices and renders the FaceGroupsBean from the intent through
 * onGetFaceGroupSuc. That method picks the layout: a jump to the single group, an empty-library
 * prompt, the selectable list, or a network panel. Confirming a choice sends one delete per
 * unselected group, and the reply callbacks count answers before reloading or showing a summary.
 */
package com.zenmedex.camera.modules.face.familay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.family.RegisterPersonActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.CloudDeviceBean;
import com.zenmedex.camera.bean.face.CreateFaceBean;
import com.zenmedex.camera.bean.face.FaceGroupsBean;
import com.zenmedex.camera.bean.face.GroupsBean;
import com.zenmedex.camera.bean.face.PersonsBean;
import com.zenmedex.camera.modules.face.dlg.FacebankDetailDlg;
import com.zenmedex.camera.presenter.CloudDevicesHelper;
import com.zenmedex.camera.presenter.FaceBindDeviceHelper;
import com.zenmedex.camera.presenter.FaceCreateGroupHelper;
import com.zenmedex.camera.presenter.FaceDelGroupHelper;
import com.zenmedex.camera.presenter.FaceGroupHelper;
import com.zenmedex.camera.presenter.viewinface.CloudDevicesView;
import com.zenmedex.camera.presenter.viewinface.FaceCreateGroupView;
import com.zenmedex.camera.presenter.viewinface.FaceDelGroupView;
import com.zenmedex.camera.presenter.viewinface.FaceGroupView;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.widget.RuleAlertDialog;
import com.zenmedex.camera.widget.progress.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view callbacks its helpers report to. Every helper is constructed with this
 * activity as its view except bindHelper.
 */
public class FamilyActivity extends BaseActivity implements FaceGroupView,
        FaceDelGroupView, FaceCreateGroupView, CloudDevicesView {

    private final String TAG = FamilyActivity.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
     * older instance finishing does not wipe a newer one.
     */
    public static FamilyActivity instance = null;

    private BaseRecyclerAdapter<GroupsBean> mAdapter;
    /**
     * Backing list shared with mAdapter. It is cleared and refilled in place so the adapter and
     * currentPlayPos keep indexing the same list.
     */
    private List<GroupsBean> _mGroups = new ArrayList<GroupsBean>(); //显示一句名称加描述
    @Bind(R.id.face_listView) RecyclerView faceListView;
    @Bind(R.id.face_listView_lay) RelativeLayout faceListViewLay;
    @Bind(R.id.err_msg) TextView errMsg;
    @Bind(R.id.refresh_msg) TextView refreshMsg;
    @Bind(R.id.add_family_btn) Button addFamilyBtn;
    @Bind(R.id.add_family_tip_info) TextView addFamilyTipInfo;
    @Bind(R.id.no_face_bank_lay) RelativeLayout noFaceBankLay;
    @Bind(R.id.add_family_btn_lay) RelativeLayout addFamilyBtnLay;
    @Bind(R.id.is_ok_btn) Button isOkBtn;
    private ZProgressHUD progressHUD;
    private FaceGroupHelper faceHelper;
    private FaceDelGroupHelper delGroupHelper;
    private FaceCreateGroupHelper groupHelper;
    CloudDevicesHelper devicesHelper;
    private FaceBindDeviceHelper bindHelper;
    FaceGroupsBean mGroupsBean;
    private RuleAlertDialog ruleAlertDialog;
    @Bind(R.id.face_reload) Button faceReload;
    @Bind(R.id.face_netpoor) LinearLayout faceNetpoor;

    private GroupsBean selectGroup;
    private FacebankDetailDlg detailDlg;

    /**
     * Filled by onSuccCloud with only the devices not yet tied to a face library. Read by bindDev.
     */
    private ArrayList<DevicesBean> deviceList = new ArrayList<>(); //设备数据
    /**
     * Index of the selected row in _mGroups, or -1 when nothing is selected. Reset whenever the
     * list is refilled.
     */
    private int currentPlayPos = -1;
    /**
     * Number of delete requests sent on confirm: every group except the selected one, so 4 groups
     * give 3.
     */
    private int bankSize = 0;
    private boolean isFrist = true;
    /**
     * True when the intent carried more than one group. It hides the back button and swallows the
     * back key, so the user must pick a group.
     */
    private boolean groupIsMore = false;
    /**
     * Running counts of delete replies for the current confirm. delGroupFinished compares their
     * sum with bankSize.
     */
    private int delSucSize = 0;
    private int delFailedSize = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_family);
        setTvTitle(getString(R.string.adjust_inform));
        faceListView.setLayoutManager(new LinearLayoutManager(this));
        faceListView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The adapter must exist before initView runs, because onGetFaceGroupSuc may call
        // mAdapter.setData.
        initListView();
        instance = this;
        isOkBtn.setTag("is_ok");
        progressHUD = ZProgressHUD.getInstance(this);
        progressHUD.setMessage(getString(R.string.task_load));
        progressHUD.setSpinnerType(2);
        devicesHelper = new CloudDevicesHelper(this);
        faceHelper = new FaceGroupHelper(this);
        delGroupHelper = new FaceDelGroupHelper(this);
        groupHelper = new FaceCreateGroupHelper(this);
        // Unlike the other helpers, this one is given no view.
        bindHelper = new FaceBindDeviceHelper(null);
        // deviceList stays empty until onSuccCloud runs, so a group created before then is bound
        // to no device.
        devicesHelper.getCloudDeviceList();
        // The groups come from the launching intent rather than from a request here. A missing
        // extra yields null, which onGetFaceGroupSuc shows as the network panel.
        mGroupsBean = (FaceGroupsBean) getIntent().getSerializableExtra("FaceGroupsBean");
        initView();
    }

    private void initView(){
        // More than one group means the user must choose which to keep, so leaving is blocked.
        // Zero or one group leaves back enabled.
        if(mGroupsBean!=null&&mGroupsBean.getGroups()!=null&&mGroupsBean.getGroups().size()>1){
            setBackBtnVisibility(View.GONE);
            groupIsMore = true;
        }else{
            setBackBtnVisibility(View.VISIBLE);
            groupIsMore = false;
        }
        onGetFaceGroupSuc(mGroupsBean);
        isFrist = false;
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key when there are several groups. Other keys, and
            // the case with fewer groups, go to the default handling.
            if(groupIsMore) {
                return groupIsMore;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initListView(){
        faceListView.setAdapter(mAdapter = new BaseRecyclerAdapter<GroupsBean>(this,_mGroups, R.layout.family_itme) {
            // Binds one group row: its name, its person count and a preview of at most three
            // person names. getPersons must be non-null here.
            @Override protected void convert(BaseViewHolder holder, final GroupsBean groupsBean) {
                holder.setText(R.id.group_name,groupsBean.getGroup_name());
                holder.setText(R.id.group_size, getString(R.string.face_total)+groupsBean.getPersons().size()+getString(R.string.people));

                String info = getString(R.string.is_include);
                String name = "";
                // The loop bound is min(size, 3). With five persons A to E it builds "A,B,C", and
                // the check below adds "..." because names were left out. With two persons it
                // gives "A,B" with no ellipsis.
                for (int i = 0;i < (groupsBean.getPersons().size()>3?3:groupsBean.getPersons().size());i++) {
                    if(name.equals("")){
                        name = groupsBean.getPersons().get(i).getPerson_name();
                    }else{
                        name = name + "," + groupsBean.getPersons().get(i).getPerson_name();
                    }
                }
                if(groupsBean.getPersons().size()>3){
                    info = info + " : " + name + "...";
                }else{
                    info = info + " : " + name;
                }
                // isSelect picks the row background, which is how the selection made in
                // onItemClick becomes visible.
                if(groupsBean.isSelect){
                    holder.setBackgroundRes(R.id.item_lay, R.drawable.shape_corner_down);
                }else{
                    holder.setBackgroundRes(R.id.item_lay, R.drawable.shape_corner_up);
                }
                holder.setText(R.id.group_family,info);
                // The detail button opens a non-cancelable dialog listing the group's persons.
                // detailDlg is replaced on each tap.
                holder.setOnClickListener(R.id.detile_btn, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        detailDlg = new FacebankDetailDlg(FamilyActivity.this).builder()
                                .setCancelable(false)
                                .setTitle(groupsBean.getGroup_name())
                                .setData(groupsBean.getPersons())
                                .setCancelButton(null);
                        detailDlg.show();
                    }
                });
            }
        });
        mAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // Keeps a single selection: clears the flag on the previous row before marking the
                // tapped one, then redraws all rows so both backgrounds update.
                if (currentPlayPos != -1) {
                    _mGroups.get(currentPlayPos).isSelect = false;
                }
                currentPlayPos = position;
                // selectGroup mirrors the row at currentPlayPos. The add button and bindDev rely
                // on it.
                selectGroup = _mGroups.get(currentPlayPos);
                _mGroups.get(currentPlayPos).isSelect = true;
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.openLoadAnimation(false);
    }

    /**
     * Shared handler for the four clickable views, dispatching on the view id.
     */
    @OnClick({R.id.add_family_btn,R.id.is_ok_btn,R.id.face_reload,R.id.refresh_msg})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.is_ok_btn:  //确定
                LogUtil.i(TAG, "-- onClick - 确定  -- ");
                // Nothing is deleted until a group is chosen; a toast asks for a choice instead.
                if(currentPlayPos == -1){
                    ToastUtils.MyToast(getString(R.string.select_bank));
                }else{
                    // Set before the dialog opens so the progress text and delGroupFinished know
                    // how many replies to expect. Exactly one index, currentPlayPos, is skipped.
                    bankSize = _mGroups.size()-1;
                    ruleAlertDialog = new RuleAlertDialog(this).builder()
                            .setCancelable(false)
                            .setTitle(getString(R.string.ok_select_bank_tip))
                            .setMsg(null)
                            .setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    progressHUD.setMessage(getString(R.string.del_bank_1_15));
                                    progressHUD.show();
                                    // The counters reset on each confirm, so a second attempt
                                    // starts from zero.
                                    delSucSize = 0;
                                    delFailedSize = 0;
                                    // Sends one delete per unselected group in a row without
                                    // waiting. The replies are counted in onDelGroupSuc and
                                    // onDelGroupFailde.
                                    for(int i = 0; i < _mGroups.size(); i++){
                                        if(currentPlayPos != i){
                                            delGroupHelper.delGroup(_mGroups.get(i).getGroup_id());
                                        }
                                    }
                                }
                            }).setNegativeButton(getString(R.string.label_cancel), null);
                    ruleAlertDialog.show();
                }
                break;
            case R.id.add_family_btn:
                LogUtil.i(TAG, "onClick  添加成员");
                // With no group yet, creates one named with the my_family string. The button stays
                // disabled until onnCreateFaceSuc or onCreateFaceGroupFailed re-enables it, so a
                // second create cannot start meanwhile.
                if(selectGroup == null){
                    addFamilyBtn.setEnabled(false);
                    progressHUD.setMessage(getString(R.string.face_createBrank));
                    progressHUD.show();
                    groupHelper.createFaceGroup(getString(R.string.my_family),getString(R.string.my_family));
                }else{
                    // With a group already chosen, opens registration for it and finishes this
                    // screen, passing the group, its id and a first-time flag.
                    Intent intent = new Intent(this, RegisterPersonActivity.class);
                    intent.putExtra("groupsBean",selectGroup);
                    intent.putExtra("groupId",selectGroup.getGroup_id());
                    intent.putExtra("isFrist",true);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.face_reload:
                progressHUD.setMessage(getString(R.string.task_load));
                // Requests the group list again. The result arrives in onGetFaceGroupSuc or
                // onGetFaceGroupFailed, which choose the layout anew.
                faceHelper.getFaceGroupList(null,3);
                break;
        }
    }

    /**
     * The group count picks the layout. Exactly one group shows the empty-library prompt if it has
     * no persons, otherwise it jumps to that group's person list. Two or more fill the selectable
     * list, zero shows the prompt with no selection, and null data shows the network panel.
     */
    @Override public void onGetFaceGroupSuc(FaceGroupsBean groupsBean) {
        if(progressHUD.isShowing()){
            progressHUD.dismiss();
        }
        //直接跳到人员列表
        if(groupsBean!=null && groupsBean.getGroups()!=null && groupsBean.getGroups().size()==1){
            if(groupsBean.getGroups().get(0).getPersons()==null || groupsBean.getGroups().get(0).getPersons().size()==0){
                //为空显示大按钮，添加成员
                faceListViewLay.setVisibility(View.GONE);
                faceNetpoor.setVisibility(View.GONE);
                noFaceBankLay.setVisibility(View.VISIBLE);
                addFamilyBtnLay.setVisibility(View.VISIBLE);
                errMsg.setVisibility(View.VISIBLE);
                refreshMsg.setVisibility(View.GONE);
                setTvTitle(getString(R.string.my_family));
                // The lone empty group becomes selectGroup, so the add button opens registration
                // for it instead of creating another group.
                selectGroup = groupsBean.getGroups().get(0);
            }else{
                GroupsBean groupsBean2 = groupsBean.getGroups().get(0);
                Intent intent = new Intent(this, FamilayPersonActivity.class);
                intent.putExtra("groupsBean",groupsBean2);
                startActivity(intent);
                finish();
            }

        }else if(groupsBean!=null&&groupsBean.getGroups()!=null&&groupsBean.getGroups().size()>0){
            noFaceBankLay.setVisibility(View.GONE);
            faceNetpoor.setVisibility(View.GONE);
            faceListViewLay.setVisibility(View.VISIBLE);
            // The list is refilled in place and the selection cleared, because indexes into the
            // old list no longer apply.
            _mGroups.clear();
            currentPlayPos = -1;
            _mGroups.addAll(groupsBean.getGroups());
            if(_mGroups.size()==1){
                currentPlayPos=0;
                _mGroups.get(0).isSelect = true;
            }
            mAdapter.setData(_mGroups);
        }else if(groupsBean!=null&&groupsBean.getGroups()!=null&&groupsBean.getGroups().size()==0){
            faceListViewLay.setVisibility(View.GONE);
            faceNetpoor.setVisibility(View.GONE);
            noFaceBankLay.setVisibility(View.VISIBLE);
            addFamilyBtnLay.setVisibility(View.VISIBLE);
            errMsg.setVisibility(View.VISIBLE);
            refreshMsg.setVisibility(View.GONE);
            setTvTitle(getString(R.string.my_family));
            // With no groups, selectGroup is cleared so the add button creates a new group.
            selectGroup = null;
        }else{
            // Reached when the bean or its group list is null.
            faceListViewLay.setVisibility(View.GONE);
            noFaceBankLay.setVisibility(View.GONE);
            faceNetpoor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed fetch shows the same network panel, whose reload button retries the request.
     */
    @Override public void onGetFaceGroupFailed(String log) {
        if(progressHUD.isShowing()){
            progressHUD.dismiss();
        }
        faceListViewLay.setVisibility(View.GONE);
        noFaceBankLay.setVisibility(View.GONE);
        faceNetpoor.setVisibility(View.VISIBLE);
    }

    /**
     * Binds selectGroup to each device gathered by onSuccCloud, one request per device. Does
     * nothing when there is no selection or no device.
     */
    public void bindDev(){
        LogUtil.i(TAG, "=====  多余库删除完成，开始绑定设备  ====  deviceList.size() = "+deviceList.size());
        if(selectGroup!=null && deviceList.size()!=0) {
            for (DevicesBean dev : deviceList) {
                bindHelper.faceBindDevice(selectGroup.getGroup_id(),dev.getId(),0);
            }
        }
    }

    @Override public void onCreateFaceGroupFailed(String log) {
        if(progressHUD.isShowing()){
            progressHUD.dismiss();
        }
        addFamilyBtn.setEnabled(true);
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    /**
     * The new group starts with an empty person list and becomes selectGroup. bindDev can then
     * bind it to the unbound devices before the person-list screen opens and this one finishes.
     */
    @Override public void onnCreateFaceSuc(CreateFaceBean createFaceBean) {
        if(progressHUD.isShowing()){
            progressHUD.dismiss();
        }
        addFamilyBtn.setEnabled(true);
        GroupsBean groupsBean = new GroupsBean();
        groupsBean.setGroup_id(createFaceBean.getGroup_id());
        groupsBean.setPersons(new ArrayList<PersonsBean>());
        selectGroup = groupsBean;
        bindDev();
        Intent intent = new Intent(this, FamilayPersonActivity.class);
        intent.putExtra("groupsBean", selectGroup);
        startActivity(intent);
        finish();
    }

    @Override public void onDelGroupSuc() {
        // Both reply callbacks show progress as replies over expected, for example "2/3" after two
        // of three deletes, then check for completion.
        delSucSize++;
        if(progressHUD!=null && progressHUD.isShowing()){
            progressHUD.setMessage(delSucSize+delFailedSize+"/"+bankSize);
        }
        delGroupFinished();
    }

    @Override public void onDelGroupFailde(String error) {
        delFailedSize++;
        if(progressHUD!=null && progressHUD.isShowing()){
            progressHUD.setMessage(delSucSize+delFailedSize+"/"+bankSize);
        }
        delGroupFinished();
    }

    /**
     * Acts only once every reply is in. If all succeeded, it fetches the list again; with one
     * group left, that jumps to the group's person list. If some failed, a dialog reports the
     * totals. The counters reset in both cases.
     */
    private void delGroupFinished(){
        // The success check comes first because the sum also equals bankSize when all succeed.
        // Example: bankSize 3 with replies success, failure, success gives delSucSize 2 and a sum
        // of 3, so the summary reports 3 groups, 2 deleted and 1 failed.
        if(delSucSize == bankSize){
            if(progressHUD.isShowing()){
                progressHUD.dismiss();
            }
            delSucSize = 0;
            delFailedSize = 0;
            faceHelper.getFaceGroupList(null,3);
        }else if(delSucSize+delFailedSize == bankSize){
            if(progressHUD.isShowing()){
                progressHUD.dismiss();
            }
            String logStr = getString(R.string.face_total)+ bankSize +getString(R.string.redundant_libraries)+delSucSize+getString(R.string.deleted_successfully)+delFailedSize+getString(R.string.failed_to_delete);
            delSucSize = 0;
            delFailedSize = 0;
            hasFailedPost(logStr);
        }
    }

    /**
     * Both buttons reload the group list, so closing the summary either way refreshes the screen
     * to the groups that remain.
     */
    public void hasFailedPost(String msg) {
        new RuleAlertDialog(this).builder()
                .setCancelable(false)
                .setTitle(msg)
                .setMsg(null)
                .setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        faceHelper.getFaceGroupList(null,3);
                    }
                }).setNegativeButton(getString(R.string.label_cancel), new View.OnClickListener() {
            @Override public void onClick(View v) {
                faceHelper.getFaceGroupList(null,3);
            }
        }).show();
    }

    /**
     * Rebuilds deviceList from the response, keeping only devices whose facelib is null or empty.
     * A null response or device list leaves the previous contents.
     */
    @Override public void onSuccCloud(CloudDeviceBean cloudDeviceBean) {
        if(cloudDeviceBean!=null&&cloudDeviceBean.getDevices()!=null){
            deviceList.clear();
            for (DevicesBean dev : cloudDeviceBean.getDevices()){ //判断网络上面的设备是否有绑定到人脸库
                if(dev.getFacelib()==null || "".equals(dev.getFacelib())){
                    deviceList.add(dev);
                }
            }
        }
    }

    /**
     * A failed device fetch leaves deviceList as it was, so bindDev binds nothing unless devices
     * arrived earlier.
     */
    @Override public void onErrorCloudDevices(String msg) {
    }

    @Override protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
