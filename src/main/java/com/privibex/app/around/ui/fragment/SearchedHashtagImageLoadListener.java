/*
 * Glide request listener that passes an image's bitmap to the fragment's extractCoverColor once
 * the image has loaded as a bitmap drawable. Both callbacks return false, so Glide still delivers
 * the resource or the error to the target as usual. Load failures are not acted on here.
 */
package com.privibex.app.around.ui.fragment;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class SearchedHashtagImageLoadListener implements RequestListener<String, GlideDrawable> {
    final SearchedHashtagArticleFragment fragment;

    SearchedHashtagImageLoadListener(SearchedHashtagArticleFragment searchedHashtagArticleFragment) {
        this.fragment = searchedHashtagArticleFragment;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Other drawable types, such as animated GIFs, skip color extraction.
        if (resource instanceof GlideBitmapDrawable) {
            this.fragment.extractCoverColor(((GlideBitmapDrawable) resource).getBitmap());
        }
        return false;
    }
}
