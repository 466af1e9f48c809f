package cn.dalrinia.mobile.android;

import static cn.dalrinia.mobile.android.ChatJobTest.await;
import static cn.dalrinia.mobile.android.ChatJobTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteHomeActivity;

import com.obtaren.qwnote.saas.QNNavigationActivity;
import com.obtaren.qwnote.saas.detail.MinutesDetailActivity;
import com.obtaren.qwnote.saas.home.MinutesHomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A recorded note's detail page, from the app's start: signed in, two notes of different lengths
 * are recorded through the realtime page and each is opened from the note home: its transcript page
 * opens from the title bar on its empty state (its player is not offered: the first commit's aggressive
 * product form, QNSwitchConfigs, leaves it out of the transcript page); then, on the
 * second, More adds it to the favourites (listed under the SDK home's favourites filter) and removes
 * it, the share sheet keeps a changed scope, and More's Delete, confirmed, takes it off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MinutesDetailJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void aRecordedNotesDetailShowsItsTranscriptPageFavouritesSharesAndDeletes() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        EmptyStatePageView page = await(() -> find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.log(), page);
        QwenNoteJobTest.bindRecorder();
        page.openQwenNote();
        Activity notes = start.follow(await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()),
                3000L);
        assertEquals(AppStart.log(), QwenNoteHomeActivity.class, notes.getClass());
        assertNotNull(AppStart.log(), await(() -> notes.findViewById(R.id.minutes_home_list)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Pattern duration = Pattern.compile(Pattern.quote(notes.getString(R.string.qwennote_home_duration_seconds, "§"))
                .replace("§", "\\E(\\d+)\\Q"));

        Activity detail = null;
        String first = null;
        String row = null;
        for (long length : new long[] {2000L, 6000L}) {
            first = row;
            row = record(start, notes, length, duration);
            assertEquals(row, true, duration.matcher(row).find());
            detail = open(start, notes, row);
            // The transcript page opens from the title bar, on its empty state.
            Activity shown = detail;
            View entry = await(() -> shown.findViewById(R.id.minutes_detail_open_transcript).isShown()
                    ? shown.findViewById(R.id.minutes_detail_open_transcript) : null);
            assertNotNull(AppStart.describe(detail.getWindow().getDecorView()) + AppStart.log(), entry);
            entry.performClick();
            String empty = detail.getString(R.string.qwennote_detail_transcript_empty);
            assertNotNull(AppStart.describe(detail.getWindow().getDecorView()) + AppStart.log(),
                    await(() -> QwenNoteJobTest.texts(shown.getWindow().getDecorView()).contains(empty) ? empty : null));
            if (length == 2000L) {
                detail.finish();
            }
        }
        Activity second = detail;
        // Back closes the transcript page, which covers the title bar's share and More.
        ((androidx.activity.ComponentActivity) second).getOnBackPressedDispatcher().onBackPressed();
        assertNotNull(AppStart.log(), await(() -> second.findViewById(R.id.minutes_detail_share).isShown() ? second : null));

        // The share sheet opens on the note's scope (private); public is kept when it opens again.
        for (boolean publicBefore : new boolean[] {false, true}) {
            Dialog before = ShadowDialog.getLatestDialog();
            second.findViewById(R.id.minutes_detail_share).performClick();
            Dialog sheet = newDialog(before);
            List<CompoundButton> radios = radios(sheet.getWindow().getDecorView(), new ArrayList<>());
            assertNotNull(AppStart.describe(sheet.getWindow().getDecorView()) + AppStart.log(), await(() ->
                    radios.size() == 2 && radios.get(1).isChecked() == publicBefore
                            && radios.get(0).isChecked() != publicBefore ? radios : null));
            if (!publicBefore) {
                assertEquals(true, QwenNoteJobTest.click(sheet.getWindow().getDecorView(),
                        second.getString(R.string.qwennote_detail_share_access_public)));
                assertNotNull(AppStart.log(), await(() -> radios.get(1).isChecked() ? radios : null));
            }
            // The sheet's dismiss listener runs from the main looper, before a user can tap again.
            sheet.dismiss();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        // More → Add to favourites lists the note under the SDK home's favourites filter; the menu then
        // offers removing it, which takes it off.
        Activity sdkHome = null;
        for (int step : new int[] {R.string.qwennote_detail_more_favorite, R.string.qwennote_detail_more_unfavorite}) {
            more(second, step);
            if (sdkHome == null) {
                sdkHome = start.follow(new Intent(Intent.ACTION_VIEW, Uri.parse("qwennote://qwennoteclient/page/homepage"))
                        .setClass(notes, QNNavigationActivity.class), 2000L);
                assertEquals(AppStart.log(), MinutesHomeActivity.class, sdkHome.getClass());
                Activity sdk = sdkHome;
                View menuButton = await(() -> sdk.findViewById(R.id.minutes_home_menu));
                assertNotNull(AppStart.log(), menuButton);
                menuButton.performClick();
                sdkHome.findViewById(R.id.minutes_slide_favorites).performClick();
            }
            Activity sdk = sdkHome;
            String title = row.split("\n")[0];
            boolean listed = step == R.string.qwennote_detail_more_favorite;
            assertNotNull(title + "\n" + AppStart.describe(sdkHome.getWindow().getDecorView()), await(() ->
                    RealtimeRecordingJobTest.rows(sdk).stream().anyMatch(r -> r.startsWith(title + "\n")) == listed
                            ? sdk : null));
            // Its done toast shows the success style's icon before the message.
            android.widget.TextView said = org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                    .findViewById(R.id.qwennote_toast_message);
            assertNotNull(said.getText().toString(), said.getCompoundDrawablesRelative()[0]);
        }
        sdkHome.finish();

        // More → Delete, confirmed, closes the page and the note leaves the list.
        Dialog before = ShadowDialog.getLatestDialog();
        more(second, R.string.qwennote_common_delete);
        Dialog confirm = newDialog(before);
        assertEquals(AppStart.describe(confirm.getWindow().getDecorView()), true,
                QwenNoteJobTest.click(confirm.getWindow().getDecorView(), second.getString(R.string.qwennote_common_delete)));
        String deleted = row;
        String kept = first;
        assertNotNull(AppStart.log(), await(() -> second.isFinishing() && fromTop(notes).contains(kept)
                && !fromTop(notes).contains(deleted) ? second : null));
    }

    /**
     * The note home's rows from the list's top, swiped up to as a user does: a new note is inserted
     * above the row the list was laid out from (RecyclerView keeps that row in place), out of sight.
     */
    private static List<String> fromTop(Activity notes) {
        RecyclerView list = RealtimeRecordingJobTest.shownList(notes.getWindow().getDecorView());
        if (list != null) {
            list.scrollBy(0, -list.getHeight());
        }
        return RealtimeRecordingJobTest.rows(notes);
    }

    /** Records a note of about the given length through the realtime page; returns its new row's texts. */
    private static String record(AppStart start, Activity notes, long millis, Pattern duration) throws Exception {
        List<String> before = RealtimeRecordingJobTest.rows(notes);
        Activity recording = start.follow(new Intent(Intent.ACTION_VIEW,
                Uri.parse("qwennote://qwennoteclient/page/flash_minutes_record?bizType=5&bizOrder=job"))
                .setClass(notes, QNNavigationActivity.class), 3000L);
        assertNotNull(AppStart.log(), await(() -> recording.findViewById(R.id.minutes_realtime_pause) != null
                && recording.findViewById(R.id.minutes_realtime_pause).isEnabled() ? recording : null));
        RealtimeRecordingJobTest.record(millis);
        recording.findViewById(R.id.minutes_realtime_end).performClick();
        String row = await(() -> fromTop(notes).stream()
                .filter(r -> !before.contains(r) && duration.matcher(r).find()).findFirst().orElse(null));
        assertNotNull(AppStart.describe(notes.getWindow().getDecorView()) + AppStart.log(), row);
        return row;
    }

    /** Opens the note of the row from the note home: its detail page. */
    private static Activity open(AppStart start, Activity notes, String row) throws Exception {
        QwenNoteJobTest.row(RealtimeRecordingJobTest.shownList(notes.getWindow().getDecorView()), row).performClick();
        Activity opened = start.follow(await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()),
                2000L);
        assertEquals(AppStart.log(), MinutesDetailActivity.class, opened.getClass());
        return opened;
    }

    /** Taps the title bar's More and the menu's item of the given title. */
    private static void more(Activity detail, int title) throws Exception {
        detail.findViewById(R.id.minutes_detail_more).performClick();
        PopupWindow menu = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                ? shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() : null);
        assertNotNull(AppStart.log(), menu);
        assertEquals(AppStart.describe(menu.getContentView()), true,
                QwenNoteJobTest.click(menu.getContentView(), detail.getString(title)));
    }

    /** The dialog shown after the given one (the note home may show its own behind the page). */
    private static Dialog newDialog(Dialog before) throws Exception {
        Dialog shown = await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertNotNull("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\n" + AppStart.log(), shown);
        return shown;
    }

    private static List<CompoundButton> radios(View view, List<CompoundButton> found) {
        if (view instanceof CompoundButton) {
            found.add((CompoundButton) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                radios(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
