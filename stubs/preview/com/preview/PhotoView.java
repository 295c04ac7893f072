/*
 * Replacement for com.preview.PhotoView (the maker's copy of the PhotoView sample, never
 * published): a picture view of the preview pager. (Face area's minimal copy so the photo preview
 * compiles; the Me area's replacement supersedes it.)
 */
package com.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
