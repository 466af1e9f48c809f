/*
 * Checks that the photo confirm page, found from its URL through the package manager, returns the
 * photo path given in its IMAGE_PATH extra as an OK result once confirm is tapped. The photo is a
 * small JPEG written to the cache directory, and the page is started through AppStart.follow with
 * a 1000 ms wait.
 */
package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.taobao.taopai.business.DDPostPhotoActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Dingtalk photo confirm page the recorder opens by its URL (ControllerManager.openPage) hands
 * the photo back. (Its Edit: PhotoEditJobTest; the live preview: SocialLivePreviewActivityJobTest;
 * the recorders: SocialRecorderJobTest, TPRecordVideoActivityJobTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoConfirmJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The page the URL opens, as the app's manifest resolves it. */
    private Intent page(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Flags 0 match the URL against the manifest's intent filters; a null result means no
        // activity claims the URL, and the assertion then reports that URL.
        ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(url, found);
        // Naming the resolved package and class makes the intent start exactly the activity that
        // was found.
        return intent.setClassName(found.activityInfo.packageName, found.activityInfo.name);
    }

    private File photo() throws Exception {
        File photo = new File(app.getCacheDir(), "shot.jpg");
        // An 8 by 8 RGB image, black by default, gives the page a real JPEG file to load.
        BufferedImage picture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(picture, "jpg", photo);
        return photo;
    }

    @Test
    public void thePhotoConfirmPageHandsThePhotoBack() throws Exception {
        String path = photo().getPath();
        Activity confirm = new AppStart().follow(
                page("http://h5.m.taobao.com/taopai/ddphoto.html").putExtra("IMAGE_PATH", path), 1000L);
        assertEquals(DDPostPhotoActivity.class, confirm.getClass());
        confirm.findViewById(R.id.iv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        String handed = shadowOf(confirm).getResultIntent().getStringExtra("IMAGE_PATH");
        // The check is contains, not equals, so the returned path only has to include the original
        // one.
        assertTrue(handed, handed.contains(path));
    }
}
