/*
 * A ViewPager page-change listener that can also be bound to a pager, moved to an item, and
 * refreshed on data changes.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface PagerIndicator extends ViewPager.OnPageChangeListener {
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setViewPager(ViewPager viewPager);

    void setCurrentItem(int item);

    void notifyDataSetChanged();

    void attachToPager(ViewPager viewPager, int position);
}
