/*
 * Shows the FilterManager's filters in a horizontal RecyclerView and reports the user's choice.
 * init must run before the view is created, because onViewCreated uses filterManager without a
 * null check. setSelectedFilter may come before or after: early, it only stores the choice that
 * later seeds the adapter; once the adapter exists it updates it directly. The manager's callbacks
 * refresh the adapter, and a chosen position is turned back into its FilterRes1 for the
 * FilterSelectListener.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.SocialPreviewComponent2;
import com.taobao.taopai.business.beautyfilter.FilterAdapter;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;

import java.util.ArrayList;

/**
 * The filter panel of the image editor's bottom bar: the host's beauty filter list (init) in a row; a
 * filter that is ready (downloaded) is chosen at once and goes to the FilterSelectListener.
 */
public class BottomFilterFragment extends BaseFragment {

    public interface FilterSelectListener {
        void onFilterSelected(FilterRes1 item, int index);
    }

    public FilterAdapter adapter;
    public FilterManager filterManager;
    public ArrayList<FilterRes1> filters = new ArrayList<>();
    public FilterSelectListener filterSelectListener;
    public View.OnClickListener clickListener;
    public FilterRes1 selectedFilter;
    public int selectedIndex;

    @Override
    public int getLayoutId() {
        return R.layout.taopai_bottom_filter_fragment;
    }

    public void setFilterSelectListener(FilterSelectListener listener) {
        this.filterSelectListener = listener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** The index of the filter of that name in the list, 0 (no filter) when it has none. */
    public int findFilterIndex(String name) {
        // A null name never matches; when names repeat, the first match wins.
        for (int i = 0; i < filters.size(); i++) {
            if (null != name && name.equals(filters.get(i).name)) {
                return i;
            }
        }
        return 0;
    }

    /** Marks the page's filter as the chosen one. */
    public void setSelectedFilter(FilterRes1 filter, int index) {
        this.selectedFilter = filter;
        this.selectedIndex = index;
        // Before onViewCreated there is no adapter, and the stored filter and index reach the
        // adapter through its constructor instead.
        if (null != adapter) {
            adapter.chooseFilter(index);
            adapter.selectedIndex = index;
            adapter.notifyDataSetChanged();
        }
    }

    /** Takes the host's filter list; the editor calls it before the panel is first shown. */
    public void init(FragmentActivity activity, SocialPreviewComponent2 component) {
        filterManager = component.getBeautyFilterManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list returned by initFilters replaces filters. The adapter is built on this same
        // list and onFilterChosen reads positions back from it, so both must refer to one list.
        filters = filterManager.initFilters(filters);
        filterManager.setListener(new FilterManager.FilterListener() {
            @Override
            public void onFilterSelected(FilterRes1 filter, int filterIndex) {
            }

            @Override
            public void onFiltersReady(ArrayList<FilterRes1> list) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFilterReady(String zipUrl) {
                // Hands the zip address of a finished download to the adapter so it can update
                // that filter's item.
                adapter.onFilterDownloaded(zipUrl);
            }

            @Override
            public void onFiltersChanged() {
                adapter.notifyDataSetChanged();
            }
        });
        // Math.max keeps a negative stored index out of the adapter's start position; with nothing
        // set, selectedIndex is 0.
        adapter = new FilterAdapter(getContext(), filterManager, filters, Math.max(0, selectedIndex),
                selectedFilter, FilterAdapter.SCENE_EDIT);
        adapter.setFilterChosenListener(new FilterAdapter.OnFilterChosenListener() {
            @Override
            public void onFilterChosen(int position) {
                if (null != filterSelectListener) {
                    // The position indexes filters directly, so it is only valid as a position in
                    // the list given to the adapter.
                    filterSelectListener.onFilterSelected(filters.get(position), position);
                }
            }
        });
        RecyclerView list = view.findViewById(R.id.filter_list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }
}
