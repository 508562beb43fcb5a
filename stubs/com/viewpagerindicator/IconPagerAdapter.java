// Stand-in for ViewPagerIndicator's IconPagerAdapter (com.viewpagerindicator is not served here):
// a pager adapter that also names an icon per page.
package com.viewpagerindicator;

public interface IconPagerAdapter {

    /** The drawable resource of the page's icon, 0 for none. */
    int getIconResId(int index);

    int getCount();
}
