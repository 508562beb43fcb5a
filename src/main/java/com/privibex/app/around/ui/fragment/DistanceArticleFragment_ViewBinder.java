/*
 * Supplies the ButterKnife binder for DistanceArticleFragment: each bind call returns a new
 * DistanceArticleFragmentViewBinding for the target, finder and source, which serves as its
 * Unbinder.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DistanceArticleFragment_ViewBinder implements ViewBinder<DistanceArticleFragment> {
	@Override
	public Unbinder bind(final  Finder finder, final  DistanceArticleFragment target, Object source) {
		return new DistanceArticleFragmentViewBinding<>(target, finder, source);
	}
}
