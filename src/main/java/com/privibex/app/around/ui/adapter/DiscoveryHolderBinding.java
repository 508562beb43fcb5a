/*
 * Binder for DiscoveryAdapter.DiscoveryHolder. The constructor finds the background image, the
 * title, article-count, follow-count and label texts, and the follow view in source. unbind nulls
 * them before dropping the holder and throws if called again.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

/**
 * Looks up the hashtag card's views into the holder's fields; unbind clears them, once.
 */
public final class DiscoveryHolderBinding implements Unbinder {
    /**
     * Null once unbind has run, which makes a second call throw.
     */
    private DiscoveryAdapter.DiscoveryHolder target;

    public DiscoveryHolderBinding(DiscoveryAdapter.DiscoveryHolder target, Finder finder, Object source) {
        this.target = target;

        // Each lookup throws if its id is missing from source, which stops construction part-way.
        target.ivBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvArticleSize = finder.findRequiredViewAsType(source, R.id.tv_article_size, "field 'tvArticleSize'", TextView.class);
        target.tvFollowSize = finder.findRequiredViewAsType(source, R.id.tv_follow_size, "field 'tvFollowSize'", TextView.class);
        target.tvLabel = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        // vFollow is the only lookup without a type, so any view class is accepted for ll_follow.
        target.vFollow = finder.findRequiredView(source, R.id.ll_follow, "field 'vFollow'");
    }

    @Override
    public void unbind() {
        DiscoveryAdapter.DiscoveryHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.ivBg = null;
            target.tvTitle = null;
            target.tvArticleSize = null;
            target.tvFollowSize = null;
            target.tvLabel = null;
            target.vFollow = null;
            this.target = null;
        }
    }
}
