package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.dalrinia.mobile.android.biz.artifacts.ui.ArtifactDirectoryActivity;
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder;
import cn.dalrinia.mobile.android.biz.chat.ui.ConversationView;
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat session's files: once a prompt sent from the chat screen is answered, the entry the
 * screen shows with the answer opens the session's directory (a screen of its own on a phone),
 * which lists the answer the session kept; a folder among the files is listed too, opens, and Back
 * returns to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtifactDirectoryJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    /** Sends the prompt from the chat screen and opens the session's files once it is answered. */
    static Activity openSessionFiles(AppStart start, String prompt) throws Exception {
        Activity home = ChatJobTest.signIn(start);
        EmptyStatePageView page = ChatJobTest.await(
                () -> ChatJobTest.find(home.getWindow().getDecorView(), EmptyStatePageView.class));
        assertNotNull(AppStart.describe(home.getWindow().getDecorView()), page);
        ConversationStateHolder chat = page.getChat();
        ConversationView screen = ChatJobTest.find(home.getWindow().getDecorView(), ConversationView.class);
        EditText input = screen.findViewById(R.id.chat_composer_input);
        input.setText(prompt);
        View sendButton = ChatJobTest.await(() -> {
            View button = screen.findViewById(R.id.chat_composer_send);
            return button.isEnabled() ? button : null;
        });
        assertNotNull(chat.getUiState().toString(), sendButton);
        sendButton.performClick();
        ChatRow answer = ChatJobTest.await(() -> chat.getUiState().rows.stream()
                .filter(row -> row instanceof ChatRow.AssistantRow && !((ChatRow.AssistantRow) row).isStreaming())
                .findFirst().orElse(null));
        assertNotNull(chat.getUiState() + "\n" + AppStart.log(), answer);

        // The chat screen's entry to the session's files, shown with the answer, opens them.
        View entry = ChatJobTest.await(() -> {
            // The entry follows the answer: the user scrolls down to it.
            screen.getMessageList().scrollToPosition(screen.getMessageList().getAdapter().getItemCount() - 1);
            View label = screen.getMessageList().findViewById(R.id.chat_session_artifacts_entry_label);
            return label == null ? null : screen.getMessageList().findContainingItemView(label);
        });
        assertNotNull(AppStart.describe(screen.getMessageList()), entry);
        entry.performClick();
        Intent opened = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.log(), opened);
        Activity directory = start.follow(opened, 1000L);
        assertEquals(ArtifactDirectoryActivity.class, directory.getClass());
        return directory;
    }

    @Test
    public void theChatScreenOpensTheSessionsFilesWithItsAnswer() throws Exception {
        Activity directory = openSessionFiles(new AppStart(), "Pack for a rainy week.");
        String listed = ChatJobTest.await(() -> {
            String shown = AppStart.describe(directory.getWindow().getDecorView());
            return shown.contains("answer-1.md") ? shown : null;
        });
        assertNotNull(AppStart.describe(directory.getWindow().getDecorView()) + AppStart.log(), listed);
    }

    @Test
    public void aFolderAmongTheFilesListsOpensAndBackReturns() throws Exception {
        AppStart start = new AppStart();
        Activity first = openSessionFiles(start, "Plan the garden.");
        Path folder = Files.createDirectories(MarkdownPreviewJobTest.sessionFolder(first).resolve("garden"));
        Files.writeString(folder.resolve("beds.txt"), "Tomatoes by the fence.");
        Activity directory = start.follow(first.getIntent(), 1000L);
        View page = directory.getWindow().getDecorView();
        ImConnectionsJobTest.click(page, "garden");
        assertNotNull(AppStart.describe(page) + AppStart.log(),
                ChatJobTest.await(() -> ImConnectionsJobTest.findText(page, "beds.txt")));
        directory.onBackPressed();
        assertNotNull(AppStart.describe(page),
                ChatJobTest.await(() -> ImConnectionsJobTest.findText(page, "answer-1.md")));
        assertTrue(!directory.isFinishing() && ImConnectionsJobTest.findText(page, "beds.txt") == null);
    }
}
