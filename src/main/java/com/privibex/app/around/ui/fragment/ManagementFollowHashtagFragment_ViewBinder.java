/*
 * Butter Knife entry point that binds a ManagementFollowHashtagFragment against the given source
 * by building a ManagementFollowHashtagFragmentViewBinding, which it returns as the unbinder.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManagementFollowHashtagFragment_ViewBinder implements ViewBinder<ManagementFollowHashtagFragment> {
    @Override
    public Unbinder bind(Finder finder, ManagementFollowHashtagFragment managementFollowHashtagFragment, Object obj) {
        return new ManagementFollowHashtagFragmentViewBinding<>(managementFollowHashtagFragment, finder, obj);
    }
}
