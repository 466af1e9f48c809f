package cn.dalrinia.mobile.android;

import static cn.dalrinia.mobile.android.ChatJobTest.await;
import static cn.dalrinia.mobile.android.ChatJobTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteHomeActivity;

import com.obtaren.qwnote.dinger.audiomemo.AudioMemoCreateCallback;
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoItem;
import com.obtaren.qwnote.dinger.audiomemo.OfflineAudioMemoCreateRequest;
import com.obtaren.qwnote.saas.QNSaaS;
import com.obtaren.qwnote.saas.audiomemo.AudioMemoListActivity;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The audio memo job, from the app's start, signed in: the app makes a memo only from the recorder
 * device's synced file (no device here: the test hands the app a WAV file as the device's sync does),
 * which the app uploads to the note service's replacement; the memo list (its own opener: the work
 * app's note home shows no memo section) lists it once memos without text are let in, a tap plays it
 * (Robolectric's media player stands in for the device's) and its delete, once confirmed, takes it off
 * the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioMemoJobTest.DevicePlayer.class)
public class AudioMemoJobTest {

    /** Robolectric's media player with the playback parameters a device's player always has (test host only). */
    @Implements(MediaPlayer.class)
    public static class DevicePlayer extends ShadowMediaPlayer {
        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return new PlaybackParams();
        }
    }

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
        ShadowMediaPlayer.resetStaticState();
    }

    @Test
    public void aSyncedMemoIsListedPlayedAndDeleted() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        EmptyStatePageView page = await(() -> find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.log(), page);
        page.openQwenNote();
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), next);
        Activity notes = start.follow(next, 3000L);
        assertEquals(AppStart.log(), QwenNoteHomeActivity.class, notes.getClass());
        assertNotNull(AppStart.log(), deviceSync(wav(1500)));

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        Activity list = start.follow(AudioMemoListActivity.newIntent(notes), 2000L);
        View empty = list.findViewById(R.id.minutes_audio_memo_list_empty);
        assertNotNull(AppStart.describe(list.getWindow().getDecorView()) + AppStart.log(),
                await(() -> empty.getVisibility() == View.VISIBLE ? empty : null));

        // The memo has no text yet (no transcript): the filter lets memos without text in.
        list.findViewById(R.id.minutes_audio_memo_list_more).performClick();
        PopupWindow filter = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertNotNull(AppStart.describe(list.getWindow().getDecorView()), filter);
        CheckBox excludeEmpty = filter.getContentView().findViewById(R.id.minutes_audio_memo_filter_exclude_empty);
        excludeEmpty.performClick();
        filter.dismiss();
        RecyclerView memos = list.findViewById(R.id.minutes_audio_memo_list);
        // Newest first: the synced memo is the first row (the replacement keeps the account's memos between runs).
        View row = await(() -> memos.getVisibility() == View.VISIBLE && rows(memos).size() > 0 ? rows(memos).get(0) : null);
        assertNotNull(AppStart.describe(list.getWindow().getDecorView()) + AppStart.log(), row);
        int listed = rows(memos).size();

        // A tap plays the memo: its row is marked while it plays.
        row.performClick();
        assertNotNull(AppStart.log(), await(() -> !rows(memos).isEmpty() && rows(memos).get(0).isActivated() ? memos : null));

        // Its delete, confirmed, takes it off the list.
        rows(memos).get(0).findViewById(R.id.minutes_audio_memo_item_more).performClick();
        PopupWindow actions = await(() -> {
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != filter && shown != null && shown.isShowing() ? shown : null;
        });
        assertNotNull(AppStart.log(), actions);
        ImConnectionsJobTest.click(actions.getContentView(), list.getText(R.string.qwennote_common_delete));
        Dialog confirm = await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        });
        assertNotNull(AppStart.log(), confirm);
        ImConnectionsJobTest.click(confirm.getWindow().getDecorView(), list.getText(R.string.qwennote_common_delete));
        assertNotNull(AppStart.describe(list.getWindow().getDecorView()) + AppStart.log(), await(() ->
                listed == 1 ? (empty.getVisibility() == View.VISIBLE ? empty : null)
                        : rows(memos).size() == listed - 1 ? memos : null));
    }

    /** The list's memo rows, in their order (the header row left out). */
    private static List<View> rows(RecyclerView memos) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < memos.getChildCount(); i++) {
            if (memos.getChildAt(i).findViewById(R.id.minutes_audio_memo_item_more) != null) {
                rows.add(memos.getChildAt(i));
            }
        }
        return rows;
    }

    /** Hands the app the device's synced memo file as the device link does; the new memo's id. */
    private static String deviceSync(File audio) throws InterruptedException {
        AtomicReference<String> made = new AtomicReference<>();
        QNSaaS saas = QNSaaS.INSTANCE;
        assertNotNull(AppStart.log(), await(() -> saas.getAudioMemos()));
        saas.getAudioMemos().createAudioMemo(new OfflineAudioMemoCreateRequest(audio.getPath(), 1500L,
                System.currentTimeMillis(), "audio/wav"), new AudioMemoCreateCallback() {
                    @Override
                    public void onFailure(String code, String message) {
                        made.set("failed " + code + " " + message);
                    }

                    @Override
                    public void onSuccess(AudioMemoItem item) {
                        made.set(item.getAudioMemoId());
                    }
                });
        String result = await(made::get);
        assertNotNull(AppStart.log(), result);
        return result.startsWith("failed ") ? null : result;
    }

    /** A PCM WAV file of silence (16 kHz, mono, 16 bit) of the given length. */
    private static File wav(int ms) throws Exception {
        int data = 16000 * 2 * ms / 1000;
        ByteBuffer wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(data);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "memo-" + Long.toString(System.nanoTime(), 36) + ".wav");
        Files.write(file.toPath(), wav.array());
        return file;
    }
}
