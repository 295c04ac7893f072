/*
 * Shows the persons of a device's face group as a list that is split into letter sections and
 * sorted by pinyin. onCreate reads the device from the intent, starts a device link on the shared
 * pool and asks a FaceGroupManager for groups. onGroupId stores the group and requests its
 * persons, and onGroupPersonsBack fills mList, sorts it and copies it into mUpList, which the
 * adapter displays. The filter box and the delete reply rebuild mUpList from mList. The manager is
 * released before the register screen opens and is recreated in onActivityResult.
 */
package com.zenmedex.camera.activity.face;

import MNSDK.MNJni;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.FaceInfoSortAdapter;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.attendance.AdBaseBean;
import com.zenmedex.camera.bean.attendance.AdCreatePerson;
import com.zenmedex.camera.bean.attendance.AdImagesBean;
import com.zenmedex.camera.bean.attendance.AdPersonBean;
import com.zenmedex.camera.bean.attendance.AdPersonsBean;
import com.zenmedex.camera.tools.FaceGroupManager;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.PinyinComparator;
import com.zenmedex.camera.utils.PinyinUtils;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.SystemLocale;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.ClearEditText;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.TitleItemDecoration;
import com.zenmedex.camera.views.WaveSideView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用户信息列表
 */
public class FaceInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseActivity.OnRightTitleItemClickListener, FaceGroupManager.OnFaceGroupInterface {

    private String TAG = FaceInfoActivity.class.getSimpleName();

    /**
     * Static cached pool that runs the device link check and the picture downloads off the main
     * thread; being static, it is shared by every instance of this screen and is not shut down in
     * this class.
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();
    private DevicesBean mDevice;

    private LoadingDialog loadingDialog;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.filter_edit)
    ClearEditText filterEdit;
    @Bind(R.id.filter_lay)
    LinearLayout filterLay;
    @Bind(R.id.sideBar)
    WaveSideView sideBar;
    @Bind(R.id.no_face_lay)
    TextView noFaceLay;
    @Bind(R.id.refreshLay)
    SwipeRefreshLayout refreshLay;
    @Bind(R.id.main_frame_lay)
    FrameLayout mainFrameLay;

    private LinearLayoutManager manager;

    /**
     * 按拼音排序的比较器
     */
    private PinyinComparator mComparator;

    FaceInfoSortAdapter mAdapter;
    /**
     * mList holds every person from the last successful fetch in pinyin order, and mUpList is the
     * filtered subset of it. mUpList is the list handed to the adapter, to the title decoration
     * and to every updateList call, and it is only cleared and refilled, never reassigned.
     */
    ArrayList<AdPersonBean> mList = new ArrayList<>();
    ArrayList<AdPersonBean> mUpList = new ArrayList<>();

    //列表分组标题
    private TitleItemDecoration mDecoration;

    /**
     * Id of the person whose delete request is pending, so onDelPersonBack knows which entry to
     * drop; a second swipe delete before the reply overwrites it.
     */
    private String mDelPersonId;
    /**
     * Set by onGroupId. While it is empty, the add button does nothing and a pull to refresh asks
     * for groups again instead of persons.
     */
    private String mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setView(R.layout.activity_face_info);
        setTvTitle(getString(R.string.tv_face_info));
        setRight(R.mipmap.nav_btn_attend_add);
        // The add button stays hidden until onGroupId supplies a group.
        setRightVisibility(View.GONE);
        setRightClickListener(this);
        loadingDialog = new LoadingDialog(this).setCancelEnable(false);
        // initData has to run before the manager is built below, because it sets mDevice, whose
        // serial the manager needs.
        initData();
        initListView();
        // The dialog stays up until onGroupPersonsBack or onError dismisses it.
        loadingDialog.show();

        faceGroupManager = new FaceGroupManager(mDevice.getSn(), this);
        faceGroupManager.getGroups();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (faceGroupManager != null)
            faceGroupManager.release();
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // Removes the files at Constants.faceAttendancePath and clears the FaceAttendance
        // preferences each time this screen is destroyed.
        FileUtil.deleteFile(Constants.faceAttendancePath);
        SharedPreferUtils.clear("FaceAttendance");
    }

    private void initData() {
        // Needs a DevicesBean extra named device; if the extra is missing, mDevice is null and the
        // getSn call throws. A nonzero authority is passed on as isOwn.
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device");
        linkToStartTask(mDevice.getSn(), mDevice.getAuthority() != 0);
        new Thread(() -> SystemLocale.setFilePath(this)).start();
    }

    public void linkToStartTask(String devID, boolean isOwn) {
        LogUtil.i(TAG, "linkToStartTask : " + devID + " , " + isOwn);
        threadPool.execute(() -> {
            // The status is read on the pool thread. With no session a link is started, a failed
            // session is destroyed and then linked again, and any other status is left alone. Each
            // comparison queries the status anew, so it can change between checks.
            if (MNJni.GetDeviceLinkStatus(devID) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                MNJni.LinkToDevice(devID, isOwn);
            } else if (MNJni.GetDeviceLinkStatus(devID) != MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()
                    && MNJni.GetDeviceLinkStatus(devID) != MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal()
                    && MNJni.GetDeviceLinkStatus(devID) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED.ordinal()) {
                //这种情况是连接失败的情况，先销毁，再重连。
                MNJni.DestroyLink(devID);
                MNJni.LinkToDevice(devID, isOwn);
            }
        });
    }

    //设置右侧可以点击字母进入对应位置
    private void initListView() {
        refreshLay.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        refreshLay.setOnRefreshListener(this);
        sideBar.setOnTouchLetterChangeListener(new WaveSideView.OnTouchLetterChangeListener() {

            @Override
            public void onLetterChange(String letter) {
                // 该字母首次出现的位置
                int position = mAdapter.getPositionForSection(letter.charAt(0));
                // -1 means no person's section starts with the touched letter, so the list does
                // not scroll.
                if (position != -1) {
                    // 如果要精确定位到表头则使用scrollToPositionWithOffse
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        // 布局管理器
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // 初始化数据
        mAdapter = new FaceInfoSortAdapter(this, mUpList);
        // 列表头部
        mDecoration = new TitleItemDecoration(this, mUpList);
        recyclerView.setLayoutManager(manager);

        // 列表切割线
        recyclerView.addItemDecoration(mDecoration);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        //---------- 侧滑删除 ----------
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        //---------- 侧滑删除：菜单里的点击事件 ----------
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new FaceInfoSortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdPersonBean personBean) {
                // Constants.ISCLICK lets only one register screen open at a time: it is cleared
                // here and set again in onStop.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;

                    if (faceGroupManager != null) faceGroupManager.release();

                    Intent intent = new Intent(FaceInfoActivity.this, FaceRegisterActivity.class);
                    intent.putExtra("device", mDevice);
                    intent.putExtra("personsBean", personBean);
                    intent.putExtra("groupId", mGroupId);
                    // Request code 2000 routes the result back to onActivityResult, which
                    // recreates the manager released just above.
                    startActivityForResult(intent, 2000);
                }
            }
        });

        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, including deleting back to an empty box, which restores
                // the full list.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2000) {
            // The released manager is replaced whenever the register screen returns, whatever its
            // result; only result 200 also reloads the persons.
            faceGroupManager = new FaceGroupManager(mDevice.getSn(), this);
            if (resultCode == 200 && loadingDialog != null) {
                //加人成功，网络请求列表
                loadingDialog.show();
                faceGroupManager.getGroupPersons(mGroupId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     */
    private void filterData(String filterStr) {
        // An empty query keeps every person. Otherwise a person matches if the name contains the
        // text, or if the name's first-spell string, unchanged, lowercased or uppercased, starts
        // with it. For example, the query zs matches a name whose first spell lowercases to a
        // string starting with zs. Persons without a name are skipped.
        mUpList.clear();
        if (TextUtils.isEmpty(filterStr)) {
            mUpList.addAll(mList);
        } else {
            for (AdPersonBean sortModel : mList) {
                String name = sortModel.getName();
                if (name == null)
                    continue;
                if (name.contains(filterStr.toString()) || name.indexOf(filterStr.toString()) != -1 || PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString())
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr.toString())
                        || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr.toString())) {
                    mUpList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        if (mComparator == null)
            mComparator = new PinyinComparator();
        Collections.sort(mUpList, mComparator);
        mAdapter.updateList(mUpList);
    }

    @Override
    public void onRefresh() {
        if (TextUtils.isEmpty(mGroupId)) {
            faceGroupManager.getGroups();
        } else {
            getPersons();
        }
        // The spinner is forced off after 15 s in case no reply arrives; onGroupPersonsBack turns
        // it off sooner.
        new Handler().postDelayed(() -> refreshLay.setRefreshing(false), 15 * 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clicks become possible again once this screen is no longer visible, for example after
        // the register screen has covered it.
        Constants.ISCLICK = true;
    }

    @Override
    public void onRightTitleItemClock() {
        if (TextUtils.isEmpty(mGroupId))
            return;
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;

            if (faceGroupManager != null) faceGroupManager.release();

            Intent intent = new Intent(FaceInfoActivity.this, FaceRegisterActivity.class);
            intent.putExtra("device", mDevice);
            intent.putExtra("groupId", mGroupId);
            startActivityForResult(intent, 2000);
        }
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            int width = 160;
            // Adds one red delete item, 160 wide and as tall as the row, to the right side of
            // every row, whatever its view type.
            SwipeMenuItem wx = new SwipeMenuItem(FaceInfoActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.style_red_2_color))
                    .setText(getString(R.string.delete)).setTextColor(Color.WHITE).setTextSize(16)
                    .setWidth(width)
                    .setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(wx);// 在Item右侧添加一个菜单。
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the open menu, takes the person at the swiped adapter position and asks the
            // manager to delete it. The id is remembered first, so that the reply can remove that
            // person from mList.
            menuBridge.closeMenu();

            AdPersonBean personBean = mAdapter.getItem(menuBridge.getAdapterPosition());
            LogUtil.i("QuickCallActivity", "menuBridge.getPosition() = " + personBean.getName());

            if (loadingDialog != null) loadingDialog.show();

            mDelPersonId = personBean.getPersonID();
            faceGroupManager.delPerson(personBean.getPersonID());
        }
    };

    @Override
    public void onDelFaceBack(AdBaseBean baseBean) {

    }

    @Override
    public void onCreatePersonBack(AdCreatePerson createPerson) {

    }

    /**
     * Set true when persons arrive, and false when a person fetch starts or fails.
     */
    private boolean isGetPersonSuc = false;

    @Override
    public void onError(FaceGroupManager.ACTION action) {
        // Every manager callback here wraps its view work in runOnUiThread, so the work runs on
        // the main thread whichever thread calls it. A failure of any action hides the dialog and
        // shows the same network toast.
        runOnUiThread(() -> {
            if (action == FaceGroupManager.ACTION.Get_Persons)
                isGetPersonSuc = false;
            if (loadingDialog != null) loadingDialog.dismiss();
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        });
    }

    private FaceGroupManager faceGroupManager;

    @Override
    public void onGroupId(String groupId) {
        // mGroupId is written on the calling thread, and the persons are requested at once. Only
        // showing the add button is posted to the main thread.
        this.mGroupId = groupId;
        getPersons();
        runOnUiThread(() -> setRightVisibility(View.VISIBLE));
    }

    @Override
    public void onGroupPersonsBack(AdPersonsBean personsBean) {
        runOnUiThread(() -> {
            isGetPersonSuc = true;

            mList.clear();
            mUpList.clear();

            // A null or failed reply shows the network-error page. A successful reply with no
            // persons shows the not-entered page, and a non-empty list fills mList.
            if (personsBean != null && personsBean.getCode() == 0 && personsBean.getPerson() != null) {
                if (personsBean.getPerson() == null || personsBean.getPerson().size() == 0) {
                    filterLay.setVisibility(View.GONE);
                    mainFrameLay.setVisibility(View.GONE);
                    noFaceLay.setVisibility(View.VISIBLE);
                    noFaceLay.setText(getString(R.string.tv_attendance_not_entered));
                    noFaceLay.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.blank_img_pic, 0, 0);
                } else {
                    filterLay.setVisibility(View.VISIBLE);
                    mainFrameLay.setVisibility(View.VISIBLE);
                    noFaceLay.setVisibility(View.GONE);
                    for (AdPersonBean bean : personsBean.getPerson()) {
                        // Each person gets a section letter: the uppercased first pinyin character
                        // if it is A to Z, otherwise '#'. An empty name also gets '#'. For
                        // example, a name whose pinyin begins with z gets Z, and one whose pinyin
                        // begins with a digit gets '#'.
                        if (TextUtils.isEmpty(bean.getName())) {
                            bean.setLetters("#");
                        } else {
                            String pinyin = PinyinUtils.getPingYin(bean.getName());
                            String Fpinyin = pinyin.substring(0, 1).toUpperCase();

                            // 正则表达式，判断首字母是否是英文字母
                            if (Fpinyin.matches("[A-Z]")) {
                                bean.setLetters(Fpinyin.toUpperCase());
                            } else {
                                bean.setLetters("#");
                            }
                        }

                        if (bean.getImages() != null && bean.getImages().size() > 0) {
                            for (AdImagesBean imageBean : bean.getImages()) {
                                // Queues one download per image on the shared pool, so every fetch
                                // queues the downloads again for every image of every person.
                                threadPool.execute(() -> MNJni.DownloadAttendancePicData(mDevice.getSn(), 0,
                                        imageBean.getImageID(), imageBean.getImageID()));
                            }
                        }

                        mList.add(bean);
                    }

                    mComparator = new PinyinComparator();
                    Collections.sort(mList, mComparator);
                    // mUpList is reset to the full list, so text left in the filter box is no
                    // longer applied until it is edited again.
                    mUpList.clear();
                    mUpList.addAll(mList);
                    mAdapter.updateList(mUpList);
                }
            } else {
                filterLay.setVisibility(View.GONE);
                mainFrameLay.setVisibility(View.GONE);
                noFaceLay.setVisibility(View.VISIBLE);
                noFaceLay.setText(getString(R.string.net_noperfect));
                noFaceLay.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.blank_img_network, 0, 0);
            }

            refreshLay.setRefreshing(false);
            if (loadingDialog != null)
                loadingDialog.dismiss();
        });
    }

    /**
     * Needs a non-empty mGroupId; onRefresh and onGroupId are the only callers here, and onRefresh
     * checks the id first.
     */
    public void getPersons() {
        isGetPersonSuc = false;
        faceGroupManager.getGroupPersons(mGroupId);
    }

    @Override
    public void onGetPersonBack(AdPersonsBean personsBean) {

    }

    @Override
    public void onDelPersonBack(AdBaseBean baseBean) {
        runOnUiThread(() -> {
            if (loadingDialog != null) loadingDialog.dismiss();

            if (baseBean != null && baseBean.getCode() == 0) {
                // Without a remembered id there is nothing to remove from the list.
                if (TextUtils.isEmpty(mDelPersonId))
                    return;
                // Drops the first person with the matching id from mList, re-sorts and resets
                // mUpList from it, which also drops any active filter.
                for (int i = 0; i < mList.size(); i++) {
                    AdPersonBean bean = mList.get(i);
                    if (mDelPersonId.equals(bean.getPersonID())) {
                        mList.remove(i);
                        break;
                    }
                }
                mComparator = new PinyinComparator();
                Collections.sort(mList, mComparator);
                mUpList.clear();
                mUpList.addAll(mList);
                mAdapter.updateList(mUpList);
            } else
                ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        });
    }

    @Override
    public void onModifyPerson(AdBaseBean baseBean) {

    }
}
