package com.taobao.taopai.business;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import com.taobao.taopai.business.music2.TPSelectMusicActivity;
import com.taobao.taopai.clip.TPVideoBean;
import com.taobao.tixel.nle.ProjectCompat;

import java.io.File;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import unnamed.AppInitializer;

/**
 * The recorder job: /taopai/record.html opens the recorder page; the record button records two
 * clips, each written as a file; OK hands the project to the post-recording page, which holds both;
 * its cut entry opens the editor on that project, whose music tab's "add music" opens the music
 * page, its cover entry the cover page with a frame list over the project's length, and publish
 * goes on to the export page.
 */
@RunWith(RobolectricTestRunner.class)
public class TPRecordVideoActivityJobTest {

    /** Lets the main looper and the pages' worker threads run until value gives something. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(20, MILLISECONDS);
            T current = value.get();
            if (current != null) {
                return current;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Opens the page the intent resolves to, as the system would. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo page = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(String.valueOf(intent), page);
        Class<? extends Activity> type = Class.forName(page.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, new Intent(intent).setClassName(app, page.activityInfo.name))
                .setup().get();
    }

    /** The next page of the app's own that was started (the system's permission prompt aside). */
    static Intent nextPage() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        return await(() -> {
            Intent next;
            while (null != (next = shadowOf(app).getNextStartedActivity())) {
                if (app.getPackageName().equals(next.getPackage())
                        || (null != next.getComponent() && app.getPackageName().equals(next.getComponent().getPackageName()))) {
                    return next;
                }
            }
            return null;
        });
    }

    @Test
    public void twoRecordedClipsReachThePostRecordingEditAndCoverPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's base context start brings up Doraemon, which the page's image loading uses.
        AppInitializer.init(app);
        // The user allows the camera, the microphone and the storage.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.taobao.com/taopai/record.html"))
                .setPackage(app.getPackageName());
        TPRecordVideoActivity recorder = (TPRecordVideoActivity) open(intent);
        for (int clip = 0; clip < 2; clip++) {
            recorder.onRecordButtonClick();
            ShadowLooper.idleMainLooper(1500, MILLISECONDS);
            assertTrue(recorder.recordPresenter.isRecordingNow());
            recorder.onRecordButtonClick();
            ShadowLooper.idleMainLooper(500, MILLISECONDS);
            assertFalse(recorder.recordPresenter.isRecordingNow());
        }
        assertEquals(2, recorder.clipManager.getClips().size());
        assertTrue(recorder.clipManager.getTotalMillis() >= 2000);
        for (TPVideoBean clip : recorder.clipManager.getClips()) {
            assertTrue(clip.videoFile, new File(clip.videoFile).length() > 0);
            // The host's part: Robolectric's retriever parses no file; it is told each clip's length.
            ShadowMediaMetadataRetriever.addMetadata(clip.videoFile, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(clip.videoTimes));
        }

        recorder.findViewById(R.id.taopai_record_video_ok_img).performClick();
        SocialVideoPreviewActivityRefactor preview = (SocialVideoPreviewActivityRefactor) open(nextPage());
        assertFalse(preview.isFinishing());
        assertEquals(2, ProjectCompat.getVideoTrackCount(preview.sessionClient.getCurrentProject()));
        assertTrue(ProjectCompat.getDurationMillis(preview.sessionClient.getCurrentProject()) >= 2000);

        preview.findViewById(R.id.share_to_edit_cut).performClick();
        TPEditVideoActivity editor = (TPEditVideoActivity) open(nextPage());
        assertFalse(editor.isFinishing());
        assertEquals(2, ProjectCompat.getVideoTrackCount(editor.sessionClient.getCurrentProject()));
        // Storage granted, the editor's tabs are up; its music tab offers to add music (none yet).
        TabLayout tabs = editor.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (app.getString(R.string.tp_edit_music).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_no_music).getVisibility());
        TextView addMusic = editor.findViewById(R.id.tv_add_music);
        assertTrue(addMusic.isShown());
        assertEquals(app.getString(R.string.tp_edit_music_add), addMusic.getText().toString());
        addMusic.performClick();
        assertEquals(TPSelectMusicActivity.class, open(nextPage()).getClass());

        preview.findViewById(R.id.share_to_select_cover).performClick();
        ShareVideoCoverActivity cover = (ShareVideoCoverActivity) open(nextPage());
        assertFalse(cover.isFinishing());
        assertTrue(cover.coverAdapter.getItemCount() > 0);

        preview.findViewById(R.id.btn_share_publish).performClick();
        Activity export = open(nextPage());
        assertEquals(TPMergeVideoActivity.class, export.getClass());
    }
}
