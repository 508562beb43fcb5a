/*
 * Forwards a click to the fragment's clickOnLeftMenu. The DebouncingOnClickListener base decides
 * which clicks reach doClick, and owner is only stored.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AroundLeftMenuClickListener extends DebouncingOnClickListener {
  AroundLeftMenuClickListener(AroundFragmentUnbinder owner, AroundFragment fragment) {
    this.owner = owner;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickOnLeftMenu();
  }

  final AroundFragmentUnbinder owner;
  final AroundFragment fragment;
}
