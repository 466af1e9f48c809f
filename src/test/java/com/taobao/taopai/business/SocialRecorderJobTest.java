package com.taobao.taopai.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music2.TPSelectMusicActivity;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoActivity_Module;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * The social recorder's pages open from the URLs their openers use (the workflow's "record",
 * "recordrefactor" and "ddrecord" pages, resolved through the manifest as ControllerManager's
 * in-package VIEW intent is) and build their recording session: the V2 page records on a tap of
 * its record button, pauses on the next tap keeping the clip, and opens the music page from its
 * music entry, the refactored page records and pauses from its capture hub's record button, the
 * record fragment's host page (ddrecord.html) does the same through the fragment's own session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class SocialRecorderJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> controller;

    /** Each page is closed again, as leaving it does (its capture hub gives its modules back). */
    @After
    public void closePage() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(String url, Class<T> expected) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no page at " + url, info);
        assertEquals(expected.getName(), info.activityInfo.name);
        intent.putExtra("taopai_enter_param", TaopaiParams.from(Uri.parse(url)));
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(type, intent).setup();
        T page = (T) controller.get();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        return page;
    }

    @Test
    public void socialRecorderRecordsPausesAndPicksMusic() throws Exception {
        SocialRecordVideoActivityV2 page = open("http://h5.m.taobao.com/taopai/socialrecord.html?bizcode=job",
                SocialRecordVideoActivityV2.class);
        shadowOf(page).getNextStartedActivity();

        View record = page.findViewById(R.id.btn_record);
        long now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(page.recordController.isRecordingNow());

        // a second tap, past the minimum clip length, pauses and keeps the clip
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertFalse(page.recordController.isRecordingNow());
        assertEquals(1, page.clipManager.getClipCount());

        assertTrue(page.findViewById(R.id.img_add_music).performClick());
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TPSelectMusicActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Opened on a preset ratio, the recorder's ratio button moves on to the next ratio at the first tap. */
    @Test
    public void ratioButtonStepsOnFromThePresetRatio() throws Exception {
        SocialRecordVideoActivityV2 page = open(
                "http://h5.m.taobao.com/taopai/socialrecord.html?bizcode=job&preset_record_aspect=8",
                SocialRecordVideoActivityV2.class);
        assertEquals(8, page.recordController.getAspectRatioMode());
        View ratio = page.findViewById(R.id.taopai_record_ratio);
        assertEquals(View.VISIBLE, ratio.getVisibility());
        assertTrue(ratio.performClick());
        ShadowLooper.idleMainLooper();
        assertEquals(2, page.recordController.getAspectRatioMode());
    }

    @Test
    public void refactoredRecorderRecordsFromItsCaptureHub() throws Exception {
        SocialRecordVideoActivityRefactor page = open(
                "http://h5.m.taobao.com/taopai/socialrecord_refactor.html?bizcode=job", SocialRecordVideoActivityRefactor.class);
        assertNotNull(page.editorContext);

        // the capture hub's record button drives the session: a tap records, the next one pauses
        View record = page.findViewById(R.id.btn_record);
        assertNotNull("no capture hub", record);
        long now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(page.recorderModel.isRecordingNow());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertFalse(page.recorderModel.isRecordingNow());
        assertEquals(1, page.clipSession.getClipCount());
    }

    @Test
    public void recordFragmentRecordsFromItsCaptureHub() throws Exception {
        SocialRecordVideoActivity_Module page = open("http://h5.m.taobao.com/taopai/ddrecord.html?bizcode=job",
                SocialRecordVideoActivity_Module.class);
        SocialRecordVideoFragment fragment = page.fragment;
        assertNotNull(fragment.recordController);
        assertNotNull(fragment.clipSession);
        assertNotNull(fragment.effectHub);

        // the fragment's capture hub records into the fragment's session
        View record = page.findViewById(R.id.btn_record);
        assertNotNull("no capture hub", record);
        long now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(fragment.recordController.isRecordingNow());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.recordController.isRecordingNow());
        assertEquals(1, fragment.clipSession.getClipCount());
    }
}
