/*
 * Shows the detail entries of one notice category, paged from SeverNoticeSubHelper ten at a time.
 * onCreate reads title, alarm_type and sub_alarm_type from the intent, sets up the list and
 * requests page 0. A scroll listener asks for the next page when an upward swipe comes to rest on
 * the last row. load_data_type records whether the pending request is a reload (0) or a load-more
 * (1). indexPage, noMoreLoad and the loading tip's visibility together decide whether another page
 * may be requested and how the answer or failure is applied.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.ServerNoticeSubAdapter;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.SeverNoticeSubBean;
import com.zenmedex.camera.presenter.SeverNoticeSubHelper;
import com.zenmedex.camera.presenter.viewinface.SeverNoticeSubView;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SeverNoticeSubTIpActiviy extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SeverNoticeSubView {
    private static final String TAG = "SeverNoticeSubTIpActiviy";
    /**
     * Set once a load-more returns an empty page. After that, reaching the bottom only shows a
     * no-more-data toast until onRefresh resets it.
     */
    private boolean noMoreLoad = false;
    /**
     * Zero-based page number sent with each request. onLoadMore increments it, and a failed
     * load-more steps it back.
     */
    int indexPage = 0;
    /**
     * 0 means the next answer replaces the list and 1 means it is appended; onRefresh and
     * onLoadMore set it before each request.
     */
    private int load_data_type = 0;
    String title;
    int alarm_type;
    int sub_alarm_type;
    SeverNoticeSubHelper severNoticeSubHelper;
    @Bind(R.id.sever_XRecycer)
    RecyclerView severXRecycer;
    LinearLayoutManager mLayoutManager;
    @Bind(R.id.load_tip)
    LinearLayout loadTip;
    ServerNoticeSubAdapter serverNoticeSubAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_severnotice_suntip);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // Missing extras default to 0 for both alarm types.
        alarm_type = intent.getIntExtra("alarm_type", 0);
        sub_alarm_type = intent.getIntExtra("sub_alarm_type", 0);
        // Without a title the screen keeps its existing title.
        if (!TextUtils.isEmpty(title)) {
            setTvTitle(title);
        }
        serverNoticeSubAdapter = new ServerNoticeSubAdapter(SeverNoticeSubTIpActiviy.this, new ArrayList<SeverNoticeSubBean.SystemNewsBean>(), R.layout.adapter_server_sub);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        severXRecycer.setLayoutManager(mLayoutManager);
        severXRecycer.setAdapter(serverNoticeSubAdapter);
        serverNoticeSubAdapter.openLoadAnimation(false);
        severNoticeSubHelper=new SeverNoticeSubHelper(this);
        // First page: index 0, size 10. With load_data_type still 0, the answer replaces the
        // adapter's data.
        severNoticeSubHelper.getNoticeSubData(alarm_type,sub_alarm_type,indexPage,10);


        severXRecycer.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the latest scroll step, kept in the listener so onScrollStateChanged
            // can tell an upward swipe from one that went down or did not move.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的itemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    // Example: with 10 rows loaded, itemCount is 10, so a load-more is considered
                    // only when row 9 is fully visible and the last movement had dy > 0.
                    int itemCount = manager.getItemCount();
                    // 判断是否滑动到了最后一个item，并且是向上滑动
                    if (lastVisibleItem == (itemCount - 1) && isSlidingToLast) {
                        //加载更多
                        if (!noMoreLoad) {
                            // The visible tip serves as an in-flight flag. While it shows, no
                            // further page is requested, which keeps indexPage from advancing
                            // twice.
                            if (loadTip.getVisibility() == View.VISIBLE) {
                                //正在加载中
                                ToastUtils.MyToast(getString(R.string.tv_getting_cloud_alarm_data));

                            } else {
                                //显示加载提示
                                loadTip.setVisibility(View.VISIBLE);
                                onLoadMore();
                            }


                        } else {
                            //没有更多数据了
                            ToastUtils.MyToast(getString(R.string.dy_no_data));

                        }
                    }
                }
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                if (dy > 0) {
                    //大于0表示，正在向上滑动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向下滑动
                    isSlidingToLast = false;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        //刷新
        load_data_type = 0;
        // Resets paging so the next answer replaces the list from page 0 and load-more is allowed
        // again.
        indexPage = 0;
        noMoreLoad = false;
        initgetSubNoticesData();
    }

    private void initgetSubNoticesData() {

        if (severNoticeSubHelper != null) {
            severNoticeSubHelper.getNoticeSubData(alarm_type, sub_alarm_type, indexPage, 10);

        }
    }

    public void onLoadMore() {
        LogUtil.i(TAG, "-- 上拉加载 --");
        // load_data_type and indexPage are set before the request so that the answer handler
        // appends. For example, the second load-more asks for page 2.
        load_data_type = 1;
        indexPage++;
        initgetSubNoticesData();
    }

    /**
     * If a load-more was in flight, its tip is hidden and the page steps back, so the same page
     * can be requested again.
     */
    @Override
    public void onErrorSeverNoticeSub(String errMsg) {
        // A failed reload (type 0) changes nothing on screen.
        if (load_data_type == 1 && indexPage > 0) {
            loadTip.setVisibility(View.GONE);
            indexPage--;
        }
    }

    @Override
    public void onSuccSeverNoticeSub(SeverNoticeSubBean serverNoticeSubBean) {
        if (serverNoticeSubBean != null) {
            if (serverNoticeSubBean.getCode() == 2000) {
                List<SeverNoticeSubBean.SystemNewsBean> system_news = serverNoticeSubBean.getSystem_news();
                if (system_news != null) {
                    if (system_news.size() > 0) {
                       // An append keeps the existing rows and adds the new page after them; a
                       // reload replaces all rows.
                       if (load_data_type == 1) {
                            loadTip.setVisibility(View.GONE);
                            serverNoticeSubAdapter.addData(system_news);
                        } else {
                            serverNoticeSubAdapter.setData(system_news);
                        }

                    } else {//没有数据
                       // An empty page ends paging only for a load-more. An empty first page
                       // leaves the list as it is.
                       if (load_data_type == 1 ) {
                            noMoreLoad = true;
                            loadTip.setVisibility(View.GONE);
                            ToastUtils.MyToastBottom(getString(R.string.dy_no_data));

                        }
                    }
                }

            }

        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released through its onDestory method when the screen is destroyed.
        if (severNoticeSubHelper!=null){
            severNoticeSubHelper.onDestory();
        }
    }

}
