/*
 * Passes each argument unchanged to Glide's RequestBuilder and adds nothing, so its requests
 * behave as plain Glide ones; the package-private constructor limits creation to this package.
 */
package com.zenmedex.camera;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The request builder that GlideRequests hands out (see GlideApp).
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
