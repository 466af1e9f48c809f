package cn.dalrinia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;

import com.alibaba.mobileim.kit.photodeal.ActionImageViewV3;
import com.alibaba.mobileim.kit.photodeal.PhotoDealActivity;
import com.alibaba.mobileim.kit.photodeal.util.MasicUtil;
import com.taobao.taopai.business.DDPostPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recorder's photo confirm page (opened at its ddphoto.html URL) hands the photo to im's photo
 * editor; after a brush stroke there, Done saves the edited picture, and the confirm page shows
 * the saved copy.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditJobTest {

    @Test
    public void aStrokeDrawnInTheEditorComesBackToTheConfirmPageAsANewPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "captured.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Intent opened = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.taobao.com/taopai/ddphoto.html"))
                .setPackage(app.getPackageName()).putExtra("IMAGE_PATH", photo.getAbsolutePath());
        assertNotNull(app.getPackageManager().resolveActivity(opened, 0));
        DDPostPhotoActivity confirm = Robolectric.buildActivity(DDPostPhotoActivity.class,
                opened.setClass(app, DDPostPhotoActivity.class)).setup().get();

        confirm.findViewById(com.taobao.taopai.business.R.id.iv_edit).performClick();
        Intent edit = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PhotoDealActivity.class.getName(), edit.getComponent().getClassName());

        PhotoDealActivity editor = Robolectric.buildActivity(PhotoDealActivity.class, edit).setup().get();
        editor.onWindowFocusChanged(true);
        ActionImageViewV3 image = (ActionImageViewV3) editor.actionImageView;
        // Copied, compressed and loaded off the main thread; then the brush is on.
        assertNotNull(ChatJobTest.await(() -> image.isReady && image.getMode() == 1 ? image : null));

        // What is saved is the picture where it is shown: fitted and centred in the view as laid out
        // (not in a size the view had before), so a stroke is saved where it was drawn.
        assertTrue(image.getWidth() > 0 && image.getHeight() > 0);
        assertEquals(image.getWidth() / 2f, image.scaleRect.centerX(), 1f);
        assertEquals(image.getHeight() / 2f, image.scaleRect.centerY(), 1f);

        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 140, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 180, 0));
        assertEquals(1, image.getActionsCount());

        editor.sendButton.performClick();
        String saved = ChatJobTest.await(
                () -> photo.getAbsolutePath().equals(confirm.imagePath) ? null : confirm.imagePath);
        assertNotNull(saved);
        assertNotEquals(photo.getAbsolutePath(), saved);
        assertTrue(new File(saved).length() > 0);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theEditorOpenedWithoutAPictureClosesAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        PhotoDealActivity editor = Robolectric.buildActivity(PhotoDealActivity.class,
                new Intent(app, PhotoDealActivity.class)).setup().get();

        assertTrue(editor.isFinishing());
    }

    @Test
    public void mosaicLeavesTheLeftEdgeOfEachRowItsOwnColour() {
        // 250 px wide at the editor's ratio gives 20 px blocks, so the last block of a row is cut.
        Bitmap picture = Bitmap.createBitmap(250, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int y = 0; y < 100; y++) {
            for (int x = 240; x < 250; x++) {
                picture.setPixel(x, y, Color.RED);
            }
        }

        Bitmap mosaic = MasicUtil.mosaicByPixels(picture, 0.05);

        assertEquals(Color.WHITE, mosaic.getPixel(0, 1));
        assertEquals(Color.RED, mosaic.getPixel(249, 1));
    }
}
