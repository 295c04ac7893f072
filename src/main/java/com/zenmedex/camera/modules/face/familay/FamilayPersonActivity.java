/*
 * Shows the face group passed in as a serializable extra; the list first comes from that group's
 * own persons. It is reloaded through FaceGetPersonHelper on a swipe refresh or on any
 * FaceUploadEvent. A successful load replaces both mGroup's persons and the adapter's rows, so
 * later actions see the new list. The EventBus registration and the helper live from onCreate
 * until onDestroy.
 */
package com.zenmedex.camera.modules.face.familay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.family.FamilayEditPersonActivity;
import com.zenmedex.camera.activity.family.RegisterPersonActivity;
import com.zenmedex.camera.adapter.FamilayPersonAdapter;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.face.GroupsBean;
import com.zenmedex.camera.bean.face.PersonsBeans;
import com.zenmedex.camera.event.FaceUploadEvent;
import com.zenmedex.camera.presenter.FaceGetPersonHelper;
import com.zenmedex.camera.presenter.viewinface.FaceGetPersonView;
import com.zenmedex.camera.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The members of one family face group (extra "groupsBean"): add a member, open one to see and
 * edit the faces. Reloads when the face library changes.
 */
public class FamilayPersonActivity extends BaseActivity implements FaceGetPersonView,
        SwipeRefreshLayout.OnRefreshListener {

    private GroupsBean mGroup;
    private FamilayPersonAdapter mAdapter;
    private FaceGetPersonHelper personHelper;
    private SwipeRefreshLayout swipe;
    private TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.fragment_familay);
        setTvTitle(getString(R.string.my_family));
        // The extra must be present: mGroup is used right below and in every action, so a missing
        // one throws a NullPointerException at the adapter setup.
        mGroup = (GroupsBean) getIntent().getSerializableExtra("groupsBean");
        swipe = findViewById(R.id.family_swipe);
        tvTip = findViewById(R.id.family_tip);
        RecyclerView list = findViewById(R.id.family_members);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FamilayPersonAdapter(this, mGroup.getPersons());
        list.setAdapter(mAdapter);
        // The edit screen gets the tapped person and the group id, so edits there know which group
        // to change.
        mAdapter.setOnRecyclerItemClickListener((view, position) -> {
            Intent intent = new Intent(this, FamilayEditPersonActivity.class);
            intent.putExtra("person", mAdapter.getItem(position));
            intent.putExtra("groupId", mGroup.getGroup_id());
            startActivity(intent);
        });
        Button add = findViewById(R.id.family_action_btn);
        add.setText(R.string.add_family_person);
        add.setOnClickListener(v -> {
            Intent intent = new Intent(this, RegisterPersonActivity.class);
            intent.putExtra("groupId", mGroup.getGroup_id());
            startActivity(intent);
        });
        swipe.setOnRefreshListener(this);
        personHelper = new FaceGetPersonHelper(this);
        showTip();
        EventBus.getDefault().register(this);
    }

    private void showTip() {
        tvTip.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        tvTip.setText(R.string.family_no_member);
    }

    @Override
    public void onRefresh() {
        // The result arrives later in onGetPersonsSuc or onGetPersonFailed.
        personHelper.getPersinList(mGroup.getGroup_id(), 3);
    }

    /**
     * MAIN thread mode lets the reload update views directly even when the event is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceChanged(FaceUploadEvent event) {
        onRefresh();
    }

    @Override
    public void onGetPersonsSuc(PersonsBeans bean) {
        // The refresh spinner is stopped on both success and failure.
        swipe.setRefreshing(false);
        mGroup.setPersons(bean.getPersons());
        mAdapter.setData(bean.getPersons());
        // Called after setData, so the empty-group tip reflects the new count.
        showTip();
    }

    @Override
    public void onGetPersonFailed(String msg) {
        swipe.setRefreshing(false);
        // The helper's msg is not shown; the user sees a fixed network message.
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops late events from starting a reload while the activity is being
        // torn down.
        EventBus.getDefault().unregister(this);
        personHelper.onDestory();
        super.onDestroy();
    }
}
