/*
 * Supplies view-pager pages from two parallel lists, fragments and titles, which addPage fills in
 * step so index i in one matches index i in the other. getCount and getPageTitle read those lists
 * directly. getItem also consumes pendingPosition: when the requested page is the pending one, the
 * fragment gets setSkipRefresh(true) once before it is returned.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taobao.taopai.business.edit.TPEditFeatureBaseFragment;

import java.util.ArrayList;

public class FeaturePagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<TPEditFeatureBaseFragment> pageFragments = new ArrayList<>();
    public final ArrayList<String> pageTitles = new ArrayList<>();
    /**
     * -1 means nothing is pending; a value outside the page range never matches a position, so it
     * has no effect.
     */
    public int pendingPosition = -1;

    public FeaturePagerAdapter(FragmentManager fm) {
        super(fm, 0);
    }

    public ArrayList<TPEditFeatureBaseFragment> getPageFragments() {
        return pageFragments;
    }

    public void setPendingPosition(int position) {
        pendingPosition = position;
    }

    @Override
    public int getCount() {
        return pageFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        TPEditFeatureBaseFragment fragment = pageFragments.get(position);
        // One-shot rule: the first getItem for the pending position calls setSkipRefresh(true) and
        // resets the marker to -1, so later fetches of that page do not call it again.
        if (position == pendingPosition) {
            fragment.setSkipRefresh(true);
            pendingPosition = -1;
        }
        return fragment;
    }

    public void addPage(TPEditFeatureBaseFragment fragment, String pageTitle) {
        // A null fragment is dropped along with its title, so both lists keep the same length.
        if (fragment == null) {
            return;
        }
        pageFragments.add(fragment);
        pageTitles.add(pageTitle);
    }
}
