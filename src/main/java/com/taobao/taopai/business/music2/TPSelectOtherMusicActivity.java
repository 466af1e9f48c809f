/*
 * Shows a paged list of music for one category, lets the user preview a track, and returns the
 * chosen track to the caller. onCreate injects the data and cache services, builds the list, reads
 * the category from the intent, and requests page 1; later pages load when an idle scroll reaches
 * the last row. Selecting a row resolves its URL, which is kept in musicUrls. It then caches the
 * file through the content catalog and plays it. selectedMusic and selectedPosition are shared by
 * every async callback, which drop results for music that is no longer selected. The loading flag
 * keeps only one page request in flight.
 */
package com.taobao.taopai.business.music2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.MusicPlayManager;
import com.taobao.taopai.business.music2.request.like.MusicLikeModel;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.music2.request.list.MusicListTagModel;
import com.taobao.taopai.business.music2.request.url.MusicUrlModel;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.base.MtopRequestListener;
import com.taobao.taopai.business.ut.CategoryMusicPageTracker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.dlc.DownloadableContentCatalog;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

import mtopsdk.mtop.domain.MtopResponse;

import unnamed.IntCallback;
import unnamed.MusicInfoListener;
import unnamed.MusicSelectAdapter;
import unnamed.MusicSelectComponent;
import unnamed.MusicSelectionListener;
import unnamed.FilterScrollHelper;
import android.annotation.Nullable;
import unnamed.PageTracker;

public class TPSelectOtherMusicActivity extends ShareBaseActivity {

    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_CATEGORY_ID = "categoryId";
    public ImageView closeButton;
    public TextView titleView;

    // data
    public String categoryName = "推荐";
    /**
     * Stays -1 when the intent has no categoryId and is passed unchanged to the list request.
     */
    public int categoryId = -1;
    /**
     * Set in requestPage and cleared only in onPageLoaded or onPageError, so a failed request does
     * not block later ones.
     */
    public boolean loading = false;
    /**
     * Both page counters stay -1 until the first response, so the scroll check
     * currentPage<totalPage (-1<-1) cannot request a page before then.
     */
    public int currentPage = -1;
    public int totalPage = -1;
    /**
     * selectedPosition and selectedMusic are set and cleared together; -1 and null mean nothing is
     * selected.
     */
    public int selectedPosition = -1;
    public MusicInfo selectedMusic;
    /**
     * Maps musicId to its resolved URL so selecting the same track again skips the network
     * request.
     */
    public HashMap<String, String> musicUrls = new HashMap<>();

    @Inject
    public DataService dataService;

    public RecyclerView musicRecyclerView;
    public MusicSelectAdapter musicAdapter;
    public LinearLayoutManager layoutManager;
    public FilterScrollHelper scrollHelper;
    @Inject
    public DownloadableContentCatalog contentCatalog;


    public TaopaiParams params;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component gets a fresh TaopaiParams here, because the intent's params are only read
        // later in initViews.
        MusicSelectComponent.Builder builder = new MusicSelectComponent.Builder();
        builder.context(this);
        builder.params(new TaopaiParams());
        ((MusicSelectComponent) builder.get()).injectOtherMusicActivity2(this);
        setContentView(R.layout.taopai_select_other_music_activity);
        // Order matters: initViews creates the adapter that readIntentExtras calls setSource on,
        // and categoryId must be read before requestPage(1) uses it.
        initViews();
        readIntentExtras();
        bindListeners();
        requestPage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the activity's listener so the shared player stops calling back into a destroyed
        // activity.
        MusicPlayManager.getInstance().setListener(null);
    }

    @Override
    public void onPause() {
        // Selection is cleared before playback stops, so the selected row is redrawn with state 0.
        clearSelection();
        stopMusicPlayback();
        super.onPause();
        ((PageTracker) CategoryMusicPageTracker.INSTANCE).onPageLeave(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PageTracker) CategoryMusicPageTracker.INSTANCE).onPageEnter(this, params);
    }

    public final Activity getActivity() {
        return this;
    }

    public void clearSelection() {
        // Acts only when all three fields agree a row is selected; the row is reset and redrawn
        // before the fields are cleared.
        if (this.selectedMusic != null && this.selectedPosition != -1 && this.selectedMusic.selected) {
            this.selectedMusic.selected = false;
            this.selectedMusic.state = 0;
            this.musicAdapter.notifyItemChanged(selectedPosition);
            this.selectedPosition = -1;
            this.selectedMusic = null;
        }
    }

    private void bindListeners() {
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPSelectOtherMusicActivity.this.finish();
            }
        });
        // musicPlayListener's onFirst clears the selection.
        MusicPlayManager.getInstance().setListener(this.musicPlayListener);
    }

    private void initViews() {
        this.titleView = (TextView) this.findViewById(R.id.tv_title);
        this.closeButton = (ImageView) this.findViewById(R.id.btnClose);
        musicRecyclerView=findViewById(R.id.music_page_recycleview);
        if (getIntent() != null) {
            // params may stay null; requestPage then uses a new TaopaiParams for the channel code.
            params= (TaopaiParams) getIntent().getSerializableExtra("taopai_enter_param");
        }
        musicAdapter=new MusicSelectAdapter(params, MusicSelectAdapter.MODE_SELECT_OTHER);
        musicAdapter.actionListener = adapterListener;
        musicAdapter.setLikeListener(likeListener);
        this.layoutManager=new LinearLayoutManager(this);
        musicRecyclerView.setLayoutManager(this.layoutManager);
        musicRecyclerView.setAdapter(musicAdapter);
        musicRecyclerView.addOnScrollListener(scrollListener);
        // With no item animator, notifyItemChanged redraws a row without a change animation.
        musicRecyclerView.setItemAnimator(null);
        // The helper reports visible items through helperListener, and the scroll listener calls
        // update when scrolling stops.
        scrollHelper=new FilterScrollHelper(helperListener,layoutManager,musicRecyclerView);
    }

    public FilterScrollHelper.Listener helperListener = new FilterScrollHelper.Listener() {
        @Override
        public void onItemVisible(int pos) {
            if(musicAdapter==null){
                return;
            }
            musicAdapter.onItemVisible(pos);
        }

        @Override
        public int getItemCount() {
            if(musicAdapter==null){
                return 0;
            }else{
                return musicAdapter.getItemCount();
            }
        }
    };

    public MusicInfoListener likeListener=new MusicInfoListener() {
        @Override
        public void onMusicInfo(int pos, MusicInfo musicInfo) {
            // hasLike decides between the unlike and like request. The tracking flag is read
            // before the callback flips it: "0" when the item was liked, "1" otherwise.
            LikeCallback callback=new LikeCallback(musicInfo,pos);
            if(musicInfo.hasLike){
                dataService.doMusicUnlike(callback, musicInfo.musicId, musicInfo.type);
            }else{
                dataService.doMusicLike(callback, musicInfo.musicId, musicInfo.type);
            }
            TPUTUtil.SelectOtherMusic.trackCollection(musicInfo.musicId,categoryName,musicInfo.hasLike?"0":"1",params);
        }
    };
    public class LikeCallback implements MtopRequestListener<MusicLikeModel> {
        public MusicInfo info;
        public int position;
        public LikeCallback(MusicInfo info,int position){
            this.info=info;
            this.position=position;
        }

        @Override
        public void onSuccess(MusicLikeModel model) {
            // hasLike is toggled only when the server reports success; a false result shows the
            // same toast as a network error.
            if(model.result){
                info.hasLike=!info.hasLike;
                musicAdapter.notifyItemChanged(position);
            }else{
                showLoadError();
            }
        }

        @Override
        public void onError(MtopResponse response) {
            showLoadError();
        }
        public void onLikeError(MtopResponse response){
            showLoadError();
        }
    }

    public MusicSelectionListener adapterListener=new MusicSelectionListener() {
        @Override
        public void onMusicSelected(int pos, MusicInfo musicInfo) {
            //停止播放
            if(MusicPlayManager.getInstance().isPlaying()){
                MusicPlayManager.getInstance().stop();
            }

            // Tapping the selected row again deselects it; for example, with row 3 selected,
            // tapping row 3 sets selectedPosition back to -1.
            if(selectedPosition==pos){
                //已经选择的，那么取消选择
                selectedPosition=-1;
                selectedMusic=null;
                musicInfo.selected=false;
                musicInfo.state=0;
                musicAdapter.notifyItemChanged(pos);
            }else{

                // With row 2 selected and row 5 tapped, row 2 is set to state 0, row 5 gets state
                // 1, selectedPosition becomes 5, and its URL lookup starts.
                if(selectedPosition!=-1){
                    //原来有选中的
                    musicAdapter.getMusicAt(selectedPosition).selected=false;
                    musicAdapter.getMusicAt(selectedPosition).state=0;
                    musicAdapter.notifyItemChanged(selectedPosition);
                }
                musicInfo.selected=true;
                musicInfo.state=1;
                musicAdapter.notifyItemChanged(pos);
                selectedPosition=pos;
                selectedMusic=musicInfo;
                playSelectedMusic();
            }
        }

        @Override
        public void onMusicDeselected(int pos,MusicInfo musicInfo) {
            // Returns the given music and the category name with RESULT_OK, then closes the
            // screen.
            Intent intent=new Intent();
            intent.putExtra("music_info",musicInfo);
            intent.putExtra("selected_category_name",categoryName);
            setResult(RESULT_OK,intent);
            finish();
        }
    };

    public RecyclerView.OnScrollListener scrollListener=new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When scrolling stops, visibility is refreshed first. Page currentPage+1 is then
            // requested only if the last row is visible, no request is in flight, and pages
            // remain; for example, page 2 of 3 loads page 3.
            if(newState== RecyclerView.SCROLL_STATE_IDLE){
                if(scrollHelper!=null){
                    scrollHelper.update();
                }
                int lastPos=layoutManager.findLastVisibleItemPosition();
                if(lastPos==layoutManager.getItemCount()-1){
                    //到底部，需要
                    if(!loading){
                        if(currentPage<totalPage){
                            //有下一分页数据
                            requestPage(currentPage+1);
                        }
                    }
                }
            }
        }

    };


    public final void readIntentExtras() {
        if (this.getIntent() != null) {
            this.categoryName = this.getIntent().getStringExtra(EXTRA_NAME);
            // The adapter source is set only for a non-empty name, while the title is set for any
            // non-null name.
            if(!TextUtils.isEmpty(categoryName)){
                musicAdapter.setSource(categoryName);
            }
            if (this.categoryName != null) {
                this.titleView.setText(this.categoryName);
            }
            this.categoryId = this.getIntent().getIntExtra(EXTRA_CATEGORY_ID, -1);
        }
    }

    public final void playSelectedMusic() {
        if(this.selectedMusic==null){
            return;
        }

        // A cached URL plays without a request.
        if(musicUrls.containsKey(selectedMusic.musicId)){
            selectedMusic.url=musicUrls.get(selectedMusic.musicId);
            cacheAndPlay();
            return;
        }

        // The URL is fetched asynchronously. The result goes through onUrlLoaded only if the same
        // item is still selected when it arrives.
        MusicInfo requested=this.selectedMusic;
        // Errors always show a toast, even if the selection has changed since the request.
        this.dataService.getMusicUrl(requested.musicId, requested.type).subscribe(model -> {
            if(requested==selectedMusic){
                onUrlLoaded(model);
            }
        },this::onUrlError);
    }
    public final void onUrlLoaded(MusicUrlModel model){
        // The selection may have been cleared while the request was running, for example by
        // onPause or a page-1 reload.
        if(selectedMusic==null||selectedPosition==-1){
            return;
        }
        // An empty URL or musicId shows a toast and leaves the item uncached and unplayed.
        if(TextUtils.isEmpty(model.url)||TextUtils.isEmpty(selectedMusic.musicId)){
            Toast.makeText(this, R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        selectedMusic.url=model.url;
        musicUrls.put(selectedMusic.musicId,model.url);
        cacheAndPlay();
    }
    public final void onUrlError(Throwable error){
        showLoadError();
    }

    private void cacheAndPlay() {
        // The selection is captured so the cache callback can check it is still the same object.
        MusicInfo tempInfo=selectedMusic;
        // The callback receives either a file or a throwable; only a non-null file is treated as
        // success.
        this.contentCatalog.getCache().addFileToCache(7, tempInfo.musicId, tempInfo.url).subscribe((file, throwable) -> {
            if(file!=null){
                this.onMusicFileReady(tempInfo, file);
            }else{
                this.onDownloadError(tempInfo,throwable);
            }
        });
    }

    public final void requestPage(int pageIndex){
        // Calls made while a request is running are dropped, not queued.
        if(loading){
            return;
        }
        loading=true;
        // The content channel code comes from the intent params, or from a default TaopaiParams
        // when they are absent.
        this.dataService.getMusic2ItemList(categoryId, pageIndex, (null != params ? params : new TaopaiParams()).getContentChannelCode()).subscribe(this::onPageLoaded,this::onPageError);
    }

    public final void onPageLoaded(MusicListTagModel tagModel){
        this.currentPage = tagModel.currentPage;
        this.totalPage = tagModel.totalPage;
        // Page 1 replaces the list, stops playback, clears the selection and scrolls to the top.
        // Later pages are appended without touching the selection.
        if(currentPage==1){
            //当前loading第一页
            stopMusicPlayback();
            selectedMusic=null;
            selectedPosition=-1;
            musicRecyclerView.scrollToPosition(0);
            musicAdapter.setMusicList(tagModel.module);
        }else{
            musicAdapter.appendMusicList(tagModel.module);
        }
        loading=false;
    }

    /**
     * Resetting loading lets the next idle scroll at the bottom retry the request.
     */
    public final void onPageError(Throwable error){
        showLoadError();
        loading=false;
    }
    private void stopMusicPlayback(){
        if(MusicPlayManager.getInstance().isPlaying()){
            MusicPlayManager.getInstance().stop();
        }
    }

    public IntCallback musicPlayListener = new IntCallback() {
        @Override
        public void onFirst(int value) {
            // Clears the selection on this callback; the other callbacks do nothing.
            clearSelection();
        }

        @Override
        public void onSecond(int value) {

        }

        @Override
        public void onPair(int first, int second) {

        }

        @Override
        public void onFourth(int value) {

        }

        @Override
        public void onFifth(int value) {

        }

        @Override
        public void onSixth(int value) {

        }

        @Override
        public void onSeventh(int value) {

        }
    };



    public final void onListError(Throwable error) {
        showLoadError();
    }

    private void showLoadError() {
        Toast.makeText(this, R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT).show();
    }

    private void loadFirstPage() {
        requestPage(1);
    }

    public void onDownloadError(MusicInfo music ,Throwable e) {
        // A failed download shows a toast only if its music is still the selected one.
        if (music == this.selectedMusic) {
            Toast.makeText(this, R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT).show();
        }
    }

    public void onMusicFileReady(MusicInfo musicInfo, File file) {
        // Playback starts only if the file belongs to the current selection. Its state becomes 2
        // and its path is stored first, then the player gets the path and row position.
        if(selectedMusic!=null&&selectedPosition!=-1){
            if(musicInfo==selectedMusic){
                selectedMusic.state=2;
                selectedMusic.filePath=file.getAbsolutePath();
                musicAdapter.notifyItemChanged(selectedPosition);
                MusicPlayManager.getInstance().play(selectedMusic.filePath,false,selectedPosition);
            }
        }
    }

}
