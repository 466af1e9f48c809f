/*
 * Builds and drives a horizontal filter picker list for a record screen. Setup runs only when the
 * entry at selectedIndex has type "filter". It then registers filterListener with the
 * FilterManager, loads that category's filters through filterState and inflates the list with a
 * FilterAdapter. Picking a different item builds a type_filter effect from the chosen entry,
 * applies it through EffectEditor, then tells the outside listener. The filters list is shared
 * with the adapter, and its choosed flags mark the current pick; clearChoice, removeChoice and
 * updateFilters change those flags and refresh the adapter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.BeautyFilterType;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.filter.FilterItemDecoration;
import com.taobao.taopai.container.edit.mediaeditor.EffectEditor;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupController implements View.OnClickListener {

    public final FilterManager filterManager;
    public final EffectEditor effectEditor;
    public final List<BeautyFilterType> filterTypes;
    public FilterManager.FilterListSupplier filterState;
    public ArrayList<FilterRes1> filters;
    /**
     * Index into filterTypes that picks the tab this popup serves; getCategoryId and setup both
     * read it.
     */
    public int selectedIndex;

    /**
     * Stays null when setup returns early, which is why the listener callbacks and the public
     * methods check it first.
     */
    public FilterAdapter adapter;

    public RecyclerView recyclerView;
    public View rootView;
    public Context context;
    public LinearLayoutManager layoutManager;
    public FilterAdapter.OnItemSwapListener itemClickListener;
    public FilterScrollHelper snapHelper;

    /**
     * setup runs from the constructor, so rootView and recyclerView stay null unless the selected
     * type is a filter.
     */
    public FilterPopupController(ViewGroup container, int selectedIndex, EffectEditor effectEditor, List<BeautyFilterType> filterTypes, FilterManager filterManager) {
        context = container.getContext();
        this.selectedIndex = selectedIndex;
        this.effectEditor = effectEditor;
        this.filterTypes = filterTypes;
        this.filterManager = filterManager;
        this.filterState = filterManager.createFilterSupplier(filters);

        setup(container);
    }

    public void setItemClickListener(FilterAdapter.OnItemSwapListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final FilterManager.FilterListener filterListener = new FilterManager.FilterListener() {
        @Override
        public void onFiltersChanged() {

        }

        @Override
        public void onFiltersReady(ArrayList<FilterRes1> filters) {
            if (null != adapter) {
                adapter.notifyDataSetChanged();
                adapter.selectInitialFilter();
            }
        }

        @Override
        public void onFilterReady(String id) {
            if (null != adapter) {
                adapter.markDownloaded(id);
            }
        }

        @Override
        public void onFilterSelected(FilterRes1 filter, int colorId) {
            if (null != adapter) {
                adapter.selectFilter(filter, colorId);
                scrollTo(colorId);
            }
        }
    };

    /**
     * Positions 0 and 1 scroll to the start. Otherwise item pos-2 is placed at a negative offset
     * of half the pixel value of a dp width. For pos 2 that width is 18+18+78 = 114 dp; for pos 5
     * it is 18+7.5+78 = 103.5 dp, applied to item 3. The recyclerView must already have a
     * LinearLayoutManager.
     */
    public final void scrollTo(int pos) {
        if (pos >= 2) {
            float dp = 18;
            if (pos == 2) {
                dp += 18;
            } else {
                dp += 7.5f;
            }
            int scroll = DensityUtil2.dpToPx(context, dp + 78);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(pos - 2, -scroll / 2);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Returns -1 when filterTypes or its selected entry is null.
     */
    public long getCategoryId() {
        return (filterTypes == null || filterTypes.get(selectedIndex) == null) ? -1
                : filterTypes.get(selectedIndex).categoryId;
    }

    /**
     * Each guard returns before the listener is registered or any view is made, leaving all view
     * fields null.
     */
    public final void setup(ViewGroup container) {

        if (filterTypes == null) {
            return;
        }
        if (filterTypes.size() <= selectedIndex) {
            return;
        }

        if (filterTypes.get(selectedIndex) == null) {
            return;
        }

        if (!TextUtils.equals(filterTypes.get(selectedIndex).type, "filter")) {
            return;
        }

        filterManager.setListener(filterListener);

        filters = filterState.getFilters(getCategoryId());

        createView(container);
    }

    public final void createView(ViewGroup container) {
        // With attachToRoot false, rootView is not added to container; the caller must attach it.
        rootView = LayoutInflater.from(context).inflate(R.layout.taopai_record_filter, container, false);
        // Setting an empty click listener makes the root consume taps so they do not reach the
        // views beneath it.
        rootView.setOnClickListener(v -> {
        });

        recyclerView = rootView.findViewById(R.id.taopai_record_filter_pop_list);
        recyclerView.addItemDecoration(new FilterItemDecoration(context));

        // Created once and reused by startSnap, which checks the same field.
        if (null == layoutManager) {
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        // When the first load came back empty, it is tried once more before the adapter is built.
        if (filters.isEmpty()) {
            filters = filterState.getFilters(getCategoryId());
        }
        adapter = new FilterAdapter(context, filterManager, filters, null, FilterAdapter.MODE_RECORD);
        // newPosition indexes filters. The effect is applied before the outside listener is
        // called.
        adapter.itemSwapListener = new FilterAdapter.OnItemSwapListener() {
            @Override
            public void onItemSwapped(int oldPosition, int newPosition) {
                EffectEditor.Effect effect = new EffectEditor.Effect();
                effect.type = "type_filter";
                effect.data = filters.get(newPosition);
        effectEditor.applyEffect(effect);
                if (null != itemClickListener) {
                    itemClickListener.onItemSwapped(oldPosition, newPosition);
                }
            }
        };
        recyclerView.setAdapter(adapter);

        // Scrolls so the first entry marked choosed is in view; indexOf finds the first equal
        // element.
        for (FilterRes1 filterRes1 : this.filters) {
            if (filterRes1.choosed) {
                scrollTo(this.filters.indexOf(filterRes1));
                break;
            }
        }
    }

    @Override public void onClick(View v) {
        return;
    }

    /**
     * Does the same as onFilterReady: marks the filter with this id as downloaded in the adapter.
     */
    public void filter(String id) {
        if (null != adapter) {
            adapter.markDownloaded(id);
        }
    }

    /**
     * Resets the flag on every non-null entry and pushes the whole list to the adapter; nothing
     * happens when the list is empty or there is no adapter.
     */
    public void clearChoice() {
        if (!CollectionUtils.isEmpty(filters) && null != adapter) {
            for (FilterRes1 filter : filters) {
                if (null == filter) {
                    continue;
                }
                filter.choosed = false;
            }
            adapter.updateFilters(filters);
        }

    }

    /**
     * Clears only the first chosen entry and returns true. Returns false when no entry is chosen,
     * the list is empty or there is no adapter.
     */
    public boolean removeChoice() {
        if (!CollectionUtils.isEmpty(filters) && null != adapter) {
            for (FilterRes1 filter : filters) {
                if (null == filter) {
                    continue;
                }
                if (filter.choosed) {
                    filter.choosed = false;
                    adapter.notifyDataSetChanged();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Ignored unless categoryId matches this popup's category. The incoming list is copied into a
     * new ArrayList, while the elements themselves are shared.
     */
    public void updateFilters(long categoryId, List<FilterRes1> filters1) {
        if (getCategoryId() == categoryId) {
            filters = new ArrayList<>();
            filters.addAll(filters1);
            if (adapter != null) {
                adapter.updateFilters(filters);
            }
        }
    }

    /**
     * Needs createView to have run first and returns when there is no list. The snap helper
     * updates each time scrolling reaches SCROLL_STATE_IDLE.
     */
    public void startSnap() {
        if (recyclerView == null || null == recyclerView) {
            return;
        }

        if (null == layoutManager) {
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        snapHelper = new FilterScrollHelper(adapter, layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && snapHelper != null) {
                    snapHelper.update();
                }
            }
        });
    }

}
