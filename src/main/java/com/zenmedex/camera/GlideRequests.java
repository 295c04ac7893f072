/*
 * Narrows Glide's RequestManager so every request-starting method returns the app's GlideRequest
 * type and default options are held as GlideOptions. Each as, load and download override calls the
 * superclass and casts its result. The casts hold because Glide's RequestManager builds these
 * builders through as(), which this class overrides to construct GlideRequest. setRequestOptions
 * converts a plain RequestOptions into GlideOptions before storing it, so the stored options
 * always carry the extended type.
 */
package com.zenmedex.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * This class provides commonly used {@code RequestManager} API through a generated
 * {@code RequestBuilder} extension.
 */
public class GlideRequests extends RequestManager {

  public GlideRequests(
      @NonNull Glide glide,
      @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode,
      @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @NonNull
  @Override
  public GlideRequests applyDefaultRequestOptions(
      @NonNull RequestOptions requestOptions
  ) {
    // Glide's RequestManager returns this same manager here, so the cast keeps chained calls typed
    // as GlideRequests.
    return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
  }

  @NonNull
  @Override
  public GlideRequests setDefaultRequestOptions(
      @NonNull RequestOptions requestOptions
  ) {
    // Replaces the defaults outright, whereas applyDefaultRequestOptions merges the given options
    // into the current ones.
    return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<GifDrawable> asGif() {
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable> load(
      @RawRes @DrawableRes @Nullable Integer resourceId) {
    // The boxed Integer may be null; the annotations accept either a raw or a drawable resource
    // id.
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @Override
  @CheckResult
  @Deprecated
  public GlideRequest<Drawable> load(@Nullable URL url) {
    return (GlideRequest<Drawable>) super.load(url);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable byte[] model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Object model) {
    // Catch-all for models whose static type matches none of the overloads above; Glide picks a
    // loader from the model's runtime class.
    return (GlideRequest<Drawable>) super.load(model);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<File> downloadOnly() {
    // Returns a File builder that fetches into Glide's disk cache rather than decoding an image.
    return (GlideRequest<File>) super.downloadOnly();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<File> download(@Nullable Object model) {
    return (GlideRequest<File>) super.download(model);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }

  @NonNull
  @Override
  @CheckResult
  public <ResourceType> GlideRequest<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass
  ) {
    // Builds the subclass directly instead of calling super, which is what makes the casts in the
    // other methods valid; glide and context are inherited fields.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  /**
   * Makes sure the stored request options are always {@code GlideOptions}.
   *
   * @param options the request options that are normalized
   */
  @Override
  protected void setRequestOptions(@NonNull RequestOptions options){
    // Example: a plain RequestOptions with centerCrop set fails this test, so new
    // GlideOptions().apply(options) copies centerCrop into a GlideOptions, and that copy is
    // stored.
    if (options instanceof GlideOptions) {
      super.setRequestOptions(options);
    } else {
      super.setRequestOptions(new GlideOptions().apply(options));
    }
  }
}
