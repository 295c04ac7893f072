/*
 * Lists the persons of the account's family face group and routes the user to add, edit, create or
 * choose a group. Loading goes one way: initLoadDate, a pull-to-refresh or a FaceUploadEvent calls
 * onRefresh, which asks FaceGroupHelper for the groups, and the helper answers through
 * onGetFaceGroupSuc or onGetFaceGroupFailed. Those callbacks set the shared state mGroups and
 * mGroup, which the click handlers then read to pick the next screen. newInstance hands out a
 * static instance until onDestroy clears it.
 */
package com.zenmedex.camera.fragment;

import android.content.Intent;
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
import com.zenmedex.camera.base.BaseFragment;
import com.zenmedex.camera.bean.face.FaceGroupsBean;
import com.zenmedex.camera.bean.face.GroupsBean;
import com.zenmedex.camera.event.FaceUploadEvent;
import com.zenmedex.camera.modules.face.familay.FamilyActivity;
import com.zenmedex.camera.presenter.FaceGroupHelper;
import com.zenmedex.camera.presenter.viewinface.FaceGroupView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The family page of the smart tab: the members of the account's family face group, to add, open
 * and edit. Without a group it offers to create one; with several, to settle on one (both on the
 * group screen). One instance serves the tab and the screens that ask it to reload.
 */
public class FamilayFragment extends BaseFragment implements FaceGroupView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The shared fragment; it is set by newInstance and reset to null in onDestroy, so the next
     * newInstance builds a fresh one.
     */
    private static FamilayFragment instance;

    private SwipeRefreshLayout swipe;
    private TextView tvTip;
    private Button btnAction;
    private FamilayPersonAdapter mAdapter;
    private FaceGroupHelper groupHelper;
    /**
     * The last group list received, passed whole to the group screen when no single group is
     * chosen.
     */
    private FaceGroupsBean mGroups;
    /**
     * The one group being shown, set only when the reply holds exactly one group, otherwise null.
     */
    private GroupsBean mGroup;

    public static FamilayFragment newInstance() {
        if (instance == null) {
            instance = new FamilayFragment();
        }
        return instance;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_familay;
    }

    @Override
    protected void initView() {
        swipe = thisView.findViewById(R.id.family_swipe);
        tvTip = thisView.findViewById(R.id.family_tip);
        btnAction = thisView.findViewById(R.id.family_action_btn);
        RecyclerView list = thisView.findViewById(R.id.family_members);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FamilayPersonAdapter(getActivity(), null);
        list.setAdapter(mAdapter);
        swipe.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        swipe.setOnRefreshListener(this);
        groupHelper = new FaceGroupHelper(this);
        // EventBus throws if a subscriber registers twice, so a repeated initView first checks
        // whether this one is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initListeners() {
        // The list rows come only from mGroup's persons, which are set together with mGroup in
        // onGetFaceGroupSuc, so a row exists only while mGroup is set.
        mAdapter.setOnRecyclerItemClickListener((view, position) -> {
            Intent intent = new Intent(getActivity(), FamilayEditPersonActivity.class);
            intent.putExtra("person", mAdapter.getItem(position));
            intent.putExtra("groupId", mGroup.getGroup_id());
            startActivity(intent);
        });
        // With one group set, the button adds a person to it; with none or several, it opens the
        // group screen with the whole list so the user can create or choose a group there.
        btnAction.setOnClickListener(v -> {
            if (mGroup != null) {
                Intent intent = new Intent(getActivity(), RegisterPersonActivity.class);
                intent.putExtra("groupId", mGroup.getGroup_id());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), FamilyActivity.class);
                intent.putExtra("FaceGroupsBean", mGroups);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initLoadDate() {
        // The spinner is started by hand because calling onRefresh directly does not start it,
        // unlike a pull.
        swipe.setRefreshing(true);
        onRefresh();
    }

    /** Loads the family group again (other screens call this after changing it). */
    @Override
    public void onRefresh() {
        if (groupHelper != null) {
            groupHelper.getFaceGroupList(null, 3);
        }
    }

    /**
     * Runs on the main thread because onRefresh ends in view updates once the helper replies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceChanged(FaceUploadEvent event) {
        onRefresh();
    }

    @Override
    public void onGetFaceGroupSuc(FaceGroupsBean bean) {
        // A reply can come after the fragment is detached, and getString with the view calls would
        // then fail, so the reply is dropped.
        if (!isAdded()) {
            return;
        }
        swipe.setRefreshing(false);
        mGroups = bean;
        int count = bean.getGroups() == null ? 0 : bean.getGroups().size();
        // For example, a reply of 0 groups leaves mGroup null and shows the create text, 2 groups
        // leave it null and ask for a choice, and 1 group is shown with its persons.
        mGroup = count == 1 ? bean.getGroups().get(0) : null;
        mAdapter.setData(mGroup == null ? null : mGroup.getPersons());
        btnAction.setVisibility(View.VISIBLE);
        if (count == 0) {
            tvTip.setText(R.string.family_none);
            btnAction.setText(R.string.family_create);
        } else if (count > 1) {
            tvTip.setText(R.string.family_several);
            btnAction.setText(R.string.select_bank);
        } else {
            // With one group, the tip only appears when it has no members; otherwise it is set to
            // empty text and hidden below.
            boolean empty = mGroup.getPersons() == null || mGroup.getPersons().isEmpty();
            tvTip.setText(empty ? getString(R.string.family_no_member) : "");
            btnAction.setText(R.string.add_family_person);
        }
        // Visibility follows the text, so every branch above only has to set the text.
        tvTip.setVisibility(tvTip.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onGetFaceGroupFailed(String msg) {
        if (!isAdded()) {
            return;
        }
        swipe.setRefreshing(false);
        // Clearing mGroup keeps a later tap from using a group that failed to load, and the action
        // button is hidden until a reply succeeds.
        mGroup = null;
        mAdapter.setData(null);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(R.string.net_noperfect);
        btnAction.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The check keeps an older, destroyed fragment from clearing a newer shared instance.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
