/*
 * Connects the InfoActivity layout to the activity's view fields and click handling. bind looks up
 * each required view by resource id in the source, casts it to the declared type of the matching
 * field and stores it on the target. For nine of those views it also attaches a click listener
 * that forwards the tapped view to target.onClick, which then branches on the view id. unbind sets
 * the same twenty-four fields back to null so the activity stops holding view references. bind
 * must run after the layout is in place, because findRequiredView fails for any id the source does
 * not contain.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

/**
 * Typed on InfoActivity or a subclass, so every field written here must be reachable from this
 * package.
 */
public class InfoActivity$$ViewBinder<T extends com.zenmedex.camera.activity.personal.InfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string given to each lookup and cast only names the field or method in the error raised
   * when the id is missing or the view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_name, "field 'setName'");
    target.setName = finder.castView(view, R.id.set_name, "field 'setName'");
    // The same local view is used first for the field cast and then for the listener, so the
    // listener always lands on the view just stored in the field.
    view = finder.findRequiredView(source, R.id.info_name, "field 'infoName' and method 'onClick'");
    target.infoName = finder.castView(view, R.id.info_name, "field 'infoName'");
    // A debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_email, "field 'setEmail'");
    target.setEmail = finder.castView(view, R.id.set_email, "field 'setEmail'");
    view = finder.findRequiredView(source, R.id.info_gogo, "field 'infoGogo'");
    target.infoGogo = finder.castView(view, R.id.info_gogo, "field 'infoGogo'");
    view = finder.findRequiredView(source, R.id.info_email, "field 'infoEmail' and method 'onClick'");
    target.infoEmail = finder.castView(view, R.id.info_email, "field 'infoEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_phone, "field 'setPhone'");
    target.setPhone = finder.castView(view, R.id.set_phone, "field 'setPhone'");
    // Bound like the others, but it gets no listener, so taps on it never reach onClick.
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd' and method 'onClick'");
    target.editPwd = finder.castView(view, R.id.edit_pwd, "field 'editPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_info, "field 'activityInfo'");
    target.activityInfo = finder.castView(view, R.id.activity_info, "field 'activityInfo'");
    view = finder.findRequiredView(source, R.id.me_name, "field 'meName'");
    target.meName = finder.castView(view, R.id.me_name, "field 'meName'");
    view = finder.findRequiredView(source, R.id.me_email, "field 'meEmail'");
    target.meEmail = finder.castView(view, R.id.me_email, "field 'meEmail'");
    view = finder.findRequiredView(source, R.id.me_number, "field 'meNumber'");
    target.meNumber = finder.castView(view, R.id.me_number, "field 'meNumber'");
    view = finder.findRequiredView(source, R.id.phone_lay, "field 'phoneLay' and method 'onClick'");
    target.phoneLay = finder.castView(view, R.id.phone_lay, "field 'phoneLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_getload, "field 'ivGetload'");
    target.ivGetload = finder.castView(view, R.id.iv_getload, "field 'ivGetload'");
    view = finder.findRequiredView(source, R.id.myhead_photo_upload, "field 'myheadPhotoUpload' and method 'onClick'");
    target.myheadPhotoUpload = finder.castView(view, R.id.myhead_photo_upload, "field 'myheadPhotoUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auto_active_lay, "field 'autoActiveLay' and method 'onClick'");
    target.autoActiveLay = finder.castView(view, R.id.auto_active_lay, "field 'autoActiveLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auto_active, "field 'autoActive'");
    target.autoActive = finder.castView(view, R.id.auto_active, "field 'autoActive'");
    view = finder.findRequiredView(source, R.id.auto_active_set, "field 'autoActiveSet'");
    target.autoActiveSet = finder.castView(view, R.id.auto_active_set, "field 'autoActiveSet'");
    view = finder.findRequiredView(source, R.id.info_quit, "field 'infoQuit' and method 'onClick'");
    target.infoQuit = finder.castView(view, R.id.info_quit, "field 'infoQuit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title_lay, "field 'llTitleLay'");
    target.llTitleLay = finder.castView(view, R.id.ll_title_lay, "field 'llTitleLay'");
    view = finder.findRequiredView(source, R.id.info_qq, "field 'infoQq'");
    target.infoQq = finder.castView(view, R.id.info_qq, "field 'infoQq'");
    view = finder.findRequiredView(source, R.id.info_wechat, "field 'infoWechat'");
    target.infoWechat = finder.castView(view, R.id.info_wechat, "field 'infoWechat'");
    view = finder.findRequiredView(source, R.id.info_third_bind, "field 'infoThirdBind' and method 'onClick'");
    target.infoThirdBind = finder.castView(view, R.id.info_third_bind, "field 'infoThirdBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields set in bind. Listeners stay on the views themselves, so a view that
   * outlives this call can still call onClick on the target.
   */
  @Override public void unbind(T target) {
    target.setName = null;
    target.infoName = null;
    target.setEmail = null;
    target.infoGogo = null;
    target.infoEmail = null;
    target.setPhone = null;
    target.textView3 = null;
    target.editPwd = null;
    target.activityInfo = null;
    target.meName = null;
    target.meEmail = null;
    target.meNumber = null;
    target.phoneLay = null;
    target.ivGetload = null;
    target.myheadPhotoUpload = null;
    target.autoActiveLay = null;
    target.autoActive = null;
    target.autoActiveSet = null;
    target.infoQuit = null;
    target.ivBack = null;
    target.llTitleLay = null;
    target.infoQq = null;
    target.infoWechat = null;
    target.infoThirdBind = null;
  }
}
