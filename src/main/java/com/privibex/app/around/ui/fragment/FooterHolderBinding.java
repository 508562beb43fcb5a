/*
 * Binds the root, progress and end-of-list views of MyStoryCommentFragment.FooterHolder from a
 * layout, and releases them on unbind. After the first unbind holder is null, so a second unbind
 * throws.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

/**
 * View bindings for MyStoryCommentFragment.FooterHolder.
 */

public final class FooterHolderBinding implements Unbinder {
    private MyStoryCommentFragment.FooterHolder holder;

    public FooterHolderBinding(final MyStoryCommentFragment.FooterHolder holder, Finder finder, Object source) {
        this.holder = holder;

        // Each lookup fails with the quoted field description if its id is absent from source, and
        // the constructor stops at that view.
        holder.rootView = finder.findRequiredView(source, R.id.rl_empty, "field 'rootView'");
        holder.progressView = finder.findRequiredView(source, R.id.pb_progress, "field 'progressView'");
        holder.endView = finder.findRequiredView(source, R.id.tv_article_list_end, "field 'endView'");
    }

    @Override
    public void unbind() {
        MyStoryCommentFragment.FooterHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing these fields means the holder keeps no views once unbound.
        holder.rootView = null;
        holder.progressView = null;
        holder.endView = null;

        this.holder = null;
    }
}
