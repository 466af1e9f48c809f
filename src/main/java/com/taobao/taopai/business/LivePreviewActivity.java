/*
 * Shows a full-screen preview of the current project's video tracks with a thumbnail strip below,
 * lets the user delete the current track, and returns the remaining track order to the caller.
 * onCreate wires a CompositingPlayer to the surface and a TimelineModel to the thumbnail adapter.
 * The timeline's property callback rebinds the player whenever the timeline reports property 13.
 * returnSelection is reached from both the back key and the exit button, and turns the project's
 * video track group into an int array result. Each lifecycle method forwards its state change to
 * the player, and onDestroy closes it.
 */
package com.taobao.taopai.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.api.session.SessionUsage;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.VideoTrack;

import unnamed.NodeList2;
import unnamed.PreviewSurfaceHelper;
import unnamed.SeparatorDecoration;
import unnamed.ThumbnailSource2;
import unnamed.TimelineModel;
import unnamed.VideoThumbnailAdapter;

public class LivePreviewActivity extends BaseActivity {

    /**
     * Result extra key for the int array built by returnSelection; callers read it back with
     * getSelectionExtra.
     */
    public static final String SELECTION_EXTRA = "selection";

    public static final String TAG = "LivePreview";

    public CompositingPlayer player;
    public SurfaceView surfaceView;
    public PreviewSurfaceHelper previewLayout;

    public TimelineModel timeline;
    public ThumbnailSource2 thumbnailSource;

    public TextView removeButton;

    /**
     * Read from the "HIDE_DELETE_BUTTON" extra that buildIntent sets; when true, the remove button
     * is hidden at the end of onCreate.
     */
    public boolean hideDeleteButton = false;

    @Override
    public void onBackPressed() {
        // Back always finishes with RESULT_OK and the current track selection, never with a cancel
        // result.
        returnSelection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionClient.setUsage(SessionUsage.VIDEO_PREVIEW);

        setContentView(R.layout.taopai_activity_live_preview);

        hideDeleteButton = getIntent().getBooleanExtra("HIDE_DELETE_BUTTON", false);

        final View previewParent = this.findViewById(R.id.taopai_preview_surface_parent);
        this.previewLayout = new PreviewSurfaceHelper(previewParent);

        this.surfaceView = this.findViewById(R.id.taopai_preview_surface);

        RecyclerView thumbList = findViewById(R.id.taopai_thumb_list);
        // With no item animator, thumbnail rebinds after a removal are not animated. Up to 32
        // off-screen thumbnail views are kept for reuse.
        thumbList.setItemAnimator(null);
        thumbList.setItemViewCacheSize(32);
        Drawable separator = ResourcesCompat.getDrawable(getResources(), R.drawable.taopai_icon_preview_thumb_sep, getTheme());
        thumbList.addItemDecoration(new SeparatorDecoration(separator));

        // The player draws into the SurfaceView's holder, and the preview container takes the
        // project's aspect ratio a few lines below.
        this.player = this.session.createPlayer(sessionClient, this.surfaceView.getHolder());
        // every shard except 0x20000
        this.player.setShardMask(-131073);

        final Project project = this.sessionClient.getCurrentProject();
        this.previewLayout.setAspectRatio(ProjectCompat.getAspectRatio(project));

        this.timeline = new TimelineModel(project);

        this.thumbnailSource = this.session.createVideoThumbnailer(this.sessionClient);
        thumbList.setAdapter(new VideoThumbnailAdapter(this.timeline, this.thumbnailSource));

        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnSelection();
            }
        });

        this.removeButton = findViewById(R.id.btn_remove_item);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPUTUtil.trackRecordDelete();
                // Only the timeline model changes here; the player follows through
                // propertyListener when the timeline reports property 13.
                timeline.removeCurrent();
            }
        });

        // The callback is attached before refresh() so that any change refresh() announces already
        // reaches applyCurrentTrack.
        this.timeline.addOnPropertyChangedCallback(this.propertyListener);
        this.timeline.refresh();

        // With exactly one track, that track is bound directly, so the single clip plays without
        // waiting for a property notification.
        if (1 == this.timeline.getCount()) {
            applyCurrentTrack();
        }

        if (hideDeleteButton) {
            removeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.player.close();
    }

    @Override
    public void onPause() {
        this.player.resume();

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        this.player.reset();
    }

    @Override
    public void onStart() {
        super.onStart();

        this.player.flush();
    }

    @Override
    public void onStop() {
        this.player.finishPlayback();

        super.onStop();
    }

    public static Intent newIntent(Context context) {
        return buildIntent(context, false);
    }

    /**
     * Builds one entry per child of the project's video track group, in child order, each being
     * the track's raw index from ProjectCompat; for example, three remaining tracks give a
     * three-element array. The result is always RESULT_OK, and the activity then finishes.
     */
    public final void returnSelection() {
        final Node videoTrackGroup = ProjectCompat.getVideoTrackGroup(this.sessionClient.getCurrentProject());
        final NodeList2<? extends Node> childNodes = videoTrackGroup.getChildNodes();
        final int size = childNodes.getLength();

        final int[] selection = new int[size];
        for (int i = 0; i < size; ++i) {
            final Track track = (Track) childNodes.item(i);
            selection[i] = ProjectCompat.getRawIndex(track);
        }

        final Intent resultData = new Intent();
        resultData.putExtra(SELECTION_EXTRA, selection);
        this.setResult(RESULT_OK, resultData);
        this.finish();
    }

    /**
     * Does nothing when the timeline has no current index (negative) or no current track, so the
     * player keeps whatever it was last bound to.
     */
    private void applyCurrentTrack() {
        final int index = this.timeline.getCurrentIndex();
        if (index < 0) {
            return;
        }

        final VideoTrack track = this.timeline.getCurrentTrack();
        if (track == null) {
            return;
        }

        this.player.bindTrack(sessionClient.getCurrentProject(), track);
    }

    /**
     * Acts only on property id 13; every other change notification from the timeline is ignored.
     */
    public final Observable.OnPropertyChangedCallback propertyListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            switch (propertyId) {
                case 13:
                    applyCurrentTrack();
                    break;
            }
        }
    };

    /**
     * Static forwarders that let code outside the instance trigger the exit, read the timeline or
     * rebind the player.
     */
    public static void exitWithSelection(LivePreviewActivity livePreviewActivity) {
        livePreviewActivity.returnSelection();
    }

    public static TimelineModel getTimeline(LivePreviewActivity livePreviewActivity) {
        return livePreviewActivity.timeline;
    }

    public static void refreshTrack(LivePreviewActivity livePreviewActivity) {
        livePreviewActivity.applyCurrentTrack();
    }

    /**
     * Returns null when the result intent carries no selection extra.
     */
    public static int[] getSelectionExtra(Intent intent) {
        return intent.getIntArrayExtra(SELECTION_EXTRA);
    }

    /**
     * newIntent delegates here with false, so the remove button stays visible by default.
     */
    public static Intent buildIntent(Context context, boolean hideDeleteButton) {
        return new Intent(context, LivePreviewActivity.class).putExtra("HIDE_DELETE_BUTTON", hideDeleteButton);
    }
}
