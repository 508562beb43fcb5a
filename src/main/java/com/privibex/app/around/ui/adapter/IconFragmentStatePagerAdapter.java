/*
 * Supplies a ViewPager with fragments appended through addPage and kept in one list that getCount
 * and getItem read. It also meets the page-indicator interface while giving no icon and no title.
 * Each addPage call fires notifyDataSetChanged, so the pager picks up the new page count at once.
 */
package com.privibex.app.around.ui.adapter;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

public class IconFragmentStatePagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {
    protected final ArrayList<Fragment> fragments = new ArrayList<>();

    public IconFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addPage(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions at or past the end of the list return null instead of throwing.
        if (position < fragments.size()) {
            return fragments.get(position);
        }

        return null;
    }

    @Override
    public int getIconResId(int index) {
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
