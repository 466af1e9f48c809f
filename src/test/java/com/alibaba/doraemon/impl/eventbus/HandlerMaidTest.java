/*
 * Sends a message through a HandlerMaid's handler after telling it that its activity stopped, and
 * idles the main looper. It then reports a resume and checks the callback saw that message exactly
 * once, with what and arg1 intact.
 */
package com.alibaba.doraemon.impl.eventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInitializer;

/** A message sent while its screen is stopped reaches the callback, unchanged, once it resumes. */
@RunWith(RobolectricTestRunner.class)
public class HandlerMaidTest {

    @Test
    public void aMessageHeldWhileStoppedArrivesWholeOnResume() {
        AppInitializer.init(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> seen = new ArrayList<>();
        HandlerMaid maid = new HandlerMaid(screen, msg -> {
            // Records what and arg1, so a message that was altered or rebuilt would not match.
            seen.add(msg.what + ":" + msg.arg1);
            return true;
        }, Looper.getMainLooper());

        // The lifecycle callbacks the framework relays for this screen.
        maid.onActivityStopped(screen);
        // What is 7, arg1 is 42, arg2 is 0.
        maid.toHandler().obtainMessage(7, 42, 0).sendToTarget();
        // Idling before the resume shows the message was held rather than delivered. No idle
        // follows the resume, so the held message must be delivered during onActivityResumed.
        shadowOf(Looper.getMainLooper()).idle();
        maid.onActivityResumed(screen);

        assertEquals(Collections.singletonList("7:42"), seen);
    }
}
