/*
 * Binds the device settings screen's views to fields of a DevSetMainActivity and sends their taps
 * to its single onClick method. bind looks up each view by resource id in the source and casts it
 * to the field's declared type. Clickable views get a debouncing listener that forwards to the
 * target's onClick. The device-name and feedback rows get a listener but no field. bind must run
 * before the activity reads any of these fields, and unbind sets the same fields back to null.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.decrypt.SecretLayout;
import com.zenmedex.camera.R;
import com.zenmedex.camera.views.SettingItemView;

public class DevSetMainActivity$$ViewBinder<T extends DevSetMainActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView is the strict lookup. The text argument names the field and method that
		// need this view, and it is used in the error raised when the id is missing from the
		// layout.
		view = (View) finder.findRequiredView(source, R.id.devset_img, "field 'devsetImg' and method 'onClick'");
		target.devsetImg = (ImageView) finder.castView(view, R.id.devset_img, "field 'devsetImg'");
		// The debouncing listener lets a quick double tap reach onClick once. Every clickable row
		// here shares the target's one onClick, which tells the rows apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override 
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// tvRight only shows the device name, so it is bound without a listener.
		target.tvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
		view = (View) finder.findRequiredView(source, R.id.set_dynamic, "field 'setDynamic' and method 'onClick'");
		target.setDynamic = (SettingItemView) finder.castView(view, R.id.set_dynamic, "field 'setDynamic'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override 
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.set_camera, "field 'setCamera' and method 'onClick'");
		target.setCamera = (SettingItemView) finder.castView(view, R.id.set_camera, "field 'setCamera'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override 
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.rl_tfcard_state, "field 'rlTfCardState' and method 'onClick'");
		target.rlTfCardState = (RelativeLayout) finder.castView(view, R.id.rl_tfcard_state, "field 'rlTfCardState'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override 
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.set_devnet, "field 'setDevnet' and method 'onClick'");
		target.setDevnet = (SettingItemView) finder.castView(view, R.id.set_devnet, "field 'setDevnet'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override 
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.set_unbind, "field 'setUnbind' and method 'onClick'");
		target.setUnbind = (RelativeLayout) finder.castView(view, R.id.set_unbind, "field 'setUnbind'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override 
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// viewTfFormatPoint is kept as a plain View, so it needs no castView step.
		target.viewTfFormatPoint = (View) finder.findRequiredView(source, R.id.view_tf_format_point, "field 'viewTfFormatPoint'");
		target.tvTfState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tf_state, "field 'tvTfState'"), R.id.tv_tf_state, "field 'tvTfState'");
		target.tvTfcardLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tfcard_left, "field 'tvTfcardLeft'"), R.id.tv_tfcard_left, "field 'tvTfcardLeft'");
		view = (View) finder.findRequiredView(source, R.id.set_nvr_add_channel, "field 'setNvrAddChannel' and method 'onClick'");
		target.setNvrAddChannel = (SettingItemView) finder.castView(view, R.id.set_nvr_add_channel, "field 'setNvrAddChannel'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override 
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.rl_SecretLayout, "field 'rlSecretLayout' and method 'onClick'");
		target.rlSecretLayout = (SecretLayout) finder.castView(view, R.id.rl_SecretLayout, "field 'rlSecretLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override 
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// This row and the feedback row below need only a click binding, so no field is set for
		// them.
		view = (View) finder.findRequiredView(source, R.id.set_devname, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override 
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.set_feedback, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override 
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}
	/**
	 * unbind nulls exactly the fields that bind assigned. The listeners attached in bind are not
	 * removed here.
	 */
	@Override public void unbind(T target) {
		target.devsetImg = null;
		target.tvRight = null;
		target.setDynamic = null;
		target.setCamera = null;
		target.rlTfCardState = null;
		target.setDevnet = null;
		target.setUnbind = null;
		target.viewTfFormatPoint = null;
		target.tvTfState = null;
		target.tvTfcardLeft = null;
		target.setNvrAddChannel = null;
		target.rlSecretLayout = null;
	}
}
