package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.taobao.taopai.business.DDPostPhotoActivity;
import com.taobao.taopai.business.SocialRecordVideoActivityRefactor;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoActivity_Module;
import com.taobao.taopai.social.activity.SocialLivePreviewActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The media pages the recorder opens by their URLs (ControllerManager.openPage): the Dingtalk
 * photo confirm page hands the photo back, the live preview hands its item back to be removed, and
 * the recorders open on their camera view. (The confirm page's Edit: PhotoEditJobTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class TaopaiPagesJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The page the URL opens, as the app's manifest resolves it. */
    private Intent page(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(url, found);
        return intent.setClassName(found.activityInfo.packageName, found.activityInfo.name);
    }

    private File photo() throws Exception {
        File photo = new File(app.getCacheDir(), "shot.jpg");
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
        assertTrue(handed, handed.contains(path));
    }

    @Test
    public void theLivePreviewHandsItsItemBackToBeRemoved() throws Exception {
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[16]);
        Activity preview = new AppStart().follow(page("http://h5.m.taobao.com/taopai/social_live_preview.html")
                .putExtra(SocialLivePreviewActivity.VIDEO_PATH_EXTRA, clip.getPath()), 1000L);
        assertEquals(SocialLivePreviewActivity.class, preview.getClass());
        preview.findViewById(R.id.btn_remove_item).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(clip.getPath(),
                shadowOf(preview).getResultIntent().getStringExtra(SocialLivePreviewActivity.VIDEO_PATH_EXTRA));
    }

    @Test
    public void theRecordersOpenOnTheirCameraView() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity dingtalk = new AppStart().follow(page("http://h5.m.taobao.com/taopai/ddrecord.html"), 1000L);
        assertEquals(SocialRecordVideoActivity_Module.class, dingtalk.getClass());
        assertNotNull(ChatJobTest.await(() -> dingtalk.findViewById(R.id.camera_view)));
        assertFalse(dingtalk.isFinishing());

        Activity social = new AppStart().follow(page("http://h5.m.taobao.com/taopai/socialrecord_refactor.html"), 1000L);
        assertEquals(SocialRecordVideoActivityRefactor.class, social.getClass());
        assertNotNull(social.findViewById(R.id.camera_view));
        assertFalse(social.isFinishing());
    }
}
