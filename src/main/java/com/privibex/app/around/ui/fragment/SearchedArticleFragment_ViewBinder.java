/*
 * Butter Knife view binder for SearchedArticleFragment: bind passes the fragment, finder and
 * source object to a new SearchedArticleBinder and returns it as the Unbinder.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchedArticleFragment_ViewBinder
  implements ViewBinder<SearchedArticleFragment>
{
  @Override
  public Unbinder bind(Finder paramFinder, SearchedArticleFragment paramSearchedArticleFragment, Object paramObject)
  {
    return new SearchedArticleBinder<>(paramSearchedArticleFragment, paramFinder, paramObject);
  }
}
