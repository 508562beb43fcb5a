/*
 * Forwards action bar clicks to NewArticleFragment.clickOnActionBar(). Because it extends
 * ButterKnife's DebouncingOnClickListener, a second tap in the same frame is ignored.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewArticleActionBarListener extends DebouncingOnClickListener {
  final NewArticleFragmentBinding owner;
  final NewArticleFragment fragment;

  NewArticleActionBarListener(NewArticleFragmentBinding owner, NewArticleFragment fragment) {
    this.owner = owner;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnActionBar();
  }
}
