/*
 * Previews a recorded video project and starts publishing it. onInitContent builds the dependency
 * component and injects fields, then reads the segment count, PASTER_ID and speed level from the
 * intent. initViews then sets up a full-screen layout, hides entry points according to params,
 * creates a compositing player on the surface and calls refreshPreview. refreshPreview requests a
 * cover when none exists, fits the surface to the project's aspect ratio and loads the project
 * into the player. The edit and cover buttons open other pages with the session state in a bundle.
 * publish hands the bundle to ControllerManager, with the merge page as fallback, and then sends
 * tracking data. onNewIntent swaps in new params and refreshes the preview.
 */
package com.taobao.taopai.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.share.model.PublishInfoBuilder;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.ut.PreviewPageTracker;
import com.taobao.taopai.business.util.CompletionUtils;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.social.SocialRecordTracker;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.api.session.SessionUsage;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.StickerTrack;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import unnamed.PageTracker;
import unnamed.PreviewSurfaceHelper;
import unnamed.PublishViewModel;

public class SocialVideoPreviewActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ObjectLocator<Void> {

  public static final String SHARE_ACTIVITY_NAME = "ShareMainDukeActivity";
  /**
   * Shared by openCoverSelect and onActivityResult to recognise the cover page's result.
   */
  public static final int REQUEST_COVER_SELECT = 111;
  /**
   * 封面preview帮助类
   */
  public PreviewSurfaceHelper posterHelper;
  public CompositingPlayer player;
  /**
   * Built in onInitContent and returned by locate for SocialPreviewComponent2 lookups.
   */
  public SocialPreviewComponent2 shareLocator;

  /**
   * Created in initViews. It holds the cover path, the params and the save-to-DCIM flag used when
   * publishing.
   */
  public PublishViewModel shareController;

  @Inject
  public DataService dataService;
  /**
   * segmentCount, pasterId and speedLevel come from intent extras, with 0, null and 0 as defaults.
   * In the shown code only trackPublishParams reads them.
   */
  public int segmentCount;
  public String pasterId;
  public int speedLevel;
  /**
   * Set by onNewIntent. While it is true, publish keeps the extra params instead of clearing them.
   */
  public boolean fromNewIntent = false;

  /**
   * The cover file location depends on whether the poster is animated. The cover is generated from
   * time 0 and the result is delivered to onCoverReady.
   */
  private void requestCover() {
    Project project = sessionClient.getCurrentProject();
    File coverFile = ProjectCompat.getVideoCoverPath(this, project, params.isPosterImageAnimated());
    session.generateCover(project, coverFile, 0, params.isPosterImageAnimated()).subscribe(this::onCoverReady);
  }

  /**
   * Errors are ignored. A null file leaves any existing cover path unchanged.
   */
  public final void onCoverReady(File file, Throwable ex) {
    if (null != file) {
      shareController.setCoverImagePath(file.getPath());
    }
  }

  /**
   * Needs shareController, posterHelper and player, which initViews creates before calling this.
   * The aspect ratio is applied before the project is handed to the player.
   */
  private void refreshPreview() {

    if (!shareController.hasCoverImage()) {
      requestCover();
    }

    Project project = sessionClient.getCurrentProject();
    applyAspectRatio(ProjectCompat.getAspectRatio(project), SocialVideoPreviewActivity.this);
    player.setProject(project);
  }

  /**
   * 设置View的宽高比
   */
  public final void applyAspectRatio(float aspectRatio, Context context) {
    // The exact float comparison skips relayout when the ratio has not changed.
    if (posterHelper.getAspectRatio() == aspectRatio) {
      return;
    }

    View view = posterHelper.getView();
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

    // Only landscape ratios get the top margin and top-centered gravity, for example 16/9 ≈ 1.78.
    // Portrait and square keep the current layout params.
    if (aspectRatio > 1) {
      params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.taopai_share_video_margin_top), 0, 0);
      posterHelper.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
    }
    view.setLayoutParams(params);
    posterHelper.setAspectRatio(aspectRatio);
  }

  @Override
  public void onInitContent() {
    // The component must be built and injection must run before initViews, which passes the
    // injected dataService to PublishViewModel.
    SocialPreviewComponent.Builder builder = new SocialPreviewComponent.Builder();
    builder.setSessionClient(sessionClient);
    builder.setParams(params);
    builder.setActivity(this);
    shareLocator = builder.get();
    ((SocialPreviewComponent) shareLocator).injectSocialVideoPreviewActivity(this);
    Intent intent = getIntent();
    segmentCount = intent.getIntExtra("SEGMENT_COUNT", 0);
    pasterId = intent.getStringExtra("PASTER_ID");
    speedLevel = intent.getIntExtra("SPEED_LEVEL", 0);

    initViews();
  }

  public void initViews() {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
            , WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // The publish mission and preview usage are registered on the session before the player is
    // created from it.
    sessionClient.addMission(SubMission.PUBLISH);
    sessionClient.setUsage(SessionUsage.VIDEO_PREVIEW);
    setContentView(R.layout.taopai_social_activity_video_preview);
    shareController =
            new PublishViewModel(this, params, dataService);
    ImageView backButton = (ImageView) findViewById(R.id.img_share_back);
    backButton.setOnClickListener(this);
    //分享按钮
    View publish = findViewById(R.id.btn_share_publish);
    publish.setOnClickListener(this);
    View cutvideo = (TextView) findViewById(R.id.share_to_edit_cut);
    View musicChoose = (TextView) findViewById(R.id.share_to_edit_selectmusic);
    View effectChoose = (TextView) findViewById(R.id.share_to_edit_effect);
    View filterChoose = (TextView) findViewById(R.id.share_to_edit_filter);
    cutvideo.setOnClickListener(this);
    musicChoose.setOnClickListener(this);
    effectChoose.setOnClickListener(this);
    filterChoose.setOnClickListener(this);
    View mCoverSelect = (TextView) findViewById(R.id.share_to_select_cover);
    mCoverSelect.setOnClickListener(this);
    final Project project = sessionClient.getCurrentProject();
    // Music is hidden when params turn it off or the project's audio track is read-only. The
    // editor switch hides cut, effect and filter, and the effect entry can also be hidden on its
    // own.
    if (params.isMusicOff() || (ProjectCompat.isAudioTrackReadOnly(project))) {
      musicChoose.setVisibility(View.GONE);
    }
    if (params.isEditorOff()) {
      cutvideo.setVisibility(View.GONE);
      effectChoose.setVisibility(View.GONE);
      filterChoose.setVisibility(View.GONE);
    }
    if (params.isVideoEffectOff()) {
      effectChoose.setVisibility(View.GONE);
    }
    // An animated poster hides manual cover selection.
    if (params.isPosterImageAnimated()) {
      mCoverSelect.setVisibility(View.GONE);
    }
    posterHelper = new PreviewSurfaceHelper(findViewById(R.id.taopai_share_surface_parent));
    SurfaceView surfaceView = (SurfaceView) findViewById(R.id.taopai_share_surface);
    player = session.createPlayer(sessionClient, surfaceView.getHolder());
    player.setShardMask(-131073);
    //render in ui init
    refreshPreview();

  }

  @Override
  public <T> T locate(Void target, Class<T> type) {
    // Only a SocialPreviewComponent2 lookup resolves. Any other type yields null.
    if (SocialPreviewComponent2.class == type) {
      return type.cast(shareLocator);
    }
    return null;
  }


  @Override
  public Bundle createResultExtras() {
    SessionResult.Builder resultBuilder = new SessionResult.Builder();
    resultBuilder.withParams(params);
    return resultBuilder.withClient(sessionClient).getBundle();
  }

  @Override
  public void onNotReturnPage() {
    publish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handles only successful cover-page results. The path must be non-empty and readable before
    // it is stored in both the view model and params.
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_COVER_SELECT) {
        String coverPath = data.getStringExtra("coverPath");
        if (!TextUtils.isEmpty(coverPath) && new File(coverPath).canRead()) {
          shareController.setCoverImagePath(coverPath);
          params.coverImagePath = coverPath;
        }
      }
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Reacts only to the save checkbox, which toggles saving to DCIM.
    if (buttonView.getId() == R.id.share_save_textview) {
      TPUTUtil.VideoShare.trackStorageEntry();
      shareController.setSaveToDCIM(isChecked);
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.img_share_back) {
      finish();
    } else if (id == R.id.share_to_edit_cut) {
      SocialRecordTracker.trackPreviewCut(params);
      // to_edit_type travels to the editor inside params, which openVideoEdit puts into the
      // bundle.
      params.put("to_edit_type", "cut");
      //裁剪
      openVideoEdit();
    } else if (id == R.id.share_to_edit_filter) {

      SocialRecordTracker.trackPreviewFilterEntry(params);
      params.put("to_edit_type", "filter");
      //滤镜抽屉入口
      openVideoEdit();
    } else if (id == R.id.share_to_edit_selectmusic) {
      SocialRecordTracker.trackPreviewMusic(params);
      params.put("to_edit_type", "music");
      openVideoEdit();
    } else if (id == R.id.share_to_edit_effect) {
      SocialRecordTracker.trackPreviewDuang(params);
      params.put("to_edit_type", "effect");
      openVideoEdit();
    } else if (id == R.id.btn_share_publish) {
      publish();
    } else if (id == R.id.share_to_select_cover) {
      //选择封面
      openCoverSelect();
      SocialRecordTracker.trackPreviewCover(params);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null-checked, as in the other lifecycle methods, because the player exists only after
    // initViews has run.
    if (null != player) {
      player.close();
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    fromNewIntent = true;
    params = (TaopaiParams) intent.getSerializableExtra("taopai_enter_param");
    shareController.setParams(params);
    sessionClient.onNewIntent(intent);
    refreshPreview();
  }

  @Override
  public void onPause() {
    super.onPause();
    ((PageTracker) PreviewPageTracker.INSTANCE).onPagePause(this);
    if (null != player) {
      player.resume();
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    ((PageTracker) PreviewPageTracker.INSTANCE).onPageResume(this, params);
    if (null != player) {
      player.reset();
    }

  }

  @Override
  public void onStart() {
    super.onStart();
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

  public final void onCoverExported(File file, Throwable ex) {
    onCoverReady(file, ex);
  }

  /**
   * The session client receives the new bundle before it goes to the cover page. The result comes
   * back to onActivityResult under REQUEST_COVER_SELECT.
   */
  private void openCoverSelect() {
    Bundle data = new Bundle();
    sessionClient.restoreState(data);
    ControllerManager.getInstance(this)
            .openPageForResult("http://h5.m.taobao.com/taopai/share_video_cover.html"
                    , data, REQUEST_COVER_SELECT);
  }

  /**
   * Combines params and session into the info object returned through the builder's info field.
   */
  private ShareVideoInfo buildShareInfo() {
    PublishInfoBuilder builder = new PublishInfoBuilder();
    builder.withParams(params);
    builder.withSession(sessionClient);
    return builder.info;
  }


  /**
   * A non-empty project passes at once. Otherwise params.elements must hold a JSON array of
   * Elements. Its first entry's file URL is read as video info, and that info sets the project's
   * size and ratio and adds a video track at 0.0. Null, "" and "[]" each return false, as does
   * unreadable video info.
   */
  @Override
  public boolean checkIntent(Intent intent) {
    //内容模版的检查
    Project project = sessionClient.getCurrentProject();
    // Project存在
    if (!ProjectCompat.isEmpty(project)) {
      return true;
    }

    //如果具备模版信息，需要更新对应的内容
    if (params.elements == null || params.elements.equals("")) {
      return false;
    }

    List<Elements> content = JSON.parseArray(params.elements, Elements.class);
    if (content == null || content.isEmpty()) {
      return false;
    }
    Elements firstElements = content.get(0);
    //具备视频信息
    final VideoInfo videoInfo = CompletionUtils.readVideoInfo(firstElements.getFileUrl());

    if (videoInfo == null) {
      return false;
    }
    // The current project is fetched again after the video info has been read.
    project = sessionClient.getCurrentProject();
    ProjectCompat.setVideoSize(project, videoInfo.getWidth(), videoInfo.getHeight());
    ProjectCompat.setRatio(project, videoInfo.getRatioType());
    ProjectCompat.addVideoTrack(project, videoInfo.getPath(), 0.0F);

    return true;
  }

  private void openVideoEdit() {

    Bundle data = new Bundle();
    sessionClient.restoreState(data);
    data.putSerializable("taopai_enter_param", params);
    ControllerManager.getInstance(this)
            .openPage("http://h5.m.taobao.com/taopai/videoedit.html", data);
  }

  /**
   * The session client attaches itself to the edit intent through setIntent.
   */
  public final Intent createEditIntent() {
    Intent editIntent = new Intent(this, TPEditVideoActivity.class);
    sessionClient.setIntent(editIntent);
    return editIntent;
  }

  public final void trackPublishParams() {
    Project project = sessionClient.getCurrentProject();

    HashMap<String, String> args = new HashMap<>();
    args.put("biz_type", params.bizType);
    args.put("time", String.valueOf(ProjectCompat.getDurationS(project)));
    args.put("template_id", params.materialId);
    int frame;
    float aspectRatio = ProjectCompat.getAspectRatio(project);
    // Exact float comparisons against the float constants: 9:16 maps to 1, 3:4 to 2, 1:1 to 3, and
    // 16:9 or any other ratio to 0. For example, 0.5625 maps to 1.
    if (aspectRatio == 9f / 16) {
      frame = 1;
    } else if (aspectRatio == 3f / 4) {
      frame = 2;
    } else if (aspectRatio == 1) {
      frame = 3;
    } else if (aspectRatio == 16f / 9) {
      frame = 0;
    } else {
      frame = 0;
    }
    args.put("frame_switch", String.valueOf(frame));

    int speed;
    // Levels -2 to 2 map to level+2, so -1 becomes 1. Any other level maps to 2, the same as level
    // 0.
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
    args.put("speed_switch", String.valueOf(speed));
    // Music, sticker and filter ids are added only when the matching track exists. The recorder
    // filter is looked up twice, once for its name and once for its id.
    AudioTrack audioTrack = ProjectCompat.findAudioTrack(project, Track.SHARD_MASK_ALL);
    if (null != audioTrack) {
      args.put("MusicID", ProjectCompat.getTrackTid(audioTrack));
    }

    StickerTrack stickerTrack = ProjectCompat.findStickerTrack(project, Track.SHARD_MASK_ALL);
    if (null != stickerTrack) {
      args.put("EmojiID", ProjectCompat.getTrackTid(stickerTrack));
    }

    FilterTrack filterTrack = ProjectCompat.getRecorderFilter(project);
    if (null != filterTrack) {
      args.put("FilterName", ProjectCompat.getMetadata(filterTrack).name);
    }
    filterTrack = ProjectCompat.getRecorderFilter(project);
    if (null != filterTrack) {
      args.put("filter_id", ProjectCompat.getTrackTid(filterTrack));
    }
    //magicTool_id
    args.put("magicTool_id", pasterId);
    if (segmentCount != 0) {
      args.put("segment", String.valueOf(segmentCount));
    }
    SocialRecordTracker.trackPreviewNext(params, args);
  }

  public void publish() {
    // Extra params are cleared only on a first entry, not after onNewIntent.
    if (!fromNewIntent) {
      params.clearExtraParam();
    }
    Bundle bundle = new Bundle();
    sessionClient.restoreState(bundle);
    bundle.putSerializable("tp_share_info", buildShareInfo());
    bundle.putSerializable("taopai_enter_param", params);
    // When isAllDial is true, runToNext is skipped and the merge page opens directly. Otherwise
    // runToNext is tried first and the merge page opens only when it returns false.
    boolean allDial = OrangeUtil.isAllDial();
    boolean handled = false;
    if (!allDial) {
      handled = ControllerManager.getInstance(this).runToNext(bundle);
    }
    if (!handled || allDial) {
      ControllerManager.getInstance(this)
              .openPage("http://h5.m.taobao.com/taopai/merge_video.html", bundle);
    }
    // Tracking runs after navigation has been started.
    trackPublishParams();
  }



}
