/*
 * Shows one smart-album group as a three-column grid of category items. onCreate resolves the
 * group and a media mode from the arguments and builds an AlbumLoader bound to loadCallback;
 * onCreateView inflates the layout, wires the grid and adapter, then starts a reload while the
 * loading view is visible. When the loader completes, the callback swaps the spinner for the grid
 * and hands the loader's data to the adapter. Item width is derived from the screen width at setup
 * and again whenever the configuration's width changes, and item clicks are reported and forwarded
 * to the inherited model.
 */
package com.alibaba.selrovel.photokit.ai.album;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.widget.loading.DtLoadingViewWithFourBalls;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.selrovel.photokit.ai.album.honor.adapter.SmartAlbumAdapter;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.wukong.photokit.R;

import unnamed.AlbumLoader;
import unnamed.CompletionCallback;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Preconditions2;
import unnamed.SpacingItemDecoration;

public class SmartAlbumGroupFragment extends AbstractSmartAlbumFragment {

    public static final int SPAN_COUNT = 3;

    public static final String TAG = "SmartAlbumGroupFragment";

    public SmartAlbumGroup group;

    public RecyclerView recyclerView;

    public int screenWidthDp;
    public SmartAlbumAdapter adapter;
    public AlbumLoader albumLoader;

    /**
     * Default of 1; onCreate overwrites it from "album_mode" when present, otherwise derives it
     * from "album_show_video" (true gives 1, false gives 0).
     */
    public int albumMode = 1;

    public DtLoadingViewWithFourBalls loadingView;

    public final CompletionCallback loadCallback =
            new CompletionCallback() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onComplete() {
                    // The loader can finish after the fragment is detached, so this guard keeps
                    // the callback from touching views or resources that are no longer attached.
                    if (!isAdded()) {
                        return;
                    }
                    AlbumTraceUtils.traceLog(TAG, true, "onComplete");
                    // The adapter stays null when setupRecyclerView returned early for lack of an
                    // activity; in that case the views are left in their loading state.
                    if (adapter != null) {
                        loadingView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.setData(albumLoader.getData());
                    }
                }
            };

    /**
     * With a null bundle this reports through Preconditions2.fail and returns null, so callers
     * must be ready for a null fragment.
     */
    public static SmartAlbumGroupFragment newInstance(Bundle bundle) {
        if (bundle != null) {
            SmartAlbumGroupFragment fragment = new SmartAlbumGroupFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            Preconditions2.fail("Bad param bundle,it is null.");
            return null;
        }
    }

    /**
     * Relies on onCreate having built albumLoader and on onCreateView having bound loadingView and
     * recyclerView first; the grid stays hidden until loadCallback reveals it.
     */
    private void showLoadingState() {
        albumLoader.reload();
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public final void setupRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_group);
        // Cached so onConfigurationChanged can tell whether the width actually changed.
        screenWidthDp = getResources().getConfiguration().screenWidthDp;
        if (getActivity() == null) {
            return;
        }
        adapter = new SmartAlbumAdapter(getActivity());
        adapter.itemSize = computeItemWidth();
        adapter.setListener((groupModel, category) -> {
            // Missing category or group is reported as the string "null", so the statistics call
            // always gets two names.
            String categoryName = category != null ? category.getName() : "null";
            String groupName = groupModel != null ? groupModel.getAlbumName() : "null";
            SmartAlbumStatisticsUtil.reportGroupPageCategoryClick(categoryName, groupName);
            AlbumTraceUtils.traceLog(TAG, true, "onItemClick groupModel=", groupModel, ", category=", category);
            if (model != null) {
                model.onCategoryChanged(groupModel, category);
            }
        });
        recyclerView.setAdapter(adapter);
        // Three vertical columns, matching the division by three in computeItemWidth.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT, RecyclerView.VERTICAL, /*reverseLayout=*/false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(SPAN_COUNT));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires within 18 positions of the end; e.g. 30 items with the last visible at 12
                // gives 30 <= 30. Nothing is loaded here, only a trace is written.
                if (totalItemCount <= (lastVisibleItem + 18)) {
                    // Near the end of the list; only traced in running mode 1
                    if (Doraemon.getRunningMode() != 1) {
                        return;
                    }
                    AlbumTraceUtils.traceLog(TAG, true, "load more...", "totalItemCount: ", totalItemCount, ", lastVisibleItem: ", lastVisibleItem);
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            // Height-only or other changes leave the width alone and skip the full rebind.
            if (newConfig.screenWidthDp != screenWidthDp) {
                screenWidthDp = newConfig.screenWidthDp;
                adapter.setItemSize(computeItemWidth());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String groupValue = bundle.getString("smart_album_group");
        // The resolved group feeds both the loader and the activity title set in onCreateView.
        group = SmartAlbumGroup.fromValue(groupValue);
        AlbumTraceUtils.traceLog(TAG, true, "onCreate mSmartAlbumGroup=", group);
        if (bundle.containsKey("album_mode")) {
            albumMode = bundle.getInt("album_mode");
        } else {
            boolean showVideo = bundle.getBoolean("album_show_video", false);
            albumMode = (showVideo ? 1 : 0);
        }
        // The loader holds loadCallback, so its completion drives the view switch above.
        albumLoader = new AlbumLoader(group, albumMode, loadCallback);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_album_more_category, container, false);
        if (getActivity() != null) {
            // The title is only set when an activity is attached.
            getActivity().setTitle(group.getTitleResId());
        }
        loadingView = view.findViewById(R.id.v_loading);
        setupRecyclerView(view);
        showLoadingState();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Screen width minus two pairs of 16dp margins, split into three columns
    private int computeItemWidth() {
        // Uses the pixel screen width, not the cached screenWidthDp. For example, 1080 px at
        // density 3 makes 16dp equal 48 px, so (1080 - 96 - 96) / 3 = 296 px per item, with
        // integer division dropping any remainder.
        int width = AndTools.getScreenWidth(getContext());
        return (width - 2 * com.alibaba.android.dingtalkbase.tools.AndTools.dp2px(getActivity(), 16.0F) -
                2 * com.alibaba.android.dingtalkbase.tools.AndTools.dp2px(getActivity(), 16.0F)) / 3;
    }
}
