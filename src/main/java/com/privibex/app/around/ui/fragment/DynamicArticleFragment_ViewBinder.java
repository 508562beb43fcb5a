/*
 * Supplies the ButterKnife binder for DynamicArticleFragment: each bind call returns a new
 * DynamicArticleFragmentBinder for the target, finder and source, used later to unbind.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynamicArticleFragment_ViewBinder implements ViewBinder<DynamicArticleFragment> {
	@Override
	public Unbinder bind(final  Finder finder, final  DynamicArticleFragment target, Object source) {
		return new DynamicArticleFragmentBinder<>(target, finder, source);
	}
}
