/*
 * Binds the six views of a suggested-articles row into the fields of a
 * ContainerAdapter.SuggestedViewHolder through the Butter Knife Finder. Each half of the row, left
 * and right, has a body, a text and a background image. Every lookup is required, so a missing id
 * or wrong view type fails in the constructor, and the error names the field. unbind nulls all six
 * fields and the binder's own target, so a second call throws.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

/**
 * Looks up the two halves of a suggested-articles row into the holder's fields; unbind clears them, once.
 */
public class SuggestedBinder<T extends ContainerAdapter.SuggestedViewHolder> implements Unbinder {
    /**
     * Null after unbind, which also marks the bindings as already cleared.
     */
    protected T target;

    public SuggestedBinder(T target, Finder finder, Object source) {
        this.target = target;

        // The string is the field description used in the error if the view cannot be found.
        target.rlLeftBody = finder.findRequiredView(source, R.id.fl_left_body, "field 'rlLeftBody'");
        target.tvLeftContent = finder.findRequiredViewAsType(source, R.id.tv_left_content, "field 'tvLeftContent'", TextView.class);
        target.ivLeftBg = finder.findRequiredViewAsType(source, R.id.iv_left_bg, "field 'ivLeftBg'", ImageView.class);
        target.rlRightBody = finder.findRequiredView(source, R.id.fl_right_body, "field 'rlRightBody'");
        target.tvRightContent = finder.findRequiredViewAsType(source, R.id.tv_right_content, "field 'tvRightContent'", TextView.class);
        target.ivRightBg = finder.findRequiredViewAsType(source, R.id.iv_right_bg, "field 'ivRightBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Held in a local so the holder's fields can still be cleared after the binder's own
        // target field is set to null at the end.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.rlLeftBody = null;
            target.tvLeftContent = null;
            target.ivLeftBg = null;
            target.rlRightBody = null;
            target.tvRightContent = null;
            target.ivRightBg = null;
            this.target = null;
        }
    }
}
