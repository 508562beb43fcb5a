/*
 * Keeps a horizontally scrolling row of tabs in step with a ViewPager. setViewPager puts an
 * internal page listener on the pager and fills the SlidingTabStrip with one view per adapter
 * page. That listener moves the strip's indicator, scrolls the row and updates tab selection, then
 * passes each event on to the listener given through setOnPageChangeListener. Tab layout, even
 * distribution and content descriptions are read only while the strip is filled, so they must be
 * set before setViewPager. Taps on tabs go the other way and set the pager's current item.
 */
package com.privibex.app.around.common.widget.slidingtab;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row for a ViewPager: one tab per page with the page title, the current tab marked by an
 * indicator line that follows the pager's scroll, and a tap on a tab moving the pager there.
 * Page changes reach the listener set with setOnPageChangeListener, not one set on the pager.
 * Tabs come from setCustomTabView's layout when given, otherwise a plain TextView.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator color of each tab position.
     */
    public interface TabColorizer {

        /**
         * Called by the strip while drawing, with the selected position and, during a scroll, the
         * next position as well.
         */
        int getIndicatorColor(int position);

    }

    /**
     * Dips, turned into pixels with the display density in the constructor; at density 2 the 24
     * dips give a titleOffset of 48 px.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    private int titleOffset;

    /**
     * Zero means no custom layout, so populateTabStrip falls back to createDefaultTabView.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    /**
     * When true, each tab gets width 0 and weight 1, so all tabs share the strip's width equally.
     */
    private boolean distributeEvenly;

    private ViewPager viewPager;
    /**
     * Keyed by page index and applied only while tabs are built; entries for positions beyond the
     * page count are never used.
     */
    private SparseArray<String> contentDescriptions = new SparseArray<String>();
    /**
     * Receives every pager event after this layout has handled it; may stay null.
     */
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

    /**
     * The only child of this scroll view; it holds the tab views in page order, so a child index
     * equals a page index.
     */
    private final SlidingTabStrip tabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        titleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);
        // MATCH_PARENT width together with setFillViewport lets a short tab row stretch to the
        // full width, which distributeEvenly relies on.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Sets the colors to be used for indicating the selected tab. These colors are treated as a
     * circular array.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Empty space before the first tab and after the last one, in pixels.
     */
    public void setSidePadding(int padding) {
        // The padding belongs to the strip, so tab getLeft values include it and scrollToTab
        // targets shift with it.
        tabStrip.setPadding(padding, tabStrip.getPaddingTop(), padding, tabStrip.getPaddingBottom());
    }

    /**
     * Set the {@link ViewPager.OnPageChangeListener}. When using {@link SlidingTabLayout} you are
     * required to set any {@link ViewPager.OnPageChangeListener} through this method. This is so
     * that the layout can update it's scroll position correctly.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only stored here; InternalViewPagerListener forwards events to it after the strip and
        // scroll position are updated.
        viewPagerPageChangeListener = listener;
    }

    /**
     * Set the custom layout to be inflated for the tab views.
     *
     * @param layoutResId Layout id to be inflated
     * @param textViewId id of the {@link TextView} in the inflated view
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * Sets the associated view pager. Note that the assumption here is that the pager content
     * (number of tabs and tab titles) does not change after this call has been made.
     */
    public void setViewPager(ViewPager viewPager) {
        // Clears tabs from any earlier pager, so calling this again rebuilds the row; passing null
        // leaves the row empty.
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            // setOnPageChangeListener replaces any listener already on the pager, which is why
            // other listeners must go through this layout.
            viewPager.setOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab view is not set
     * via {@link #setCustomTabView(int, int)}.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedValue outValue = new TypedValue();
        // Resolving the theme's selectableItemBackground gives default tabs the platform's press
        // feedback.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        textView.setAllCaps(true);

        // The same padding on all four sides, for example 32 px at density 2.
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    /**
     * Builds one tab per adapter page, in page order. It requires viewPager and its adapter to be
     * set. The count and titles are read once, so later adapter changes show only after
     * setViewPager is called again.
     */
    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final View.OnClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;

            // The custom layout is inflated with the strip as parent, for its LayoutParams, but is
            // not attached, so the addView below attaches it exactly once.
            if (tabViewLayoutId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip,
                        false);
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            // If the custom layout has no view with the given id, a layout whose root is a
            // TextView still gets the title.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            if (distributeEvenly) {
                // Expects LinearLayout params, which both inflation into the strip and
                // createDefaultTabView provide.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }

            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
            }
            tabView.setOnClickListener(tabClickListener);
            // Descriptions are looked up by page index, so setContentDescription must come before
            // setViewPager to take effect.
            String desc = contentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }

            tabStrip.addView(tabView);
            // Marks the pager's current page at build time; later changes come from
            // onPageSelected.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
    }

    public void setContentDescription(int i, String desc) {
        contentDescriptions.put(i, desc);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            // Attaching can happen after setViewPager, so the row is scrolled to the current page
            // once it is in a window.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scrolls the row so that tab tabIndex, moved on by positionOffset pixels, sits titleOffset
     * from the left edge. With titleOffset 48, a tab at left 300 and offset 0, it calls
     * scrollTo(252); the first tab at rest scrolls to 0 with no offset. Out-of-range indexes are
     * ignored.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= titleOffset;
            }

            // HorizontalScrollView clamps scrollTo to its scroll range, so targets near either end
            // stop at the edge.
            scrollTo(targetScrollX, 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Last scroll state reported by the pager; onPageSelected uses it to tell a selection made
         * while idle from one during a drag or settle.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            // position is the left page and positionOffset its fraction toward the next page,
            // which the strip turns into an in-between indicator.
            tabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Turns the fraction into pixels of the current tab's width; offset 0.5 on a 200 px
            // tab scrolls 100 px further.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;

            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While dragging or settling, onPageScrolled already moves the indicator, so only a
            // selection made while idle is placed here directly.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            // Every tab's selected state is rewritten, so only the new page's tab stays selected.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }

    }

    /**
     * Maps a tapped view back to its page by identity among the strip's children; a view not found
     * in the strip does nothing.
     */
    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
}
