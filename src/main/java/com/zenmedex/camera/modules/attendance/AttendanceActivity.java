/*
 * Shows a device's attendance records for one day as a paged, pull-to-refresh list, with a
 * floating date header, a name search and a full-size photo overlay. onCreate binds the views,
 * builds the list and helpers, then requests page 0 for the device passed in the "device" extra.
 * Each request goes through getAttendanceData, which reads the shared state that refresh,
 * load-more, date picking and search set beforehand: isRefresh, isLoadMore, _currentPageNo, the
 * day bounds and serchPersnName. The answers come back through onGetAlarmsSuc or
 * onGetAlarmsFailed, and both end in complete, which stops the spinners and the HUD. Face group
 * results either bind a device lacking a face library to its first group or, when fetched from the
 * config button, open the family screens.
 */
package com.zenmedex.camera.modules.attendance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.bean.EventFragmentBean;
import com.zenmedex.camera.bean.face.FaceGroupsBean;
import com.zenmedex.camera.bean.face.GroupsBean;
import com.zenmedex.camera.modules.attendance.adapter.StickyAttendanceAdapter;
import com.zenmedex.camera.modules.event.horizontalcalender.ZzHorizontalCalenderView;
import com.zenmedex.camera.modules.face.familay.FamilayPersonActivity;
import com.zenmedex.camera.modules.face.familay.FamilyActivity;
import com.zenmedex.camera.presenter.EventFragmentHelper;
import com.zenmedex.camera.presenter.FaceBindDeviceHelper;
import com.zenmedex.camera.presenter.FaceGroupHelper;
import com.zenmedex.camera.presenter.viewinface.EventFragmentView;
import com.zenmedex.camera.presenter.viewinface.FaceBindDeviceView;
import com.zenmedex.camera.presenter.viewinface.FaceGroupView;
import com.zenmedex.camera.tools.KeybordS;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.utils.LocalVariable;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.RectangleView;
import com.zenmedex.camera.views.TimeSelectPop;
import com.zenmedex.camera.widget.progress.ZProgressHUD;
import com.yufan.wifi.cfg.activity.YuFanWifiMainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttendanceActivity extends Activity implements EventFragmentView, StickyAttendanceAdapter.AdcClickListener, XRecyclerView.LoadingListener,FaceGroupView{
    private static String TAG = "AttendanceActivity";
    @Bind(R.id.rv_sticky_example)
    XRecyclerView rvStickyRecycler;
    @Bind(R.id.tv_sticky_header_view)
    TextView tvStickyHeaderView;
    @Bind(R.id.iv_sticky_icon)
    ImageView ivStickyIcon;
    @Bind(R.id.tiet_search_text)
    EditText tietSearchText;
    @Bind(R.id.iv_search_icon)
    TextView ivSearchIcon;
    @Bind(R.id.head_view_lay)
    RelativeLayout headViewLay;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.config_image)
    TextView configImage;
    @Bind(R.id.attendance_title_lay)
    RelativeLayout attendanceTitleLay;
    @Bind(R.id.adt_tv_err_msg)
    TextView atdTvErrMsg;
    @Bind(R.id.adt_bt_reload)
    Button atdBtReload;
    @Bind(R.id.atd_nodata_lay)
    RelativeLayout atdNodataLay;

    @Bind(R.id.search_person_lay)
    RelativeLayout searchPersonLay;
    @Bind(R.id.img)
    PhotoView img;

    @Bind(R.id.fl_attend)
    FrameLayout flAttend;
    @Bind(R.id.iv_search_icon_def)
    ImageView ivSearchIconDef;
    @Bind(R.id.ll_photo)
    LinearLayout llPhoto;
    private StickyAttendanceAdapter mAdapter;
    private String mGroupId;
    private DevicesBean mDevice;
    private ZProgressHUD progressHUD;
    private EventFragmentHelper eventFragmentHelper;
    /**
     * Bounds of the searched day in epoch milliseconds, sent with every attendance request;
     * picking a date sets them to 00:00:00 and 23:59:59 of that day.
     */
    private long startSearchTime,endSearchTime;
    /**
     * Each flag is set just before a pull-to-refresh or load-more request and cleared by complete;
     * isRefresh also makes onGetAlarmsSuc empty the list before adding the new page.
     */
    private boolean isRefresh,isLoadMore;
    private TimeSelectPop timeSelectPop;
    /**
     * Zero-based page index sent with each request; onLoadMore increments it first and
     * onGetAlarmsFailed steps it back when that load-more fails.
     */
    private int _currentPageNo = 0;
    /**
     * True after a name search; it only chooses which no-data message is shown, while
     * serchPersnName is what is sent as the filter.
     */
    private boolean isSerchPerson;
    private String serchPersnName;
    private FaceGroupHelper faceHelper;
    private PopupWindow popupWindow;
    /**
     * Non-null only from initLocals until the first face group result or failure, marking that
     * answer as the startup bind fetch.
     */
    private FaceBindDeviceHelper bindHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_activity);
        // Binding must come before initRecyclerView and initLocals, which both use the bound
        // views.
        ButterKnife.bind(this);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this,true);
        StatusBarUtil.setPaddingSmart(this, attendanceTitleLay);
        // initLocals must run before getAttendanceData, because the request needs the mDevice,
        // search window and eventFragmentHelper it sets up.
        initRecyclerView();
        initLocals();
        serchPersnName=null;
        getAttendanceData();
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.enable();
    }
    private void initLocals() {
        faceHelper = new FaceGroupHelper(this);
        // The DevicesBean under the "device" extra supplies the serial number sent with every
        // attendance request and the id used when binding a face group.
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device");
        // A bind helper is created and the group list is fetched only when the device has no face
        // library, either null or empty, to bind it. The bind callbacks only log.
        if(mDevice.getFacelib()==null||mDevice.getFacelib().equals("")){
            bindHelper = new FaceBindDeviceHelper(new FaceBindDeviceView() {
                @Override
                public void onFaceBindDeviceSuc() {
                    LogUtil.i(TAG,"绑定人脸库成功");
                }

                @Override
                public void onFaceBindDeviceFailed(String msg) {
                    LogUtil.i(TAG,"绑定人脸库失败");
                }

                @Override
                public void onFaceBindDeviceAlready() {
                    LogUtil.i(TAG,"已经绑定有人脸库");
                }
            });
            faceHelper.getFaceGroupList(null,1);
        }
        eventFragmentHelper = new EventFragmentHelper(this);
        // The initial window is computed by LocalVariable from the current date with a zero-day
        // offset; picking a date later replaces both bounds.
        startSearchTime=LocalVariable.getDateBefore(new Date(), 0).getTime();
        endSearchTime =LocalVariable.getDateBeforeNight(new Date(), 0).getTime();
        tvStickyHeaderView.setText(LocalVariable.getTime(new Date()));
        progressHUD=ZProgressHUD.getInstance(this);
        progressHUD.setMessage(getString(R.string.task_load));
        // The HUD stays up until complete dismisses it after the first answer arrives.
        progressHUD.show();
        //给头部设置时间默认值
        tvStickyHeaderView.setText(LocalVariable.getTime(new Date()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry onCreate added to the application's activity stack.
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    private void initRecyclerView() {
        tietSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; returning false lets the editor
                // apply its default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isSerchPerson=true;
                    // The "gone" tag is the state onClick reads to decide whether the search icons
                    // open or close the box.
                    tietSearchText.setTag("gone");
                    tietSearchText.setVisibility(View.GONE);
                    ivSearchIconDef.setVisibility(View.VISIBLE);
                    ivSearchIcon.setVisibility(View.GONE);
                    searchPersonLay.setBackgroundColor(Color.TRANSPARENT);
                    searchPersonLay.setAlpha(0.9f);
                    ivSearchIcon.setText(R.string.country_search);
                    //关闭键盘
                    KeybordS.closeKeybord(tietSearchText,AttendanceActivity.this);
                    // The text is read here because searchPersons clears the box before sending
                    // the request.
                    serchPersnName = tietSearchText.getText().toString();
                    searchPersons();
                }
                return false;
            }
        });
        mAdapter = new StickyAttendanceAdapter(this, new ArrayList<AlarmsBean>());
        mAdapter.setAdcClickListener(this);
        rvStickyRecycler.setLayoutManager(new LinearLayoutManager(this));
        rvStickyRecycler.setAdapter(mAdapter);
        rvStickyRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The row at half the header's width and 5 px below the list top supplies the date
                // label through its content description, so the floating header names the section
                // currently at the top.
                View stickyInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth() / 2, 5);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                // The row just below the header's bottom edge sets the header's offset. For a row
                // tagged 2, the header moves by that row's top minus the header height: with a 40
                // px header and a row top of 30, it shifts to -10 and looks pushed up by the next
                // section. Once that row's top reaches 0, or the row is tagged 3, the offset goes
                // back to 0.
                View transInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 1);
                if (transInfoView != null && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();

                    if (transViewStatus == 2) {
                        if (transInfoView.getTop() > 0) {
                            tvStickyHeaderView.setTranslationY(dealtY);
                        } else {
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    } else if (transViewStatus == 3) {
                        tvStickyHeaderView.setTranslationY(0);
                    }
                }
            }
        });

        rvStickyRecycler.setRefreshProgressStyle(11);
        rvStickyRecycler.setLoadingMoreProgressStyle(17);
        rvStickyRecycler.setLoadingMoreEnabled(true);
        rvStickyRecycler.setLoadingListener(this);
        timeSelectPop=new TimeSelectPop(this);
        // However the picker closes, the open-arrow icon comes back, replacing the retracted one
        // set when the header was clicked.
        timeSelectPop.setOnDismissListener(()->ivStickyIcon.setImageResource(R.mipmap.time_icon_open));
        //重写选择日期的方法
        timeSelectPop.setOnDaySelectedListener(new ZzHorizontalCalenderView.OnDaySelectedListener() {
            @Override
            public void onSelected(boolean isDay, int year, int month, int day) {

            }

            @Override
            public void onNewSelected(String dateStr) {
                tvStickyHeaderView.setText(dateStr);
                // The two bounds span the whole chosen day; a date pick also drops any name filter
                // and restarts from page 0 as a refresh.
                startSearchTime = DateUtil.parseTime2Long(dateStr + " 00:00:00");
                endSearchTime = DateUtil.parseTime2Long(dateStr + " 23:59:59");
                isSerchPerson=false;
                serchPersnName=null;
                timeSelectPop.dismiss();
                progressHUD.show();
                isRefresh=true;
                _currentPageNo=0;
                // setNoMore(false) turns load-more back on after a short final page switched it
                // off.
                rvStickyRecycler.setNoMore(false);
                llPhoto.setVisibility(View.GONE);
                getAttendanceData();
            }
        });
    }

    @OnClick({R.id.adt_bt_reload, R.id.iv_search_icon, R.id.tv_sticky_header_view, R.id.iv_sticky_icon, R.id.iv_back,
            R.id.iv_search_icon_def,R.id.ll_photo,R.id.config_image})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_photo:
                backgroundAlpha(1.0f);
                llPhoto.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.adt_bt_reload:
                // Reload asks again for the current window, filter and page without setting
                // isRefresh or resetting the page, so onGetAlarmsSuc clears the list only if a
                // refresh was already pending.
                progressHUD.show();
                rvStickyRecycler.setNoMore(false);
                getAttendanceData();
                break;
            case R.id.iv_search_icon:
            case R.id.iv_search_icon_def:
                // The tag toggles the box. "gone" opens it with the keyboard and turns the icon
                // into a cancel label. Otherwise the box is closed and emptied without a new
                // request, so a name filter already applied stays in force until a refresh or date
                // pick.
                if("gone".equals(tietSearchText.getTag().toString())){
                    tietSearchText.setTag("visible");
                    tietSearchText.setVisibility(View.VISIBLE);
                    ivSearchIconDef.setVisibility(View.GONE);
                    ivSearchIcon.setVisibility(View.VISIBLE);
                    ivSearchIcon.setText(R.string.cancel_text);
                    searchPersonLay.setBackgroundColor(getResources().getColor(R.color.style_white_text_color));
                    searchPersonLay.setAlpha(0.9f);
                    KeybordS.openKeybord(tietSearchText,this);
                }else {
                    searchPersonLay.setBackgroundColor(Color.TRANSPARENT);
                    searchPersonLay.setAlpha(0.9f);
                    tietSearchText.setTag("gone");
                    tietSearchText.setVisibility(View.GONE);
                    ivSearchIconDef.setVisibility(View.VISIBLE);
                    ivSearchIcon.setVisibility(View.GONE);
                    ivSearchIcon.setText(R.string.country_search);
                    tietSearchText.setText("");
                    KeybordS.closeKeybord(tietSearchText,this);
                }
                break;
            case R.id.tv_sticky_header_view:
            case R.id.iv_sticky_icon:
                ivStickyIcon.setImageResource(R.mipmap.time_icon_retract);
                // The picker opens preselected on the day the header shows and is anchored just
                // below the header.
                timeSelectPop.setSelectData(tvStickyHeaderView.getText().toString());
                timeSelectPop.showAsDropDown(tvStickyHeaderView);
                break;
            case R.id.config_image:
                progressHUD.setMessage(getString(R.string.get_familay_info));
                progressHUD.show();
                // The answer arrives in onGetFaceGroupSuc, which opens a family screen unless
                // bindHelper is still set; in that case the answer is used for the startup bind
                // instead.
                faceHelper.getFaceGroupList(null,3);
                break;
        }
    }

    /**
     * 搜索人
     */
    public void searchPersons() {
        tietSearchText.setText("");//清空文字
        // An empty name sends nothing, even though the search action has already collapsed the box
        // and set isSerchPerson; any other name restarts as a refresh from page 0 with load-more
        // re-enabled.
        if(!"".equals(serchPersnName)){
            _currentPageNo=0;
            isRefresh=true;
            progressHUD.show();
            llPhoto.setVisibility(View.GONE);
            rvStickyRecycler.setNoMore(false);
            getAttendanceData();
        }
    }

    /**
     * Inflated on the first showPopWindow call and then reused, together with popupWindow, on
     * later calls.
     */
    View contentViews;
    private void showPopWindow(View v) {
        if (contentViews == null) {
            contentViews = LayoutInflater.from(this).inflate(R.layout.attendance_cfg_pop_window, null);
            popupWindow = new PopupWindow(contentViews, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);

            popupWindow.setTouchable(true);
            // The interceptor returns false, so touches continue to the popup's normal handling.
            popupWindow.setTouchInterceptor((v1, event) -> {
                return false;
            });
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing restores full opacity, undoing the 0.6 dimming that showPopWindow
                    // applies before each show.
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.alpha = 1.0f;
                    getWindow().setAttributes(attributes);
                }
            });
            //绑定点击事件
            LinearLayout ll_face = (LinearLayout) contentViews.findViewById(R.id.tv_configuration);
            ll_face.setOnClickListener(v12 -> {
                //先让弹窗消失
                popupWindow.dismiss();
                //跳转到配置页面
                Intent intent = new Intent(AttendanceActivity.this, YuFanWifiMainActivity.class);
                startActivity(intent);
            });
            TextView tv_upload = (TextView) contentViews.findViewById(R.id.tv_upload_face);
            tv_upload.setOnClickListener(v13 -> {
                //先让弹窗消失
                popupWindow.dismiss();
                //获取人脸库分组
                progressHUD.setMessage(getString(R.string.get_familay_info));
                progressHUD.show();
                // Uploading faces uses the same group fetch as the config button, so it also ends
                // in onGetFaceGroupSuc.
                faceHelper.getFaceGroupList(null, 3);
            });
        }


        //将屏幕背景变暗
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.6f;
        getWindow().setAttributes(attributes);
        popupWindow.showAsDropDown(v);
    }

    /**
     * 获取后台考勤数据
     */
    public void getAttendanceData(){
        // Every load goes through here using the shared state as it stands: device serial, day
        // bounds, name filter (reset to null by refresh and date picks) and page. Results come
        // back through this activity's EventFragmentView callbacks.
        eventFragmentHelper.getNewAlarmData1(mDevice.getSn(), startSearchTime, endSearchTime, 3,
                "3",serchPersnName,_currentPageNo,EventFragmentHelper.mPageSize);
    }
    @Override
    public void onGetAlarmsSuc(EventFragmentBean alarmBean) {
        // A refresh empties the list before the page is added, so a refresh that returns no rows
        // ends on the no-data layout.
        if (isRefresh) {
            mAdapter.clearData();
        }

        List<AlarmsBean> alarms = alarmBean.getAlarms();
        LogUtil.i(TAG, "== onGetAlarmsSuc == alarms.size = " + alarms.size());
        /*显示无考勤数据的错误信息*/
        if(alarms.size()==0&&mAdapter.getItemCount()==0){
            flAttend.setVisibility(View.GONE);
            atdNodataLay.setVisibility(View.VISIBLE);
            // The message names the searched person only after a name search.
            if(isSerchPerson){
                atdTvErrMsg.setText( getString(R.string.no_atd_person_msg)+" "+serchPersnName+" "+getString(R.string.no_atd_person_msg2));
            }else {
                atdTvErrMsg.setText(getString(R.string.no_atd_msg));
            }
        }
        if (alarms.size() > 0) {
            flAttend.setVisibility(View.VISIBLE);
            atdNodataLay.setVisibility(View.GONE);
            // New rows are appended after those already shown, which is how load-more pages
            // accumulate.
            mAdapter.notifyDataChangeAfterLoadMore(alarms, true);
        }
        complete();
        // A page shorter than mPageSize is treated as the last one. One row short, or an empty
        // load-more page while rows are shown, turns load-more off until a date pick, search or
        // reload turns it on again.
        if(mAdapter.getItemCount()>0&&alarms.size()<EventFragmentHelper.mPageSize){
            rvStickyRecycler.setNoMore(true);
        }
    }

    /**
     * Runs after every answer so the flags never carry over to the next request; it ends only the
     * spinner that was started and hides the HUD if it is showing.
     */
    public void complete() {
        //下拉刷新
        if(isRefresh) {
            isRefresh = false;
            rvStickyRecycler.refreshComplete();
        }
        //加载更多
        if(isLoadMore) {
            isLoadMore = false;
            rvStickyRecycler.loadMoreComplete();
        }
        if(progressHUD.isShowing()){
            progressHUD.dismiss();
        }
    }

    @Override
    public void onGetAlarmsFailed(String info) {
        // A failure keeps the current rows, and a failed load-more steps the page number back.
        ToastUtils.MyToast(getString(R.string.net_noperfect));
        if(isLoadMore){
            _currentPageNo--;
        }
        // complete also clears isRefresh, so after a failed refresh the old rows stay and the next
        // successful page is appended to them.
        complete();
    }

    @Override
    public void onHeadImageClickListener(AlarmsBean alarms,RectangleView view) {
        // A record without an image URL opens nothing.
        if(alarms.getImageUrl()!=null&&!alarms.getImageUrl().equals("")){
            // Stores the tapped thumbnail's PhotoView geometry in the info field.
            info = PhotoView.getImageViewInfo(view);
            img.setVisibility(View.VISIBLE);
            llPhoto.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().loadPhoto(this,img,alarms.getImageUrl());
            // Dimming to 0.6 marks the overlay as open. Each way of closing it (a tap on the
            // photo, a tap on its container, or the back key) sets the alpha back to 1.0.
            backgroundAlpha(0.6f);
        }
    }
    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;// 0.0-1.0
        // The attributes must be written back with setAttributes for the new alpha to take effect.
        getWindow().setAttributes(lp);
    }

    @Override
    public void onGetAlarmsSucY(EventFragmentBean aBoolean) {
        // Only stops the spinners and the HUD; the result itself is not used.
        complete();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops any name filter and restarts from page 0 for the day currently
        // selected.
        isRefresh=true;
        isSerchPerson=false;
        _currentPageNo=0;
        serchPersnName=null;
        getAttendanceData();
    }

    @Override
    public void onLoadMore() {
        isLoadMore=true;
        // The page number advances before the request, and onGetAlarmsFailed rolls it back if this
        // load fails.
        _currentPageNo++;
        getAttendanceData();
    }

    @Override
    public void onGetFaceGroupSuc(FaceGroupsBean resultBean) {
        // complete runs first, so the HUD shown by the config button is dismissed on every path.
        complete();
        if(bindHelper!=null){
            // The startup fetch for a device without a face library binds it to the first group
            // and opens no screen.
            if(resultBean.getGroups().size()>0){
                bindHelper.faceBindDevice(resultBean.getGroups().get(0).getGroup_id(),mDevice.getId(),0);
            }
            bindHelper=null;
            return;
        }
        // With more than one group, the group count minus one is saved under "group_count" in the
        // "group_file" preferences (3 groups store 2), and FamilyActivity opens in multi-group
        // mode for request code 3000.
        if(resultBean.getGroups().size()>1) {
            //多个分组
            SharedPreferUtils.write_int("group_file","group_count",resultBean.getGroups().size()-1);
            Intent intent = new Intent(this, FamilyActivity.class);
            intent.putExtra("groupMore", true);
            intent.putExtra("FaceGroupsBean",resultBean);
            startActivityForResult(intent, 3000);

        }else if(resultBean.getGroups().size()==0){
            //没有 添加分组
            Intent intent = new Intent(this, FamilyActivity.class);
            intent.putExtra("FaceGroupsBean",resultBean);
            startActivity(intent);
        }else if(resultBean.getGroups().size()==1){
            //只有一个 如果有人就进入 没人就添加
            if(resultBean.getGroups().get(0).getPersons()==null||resultBean.getGroups().get(0).getPersons().size()==0){
                //没人
                Intent intent = new Intent(this, FamilyActivity.class);
                intent.putExtra("FaceGroupsBean",resultBean);
                intent.putExtra("mGroup", (Serializable) resultBean.getGroups().get(0));
                intent.putExtra("groupOne", true);
                startActivity(intent);
            }else {
                //有人
                GroupsBean mGroupBean=resultBean.getGroups().get(0);
                Intent intent = new Intent(AttendanceActivity.this, FamilayPersonActivity.class);
                intent.putExtra("groupsBean",mGroupBean);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onGetFaceGroupFailed(String info) {
        complete();
        // Clearing bindHelper on failure means the next group answer, such as one from the config
        // button, navigates instead of binding.
        bindHelper=null;
    }

    /**
     * PhotoView geometry of the last thumbnail tapped, set by onHeadImageClickListener.
     */
    Info info;

    @OnClick(R.id.img)
    public void onClick() {
        backgroundAlpha(1.0f);
        llPhoto.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The alpha reset runs either way; back only closes an open photo overlay, and leaves the
        // activity only when no overlay is shown.
        backgroundAlpha(1.0f);
        if(llPhoto.getVisibility()==View.VISIBLE){
            llPhoto.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }
    /**
     * These EventFragmentView callbacks have empty bodies, so answers delivered through them
     * change nothing on this screen.
     */
    @Override
    public void onGetAlarmsFailedX(String info) {

    }

    @Override
    public void onGetAlarmsSucX(EventFragmentBean aBoolean) {

    }

    @Override
    public void onGetAlarmsFailedH(String info) {

    }

    @Override
    public void onGetAlarmsSucH(EventFragmentBean aBoolean) {

    }

    @Override
    public void onGetAlarmsFailedZ(String info) {

    }

    @Override
    public void onGetAlarmsSucZ(EventFragmentBean aBoolean) {

    }

    @Override
    public void onGetAlarmsSucI(EventFragmentBean aBoolean) {

    }

    @Override
    public void onGetAlarmsFailedI(String info) {

    }

    @Override
    public void onGetAlarmsFailedY(String info) {

    }
}
