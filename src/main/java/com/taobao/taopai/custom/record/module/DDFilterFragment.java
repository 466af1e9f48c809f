/*
 * Shows the filter tool panel during capture and chooses between two layouts. onCreateView reads
 * the module's params to set useNewLayout and inflates the matching layout. onViewCreated wires
 * the outside-area close click and then, if the module, its filter source and its editor context
 * are all present, builds either the legacy single-tab pager or hands a pager and tab strip to the
 * DDMultiFilterPanel. The panel is attached and detached along with the fragment, so its loader
 * callbacks are dropped while the fragment is detached. A click on the outside area, or on the
 * close tab in the legacy layout, asks the module to close.
 */
package com.taobao.taopai.custom.record.module;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.BeautyFilterType;
import com.taobao.taopai.business.view.NoGestureViewPager;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;
import com.taobao.taopai.media.task.SequenceBuilder;

import java.util.ArrayList;

import unnamed.FilterFragmentFactory;
import unnamed.FilterPagerAdapter;
import android.annotation.Nullable;

public class DDFilterFragment
        extends MediaCaptureToolFragment<FilterFragmentFactory>
        implements View.OnClickListener {

    public NoGestureViewPager viewPager;
    /**
     * 启用新滤镜请求和展示方式
     */
    public boolean useNewLayout = false;

    /**
     * Created once with the fragment and reused across attach and detach cycles; onAttach clears
     * its paused flag and onDetach sets it.
     */
    public DDMultiFilterPanel panel = new DDMultiFilterPanel();

    @Override
    public void applySequence(SequenceBuilder taskSequence) {

    }

    @Override
    public void onEvent(String name, Object data) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        panel.attach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        panel.detach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Decided before inflation because the two layouts carry different view ids, which the
        // matching init method looks up later.
        if(module != null && module.params != null){
            useNewLayout = module.params.isNewTemplateRequestEnable();
        }
        return inflater.inflate(useNewLayout ? R.layout.fragment_dd_filter_new : R.layout.fragment_dd_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered before the null check, so the outside area still closes the module even when
        // the filter setup is skipped.
        view.findViewById(R.id.outside).setOnClickListener(this);

        if(module == null || module.filter == null || module.editorContext == null){
            return;
        }

        if(useNewLayout){
            initNewLayout(view);
        }else{
            initLegacyLayout(view);
        }
    }

    /**
     * Builds a pager with exactly one page: a single BeautyFilterType of type "filter", named from
     * the edit-filter string resource.
     */
    public final void initLegacyLayout(View view){
        ((TextView) view.findViewById(R.id.tab_one_textview)).setSelected(true);
        view.findViewById(R.id.tab_close).setOnClickListener(this);
        view.findViewById(R.id.outside).setOnClickListener(this);

        viewPager = view.findViewById(R.id.tp_beauty_page);

        FilterPagerAdapter beautyPageAdapter = new FilterPagerAdapter(module.editorContext.getEffectEditor(), module.filter, module.params);

        BeautyFilterType filterType = new BeautyFilterType();
        filterType.name = getContext().getResources().getString(R.string.taopai_edit_filter);
        filterType.type = "filter";
        ArrayList<BeautyFilterType> stickerTypes = new ArrayList<>();
        stickerTypes.add(filterType);

        beautyPageAdapter.setFilterTypes(stickerTypes);
        // With one type this sets an offscreen limit of 1.
        viewPager.setOffscreenPageLimit(stickerTypes.size());
        viewPager.setAdapter(beautyPageAdapter);
    }

    @Override
    public void onClick(View view) {
        // Both views end the tool. A null module makes the click a no-op.
        if (view.getId() == R.id.tab_close || view.getId() == R.id.outside) {
            if (module != null) {
                module.closeModule();
            }
        }
    }

    public final void initNewLayout(View view){
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tab_layout_filter_types);
        // This local variable shadows the viewPager field, so the field stays null in the new
        // layout.
        NoGestureViewPager viewPager = view.findViewById(R.id.tp_beauty_page);
        // bind stores the editor and source and builds the adapter. bindDisableButton must come
        // after it, because it reads the editor and source that bind stored.
        panel.bind(viewPager, tabs, module.params, module.filter, module.editorContext);
        panel.bindDisableButton(view.findViewById(R.id.tab_disable_filter));

    }
}
