/*
 * ViewPager adapter that shows one page per PasterGroup, each page a four-column grid of that
 * group's pasters. instantiateItem inflates the grid layout, sets up a RecyclerView with spacing
 * and a StickerAdapter, and adds the page to the container, while destroyItem removes it again. A
 * tap on a grid item is passed to the listener as the paster at that position.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.edit.adapter.StickerAdapter;
import com.taobao.taopai.business.image.edit.entities.Paster;
import com.taobao.taopai.business.image.edit.entities.PasterGroup;

import java.util.List;

public class PasterGroupPagerAdapter extends PagerAdapter {

    public interface OnPasterSelectedListener {
        void onPasterSelected(Paster paster);
    }

    public Context context;
    public List<PasterGroup> groups;
    /**
     * Optional; it is read when a click happens, so a listener set after pages exist still
     * receives clicks.
     */
    public OnPasterSelectedListener listener;

    public PasterGroupPagerAdapter(Context context, List<PasterGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setListener(OnPasterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Page count follows the group list, so groups must not be null and pages appear in list
        // order.
        return groups.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PasterGroup pasterGroup = groups.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        View groupView = inflater.inflate(R.layout.taopai_paster_grid, container, false);
        RecyclerView recyclerView = (RecyclerView) groupView.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        // Four items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        Resources resources = context.getResources();
        // Horizontal spacing first, then vertical, both in pixels from dimension resources.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.taopai_pissarro_paster_grid_horizontal_spacing),
                resources.getDimensionPixelSize(R.dimen.taopai_pissarro_paster_grid_vertical_spacing)));
        final StickerAdapter adapter = new StickerAdapter(context, pasterGroup.getList());

        recyclerView.setAdapter(adapter);
        // The inner position is the item's place in this grid, not the page position passed to
        // instantiateItem.
        adapter.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onPasterSelected(adapter.getPaster(position));
                }
            }
        };

        // PagerAdapter expects instantiateItem to add the page to the container itself.
        container.addView(groupView);

        return groupView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem for this page.
        container.removeView((View) object);
    }
}
