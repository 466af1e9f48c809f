package cn.dalrinia.mobile.android;

import static cn.dalrinia.mobile.android.ChatJobTest.await;
import static cn.dalrinia.mobile.android.ChatJobTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteHomeActivity;

import com.obtaren.qwnote.paas.offline.OfflineGatewayCallback;
import com.obtaren.qwnote.paas.offline.OfflineMinutesOptions;
import com.obtaren.qwnote.paas.offline.OfflineMinutesReceipt;
import com.obtaren.qwnote.paas.offline.OfflineMinutesRequest;
import com.obtaren.qwnote.paas.offline.RpcOfflineMinutesGateway;
import com.obtaren.qwnote.rpc.auth.AccountService;
import com.obtaren.qwnote.saas.QNNavigationActivity;
import com.obtaren.qwnote.saas.detail.MinutesDetailActivity;
import com.obtaren.qwnote.saas.home.MinutesHomeActivity;
import com.obtaren.qwnote.saas.home.MinutesSearchActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipInputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import qwennoteserver.QwenNoteServer;

/**
 * The note job, from the app's start: signed in, two recordings are uploaded through the app's
 * upload gateway to the note service's replacement, the note entry opens the note home, which lists
 * them; a note's detail opens from the list; the list's long-press menu deletes one; the SDK's own
 * home shows the list's tabs in its drawer, whose search lists the notes for the empty query, finds
 * one note by a word of its title and none for another word; the note SDK's start has brought the
 * DingTalk base pages' context up. A row's long-press menu exports the note's transcript (a Text,
 * Word and PDF file holding its title), shares it and favourites it.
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
    public void theNoteHomeListsOpensSearchesAndDeletesTheAccountsNotes() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        EmptyStatePageView page = await(() -> find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.log(), page);

        // The home warms the note SDK up with the account's credential; two recordings go up (the
        // replacement keeps the account's notes between runs: this run's titles carry its own word).
        String run = Long.toString(System.currentTimeMillis(), 36);
        String budget = "Budget" + run + " review";
        String design = "Design" + run + " sync";
        assertNotNull(AppStart.log(), upload(budget));
        assertNotNull(AppStart.log(), upload(design));
        bindRecorder();

        page.openQwenNote();
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), next);
        Activity notes = start.follow(next, 3000L);
        assertEquals(AppStart.log(), QwenNoteHomeActivity.class, notes.getClass());
        // The home lists the account's notes, the two new ones first.
        RecyclerView list = await(() -> {
            RecyclerView shown = notes.findViewById(R.id.minutes_home_list);
            return shown != null && shown.isShown() && row(shown, budget) != null && row(shown, design) != null
                    ? shown : null;
        });
        assertNotNull(AppStart.describe(notes.getWindow().getDecorView()) + AppStart.log(), list);

        // A note's detail opens from the list.
        row(list, design).performClick();
        Intent detail = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), detail);
        Activity opened = start.follow(detail, 2000L);
        assertEquals(AppStart.log(), MinutesDetailActivity.class, opened.getClass());
        opened.finish();

        // The list's long-press menu deletes a note, once confirmed: it leaves the list.
        assertEquals(AppStart.log(), true, row(list, budget).performLongClick());
        PopupWindow menu = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertNotNull(AppStart.log(), menu);
        String delete = notes.getString(R.string.qwennote_common_delete);
        assertEquals(AppStart.describe(menu.getContentView()), true, click(menu.getContentView(), delete));
        Dialog confirm = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        assertNotNull(AppStart.log(), confirm);
        assertEquals(AppStart.describe(confirm.getWindow().getDecorView()), true,
                click(confirm.getWindow().getDecorView(), delete));
        assertNotNull(AppStart.describe(list) + AppStart.log(),
                await(() -> row(list, budget) == null && row(list, design) != null ? list : null));

        // The note SDK's own home, by its link (the app's note home has no drawer): its drawer shows
        // the list's tabs, and its search opens on the empty query, which lists the notes; it finds
        // one note by a word of its title, none for another word, nor the deleted one.
        Activity sdkHome = start.follow(new Intent(Intent.ACTION_VIEW, Uri.parse("qwennote://qwennoteclient/page/homepage"))
                .setClass(notes, QNNavigationActivity.class), 2000L);
        assertEquals(AppStart.log(), MinutesHomeActivity.class, sdkHome.getClass());
        View menuButton = await(() -> sdkHome.findViewById(R.id.minutes_home_menu));
        assertNotNull(AppStart.describe(sdkHome.getWindow().getDecorView()) + AppStart.log(), menuButton);
        menuButton.performClick();
        // The drawer's slide does not run in the host (it has no draw pass): its tabs are looked at
        // in the drawer, not on screen.
        TextView allTab = sdkHome.findViewById(R.id.minutes_slide_all_recordings);
        TextView favoritesTab = sdkHome.findViewById(R.id.minutes_slide_favorites);
        assertNotNull(AppStart.log(), await(() -> allTab != null && favoritesTab != null
                && allTab.getVisibility() == View.VISIBLE && favoritesTab.getVisibility() == View.VISIBLE
                && allTab.getText().length() > 0 && favoritesTab.getText().length() > 0 ? allTab : null));
        sdkHome.findViewById(R.id.minutes_slide_header_search).performClick();
        Intent searching = await(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && MinutesSearchActivity.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        });
        assertNotNull(AppStart.log(), searching);
        Activity search = start.follow(searching, 1000L);
        assertEquals(AppStart.log(), MinutesSearchActivity.class, search.getClass());
        RecyclerView results = search.findViewById(R.id.minutes_search_results);
        assertNotNull(AppStart.describe(search.getWindow().getDecorView()) + AppStart.log(),
                await(() -> results.isShown() && row(results, design) != null ? results : null));
        EditText input = find(search.findViewById(R.id.minutes_search_input), EditText.class);
        input.setText("design" + run);
        assertNotNull(AppStart.describe(search.getWindow().getDecorView()) + AppStart.log(),
                await(() -> results.getChildCount() == 1 && row(results, design) != null ? results : null));
        View empty = search.findViewById(R.id.minutes_search_empty);
        for (String absent : new String[] {"zebra" + run, "budget" + run}) {
            input.setText(absent);
            assertNotNull(absent + "\n" + AppStart.describe(search.getWindow().getDecorView()),
                    await(() -> empty.getVisibility() == View.VISIBLE && !results.isShown() ? empty : null));
        }

        // The note SDK's start brought the DingTalk base pages' context up: a base page opens.
        Activity emoji = start.follow(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.alibaba.android.dingtalkbase.widgets.views.emoji.SelectEmojiActivity"), 500L);
        assertEquals(AppStart.log(), false, emoji.isFinishing());
    }

    @Test
    public void theBoundRecordersRowInTheDevicePopupGoesOnToTheConnectionStep() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        bindRecorder();
        // The phone lets the app use Bluetooth; the recorder was never connected (no connections on the service).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT");
        Activity sdkHome = sdkHome(start, home);
        View entry = await(() -> sdkHome.findViewById(R.id.minutes_home_profile) != null
                && sdkHome.findViewById(R.id.minutes_home_profile).isShown() ? sdkHome.findViewById(R.id.minutes_home_profile) : null);
        assertNotNull(AppStart.describe(sdkHome.getWindow().getDecorView()) + AppStart.log(), entry);
        entry.performClick();
        PopupWindow devices = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertNotNull(AppStart.log(), devices);
        Dialog before = ShadowDialog.getLatestDialog();
        assertEquals(AppStart.describe(devices.getContentView()), true, click(devices.getContentView(), "Recorder"));
        // The service's answer lets this phone connect: the app goes on to the connection's prerequisite (Bluetooth on).
        Dialog step = await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        assertNotNull(AppStart.log(), step);
        assertNotNull(AppStart.describe(step.getWindow().getDecorView()),
                step.findViewById(R.id.a1_connection_prerequisite_action));
    }

    /** The note SDK's own home, opened by its link from the given page. */
    static Activity sdkHome(AppStart start, Activity from) throws Exception {
        Activity sdkHome = start.follow(new Intent(Intent.ACTION_VIEW, Uri.parse("qwennote://qwennoteclient/page/homepage"))
                .setClass(from, QNNavigationActivity.class), 2000L);
        assertEquals(AppStart.log(), MinutesHomeActivity.class, sdkHome.getClass());
        return sdkHome;
    }

    @Test
    public void aRowsLongPressMenuSharesExportsAndFavouritesTheNote() throws Exception {
        AppStart start = new AppStart();
        Activity home = ChatJobTest.signIn(start);
        EmptyStatePageView page = await(() -> find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.log(), page);
        String title = "Offsite" + Long.toString(System.currentTimeMillis(), 36) + " plan";
        assertNotNull(AppStart.log(), upload(title));
        bindRecorder(); // the home lists the notes once a recorder is bound
        page.openQwenNote();
        Activity notes = start.follow(await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()),
                3000L);
        RecyclerView list = await(() -> {
            RecyclerView shown = notes.findViewById(R.id.minutes_home_list);
            return shown != null && shown.isShown() && row(shown, title) != null ? shown : null;
        });
        assertNotNull(AppStart.describe(notes.getWindow().getDecorView()) + AppStart.log(), list);

        // Export -> Transcript -> Text, Word or PDF -> Export hands on (the share chooser) a file of that type
        // that holds the note's title.
        String[] types = {"text/plain", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/pdf"};
        int[] labels = {R.string.qwennote_detail_export_file_txt, R.string.qwennote_detail_export_file_docx,
                R.string.qwennote_detail_export_file_pdf};
        for (int i = 0; i < types.length; i++) {
            menu(list, title, notes.getString(R.string.qwennote_detail_export));
            for (int label : new int[] {R.string.qwennote_detail_export_transcript_option, labels[i],
                    R.string.qwennote_detail_export_start}) {
                Dialog shown = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(notes.getString(label) + "\n")
                        ? ShadowDialog.getLatestDialog() : null);
                assertNotNull(notes.getString(label) + "\n" + AppStart.log(), shown);
                assertEquals(true, click(shown.getWindow().getDecorView(), notes.getString(label)));
            }
            Intent chooser = await(() -> {
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started != null && Intent.ACTION_CHOOSER.equals(started.getAction()) ? started : null;
            });
            assertNotNull(types[i] + "\n" + AppStart.log(), chooser);
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(types[i], send.getType());
            try (InputStream in = notes.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
                ZipInputStream zip = i == 1 ? new ZipInputStream(in) : null;
                while (zip != null && !"word/document.xml".equals(zip.getNextEntry().getName())) {
                    // on to the document's entry
                }
                byte[] bytes = (zip != null ? zip : in).readAllBytes();
                String file = new String(bytes, StandardCharsets.ISO_8859_1);
                String text = i < 2 ? file : new PDFTextStripper().getText(Loader.loadPDF(bytes));
                assertEquals(file, true, text.contains(title) && (i < 2 || file.startsWith("%PDF-") && file.trim().endsWith("%%EOF")));
            }
        }

        // Share opens the share sheet on the note's scope.
        String[][] steps = {{notes.getString(R.string.qwennote_common_share),
                notes.getString(R.string.qwennote_detail_share_access_private_description)},
                {notes.getString(R.string.qwennote_detail_more_favorite), null}};
        for (String[] step : steps) {
            menu(list, title, step[0]);
            if (step[1] != null) {
                Dialog shown = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(step[1])
                        ? ShadowDialog.getLatestDialog() : null);
                assertNotNull(step[0] + "\n" + AppStart.log(), shown);
                shown.dismiss();
            }
        }

        // Added to favourites, the note is listed under the SDK home's favourites filter.
        Activity sdkHome = sdkHome(start, notes);
        View menuButton = await(() -> sdkHome.findViewById(R.id.minutes_home_menu));
        assertNotNull(AppStart.log(), menuButton);
        menuButton.performClick();
        sdkHome.findViewById(R.id.minutes_slide_favorites).performClick();
        assertNotNull(AppStart.describe(sdkHome.getWindow().getDecorView()) + AppStart.log(),
                await(() -> RealtimeRecordingJobTest.rows(sdkHome).stream().anyMatch(r -> r.contains(title)) ? sdkHome : null));
    }

    /** Long-presses the list's row that holds the text and clicks the item of its menu. */
    static void menu(RecyclerView list, String text, String item) throws InterruptedException {
        assertEquals(AppStart.log(), true, row(list, text).performLongClick());
        PopupWindow menu = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                ? shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() : null);
        assertNotNull(AppStart.log(), menu);
        assertEquals(AppStart.describe(menu.getContentView()), true, click(menu.getContentView(), item));
    }

    /**
     * Records a bound recorder on the signed-in account at the note service's replacement. Binding
     * is the device's own act (over BLE) and no device is here; a bound device is the account's
     * state on the service, which the note home asks it for (DeviceMonitorI/queryUserBindDevices):
     * with one, the work app's home shows its list instead of its no-device prompt.
     */
    static void bindRecorder() throws Exception {
        String account = await(() -> {
            try {
                String id = AccountService.getInstance().currentAccountId();
                return id.isEmpty() ? null : id;
            } catch (IllegalStateException notYet) {
                return null;
            }
        });
        assertNotNull(AppStart.log(), account);
        QwenNoteServer.recordBoundDevice(account, "JOBRECORDER01", 0x567, "Recorder");
    }

    /** The list's shown row that holds the text, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Clicks the nearest clickable holder of the text shown under the root; false when there is none. */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            for (View at = root; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
                if (at.hasOnClickListeners()) {
                    return at.performClick();
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts of the view's TextViews, shown or not. */
    static String texts(View view) {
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
    static String upload(String title) throws Exception {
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
