/*
 * Butter Knife binding that lets the superclass bind the base list views and then looks up the
 * lv_articles RecyclerView on the fragment. The lookup throws if the view is missing or has the
 * wrong type.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class DynamicArticleListFragment_ViewBinding<T extends DynamicArticleListFragment> extends BasicArticleListFragmentUnbinder<T> {
    public DynamicArticleListFragment_ViewBinding(T dynamicArticleListFragment, Finder finder, Object obj) {
        super(dynamicArticleListFragment, finder, obj);
        dynamicArticleListFragment.mRecyclerView = finder.findRequiredViewAsType(obj, R.id.lv_articles, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind() runs, so the recycler field can still be
        // cleared after the base class has done its own unbinding.
        DynamicArticleListFragment dynamicArticleListFragment = (DynamicArticleListFragment) this.target;
        super.unbind();
        dynamicArticleListFragment.mRecyclerView = null;
    }
}
