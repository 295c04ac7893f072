/*
 * Binds the preview screen's title bar, back button, position label and share button onto
 * PicturePreviewActivity by resource id, and routes back and share clicks to its onClick through
 * debounced listeners. unbind clears the same four fields.
 */
package com.zenmedex.camera.modules.person.picture;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class PicturePreviewActivity$$ViewBinder<T extends PicturePreviewActivity>
    implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.picPreviewTitleLay = finder.castView(
        (View) finder.findRequiredView(source, R.id.pic_preview_title_lay, "field 'picPreviewTitleLay'"),
        R.id.pic_preview_title_lay, "field 'picPreviewTitleLay'");

    // A single lookup serves both the field and the click listener, so the description names both
    // uses for the missing-view error.
    View view = finder.findRequiredView(source, R.id.pic_preview_back, "field 'picPreviewBack' and method 'onClick'");
    target.picPreviewBack = finder.castView(view, R.id.pic_preview_back, "field 'picPreviewBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.currentPreviewAllPosition =
        finder.castView(
            (View) finder.findRequiredView(source, R.id.current_preview_all_position, "field 'currentPreviewAllPosition'"),
            R.id.current_preview_all_position, "field 'currentPreviewAllPosition'");

    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the back and share views keep their listeners.
   */
  @Override public void unbind(T target) {
    target.picPreviewTitleLay = null;
    target.picPreviewBack = null;
    target.currentPreviewAllPosition = null;
    target.ivShare = null;
  }
}
