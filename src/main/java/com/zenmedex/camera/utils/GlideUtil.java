package com.zenmedex.camera.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenmedex.camera.R;

/**
 * Loads pictures (a URL or a file path) into image views, with the default picture while loading
 * and when there is none.
 */
public class GlideUtil {

    private static final GlideUtil instance = new GlideUtil();

    public static GlideUtil getInstance() {
        return instance;
    }

    /** A head image (avatar), with the default head while loading and when there is none. */
    public void loadHeadView(Context context, ImageView view, String url) {
        Glide.with(context).load(url).apply(new RequestOptions()
                .placeholder(R.mipmap.login_head)
                .error(R.mipmap.login_head)
                .centerCrop()).into(view);
    }

    /** A device cover, fitted into the view whole. */
    public void loadNewDevNOCrop(Context context, ImageView view, String url) {
        Glide.with(context).load(url).apply(new RequestOptions()
                .placeholder(R.mipmap.home_placeholder_default)
                .error(R.mipmap.home_placeholder_default)
                .fitCenter()).into(view);
    }

    /** A device cover or snapshot, cropped to fill the view. */
    public void loadDevC(Context context, ImageView view, String url) {
        Glide.with(context).load(url).apply(new RequestOptions()
                .placeholder(R.mipmap.home_placeholder_default)
                .error(R.mipmap.home_placeholder_default)
                .centerCrop()).into(view);
    }

    /** A product picture of the add-device steps, fitted into the view whole. */
    public void loadAdd(Context context, ImageView view, String url) {
        Glide.with(context).load(url).apply(new RequestOptions()
                .error(R.mipmap.add_scan_img_other)
                .fitCenter()).into(view);
    }

    /** A picture (URL or file path) fitted into the view. */
    public void load(Context context, ImageView view, String url) {
        loadNewDevNOCrop(context, view, url);
    }

    /** A picture from the app's resources. */
    public void load(Context context, ImageView view, int resId) {
        Glide.with(context).load(resId).into(view);
    }

    /** A picture (URL or file path), with the given picture while loading and when it fails. */
    public void load(Context context, ImageView view, String url, int defaultRes) {
        Glide.with(context).load(url).apply(fallback(defaultRes).centerCrop()).into(view);
    }

    public void load(Context context, ImageView view, int resId, int defaultRes) {
        Glide.with(context).load(resId).apply(fallback(defaultRes)).into(view);
    }

    private static RequestOptions fallback(int defaultRes) {
        int res = defaultRes > 0 ? defaultRes : R.mipmap.home_placeholder_default;
        return new RequestOptions().placeholder(res).error(res);
    }

    /** A picture shown whole, for zooming. */
    public void loadPhoto(Context context, ImageView view, String url) {
        Glide.with(context).load(url).apply(new RequestOptions().fitCenter()).into(view);
    }
}
