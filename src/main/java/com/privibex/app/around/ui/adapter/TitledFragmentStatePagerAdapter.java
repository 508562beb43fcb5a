/*
 * Supplies a ViewPager with fragments and tab titles, which addPage adds in pairs at the same
 * index of two lists, with getCount read from a counter. As a FragmentStatePagerAdapter, it may
 * remove the fragments of pages far from the current one and restore their saved state when they
 * are revisited.
 */
package com.privibex.app.around.ui.adapter;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public class TitledFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Incremented only in addPage, alongside both lists, so it stays equal to their sizes while
     * pages are added that way.
     */
    int pageCount = 0;
    protected final ArrayList<Fragment> fragments = new ArrayList<>();
    protected final ArrayList<CharSequence> titles = new ArrayList<>();

    public TitledFragmentStatePagerAdapter(FragmentManager fm) {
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
    public Fragment getItem(int position) {
        // Positions past the end return null instead of throwing.
        if (position < fragments.size()) {
            return fragments.get(position);
        }

        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position < titles.size()) {
            return titles.get(position);
        }

        return null;
    }
}
