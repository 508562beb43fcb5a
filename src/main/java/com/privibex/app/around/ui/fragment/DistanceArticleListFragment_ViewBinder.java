/*
 * Supplies the ButterKnife binder for DistanceArticleListFragment: each bind call returns a new
 * DistanceArticleListFragmentViewBinding for the target, finder and source, used later to unbind.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DistanceArticleListFragment_ViewBinder implements ViewBinder<DistanceArticleListFragment> {
	@Override
	public Unbinder bind(final  Finder finder, final  DistanceArticleListFragment target, Object source) {
		return new DistanceArticleListFragmentViewBinding<>(target, finder, source);
	}
}
