/*
 * Supplies a ViewPager with fragments and their tab titles, which addPage adds in pairs at the
 * same index of two parallel lists. getCount reads a separate counter. As a FragmentPagerAdapter,
 * it keeps fragment instances in the FragmentManager when pages scroll away, and only their views
 * are destroyed.
 */
package com.privibex.app.around.ui.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Grows by one with each addPage, so it matches the list sizes as long as pages are added only
     * through addPage.
     */
    int pageCount = 0;
    protected final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    protected final ArrayList<CharSequence> titles = new ArrayList<CharSequence>();

    public TitledFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addPage(final CharSequence title, final Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
        ++pageCount;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(final int position) {
        // Positions past the end return null for the page and for the title.
        if (position < fragments.size()) {
            return fragments.get(position);
        }

        return null;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        if (position < titles.size()) {
            return titles.get(position);
        }

        return null;
    }
}
