/*
 * Binds NewArticleFragment's status-bar spacer, action bar, pager, title and right-side view from
 * a source view, and attaches click listeners to the action bar and its left view. unbind nulls
 * the target's fields and detaches both listeners, so neither the fragment nor its views stay
 * referenced.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.app.around.ui.widget.ViewPagerFixed;

public class NewArticleFragmentBinding<T extends NewArticleFragment> implements Unbinder {
    protected T target;
    /**
     * The two clickable views are kept here because unbind must reach them again to remove their
     * listeners, and the left view is not stored on the target at all.
     */
    private View actionBarView;
    private View actionBarLeftView;

    public NewArticleFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        // view is reused for the two lookups that also need a click listener attached.
        View view;
        target.mStatusBarSpaceView = finder.findRequiredView(source, R.id.status_bar_space,
                "field 'mStatusBarSpaceView'");
        view = finder.findRequiredView(source, R.id.actionbar,
                "field 'mActionBar' and method 'clickOnActionBar'");
        target.mActionBar = view;
        actionBarView = view;
        // Each listener receives both this binding and the target.
        view.setOnClickListener(new NewArticleActionBarListener(this, target));
        target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'",
                ViewPagerFixed.class);
        target.mActionBarTitleView =
                finder.findRequiredViewAsType(source, R.id.tv_actionbar_title,
                        "field 'mActionBarTitleView'", TextView.class);
        target.mActionBarRight =
                finder.findRequiredView(source, R.id.actionbar_right, "field 'mActionBarRight'");
        // The left action bar view is looked up only to attach a listener; no target field
        // receives it.
        view = finder.findRequiredView(source, R.id.actionbar_left, "method 'clickOnActionBarLeft'");
        actionBarLeftView = view;
        view.setOnClickListener(new NewArticleLeftClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mStatusBarSpaceView = null;
        target.mActionBar = null;
        target.mPager = null;
        target.mActionBarTitleView = null;
        target.mActionBarRight = null;

        // Listeners are cleared before the references are dropped; otherwise the views would keep
        // the listeners, and through them the target, alive.
        actionBarView.setOnClickListener(null);
        actionBarView = null;
        actionBarLeftView.setOnClickListener(null);
        actionBarLeftView = null;

        this.target = null;
    }
}
