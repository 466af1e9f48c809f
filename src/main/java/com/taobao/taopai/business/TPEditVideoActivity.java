/*
 * Runs the video editing screen. Once permissions are granted, it prepares the edit presenter and
 * builds the layout. It then creates a compositing player for the session's current project and
 * fills a tab pager with one feature fragment per edit type; in preview-editor mode it shows a row
 * of template tags instead. The presenter's property callbacks drive the play button and the tag
 * highlighting. The next button commits edits, and openNextPage (reached through onNotReturnPage)
 * passes a result bundle to the post-edit page via ControllerManager. The back button and back key
 * go through confirmExit, whose dialog answers through onActivityResult.
 */
package com.taobao.taopai.business;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.edit.EditTypeDecider;
import com.taobao.taopai.business.edit.TPEditFeatureBaseFragment;
import com.taobao.taopai.business.image.edit.entities.Elements;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.record.widget.PlayIndicatorView;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.ui.common.OnActivityResult;
import com.taobao.taopai.business.ut.VideoEditPageTracker;
import com.taobao.taopai.business.util.CompletionUtils;
import com.taobao.taopai.business.util.PermissionUtil;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.view.NoGestureViewPager;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.tracking.TixelMission;
import com.taobao.taopai.utils.TPViewUtil;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.api.session.SessionUsage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import unnamed.EditPresenter;
import unnamed.EditPresenterHolder;
import unnamed.FeaturePagerAdapter;
import unnamed.FilterPanel;
import android.annotation.NonNull;
import unnamed.PageTracker;

public class TPEditVideoActivity extends BaseActivity
        implements OnActivityResult, FilterPanel.OnFilterActionListener,
                   EditPresenterHolder, Provider<EditPresenter>,
                   ObjectLocator<Void>
{
    public static final String TAG = "taopai-TPEditVideoActivity";

    /**
     * Request code given to the exit confirmation dialog and matched in onActivityResult, where
     * only a RESULT_OK reply finishes the page.
     */
    public static final int REQUEST_CODE_EXIT = 1;

    /**
     * Created in onInitContent; startEditing begins its "clip" session, so it must exist before
     * startEditing runs.
     */
    public TixelMission mission2;
    /**
     * Null until initView runs, and initView runs only after permissions are granted, so the
     * lifecycle and UI callbacks check it for null before use.
     */
    public CompositingPlayer player;
    /**
     * Built in onInitContent before the permission check, so get, getEditPresenter and locate can
     * return it even if the views were never built.
     */
    public EditPresenter editPresenter;

    /**
     * Overlay container laid out to the project's video size over the surface; getPreviewArea
     * returns it.
     */
    public FrameLayout previewAreaExtra;


    /**
     * Edit type keys in tab order; stays null in preview-editor mode, where setupTabs builds no
     * tabs.
     */
    public ArrayList<String> editTypes;
    /**
     * Index into editTypes, set in setupTabs from the "to_edit_type" entry parameter.
     */
    public int currentTabIndex;
    public FeaturePagerAdapter pagerAdapter;

    public PlayIndicatorView tagIndicator;
    public View playbackButton;
    public View backButton;
    public View nextButton;

    public SurfaceView videoSurface;

    /**
     * Built in onInitContent from a builder fed with this activity, the params and the session
     * client; locate hands it out by class.
     */
    public SocialPreviewComponent2 component;

    /**
     * In direct-to-edit mode it opens a fixed page; otherwise it opens the URL from params for
     * results. Either way the bundle holds createResultExtras output, session client state and the
     * entry params under "taopai_enter_param". The project read at the start is what gets tracked
     * after navigation.
     */
    private void openNextPage() {

        Project project = sessionClient.getCurrentProject();

        if (params.isDirectToEdit()) {

            final String postEditActivityUrl = "http://h5.m.taobao.com/taopai/merge_video.html";

            Bundle setting = createResultExtras();
            sessionClient.restoreState(setting);

            setting.putSerializable("taopai_enter_param", params);

            ControllerManager.getInstance(this).openPage(postEditActivityUrl, setting);
        } else {
            final String postEditActivityUrl = params.getPostEditActivityUrl();

            Bundle setting = createResultExtras();
            Intent intent = new Intent();
            intent.putExtras(setting);
            sessionClient.restoreState(setting);

            setting.putSerializable("taopai_enter_param", params);

            int[] intentFlags = {
                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    Intent.FLAG_ACTIVITY_SINGLE_TOP,
            };
            ControllerManager.getInstance(this).openPageForResults(postEditActivityUrl, setting, intentFlags);
        }
        TPUTUtil.trackEditNext(project, params);
    }

    @Override
    public EditPresenter getEditPresenter()
    {
        return editPresenter;
    }

    /** The page provides its edit presenter to what it injects (Provider<EditPresenter>). */
    @Override
    public EditPresenter get()
    {
        return editPresenter;
    }

    /**
     * Returns null when editTypes was never built (preview mode, or before setupTabs) or the index
     * is past its end; for example, with three types and index 3 it returns null.
     */
    public String getCurrentEditType() {
        if (editTypes != null && editTypes.size() > currentTabIndex) {
            return editTypes.get(currentTabIndex);
        }
        return null;
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    public Project getProject() {
        return sessionClient.getCurrentProject();
    }

    /**
     * Leaves the edit area hidden when the project has no template tags. Selecting a tag seeks the
     * player to that tag's startTime, which relies on initView having created the player before
     * setupTabs calls this.
     */
    public final void setupTemplateTags() {
        ArrayList<VideoTagInfo> tags = ProjectCompat.getTemplateVideoTags(sessionClient.getCurrentProject());

        if (tags == null || tags.size() == 0) {
            return;
        }

        View editArea = findViewById(R.id.ll_edit_area_root);
        editArea.setVisibility(View.VISIBLE);

        LinearLayout llPreviewTags = (LinearLayout) findViewById(R.id.ll_preview_tags);
        tagIndicator = findViewById(R.id.tag_indicator_container);

        llPreviewTags.setVisibility(View.VISIBLE);
        tagIndicator.setTags(tags);
        tagIndicator.setTagSelectedListener(new PlayIndicatorView.TagSelectedListener()
        {
            @Override
            public void onTagSelected(int index)
            {
                player.seekTo(tags.get(index).startTime);
            }
        });
    }

    /**
     * Callers build the views only when this returns true, so the presenter is prepared before
     * initView hands it the player.
     */
    public final boolean checkSession()
    {
        editPresenter.prepare();
        return true;
    }

    /**
     * In preview-editor mode only the template tags are shown. Otherwise the feature list comes
     * from params, and "music" is dropped when the project's audio track is read-only. The
     * starting tab is found from "to_edit_type", and unsupported feature types are logged and get
     * no page.
     */
    public final void setupTabs() {

        if (this.params.isPreviewEditorMode()) {
            setupTemplateTags();
            return;
        }

        View editArea = findViewById(R.id.ll_edit_area_root);
        editArea.setVisibility(View.VISIBLE);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (NoGestureViewPager) findViewById(R.id.viewpager);
        EditTypeDecider fragmentFactory = new EditTypeDecider();

        editTypes = fragmentFactory.getFeatureList(this.params);
        if (ProjectCompat.isAudioTrackReadOnly(sessionClient.getCurrentProject()))
            editTypes.remove("music");
        currentTabIndex = fragmentFactory.indexOfFeature(editTypes, this.params.get("to_edit_type"));

        pagerAdapter = new FeaturePagerAdapter(getSupportFragmentManager());
        // Gives the adapter the starting position before any page is added.
        pagerAdapter.pendingPosition = currentTabIndex;

        for (final String editType : editTypes) {
            TPEditFeatureBaseFragment feature = fragmentFactory.createFeatureFragment(this, editType);

            if (null == feature) {
                Log.e(TAG, "unsupported feature: " + editType);
                continue;
            }

            pagerAdapter.addPage(feature, fragmentFactory.getFeatureTitle(this, editType));
        }

        // An offscreen limit equal to the feature count keeps every feature fragment alive while
        // switching tabs, so none is torn down and rebuilt.
        viewPager.setOffscreenPageLimit(editTypes.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentTabIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Detects the filter tab by its localized title rather than by position, so
                // exposure is tracked wherever that tab sits.
                if (pagerAdapter.getPageTitle(position).equals(getResources().getString(R.string.tp_edit_filter))) {
                    TPUTUtil.VideoEdit.trackFilterExposure();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setupWithViewPager(viewPager);

        // The listener was added after setCurrentItem, so it never saw the initial selection; a
        // filter tab shown first is tracked here instead.
        if (this.pagerAdapter.getPageTitle(currentTabIndex).equals(this.getResources().getString(R.string.tp_edit_filter))) {
            TPUTUtil.VideoEdit.trackFilterExposure();
        }
    }

    @Override
    public void onNotReturnPage() {
        // Continuing without returning a result means moving on to the post-edit page.
        openNextPage();
    }

    @Override
    public FrameLayout getPreviewArea() {
        return previewAreaExtra;
    }

    @Override
    public void onIndexChanged(int index)
    {

    }

    @Override
    public void onItemClicked(FilterRes1 filter, int index)
    {
        // The list index is stored on the filter before it is written into the project, so the
        // project keeps both the filter and its position.
        Project project = sessionClient.getCurrentProject();
        filter.filterIndex = index;
        ProjectCompat.setFilter(project, filter);
        player.setScaleMode(1);
    }

    /**
     * Goes full-screen, inflates the layout and wires the buttons. It sizes the surface and
     * overlay to the project's dimensions, then creates the player on the surface and gives it to
     * the presenter. This needs editPresenter and a current project, so it runs only after
     * checkSession.
     */
    public void initView() {
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Log.e(TAG, "initView begin");

        setContentView(R.layout.new_tp_edit_video_layout);

        playbackButton =  findViewById(R.id.taopai_editor_playback_btn);
        playbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Flips the paused state: a playing player is paused and a paused one resumed;
                // before the player exists a tap does nothing.
                if (null != player) {
                    boolean playing = !player.isPaused();
                    player.setPaused(playing);
                }
            }
        });

        backButton = findViewById(R.id.tp_edit_back);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmExit();
            }
        });

        nextButton = findViewById(R.id.img_goto_next);
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Edits are committed before publishing is requested, so the next step sees the
                // edited project.
                editPresenter.commit();
                onPublishRequested();
            }
        });

        previewAreaExtra = findViewById(R.id.fl_preview_area_extra);

        videoSurface = findViewById(R.id.video_surface);

        ConstraintLayout contentPanel = findViewById(R.id.tp_edit_video_preview);

        Project project = sessionClient.getCurrentProject();
        TPViewUtil.layoutVideoView(videoSurface, project.getWidth(), project.getHeight());

        TPViewUtil.layoutOverlayView(previewAreaExtra, project.getWidth(), project.getHeight(), 0);

        // Fixes the surface buffer to the project's pixel size, so rendering resolution follows
        // the project rather than the view's on-screen size.
        videoSurface.getHolder().setFixedSize(project.getWidth(), project.getHeight());
        // The surface stays hidden until the content panel lays out; each layout change posts the
        // reveal so it runs after the layout pass finishes.
        videoSurface.setVisibility(View.GONE);
        contentPanel.addOnLayoutChangeListener((View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) -> {
            contentPanel.post(() -> {
                videoSurface.setVisibility(View.VISIBLE);
            });
        });

        player = session.createPlayer(sessionClient, videoSurface.getHolder());
        player.setShardMask(-196609);
        player.setProject(project);

        editPresenter.setPlayer(player);

        // The button starts inactive; updatePlayButton later mirrors player.isPlaying into this
        // state.
        playbackButton.setActivated(false);
    }

    /**
     * Registers the edit mission and usage on the session client, then builds the mission, social
     * component and presenter before the permission check. If permissions are already granted the
     * setup chain runs here; otherwise onRequestPermissionsResult runs the same chain.
     */
    @Override
    public void onInitContent() {

        Log.e(TAG, "init");

        sessionClient.addMission(SubMission.EDIT);
        sessionClient.setUsage(SessionUsage.VIDEO_EDIT);
        mission2 = session.createTixelMission(sessionClient);

        //准备社交预览组件
        SocialPreviewComponent.Builder builder = new SocialPreviewComponent.Builder();
        builder.setActivity(this);
        builder.setParams(params);
        builder.setSessionClient(sessionClient);
        component = builder.get();

        editPresenter = new EditPresenter(session, sessionClient);
        // Presenter property changes reach propertyCallback, which updates the play button and the
        // tag highlight.
        editPresenter.addOnPropertyChangedCallback(propertyCallback);

        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }
        if (PermissionUtil.requestAllPermissions(this)) {
            checkSession();
            initView();
            setupTabs();
            startEditing();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through the same exit confirmation as the on-screen
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Matches on the exact class only and ignores the token; any other type, including a supertype
     * of a known one, yields null.
     */
    @Override
    public <T> T locate(final Void token, final Class<T> type)
    {
        if(SocialPreviewComponent2.class == type) {

            return type.cast(component);

        } else if(EditPresenter.class == type) {

            return type.cast(editPresenter);

        }
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        // The player is closed before the base class tears down; it is null if permissions were
        // never granted.
        if (null != player) {
            player.close();
        }
        super.onDestroy();
    }

    /**
     * Only a confirmed dialog finishes the page; cancelling keeps the editor open.
     */
    public final void finishOnConfirm(int resultCode) {
        if (resultCode != RESULT_OK)
            return;
        finish();
    }

    /**
     * In direct-to-edit mode leaving needs confirmation via a dialog tied to REQUEST_CODE_EXIT,
     * and showAllowingStateLoss lets it appear even after state was saved. In other modes the page
     * finishes at once.
     */
    public final void confirmExit() {
        if (this.params.isDirectToEdit()) {
            AlertDialogFragment f = new AlertDialogFragment.Builder()
                    .setPositiveButton(R.string.tp_common_confirm)
                    .setNegativeButton(R.string.tp_common_cancel)
                    .setMessage(R.string.tp_edit_back_dialog_tips)
                    .setCanceledOnTouchOutside(false)
                    .requestWindowFeature(Window.FEATURE_NO_TITLE)
                    .get(this, REQUEST_CODE_EXIT);
            f.showAllowingStateLoss(getSupportFragmentManager(), null);
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exit dialog's result is handled; other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_EXIT:
                finishOnConfirm(resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Reports the page as hidden to the edit page tracker; onResume reports it shown again,
     * together with the entry params.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        if (null != player) {
            player.resume();
        }
        ((PageTracker) VideoEditPageTracker.INSTANCE).onPageDisappear(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Granted permissions run the same setup chain as onInitContent; any refusal closes the
        // page.
        if (PermissionUtil.onPermissionsResult(this, requestCode, permissions, grantResults)) {
            if (checkSession()) {
                initView();
                setupTabs();
                startEditing();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        ((PageTracker) VideoEditPageTracker.INSTANCE).onPageAppear(this, params);
        if (null != player) {
            player.reset();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The player is flushed on start and stops playback before the base onStop runs, so both
        // happen while the activity still owns the surface.
        if (null != player) {
            player.flush();
        }
    }

    @Override
    public void onStop() {
        if (null != player) {
            player.finishPlayback();
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Music editor mode returns only the audio track found across all shard masks and never the
     * filter. Filter editor mode returns the project's filter. Any other mode returns an empty
     * bundle.
     */
    @Override
    public Bundle createResultExtras()
    {
        Project project = sessionClient.getCurrentProject();
        Bundle outParams = new Bundle();
        if (this.params.isMusicEditorMode()) {
            outParams.putSerializable("qn_template_music", ProjectCompat.findAudioTrack(project, Track.SHARD_MASK_ALL));
            return outParams;
        }
        if (this.params.isFilterEditorMode()) {
            outParams.putSerializable("qn_template_filter",
                    ProjectCompat.getFilter(project));
        }
        return outParams;
    }

    /**
     * A project that already has content passes at once. Otherwise it reads params.elements as a
     * JSON array and uses only the first element's file URL. If video info can be read, the
     * project gets that size, ratio and a video track starting at time zero, and the call returns
     * true. An empty elements string, an empty array or unreadable video returns false.
     */
    @Override
    public boolean checkIntent(Intent intent)
    {
        Project project = sessionClient.getCurrentProject();

        if (!ProjectCompat.isEmpty(project)) {
            return true;
        }

        String outElements = this.params.elements;
        if (outElements == null || outElements.equals("")) {
            return false;
        }

        List<Elements> elements = JSON.parseArray(this.params.elements, Elements.class);
        if (elements == null || elements.isEmpty()) {
            return false;
        }
        String videoUrl = elements.get(0).getFileUrl();
        VideoInfo videoInfo = CompletionUtils.readVideoInfo(videoUrl);

        if (null != videoInfo) {
            project = sessionClient.getCurrentProject();

            ProjectCompat.setVideoSize(project, videoInfo.getWidth(), videoInfo.getHeight());
            ProjectCompat.setRatio(project, videoInfo.getRatioType());

            ProjectCompat.addVideoTrack(project, videoInfo.getPath(), 0.0F);

            return true;
        } else {
            return false;
        }
    }

    /** Starts the editor once the views and the player are set up (nothing else calls it). */
    public void startEditing()
    {
        // With nothing to edit, it shows a toast and finishes; the early return keeps the
        // presenter and mission from starting.
        if (ProjectCompat.isEmpty(sessionClient.getCurrentProject())) {
            ToastUtil.showToast(this, "无视频可编辑，请重拍！");
            finish();
            return;
        }

        if (null != player) {
            player.setScaleMode(512);
        }

        editPresenter.start();
        // The mission session begins only after the presenter has started.
        mission2.beginSession("clip");
    }

    /**
     * Field ids other than 4 and 5 are ignored.
     */
    public final Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback()
    {
        @Override
        public void onPropertyChanged(Observable dataBinding, int fieldId)
        {
            // 4: playback position changed, 5: playing state changed
            switch (fieldId) {
                case 4:
                    onPlaybackProgress();
                    break;
                case 5:
                    updatePlayButton();
                    break;
            }
        }
    };

    /**
     * The button's activated state mirrors whether the player is playing; this does nothing before
     * the player exists.
     */
    public final void updatePlayButton()
    {
        if (null == player) {
            return;
        }
        boolean playing = player.isPlaying();
        playbackButton.setActivated(playing);
    }

    public final void onPlaybackProgress()
    {
        if (null == player) {
            return;
        }

        // The position is compared against tag startTime and endTime, so it is read in the same
        // units as they are.
        int currentTime = player.getCurrentPosition();
        highlightTagAt(currentTime);
    }

    /**
     * tagIndicator is set only in preview-editor mode, so elsewhere this does nothing. The tags
     * are read again on each progress update. The first tag whose half-open range holds the time
     * is selected: with tags [0,1000) and [1000,2500), time 1000 selects index 1. If no tag
     * matches, the selection stays as it was.
     */
    public final void highlightTagAt(int currentTime)
    {
        if (null == this.tagIndicator) {
            return;
        }
        ArrayList<VideoTagInfo> tags = ProjectCompat.getTemplateVideoTags(sessionClient.getCurrentProject());
        if (tags == null || tags.size() == 0) {
            return;
        }

        for (int i = 0; i < tags.size(); i++) {
            VideoTagInfo tag = tags.get(i);
            if (currentTime >= tag.startTime && currentTime < tag.endTime) {
                tagIndicator.selectTag(i);
                return;
            }
        }
    }
}
