/*
 * Attaches the views of one ArticleBundleAdapter row to an ArticleBundleViewHolder and detaches
 * them again. The row has a left set and a right set of the same five views: a body container, a
 * thumbnail image and three text views. The constructor looks up both sets from source through
 * ButterKnife's Finder. unbind nulls all ten fields before dropping its own reference, so the
 * holder no longer holds the old views.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

/**
 * Being generic over any ArticleBundleViewHolder subtype and keeping target protected lets a
 * subclass of this unbinder reach the bound holder.
 */
public class ArticleBundleUnbinder<T extends ArticleBundleAdapter.ArticleBundleViewHolder> implements Unbinder {
    protected T target;

    public ArticleBundleUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.rlLeftBody = finder.findRequiredView(source, R.id.rl_left_body, "field 'rlLeftBody'");
        target.ivLeftThumnail = finder.findRequiredViewAsType(source, R.id.iv_left_thumbnail, "field 'ivLeftThumnail'", ImageView.class);
        target.tvLeftHashtag = finder.findRequiredViewAsType(source, R.id.tv_left_hashtag, "field 'tvLeftHashtag'", TextView.class);
        target.tvLeftTitle = finder.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
        target.tvLeftSize = finder.findRequiredViewAsType(source, R.id.tv_left_size, "field 'tvLeftSize'", TextView.class);
        target.rlRightBody = finder.findRequiredView(source, R.id.rl_right_body, "field 'rlRightBody'");
        target.ivRightThumnail = finder.findRequiredViewAsType(source, R.id.iv_right_thumbnail, "field 'ivRightThumnail'", ImageView.class);
        target.tvRightHashtag = finder.findRequiredViewAsType(source, R.id.tv_right_hashtag, "field 'tvRightHashtag'", TextView.class);
        target.tvRightTitle = finder.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        target.tvRightSize = finder.findRequiredViewAsType(source, R.id.tv_right_size, "field 'tvRightSize'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws instead of clearing anything
        // twice.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.rlLeftBody = null;
            target.ivLeftThumnail = null;
            target.tvLeftHashtag = null;
            target.tvLeftTitle = null;
            target.tvLeftSize = null;
            target.rlRightBody = null;
            target.ivRightThumnail = null;
            target.tvRightHashtag = null;
            target.tvRightTitle = null;
            target.tvRightSize = null;

            this.target = null;
        }
    }
}
