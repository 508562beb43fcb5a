/*
 * Looks up the views of an AroundFragment layout by id, stores them in the fragment's fields and
 * attaches a click listener to the action bar menu container; unbind later reverses all of it.
 * Each lookup is required, so a missing id stops construction with an error whose text is the
 * field or method string passed last. The constructor runs once per view tree, and unbind may
 * follow at most once, because a second call throws.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.app.around.common.CardContainer;

public class AroundFragmentUnbinder<T extends AroundFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on, since no target field
   * holds this container.
   */
  private View menuClickView;

  public AroundFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mStatusBarSpaceView = finder.findRequiredView(source, R.id.v_around_status_bar_space, "field 'mStatusBarSpaceView'");
    target.mLeftMenuIcon = finder.findRequiredViewAsType(source, R.id.tv_actionbar_menu, "field 'mLeftMenuIcon'", TextView.class);
    target.mLeftMenuNoti = finder.findRequiredViewAsType(source, R.id.tv_actionbar_menu_noti, "field 'mLeftMenuNoti'", TextView.class);
    target.mCardContainer = finder.findRequiredViewAsType(source, R.id.around_card_container, "field 'mCardContainer'", CardContainer.class);
    target.mCsButton = finder.findRequiredView(source, R.id.rl_around_article_cs, "field 'mCsButton'");
    target.mFindMessage = finder.findRequiredViewAsType(source, R.id.tv_find_message, "field 'mFindMessage'", TextView.class);
    target.mFindOuter = finder.findRequiredView(source, R.id.find_outer, "field 'mFindOuter'");
    target.mFindButton = finder.findRequiredView(source, R.id.find, "field 'mFindButton'");
    target.mLikeIcon = finder.findRequiredView(source, R.id.tv_around_like, "field 'mLikeIcon'");
    target.mFindTextView = finder.findRequiredViewAsType(source, R.id.tv_find, "field 'mFindTextView'", TextView.class);
    target.mFindSettingButton = finder.findRequiredView(source, R.id.find_setting_button, "field 'mFindSettingButton'");
    view = finder.findRequiredView(source, R.id.rl_actionbar_menu, "method 'clickOnLeftMenu'");
    menuClickView = view;
    view.setOnClickListener(new AroundLeftMenuClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks an unbinder that was already released, so calling unbind again throws
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusBarSpaceView = null;
    target.mLeftMenuIcon = null;
    target.mLeftMenuNoti = null;
    target.mCardContainer = null;
    target.mCsButton = null;
    target.mFindMessage = null;
    target.mFindOuter = null;
    target.mFindButton = null;
    target.mLikeIcon = null;
    target.mFindTextView = null;
    target.mFindSettingButton = null;

    // Clearing the listener removes the view's hold on it, and with it the listener's references
    // to this unbinder and the fragment.
    menuClickView.setOnClickListener(null);
    menuClickView = null;

    this.target = null;
  }
}
