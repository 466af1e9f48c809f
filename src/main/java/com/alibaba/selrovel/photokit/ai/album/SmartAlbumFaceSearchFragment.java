/*
 * Shows a horizontal strip of face groups above a sticky-header photo grid, and fills the grid
 * with photos matching the faces the user picks. Tapping a face toggles it in
 * FaceGroupAdapter.selectedFaces, and a copy of that map goes to FaceSearchLoader.searchFaces; the
 * loader reports back through albumListener, which switches between the empty view and the result
 * count and hands the items to the grid adapter. The face strip shows only groups whose id appears
 * in a second, separately queried id set, and the two async queries are joined through the
 * faceGroupsLoaded and faceIdsLoaded flags. onCreate must build faceModel before onCreateView
 * wires the views and starts loading.
 */
package com.alibaba.selrovel.photokit.ai.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.DtCardView;
import com.alibaba.android.dingtalkui.widget.DtEmptyView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.ai.album.datacenter.SmartAlbumBaseAlbumModel;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumCategory;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumFaceGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;
import com.alibaba.selrovel.photokit.picker.ImageFolderDialog;
import com.alibaba.selrovel.photokit.picker.IndexedCheckBox;
import com.alibaba.selrovel.photokit.picker.MsContextInitializer;
import com.alibaba.selrovel.photokit.picker.OnPickListener;
import com.alibaba.selrovel.photokit.picker.SectionedPhotoAdapter;
import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.wukong.photokit.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AlbumDataSource;
import unnamed.BaseRecyclerAdapter;
import unnamed.DragSelectTouchListener;
import unnamed.FaceSearchLoader;
import unnamed.HookMethod;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Preconditions2;
import unnamed.InstanceGuard;
import unnamed.ThumbnailCache;
import unnamed.TypeMarker4;

@TypeMarker4
public class SmartAlbumFaceSearchFragment extends SmartAlbumBasePickerFragment {
    public static final String TAG = "SmartAlbumFaceGroupSearchFragment";
    /**
     * Column count used by updateGridLayout to split the screen width into square cells.
     */
    public static final int GRID_COLUMNS;

    /**
     * Grid spacing in dp, converted to pixels for padding, row and column gaps and the cell-size
     * arithmetic.
     */
    public static final int SPACING_DP;

    static {
        InstanceGuard.ensureInitialized();
        GRID_COLUMNS = 3;
        InstanceGuard.ensureInitialized();
        SPACING_DP = 2;
    }

    /**
     * Only dismissed in onDestroy here, if it is showing.
     */
    public ImageFolderDialog folderDialog;
    public boolean multiChoice = false;
    /**
     * Read once in initGridView, so changing it after the view is built has no effect until the
     * view is rebuilt.
     */
    public boolean dragSelectEnabled = false;

    public StickyGridHeadersGridView gridView;
    public SectionedPhotoAdapter gridAdapter;
    public DragSelectTouchListener dragSelectHelper;
    public SmartAlbumCategory category;

    public LinearLayout contentLayout;
    public Uri imageUri;
    public String selectedFolder;
    public String lastFolderId;
    /**
     * Baseline for onConfigurationChanged, which relayouts the grid only when this width differs
     * from the new configuration's width.
     */
    public int screenWidthDp;         // 用于检查屏幕宽度（DP）是否改变

    public TextView clearSelectButton;
    public TextView resultText;
    public RecyclerView faceListView;
    public DtEmptyView emptyView;
    public SmartAlbumFaceSearchFragment.FaceGroupAdapter faceAdapter;

    /**
     * Created in onCreate and shared by the grid, scroll paging, the face strip and the result
     * listener, so any view code running before onCreate would hit null.
     */
    public FaceSearchLoader faceModel;

    // 加载完成的标记
    public boolean faceIdsLoaded = false;
    /**
     * Each flag is set in the onFinish of its query in loadFaceData, so filterFaceGroups runs its
     * filter only after both queries report, whichever finishes first.
     */
    public boolean faceGroupsLoaded = false;

    // 用于筛选人脸组的人脸ID
    public List<String> selectedFaceIds = new ArrayList<>();
    // 当前全部的人脸Models
    public List<SmartAlbumFaceGroupModel> faceGroups = new ArrayList<>();

    /**
     * Receives the loader's callbacks; it is handed to FaceSearchLoader in onCreate, which works
     * because field initializers run before onCreate.
     */
    public BaseAlbumModel.AlbumListener albumListener = new BaseAlbumModel.AlbumListener() {

        @Override
        public void onItemsChanged() {
            AlbumTraceUtils.traceLog(TAG, true, "onFoldersInit");
        }

        @Override
        public void onAlbumSelected(String folderId) {
            // Skips all UI work when the fragment is detached, because the views and resources it
            // touches may no longer be usable.
            if (isAdded()) {
                AlbumTraceUtils.traceLog(TAG, true,"onDataUpdate folderId=", folderId, " size:",faceModel.getItems().size());
                // No matching photos: hide the grid and the count and show the empty view with the
                // search-specific description.
                if (faceModel.getItems().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    resultText.setVisibility(View.GONE);

                    String emptyText = ContextUtils.appContext.getString(R.string.dt_smart_album_search_face_empty_desc);
                    emptyView.showNoContent();
                    emptyView.setDetailText(emptyText);
                } else {
                    // 更新数量
                    if (faceAdapter != null && faceModel != null) {
                        String resultText = ContextUtils.appContext.getString(R.string.dt_smart_album_search_face_desc,
                                String.valueOf(faceModel.getResultCount()));
                        SmartAlbumFaceSearchFragment.this.resultText.setText(resultText);
                    }
                    resultText.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                }

                // set data
                if (gridAdapter != null) {
                    AlbumTraceUtils.traceLog(TAG, true,"Data update for [", folderId, "]");
                    gridAdapter.setItems(faceModel.getItems());
                    gridAdapter.notifyDataSetChanged();
                }
            }

        }

        @Override
        public void onItemAdded(ImageItem imageItem) {
            if (!isAdded()) {
                return;
            }
            AlbumTraceUtils.traceLog(TAG, true, "onChooseStatusChange imageItem=", imageItem);
            // Refreshes selection state for the added item; no checkbox view is available from
            // this callback, so null is passed.
            updateSelectionUi(imageItem, null);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void initGridView(View view) {

        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        gridView = (StickyGridHeadersGridView) view.findViewById(R.id.album_gv);
        emptyView = (DtEmptyView) view.findViewById(R.id.album_empty);
        emptyView.setDetailTextMaxLines(5);

        // Records the starting width so the first configuration change can be compared against it.
        screenWidthDp = getResources().getConfiguration().screenWidthDp;
        gridAdapter = new SectionedPhotoAdapter(getActivity(), singleChoose, videoCompress, true);
        // When an item of type 1 is being selected rather than deselected, its thumbnail is
        // preloaded into ThumbnailCache before the selection is forwarded to onItemSelected.
        gridAdapter.selectionListener = (imageItem, ncb, isCancel) -> {
            if (imageItem != null && imageItem.getType() == 1 && !isCancel) {
                // 预加载缩略图
                ThumbnailCache.getInstance().loadThumb(imageItem.getAsyncThumbnailPath(), imageItem.getLocalUrl());
            }
            onItemSelected(imageItem, ncb);
        };
        // Must run after gridView and gridAdapter are assigned, since it sets padding on the one
        // and cell size on the other.
        this.updateGridLayout();
        gridAdapter.setListView(gridView);
        gridView.setAdapter(gridAdapter);
        // In single-choose mode a tap selects the item directly; otherwise the tap opens the whole
        // result list at the tapped position through pickListener in Pick mode.
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            IndexedCheckBox ncb = (IndexedCheckBox) view1.findViewById(R.id.album_item_media_cbx_icon);
            ImageItem imageItem = gridAdapter.getItem(position);

            // single mode only check in
            if (singleChoose) {
                if (imageItem != null && imageItem.getType() == 1) {
                    // 预加载缩略图
                    ThumbnailCache.getInstance().loadThumb(imageItem.getAsyncThumbnailPath(), imageItem.getLocalUrl());
                }
                onItemSelected(imageItem, ncb);
                return;
            }

            OnPickListener listener = SmartAlbumFaceSearchFragment.this.pickListener;
            if (listener != null) {
                listener.onPickFinished(faceModel.getItems(),
                        faceModel.getImageItems(),
                        position,
                        OnPickListener.PickMode.Pick);
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Requests the next page when the last visible row reaches the end, e.g. total 30,
                // visible 12, first 18 gives 18 <= 18 and loads. It fires on every scroll callback
                // while at the end, and also when everything fits on screen (first 0, total equal
                // to visible).
                if (totalItemCount - visibleItemCount <= firstVisibleItem) {
                    faceModel.loadMore();
                }
            }
        });
        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setFastScrollEnabled(gridView, true);

        // Drag selection and its long-click starter are installed only when enabled at view
        // creation.
        if (dragSelectEnabled) {
            this.dragSelectHelper = new DragSelectTouchListener(this.gridView, this.gridAdapter, true);
            this.gridView.setOnTouchListener(dragSelectHelper);
            gridView.setOnItemLongClickListener((parent, view1, position, id) ->
                    handleGridLongClick(this, parent, view1, position, id));
        }

    }

    /**
     * Starts a drag selection from a long-pressed cell, ignoring view type 0 and doing nothing
     * without a drag helper. The target state is the opposite of the item's current selection, or
     * true when there is no item. Always returns false, so the long click is reported as not
     * consumed.
     */
    public static boolean handleGridLongClick(SmartAlbumFaceSearchFragment smartAlbumFaceSearchFragment, AdapterView parent, View view1, int position, long id) {
        if (smartAlbumFaceSearchFragment.gridAdapter.getItemViewType(position) != 0 && smartAlbumFaceSearchFragment.dragSelectHelper != null) {
            ImageItem imageItem = (ImageItem) parent.getItemAtPosition(position);
            boolean value = true;
            if (imageItem != null) {
                value = !imageItem.isSelected();
            }

            smartAlbumFaceSearchFragment.dragSelectHelper.startSelection(true, position, value);
        }
        return false;
    }

    private void updateGridLayout() {
        // Before the fragment is attached there are no display metrics, so padding and cell size
        // stay unset until a later call.
        if (getActivity() == null) {
            // 尚未关联到 Activity
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int metricsWidth = displayMetrics.widthPixels;
        int spacingPx = AndTools.dip2px(
                getActivity().getApplicationContext(), SPACING_DP);
        gridView.setPadding(0, spacingPx, 0, spacingPx);
        gridView.setVerticalSpacing(spacingPx);
        gridView.setHorizontalSpacing(spacingPx);

        // Cell width is screen width minus the gaps between columns, divided evenly; e.g. 1080 px
        // wide with 2 dp = 6 px gives (1080 - 12) / 3 = 356 px, and integer division drops any
        // remainder.
        int itemSize = (metricsWidth - spacingPx * (GRID_COLUMNS - 1)) / GRID_COLUMNS;
        gridAdapter.setItemSize(itemSize, itemSize);
    }

    /**
     * Requires a non-null argument bundle; a null bundle calls Preconditions2.fail and returns
     * null, so callers get no fragment in that case.
     */
    public static SmartAlbumFaceSearchFragment newInstance(Bundle param) {
        if (param != null) {
            SmartAlbumFaceSearchFragment fragment = new SmartAlbumFaceSearchFragment();
            fragment.setArguments(param);
            return fragment;
        } else {
            Preconditions2.fail("Bad param bundle,it is null.");
            return null;
        }
    }

    /**
     * Registers the picker services on every construction whenever the repository switch is on.
     */
    public SmartAlbumFaceSearchFragment() {
        // 初始化图片选择框架
        if (GaeaSwitchUtils.isMediaDataRepositoryV3Enabled()) {
            MsContextInitializer.registerServices();
        }
    }

    /**
     * Does not change selection itself; it only reports whether the item's grid index falls inside
     * the visible range, e.g. visible 10 to 25 and index 30 gives false. Null input or a missing
     * adapter gives false.
     */
    @Override
    public boolean unselectItem(ImageItem imageItem) {
        if (imageItem == null || gridAdapter == null) {
            return false;
        }
        int first = gridView.getFirstVisiblePosition();
        int last = gridView.getLastVisiblePosition();
        int index = gridAdapter.indexOfItem(imageItem);
        if (index >= first && index <= last) {
            // 当前图只有显示给用户时才允许更新 UI
            return true;
        }
        return false;
    }

    @Override
    public void updateOriginState(boolean origin) {
        if (gridAdapter != null) {
            // Passed straight to the grid adapter so cells reflect whether the original-size
            // option is on.
            gridAdapter.setOversizeEnabled(origin);
        }
    }

    /**
     * Exposes the same loader as getAlbumModel, typed as the base picker model.
     */
    public BaseAlbumModel getPickerModel() {
        return this.faceModel;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        // Restores the image Uri saved under "uri" in onSaveInstanceState; onViewStateRestored
        // restores it again from the same bundle.
        if (savedState != null) {
            imageUri = savedState.getParcelable("uri");
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gridAdapter != null) {
            // Only a change in width triggers relayout; the stored width is updated afterwards so
            // the next change compares against it.
            if (newConfig.screenWidthDp != screenWidthDp) {
                updateGridLayout();
                gridAdapter.notifyDataSetChanged();
                screenWidthDp = newConfig.screenWidthDp;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The loader is bound to the album mode and to albumListener, which receives all search
        // results.
        faceModel = new FaceSearchLoader(this.albumMode, this.albumListener);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_smart_album_face_search, container, false);
        // The face strip and result text are built first, then the grid, then the base views, and
        // loading starts last because its callbacks lead to searches that touch all of these
        // views.
        this.initRecyclerView(view);
        this.initGridView(view);
        this.initViews(view);
        this.loadFaceData(albumMode);
        return view;
    }

    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView(View view) {

        // Finds the face strip, the result count and the clear button that albumListener and the
        // face adapter update.
        faceListView = (RecyclerView) view.findViewById(R.id.rv_face_search_list_view);
        resultText = (TextView) view.findViewById(R.id.tv_face_search_result);
        clearSelectButton = (TextView) view.findViewById(R.id.tv_face_clear_select);

        faceAdapter = new SmartAlbumFaceSearchFragment.FaceGroupAdapter(getActivity());
        faceListView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        faceListView.setAdapter(faceAdapter);

        // 16 dp gap, converted to pixels inside SpacingDecoration.
        SmartAlbumFaceSearchFragment.SpacingDecoration spacingDecoration = new SmartAlbumFaceSearchFragment.SpacingDecoration(16);
        faceListView.addItemDecoration(spacingDecoration);

        // 结果总数
        resultText.setVisibility(View.INVISIBLE);

        // 取消选择
        clearSelectButton.setOnClickListener(view1 -> {
            // Clears the strip's selection, then runs a search with an empty map so the grid falls
            // back to the unfiltered state, and reports the click.
            if (faceAdapter != null) {
                // 清空选择
                faceAdapter.clearSelection();

                // 更新选择视图
                Map<String, SmartAlbumFaceGroupModel> selectedFaces = new HashMap<>();
                updateSelection(selectedFaces);

                // 上报人脸选择变化
                SmartAlbumStatisticsUtil.reportFaceSearchClearClick();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Tears down in dependency order: dismiss the dialog, reset the loader's query, then
        // release and null the grid adapter so later callbacks skip it.
        if (folderDialog != null && folderDialog.isShowing()) {
            folderDialog.dismiss();
        }
        if (faceModel != null) {
            faceModel.resetQuery();
        }
        if (gridAdapter != null) {
            gridAdapter.release();
            gridAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void notifyDataSetChanged() {
        // Guarded because the adapter is null after onDestroy.
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public SmartAlbumBaseAlbumModel getAlbumModel() {
        return faceModel;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null Uri is saved, so restore reads null when none was set.
        if (imageUri != null) {
            outState.putParcelable("uri", imageUri);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedState) {
        super.onViewStateRestored(savedState);
        if (savedState != null) {
            imageUri = savedState.getParcelable("uri");
        }
    }

    /**
     * 人脸选择
     */
    @HookMethod({
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_IMAGES"
    })
    @SuppressLint("InlinedApi")
    public void updateSelection(Map<String, SmartAlbumFaceGroupModel> selectedFaces) {
        // 更新视图
        faceModel.searchFaces(selectedFaces);
    }

    /**
     * 过滤人脸组
     */
    public final void filterFaceGroups() {
        // Removes, in place, every group whose id is not in selectedFaceIds, e.g. groups A, B, C
        // with ids {A, C} leaves A and C. Because faceGroups itself shrinks, a repeat call filters
        // the already filtered list, and each check is a linear List.contains.
        if (faceGroupsLoaded && faceIdsLoaded) {

            for (Iterator<SmartAlbumFaceGroupModel> faceGroupIterator = faceGroups.iterator(); faceGroupIterator.hasNext();) {
                SmartAlbumFaceGroupModel faceGroupModel = faceGroupIterator.next();
                if (!selectedFaceIds.contains(faceGroupModel.getFaceGroupId())) {
                    faceGroupIterator.remove();
                }
            }
            faceAdapter.setDataList(faceGroups);

            AlbumTraceUtils.traceLog(TAG, true,"onLoadFaceGroupModelsFinished, get ", faceGroups.size(), " faces");
            faceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据数量更新清楚选择视图
     */
    public final void updateClearSelectButtonText(int faceNum) {
        // Zero selected faces hides the button; otherwise the count is formatted into the label,
        // e.g. 3 shows the string with "3".
        if (faceNum == 0) {
            clearSelectButton.setVisibility(View.GONE);
        } else {
            final String text = ContextUtils.appContext.getString(R.string.dt_smart_album_search_face_clear_select, String.valueOf(faceNum));
            clearSelectButton.setText(text);
            clearSelectButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts two independent queries: all face groups, and the set of group ids allowed in the
     * strip. Each onFinish marks its flag and calls filterFaceGroups, so the second to finish
     * performs the filtering. Neither onException does anything, so filtering depends on onFinish
     * alone.
     */
    @HookMethod({
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_IMAGES"
    })
    @SuppressLint("InlinedApi")
    public void loadFaceData(int albumMode) {
        // 获取全部人脸
        faceModel.getDataApi().queryFaceGroups(albumMode, new AlbumDataSource.QueryCallback<List<SmartAlbumFaceGroupModel>>() {

            @Override
            public void onSuccess(List<SmartAlbumFaceGroupModel> result) {
                // The list is cleared first, so a null or empty result leaves no groups rather
                // than stale ones.
                faceGroups.clear();
                if (result != null && result.size() > 0) {
                    faceGroups.addAll(result);
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onFinish() {
                // 初始化选中的人脸
                Map<String, SmartAlbumFaceGroupModel> selectedFaces = new HashMap<>();
                // 更新视图
                updateSelection(selectedFaces);
                SmartAlbumFaceSearchFragment.this.faceGroupsLoaded = true;
                SmartAlbumFaceSearchFragment.this.filterFaceGroups();
            }

        });

        // 获取筛选人脸ID
        faceModel.getDataApi().queryFaceGroupIds(new AlbumDataSource.QueryCallback<Set<String>>() {

            @Override
            public void onSuccess(Set<String> result) {
                // A null id set keeps whatever ids were held before instead of clearing them.
                if (result != null) {
                    selectedFaceIds.clear();
                    selectedFaceIds.addAll(result);
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onFinish() {
                SmartAlbumFaceSearchFragment.this.faceIdsLoaded = true;
                SmartAlbumFaceSearchFragment.this.filterFaceGroups();
            }

        });
    }

    public interface FaceGroupSelectListener {

        /**
         * 人脸选择回调
         */
        void onFaceGroupSelected(SmartAlbumFaceGroupModel faceGroupModel);
    }

    /**
     * Puts the gap to the right of every face and to the left of the first one only, so all faces
     * are separated by one gap and the row has equal margins at both ends.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpacingDecoration(int spacing) {
            // Converts the dp value once at construction using the global context.
            this.spacing = AndTools.dip2px(
                    Doraemon.getContext(), spacing);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.right = spacing;
            // Only adapter position 0 gets a left gap; a view with no adapter position gets only
            // the right one.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            }
        }
    }

    /**
     * 人脸社区Adapter，展示全部人脸
     */
    public class FaceGroupAdapter extends  BaseRecyclerAdapter<SmartAlbumFaceGroupModel, SmartAlbumFaceSearchFragment.FaceGroupViewHolder>{

        /* 选中的社区 */
        public Map<String, SmartAlbumFaceGroupModel> selectedFaces = new HashMap<>();

        /* 选中回调 */
        @SuppressLint("NotifyDataSetChanged")
        public SmartAlbumFaceSearchFragment.FaceGroupSelectListener clickListener = new SmartAlbumFaceSearchFragment.FaceGroupSelectListener() {
            // Toggles the tapped group by id, redraws the strip, updates the clear button, starts
            // a new search and reports the new count. Null models are ignored.
            @Override
            public void onFaceGroupSelected(SmartAlbumFaceGroupModel faceGroupModel) {
                if (faceGroupModel == null) {
                    return;
                }

                // 更新选择
                String faceGroupId = faceGroupModel.getFaceGroupId();
                // The group id is the key, so two models with the same id count as one selection.
                if (selectedFaces.containsKey(faceGroupId)) {
                    selectedFaces.remove(faceGroupId);
                } else {
                    selectedFaces.put(faceGroupId, faceGroupModel);
                }
                notifyDataSetChanged();

                // 根据选择更新清除视图
                SmartAlbumFaceSearchFragment.FaceGroupAdapter.this.outerFragment().updateClearSelectButtonText(selectedFaces.size());

                // 更新视图
                SmartAlbumFaceSearchFragment.FaceGroupAdapter.this.outerFragment().faceModel.searchFaces(new HashMap<>(selectedFaces));

                // 上报人脸选择变化
                SmartAlbumStatisticsUtil.reportFaceSearchClick(selectedFaces.size());
            }
        };

        /**
         * One image loader instance is shared by every view holder this adapter creates.
         */
        public final ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");

        public FaceGroupAdapter(Activity activity) {
            super(activity);
        }

        /**
         * 清空选择
         */
        public void clearSelection() {
            // Only resets the strip and the button; the clear button's handler runs the empty
            // search itself.
            selectedFaces.clear();
            notifyDataSetChanged();

            // 根据选择更新清除视图
            outerFragment().updateClearSelectButtonText(selectedFaces.size());
        }

        /**
         * Number of distinct selected group ids.
         */
        public final int getSelectedCount() {
            return this.selectedFaces.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SmartAlbumFaceSearchFragment.FaceGroupViewHolder viewHolder, int position) {
            SmartAlbumFaceGroupModel faceGroupModel = this.getItem(position);
            // The selected state is read from the map on each bind, so notifyDataSetChanged after
            // a toggle redraws every mark correctly.
            viewHolder.bind(faceGroupModel, selectedFaces.containsKey(faceGroupModel.getFaceGroupId()));
        }


        @Override
        @NonNull
        public SmartAlbumFaceSearchFragment.FaceGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's layout params from the XML are not
            // applied.
            View view = this.getInflater().inflate(R.layout.item_album_search_face, null);
            SmartAlbumFaceSearchFragment.FaceGroupViewHolder viewHolder = new SmartAlbumFaceSearchFragment.FaceGroupViewHolder(view, clickListener, imageMagician);
            // Tag lets code holding only the view find its holder.
            view.setTag(viewHolder);
            return viewHolder;
        }

        private SmartAlbumFaceSearchFragment outerFragment() {
            return SmartAlbumFaceSearchFragment.this;
        }
    }

    /**
     * 人脸列表视图持有者
     */
    public static class FaceGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public SmartAlbumFaceSearchFragment.FaceGroupSelectListener listener;

        public ImageView imageView;
        public DtCardView card;
        public View selectedMark;
        public SmartAlbumFaceGroupModel faceGroup;
        public boolean selected;
        public ImageMagician imageMagician;

        /**
         * Holds the adapter's selection listener and shared image loader; the whole item view is
         * the click target.
         */
        public FaceGroupViewHolder(@NonNull View itemView, SmartAlbumFaceSearchFragment.FaceGroupSelectListener listener, ImageMagician imageMagician){
            super(itemView);
            this.listener = listener;
            this.imageMagician = imageMagician;

            imageView = (ImageView) itemView.findViewById(R.id.iv_item_album_search_face);
            card = (DtCardView) itemView.findViewById(R.id.iv_item_album_search_face_card);
            selectedMark = itemView.findViewById(R.id.iv_item_album_search_face_selected);

            itemView.setOnClickListener(this);
        }

        public void bind(@NonNull SmartAlbumFaceGroupModel faceDataModel, boolean selected) {
            // The bound model is kept so onClick can report which group was tapped.
            this.faceGroup = faceDataModel;
            this.selected = selected;

            String thumbPath = faceDataModel.getCoverThumbnail();
            // 样式更新

            View markView = this.selectedMark;
            // The selected mark is shown or hidden to match the adapter's map on each bind, so
            // recycled rows never keep a stale mark.
            if (selected) {
                markView.setVisibility(View.VISIBLE);
            } else {
                markView.setVisibility(View.GONE);
            }
            imageMagician.setImageDrawable(imageView, thumbPath, null, 5, true, false, null);
        }

        @Override
        public void onClick(View view) {
            // Before the first bind faceGroup is null, which the listener ignores.
            FaceGroupSelectListener currentListener = this.listener;
            if (currentListener != null) {
                currentListener.onFaceGroupSelected(this.faceGroup);
            }
        }

    }
}
