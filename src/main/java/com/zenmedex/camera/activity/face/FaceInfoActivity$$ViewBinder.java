/*
 * Binds the seven view fields of the face-info screen. bind looks up each required view by its
 * resource id in the given source, casts it to the field's declared type through the ButterKnife
 * finder and stores it on the target; unbind sets the same seven fields back to null. The quoted
 * string passed with each lookup names the field in the finder's error when the view is absent or
 * has another type.
 */
package com.zenmedex.camera.activity.face;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.ClearEditText;
import com.zenmedex.camera.views.WaveSideView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FaceInfoActivity$$ViewBinder<T extends com.zenmedex.camera.activity.face.FaceInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filter_lay, "field 'filterLay'");
    target.filterLay = (LinearLayout) finder.castView(view, R.id.filter_lay, "field 'filterLay'");
    view = finder.findRequiredView(source, R.id.main_frame_lay, "field 'mainFrameLay'");
    target.mainFrameLay = (FrameLayout) finder.castView(view, R.id.main_frame_lay, "field 'mainFrameLay'");
    view = finder.findRequiredView(source, R.id.filter_edit, "field 'filterEdit'");
    target.filterEdit = (ClearEditText) finder.castView(view, R.id.filter_edit, "field 'filterEdit'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (SwipeMenuRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'");
    target.sideBar = (WaveSideView) finder.castView(view, R.id.sideBar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.no_face_lay, "field 'noFaceLay'");
    target.noFaceLay = (TextView) finder.castView(view, R.id.no_face_lay, "field 'noFaceLay'");
    view = finder.findRequiredView(source, R.id.refreshLay, "field 'refreshLay'");
    target.refreshLay = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLay, "field 'refreshLay'");
  }

  @Override
  public void unbind(T target) {
    // Each field is cleared so the target no longer refers to the old views; bind has to run again
    // before any of these fields is used.
    target.filterLay = null;
    target.mainFrameLay = null;
    target.filterEdit = null;
    target.recyclerView = null;
    target.sideBar = null;
    target.noFaceLay = null;
    target.refreshLay = null;
  }
}
