/*
 * Computes a bitmap's average color as a one-shot Observable source. The result goes to the
 * searched-hashtag fragment's subscriber.
 */
package com.privibex.app.around.ui.fragment;

import android.graphics.Bitmap;

import app.image.ImageUtils;

import rx.Observable;
import rx.Subscriber;

class AverageColorOnSubscribe
implements Observable.OnSubscribe<Integer> {
    final Bitmap bitmap;
    final SearchedHashtagArticleFragment fragment;

    AverageColorOnSubscribe(SearchedHashtagArticleFragment searchedHashtagArticleFragment, Bitmap bitmap) {
        this.fragment = searchedHashtagArticleFragment;
        this.bitmap = bitmap;
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        // Emits a single value and then completes, on whatever thread the subscription runs.
        subscriber.onNext(ImageUtils.getAverageColor(this.bitmap));
        subscriber.onCompleted();
    }
}
