/*
 * Binder for the comment list footer holder. The constructor finds the earlier-comments button,
 * the empty view and the progress view in source and stores them in the holder. unbind nulls them
 * and then its own holder reference, so it may run only once.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

/**
 * Looks up the comment list footer's button, empty view and progress; unbind clears them, once.
 */
public class CommentFooterBinder<T extends ContainerAdapter.CommentFooterViewHolder> implements Unbinder {
    protected T target;

    public CommentFooterBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Only commentBeforeButton is type-checked as a TextView; the other two are taken as plain
        // views.
        target.commentBeforeButton = finder.findRequiredViewAsType(source, R.id.tv_comment_before, "field 'commentBeforeButton'", TextView.class);
        target.emptyView = finder.findRequiredView(source, R.id.tv_empty, "field 'emptyView'");
        target.commentListProgress = finder.findRequiredView(source, R.id.pb_progress, "field 'commentListProgress'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.commentBeforeButton = null;
            target.emptyView = null;
            target.commentListProgress = null;
            this.target = null;
        }
    }
}
