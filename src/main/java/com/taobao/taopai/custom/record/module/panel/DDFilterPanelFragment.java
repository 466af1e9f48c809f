/*
 * Fragment that hosts a multi-tab filter panel inside the editor, backed by the DDMultiFilterPanel
 * held in a field. onAttach attaches the panel to the context and onDetach detaches it.
 * onCreateView takes the beauty filter manager from the located service and the editor context
 * from the presenter, then inflates the layout. onViewCreated binds the panel to the tab layout,
 * view pager and disable button only when the presenter, filter manager and editor context are all
 * present, so the fields must be filled in onCreateView before that check runs.
 */
package com.taobao.taopai.custom.record.module.panel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.view.NoGestureViewPager;
import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;
import com.taobao.taopai.custom.record.module.DDMultiFilterPanel;

import unnamed.EditorContext;
import unnamed.FilterPanelTab;
import android.annotation.Nullable;

public class DDFilterPanelFragment extends EditorFragment<FilterPanelTab> {
    /**
     * Created once per fragment instance and reused across attach and detach cycles.
     */
    public DDMultiFilterPanel multiFilterPanel = new DDMultiFilterPanel();
    public FilterManager beautyFilter;
    public EditorContext filterModel;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        multiFilterPanel.attach(context);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the service or presenter is absent, the matching field keeps its earlier value,
        // which is null on first creation, and onViewCreated then skips binding.
        if (locateService() != null) {
            beautyFilter = locateService().getBeautyFilterManager();
        }
        if (presenter != null) {
            filterModel = presenter.editorContext;
        }
        return inflater.inflate(R.layout.fragment_dd_filter_new, container, false);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        multiFilterPanel.detach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null && beautyFilter != null && filterModel != null) {
            bindFilterViews(view);
        }
    }

    /**
     * The view ids must exist in the inflated layout; otherwise findViewById returns null and the
     * panel receives null views.
     */
    private void bindFilterViews(View view) {
        TabLayout tabLayout = view.findViewById(R.id.tab_layout_filter_types);
        NoGestureViewPager viewPager = view.findViewById(R.id.tp_beauty_page);
        multiFilterPanel.bind(viewPager, tabLayout, presenter.params, this.beautyFilter, filterModel);
        View disableButton = view.findViewById(R.id.tab_disable_filter);
        // The disable button is bound after the main bind call.
        multiFilterPanel.bindDisableButton(disableButton);
    }

}
