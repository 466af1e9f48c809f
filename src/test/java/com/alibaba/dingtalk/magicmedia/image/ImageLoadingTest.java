package com.alibaba.dingtalk.magicmedia.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.alibaba.dingtalk.magicmedia.image.glide.load.bitmap.DDCropTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    @Test
    public void oneCropTransformationSizesEachImageByItsOwnRatio() {
        DDCropTransformation crop = new DDCropTransformation(0, 0);
        BitmapPoolAdapter pool = new BitmapPoolAdapter();

        Bitmap first = crop.transform(pool, Bitmap.createBitmap(90, 320, Bitmap.Config.ARGB_8888), 90, 320);
        Bitmap second = crop.transform(pool, Bitmap.createBitmap(180, 640, Bitmap.Config.ARGB_8888), 180, 640);

        assertEquals(90, first.getWidth());
        assertEquals(160, first.getHeight());
        assertEquals(180, second.getWidth());
        assertEquals(320, second.getHeight());
    }
}
