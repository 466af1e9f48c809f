/*
 * Shows a full-screen preview of one recorded video clip and lets the user either leave or ask the
 * caller to remove it. onCreate builds a session from the activity, then a session client fed with
 * the launch intent, then a compositing player that draws into the layout's SurfaceView. The clip
 * named by VIDEO_PATH is added as a video track to the client's current project and bound to the
 * player. The lifecycle callbacks then drive the player and the preview page tracker, and
 * onDestroy closes the player and the session client.
 */
package com.taobao.taopai.social.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.Sessions;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.utils.IntentSupport;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.dom.v1.VideoTrack;

import unnamed.ActivityComponent;
import unnamed.PageTracker;
import com.taobao.taopai.business.ut.PreviewPageTracker;
import unnamed.PreviewSurfaceHelper;
import unnamed.RecorderComponentFactory;
import unnamed.SessionFactory;
import unnamed.TixelSessionClient;

public class SocialLivePreviewActivity extends AppCompatActivity {
    public static final String VIDEO_PATH_EXTRA = "VIDEO_PATH";
    public static final String VIDEO_POSITION_EXTRA = "VIDEO_POSITION";
    public static final String MUSIC_SEEK_TO_EXTRA = "MUSIC_SEEK_TO";

    public PreviewSurfaceHelper previewLayout;
    public SurfaceView previewSurface;

    public ActivityComponent session;
    public CompositingPlayer player;
    public TaopaiParams params;
    public SessionClient sessionClient;

    public SocialLivePreviewActivity() {
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        session = Sessions.createSessionFromActivity(this, savedInstanceState);
        ((SessionFactory) session).extensionHooks = new RecorderComponentFactory(new TaopaiParams());
        sessionClient = session.createSessionClient();
        ((TixelSessionClient) sessionClient).onNewIntent(getIntent());

        setContentView(R.layout.social_taopai_activity_live_preview);
        View previewLayoutView = findViewById(R.id.taopai_preview_surface_parent);
        previewLayout = new PreviewSurfaceHelper(previewLayoutView);
        previewSurface = (SurfaceView) findViewById(R.id.taopai_preview_surface);
        // The player renders into the SurfaceView's holder, so the layout has to be inflated
        // first.
        player = session.createPlayer(sessionClient, previewSurface.getHolder());
        // every shard except bit 0x20000
        player.setShardMask(-131073);
        // The long extra is narrowed to int and defaults to 0. At the track call it is divided by
        // 1000, so an extra of 2500 reaches addVideoTrack as 2.5f.
        int seekTo = (int) getIntent().getLongExtra(MUSIC_SEEK_TO_EXTRA, 0);

        Project project = sessionClient.getCurrentProject();
        // The aspect ratio is read from the project before the clip's track is added, and it sizes
        // the preview container.
        float aspectRatio = ProjectCompat.getAspectRatio(project);

        // Kept only for the page tracker's visitPage call in onResume.
        params = IntentSupport.getExtra(getIntent(), "taopai_enter_param", TaopaiParams.class);
        previewLayout.setAspectRatio(aspectRatio);
        VideoTrack track = ProjectCompat.addVideoTrack(project, getIntent().getStringExtra(VIDEO_PATH_EXTRA), seekTo / 1000.0f);
        player.bindTrack(project, track);
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_remove_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPUTUtil.trackRecordDelete();
                // Returning the launch intent unchanged gives the caller back the extras it sent,
                // such as VIDEO_PATH and VIDEO_POSITION. The exit button sets no result, so in
                // that case the caller sees RESULT_CANCELED.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is closed before the session client it was created from.
        player.close();
        sessionClient.close();
    }

    @Override
    public void onPause() {
        player.resume();
        ((PageTracker) PreviewPageTracker.INSTANCE).hidePage(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PageTracker) PreviewPageTracker.INSTANCE).visitPage(this, params);
        player.reset();
    }

    @Override
    public void onStart() {
        super.onStart();
        player.flush();
    }

    @Override
    public void onStop() {
        player.finishPlayback();
        super.onStop();
    }

}
