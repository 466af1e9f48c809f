/*
 * Drives the multi-category filter picker. bind stores the pager, tab strip, params, FilterManager
 * and editor, registers the panel as the manager's category listener and builds a
 * FilterPagerAdapter. Category types come from the manager's cached material types at setup or
 * later through onTypesLoaded. Both paths convert them to BeautyFilterType and rebuild the adapter
 * pages and tabs through showFilters. Per-category filter lists and download completions are
 * forwarded to the adapter. A paused flag, set by detach and cleared by attach, makes the three
 * listener callbacks drop their data, and a separate disable button applies a none filter through
 * the effect editor.
 */
package com.taobao.taopai.custom.record.module;

import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.BeautyFilterType;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.paster.MaterialType;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.view.NoGestureViewPager;
import com.taobao.taopai.container.edit.mediaeditor.EffectEditor;

import java.util.ArrayList;
import java.util.List;

import unnamed.EditorContext;
import unnamed.FilterPagerAdapter;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 控制与滤镜有关的逻辑
 */
public class DDMultiFilterPanel implements FilterManager.CategoryListener {

    /**
     * Keeps up to four pages on each side of the current one alive, so nearby categories are not
     * rebuilt when switching.
     */
    public static final int OFFSCREEN_PAGE_LIMIT = 4;

    public TabLayout tabLayout;

    @Nullable
    public TaopaiParams params;

    @Nullable
    public FilterManager filterSource;

    @Nullable
    public EditorContext editor;

    public FilterPagerAdapter adapter;
    public NoGestureViewPager viewPager;
    public Context context;

    /**
     * Only attach and detach change this. It starts false, so callbacks that arrive before the
     * first attach are accepted.
     */
    public boolean paused = false;

    @Override
    public void onFiltersLoaded(long categoryId, ArrayList<FilterRes1> data) {
        // Data arriving while paused is dropped, not queued, and attach does not replay it.
        if(isPaused()){
            return;
        }
        if(adapter != null){
            // A null adapter means setupPager returned early on a missing editor, source or
            // params, so loaded filters are ignored.
            adapter.setFilters(categoryId, data);
        }
    }

    @Override
    public void onTypesLoaded(List<MaterialType> types) {
        if(isPaused()){
            return;
        }
        // Types arriving here replace whatever tabs and pages setup built.
        showFilters(convertMaterials(types));
    }

    @Override
    public void onFilterDownloaded(long pageKey, String id) {
        if(isPaused()){
            return;
        }
        if(adapter != null){
            adapter.onFilterDownloaded(pageKey, id);
        }
    }

    public void bind(@NonNull NoGestureViewPager viewPager,
                     @NonNull TabLayout tabLayout,
                     @Nullable TaopaiParams params,
                     @Nullable FilterManager source,
                     @Nullable EditorContext editor){
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.params = params;
        this.filterSource = source;
        this.editor = editor;

        // The listener is registered before setupPager, so any reload that setupPager starts
        // reports back to this panel.
        if(source != null){
            source.setCategoryListener(this);
        }
        setupPager();
    }

    public final void setupPager(){
        // Any missing dependency leaves adapter null. That turns showFilters, onFiltersLoaded,
        // onFilterDownloaded and the disable button's clearSelection step into no-ops.
        if(editor == null || filterSource == null || params == null){
            return;
        }
        adapter = new FilterPagerAdapter(editor.getEffectEditor(), filterSource, params);
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        List<BeautyFilterType> types = convertMaterials(filterSource.getMaterialTypes());
        // An empty cache asks the manager to reload. showFilters below then returns at once on the
        // empty list, so the pager has no pages until types arrive through onTypesLoaded.
        if(CollectionUtils.isEmpty(types)){
            filterSource.reloadFilters();
        }
        showFilters(types);
    }

    public boolean isPaused(){
        return paused;
    }

    /**
     * 展示滤镜列表
     */
    public final void showFilters(List<BeautyFilterType> filterTypes){
        // Null or empty lists are ignored, so existing tabs stay instead of being cleared.
        if(CollectionUtils.isEmpty(filterTypes)){
            return;
        }

        if(tabLayout == null){
            return;
        }

        if(adapter == null){
            return;
        }

        adapter.setFilterTypes(filterTypes);
        adapter.notifyDataSetChanged();

        // Tabs are rebuilt by hand after setupWithViewPager, so each one carries its category id
        // as a tag. For types A and B, the strip ends with exactly two tabs in list order, tagged
        // with A's and B's category ids.
        tabLayout.removeAllTabs();
        for (BeautyFilterType layer : filterTypes) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(layer.name);
            tab.setTag(layer.categoryId);
            tabLayout.addTab(tab);
        }
    }

    public void attach(Context context){
        this.paused = false;
        this.context = context;
    }

    public void detach(){
        this.paused = true;
    }

    public void bindDisableButton(View disable){
        if(disable == null){
            return;
        }

        if(editor == null || filterSource == null){
            return;
        }

        if(editor.getEffectEditor() == null){
            return;
        }

        // The none filter resets the applied effect, and adapter.clearSelection removes the
        // highlighted item. The toast is skipped while context is null, that is, before the first
        // attach.
        disable.setOnClickListener(view -> {
            FilterRes1 filter = filterSource.createNoneFilter();
            EffectEditor.Effect effect = new EffectEditor.Effect();
            effect.type = "type_filter";
            effect.data = filter;
            // The effect editor is read again at click time, not kept from the check made at bind.
            editor.getEffectEditor().applyEffect(effect);
            if(context != null) {
                ToastUtil.show(context, R.string.taopai_dingding_filter_none);
            }
            if(adapter != null){
                adapter.clearSelection();
            }
        });
    }

    @NonNull
    public final List<BeautyFilterType> convertMaterials(List<MaterialType> materials){
        // Returns a new list and never null: null input gives an empty list, and null entries are
        // skipped, so [a, null, b] gives two types in the same order.
        ArrayList<BeautyFilterType> result = new ArrayList<>();
        if(materials != null){
            for(MaterialType t : materials){
                if(t == null){
                    continue;
                }
                BeautyFilterType type = BeautyFilterType.fromMaterialType(t);
                result.add(type);
            }
        }
        return result;
    }
}
