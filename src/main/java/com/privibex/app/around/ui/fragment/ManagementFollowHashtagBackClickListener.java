/*
 * Relays a debounced click to ManagementFollowHashtagFragment.clickOnActionBarLeft(), which is the
 * back action bound in ManagementFollowHashtagFragmentViewBinding.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ManagementFollowHashtagBackClickListener extends DebouncingOnClickListener {
  final ManagementFollowHashtagFragmentViewBinding binding;
  final ManagementFollowHashtagFragment fragment;

  ManagementFollowHashtagBackClickListener(ManagementFollowHashtagFragmentViewBinding binding,
      ManagementFollowHashtagFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * Rapid repeat clicks are dropped by the base class before reaching this method.
   */
  @Override public void doClick(View view) {
    fragment.clickOnActionBarLeft();
  }
}
