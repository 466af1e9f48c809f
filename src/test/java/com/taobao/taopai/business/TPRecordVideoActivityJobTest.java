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
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.taobao.taopai.business.beautyfilter.BFTabBarLayout;
import com.taobao.taopai.business.music2.TPSelectMusicActivity;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.view.TPSingleTouchView;
import com.taobao.taopai.clip.TPVideoBean;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.nle.ProjectCompat;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppInitializer;

/**
 * The recorder job: /taopai/record.html opens the recorder page; its beauty panel lists the face
 * shapes and a tap selects one; the record button records two clips, each written as a file; a tap
 * on the clip timeline opens the live preview with both clips' thumbnails; OK hands the project to
 * the post-recording page, which holds both;
 * its cut entry opens the editor on that project, whose music tab's "add music" opens the music
 * page, its cover entry the cover page with a frame list over the project's length, and publish
 * goes on to the export page. In the editor, the Effects tab shows the frame timeline and the
 * effect list, a held effect lies over the timeline; the Text tab's "add text" puts the typed text
 * on the clip; the Cut tab lists the clips and deletes the chosen one once the user confirms.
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

    /** Opens the recorder page (record.html), the camera, the microphone and the storage allowed. */
    static TPRecordVideoActivity openRecorder() throws Exception {
        return openRecorder("http://h5.m.taobao.com/taopai/record.html");
    }

    /** Opens the recorder page by that link, the camera, the microphone and the storage allowed. */
    static TPRecordVideoActivity openRecorder(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's base context start brings up Doraemon, which the page's image loading uses.
        AppInitializer.init(app);
        // The user allows the camera, the microphone and the storage.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        return (TPRecordVideoActivity) open(intent);
    }

    /** The recorder records two clips, each written as a file; the host is told their lengths and frames. */
    static TPRecordVideoActivity recordTwoClips() throws Exception {
        TPRecordVideoActivity recorder = openRecorder();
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
            ShadowMediaMetadataRetriever.addFrame(clip.videoFile, 0, Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888));
        }
        return recorder;
    }

    /** Selects the editor's tab of that title. */
    static void selectTab(TPEditVideoActivity editor, int title) {
        TabLayout tabs = editor.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (editor.getString(title).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void twoRecordedClipsReachThePostRecordingEditAndCoverPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TPRecordVideoActivity recorder = recordTwoClips();

        // A tap on the clip timeline opens the live preview, which lists both clips' thumbnails.
        recorder.findViewById(R.id.taopai_record_video_timeline).performClick();
        LivePreviewActivity live = (LivePreviewActivity) open(nextPage());
        RecyclerView thumbs = live.findViewById(R.id.taopai_thumb_list);
        assertNotNull(await(() -> thumbs.getChildCount() == 2
                && null != ((ImageView) thumbs.getChildAt(0)).getDrawable()
                && null != ((ImageView) thumbs.getChildAt(1)).getDrawable() ? thumbs : null));
        assertTrue(thumbs.isShown() && thumbs.getChildAt(1).getWidth() > 0 && thumbs.getChildAt(1).getHeight() > 0);
        live.findViewById(R.id.btn_exit).performClick();
        assertTrue(live.isFinishing());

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
        selectTab(editor, R.string.tp_edit_music);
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

    @Test
    public void aLinkWhoseMusicStartIsNoNumberOpensTheRecorderFromTheStart() throws Exception {
        TPRecordVideoActivity recorder = openRecorder("http://h5.m.taobao.com/taopai/record.html?music_start_ms=later");
        assertFalse(recorder.isFinishing());
        assertEquals(0, recorder.params.musicStartMs);
    }

    @Test
    public void theEditorOpenedWithoutItsEntryParamsSaysSoAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        TPEditVideoActivity editor = Robolectric.buildActivity(TPEditVideoActivity.class,
                new Intent(app, TPEditVideoActivity.class)).setup().get();
        assertTrue(editor.isFinishing());
        assertEquals(app.getString(R.string.taopai_not_support_phone), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBeautyPanelListsFaceShapesAndATapSelectsOne() throws Exception {
        TPRecordVideoActivity recorder = openRecorder();
        recorder.findViewById(R.id.taopai_recorder_filter_text).performClick();
        BFTabBarLayout tabs = recorder.findViewById(R.id.tp_beauty_tab);
        assertEquals(recorder.getString(R.string.taopai_edit_facetype), tabs.tabThree.getText().toString());
        tabs.tabThree.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView faces = recorder.findViewById(R.id.taopai_record_face_pop_list);
        assertTrue(faces.isShown() && faces.getChildCount() > 1);
        View face = faces.getChildAt(1);
        assertTrue(face.getWidth() > 0 && face.getHeight() > 0);
        assertEquals(View.INVISIBLE, face.findViewById(R.id.filter_choose_coverview).getVisibility());
        face.findViewById(R.id.filter_imageview).performClick();
        ShadowLooper.idleMainLooper();
        View chosen = faces.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.filter_choose_coverview).getVisibility());
        assertTrue(chosen.findViewById(R.id.filter_textview).isEnabled());
    }

    @Test
    public void withBeautifyHiddenTheFaceShapesAreTheSecondTab() throws Exception {
        TPRecordVideoActivity recorder = openRecorder("http://h5.m.taobao.com/taopai/record.html?beautify_hidden=true");
        recorder.findViewById(R.id.taopai_recorder_filter_text).performClick();
        BFTabBarLayout tabs = recorder.findViewById(R.id.tp_beauty_tab);
        assertEquals(recorder.getString(R.string.taopai_edit_facetype), tabs.tabTwo.getText().toString());
        tabs.tabTwo.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.tabTwo.isSelected());
        RecyclerView faces = recorder.findViewById(R.id.taopai_record_face_pop_list);
        assertTrue(faces.isShown() && faces.getChildCount() > 1);
    }

    @Test
    public void theEditorOpenedBeforeStorageIsAllowedShowsItsTabsOnceAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[] {1, 2, 3, 4});
        DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        String elements = "[{\"fileUrl\":\"" + clip.getAbsolutePath() + "\"}]";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "http://h5.m.taobao.com/taopai/videoedit.html?elements=" + Uri.encode(elements)))
                .setPackage(app.getPackageName());
        TPEditVideoActivity editor = (TPEditVideoActivity) open(intent);

        // The editor asks for the storage, the camera and the microphone; the user allows them.
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_edit_area_root).getVisibility());
        TabLayout tabs = editor.findViewById(R.id.tab_layout);
        assertTrue(tabs.getTabCount() > 0);
        selectTab(editor, R.string.tp_edit_music);
        assertTrue(editor.findViewById(R.id.tv_add_music).isShown());
    }

    @Test
    public void theEditorsEffectTextAndCutTabsWork() throws Exception {
        TPRecordVideoActivity recorder = recordTwoClips();
        recorder.findViewById(R.id.taopai_record_video_ok_img).performClick();
        SocialVideoPreviewActivityRefactor preview = (SocialVideoPreviewActivityRefactor) open(nextPage());
        preview.findViewById(R.id.share_to_edit_cut).performClick();
        TPEditVideoActivity editor = (TPEditVideoActivity) open(nextPage());
        Project project = editor.sessionClient.getCurrentProject();

        // Effects: the clip's frame timeline over the effect list; holding an effect lays it over
        // the timeline, and the page draws.
        selectTab(editor, R.string.tp_edit_effect);
        RecyclerView timeline = editor.findViewById(R.id.rv_timeline);
        RecyclerView effects = editor.findViewById(R.id.rv_effect_list);
        assertTrue(timeline.isShown() && timeline.getChildCount() > 0 && timeline.getChildAt(0).getWidth() > 0);
        assertTrue(effects.isShown() && effects.getChildCount() > 1 && effects.getTop() >= timeline.getBottom());
        long now = SystemClock.uptimeMillis();
        effects.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(editor.editPresenter.getEffectTrackEditor().getOverlay().hasChildNodes());
        View page = editor.getWindow().getDecorView();
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        effects.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 5, 5, 0));

        // Text: "add text" opens the text dialog; the confirmed text shows on the clip.
        selectTab(editor, R.string.tp_edit_font);
        editor.findViewById(R.id.tev_edit_font).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment input = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("text-input");
        ((EditText) input.requireView().findViewById(R.id.et_font_input)).setText("Sunset pier");
        input.requireView().findViewById(R.id.tv_font_input_confirm).performClick();
        ShadowLooper.idleMainLooper();
        View label = editor.getPreviewArea().getChildAt(editor.getPreviewArea().getChildCount() - 1);
        assertTrue(label instanceof TPSingleTouchView && label.isShown());
        assertEquals("Sunset pier", ((TextTrack) editor.editPresenter.getTextTrackNode().getLastChild()).getText());

        // Cut: the clips are listed; deleting the chosen one asks first and, confirmed, removes it.
        selectTab(editor, R.string.tp_edit_cut);
        RecyclerView clips = editor.findViewById(R.id.rv_cut_clips);
        assertTrue(clips.isShown() && clips.getChildCount() == 2);
        clips.getChildAt(1).performClick();
        editor.findViewById(R.id.tv_cut_delete).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.taopai_cut_delete_confirm),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertEquals(2, ProjectCompat.getVideoTrackCount(project));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ProjectCompat.getVideoTrackCount(project));
        assertEquals(1, clips.getChildCount());
    }

    @Test
    public void aPreviewLinkWhoseElementsListIsEmptyClosesItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Nothing recorded, and the link names no video: the page has nothing to preview.
        for (String page : new String[] {"social_preview_refactor.html", "social_preview_old.html"}) {
            Activity preview = open(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://h5.m.taobao.com/taopai/" + page + "?elements=%5B%5D")).setPackage(app.getPackageName()));
            assertTrue(page, preview.isFinishing());
        }
    }
}
