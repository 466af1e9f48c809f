/*
 * A paged music picker: once lazy loading starts it asks for page 1 of either the user's liked
 * tracks or one category. Later pages are appended when the list stops scrolling at its last row.
 * One selected track is tracked by selectedPosition and selectedMusic. Selecting a row resolves
 * the track's URL, from an in-memory map or a request, then downloads the file through the
 * downloadable content cache and plays it; async results for a track that is no longer selected
 * are dropped by reference comparison. The deselection callback returns the track and category
 * name to the activity as its result.
 */
package com.taobao.taopai.business.music2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.MusicPlayManager;
import com.taobao.taopai.business.music2.fragment.LazyFragment;
import com.taobao.taopai.business.music2.request.like.MusicLikeModel;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.music2.request.list.MusicListLikeModel;
import com.taobao.taopai.business.music2.request.list.MusicListTagModel;
import com.taobao.taopai.business.music2.request.url.MusicUrlModel;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.base.MtopRequestListener;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.dlc.DownloadableContentCatalog;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

import mtopsdk.mtop.domain.MtopResponse;

import unnamed.FilterScrollHelper;
import unnamed.MusicInfoListener;
import unnamed.MusicSelectComponent;
import unnamed.MusicSelectAdapter;
import unnamed.MusicSelectionListener;

public class TPSelectMusicFragment extends LazyFragment {
    /**
     * Pages are numbered from 1; a response for this page replaces the whole list and resets the
     * selection, any other page is appended.
     */
    private static final int START_PAGE = 1;
    public TaopaiParams taopaiParams;
    public boolean likeMode = false;

    // 是否已开始请求数据
    public boolean started = false;

    /**
     * -1 means no category is chosen; in category mode nothing is requested while it stays -1.
     */
    public int categoryId = -1;

    // 是否正在加载
    public boolean loading = false;

    // 当前页码
    public int currentPage = -1;

    // 最大页码
    public int maxPage = -1;

    //被选中音乐的下标
    public int selectedPosition = -1;

    public RecyclerView recyclerView;
    public MusicSelectAdapter adapter;
    public View emptyView;

    /**
     * Sent with the activity result and with collection tracking; nothing in this class changes
     * it.
     */
    public String categoryName = "推荐";

    /**
     * The adapter's own row object, so flag changes made here show up when that row is rebound;
     * async callbacks compare against it by reference.
     */
    public MusicInfo selectedMusic;

    public LinearLayoutManager layoutManager;

    public FilterScrollHelper preloadHelper;

    @Inject
    public DownloadableContentCatalog downloadableContentCatalog;

    @Inject
    public DataService dataService;

    @Override
    public int getLayoutId() {
        return R.layout.taopai_music_page;
    }

    @Override
    public void onLazyViewCreated(View view, Bundle savedInstanceState) {
        // getArguments() must be non-null, but the params inside may be absent; requestMusicList
        // then falls back to a fresh TaopaiParams.
        taopaiParams = (TaopaiParams)getArguments().getSerializable("taopai_enter_param");
        recyclerView = view.findViewById(R.id.music_page_recycleview);
        emptyView = view.findViewById(R.id.empty_view);

        adapter = new MusicSelectAdapter(taopaiParams, MusicSelectAdapter.MODE_SELECT_MUSIC);
        adapter.actionListener = musicItemListener;
        adapter.setLikeListener(likeClickListener);
        // The cast requires the layout to give the RecyclerView a LinearLayoutManager; the scroll
        // listener reads positions from it.
        layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        // With no item animator, notifyItemChanged rebinds a row without the default change
        // animation.
        recyclerView.setItemAnimator(null);
        preloadHelper = new FilterScrollHelper(adapter, layoutManager, recyclerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are injected here, before any request can use dataService; the component gets a
        // new TaopaiParams, not the fragment arguments.
        MusicSelectComponent.Builder builder = new MusicSelectComponent.Builder();
        builder.context(getContext());
        builder.params(new TaopaiParams());
        ((MusicSelectComponent) builder.get()).injectSelectMusicFragment(this);
    }

    @Override
    public void onPause() {
        // Clearing the selection before stopping playback means the list shows no selected row
        // when the page comes back.
        clearSelection();
        stopMusicIfPlaying();
        super.onPause();
    }

    @Override
    public void onLazyLoad() {
        // started is set even when no request is made, so a later setCategoryId or reloadList can
        // still load page 1.
        if(likeMode) {
            requestMusicList(START_PAGE);
        }else if(categoryId!=-1){
                requestMusicList(START_PAGE);
        }
        started = true;
    }

    public void setLikeMode(boolean likeMode) {
        this.likeMode = likeMode;
    }

    public void reloadList() {
        if(!started)return;
        if(likeMode) {
            requestMusicList(START_PAGE);
        }else {
            if(categoryId!=-1) {
                requestMusicList(START_PAGE);
            }
        }
    }

    /**
     * Handles pages of the liked list; it mirrors the category success path in requestMusicList.
     */
    public MtopRequestListener<MusicListLikeModel> likeListListener = new MtopRequestListener<MusicListLikeModel>() {
        @Override
        public void onSuccess(MusicListLikeModel model) {
            currentPage = model.pageNo;
            maxPage = model.maxPage;
            // A fresh first page stops playback and drops the selection, because the old position
            // no longer refers to the same row.
            if (currentPage == START_PAGE) {
                stopMusicIfPlaying();
                selectedMusic = null;
                selectedPosition = -1;
                recyclerView.scrollToPosition(0);
                adapter.setMusicList(model.model);
            } else {
                adapter.appendMusicList(model.model);
            }
            // loading is cleared only after the list is updated, so the scroll listener cannot ask
            // for the next page too early.
            loading = false;
            refreshEmptyState();
        }

        @Override
        public void onSystemError(MtopResponse response) {
            showLoadError();
            loading = false;
        }

        public void onError(MtopResponse response) {
            showLoadError();
            loading = false;
        }
    };

    /**
     * 请求音乐列表
     */
    private void requestMusicList(int page) {
        // Only one request runs at a time; a call made while one is in flight is ignored, not
        // queued.
        if (loading) {
            return;
        }

        this.loading = true;

        if (likeMode) {
            dataService.getMusicLikeItemList(likeListListener, page, 1);
            return;
        }

        // Category pages are filtered by the content channel code from the entry params.
        dataService.getMusic2ItemList(categoryId, page, (null != taopaiParams ? taopaiParams : new TaopaiParams()).getContentChannelCode())
           .subscribe((musicListTagModel) -> {
                this.currentPage = musicListTagModel.currentPage;
                this.maxPage = musicListTagModel.totalPage;


                if (this.currentPage == START_PAGE) {
                    stopMusicIfPlaying();
                    selectedMusic = null;
                    selectedPosition = -1;
                    recyclerView.scrollToPosition(0);
                    adapter.setMusicList(musicListTagModel.module);
                } else {
                    adapter.appendMusicList(musicListTagModel.module);
                }

                this.loading = false;
                refreshEmptyState();
            }, (t) -> {
                showLoadError();
                this.loading = false;
            });
    }

    /**
     * Before lazy loading starts, only the id is stored; onLazyLoad uses it later.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        if(started) {
            requestMusicList(START_PAGE);
        }
    }

    /**
     * Called after every load, error and like change, because any of them can leave the adapter
     * empty.
     */
    public final void refreshEmptyState() {
        if (adapter.getItemCount() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    public final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public final void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    public MusicSelectionListener musicItemListener = new MusicSelectionListener() {
        @Override
        public void onMusicSelected(int position, MusicInfo musicInfo) {
            stopMusicIfPlaying();
            // Tapping the selected row again unselects it. state is 0 when unselected, 1 once
            // selected and 2 once the file is ready.
            if (selectedPosition == position) {
                selectedPosition = -1;
                selectedMusic = null;

                musicInfo.selected = false;
                musicInfo.state = 0;
                adapter.notifyItemChanged(position);
            } else {
                // The previous row is cleared first, so at most one row is marked selected.
                if (selectedPosition != -1) {
                    adapter.getMusicAt(selectedPosition).selected = false;
                    adapter.getMusicAt(selectedPosition).state = 0;
                    adapter.notifyItemChanged(selectedPosition);
                }
                musicInfo.selected = true;
                musicInfo.state = 1;
                adapter.notifyItemChanged(position);

                selectedPosition = position;
                selectedMusic = musicInfo;

                // loadMusicUrl reads selectedMusic, so the field must be set before this call.
                loadMusicUrl();
            }
        }

        @Override
        public void onMusicDeselected(int position, MusicInfo musicInfo) {
            // Finishing here ends the picker and hands the chosen track and category name back to
            // the caller.
            Intent intent = new Intent();
            intent.putExtra("music_info", musicInfo);
            intent.putExtra("selected_category_name", categoryName);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    };

    public MusicInfoListener likeClickListener = new MusicInfoListener() {
        @Override
        public void onMusicInfo(int position, MusicInfo musicInfo) {
            // The callback keeps the tapped row's object and position, so the reply updates that
            // row.
            MusicLikeCallback musicLikeCallback = new MusicLikeCallback(musicInfo, position);
            if (musicInfo.hasLike) {
                dataService.doMusicUnlike(musicLikeCallback, musicInfo.musicId, musicInfo.type);
            } else {
                dataService.doMusicLike(musicLikeCallback, musicInfo.musicId, musicInfo.type);
            }
            // The flag is read before the reply arrives: "1" is sent when liking and "0" when
            // unliking.
            TPUTUtil.SelectMusic.trackCollection(musicInfo.musicId, categoryName, musicInfo.hasLike ? "0":"1", taopaiParams);
        }
    };

    public void clearSelection() {
        // Acts only while the selected row still carries its selected flag; otherwise the
        // selection fields are left as they are.
        if (selectedMusic != null && selectedPosition != -1 && selectedMusic.selected) {
            selectedMusic.selected = false;
            selectedMusic.state = 0;
            adapter.notifyItemChanged(selectedPosition);
            selectedPosition = -1;
            selectedMusic = null;
        }
    }

    /**
     * Maps musicId to URL for the fragment's lifetime, so re-selecting a track skips the URL
     * request.
     */
    public HashMap<String, String> musicUrlCache = new HashMap<>();

    private void loadMusicUrl() {
        if (selectedMusic == null) {
            return;
        }

        if (musicUrlCache.containsKey(selectedMusic.musicId)) {
            selectedMusic.url = musicUrlCache.get(selectedMusic.musicId);
            downloadSelectedMusic();
            return;
        }

        // The track is captured so a late URL reply for an earlier selection is ignored; the error
        // handler has no such check and always shows the toast.
        MusicInfo requested = selectedMusic;
        dataService.getMusicUrl(requested.musicId, requested.type)
                .subscribe(model -> {
                    if (requested == selectedMusic) {
                        onMusicUrlSuccess(model);
                    }
                }, this::onMusicUrlError);
    }

    private void onMusicUrlSuccess(MusicUrlModel model) {
        if (selectedMusic == null || selectedPosition == -1) {
            return;
        }

        // An empty URL or id shows the error toast and caches nothing.
        if (TextUtils.isEmpty(model.url) || TextUtils.isEmpty(selectedMusic.musicId)) {
            Toast.makeText(getContext(), R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        selectedMusic.url = model.url;
        musicUrlCache.put(selectedMusic.musicId, model.url);

        downloadSelectedMusic();
    }

    private void onMusicUrlError(Throwable error) {
        showLoadError();
    }

    private void downloadSelectedMusic() {
        // A local copy keeps the downloaded track tied to its callback even if the user selects
        // another row meanwhile.
        MusicInfo selectedMusic = this.selectedMusic;
        downloadableContentCatalog.getCache()
                .addFileToCache(7, selectedMusic.musicId, selectedMusic.url)
                .subscribe((file, error) -> {
                   if (file != null) {
                       onMusicFileReady(selectedMusic, file);
                   } else {
                       onDownloadError(selectedMusic, error);
                   }
                });
    }

    private void onDownloadError(MusicInfo selectedMusic, Throwable error) {
        if (selectedMusic == this.selectedMusic) {
            Toast.makeText(getContext(), R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT).show();
        }
    }

    private void onMusicFileReady(MusicInfo selectedMusic, File file) {
        // Drops the file if the selection was cleared or moved to another track while downloading.
        if (this.selectedMusic == null || selectedPosition == -1 || selectedMusic != this.selectedMusic) {
            return;
        }

        selectedMusic.state = 2;
        selectedMusic.filePath = file.getAbsolutePath();
        adapter.notifyItemChanged(selectedPosition);
        // Playback starts from the cached local file, tagged with the selected row's position.
        MusicPlayManager.getInstance().play(selectedMusic.filePath, false, selectedPosition);
    }

    /**
     * Handles one like or unlike reply for the row it was created with.
     */
    public class MusicLikeCallback implements MtopRequestListener<MusicLikeModel> {
        public MusicInfo musicInfo;
        public int position;

        public MusicLikeCallback(MusicInfo musicInfo, int position) {
            this.musicInfo = musicInfo;
            this.position = position;
        }

        @Override
        public void onSuccess(MusicLikeModel data) {
            // The server result decides success; hasLike is flipped only when it confirms.
            if (data.result) {
                musicInfo.hasLike = !musicInfo.hasLike;
                // In the liked list an unliked track is removed from the list; in a category list
                // the row is redrawn to show the new state.
                if (!likeMode) {
                    adapter.notifyItemChanged(position);
                } else if (!musicInfo.hasLike) {
                    //从收藏列表删除
                    adapter.removeMusic(musicInfo);
                }
            } else {
                showLoadError();
            }
            // Run on every reply, since a removal can empty the liked list.
            refreshEmptyState();
        }

        @Override
        public void onSystemError(MtopResponse response) {
            showLoadError();
        }

        public void onError(MtopResponse response) {
            showLoadError();
        }
    }

    private void showLoadError() {
        // The context is null once the fragment is detached, so the toast is skipped, but the
        // empty state is still refreshed.
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT).show();
        }
        refreshEmptyState();
    }

    private void stopMusicIfPlaying() {
        if (MusicPlayManager.getInstance().isPlaying()) {
            MusicPlayManager.getInstance().stop();
        }
    }

    /**
     * Loads the next page when scrolling stops with the last row visible, and refreshes the
     * preload helper each time.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView,
                                         int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if(null!=preloadHelper)preloadHelper.update();
                // 判断是否滚动到底部
                if (layoutManager.findLastVisibleItemPosition() ==
                        layoutManager.getItemCount() - 1) {
                    // 加载更多
                    boolean isLoading = loading;
                    // With currentPage 2 and maxPage 3, page 3 is requested; at 3 paging stops.
                    // Both start at -1, so no paging happens before the first response.
                    if (!isLoading && currentPage < maxPage) {
                        requestMusicList(currentPage + 1);
                    }
                }
            }
        }
    };

}
