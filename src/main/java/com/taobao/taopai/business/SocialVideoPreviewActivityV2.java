/*
 * Runs the preview page for a recorded social video, using an EditToolPanel as its page and
 * passing lifecycle, orientation and back presses to it. onInitContent reads recording stats from
 * the intent, builds the preview component and a PublishViewModel, then sets up the panel, whose
 * callback calls publish, cover selection or finish on the host. Edit buttons store an edit kind
 * in params and open the video edit page, while publish bundles session state, share info and
 * params for the router or the merge page and then reports an Editing_Done event. onNewIntent
 * replaces params everywhere they are held, and checkIntent builds a project from the first params
 * element when the current one is empty.
 */
package com.taobao.taopai.business;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.entities.Elements;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.session.SessionResult;
import com.taobao.taopai.business.share.model.PublishInfoBuilder;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.ut.PreviewPageTracker;
import com.taobao.taopai.business.util.CompletionUtils;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.social.SocialRecordTracker;
import com.taobao.tixel.api.session.SessionUsage;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.FilterTrack;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import unnamed.BaseEditPage;
import unnamed.EditToolPanel;
import unnamed.PageTracker;
import unnamed.PublishViewModel;

public class SocialVideoPreviewActivityV2 extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ObjectLocator<Void> {

    /**
     * Request code shared by the cover page launch and the check in onActivityResult.
     */
    public static final int REQUEST_CODE_COVER = 111;
    public SocialPreviewComponent2 shareHelper;
    /**
     * Points back at this activity from onInitContent on; the panel callback reaches publish and
     * finish through getHost.
     */
    public SocialVideoPreviewActivityV2 hostActivity;
    /**
     * Intent extras SEGMENT_COUNT, PASTER_ID and SPEED_LEVEL, default 0, null and 0, read only
     * when the Editing_Done event is built.
     */
    public int segmentCount;
    public String pasterId;
    public int speedLevel;
    /**
     * Once true, publish keeps the extra params that came with the newer intent instead of
     * clearing them.
     */
    public boolean hasNewIntent = false;

    @Inject
    public DataService dataService;

    /**
     * Receives the cover path and the save-to-DCIM choice; onNewIntent hands it the replacement
     * params.
     */
    public PublishViewModel sharePresenter;

    /**
     * Declared as BaseEditPage but holds the EditToolPanel built in onInitContent; null before
     * then, hence the checks in the lifecycle methods.
     */
    public BaseEditPage shareView;

    @Override
    public void onInitContent() {
        hostActivity = this;

        // Turns on the fullscreen window flag and leaves the other flags untouched.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent i = getIntent();
        segmentCount = i.getIntExtra("SEGMENT_COUNT", 0);
        pasterId = i.getStringExtra("PASTER_ID");
        speedLevel = i.getIntExtra("SPEED_LEVEL", 0);

        SocialPreviewComponent.Builder b = new SocialPreviewComponent.Builder();

        b.setSessionClient(sessionClient);

        b.setParams(params);

        b.setActivity(this);

        SocialPreviewComponent2 component = b.get();
        shareHelper = component;

        // Built from the same params that the panel and the component receive.
        sharePresenter = new PublishViewModel(this, params, dataService);

        // The session is marked for preview use before the panel is given it.
        sessionClient.setUsage(SessionUsage.VIDEO_PREVIEW);

        {
            EditToolPanel c = new EditToolPanel(
                    this,
                    getSupportFragmentManager(),
                    sessionClient,
                    params,
                    session,

                    new BaseEditPage.Callback() {
                        @Override
                        public void onNext() {
                            // Next and cover actions go straight to publish and cover selection,
                            // with no tracking in this callback.
                            getHost(SocialVideoPreviewActivityV2.this).publish();
                        }

                        @Override
                        public void onSelectCover() {
                            launchCoverSelect(SocialVideoPreviewActivityV2.this);
                        }

                        @Override
                        public void finish() {
                            getHost(SocialVideoPreviewActivityV2.this).finish();
                        }
                    }
            );
            EditToolPanel main = c;
            EditToolPanel viewBase = c;
            shareView = main;
            // The activity shows the panel's own content view as its whole layout.
            setContentView(viewBase.getContentView());
        }

        // Set up first, then given the starting orientation; later changes come through
        // onConfigurationChanged.
        shareView.init();

        shareView.onOrientationChanged(getResources().getConfiguration().orientation);
    }

    @Override
    public Bundle createResultExtras() {
        // Returns params together with session client state for whoever started this page.
        SessionResult.Builder resultBuilder = new SessionResult.Builder();
        resultBuilder.withParams(params);
        return resultBuilder.withClient(sessionClient).getBundle();
    }

    public static SocialVideoPreviewActivityV2 getHost(SocialVideoPreviewActivityV2 act) {
        return act.hostActivity;
    }

    @Override
    public void onNotReturnPage() {
        publish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_COVER) {
            String coverFile = data.getStringExtra("coverPath");
            // The cover changes only for a non-empty path whose file can be read; otherwise the
            // old cover stays.
            if (!TextUtils.isEmpty(coverFile) && new File(coverFile).canRead()) {
                sharePresenter.setCoverImagePath(coverFile);
                // Stored in the presenter and in params, so bundles sent later carry the new
                // cover.
                params.coverImagePath = coverFile;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The panel gets the first chance at a back press; only when it reports not handled does
        // the activity's default back behaviour run.
        if (!shareView.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reacts only to the save toggle.
        if (buttonView.getId() == R.id.share_save_textview) {
            TPUTUtil.VideoShare.trackStorageEntry();
            sharePresenter.setSaveToDCIM(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_share_back) {
            finish();
        }
        else if (id == R.id.share_to_edit_cut) {
            // Each edit button logs its event, puts its kind under to_edit_type in params, then
            // opens the edit page with params in the bundle.
            SocialRecordTracker.trackPreviewCut(params);
            params.put("to_edit_type", "cut");
            openEditor();
        }
        else if (id == R.id.share_to_edit_filter) {
            SocialRecordTracker.trackPreviewFilterEntry(params);
            params.put("to_edit_type", "filter");
            openEditor();
        }
        else if (id == R.id.share_to_edit_selectmusic) {
            SocialRecordTracker.trackPreviewMusic(params);
            params.put("to_edit_type", "music");
            openEditor();
        }
        else if (id == R.id.share_to_edit_effect) {
            SocialRecordTracker.trackPreviewDuang(params);
            params.put("to_edit_type", "effect");
            openEditor();
        }
        else if (id == R.id.btn_share_publish) {
            publish();
        }
        else if (id == R.id.share_to_select_cover) {
            // Opens the cover page, whose result returns through onActivityResult, then logs the
            // click.
            startCoverSelect();
            SocialRecordTracker.trackPreviewCover(params);
        }
    }

    public static void launchCoverSelect(SocialVideoPreviewActivityV2 activity) {
        activity.startCoverSelect();
    }

    private void startCoverSelect() {
        Bundle b = new Bundle();
        // Only the session client's bundle content goes to the cover page; params are not
        // included.
        sessionClient.restoreState(b);
        ControllerManager.getInstance(this).openPageForResult("http://h5.m.taobao.com/taopai/share_video_cover.html", b, REQUEST_CODE_COVER);
    }

    private ShareVideoInfo buildShareInfo() {
        PublishInfoBuilder builder = new PublishInfoBuilder();
        builder.withParams(params);
        builder.withSession(sessionClient);
        return builder.info;
    }

    private void openEditor() {
        Bundle bundle = new Bundle();
        sessionClient.restoreState(bundle);
        // The edit page gets params so it can read the to_edit_type chosen in onClick.
        bundle.putSerializable("taopai_enter_param", params);
        ControllerManager.getInstance(this).openPage("http://h5.m.taobao.com/taopai/videoedit.html", bundle);
    }

    private Intent createEditIntent() {
        Intent intent = new Intent(this, TPEditVideoActivity.class);
        sessionClient.setIntent(intent);
        return intent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes each orientation change to the panel while the activity itself stays alive.
        shareView.onOrientationChanged(newConfig.orientation);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        hasNewIntent = true;
        // The new params replace the field and the presenter's copy, and the session client also
        // sees the intent.
        TaopaiParams newParams = (TaopaiParams) intent.getSerializableExtra("taopai_enter_param");
        params = newParams;
        sharePresenter.setParams(newParams);
        sessionClient.onNewIntent(intent);
    }

    @Override
    public <T> T locate(Void query, Class<T> serviceKey) {
        // SocialPreviewComponent2 is the one key served here; all others return null.
        if (SocialPreviewComponent2.class == serviceKey) {
            return serviceKey.cast(shareHelper);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareView != null) {
            shareView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((PageTracker) PreviewPageTracker.INSTANCE).onPagePause(this);
        if (shareView != null) {
            shareView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PageTracker) PreviewPageTracker.INSTANCE).onPageResume(this, params);
        if (shareView != null) {
            shareView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shareView != null) {
            shareView.onStart();
        }
    }

    @Override
    public void onStop() {
        // Unlike the other forwarders, the panel stops before super.onStop runs.
        if (shareView != null) {
            shareView.onStop();
        }
        super.onStop();
    }

    @Override
    public boolean checkIntent(Intent intent) {
        Project p1 = sessionClient.getCurrentProject();
        // A project that already has content is accepted; otherwise one is built from the params
        // elements JSON.
        if (!ProjectCompat.isEmpty(p1)) {
            return true;
        }
        String elements = params.elements;
        if (elements == null || elements.equals("")) {
            return false;
        }

        List<Elements> elementsList = JSON.parseArray(params.elements, Elements.class);
        // A null or empty parse result both reject the intent.
        if (elementsList == null || elementsList.isEmpty()) {
            return false;
        }
        // The first entry alone sets the video size, ratio and one video track starting at 0.
        VideoInfo info = CompletionUtils.readVideoInfo(elementsList.get(0).getFileUrl());
        if (info != null) {
            Project project = sessionClient.getCurrentProject();
            ProjectCompat.setVideoSize(project, info.getWidth(), info.getHeight());
            ProjectCompat.setRatio(project, info.getRatioType());
            ProjectCompat.addVideoTrack(project, info.getPath(), 0.0F);
            return true;
        }
        return false;


    }

    public void publish() {
        // Extra params are cleared unless a newer intent supplied them, and this happens before
        // params is put in the bundle.
        if (!hasNewIntent) {
            params.clearExtraParam();
        }
        Bundle bundle = new Bundle();
        sessionClient.restoreState(bundle);
        ShareVideoInfo shareInfo = buildShareInfo();
        bundle.putSerializable("tp_share_info", shareInfo);
        bundle.putSerializable("taopai_enter_param", params);
        // With direct merge on, the router is not asked at all and the merge page opens.
        boolean isSingleVideo = OrangeUtil.isDirectMergeEnabled();
        // open the merge page directly, or when the router has no next step
        if (isSingleVideo || !ControllerManager.getInstance(this).runToNext(bundle)) {
            ControllerManager.getInstance(this).openPage("http://h5.m.taobao.com/taopai/merge_video.html", bundle);
        }
        // Reported after navigation begins, whichever page was opened.
        trackEditingDone();
    }

    private void trackEditingDone() {
        Project p = sessionClient.getCurrentProject();
        HashMap<String, String> props = new HashMap<>();
        props.put("biz_type", params.bizType);
        props.put("time", String.valueOf(ProjectCompat.getDurationS(p)));
        props.put("template_id", params.materialId);

        // 裁切
        float ratio = ProjectCompat.getAspectRatio(p);
        // Ratios are matched exactly: 9/16, 3/4 and 1 give 1, 2 and 3, while 16/9 and any
        // unmatched ratio both give 0.
        int cut = 0;
        if (ratio == 16f / 9f) {
            cut = 0;
        }
        else if (ratio == 9f / 16f) {
            cut = 1;
        }
        else if (ratio == 3f / 4f) {
            cut = 2;
        }
        else if (ratio == 1f / 1f) {
            cut = 3;
        }
        props.put("frame_switch", String.valueOf(cut));
        // 变速
        int speed = 0;
        // Levels -2 to 2 become 0 to 4, e.g. 1 becomes 3; out-of-range levels fall back to 2, the
        // value for level 0.
        switch (speedLevel) {
        case -2:
            speed = 0;
            break;
        case -1:
            speed = 1;
            break;
        case 0:
            speed = 2;
            break;
        case 1:
            speed = 3;
            break;
        case 2:
            speed = 4;
            break;
        default:
            speed = 2;
            break;
        }
        props.put("speed_switch", String.valueOf(speed));

        AudioTrack audioTrack = ProjectCompat.findAudioTrack(p, Track.SHARD_MASK_ALL);
        // The music and filter ids are added only when the project has those tracks.
        if (audioTrack != null) {
            props.put("music_id", ProjectCompat.getTrackTid(audioTrack));
        }

        FilterTrack recorderFilter = ProjectCompat.getRecorderFilter(p);
        if (recorderFilter != null) {
            props.put("filter_id", ProjectCompat.getTrackTid(recorderFilter));
        }

        props.put("magicTool_id", pasterId);

        // A segment count of 0 leaves the segment key out of the event.
        if (segmentCount != 0) {
            props.put("segment", String.valueOf(segmentCount));
        }

        TPUTUtil.sendControlEvent("Page_VideoPreview", "Button", "Editing_Done", props);
    }
}
