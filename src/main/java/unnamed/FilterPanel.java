/*
 * Binds a horizontal RecyclerView of video filters inside a container layout to a FilterManager,
 * and relays taps on the list to an OnFilterActionListener. The constructor registers
 * callbackListener with the manager before building the list, so manager events update the
 * adapter's download, selection and readiness state. setupRecyclerView then fills filterList
 * through the manager and creates the adapter, the layout manager and a FilterScrollHelper. That
 * helper is refreshed after setup, whenever scrolling stops, and when the manager reports the
 * filters ready. show and hide only toggle the container's visibility.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.FilterAdapter;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.filter.FilterItemDecoration;
import com.taobao.taopai.business.util.TPUTUtil;

import java.util.ArrayList;

public class FilterPanel {
    public FilterAdapter adapter;
    public Context context;
    public FilterRes1 selectedFilter;
    /**
     * The starting selection passed to the adapter; onFiltersReady applies selectedIndex again
     * once the filters are loaded.
     */
    public int selectedIndex = 0;
    public LinearLayout container;
    public OnFilterActionListener listener;
    public LinearLayoutManager layoutManager;
    public ArrayList<FilterRes1> filterList = new ArrayList<>();
    public final FilterManager manager;
    public RecyclerView recyclerView;
    public FilterScrollHelper scrollHelper;
    /**
     * Each handler null-checks adapter because this listener is registered in the constructor
     * before setupRecyclerView creates the adapter.
     */
    public final FilterManager.FilterListener callbackListener = new FilterManager.FilterListener() {
        @Override
        public void onFilterReady(String name) {
            if (FilterPanel.this.adapter != null) {
                FilterPanel.this.adapter.onFilterDownloaded(name);
            }
        }

        @Override
        public void onFilterSelected(FilterRes1 filter, int index) {
            if (FilterPanel.this.adapter != null) {
                FilterPanel.this.adapter.selectFilter(filter, index);
            }
        }

        @Override
        public void onFiltersChanged() {
        }

        @Override
        public void onFiltersReady(ArrayList<FilterRes1> filters) {
            if (FilterPanel.this.adapter != null) {
                // On load, the adapter applies its initial filter, then the stored selectedIndex
                // is marked as chosen, and the whole list is redrawn.
                FilterPanel.this.adapter.applyInitialFilter();
                FilterPanel.this.adapter.setFilterChosen(FilterPanel.this.selectedIndex);
                FilterPanel.this.adapter.notifyDataSetChanged();
            }
            if (FilterPanel.this.scrollHelper != null) {
                FilterPanel.this.scrollHelper.update();
            }
        }
    };

    public interface OnFilterActionListener {
        void onIndexChanged(int index);

        void onItemClicked(FilterRes1 filter, int index);
    }

    public FilterPanel(Context context, int selectedIndex, FilterRes1 selectedFilter, LinearLayout container, FilterManager manager) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.selectedFilter = selectedFilter;
        this.container = container;
        this.manager = manager;
        // Registered before setupRecyclerView, so any callback the manager makes during
        // initFilters reaches handlers that tolerate a null adapter.
        manager.setListener(this.callbackListener);
        setupRecyclerView();
    }

    public void hide() {
        this.container.setVisibility(View.GONE);
    }

    public final void setupRecyclerView() {
        // The container must hold a RecyclerView with id tp_edit_video_filter; otherwise
        // findViewById returns null and the next line throws a NullPointerException.
        this.recyclerView = this.container.findViewById(R.id.tp_edit_video_filter);
        this.recyclerView.addItemDecoration(new FilterItemDecoration(this.context));
        // initFilters receives the panel's list and returns the list used from here on; both the
        // adapter and the click callback index into this returned list.
        this.filterList = this.manager.initFilters(this.filterList);
        this.adapter = new FilterAdapter(this.context, this.manager, this.filterList, this.selectedIndex, this.selectedFilter, FilterAdapter.SCENE_EDIT);
        this.adapter.setFilterChosenListener(new FilterAdapter.OnFilterChosenListener() {
            @Override
            public void onFilterChosen(int index) {
                if (FilterPanel.this.listener != null) {
                    // The index comes from the adapter and is looked up in filterList, so both
                    // must share the same ordering; an out-of-range index makes ArrayList.get
                    // throw.
                    FilterPanel.this.listener.onItemClicked(FilterPanel.this.filterList.get(index), index);
                }
                // Click tracking runs even when no OnFilterActionListener is set.
                TPUTUtil.VideoEdit.trackFilterClick(FilterPanel.this.filterList.get(index).name);
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        this.layoutManager = new LinearLayoutManager(this.context);
        this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the helper is updated once when a
                // scroll or fling settles rather than on every frame.
                if (newState == 0) {
                    if (FilterPanel.this.scrollHelper != null) {
                        FilterPanel.this.scrollHelper.update();
                    }
                }
            }
        });
        // Built after the layout manager is attached, so the helper gets the same manager the
        // RecyclerView uses; it is then updated once for the initial position.
        initScrollHelper();
        FilterScrollHelper filterScrollHelper = this.scrollHelper;
        if (filterScrollHelper != null) {
            filterScrollHelper.update();
        }
    }

    public void setListener(OnFilterActionListener listener) {
        this.listener = listener;
    }

    public void show() {
        this.container.setVisibility(View.VISIBLE);
    }

    public void initScrollHelper() {
        // Without a context no helper is built and scrollHelper stays null; every caller of
        // update() checks for that.
        if (this.context == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        // When no layout manager exists yet, a new vertical one is created here; it is not
        // attached to the RecyclerView.
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(this.context);
            this.layoutManager = linearLayoutManager;
        }
        this.scrollHelper = new FilterScrollHelper(this.adapter, linearLayoutManager, this.recyclerView);
    }
}
