/*
 * Placeholder for the first commit's com/prilalix/decrypt/EncryptedImageView (a picture that may be
 * encrypted with the camera's video password; issue 4 brings its decrypting downloads), which is
 * not in the build yet: the device cover screen shows the cover in it. Here it shows the picture
 * as it is. DELETE this file when the real EncryptedImageView joins the build (javac reports the
 * class twice until then).
 */
package com.prilalix.decrypt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenmedex.camera.utils.GlideUtil;

public class EncryptedImageView extends RelativeLayout {

    private final ImageView image;

    public EncryptedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A picture file or address, shown as it is. */
    public void setImageResource(String path) {
        GlideUtil.getInstance().loadDevC(getContext(), image, path);
    }

    public void setEncryptedData(String deviceSn, String encryptedId, String downloadUrl, int defImageId) {
        GlideUtil.getInstance().loadDevC(getContext(), image, downloadUrl);
    }
}
