/*
 * Groups small checks of the image module: a crop transformation reused on images of different
 * sizes, key-based replace and add in a preload adapter, the empty request listener's failure
 * result, BMP detection from a header, and measuring a local file through a file URI.
 */
package com.alibaba.dingtalk.magicmedia.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.dingtalk.magicmedia.image.data.ImageProperty;
import com.alibaba.dingtalk.magicmedia.image.data.ImageType;
import com.alibaba.dingtalk.magicmedia.image.glide.load.bitmap.DDCropTransformation;
import com.alibaba.dingtalk.magicmedia.image.preload.BasePreloadArrayListAdapter;
import com.alibaba.dingtalk.magicmedia.image.preload.model.PreloadRequestModel;
import com.alibaba.dingtalk.magicmedia.image.request.RequestEventManager;
import com.alibaba.dingtalk.magicmedia.utils.ImageFormatUtils;
import com.alibaba.dingtalk.magicmedia.utils.ImageTools;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void oneCropTransformationSizesEachImageByItsOwnRatio() {
        // One transformation instance is used for both images, which shows it keeps no size from
        // its first call.
        DDCropTransformation crop = new DDCropTransformation(0, 0);
        // Glide's BitmapPoolAdapter pools nothing, so each output bitmap is newly allocated.
        BitmapPoolAdapter pool = new BitmapPoolAdapter();

        Bitmap first = crop.transform(pool, Bitmap.createBitmap(90, 320, Bitmap.Config.ARGB_8888), 90, 320);
        Bitmap second = crop.transform(pool, Bitmap.createBitmap(180, 640, Bitmap.Config.ARGB_8888), 180, 640);

        // Both inputs are 9:32 (90x320 and 180x640). Each output keeps its width and cuts the
        // height to width × 16 / 9: 90 gives 160, and 180 gives 320.
        assertEquals(90, first.getWidth());
        assertEquals(160, first.getHeight());
        assertEquals(180, second.getWidth());
        assertEquals(320, second.getHeight());
    }

    @Test
    public void replacingOrAddingAnItemByItsKeyKeepsIt() {
        BasePreloadArrayListAdapter<String> adapter =
                new BasePreloadArrayListAdapter<String>(RuntimeEnvironment.getApplication(),
                        new ArrayList<>(Arrays.asList("a1", "b1")), true) {
                    @Override
                    public String getItemKey(String item) {
                        // The key is the first character, so "a2" shares key "a" with "a1".
                        return item.substring(0, 1);
                    }

                    @Override
                    public List<PreloadRequestModel> getPreloadRequests(int position) {
                        return new ArrayList<>();
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        return null;
                    }
                };

        // Replacing by key "a" swaps the item in place at index 0. Key "c" matches nothing, so
        // addOrReplaceItem appends "c1" at the end.
        adapter.replaceItem("a", "a2", true, true);
        adapter.addOrReplaceItem("c", "c1", true);

        assertEquals(Arrays.asList("a2", "b1", "c1"), adapter.getItems());
    }

    @Test
    public void aFailedLoadWithoutModelEndsOnTheEmptyListener() {
        // Called with every argument null and no model, the empty listener still reports the
        // failure as handled by returning true.
        assertTrue(RequestEventManager.createEmptyListener().onLoadFailed(null, null, null, false));
    }

    @Test
    public void aBmpStreamIsReportedAsBmp() {
        // 54 bytes is the length of BMP's 14-byte file header plus its common 40-byte info header.
        // Only the "BM" signature is set; the rest stays zero.
        byte[] bmp = new byte[54];
        bmp[0] = 'B';
        bmp[1] = 'M';

        assertEquals(ImageType.BMP, new ImageFormatUtils().getImageType(new ByteArrayInputStream(bmp)));
    }

    @Test
    public void aFileUriIsMeasuredFromItsFile() throws Exception {
        File png = folder.newFile("photo.png");
        // A real PNG of 37x23 is written; the unequal sizes make a swapped width and height fail
        // the test.
        ImageIO.write(new BufferedImage(37, 23, BufferedImage.TYPE_INT_RGB), "png", png);

        ImageProperty.ImageSize size = ImageTools.getImageSize("file://" + png.getAbsolutePath());

        assertEquals(37, size.width);
        assertEquals(23, size.height);
    }
}
