/*
 * Robolectric tests for the social preview page. The first test registers shadow metadata for a
 * small cache file, opens the page on a link whose elements list names that file, and checks that
 * a tap on the first tool button shows a fragment in the control panel and that back removes it
 * again. The second test checks that an empty elements list makes both the preview page and the
 * editor finish on opening.
 */
package com.taobao.taopai.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.common.model.TaopaiParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import unnamed.EditToolPanel;

/**
 * The social preview page with its edit panel: opened on a picked clip, it shows the editor's
 * tool buttons; a tool opens its page in the control panel and back takes it away again.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialPreviewEditPanelJobTest {

    @Test
    public void previewOpensAToolPageAndBackClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File clip = new File(app.getCacheDir(), "clip.mp4");
        // The file's contents don't matter. It only has to exist at a real path that the elements
        // list can name.
        Files.write(clip.toPath(), new byte[] {1, 2, 3, 4});
        DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
        // Robolectric's retriever reads no media, so the page sees only these registered values: a
        // 720x1280 clip of 3000 ms with no rotation.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");

        // Uri.encode keeps the JSON's quotes and brackets intact inside the single elements query
        // parameter.
        String elements = "[{\"fileUrl\":\"" + clip.getAbsolutePath() + "\"}]";
        TaopaiParams params = TaopaiParams.from(Uri.parse(
                "http://h5.m.taobao.com/taopai/social_video_preview.html?elements=" + Uri.encode(elements)));
        Intent intent = new Intent(app, SocialVideoPreviewActivityV2.class);
        // The page reads its parameters from this extra key.
        intent.putExtra("taopai_enter_param", params);
        ActivityController<SocialVideoPreviewActivityV2> controller =
                Robolectric.buildActivity(SocialVideoPreviewActivityV2.class, intent).setup();
        SocialVideoPreviewActivityV2 page = controller.get();
        assertFalse(page.isFinishing());

        EditToolPanel panel = (EditToolPanel) page.shareView;
        // The default config: filter, cut, music, label, effect and the cover page.
        assertEquals(6, panel.toolSet.getChildCount());

        panel.toolSet.getChildAt(0).performClick();
        // Idling the main looper runs the pending fragment transaction, so findFragmentById can
        // see what the click committed.
        ShadowLooper.idleMainLooper();
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.ly_taopai_control_panel);
        assertNotNull(shown);
        assertNotNull(panel.activeModuleName);

        // A true return means the panel consumed back itself instead of leaving it to the
        // activity.
        assertTrue(panel.handleBackPressed());
        ShadowLooper.idleMainLooper();
        // The same idle step applies the removal; without it the fragment would still be found.
        assertNull(page.getSupportFragmentManager().findFragmentById(R.id.ly_taopai_control_panel));
        assertNull(panel.activeModuleName);
        // Walking the rest of the lifecycle lets the page release what setup acquired before the
        // next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aLinkWithAnEmptyElementsListClosesThePreviewAndTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String elements = "?elements=" + Uri.encode("[]");
        TaopaiParams params = TaopaiParams.from(Uri.parse(
                "http://h5.m.taobao.com/taopai/social_video_preview.html" + elements));
        Intent preview = new Intent(app, SocialVideoPreviewActivityV2.class).putExtra("taopai_enter_param", params);
        assertTrue(Robolectric.buildActivity(SocialVideoPreviewActivityV2.class, preview).setup().get().isFinishing());

        Intent edit = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.taobao.com/taopai/videoedit.html" + elements))
                .setPackage(app.getPackageName());
        // The editor is reached through the shared helper, which resolves this in-package VIEW
        // intent through the manifest as the system would.
        assertTrue(TPRecordVideoActivityJobTest.open(edit).isFinishing());
    }
}
