package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.taobao.taopai.business.beautyfilter.BeautyFilterType;
import com.taobao.taopai.business.beautyfilter.FilterAdapter;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.container.edit.mediaeditor.EffectEditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The pages of the dingding filter panel: one horizontal filter list per filter type (a material
 * category, or the flat list for a type without one). A tapped filter is applied through the
 * effect editor as a "type_filter" effect.
 */
public class FilterPagerAdapter extends PagerAdapter {
    public final EffectEditor effectEditor;
    public final FilterManager filterManager;
    public final TaopaiParams params;
    public final List<BeautyFilterType> filterTypes = new ArrayList<>();
    /** The filter list of each category shown so far, kept for pages made again. */
    public final HashMap<Long, ArrayList<FilterRes1>> filtersByCategory = new HashMap<>();
    /** The list adapter of each page on screen, by category. */
    public final HashMap<Long, FilterAdapter> pageAdapters = new HashMap<>();

    public FilterPagerAdapter(EffectEditor effectEditor, FilterManager filterManager, TaopaiParams params) {
        this.effectEditor = effectEditor;
        this.filterManager = filterManager;
        this.params = params;
    }

    public void setFilterTypes(List<BeautyFilterType> types) {
        filterTypes.clear();
        if (types != null) {
            filterTypes.addAll(types);
        }
    }

    /** A category's filters arrived: its page shows them. */
    public void setFilters(long categoryId, ArrayList<FilterRes1> filters) {
        ArrayList<FilterRes1> list = getFilters(categoryId);
        list.clear();
        if (filters != null) {
            list.addAll(filters);
        }
        FilterAdapter adapter = pageAdapters.get(categoryId);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onFilterDownloaded(long categoryId, String url) {
        FilterAdapter adapter = pageAdapters.get(categoryId);
        if (adapter != null) {
            adapter.onFilterDownloaded(url);
            adapter.notifyDataSetChanged();
        }
    }

    /** No filter stays marked on any page. */
    public void clearSelection() {
        for (ArrayList<FilterRes1> list : filtersByCategory.values()) {
            for (FilterRes1 filter : list) {
                filter.choosed = false;
            }
        }
        for (FilterAdapter adapter : pageAdapters.values()) {
            adapter.notifyDataSetChanged();
        }
    }

    public final ArrayList<FilterRes1> getFilters(long categoryId) {
        ArrayList<FilterRes1> list = filtersByCategory.get(categoryId);
        if (list == null) {
            if (categoryId == -1) {
                list = filterManager.getFilters();
            } else {
                // Starts the category's request when it is not cached; its filters then come
                // through setFilters.
                list = filterManager.getFiltersForCategory(new ArrayList<>(), categoryId);
            }
            filtersByCategory.put(categoryId, list);
        }
        return list;
    }

    @Override
    public int getCount() {
        return filterTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return filterTypes.get(position).name;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final long categoryId = filterTypes.get(position).categoryId;
        final ArrayList<FilterRes1> filters = getFilters(categoryId);
        FilterAdapter adapter = new FilterAdapter(container.getContext(), filterManager, filters, 0, null,
                FilterAdapter.SCENE_RECORD);
        adapter.setFilterChosenListener(index -> applyFilter(filters.get(index)));

        RecyclerView list = new RecyclerView(container.getContext());
        list.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        list.setTag(categoryId);
        container.addView(list);
        pageAdapters.put(categoryId, adapter);
        return list;
    }

    public final void applyFilter(FilterRes1 filter) {
        if (effectEditor == null) {
            return;
        }
        EffectEditor.Effect effect = new EffectEditor.Effect();
        effect.type = EffectEditor.Effect.TYPE_FILTER;
        effect.data = filter;
        effectEditor.applyEffect(effect);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View page = (View) object;
        container.removeView(page);
        pageAdapters.remove(page.getTag());
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The types may change as a whole (setFilterTypes): pages are made again.
        return POSITION_NONE;
    }
}
