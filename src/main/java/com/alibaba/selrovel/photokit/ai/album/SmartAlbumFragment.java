/*
 * Builds the smart-album home screen: a recommended-keyword feed and three horizontal sections
 * (figure, location, thing), filled from a SmartAlbumDataManager created in onCreate for the
 * chosen album mode. loadData sends the feed query and registers one ready callback per section.
 * Each callback fills its adapter, marks its loaded flag, lets updateVisibility choose between the
 * loading, empty and content views, then shows or hides its section. A scan listener added in
 * onCreate and removed in onDestroy keeps the scanning banner in step with SmartAlbumScanTask.
 * Header, category and feed clicks are reported to statistics and then passed to the inherited
 * model when it is not null.
 */
package com.alibaba.selrovel.photokit.ai.album;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.DtEmptyView;
import com.alibaba.android.dingtalkui.widget.loading.DtLoadingViewWithFourBalls;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApiCompat;
import com.alibaba.selrovel.photokit.ai.album.honor.adapter.SmartAlbumAdapter;
import com.alibaba.selrovel.photokit.ai.album.ui.AlbumFeedSection;
import com.alibaba.selrovel.photokit.ai.album.ui.SmartAlbumAdapterOneRowItemDecoration;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumCategory;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.laiwang.photokit.ai.feedback.NpsUtils;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.photokit.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AlbumDataSource;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PrepareLanguageTask;
import unnamed.SmartAlbumDataManager;
import unnamed.SmartAlbumScanTask;

// Smart album home
public class SmartAlbumFragment extends AbstractSmartAlbumFragment {

    public static final String LOG_TAG = "SmartAlbumFragment";
    /**
     * A section holding more than this many categories shows its "more" view and gets a clickable
     * header. Example: 4 categories gives true, 3 gives false.
     */
    public static final int MAX_PREVIEW_COUNT = 3;

    /**
     * Left at 1 when the fragment has no arguments; otherwise onCreate resolves it. It is passed
     * both to the data manager and to queryRecommendGroups.
     */
    public int albumMode = 1;

    public DtLoadingViewWithFourBalls loadingView;
    public ScrollView contentScroll;
    public DtEmptyView emptyView;

    public View figureHeader;
    public RecyclerView figureList;
    public View figureMore;

    public View locationHeader;
    public RecyclerView locationList;
    public View locationMore;

    public View thingHeader;
    public RecyclerView thingList;
    public View thingMore;

    public LinearLayout scanningView;
    public SmartAlbumAdapter figureAdapter;
    public SmartAlbumAdapter locationAdapter;
    public SmartAlbumAdapter thingAdapter;

    /**
     * Each flag is set to true by its section's ready callback. updateVisibility needs all three
     * set before it can choose the empty view.
     */
    public final AtomicBoolean figureLoaded = new AtomicBoolean(false);
    public final AtomicBoolean locationLoaded = new AtomicBoolean(false);
    public final AtomicBoolean thingLoaded = new AtomicBoolean(false);

    /**
     * Created in onCreate and set to null in onDestroy; the ready callbacks check it for null and
     * stop if it is gone.
     */
    public SmartAlbumDataManager dataManager = null;

    public SmartAlbumScanTask.ScanListener scanListener;
    /**
     * Starts at 0 and is written only in onConfigurationChanged, so the first change that reports
     * any non-zero width recomputes the item sizes.
     */
    public int screenWidthDp;

    public AlbumFeedSection feedSection = null;
    /**
     * Makes onResume skip the NPS prompt on the first resume and show it on every later one.
     */
    public boolean firstResume = true;
    public LinearLayoutManager figureLayoutManager;
    public LinearLayoutManager locationLayoutManager;
    public LinearLayoutManager thingLayoutManager;
    public ScrollCallback callback;

    /**
     * Set in onPause so that the next onResume reloads the data without showing the full-screen
     * loading view.
     */
    public boolean paused;

    /**
     * One listener is shared by all three adapters; the group model passed in the call tells which
     * album was tapped.
     */
    public final SmartAlbumAdapter.OnCategoryClickListener itemClickListener = this::onCategoryClick;

    private void onFigureHeaderClick(View ignored) {
        SmartAlbumStatisticsUtil.reportHomePageFigureHeaderClick();
        AlbumTraceUtils.traceLog(LOG_TAG, true, "smart_album_fragment_click_figure_header");
        // With no model, the click is only reported and traced.
        if (model != null) {
            model.onGroupSelected(SmartAlbumGroup.FIGURE);
        }
    }

    private void onLocationHeaderClick(View ignored) {
        SmartAlbumStatisticsUtil.reportHomePageLocationHeaderClick();
        AlbumTraceUtils.traceLog(LOG_TAG, true, "smart_album_fragment_click_location_header");
        if (model != null) {
            model.onGroupSelected(SmartAlbumGroup.LOCATION);
        }
    }

    private void onThingHeaderClick(View ignored) {
        SmartAlbumStatisticsUtil.reportHomePageThingHeaderClick();
        AlbumTraceUtils.traceLog(LOG_TAG, true, "smart_album_fragment_click_thing_header");
        if (model != null) {
            model.onGroupSelected(SmartAlbumGroup.THING);
        }
    }

    private void onFeedItemClick(String keyword) {
        SmartAlbumStatisticsUtil.reportHomePageSearchFeedClick(keyword);
        AlbumTraceUtils.traceLog(LOG_TAG, true, "smart_album_fragment_click_feed_item:", keyword);
        if (model != null) {
            model.onKeywordChanged(keyword);
        }
    }

    private void onCategoryClick(BaseAlbumGroupModel groupModel, SmartAlbumCategory category) {
        String name;
        // A missing category is reported and traced as the text "null"; the model still receives
        // the null category.
        if (category != null) {
            name = category.getName();
        } else {
            name = "null";
        }
        SmartAlbumStatisticsUtil.reportHomePageCategoryClick(name, groupModel != null ? groupModel.getAlbumName() : "null");
        AlbumTraceUtils.traceLog(LOG_TAG, true, "smart_album_fragment_click_category:", name);
        if (model != null) {
            model.onCategoryChanged(groupModel, category);
        }
    }

    public static SmartAlbumFragment newInstance(Bundle arguments) {
        SmartAlbumFragment fragment = new SmartAlbumFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setCallback(ScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // An explicit album_mode wins. Otherwise album_show_video maps true to 1 and false or
            // missing to 0. Example: arguments holding only album_show_video=false give mode 0.
            if (arguments.containsKey("album_mode")) {
                albumMode = arguments.getInt("album_mode");
            } else {
                boolean showVideoAlbum = arguments.getBoolean("album_show_video", false);
                albumMode = showVideoAlbum ? 1 : 0;
            }
        }
        // Must exist before onCreateView, because loadData calls getDataSource and the
        // ready-callback setters on it.
        dataManager = new SmartAlbumDataManager(albumMode);
        // Paired with unregisterScanListener in onDestroy, so the listener lives for the whole
        // fragment, not only for its view.
        registerScanListener();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateViews(inflater, container);
        // Order matters: inflateViews finds the lists the adapters attach to, and loadData's
        // callbacks call setData on those adapters.
        setupAdapters();
        loadData(true);
        if (PhotoGrayUtils.isSmartAlbumFeatureEnabled()) {
            // Language preparation runs on a separate thread and only when the smart-album feature
            // is enabled.
            AndTools.newThread(LOG_TAG).start(new PrepareLanguageTask(0));
        }
        return view;
    }

    @NonNull
    public final View inflateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_smart_album, container, false);

        loadingView = view.findViewById(R.id.v_loading);
        contentScroll = view.findViewById(R.id.sv_content);
        emptyView = view.findViewById(R.id.v_empty);
        emptyView.setDetailTextMaxLines(5);

        figureHeader = view.findViewById(R.id.rl_figure_header);
        figureMore = view.findViewById(R.id.ift_figure_more);
        figureHeader.setOnClickListener(this::onFigureHeaderClick);
        figureList = view.findViewById(R.id.rv_figure);

        locationHeader = view.findViewById(R.id.rl_location_header);
        locationMore = view.findViewById(R.id.ift_location_more);
        locationHeader.setOnClickListener(this::onLocationHeaderClick);
        locationList = view.findViewById(R.id.rv_location);

        thingHeader = view.findViewById(R.id.rl_thing_header);
        thingMore = view.findViewById(R.id.ift_thing_more);
        thingHeader.setOnClickListener(this::onThingHeaderClick);
        thingList = view.findViewById(R.id.rv_thing);

        scanningView = view.findViewById(R.id.ll_scanning);

        // The feed section is created in code and added into the ly_recommend container with a
        // 12dp top margin; its clicks go to onFeedItemClick.
        feedSection = new AlbumFeedSection(getContext());
        ViewGroup feedContainer = view.findViewById(R.id.ly_recommend);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DimenConsts.dp12;
        feedContainer.addView(feedSection, lp);
        feedSection.setOnFeedClickListener(this::onFeedItemClick);

        // hidden by default
        setFigureSectionVisible(false, false);
        setLocationSectionVisible(false, false);
        setThingSectionVisible(false, false);

        // Sets the scanning banner at once from the current scan state, before any scan event
        // arrives.
        updateScanningState();

        // Every scroll change is passed on without positions; with no callback set, scrolling is
        // ignored.
        contentScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (callback != null) {
                    callback.onScroll();
                }
            }
        });
        
        return view;
    }

    public final void setupAdapters() {

        // figure adapter
        int itemSize = computeItemWidth();
        figureAdapter = new SmartAlbumAdapter(getContext());
        figureAdapter.itemSize = itemSize;
        figureAdapter.setListener(itemClickListener);
        figureList.setAdapter(figureAdapter);

        // location adapter
        locationAdapter = new SmartAlbumAdapter(getContext());
        locationAdapter.itemSize = itemSize;
        locationAdapter.setListener(itemClickListener);
        locationList.setAdapter(locationAdapter);

        // thing adapter
        thingAdapter = new SmartAlbumAdapter(getContext());
        thingAdapter.itemSize = itemSize;
        thingAdapter.setListener(itemClickListener);
        thingList.setAdapter(thingAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onCreateView does not reload, because paused is still false; only
        // a resume that follows onPause calls loadData(false).
        if (paused) {
            paused = false;
            loadData(false);
        }
        if (firstResume) {
            firstResume = false;
        } else {
            NpsUtils.showAlbumHomeNps();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroy() {
        // Clearing the manager makes any ready callback that still arrives return early.
        if (dataManager != null) {
            dataManager = null;
        }
        unregisterScanListener();
        super.onDestroy();
    }

    public final void loadData(boolean isFirstRefresh) {
        // Only the first load switches to the loading view; a reload from onResume keeps the
        // current screen until the callbacks update it.
        if (isFirstRefresh) {
            loadingView.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
        // Feed results go straight to the feed section; a failed query clears it with null. Both
        // paths are skipped once the fragment is detached.
        dataManager.getDataSource().queryRecommendGroups(albumMode, new AlbumDataSource.QueryCallback<List<BaseAlbumGroupModel>>() {
            @Override
            public void onSuccess(List<BaseAlbumGroupModel> data) {
                if (isAdded() && feedSection != null) {
                    feedSection.setGroups(data);
                }
            }

            @Override
            public void onException(String code, String msg) {
                if (isAdded() && feedSection != null) {
                    feedSection.setGroups(null);
                }
            }

            @Override
            public void onFinish() {
            }
        });

        // loadData registers the callbacks; when they run is decided by the data manager. Each
        // callback first checks that the fragment is attached and the manager still exists.
        dataManager.setFigureReadyCallback(new SmartAlbumDataManager.FigureReadyCallback() {
            @Override
            public void onFigureReady() {
                if (!isAdded() || dataManager == null) {
                    return;
                }
                // Sets the data and loaded flag before updateVisibility runs, so that check sees
                // this section's result. Example: 5 figures show the section with "more"; a null
                // or empty map hides it.
                Map<SmartAlbumCategory, BaseAlbumGroupModel> figures = dataManager.getGroups(SmartAlbumGroup.FIGURE);
                figureAdapter.setData(figures);
                figureLoaded.set(true);
                updateVisibility();
                if (figures != null && !figures.isEmpty()) {
                    setupFigureLayout();
                    setFigureSectionVisible(true, figures.size() > MAX_PREVIEW_COUNT);
                } else {
                    setFigureSectionVisible(false, false);
                }
            }
        });

        dataManager.setLocationReadyCallback(new SmartAlbumDataManager.LocationReadyCallback() {
            @Override
            public void onLocationReady() {
                if (!isAdded() || dataManager == null) {
                    return;
                }
                Map<SmartAlbumCategory, BaseAlbumGroupModel> locations = dataManager.getGroups(SmartAlbumGroup.LOCATION);
                locationAdapter.setData(locations);
                locationLoaded.set(true);
                updateVisibility();
                if (locations != null && !locations.isEmpty()) {
                    setupLocationLayout();
                    setLocationSectionVisible(true, locations.size() > MAX_PREVIEW_COUNT);
                } else {
                    setLocationSectionVisible(false, false);
                }
            }
        });

        dataManager.setThingReadyCallback(new SmartAlbumDataManager.ThingReadyCallback() {
            @Override
            public void onThingReady() {
                if (!isAdded() || dataManager == null) {
                    return;
                }
                Map<SmartAlbumCategory, BaseAlbumGroupModel> groupedData = dataManager.getGroups(SmartAlbumGroup.THING);
                thingAdapter.setData(groupedData);
                thingLoaded.set(true);
                updateVisibility();
                if (groupedData != null && !groupedData.isEmpty()) {
                    setupThingLayout();
                    setThingSectionVisible(true, groupedData.size() > MAX_PREVIEW_COUNT);
                } else {
                    setThingSectionVisible(false, false);
                }
            }
        });
    }

    public final void setupThingLayout() {
        // The guard creates the layout manager and item decoration only once per list. Without it,
        // each later ready callback would stack another decoration and add to the item spacing.
        if (thingLayoutManager != null && thingList.getLayoutManager() == thingLayoutManager) {
            return;
        }
        thingLayoutManager = new LinearLayoutManager(getContext());
        thingLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        thingList.setLayoutManager(thingLayoutManager);
        thingList.addItemDecoration(new SmartAlbumAdapterOneRowItemDecoration());
    }

    public final void setupLocationLayout() {
        // Same one-time setup as the thing list, for the location list.
        if (locationLayoutManager != null && locationList.getLayoutManager() == locationLayoutManager) {
            return;
        }
        locationLayoutManager = new LinearLayoutManager(getContext());
        locationLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        locationList.setLayoutManager(locationLayoutManager);
        locationList.addItemDecoration(new SmartAlbumAdapterOneRowItemDecoration());
    }

    public final void setupFigureLayout() {
        // Same one-time setup as the thing list, for the figure list.
        if (figureLayoutManager != null && figureList.getLayoutManager() == figureLayoutManager) {
            return;
        }
        figureLayoutManager = new LinearLayoutManager(getContext());
        figureLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        figureList.setLayoutManager(figureLayoutManager);
        figureList.addItemDecoration(new SmartAlbumAdapterOneRowItemDecoration());
    }

    public final void setFigureSectionVisible(boolean show, boolean allowMore) {
        figureHeader.setVisibility(show ? View.VISIBLE : View.GONE);
        // The header is clickable only when allowMore is true. When show is false, figureMore
        // keeps its old visibility, but it is not seen because the header is gone.
        figureHeader.setClickable(allowMore);
        if (show) {
            figureMore.setVisibility(allowMore ? View.VISIBLE : View.GONE);
        }
        figureList.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void setLocationSectionVisible(boolean show, boolean allowMore) {
        locationHeader.setVisibility(show ? View.VISIBLE : View.GONE);
        locationHeader.setClickable(allowMore);
        if (show) {
            locationMore.setVisibility(allowMore ? View.VISIBLE : View.GONE);
        }
        locationList.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void setThingSectionVisible(boolean show, boolean allowMore) {
        thingHeader.setVisibility(show ? View.VISIBLE : View.GONE);
        thingHeader.setClickable(allowMore);
        if (show) {
            thingMore.setVisibility(allowMore ? View.VISIBLE : View.GONE);
        }
        thingList.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void updateVisibility() {
        // The empty view is chosen only after all three sections have loaded and all three
        // adapters are empty. Sections that have not loaded yet therefore cannot cause a false
        // empty screen.
        if (figureLoaded.get() && locationLoaded.get() && thingLoaded.get()
                && figureAdapter.getItemCount() == 0
                && locationAdapter.getItemCount() == 0
                && thingAdapter.getItemCount() == 0) {
            SmartAlbumStatisticsUtil.reportHomeEmptyShow();
            AlbumTraceUtils.traceLog(LOG_TAG, true, "smart_album_fragment_show_empty");
            loadingView.setVisibility(View.GONE);
            contentScroll.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showNoContent();
            
            String title = ContextUtils.getString(getActivity(), R.string.dt_smart_album_empty_title);
            String desc = ContextUtils.getString(getActivity(), R.string.dt_smart_album_empty_desc);
            
            emptyView.setTitleText(title);
            emptyView.setDetailText(desc);
            return;
        }
        // The loading view stays while neither the feed nor any section has items. Feed items
        // alone are enough to show content, even before any section is ready.
        if (!feedSection.hasItems()
                && figureAdapter.getItemCount() == 0
                && locationAdapter.getItemCount() == 0
                && thingAdapter.getItemCount() == 0) {
            // wait all ready
            loadingView.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            return;
        }
        // Content is reported and traced on every call that reaches this point, so each ready
        // callback that gets here adds a report.
        SmartAlbumStatisticsUtil.reportHomeContentShow();
        AlbumTraceUtils.traceLog(LOG_TAG, true, "smart_album_fragment_show_content");
        loadingView.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public final int computeItemWidth() {
        // The screen width, minus four 16dp gaps and one 6dp gap, is split into three columns with
        // integer division. Example: a 1080px screen at density 3 gives (1080 - 192 - 18) / 3 =
        // 290px.
        return (AndTools.getScreenWidth(getContext())
                - com.alibaba.android.dingtalkbase.tools.AndTools.dp2px(getActivity(), 16.0F) * 4
                - com.alibaba.android.dingtalkbase.tools.AndTools.dp2px(getActivity(), 6.0F)) / 3; // column count
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newWidthDp = newConfig.screenWidthDp;
        // Only a real width change resizes all three adapters and rebinds every item with the new
        // size.
        if (newWidthDp != screenWidthDp) {
            screenWidthDp = newWidthDp;
            figureAdapter.setItemSize(computeItemWidth());
            figureAdapter.notifyDataSetChanged();
            locationAdapter.setItemSize(computeItemWidth());
            locationAdapter.notifyDataSetChanged();
            thingAdapter.setItemSize(computeItemWidth());
            thingAdapter.notifyDataSetChanged();
        }
    }

    public final void registerScanListener() {
        // Only onReady and onStop refresh the scanning banner; the other scan events are ignored
        // on this screen.
        scanListener = new SmartAlbumScanTask.ScanListener() {
            @Override
            public void onUpdate() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String ignored, String message) {

            }

            @Override
            public void onReady() {
                updateScanningState();
            }

            @Override
            public void onStop() {
                updateScanningState();
            }

            @Override
            public void onProgress2(int progress) {

            }
        };

        SmartAlbumScanTask.getInstance().addListener(scanListener);
    }

    public final void unregisterScanListener() {
        // Clears the reference after removal, so this fragment no longer holds the listener.
        SmartAlbumScanTask.getInstance().removeListener(scanListener);
        scanListener = null;
    }

    // hide scan view if completed
    public final void updateScanningState() {
        // When the data API is available, the banner hides once every scan has completed.
        // Otherwise prepareData runs on a separate thread first, and the visibility change is
        // posted back to the main thread so that it can touch the view.
        if (SmartAlbumDataApiCompat.getInstance().isApiAvailable()) {
            scanningView.setVisibility(SmartAlbumScanTask.getInstance().isAllCompleted() ? View.GONE : View.VISIBLE);
        } else {
            AndTools.newThread("SmartAlbumScanTask").start(() -> {
                SmartAlbumDataApiCompat.getInstance().prepareData();
                CallbackUtils.runOnMainThread(() ->
                        scanningView.setVisibility(SmartAlbumScanTask.getInstance().isAllCompleted() ? View.GONE : View.VISIBLE));
            });
        }
    }

    /**
     * Called for each scroll change of the content ScrollView.
     */
    public interface ScrollCallback {
        void onScroll();
    }
}
