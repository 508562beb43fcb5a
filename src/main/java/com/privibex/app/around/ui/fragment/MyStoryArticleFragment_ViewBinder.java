/*
 * Butter Knife entry point that binds a MyStoryArticleFragment by building a
 * MyStoryArticleFragment_ViewBinding and returning it as the unbinder.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoryArticleFragment_ViewBinder implements ViewBinder<MyStoryArticleFragment> {
    @Override
    public Unbinder bind(Finder finder, MyStoryArticleFragment myStoryArticleFragment, Object obj) {
        return new MyStoryArticleFragment_ViewBinding<>(myStoryArticleFragment, finder, obj);
    }
}
