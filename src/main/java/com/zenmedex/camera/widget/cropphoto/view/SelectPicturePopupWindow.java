/*
 * A bottom sheet built from one layout, with a take-photo entry, a pick-from-album entry and a
 * cancel entry. Each of the first two entries closes the sheet and then reports its position (0 or
 * 1) to the one listener, while cancel only closes it. showPopupWindow anchors the sheet to the
 * activity's window.
 */
package com.zenmedex.camera.widget.cropphoto.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenmedex.camera.R;

/**
 * A sheet at the bottom of the screen: take a photo (position 0), choose one from the album
 * (position 1) or cancel.
 */
public class SelectPicturePopupWindow extends PopupWindow {

    public interface OnSelectedListener {
        void OnSelected(View v, int position);
    }

    private final Activity mActivity;
    private OnSelectedListener mListener;

    public SelectPicturePopupWindow(Activity activity) {
        // The last argument makes the popup focusable, so it takes key events such as back while
        // it is shown.
        super(View.inflate(activity, R.layout.shared_select_picture, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        // A transparent background, so only the layout's own look is drawn.
        setBackgroundDrawable(new ColorDrawable(0));
        View view = getContentView();
        view.findViewById(R.id.tv_take_photo).setOnClickListener(v -> select(v, 0));
        view.findViewById(R.id.tv_pick_photo).setOnClickListener(v -> select(v, 1));
        view.findViewById(R.id.tv_pick_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    private void select(View v, int position) {
        // The sheet is closed before the callback, so the listener can start the camera or album
        // screen without the sheet still on top.
        dismiss();
        if (mListener != null) {
            mListener.OnSelected(v, position);
        }
    }

    public void showPopupWindow() {
        // The activity's decor view serves only as a window token; Gravity.BOTTOM with zero
        // offsets places the full-width sheet at the screen's bottom edge.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
