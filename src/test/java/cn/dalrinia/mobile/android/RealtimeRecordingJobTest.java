/*
 * Drives the realtime recording flow under Robolectric, from the app's start through to the note
 * home. Each test signs in, binds a recorder, opens the note home through the empty-state page,
 * grants the microphone permission and follows a recording deep link to the realtime page. The
 * first test records, pauses, resumes and ends a recording. It then finds the new note by
 * comparing the home's rows with a snapshot taken before recording, and reads its seconds. The
 * second recreates the page mid-recording and checks that the new instance can still end. Both
 * rely on the shared await helper, which returns once its lambda yields a non-null value.
 */
package cn.dalrinia.mobile.android;

import static cn.dalrinia.mobile.android.ChatJobTest.await;
import static cn.dalrinia.mobile.android.ChatJobTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteHomeActivity;

import com.obtaren.qwnote.saas.QNNavigationActivity;
import com.obtaren.qwnote.saas.recordui.MinutesRealtimeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The realtime recording job, from the app's start: signed in, the note home through its entry, a
 * recording link opens the realtime page, which records from the microphone (Robolectric's: silence);
 * it is paused, resumed and ended (ten seconds recorded), and the note made from it is listed on
 * the note home with its duration.
 */
@RunWith(RobolectricTestRunner.class)
public class RealtimeRecordingJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void aStoppedRecordingIsListedOnTheNoteHomeWithItsDuration() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        // The empty-state page is found by type anywhere in the home's window, and its
        // openQwenNote entry is called directly instead of clicking a view.
        EmptyStatePageView page = await(() -> find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.log(), page);
        // As in the tags test, a bound recorder makes the note home show its list instead of its
        // no-device prompt.
        QwenNoteJobTest.bindRecorder();
        page.openQwenNote();
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), next);
        Activity notes = start.follow(next, 3000L);
        assertEquals(AppStart.log(), QwenNoteHomeActivity.class, notes.getClass());
        RecyclerView list = await(() -> {
            RecyclerView shown = notes.findViewById(R.id.minutes_home_list);
            // && binds tighter than ||, so this reads as "list shown, or empty view shown".
            return shown != null && shown.isShown() || notes.findViewById(R.id.minutes_home_empty) != null
                    && notes.findViewById(R.id.minutes_home_empty).isShown() ? shown : null;
        });
        assertNotNull(AppStart.describe(notes.getWindow().getDecorView()) + AppStart.log(), list);
        // The rows listed before (the account's notes stay between runs, past one page).
        List<String> before = rows(notes);

        // The microphone allowed as the host does; a recording link opens the realtime page, which starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // setClass routes the deep link through the navigation activity, which must resolve it to
        // the realtime page; the class check below enforces that.
        Activity recording = start.follow(new Intent(Intent.ACTION_VIEW,
                Uri.parse("qwennote://qwennoteclient/page/flash_minutes_record?bizType=5&bizOrder=job"))
                .setClass(notes, QNNavigationActivity.class), 3000L);
        assertEquals(AppStart.log(), MinutesRealtimeActivity.class, recording.getClass());
        // The pause button is awaited until it is enabled, which is the sign that recording has
        // begun.
        View pause = await(() -> {
            View shown = recording.findViewById(R.id.minutes_realtime_pause);
            return shown != null && shown.isEnabled() ? shown : null;
        });
        assertNotNull(AppStart.describe(recording.getWindow().getDecorView()) + AppStart.log(), pause);
        // Five seconds, a pause, then five more: ten seconds in all, although the duration check
        // below accepts anything from 2 to 30.
        record(5000L);
        pause.performClick();
        assertNotNull(AppStart.log(), await(() -> paused(recording) ? Boolean.TRUE : null));
        // The same button toggles back to recording, so paused() must now turn false.
        recording.findViewById(R.id.minutes_realtime_pause).performClick();
        assertNotNull(AppStart.log(), await(() -> paused(recording) ? null : Boolean.TRUE));
        record(5000L);
        recording.findViewById(R.id.minutes_realtime_end).performClick();

        // Back on the note home, the new note is listed with its duration.
        Pattern duration = Pattern.compile(Pattern.quote(notes.getString(R.string.qwennote_home_duration_seconds, "§"))
                .replace("§", "\\E(\\d+)\\Q"));
        // A row counts only if it was absent from the earlier snapshot and matches the duration
        // pattern. That pattern formats the string with "§", quotes it with \Q…\E, then swaps "§"
        // for \E(\d+)\Q so only the number is a regex group. For example, "§ s" becomes
        // \Q\E(\d+)\Q s\E.
        Matcher listed = await(() -> {
            for (String row : rows(notes)) {
                Matcher found = duration.matcher(row);
                if (!before.contains(row) && found.find()) {
                    return found;
                }
            }
            return null;
        });
        assertNotNull(AppStart.describe(notes.getWindow().getDecorView()) + AppStart.log(), listed);
        // Group 1 holds just the digits captured in place of the placeholder.
        int seconds = Integer.parseInt(listed.group(1));
        assertEquals(rows(notes).toString(), true, seconds >= 2 && seconds <= 30);
    }

    @Test
    public void aRecordingPageTurnedWhileRecordingStillOffersItsEnd() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        EmptyStatePageView page = await(() -> find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.log(), page);
        QwenNoteJobTest.bindRecorder();
        page.openQwenNote();
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), next);
        Activity notes = start.follow(next, 3000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity recording = start.follow(new Intent(Intent.ACTION_VIEW,
                Uri.parse("qwennote://qwennoteclient/page/flash_minutes_record?bizType=5&bizOrder=job"))
                .setClass(notes, QNNavigationActivity.class), 3000L);
        assertEquals(AppStart.log(), MinutesRealtimeActivity.class, recording.getClass());
        assertNotNull(AppStart.log(), await(() -> recording.findViewById(R.id.minutes_realtime_end)));
        record(2000L);

        // The screen turns while recording: the page is made again and still offers the end.
        recording.recreate();
        // Robolectric's recreate builds a new activity inside the same controller. The shadow's
        // private "controller" field is read so the test can wait until it holds an instance other
        // than the old one.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(recording), "controller");
        Activity turned = await(() -> controller.get() != recording ? controller.get() : null);
        assertNotNull(AppStart.log(), turned);
        View end = await(() -> turned.findViewById(R.id.minutes_realtime_end));
        assertNotNull(AppStart.describe(turned.getWindow().getDecorView()) + AppStart.log(), end);
        end.performClick();
        // Ending must finish the recreated page, not only the original one.
        assertNotNull(AppStart.log(), await(() -> turned.isFinishing() ? Boolean.TRUE : null));
    }

    /** The texts of the rows of the note list the home shows (looked up anew: its fragment may make it again). */
    static List<String> rows(Activity notes) {
        List<String> rows = new ArrayList<>();
        // If no list is shown, the loop never runs and an empty list is returned.
        RecyclerView list = shownList(notes.getWindow().getDecorView());
        // Only the RecyclerView's attached children are read, so rows scrolled out of view are not
        // in the snapshot.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add(QwenNoteJobTest.texts(list.getChildAt(i)));
        }
        return rows;
    }

    static RecyclerView shownList(View view) {
        // The search is depth-first and the first match wins. isShown also requires every ancestor
        // to be visible, so a hidden fragment's list with the same id is skipped.
        if (view instanceof RecyclerView && view.getId() == R.id.minutes_home_list && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the recording run for the given time, the main looper kept going. */
    static void record(long millis) throws InterruptedException {
        // The deadline uses wall-clock time, so the recorder runs for real time while await keeps
        // polling.
        long until = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= until ? Boolean.TRUE : null);
    }

    /** Whether the realtime page's pause button offers to resume. */
    private static boolean paused(Activity recording) {
        View pause = recording.findViewById(R.id.minutes_realtime_pause);
        // The paused state is read from the button's content description. A missing button or
        // description counts as not paused.
        CharSequence said = pause == null ? null : pause.getContentDescription();
        return said != null && said.toString().equals(recording.getString(R.string.qwennote_realtime_resume));
    }
}
