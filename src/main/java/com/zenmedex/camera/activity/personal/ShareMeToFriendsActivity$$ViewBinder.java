/*
 * ButterKnife binder that connects the six view fields of ShareMeToFriendsActivity to their layout
 * ids and attaches the retry click handler. bind looks up each view in the source, casts it to the
 * field's type and stores it on the target. unbind nulls the same six fields so the activity stops
 * holding the views. bind must run before the activity touches any of these fields.
 */
package com.zenmedex.camera.activity.personal;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class ShareMeToFriendsActivity$$ViewBinder<T extends com.zenmedex.camera.activity.personal.ShareMeToFriendsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every field follows the same two steps. findRequiredView fails with the quoted
        // description if the id is absent, and castView then converts the View to the field's
        // declared type.
        target.meFriendTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.me_friend_tip, "field 'meFriendTip'"), R.id.me_friend_tip, "field 'meFriendTip'");
        target.refreshLay = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLay, "field 'refreshLay'"), R.id.refreshLay, "field 'refreshLay'");
        target.rlHadDataLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_had_data_lay, "field 'rlHadDataLay'"), R.id.rl_had_data_lay, "field 'rlHadDataLay'");
        View view;
        // This view is kept in a local because it serves both a field and a click binding. The
        // description names both uses, so a lookup failure points at either one.
        view = finder.findRequiredView(source, R.id.iv_net_err, "field 'ivNetErr' and method 'onClick'");
        target.ivNetErr = (ImageView) finder.castView(view, R.id.iv_net_err, "field 'ivNetErr'");
        // The debouncing listener drops rapid repeat clicks, and the clicked view is ignored
        // because onClick takes no parameters.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick();
            }
        });
        target.rlNetErrLay = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_net_err_lay, "field 'rlNetErrLay'"), R.id.rl_net_err_lay, "field 'rlNetErrLay'");
        target.meFriendRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.me_friend_rv, "field 'meFriendRv'"), R.id.me_friend_rv, "field 'meFriendRv'");
    }

    @Override
    public void unbind(T target) {
        target.meFriendTip = null;
        target.refreshLay = null;
        target.rlHadDataLay = null;
        target.ivNetErr = null;
        target.rlNetErrLay = null;
        target.meFriendRv = null;
    }
}
