/*
 * Shows smart-album search results for one keyword as a three-column photo grid, with an "all" tab
 * and text, thing and location tabs. onCreate builds a SmartAlbumSearchTab model wired to
 * albumListener. onCreateView inflates the layout, builds the tabs and grid, then asks
 * SmartAlbumPermissions for storage access. prepareAlbumData reads the keyword from the arguments
 * and starts the search. The model reports back through albumListener, which switches between the
 * loading, empty and content layouts and feeds items to the adapter; tab clicks switch the model's
 * tab and refresh the group header.
 */
package com.alibaba.selrovel.photokit.ai.album;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.DtEmptyView;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.selrovel.photokit.ai.album.datacenter.SmartAlbumBaseAlbumModel;
import com.alibaba.selrovel.photokit.ai.album.ui.SmartAlbumSearchFooter;
import com.alibaba.selrovel.photokit.ai.album.ui.SmartAlbumSearchGroupHeader;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;
import com.alibaba.selrovel.photokit.picker.ImageFolderDialog;
import com.alibaba.selrovel.photokit.picker.IndexedCheckBox;
import com.alibaba.selrovel.photokit.picker.MsContextInitializer;
import com.alibaba.selrovel.photokit.picker.OnPickListener;
import com.alibaba.selrovel.photokit.picker.StickHeaderRecycleViewWrapper;
import com.alibaba.selrovel.photokit.picker.SmartAlbumGalleryAdapter;
import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.laiwang.photokit.picker.media.SelectedItemViewModel;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.selrovel.photokit.utils.SearchDebugHookUtil;
import com.alibaba.wukong.photokit.R;

import java.util.List;

import unnamed.DataCallback;
import unnamed.HookMethod;
import unnamed.InstanceGuard;
import unnamed.ListUtils3;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Preconditions2;
import unnamed.SmartAlbumListener;
import unnamed.SmartAlbumPermissions;
import unnamed.SmartAlbumSearchTab;
import unnamed.ThumbnailCache;
import unnamed.TypeMarker4;

@TypeMarker4
public class SmartAlbumSearchDetailFragment extends SmartAlbumBasePickerFragment {

    public static final String TAG = "SmartAlbumSearchDetailFragment";
    
    /**
     * Tab ids are passed unchanged to the model's getTabCount, getTabGroups and switchTab and to
     * the tab-click statistics report.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_TEXT = 1;
    public static final int TAB_THING = 2;
    public static final int TAB_LOCATION = 3;

    /**
     * Starts on TAB_ALL and is set back to it by prepareAlbumData for every new search.
     */
    public int currentTab = TAB_ALL;
    /**
     * Written only from the restored state bundle key "uri", and saved under the same key in
     * onSaveInstanceState when non-null.
     */
    public Uri imageUri;
    public SmartAlbumSearchFooter footer;
    public DtEmptyView emptyView;
    public SmartAlbumSearchTab albumDataModel;
    public DataCallback dataCallback;
    /**
     * Given to the group header only inside initGallery, so setCategoryListener2 must be called
     * before onCreateView for the header to receive it.
     */
    public SmartAlbumListener categoryListener;
    public SmartAlbumSearchGroupHeader groupHeader;
    public SmartAlbumGalleryAdapter galleryAdapter;
    public RecyclerView gallery;
    public LinearLayout loadingLayout;
    public LinearLayout contentLayout;
    public TextView tabAll;
    public TextView tabText;
    public TextView tabThing;
    public TextView tabLocation;
    public String pendingKeyword;
    /**
     * Read from the arguments in onCreate (default false); initGallery passes its negation to the
     * adapter as the one-choose flag.
     */
    public boolean useSystemApi;
    public boolean hasPendingRefresh = false;
    public boolean isPickMode = false;
    public static final int COLUMN_COUNT;
    public static final int ITEM_SPACING_DP;
    public ImageFolderDialog imageFolderDialog;
    /**
     * Starts at 0, so the first onConfigurationChanged that reports any nonzero width recomputes
     * the cell size.
     */
    public int lastScreenWidthDp;
    public ScrollListener scrollListener;

    /**
     * Passed to the SmartAlbumSearchTab built in onCreate; the model calls these methods as
     * loading starts and ends, as selections change and as folder data changes.
     */
    public SmartAlbumSearchTab.Callback albumListener = new SmartAlbumSearchTab.Callback() {
        @Override
        public void onLoadingStart() {
            // The full-screen spinner is used only while the model has no items yet; for later
            // pages the grid stays visible and only the footer shows loading.
            boolean showLoading = ListUtils3.isEmpty(albumDataModel.getItems());
            if (showLoading) {
                loadingLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            } else {
                footer.setLoading(true);
            }
            emptyView.setVisibility(View.GONE);
            // The complete mark is cleared at every start, so it comes back only when
            // onLoadingFinish sees hasMore() return false.
            footer.setComplete(false);
        }

        @Override
        public void onLoadingFinish() {
            loadingLayout.setVisibility(View.GONE);
            footer.setLoading(false);
            footer.setComplete(!albumDataModel.hasMore());

            // Tab counts can change with each load, so tab visibility is recomputed before
            // deciding between the empty and content views.
            updateTabVisibility();

            if (ListUtils3.isEmpty(albumDataModel.getItems())) {
                emptyView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);

                emptyView.showNoContent();
                emptyView.setDetailText(buildEmptyDesc());
            } else {
                emptyView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onChooseStatusChange(ImageItem imageItem) {
            // Skips UI work while the fragment is not added to an activity.
            if (!isAdded()) {
                return;
            }

            AlbumTraceUtils.traceLog(TAG, true, "onChooseStatusChange imageItem=", imageItem);
            updateSelectionUi(imageItem, null);
        }

        @Override
        public void onFoldersInit() {
            AlbumTraceUtils.traceLog(TAG, true, "onFoldersInit");
        }
        
        @Override
        public void onFolderDataChanged(String folderId) {
            if (!isAdded()) {
                return;
            }

            // Only the "summary" folder refreshes the group header, but every folder id replaces
            // the adapter's data with the model's full item list.
            if (TextUtils.equals(folderId, "summary")) {
                refreshTabAlbumGroupData();
            }
            AlbumTraceUtils.traceLog(TAG, true, "folderId=", folderId);

            if (galleryAdapter != null) {
                AlbumTraceUtils.traceLog(TAG, true, "Data update for [", folderId, "]");
                List<ImageItem> baseAlbumItems = albumDataModel.getItems();
                galleryAdapter.setData(baseAlbumItems);
            }
        }
    };

    static {
        InstanceGuard.ensureInitialized();
        COLUMN_COUNT = 3;
        InstanceGuard.ensureInitialized();
        ITEM_SPACING_DP = 2;
    }

    public interface ScrollListener {
        void onScrollSettled();
    }

    /**
     * Sets the text only when the view is a Button or a DtButton; any other view is left
     * unchanged.
     */
    private void setButtonText(View button, String text) {
        if (button instanceof Button) {
            ((Button) button).setText(text);
        } else if (button instanceof DtButton) {
            ((DtButton) button).setText(text);
        }
    }

    /**
     * Runs on every instantiation, including when the system recreates the fragment, and registers
     * services only when the switch is enabled.
     */
    public SmartAlbumSearchDetailFragment() {
        if (GaeaSwitchUtils.isMsContextInitEnabled()) {
            MsContextInitializer.registerServices();
        }
    }

    /**
     * Cells are square and sized from the full display width, not the RecyclerView's width.
     * Example: a 1080 px screen where dp2px gives 6 px spacing yields (1080 - 2 * 6) / 3 = 356 px
     * per cell; integer division drops any remainder. Returns without changes when the fragment
     * has no activity.
     */
    private void updateSpanLayout() {
        if (getActivity() == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        int space = AndTools.dp2px(getActivity().getApplicationContext(), ITEM_SPACING_DP);
        int itemWidth = (mScreenWidth - (COLUMN_COUNT - 1) * space) / COLUMN_COUNT;
        galleryAdapter.setItemSize(itemWidth, itemWidth);
        galleryAdapter.setItemSpacing(space);
    }

    /**
     * A null bundle is reported through Preconditions2.fail and, if that call returns, null is
     * returned to the caller.
     */
    public static SmartAlbumSearchDetailFragment newInstance(Bundle args) {
        if (null != args) {
            SmartAlbumSearchDetailFragment instance = new SmartAlbumSearchDetailFragment();
            instance.setArguments(args);
            return instance;
        } else {
            Preconditions2.fail("Bad param bundle,it is null.");
            return null;
        }
    }

    /**
     * Uses the default send string unless the activity's intent carries a non-empty
     * "intent_key_send_btn_name" extra; without an activity the default is returned.
     */
    private String getSendButtonText() {
        String buttonText = getString(R.string.and_chat_input_button_send);
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent == null || TextUtils.isEmpty(intent.getStringExtra("intent_key_send_btn_name"))) {
                return buttonText;
            }
            buttonText = intent.getStringExtra("intent_key_send_btn_name");
        }
        return buttonText;
    }

    /**
     * Always answers false and changes nothing.
     */
    @Override
    public boolean unselectItem(ImageItem mediaItem) {
        return false;
    }

    @Override
    public void updateOriginState(boolean check) {
    }

    public BaseAlbumModel getBaseAlbumModel() {
        return this.albumDataModel;
    }

    public String keyword;

    /**
     * Keywords of up to 7 chars are shown whole; longer ones are cut to their first 7 chars plus
     * an ellipsis, e.g. "mountainlake" becomes "mountai…". A null or empty keyword gives an empty
     * string.
     */
    public final String buildEmptyDesc() {
        if (TextUtils.isEmpty(keyword)) {
            return "";
        }
        String displayKeyword;
        if (keyword.length() <= 7) {
            displayKeyword = keyword;
        } else {
            displayKeyword = StringUtils.concat2(keyword.substring(0, 7), "…");
        }
        return ContextUtils.appContext.getString(R.string.dt_smart_album_search_empty_desc_AT, displayKeyword);
    }

    /**
     * Returns 0 while there is no model, e.g. before onCreate or when onCreate found no arguments.
     */
    public int getTabAlbumCount(int tab) {
        if (albumDataModel != null) {
            int count = albumDataModel.getTabCount(tab);
            return count;
        }
        return 0;
    }

    @SuppressLint("InflateParams")
    public final void initGallery(@NonNull final View emptyView) {
        this.gallery = (RecyclerView) emptyView.findViewById(R.id.album_gallery);
        // Orientation 1 is RecyclerView's vertical constant, and the span count equals
        // COLUMN_COUNT.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), COLUMN_COUNT, 1, false);
        gallery.setLayoutManager(layoutManager);
        boolean isOneChoose = !useSystemApi;
        galleryAdapter = new SmartAlbumGalleryAdapter(getActivity(), COLUMN_COUNT, singleChoose, videoCompress, isOneChoose);
        // For items of type 1 in cells without multi-choice, the thumbnail is loaded into
        // ThumbnailCache before the item goes to onItemSelected like any other.
        galleryAdapter.setSelectListener((item, checkBox, supportMultiChoose) -> {
            if (null != item && 1 == item.getType() && !supportMultiChoose) {
                ThumbnailCache.getInstance().loadThumb(item.getAsyncThumbnailPath(), item.getLocalUrl());
            }
            onItemSelected(item, checkBox);
        });

        // Header and footer are set on the adapter before it is attached to the RecyclerView, so
        // the span lookup below sees them from the first layout.
        groupHeader = new SmartAlbumSearchGroupHeader(getContext());
        groupHeader.setCategoryListener(this.categoryListener);
        galleryAdapter.setHeaderView(groupHeader);

        footer = new SmartAlbumSearchFooter(getContext());
        galleryAdapter.setFooterView(footer);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only view type 1 takes a single cell. The header, the footer and any other type
                // take the width returned by layoutManager.getSpanCount(), so they sit on their own rows.
                if (galleryAdapter.getItemViewType(position) == 1) {
                    return 1;
                }

                return layoutManager.getSpanCount();
            }
        });

        gallery.setAdapter(galleryAdapter);
        // The sticky header needs both the RecyclerView and the adapter before attachStickyHeader
        // is called.
        StickHeaderRecycleViewWrapper stickHeader = (StickHeaderRecycleViewWrapper) emptyView.findViewById(R.id.stick_header);
        stickHeader.setRecyclerView(gallery);
        stickHeader.setGalleryAdapter(galleryAdapter);
        stickHeader.attachStickyHeader();

        // In single-choose mode a tap selects the item, the same way the checkbox does. Otherwise
        // the whole item list, the image list and the tapped position go to pickListener in Pick
        // mode, and nothing happens when no listener is set.
        galleryAdapter.setItemClickListener((view, position, mediaItem) -> {
            IndexedCheckBox checkView = (IndexedCheckBox) view.findViewById(R.id.album_item_media_cbx_icon);
            if (singleChoose) {
                if (mediaItem != null && mediaItem.getType() == 1) {
                    ThumbnailCache.getInstance().loadThumb(mediaItem.getAsyncThumbnailPath(), mediaItem.getLocalUrl());
                }
                onItemSelected(mediaItem, checkView);
                return;
            }
            OnPickListener listener = pickListener;
            if (listener != null) {
                listener.onPickFinished(albumDataModel.getItems(),
                        albumDataModel.getImageItems(), position, OnPickListener.PickMode.Pick);
            }
        });
        // Must run after the adapter exists, since it sets the cell size and spacing that the
        // adapter's item decoration is based on.
        updateSpanLayout();
        gallery.addItemDecoration(galleryAdapter.getItemDecoration());

        gallery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked on each change to dragging or settling, not on every scrolled pixel.
                // Example: with getItemCount() of 100, loadMore is called once the last visible
                // position reaches 86.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // Load the next page once the list is within 14 items of its end
                    if (layoutManager.findLastVisibleItemPosition() >= galleryAdapter.getItemCount() - 14) {
                        albumDataModel.loadMore();
                    }
                    if (scrollListener != null) {
                        scrollListener.onScrollSettled();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public final void initTabs(View view) {
        tabAll = view.findViewById(R.id.tab_all);
        tabText = view.findViewById(R.id.tab_text);
        tabThing = view.findViewById(R.id.tab_thing);
        tabLocation = view.findViewById(R.id.tab_location);

        // One shared listener tells the tabs apart by view identity; switchTab ignores a click on
        // the tab already active.
        View.OnClickListener tabClickListener = v -> {
            if (v == tabAll) {
                switchTab(TAB_ALL);
            } else if (v == tabText) {
                switchTab(TAB_TEXT);
            } else if (v == tabThing) {
                switchTab(TAB_THING);
            } else if (v == tabLocation) {
                switchTab(TAB_LOCATION);
            }
        };

        tabAll.setOnClickListener(tabClickListener);
        tabText.setOnClickListener(tabClickListener);
        tabThing.setOnClickListener(tabClickListener);
        tabLocation.setOnClickListener(tabClickListener);

        // Before any search the counts are 0, so the text, thing and location tabs start hidden.
        updateTabVisibility();
    }

    /**
     * With no model the header receives null groups and a count of 0; the keyword, count and
     * groups are all set before updateViews redraws it.
     */
    public final void refreshTabAlbumGroupData() {
        List<BaseAlbumGroupModel> groups = null;
        if (albumDataModel != null) {
            groups = albumDataModel.getTabGroups(currentTab);
        }
        AlbumTraceUtils.traceLog(TAG, true, "refreshTabAlbumGroup:tab=", currentTab, ",count=", ListUtils3.size(groups));
        if (groupHeader != null) {
            groupHeader.setKeyword(this.keyword);
            groupHeader.setTotalResultCount(getTabAlbumCount(currentTab));
            groupHeader.setResults(currentTab, groups);
            groupHeader.updateViews();
        }
    }

    public void registerBus() {
        // The permission result comes back through onRequestPermissionsResult, which forwards it
        // to SmartAlbumPermissions.
        SmartAlbumPermissions.requestPermissions(this);
    }

    @HookMethod({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"})
    @SuppressLint({"InlinedApi"})
    public void prepareAlbumData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        keyword = bundle.getString("smart_album_search_keyword");
        AlbumTraceUtils.traceLog(TAG, true, "prepareAlbumData mSearchText:", keyword);
        currentTab = TAB_ALL;
        // The keyword goes to the debug search hook unless Doraemon's running mode equals 4.
        if (Doraemon.getRunningMode() != 4) {
            SearchDebugHookUtil.hookSearchKeyword(getContext(), keyword);
        }
        albumDataModel.search(keyword);
        gallery.scrollToPosition(0);
    }

    /**
     * currentTab is updated before updateTabVisibility so the highlight follows the new tab, and
     * the model is switched before the header refresh so the header reads the new tab's groups.
     */
    public final void switchTab(int tab) {
        if (currentTab == tab) return;
        SmartAlbumStatisticsUtil.reportSearchTabClick(tab);
        currentTab = tab;
        updateTabVisibility();
        albumDataModel.switchTab(currentTab);
        refreshTabAlbumGroupData();
    }


    @Override
    public void notifyDataSetChanged() {
        if (galleryAdapter != null) {
            galleryAdapter.notifyDataSetChanged();
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != savedInstanceState) {
            imageUri = savedInstanceState.getParcelable("uri");
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null == galleryAdapter) {
            return;
        }

        // Only a change in width dp resizes the cells; a change of height alone keeps the current
        // layout.
        if (newConfig.screenWidthDp != lastScreenWidthDp) {
            lastScreenWidthDp = newConfig.screenWidthDp;
            updateSpanLayout();
            galleryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        SmartAlbumGroup.fromValue(arguments.getString("smart_album_group"));
        useSystemApi = arguments.getBoolean("intent_key_smart_album_use_system_api", false);
        // Without arguments onCreate returns early and albumDataModel stays null, which the null
        // checks in getTabAlbumCount, refreshTabAlbumGroupData and onDestroy allow for.
        albumDataModel = new SmartAlbumSearchTab(albumMode, albumListener);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_album_search_detail, container, false);
        
        loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
        emptyView = (DtEmptyView) view.findViewById(R.id.v_empty);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);

        // The tabs are built before the gallery, and both before registerBus asks for permissions,
        // so later model callbacks find the tabs, header, footer and adapter already set.
        initTabs(view);
        initGallery(view);
        initViews(view);
        registerBus();
        return view;
    }

    @Override
    public void onDestroy() {
        // The adapter is set to null after destroy, so notifyDataSetChanged, onResume and
        // onConfigurationChanged skip their work afterwards.
        if (imageFolderDialog != null && imageFolderDialog.isShowing()) {
            imageFolderDialog.dismiss();
        }
        if (albumDataModel != null) {
            albumDataModel.release();
        }
        if (galleryAdapter != null) {
            galleryAdapter.destroy();
            galleryAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When hidden, the grid jumps to the top and the model is released; nothing here reloads
        // it when the fragment is shown again.
        if (hidden) {
            gallery.scrollToPosition(0);
            albumDataModel.release();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SmartAlbumPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings each item's selection state in line with the shared SelectedItemViewModel, which
        // is keyed by content path, and redraws only the cells that changed.
        if (galleryAdapter != null) {
            List<ImageItem> items = albumDataModel.getItems();
            SelectedItemViewModel selectedViewModel = albumDataModel.getSelectedItemViewModel();
            if (items == null || selectedViewModel == null) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                ImageItem item = items.get(i);
                if (item == null) continue;
                ImageItem selectedItem = selectedViewModel.getSelectedMap().get(item.getContentPath());
                // Three cases: selected elsewhere but not here, so copy the selection time and
                // index; selected here but no longer in the map, so reset; selected in both with
                // different indexes, so copy the index.
                if (selectedItem != null && !item.isSelected()) {
                    item.setSelected(true, selectedItem.getSelectedTime());
                    item.updateSelected(selectedItem.getSelectedIndex());
                    galleryAdapter.notifyImageChanged(i);
                } else if (selectedItem == null && item.isSelected()) {
                    item.reset();
                    galleryAdapter.notifyImageChanged(i);
                } else if (selectedItem != null && item.isSelected() && selectedItem.getSelectedIndex() != item.getSelectedIndex()) {
                    item.updateSelected(selectedItem.getSelectedIndex());
                    galleryAdapter.notifyImageChanged(i);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // A null uri is not written, so a restore then reads null for "uri".
        if (imageUri != null) {
            bundle.putParcelable("uri", imageUri);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("uri");
        }
    }

    public void setCategoryListener2(SmartAlbumListener listener) {
        this.categoryListener = listener;
    }

    /**
     * The "all" tab is never hidden here; the other three show only when their count is above 0.
     * Example: after a search with 5 text and 0 location results, the text tab shows and the
     * location tab is gone.
     */
    public final void updateTabVisibility() {
        if (tabText == null) return;

        boolean hasTextData = getTabAlbumCount(TAB_TEXT) > 0;
        tabText.setVisibility(hasTextData ? View.VISIBLE : View.GONE);

        boolean hasThingData = getTabAlbumCount(TAB_THING) > 0;
        tabThing.setVisibility(hasThingData ? View.VISIBLE : View.GONE);

        boolean hasLocationData = getTabAlbumCount(TAB_LOCATION) > 0;
        tabLocation.setVisibility(hasLocationData ? View.VISIBLE : View.GONE);

        View activeTab;
        switch (currentTab) {
            case TAB_ALL:
                activeTab = tabAll;
                break;
            case TAB_TEXT:
                activeTab = tabText;
                break;
            case TAB_THING:
                activeTab = tabThing;
                break;
            case TAB_LOCATION:
                activeTab = tabLocation;
                break;
            default:
                // An unknown tab id matches no view, so every tab is drawn unselected.
                activeTab = null;
                break;
        }

        for (TextView tab : new TextView[]{tabAll, tabThing, tabText, tabLocation}) {
            if (tab == activeTab) {
                tab.setBackgroundResource(R.drawable.search_tab_selected_bg);
                tab.setTextColor(tab.getResources().getColor(R.color.ui_common_blue1_color));
            } else {
                tab.setBackgroundResource(R.drawable.search_tab_bg);
                tab.setTextColor(tab.getResources().getColor(R.color.ui_common_level2_base_color));
            }
        }
    }

    @Override
    public SmartAlbumBaseAlbumModel getAlbumModel() {
        return albumDataModel;
    }

}
