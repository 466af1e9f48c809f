/*
 * Runs the preview page for a recorded social video. onInitContent reads recording stats from the
 * launching intent, builds the preview component and a PublishViewModel, then creates a
 * PreviewPage whose callback sends next, cover and finish actions back into this activity. Edit
 * buttons tag params with an edit kind and open the video edit page. publish packs session state,
 * share info and params into one bundle for the router or the merge page, then sends an
 * Editing_Done event built from the current project. Lifecycle and orientation events are passed
 * on to the PreviewPage, and onNewIntent swaps in new params, which stops publish from clearing
 * their extra entries.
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
import com.taobao.taopai.business.session.SessionClient;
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
import unnamed.PageTracker;
import unnamed.PreviewPage;
import unnamed.PublishViewModel;

public class SocialVideoPreviewActivityRefactor extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ObjectLocator<Void> {

    /**
     * Passed to openPageForResult in startCoverSelect and matched in onActivityResult, so only the
     * cover page's result updates the cover path.
     */
    public static final int REQUEST_CODE_COVER = 111;
    public SocialPreviewComponent2 shareHelper;
    /**
     * Set to this at the top of onInitContent; getHost returns it, and the PreviewPage callbacks
     * reach publish and finish through it.
     */
    public SocialVideoPreviewActivityRefactor hostActivity;
    /**
     * Read from the SEGMENT_COUNT, PASTER_ID and SPEED_LEVEL extras with defaults 0, null and 0;
     * trackEditingDone is the only reader of these three fields.
     */
    public int segmentCount;
    public String pasterId;
    public int speedLevel;
    /**
     * Set once onNewIntent has delivered replacement params and never reset; while false, publish
     * clears the extra params before sending them on.
     */
    public boolean hasNewIntent = false;

    /**
     * Marked for injection; the component's inject call in onInitContent comes before the
     * PublishViewModel is built with this field, so that order must be kept.
     */
    @Inject
    public DataService dataService;

    /**
     * Holds the cover path and the save-to-DCIM choice for publishing; onNewIntent gives it the
     * new params too, so it stays in step with this activity.
     */
    public PublishViewModel sharePresenter;

    /**
     * Null until onInitContent builds it, which is why every lifecycle forwarder checks it before
     * use.
     */
    public PreviewPage shareView;

    @Override
    public void onInitContent() {
        hostActivity = this;

        // Both arguments are FLAG_FULLSCREEN, so the window's fullscreen bit is set and all other
        // flags stay as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent i = getIntent();
        segmentCount = i.getIntExtra("SEGMENT_COUNT", 0);
        pasterId = i.getStringExtra("PASTER_ID");
        speedLevel = i.getIntExtra("SPEED_LEVEL", 0);

        // The component gets the same session client, params and activity that the page and the
        // view model use below.
        SocialPreviewComponent.Builder b = new SocialPreviewComponent.Builder();

        b.setSessionClient(sessionClient);

        b.setParams(params);

        b.setActivity(this);

        SocialPreviewComponent2 component = b.get();
        shareHelper = component;
        ((SocialPreviewComponent) component).injectSocialVideoPreviewActivityRefactor(this);

        // Built after injection so that dataService is already filled when the view model takes
        // it.
        sharePresenter = new PublishViewModel(this, params, dataService);

        // Marks the shared session as a preview session before the page that uses it is created.
        sessionClient.setUsage(SessionUsage.VIDEO_PREVIEW);

        {
            PreviewPage c = new PreviewPage(
                    this,
                    getSupportFragmentManager(),
                    sessionClient,
                    params,
                    session,

                    new BaseEditPage.Callback() {
                        @Override
                        public void onNext() {
                            // goto next step
                            getHost(SocialVideoPreviewActivityRefactor.this).publish();
                            // Tracked after publish has run, with the project as the session
                            // client holds it at that point.
                            TPUTUtil.VideoPreview.trackPreviewNextStep(params, sessionClient.getCurrentProject());
                        }

                        @Override
                        public void onSelectCover() {
                            // select cover
                            launchCoverSelect(SocialVideoPreviewActivityRefactor.this);
                            TPUTUtil.VideoPreview.trackPreviewCoverClick(params);
                        }

                        @Override
                        public void finish() {
                            getHost(SocialVideoPreviewActivityRefactor.this).finish();
                        }
                    }
            );
            PreviewPage main = c;
            PreviewPage viewBase = c;
            shareView = main;
            // The page builds its own view tree; the activity only shows it.
            setContentView(viewBase.getContentView());
        }

        // init runs before the first orientation call, so the page is set up before it lays out
        // for the current orientation.
        shareView.init();

        // Gives the page the starting orientation once; later changes arrive through
        // onConfigurationChanged.
        shareView.onOrientationChanged(getResources().getConfiguration().orientation);
    }

    @Override
    public void onPreSessionInit(Bundle args) {
        // Empties any arguments handed in before the session starts; a null bundle is skipped.
        if (args != null) {
            args.clear();
        }
    }

    @Override
    public Bundle createResultExtras() {
        // The result bundle carries both params and the session client state, so the caller
        // receives the edited project along with its settings.
        SessionResult.Builder resultBuilder = new SessionResult.Builder();
        resultBuilder.withParams(params);
        return resultBuilder.withClient(sessionClient).getBundle();
    }

    /**
     * Static accessor used by code that holds the activity, not by this class itself.
     */
    public static SessionClient getSessionClient(SocialVideoPreviewActivityRefactor activity) {
        return activity.sessionClient;
    }

    public static SocialVideoPreviewActivityRefactor getHost(SocialVideoPreviewActivityRefactor act) {
        return act.hostActivity;
    }

    /**
     * Takes the same path as the publish button.
     */
    @Override
    public void onNotReturnPage() {
        publish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_COVER) {
            String coverFile = data.getStringExtra("coverPath");
            // An empty path or a file that can't be read leaves the previous cover in place.
            if (!TextUtils.isEmpty(coverFile) && new File(coverFile).canRead()) {
                sharePresenter.setCoverImagePath(coverFile);
                // The path is kept in both the presenter and params, so later bundles that carry
                // params include the chosen cover.
                params.coverImagePath = coverFile;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the save toggle is handled; other compound buttons are ignored.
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
            // Each edit button records its own event, writes its kind under to_edit_type and opens
            // the same edit page, which reads the kind from params in its bundle.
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
            // The cover page opens before the click is tracked; its result comes back through
            // onActivityResult.
            startCoverSelect();
            SocialRecordTracker.trackPreviewCover(params);
        }
    }

    public void publish() {
        // After onNewIntent, params come from the new intent and their extra entries are kept;
        // otherwise they are cleared before params is put in the bundle.
        if (!hasNewIntent) {
            params.clearExtraParam();
        }
        Bundle bundle = new Bundle();
        // The session client works on the empty bundle first; share info and params are then added
        // to the same bundle.
        sessionClient.restoreState(bundle);
        ShareVideoInfo shareInfo = buildShareInfo();
        bundle.putSerializable("tp_share_info", shareInfo);
        bundle.putSerializable("taopai_enter_param", params);
        boolean isSingleVideo = OrangeUtil.isDirectMergeEnabled();
        // open the merge page directly, or when the router has no next step
        if (isSingleVideo || !ControllerManager.getInstance(this).runToNext(bundle)) {
            ControllerManager.getInstance(this).openPage("http://h5.m.taobao.com/taopai/merge_video.html", bundle);
        }
        // Sent after navigation starts, for either route, using the project as it stands then.
        trackEditingDone();
    }

    public static void launchCoverSelect(SocialVideoPreviewActivityRefactor activity) {
        activity.startCoverSelect();
    }

    private void startCoverSelect() {
        Bundle b = new Bundle();
        // The cover page receives only what the session client writes into the bundle, not params.
        sessionClient.restoreState(b);
        ControllerManager.getInstance(this).openPageForResult("http://h5.m.taobao.com/taopai/share_video_cover.html", b, REQUEST_CODE_COVER);
    }

    private ShareVideoInfo buildShareInfo() {
        PublishInfoBuilder builder = new PublishInfoBuilder();
        builder.withParams(params);
        builder.withSession(sessionClient);
        // The builder reads params and the session client; its info field is the finished
        // ShareVideoInfo.
        return builder.info;
    }

    private void openEditor() {
        Bundle bundle = new Bundle();
        // Unlike the cover page, the edit page also receives params, which carry the to_edit_type
        // set in onClick.
        sessionClient.restoreState(bundle);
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
        // Keeps the page's layout matched to the new orientation without recreating the activity.
        shareView.onOrientationChanged(newConfig.orientation);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Set before params is replaced, so any publish from now on keeps the new params' extras.
        hasNewIntent = true;
        TaopaiParams newParams = (TaopaiParams) intent.getSerializableExtra("taopai_enter_param");
        // The field, the presenter and the session client are all updated, so later bundles carry
        // the new params.
        params = newParams;
        sharePresenter.setParams(newParams);
        sessionClient.onNewIntent(intent);
    }

    @Override
    public <T> T locate(Void query, Class<T> serviceKey) {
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
        super.onStop();
        if (shareView != null) {
            shareView.onStop();
        }
    }

    @Override
    public boolean checkIntent(Intent intent) {
        Project p1 = sessionClient.getCurrentProject();
        // A project that already has content is accepted as it is. Otherwise one is built from the
        // first entry of the params.elements JSON: its video size, its ratio and one video track
        // starting at 0. The result is false when elements is absent or has no entries, or the
        // video info cannot be read.
        if (!ProjectCompat.isEmpty(p1)) {
            return true;
        }
        String elements = params.elements;
        if (elements == null || elements.equals("")) {
            return false;
        }

        // Only the first parsed entry is used; its file is read for the size, ratio and path of
        // the single video track.
        List<Elements> elementsList = JSON.parseArray(params.elements, Elements.class);
        if (elementsList.isEmpty()) {
            return false;
        }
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

    /**
     * Collects biz type, duration, template, crop, speed, music, filter, paster and segment values
     * into one map for the Editing_Done event.
     */
    private void trackEditingDone() {
        Project p = sessionClient.getCurrentProject();
        HashMap<String, String> props = new HashMap<>();
        props.put("biz_type", params.bizType);
        props.put("time", String.valueOf(ProjectCompat.getDurationS(p)));
        props.put("template_id", params.materialId);

        // 裁切
        float ratio = ProjectCompat.getAspectRatio(p);
        int cut = 0;
        // Exact float comparisons against four ratios: 9/16 gives 1, 3/4 gives 2 and 1 gives 3,
        // while 16/9 and any other ratio, for example 2/1, both give 0.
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
        // Levels -2 to 2 map to 0 to 4 by adding 2, e.g. -1 gives 1; any other level reports 2,
        // the same as level 0.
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
        // music_id and filter_id are added only when the project has such a track.
        if (audioTrack != null) {
            props.put("music_id", ProjectCompat.getTrackTid(audioTrack));
        }

        FilterTrack recorderFilter = ProjectCompat.getRecorderFilter(p);
        if (recorderFilter != null) {
            props.put("filter_id", ProjectCompat.getTrackTid(recorderFilter));
        }

        props.put("magicTool_id", pasterId);

        // The segment key is left out when no segment count was passed in.
        if (segmentCount != 0) {
            props.put("segment", String.valueOf(segmentCount));
        }

        TPUTUtil.sendControlEvent("Page_VideoPreview", "Button", "Editing_Done", props);
    }
}
