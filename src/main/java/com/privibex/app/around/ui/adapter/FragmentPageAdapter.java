/*
 * Holds an ordered list of page fragments for a ViewPager and forwards the pager's scroll and
 * selection callbacks to one optional listener. Pages are only appended with addPage, and a page's
 * index in the list is the position used by getItem, checkHashtag and the listener.
 * changeContentAlpha and checkHashtag work on the pages' views, so they skip or refuse pages whose
 * view has not been created yet.
 */
package com.privibex.app.around.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.HashtagTextView;

import java.util.ArrayList;

/**
 * Pager of content pages. It also listens to the pager (through the page indicator) and passes
 * every page change on to the listener set with setPageChangeListener.
 */
public class FragmentPageAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Holds the pages in position order; it is protected, so subclasses can read it.
     */
    protected final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * May be null; every callback checks it, so events are dropped until a listener is set.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public FragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Each added page sends a notification, so the count grows at once.
     */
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
        // A position past the end returns null.
        if (position < fragments.size()) {
            return fragments.get(position);
        }

        return null;
    }

    /**
     * Sets the alpha of every page whose view exists.
     */
    public void changeContentAlpha(float alpha) {
        for (Fragment fragment : fragments) {
            View view = fragment.getView();
            if (view != null) {
                view.setAlpha(alpha);
            }
        }
    }

    /**
     * Passes the touch to the hashtag text of the given page, in that text's own coordinates, and
     * returns whether it landed on a hashtag.
     */
    public boolean checkHashtag(int page, MotionEvent event) {
        // Rejects a bad page index or a missing event before any view is touched.
        if (page < 0 || page >= fragments.size() || event == null) {
            return false;
        }

        View view = fragments.get(page).getView();
        if (view == null) {
            return false;
        }

        // The page's content must be a HashtagTextView with the id tv_content; any other layout
        // answers false.
        View content = view.findViewById(R.id.tv_content);
        if (!(content instanceof HashtagTextView)) {
            return false;
        }

        // The event's raw screen coordinates minus the text view's screen position give the touch
        // in the view's own coordinates. Example: a raw touch at (300, 500) on a view placed at
        // (20, 120) becomes (280, 380). Only a copy is moved, so the caller's event keeps its
        // coordinates, and the copy is recycled after use.
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        MotionEvent local = MotionEvent.obtain(event);
        local.setLocation(event.getRawX() - location[0], event.getRawY() - location[1]);
        boolean touched = ((HashtagTextView) content).isTouchedHash(local);
        local.recycle();
        return touched;
    }

    /**
     * This callback and the two below only pass the event on to the listener, if there is one.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
