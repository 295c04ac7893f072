package com.zenmedex.camera;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type that GlideRequests keeps (see GlideApp).
 */
public final class GlideOptions extends RequestOptions {
}
