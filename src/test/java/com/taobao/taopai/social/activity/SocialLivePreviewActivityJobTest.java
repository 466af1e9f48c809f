/*
 * Resolves the preview page's web address through the package manager, so the app's own intent
 * filters must route it to the preview activity. The test then starts that activity with the same
 * intent and clicks the remove button. The result read from the shadow activity must carry the
 * position extra that opened the page, and the activity must be finishing.
 */
package com.taobao.taopai.social.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.taobao.taopai.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The clip preview job: /taopai/social_live_preview.html opens the preview of one recorded clip;
 * its remove button hands the opener's extras back with RESULT_OK, so the recorder drops that clip.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLivePreviewActivityJobTest {

    @Test
    public void previewOpensFromItsUrlAndRemoveAsksTheRecorderToDropTheClip() {
        Application app = RuntimeEnvironment.getApplication();
        // Limiting the intent to the app's package means resolution can only match the app's own
        // activities; the path and position extras are what the page opens with.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.taobao.com/taopai/social_live_preview.html"))
                .setPackage(app.getPackageName())
                .putExtra("VIDEO_PATH", "/sdcard/clip-2.mp4")
                .putExtra("VIDEO_POSITION", 2);
        ResolveInfo page = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(SocialLivePreviewActivity.class.getName(), page.activityInfo.name);

        // setup runs create, start and resume, so the layout and its remove button exist before
        // the click.
        SocialLivePreviewActivity activity = Robolectric.buildActivity(SocialLivePreviewActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_remove_item).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // With -1 as the default, a result that lacks the position extra fails this check.
        assertEquals(2, shadow.getResultIntent().getIntExtra("VIDEO_POSITION", -1));
    }
}
