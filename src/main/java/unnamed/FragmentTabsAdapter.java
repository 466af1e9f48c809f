/*
 * Pager adapter whose pages are the fragments in the public list, in the order addFragment added
 * them.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabsAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();

    public FragmentTabsAdapter(FragmentManager fm) {
        // Passes 0 through to FragmentPagerAdapter as given.
        super(fm, 0);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // position indexes the list directly, so an out-of-range position throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
