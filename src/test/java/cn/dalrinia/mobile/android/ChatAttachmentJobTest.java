/*
 * Drives the chat composer's file attachment from sign-in to a sent message. It signs in and asks
 * a first prompt, then opens the plus menu and picks File, which records a GET_CONTENT request for
 * a result. It writes a text file into the app's cache and registers the nested provider, which
 * serves that file by name. It then returns the provider's uri as the pick. Once the composer
 * reports the upload, a second prompt is sent with it, and the test checks the attachment list is
 * cleared and the file name appears in the message list.
 */
package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentPhase;
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder;
import cn.dalrinia.mobile.android.biz.chat.ui.ConversationView;
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AttachmentItem;

/**
 * The chat composer's file attachment: the plus menu's File option asks the system for a file; the
 * picked file, attached in an open chat, is read into the core's upload, the composer shows it
 * uploaded with its name and size, and a prompt sent with it is answered in that chat, the draft
 * then empty and the sent message showing its file.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAttachmentJobTest {

    /** A documents app's provider: hands out the files of the cache folder by name. */
    public static class Documents extends ContentProvider {
        private File file(Uri uri) {
            return new File(getContext().getCacheDir(), uri.getLastPathSegment());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single row holding the two OpenableColumns columns; projection, selection and
            // order are ignored, so every query gets both.
            MatrixCursor row = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // The size is the file's length at query time, here the 39 bytes of the notes (17 for
            // the first line, 22 for the second, all ASCII).
            row.addRow(new Object[] {uri.getLastPathSegment(), file(uri).length()});
            return row;
        }

        @Override
        public String getType(Uri uri) {
            return "text/plain";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Read-only; if the named file does not exist, open throws FileNotFoundException.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not served: insert gives null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void deviceKeyStore() {
        // Installed before each test and removed after it by the @After method, so every test
        // starts from the same setup.
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    @Test
    public void aPickedFileIsUploadedAndSentWithThePrompt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = ChatJobTest.signIn(new AppStart());
        EmptyStatePageView page = ChatJobTest.await(() -> ChatJobTest.find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()), page);
        ConversationStateHolder chat = page.getChat();
        ConversationView screen = ChatJobTest.find(home.getWindow().getDecorView(), ConversationView.class);
        // A first prompt is asked and answered before attaching, so the attachment goes into an
        // open chat; the end of the test checks this first answer is still there.
        SidebarRouteJobTest.ask(screen, chat, "Plan a trip to Hangzhou");
        // await polls up to 600 times, idling the main looper 20 ms per try, and returns the first
        // non-null value; the plus button counts only once enabled.
        View plus = ChatJobTest.await(() -> {
            View button = screen.findViewById(R.id.chat_composer_plus);
            return button.isEnabled() ? button : null;
        });
        assertNotNull(AppStart.describe(screen), plus);
        plus.performClick();
        View menu = ChatJobTest.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        });
        assertNotNull(AppStart.log(), menu);
        ImConnectionsJobTest.click(menu, home.getText(R.string.chat_attachment_source_file));
        // The shadow records the started activity instead of launching a picker, so the test plays
        // the picker's part itself.
        ShadowActivity.IntentForResult picker = ChatJobTest.await(() -> shadowOf(home).getNextStartedActivityForResult());
        assertNotNull(AppStart.log(), picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        // The user picks a text file, which a documents app hands over as a content uri.
        byte[] notes = "Day 1: West Lake\nDay 2: Lingyin Temple\n".getBytes(StandardCharsets.UTF_8);
        // The file must exist before the provider is asked about it, and it sits in the same cache
        // folder the provider resolves names against.
        Files.write(new File(app.getCacheDir(), "trip-notes.txt").toPath(), notes);
        // Registered before the result is delivered, because the app reads the uri once it
        // receives it.
        Robolectric.setupContentProvider(Documents.class, "test.documents");
        Uri uri = Uri.parse("content://test.documents/trip-notes.txt");
        // Answers the recorded intent with RESULT_OK and the uri as data, the way a picker returns
        // a choice.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));

        AttachmentItem attached = ChatJobTest.await(() -> {
            List<AttachmentItem> items = chat.getUiState().attachments;
            // Keeps polling until there is exactly one attachment and it is UPLOADED; one still
            // uploading, or a second one, does not match.
            return items.size() == 1 && items.get(0).phase == ChatAttachmentPhase.UPLOADED ? items.get(0) : null;
        });
        assertNotNull(chat.getUiState().attachments + " " + chat.getUiState().attachmentFailure + "\n" + AppStart.log(), attached);
        assertEquals("trip-notes.txt", attached.displayName);
        // Both the declared size and the confirmed count must equal the 39 bytes written, which
        // shows the whole file was read.
        assertEquals(notes.length, attached.byteCount);
        assertEquals(notes.length, attached.confirmedBytes);
        assertNotNull(AppStart.describe(screen), ChatJobTest.await(() -> ImConnectionsJobTest.findText(screen, "trip-notes.txt")));

        EditText input = screen.findViewById(R.id.chat_composer_input);
        input.setText("Plan the days from these notes");
        View send = ChatJobTest.await(() -> {
            View button = screen.findViewById(R.id.chat_composer_send);
            return button.isEnabled() ? button : null;
        });
        assertNotNull(chat.getUiState().toString(), send);
        send.performClick();
        assertNotNull(chat.getUiState() + "\n" + AppStart.log(),
                ChatJobTest.await(() -> SidebarRouteJobTest.answered(chat, "Plan the days from these notes")));
        // After the send, the composer holds no attachments.
        assertEquals(0, chat.getUiState().attachments.size());
        // The chat's first answer stays, and the sent message shows its file in the message list.
        assertNotNull(chat.getUiState().toString(), SidebarRouteJobTest.answered(chat, "Plan a trip to Hangzhou"));
        // The list is scrolled through, row by row, as a user looks for the message.
        RecyclerView list = screen.getMessageList();
        // Held in a one-element array so the lambda can advance it between polls.
        int[] row = {0};
        assertNotNull(chat.getUiState().rows + "\n" + AppStart.describe(list), ChatJobTest.await(() -> {
            // Each poll scrolls one row further and wraps with the item count (with 4 rows: 0, 1,
            // 2, 3, 0...), then searches the bound views for the file name.
            list.scrollToPosition(row[0]++ % list.getAdapter().getItemCount());
            return ImConnectionsJobTest.findText(list, "trip-notes.txt");
        }));
    }
}
