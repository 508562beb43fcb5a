/*
 * Butter Knife entry point that binds a MyStoryBookmarkFragment by building a
 * MyStoryBookmarkFragmentBinding and returning it as the unbinder.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoryBookmarkFragment_ViewBinder implements ViewBinder<MyStoryBookmarkFragment> {
    @Override
    public Unbinder bind(Finder finder, MyStoryBookmarkFragment myStoryBookmarkFragment, Object obj) {
        return new MyStoryBookmarkFragmentBinding<>(myStoryBookmarkFragment, finder, obj);
    }
}
