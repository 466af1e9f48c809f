package cn.dalrinia.mobile.android;

import static cn.dalrinia.mobile.android.ChatJobTest.await;
import static cn.dalrinia.mobile.android.ChatJobTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteHomeActivity;

import com.obtaren.qwnote.paas.offline.OfflineGatewayCallback;
import com.obtaren.qwnote.paas.offline.OfflineMinutesOptions;
import com.obtaren.qwnote.paas.offline.OfflineMinutesReceipt;
import com.obtaren.qwnote.paas.offline.OfflineMinutesRequest;
import com.obtaren.qwnote.paas.offline.RpcOfflineMinutesGateway;
import com.obtaren.qwnote.saas.detail.MinutesDetailActivity;
import com.obtaren.qwnote.saas.home.MinutesSearchActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The note job, from the app's start: signed in, two recordings are uploaded through the app's
 * upload gateway to the note service's replacement, the note entry opens the note home, search
 * finds one note by a word of its title and none for another word, and the found note's detail
 * opens; the note SDK's start has brought the DingTalk base pages' context up.
 */
@RunWith(RobolectricTestRunner.class)
public class QwenNoteJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void theNoteEntryOpensAndSearchFindsAndOpensTheAccountsNotes() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        EmptyStatePageView page = await(() -> find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.log(), page);

        // The home warms the note SDK up with the account's credential; two recordings go up (the
        // replacement keeps the account's notes between runs: this run's titles carry its own word).
        String run = Long.toString(System.currentTimeMillis(), 36);
        assertNotNull(AppStart.log(), upload("Budget" + run + " review"));
        assertNotNull(AppStart.log(), upload("Design" + run + " sync"));

        page.openQwenNote();
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), next);
        Activity notes = start.follow(next, 3000L);
        assertEquals(AppStart.log(), QwenNoteHomeActivity.class, notes.getClass());
        // The search page (the note drawer's search) finds one note by a word of its title, none for another.
        Activity search = start.follow(new Intent(notes, MinutesSearchActivity.class), 1000L);
        EditText input = find(search.findViewById(R.id.minutes_search_input), EditText.class);
        input.setText("budget" + run);
        RecyclerView results = search.findViewById(R.id.minutes_search_results);
        assertNotNull(AppStart.describe(search.getWindow().getDecorView()) + AppStart.log(),
                await(() -> results.getChildCount() == 1 && texts(results).contains("Budget" + run) ? results : null));
        input.setText("zebra" + run);
        View empty = search.findViewById(R.id.minutes_search_empty);
        assertNotNull(AppStart.describe(search.getWindow().getDecorView()),
                await(() -> empty.getVisibility() == View.VISIBLE ? empty : null));

        // A found note's detail opens.
        input.setText("design" + run);
        View found = await(() -> results.getChildCount() == 1 ? results.getChildAt(0) : null);
        assertNotNull(AppStart.describe(search.getWindow().getDecorView()) + AppStart.log(), found);
        found.performClick();
        Intent detail = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), detail);
        Activity opened = start.follow(detail, 2000L);
        assertEquals(AppStart.log(), MinutesDetailActivity.class, opened.getClass());

        // The note SDK's start brought the DingTalk base pages' context up: a base page opens.
        Activity emoji = start.follow(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.alibaba.android.dingtalkbase.widgets.views.emoji.SelectEmojiActivity"), 500L);
        assertEquals(AppStart.log(), false, emoji.isFinishing());
    }

    /** The texts of the view's TextViews, shown or not. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Uploads a recording's file as the app's offline upload does, returning the new note's id. */
    private static String upload(String title) throws Exception {
        File audio = new File(RuntimeEnvironment.getApplication().getCacheDir(), title.replace(' ', '-') + ".m4a");
        Files.write(audio.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        OfflineMinutesRequest request = new OfflineMinutesRequest(audio.getPath(), "", "", 0L, 0L, audio.length(), "",
                new OfflineMinutesOptions("", "", Collections.singletonMap("title", title)));
        AtomicReference<String> made = new AtomicReference<>();
        new RpcOfflineMinutesGateway().createMinutes("upload-" + title.hashCode(), request, "",
                new OfflineGatewayCallback<OfflineMinutesReceipt>() {
                    @Override
                    public void onFailure(String code, String message) {
                        made.set("failed " + code + " " + message);
                    }

                    @Override
                    public void onSuccess(OfflineMinutesReceipt receipt) {
                        made.set(receipt.getMinutesId());
                    }
                });
        String result = await(made::get);
        return result == null || result.startsWith("failed ") ? null : result;
    }
}
