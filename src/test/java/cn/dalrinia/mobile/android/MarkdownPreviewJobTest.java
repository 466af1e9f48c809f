package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.dalrinia.mobile.android.biz.filepreview.GifPreviewActivity;
import cn.dalrinia.mobile.android.biz.filepreview.HtmlPreviewActivity;
import cn.dalrinia.mobile.android.biz.filepreview.MarkdownPreviewActivity;
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewBrokerService;
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewCompatActivity;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The markdown preview of an answer file: the session's files list the answer the chat kept, and
 * tapping it opens its preview, which shows the answer's text read from the file; its More menu's
 * "Save to phone" saves the file and says where. A PNG among them shows in the image viewer; a GIF
 * plays in its preview (its address the file service's, here the host's file server), and leaving it
 * returns to the list; an HTML file is handed, at its address serving its text, to the web view of
 * the preview process's page, and back from it returns to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkdownPreviewJobTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void noDeviceKeyStore() {
        AndroidKeyStoreStandIn.uninstall();
    }

    /** The answer file's preview, opened from the session's files, once it shows the answer. */
    private static Activity previewAnswer(AppStart start) throws Exception {
        Activity directory = ArtifactDirectoryJobTest.openSessionFiles(start, "Pack for a rainy week.");
        ImConnectionsJobTest.click(directory.getWindow().getDecorView(), "answer-1.md");
        Intent opened = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.describe(directory.getWindow().getDecorView()) + AppStart.log(), opened);
        Activity preview = start.follow(opened, 1000L);
        assertEquals(MarkdownPreviewActivity.class, preview.getClass());
        String shown = ChatJobTest.await(() -> {
            String text = AppStart.describe(preview.getWindow().getDecorView());
            return text.contains("Pack for a rainy week.") ? text : null;
        });
        assertNotNull(AppStart.describe(preview.getWindow().getDecorView()) + AppStart.log(), shown);
        return preview;
    }

    @Test
    public void theAnswerFileOpensInItsPreview() throws Exception {
        previewAnswer(new AppStart());
    }

    @Test
    public void saveToPhoneInTheMoreMenuSavesTheFileAndSaysWhere() throws Exception {
        Activity preview = previewAnswer(new AppStart());
        View page = preview.getWindow().getDecorView();
        SidebarRouteJobTest.findDescribed(page, preview.getText(R.string.chat_file_preview_more_actions)).performClick();
        PopupWindow menu = ChatJobTest.await(() -> {
            PopupWindow shown = shadowOf(preview.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing() ? shown : null;
        });
        assertNotNull(AppStart.describe(page), menu);
        ImConnectionsJobTest.click(menu.getContentView(), preview.getText(R.string.chat_file_preview_save_to_local));
        String said = ChatJobTest.await(() -> {
            String text = AppStart.describe(page);
            return text.contains("Saved to ") ? text : null;
        });
        assertNotNull(AppStart.describe(page) + AppStart.log(), said);
        Matcher where = Pattern.compile("Saved to (\\S+)").matcher(said);
        assertTrue(said, where.find() && where.group(1).contains("/Download/answer-1.md"));
        assertTrue(Files.readString(Path.of(where.group(1))).contains("Pack for a rainy week."));
    }

    @Test
    public void aPngAmongTheFilesShowsInTheImageViewer() throws Exception {
        AppStart start = new AppStart();
        Activity first = ArtifactDirectoryJobTest.openSessionFiles(start, "Chart the rain.");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png",
                sessionFolder(first).resolve("rain.png").toFile());
        Activity directory = start.follow(first.getIntent(), 1000L);
        ImConnectionsJobTest.click(directory.getWindow().getDecorView(), "rain.png");
        // The viewer's picture: its plain image view (the backdrop behind it is one of its own kind).
        ImageView shown = ChatJobTest.await(() -> {
            Dialog viewer = ShadowDialog.getLatestDialog();
            return viewer == null || !viewer.isShowing() ? null : image(viewer.getWindow().getDecorView(),
                    view -> view.getClass() == ImageView.class && view.getDrawable() != null);
        });
        assertNotNull(AppStart.log(), shown);
    }

    @Test
    public void aGifAmongTheFilesPlaysAndLeavingReturnsToTheList() throws Exception {
        AppStart start = new AppStart();
        Activity first = ArtifactDirectoryJobTest.openSessionFiles(start, "Draw me a sun.");
        // The session keeps a picture beside its answer (as the service would); the files, opened
        // again, list it.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_BYTE_INDEXED), "gif",
                sessionFolder(first).resolve("sun.gif").toFile());
        Activity directory = start.follow(first.getIntent(), 1000L);
        ImConnectionsJobTest.click(directory.getWindow().getDecorView(), "sun.gif");
        Intent opened = ChatJobTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppStart.describe(directory.getWindow().getDecorView()) + AppStart.log(), opened);
        Activity preview = start.follow(opened, 1000L);
        assertEquals(GifPreviewActivity.class, preview.getClass());
        View page = preview.getWindow().getDecorView();
        assertNotNull(AppStart.describe(page) + AppStart.log(), ChatJobTest.await(() -> image(page, shown -> shown.getDrawable() instanceof GifDrawable)));

        // Back leaves the preview (the system then destroys it) and the list shows again.
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        ReflectionHelpers.callInstanceMethod(preview, "performDestroy");
        assertTrue(!directory.isFinishing()
                && ImConnectionsJobTest.findText(directory.getWindow().getDecorView(), "sun.gif") != null);
    }

    @Test
    public void anHtmlFileIsHandedToAWebViewAndBackReturnsToTheList() throws Exception {
        AppStart start = new AppStart();
        Activity first = ArtifactDirectoryJobTest.openSessionFiles(start, "Make me a page.");
        Files.writeString(sessionFolder(first).resolve("page.html"), "<h1>Rainy week</h1>");
        // The system binds the preview process's broker when it is asked to, as any service.
        Application app = RuntimeEnvironment.getApplication();
        Intent broker = new Intent(app, HtmlPreviewBrokerService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(broker, broker.getComponent(),
                Robolectric.buildService(HtmlPreviewBrokerService.class, broker).create().get().onBind(broker));
        Activity directory = start.follow(first.getIntent(), 1000L);
        ImConnectionsJobTest.click(directory.getWindow().getDecorView(), "page.html");
        Intent opened = ChatJobTest.await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull(AppStart.describe(directory.getWindow().getDecorView()) + AppStart.log(), opened);
        Activity shown = start.follow(opened, 1000L);
        assertEquals(AppStart.log(), HtmlPreviewCompatActivity.class, shown.getClass());
        WebView web = ChatJobTest.await(() -> ChatJobTest.find(shown.getWindow().getDecorView(), WebView.class));
        assertNotNull(AppStart.describe(shown.getWindow().getDecorView()) + AppStart.log(), web);
        // The host's web view runs no page: its shell is told it finished, and the file's address
        // (the file service's, here the host's file server) goes into it, serving the file.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        String script = String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).replace("\\/", "/");
        Matcher address = Pattern.compile("https://[^\"]+/page\\.html").matcher(script);
        assertTrue(script, address.find());
        try (InputStream served = new URL(address.group()).openStream()) {
            assertEquals("<h1>Rainy week</h1>", new String(served.readAllBytes(), StandardCharsets.UTF_8));
        }

        // Back leaves the preview process's page and the preview behind it; the list shows again.
        shown.onBackPressed();
        Activity preview = start.chain.get(start.chain.size() - 2);
        assertEquals(HtmlPreviewActivity.class, preview.getClass());
        assertNotNull(ChatJobTest.await(() -> shown.isFinishing() && preview.isFinishing() ? preview : null));
        assertTrue(!directory.isFinishing()
                && ImConnectionsJobTest.findText(directory.getWindow().getDecorView(), "page.html") != null);
    }

    /** The session's folder where the core's stand-in keeps its files. */
    static Path sessionFolder(Activity files) throws Exception {
        String sessionId = files.getIntent().getStringExtra("cn.dalrinia.mobile.android.biz.artifacts.SESSION_ID");
        try (Stream<Path> found = Files.walk(new File(files.getApplicationInfo().dataDir).toPath())) {
            Path folder = found.filter(path -> path.getFileName().toString().equals(sessionId) && Files.isDirectory(path))
                    .findFirst().orElse(null);
            assertNotNull(sessionId, folder);
            return folder;
        }
    }

    /** The image view that shows what is asked for, or null. */
    private static ImageView image(View view, Predicate<ImageView> shows) {
        if (view instanceof ImageView && shows.test((ImageView) view)) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = image(((ViewGroup) view).getChildAt(i), shows);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
