/*
 * Page change listener that also binds to a ViewPager with a page count, can set the current item,
 * and accepts a further listener.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface ViewPagerController extends ViewPager.OnPageChangeListener {
    void bindViewPager(ViewPager viewPager, int pageCount);

    void notifyDataSetChanged();

    void setCurrentItem(int index);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setViewPager(ViewPager viewPager);
}
