package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.dlc.DownloadableContentCatalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The recorder's template load: a template archive is fetched, unpacked and read, and the
 * listener gets the template's recorder settings and one recording guide per clip, its sample
 * path resolved inside the unpacked template.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateRecordActionTest {

    @Test
    public void templateArchiveGivesItsSettingsAndGuides() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File zip = new File(app.getCacheDir(), "template.zip");
        // Try-with-resources closes the stream, which finishes the archive before the load reads
        // it.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("template/template.json"));
            // The JSON sets lensFacing 1, speedLevel -1, countdown on and audio feature off, plus
            // one mlt entry with one clip titled Intro, 2.5 seconds long, whose sample is
            // intro.mp4.
            out.write(("{\"recordAttr\":{\"lensFacing\":1,\"speedLevel\":-1,\"countDown\":true,"
                    + "\"audio\":{\"featureOff\":true}},\"mlt\":[{\"clips\":[{\"title\":\"Intro\","
                    + "\"duration\":2.5,\"samplePath\":\"intro.mp4\"}]}]}").getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        TemplateRecordAction action = new TemplateRecordAction(app, new DownloadableContentCatalog(app, null, null, 0));
        // One-element arrays let the anonymous callback hand its values back to the test method.
        final TemplateRecordAction.RecordParams[] result = new TemplateRecordAction.RecordParams[1];
        final String[] error = new String[1];
        action.loadTemplate("file://" + zip.getAbsolutePath(), new ContentFetcherKey() {
            @Override
            public void onResult(TemplateRecordAction.RecordParams recordParams) {
                result[0] = recordParams;
            }

            @Override
            public void onError(String errorMessage) {
                error[0] = errorMessage;
            }
        });
        // Stops as soon as either slot is filled; each round lets background work proceed and then
        // runs what it posted to the main looper.
        for (int i = 0; i < 100 && result[0] == null && error[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNull(error[0]);
        assertEquals(1, result[0].recordAttr.getLensFacing());
        assertEquals(-1, result[0].recordAttr.getSpeedLevel());
        assertTrue(result[0].recordAttr.countDownOpen());
        assertTrue(result[0].recordAttr.audio.featureOff);
        TaopaiParams.RecordingGuide guide = result[0].guides.get(0);
        assertEquals("Intro", guide.title);
        assertEquals(2.5f, guide.duration, 0f);
        // The relative samplePath intro.mp4 must come back as an absolute path inside the unpacked
        // template folder, ending in template/intro.mp4.
        assertTrue(new File(guide.path).isAbsolute() && guide.path.endsWith("template/intro.mp4"));
    }
}
