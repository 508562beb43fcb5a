/*
 * Binds the comment input views of an ArticleDetailCommentActivity to its fields and wires the
 * post button's click handler, then undoes both in unbind. The constructor looks up each view
 * through the ButterKnife Finder against the given source; the required lookups fail when a view
 * id is absent from that source. The post view is also kept in this object so that unbind can
 * detach its listener. The target reference acts as the "still bound" flag: unbind clears it, so a
 * second unbind throws.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.lib.widget.EditTextPlus;

public class ArticleDetailCommentBinding<T extends ArticleDetailCommentActivity> implements Unbinder {
    protected T target;

    private View postView;

    public ArticleDetailCommentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mInputLayout = finder.findRequiredView(source, R.id.layout_comment_input, "field 'mInputLayout'");
        target.mInputView = finder.findRequiredViewAsType(source, R.id.input, "field 'mInputView'", EditTextPlus.class);
        // The same view serves as the mPostButton field and as the click source that routes to the
        // activity's post handling through CommentPostClickListener.
        View view = finder.findRequiredView(source, R.id.rl_post, "field 'mPostButton' and method 'clickOnCommentPost'");
        target.mPostButton = view;

        // Kept separately because unbind nulls target.mPostButton before detaching the listener,
        // so it needs its own reference to reach the view.
        postView = view;
        view.setOnClickListener(new CommentPostClickListener(this, target));

        target.mPostText = finder.findRequiredViewAsType(source, R.id.tv_post, "field 'mPostText'", TextView.class);
        target.mPostProgress = finder.findRequiredView(source, R.id.pb_post, "field 'mPostProgress'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; clearing twice is reported as an error rather
        // than ignored.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mInputLayout = null;
            target.mInputView = null;
            target.mPostButton = null;
            target.mPostText = null;
            target.mPostProgress = null;

            // Detaching the listener drops the CommentPostClickListener, which holds both this
            // binding and the target, so the view no longer reaches the activity.
            this.postView.setOnClickListener(null);
            this.postView = null;

            this.target = null;
        }
    }
}
