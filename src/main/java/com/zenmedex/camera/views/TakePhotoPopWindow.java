/*
 * A full-width bottom sheet inflated from a layout with three buttons, each of which closes it.
 * Two of them then report a position to the listener. The listener is also the dismiss listener,
 * so it hears every close, whether from a choice, from Cancel or from anything else that dismisses
 * the sheet.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenmedex.camera.R;

/**
 * A sheet at the bottom: take a photo (0) or choose one from the album (1); the listener also hears
 * when the sheet closes.
 */
public class TakePhotoPopWindow extends PopupWindow {

    public interface OnSelectedListener {
        void OnSelected(View v, int position);

        void onTakePhotoPopDismiss();
    }

    public TakePhotoPopWindow(Context context, OnSelectedListener listener) {
        super(View.inflate(context, R.layout.shared_select_picture, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        View view = getContentView();
        // The listener is used without a null check, so it must be provided.
        view.findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            // The sheet closes before the choice is reported, so the close callback fires on a
            // pick as well.
            dismiss();
            listener.OnSelected(v, 0);
        });
        view.findViewById(R.id.tv_pick_photo).setOnClickListener(v -> {
            dismiss();
            listener.OnSelected(v, 1);
        });
        // Cancel only closes the sheet; the listener still hears the close.
        view.findViewById(R.id.tv_pick_cancel).setOnClickListener(v -> dismiss());
        setOnDismissListener(listener::onTakePhotoPopDismiss);
    }
}
