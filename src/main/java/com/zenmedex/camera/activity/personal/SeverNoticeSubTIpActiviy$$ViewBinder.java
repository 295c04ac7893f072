/*
 * Binds the notice detail activity's list and loading-tip views by id into its fields, failing
 * with the quoted field name if either id is missing from the layout. unbind clears both fields
 * again.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;

public class SeverNoticeSubTIpActiviy$$ViewBinder<T extends com.zenmedex.camera.activity.personal.SeverNoticeSubTIpActiviy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sever_XRecycer, "field 'severXRecycer'");
    target.severXRecycer = finder.castView(view, R.id.sever_XRecycer, "field 'severXRecycer'");
    view = finder.findRequiredView(source, R.id.load_tip, "field 'loadTip'");
    target.loadTip = finder.castView(view, R.id.load_tip, "field 'loadTip'");
  }

  @Override
  public void unbind(T target) {
    target.severXRecycer = null;
    target.loadTip = null;
  }
}
