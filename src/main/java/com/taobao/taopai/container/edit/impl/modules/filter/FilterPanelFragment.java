/*
 * Fragment panel that shows the available filters in a horizontal list and applies the picked one
 * to the video through the effect editor. onViewCreated gets the filter manager from the located
 * service, registers as its listener, fills the filters list and records the index that starts out
 * chosen. The adapter's switch listener applies each picked filter and remembers its position. The
 * scroll helper stays disabled until the manager reports the filters ready, and is updated
 * whenever scrolling stops. onExit puts the chosen flags back to how they were when the view was
 * created.
 */
package com.taobao.taopai.container.edit.impl.modules.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.FilterAdapter;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.filter.FilterItemDecoration;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.container.edit.mediaeditor.EffectEditor;
import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;

import java.util.ArrayList;

import unnamed.FilterModuleBinding;
import android.annotation.Nullable;
import unnamed.FilterScrollHelper;

public final class FilterPanelFragment extends EditorFragment<FilterModuleBinding> {
    public EffectEditor effectEditor;

    public FilterManager filterManager;
    public FilterAdapter filterAdapter;
    public RecyclerView filterView;
    public FilterScrollHelper scrollHelper;


    /**
     * previousIndex is the position last switched to in this session, filterIndex the one chosen
     * when the view was created; -1 means none.
     */
    public int previousIndex = -1;
    public int filterIndex = -1;
    public ArrayList<FilterRes1> filters = new ArrayList<>();

    /**
     * The adapter checks are needed because the listener is set on the manager before the adapter
     * is built.
     */
    public final FilterManager.FilterListener filterListener = new FilterManager.FilterListener() {

        @Override
        public void onFiltersChanged() {

        }

        @Override
        public void onFilterReady(String lutUrl) {
            if (null != filterAdapter) {
                filterAdapter.onFilterDownloaded(lutUrl);
            }
        }

        @Override
        public void onFiltersReady(ArrayList<FilterRes1> filterList) {
            if (null != filterAdapter) {
                // Once the full list is ready, the adapter applies its initial filter and redraws,
                // and only then is the scroll helper enabled.
                filterAdapter.applyInitialFilter();
                filterAdapter.notifyDataSetChanged();
            }
            if (scrollHelper != null) {
                scrollHelper.setEnabled(true);
            }
        }

        @Override
        public void onFilterSelected(FilterRes1 item, int progress) {
            if (null != filterAdapter) {
                filterAdapter.selectFilter(item, progress);
            }
        }
    };


    @Override
    public void onExit() {
        //还原到上一次选中的状态
        if (filters != null && filterIndex != -1) {
            // On exit the opening choice is set again and the last switched item is cleared. If
            // both indexes are the same, that item stays chosen.
            filters.get(filterIndex).choosed = true;
        }
        // Example: opened on index 2 and switched to 5, exit marks 2 chosen and clears 5.
        if (filters != null && previousIndex != -1 && previousIndex != filterIndex) {
            filters.get(previousIndex).choosed = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ly_filter_panel, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        effectEditor = presenter.editorContext.getEffectEditor();

        filterManager = locateService().getBeautyFilterManager();
        filterManager.setListener(filterListener);

        filterView = view.findViewById(R.id.tp_edit_video_filter);
        filterView.addItemDecoration(new FilterItemDecoration(getContext()));

        /* fill filter list */
        filters = filterManager.initFilters(filters);

        /* init filter selection */
        for (int i = 0; i < filters.size(); i++) {
            // The first chosen item wins; if none is chosen, filterIndex stays -1 and onExit
            // restores nothing.
            if (filters.get(i).choosed) {
                filterIndex = i;
                break;
            }
        }

        //视频的过滤器
        filterAdapter = new FilterAdapter(getContext(), filterManager, filters, 0, null, FilterAdapter.SCENE_PREVIEW);
        /* apply filter selection */
        filterAdapter.filterSwitchListener = new FilterAdapter.OnFilterSwitchListener() {
            @Override
            public void onFilterSwitched(int oldPosition, int newPosition) {
                // The filter effect's data is the picked FilterRes1 entry itself.
                EffectEditor.Effect effect = new EffectEditor.Effect();
                effect.type = "type_filter";
                effect.data = filters.get(newPosition);
                effectEditor.applyEffect(effect);
                // Recorded so onExit can clear this item's chosen flag.
                previousIndex = newPosition;
                TPUTUtil.VideoPreview.trackPreviewFilterClick(
                        presenter.params, filters.get(newPosition).name);
            }
        };
        filterView.setAdapter(filterAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterView.setLayoutManager(linearLayoutManager);
        filterView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Only the idle state updates the helper, so it runs once per finished scroll.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (scrollHelper != null) {
                            scrollHelper.update();
                        }
                        break;
                }
            }
        });
        // Built after the layout manager is set and kept disabled; onFiltersReady enables it, and
        // that callback null-checks it because it may fire before this line runs.
        scrollHelper = new FilterScrollHelper(filterAdapter, linearLayoutManager, filterView);
        scrollHelper.setEnabled(false);
    }
}
