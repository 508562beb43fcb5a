/*
 * Binds the main screen's views to fields of a MainActivity and clears them again. The constructor
 * looks up the drawer, its menu list, the pager, the tab bar and the five tabs with their icons
 * through the Finder. Any missing required view throws. unbind sets the same seventeen fields to
 * null and drops the target, so it can run only once per binding.
 */
package com.privibex.app.around.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.AnimatedExpandableListView;
import com.privibex.app.around.ui.widget.ViewPagerFixed;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
  /**
   * Set to null by unbind and used there as the already-cleared marker.
   */
  protected T target;

  public MainActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class and throws on a mismatch. The quoted
    // field names appear only in those error messages.
    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.dl_main, "field 'mDrawerLayout'", DrawerLayout.class);
    // Views bound with findRequiredView keep the plain View type, and no class check is made.
    target.mDrawerView = finder.findRequiredView(source, R.id.left_view_layout, "field 'mDrawerView'");
    target.mLeftMenuListView = finder.findRequiredViewAsType(source, R.id.elv_list, "field 'mLeftMenuListView'", AnimatedExpandableListView.class);
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerFixed.class);
    target.mMainTabBar = finder.findRequiredView(source, R.id.ll_main_tab_bar, "field 'mMainTabBar'");
    target.mMainTabAround = finder.findRequiredView(source, R.id.rl_main_tab_around, "field 'mMainTabAround'");
    target.mMainTabAroundIcon = finder.findRequiredViewAsType(source, R.id.tv_main_tab_around_icon, "field 'mMainTabAroundIcon'", TextView.class);
    target.mMainTabDiscover = finder.findRequiredView(source, R.id.rl_main_tab_discover, "field 'mMainTabDiscover'");
    target.mMainTabDiscoverIcon = finder.findRequiredViewAsType(source, R.id.tv_main_tab_discover_icon, "field 'mMainTabDiscoverIcon'", TextView.class);
    target.mMainTabWrite = finder.findRequiredView(source, R.id.rl_main_tab_write, "field 'mMainTabWrite'");
    target.mMainTabWriteIcon = finder.findRequiredViewAsType(source, R.id.tv_main_tab_write_icon, "field 'mMainTabWriteIcon'", TextView.class);
    target.mMainTabWriteBg = finder.findRequiredView(source, R.id.v_main_tab_write_bg, "field 'mMainTabWriteBg'");
    target.mMainTabAlarm = finder.findRequiredView(source, R.id.rl_main_tab_alarm, "field 'mMainTabAlarm'");
    target.mMainTabAlarmIcon = finder.findRequiredViewAsType(source, R.id.tv_main_tab_alarm_icon, "field 'mMainTabAlarmIcon'", TextView.class);
    target.mMainTabAlarmNoti = finder.findRequiredView(source, R.id.tv_main_tab_alarm_noti, "field 'mMainTabAlarmNoti'");
    target.mMainTabMe = finder.findRequiredView(source, R.id.rl_main_tab_me, "field 'mMainTabMe'");
    target.mMainTabMeIcon = finder.findRequiredViewAsType(source, R.id.tv_main_tab_me_icon, "field 'mMainTabMeIcon'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only fields are cleared, because the constructor attaches no listeners that would need
    // removing.
    target.mDrawerLayout = null;
    target.mDrawerView = null;
    target.mLeftMenuListView = null;
    target.mPager = null;
    target.mMainTabBar = null;
    target.mMainTabAround = null;
    target.mMainTabAroundIcon = null;
    target.mMainTabDiscover = null;
    target.mMainTabDiscoverIcon = null;
    target.mMainTabWrite = null;
    target.mMainTabWriteIcon = null;
    target.mMainTabWriteBg = null;
    target.mMainTabAlarm = null;
    target.mMainTabAlarmIcon = null;
    target.mMainTabAlarmNoti = null;
    target.mMainTabMe = null;
    target.mMainTabMeIcon = null;

    // Dropping the reference keeps this binding from holding the activity and makes any later
    // unbind fail.
    this.target = null;
  }
}
