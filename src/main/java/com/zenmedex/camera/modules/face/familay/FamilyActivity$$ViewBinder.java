/*
 * Connects FamilyActivity's view fields to the views in its layout and sends clicks on four of
 * them to the activity's single onClick. bind looks up each id through the finder, casts the view
 * to the field's type and stores it. The four clickable views also get a listener that passes the
 * clicked view along, so onClick can branch on its id. unbind clears every field that bind sets.
 */
package com.zenmedex.camera.modules.face.familay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

/**
 * The type bound T lets this binder serve FamilyActivity subclasses, whose inherited fields it
 * fills.
 */
public class FamilyActivity$$ViewBinder<T extends FamilyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root searched for ids. findRequiredView fails with the quoted description when
   * an id is absent, so a layout missing any of these eleven views stops binding at that view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.faceListView = finder.castView((View) finder.findRequiredView(source, R.id.face_listView, "field 'faceListView'"), R.id.face_listView, "field 'faceListView'");
    target.faceListViewLay = finder.castView((View) finder.findRequiredView(source, R.id.face_listView_lay, "field 'faceListViewLay'"), R.id.face_listView_lay, "field 'faceListViewLay'");
    target.errMsg = finder.castView((View) finder.findRequiredView(source, R.id.err_msg, "field 'errMsg'"), R.id.err_msg, "field 'errMsg'");
    View view;
    // One View local is reused for each clickable view because the lookup result is needed twice:
    // once for the field and once to attach the listener.
    view = (View) finder.findRequiredView(source, R.id.refresh_msg, "field 'refreshMsg' and method 'onClick'");
    target.refreshMsg = finder.castView(view, R.id.refresh_msg, "field 'refreshMsg'");
    // DebouncingOnClickListener guards against rapid repeat clicks. Each forwarding listener
    // passes the view so onClick can tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.add_family_btn, "field 'addFamilyBtn' and method 'onClick'");
    target.addFamilyBtn = finder.castView(view, R.id.add_family_btn, "field 'addFamilyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addFamilyTipInfo = finder.castView((View) finder.findRequiredView(source, R.id.add_family_tip_info, "field 'addFamilyTipInfo'"), R.id.add_family_tip_info, "field 'addFamilyTipInfo'");
    target.noFaceBankLay = finder.castView((View) finder.findRequiredView(source, R.id.no_face_bank_lay, "field 'noFaceBankLay'"), R.id.no_face_bank_lay, "field 'noFaceBankLay'");
    target.addFamilyBtnLay = finder.castView((View) finder.findRequiredView(source, R.id.add_family_btn_lay, "field 'addFamilyBtnLay'"), R.id.add_family_btn_lay, "field 'addFamilyBtnLay'");
    view = (View) finder.findRequiredView(source, R.id.is_ok_btn, "field 'isOkBtn' and method 'onClick'");
    target.isOkBtn = finder.castView(view, R.id.is_ok_btn, "field 'isOkBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.face_reload, "field 'faceReload' and method 'onClick'");
    target.faceReload = finder.castView(view, R.id.face_reload, "field 'faceReload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.faceNetpoor = finder.castView((View) finder.findRequiredView(source, R.id.face_netpoor, "field 'faceNetpoor'"), R.id.face_netpoor, "field 'faceNetpoor'");
  }

  /**
   * Nulls the same eleven fields assigned in bind. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.faceListView = null;
    target.faceListViewLay = null;
    target.errMsg = null;
    target.refreshMsg = null;
    target.addFamilyBtn = null;
    target.addFamilyTipInfo = null;
    target.noFaceBankLay = null;
    target.addFamilyBtnLay = null;
    target.isOkBtn = null;
    target.faceReload = null;
    target.faceNetpoor = null;
  }
}
