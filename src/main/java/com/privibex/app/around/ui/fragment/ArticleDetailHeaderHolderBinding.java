/*
 * Looks up the share, follow, hashtag, share-count and comment-after views of a HeaderHolder in a
 * source view and stores them in the holder's fields. unbind later nulls every one of those fields
 * and drops the target, so the holder no longer keeps the views alive.
 */
package com.privibex.app.around.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

/**
 * The type parameter lets the binding accept any HeaderHolder subclass, and the protected target
 * lets a subclass binding reach the same holder.
 */
public class ArticleDetailHeaderHolderBinding<T extends ArticleDetailFragment.HeaderHolder>
        implements Unbinder {
    protected T target;

    public ArticleDetailHeaderHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required, so a header layout missing any of these nine ids fails in the
        // constructor rather than on first use.
        target.shareButton = finder.findRequiredView(source, R.id.ll_share, "field 'shareButton'");
        target.followView = finder.findRequiredView(source, R.id.ll_follow, "field 'followView'");
        target.hashtagButton = finder.findRequiredViewAsType(source, R.id.tv_hashtag,
                "field 'hashtagButton'", TextView.class);
        target.followButton = finder.findRequiredViewAsType(source, R.id.tv_follow,
                "field 'followButton'", TextView.class);
        target.shareCountLayout = finder.findRequiredView(source, R.id.share_count_layout,
                "field 'shareCountLayout'");
        target.tvShareCount = finder.findRequiredViewAsType(source, R.id.tv_share_count,
                "field 'tvShareCount'", TextView.class);
        target.rlCommentAfter = finder.findRequiredView(source, R.id.rl_comment_after, "field 'rlCommentAfter'");
        target.tvCommentAfterButton = finder.findRequiredView(source, R.id.tv_comment_after_icon, "field 'tvCommentAfterButton'");
        target.pbCommentAfter = finder.findRequiredView(source, R.id.pb_comment_after_progress,"field 'pbCommentAfter'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; calling it twice throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.shareButton = null;
        target.followView = null;
        target.hashtagButton = null;
        target.followButton = null;
        target.shareCountLayout = null;
        target.tvShareCount = null;
        target.rlCommentAfter = null;
        target.tvCommentAfterButton = null;
        target.pbCommentAfter = null;

        // Dropping the target last makes it the marker that the check above relies on.
        this.target = null;
    }
}
