/*
 * Binds a FooterHolder's progress bar and bottom message TextView from a source view, and clears
 * those references again on unbind.
 */
package com.privibex.app.around.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class ArticleDetailFooterHolderBinding implements Unbinder {
    private ArticleDetailFragment.FooterHolder holder;

    public ArticleDetailFooterHolderBinding(ArticleDetailFragment.FooterHolder holder, Finder finder, Object source) {
        this.holder = holder;

        // findRequiredView raises an error naming the quoted field if the id is absent, so a
        // footer layout without either view fails here.
        holder.progressBar = finder.findRequiredView(source, R.id.pb_progress,
                "field 'progressBar'");
        holder.tvBottomMessage = finder.findRequiredViewAsType(source, R.id.tv_bottom_message,
                "field 'tvBottomMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        ArticleDetailFragment.FooterHolder holder = this.holder;
        // A second unbind finds holder already null and throws.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        holder.progressBar = null;
        holder.tvBottomMessage = null;

        this.holder = null;
    }
}
