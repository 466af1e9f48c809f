package com.taobao.taopai.business;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.taobao.tixel.nle.ProjectCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppInitializer;

/**
 * The recorder job: /taopai/record.html opens the recorder page, whose components inject its
 * model and clip session; the record button starts a clip and stops it, and the clip is kept in
 * the clip session and in the project the next page edits.
 */
@RunWith(RobolectricTestRunner.class)
public class TPRecordVideoActivityJobTest {

    @Test
    public void recorderOpensFromItsUrlAndKeepsARecordedClip() {
        Application app = RuntimeEnvironment.getApplication();
        // The host's base context start brings up Doraemon, which the page's image loading uses.
        AppInitializer.init(app);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.taobao.com/taopai/record.html"))
                .setPackage(app.getPackageName());
        ResolveInfo page = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(TPRecordVideoActivity.class.getName(), page.activityInfo.name);

        TPRecordVideoActivity activity = Robolectric.buildActivity(TPRecordVideoActivity.class, intent).setup().get();
        activity.onRecordButtonClick();
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        assertTrue(activity.recordPresenter.isRecordingNow());

        activity.onRecordButtonClick();
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertFalse(activity.recordPresenter.isRecordingNow());
        assertEquals(1, activity.clipManager.getClips().size());
        assertTrue(activity.clipManager.getTotalMillis() >= 1000);
        assertEquals(1, ProjectCompat.getVideoTrackCount(activity.sessionClient.getCurrentProject()));
    }
}
