/*
 * Single-assertion checks on photo kit helpers, each built from plain objects: category ordering,
 * null handling in the comparator and the stream decoder, name abbreviation, PhotoObject equality,
 * OCR label parsing, thumbnail url rewriting, the watermark flag, copying to the camera directory,
 * cancelling from the compress queue, and sampled decoding. photo() and category() build the
 * fixtures. Compressor.pendingQueue is static and shared across the JVM; the cancel test must end
 * with it empty.
 */
package com.alibaba.laiwang.photokit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;

import com.alibaba.laiwang.photokit.ai.data.SmartAlbumCategory;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.laiwang.photokit.compress.Compressor;
import com.alibaba.laiwang.photokit.graphics.decoder.AlbumImageDecoder;
import com.alibaba.laiwang.photokit.utils.DownsampleUtil;
import com.alibaba.selrovel.photokit.ai.ocr.OcrLabelConfigManager;
import com.alibaba.selrovel.photokit.ai.util.AlbumGroupModelCountSortComparator;
import com.alibaba.selrovel.photokit.browser.PhotoObject;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.selrovel.photokit.utils.PhotoObjectUtil;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ImageItem2;

/** Smart album category ordering, stream decoding, thumbnail urls, photo flags and camera copies of the photo kit. */
@RunWith(RobolectricTestRunner.class)
public class PhotoKitTest {

    @Test
    public void aCategoryWithoutIdSortsBeforeOneWithAnIdInEitherOrder() {
        SmartAlbumCategory named = category("cat", "Cats");
        SmartAlbumCategory unnamed = category(null, "New");

        // Both directions are checked so the two calls agree: named compares greater, so the
        // category without an id sorts first whichever side it is on.
        assertTrue(named.compareTo(unnamed) > 0);
        assertTrue(unnamed.compareTo(named) < 0);
    }

    @Test
    public void decodeStreamWithNoStreamAndNoOptionsGivesNull() throws Exception {
        assertNull(BitmapsFactory.decodeStream(null, null));
    }

    @Test
    public void twoNullAlbumGroupsCompareEqual() {
        assertEquals(0, new AlbumGroupModelCountSortComparator().compare(null, null));
    }

    @Test
    public void aNameStartingWithAnInitialAbbreviatesToTwoLetters() {
        assertEquals("JS", StringUtils.getAbbreviation("J Smith"));
    }

    @Test
    public void equalPhotoObjectsAreKeptOnceInASet() {
        Set<PhotoObject> photos = new HashSet<>();
        // These are two separate instances with the same id and url, so a set size of 1 requires
        // equals and hashCode to treat them as one.
        photos.add(photo(7L, "https://example.com/a.jpg"));
        photos.add(photo(7L, "https://example.com/a.jpg"));

        assertEquals(1, photos.size());
    }

    @Test
    public void aBlankLineInTheOcrLabelConfigAddsNoEntry() {
        OcrLabelConfigManager manager = new OcrLabelConfigManager();
        // A single newline gives one empty line to parse, and configs must stay empty instead of
        // gaining a blank entry.
        manager.parseConfig(new ByteArrayInputStream("\n".getBytes()));

        assertTrue(manager.configs.isEmpty());
    }

    private static PhotoObject photo(long id, String url) {
        PhotoObject photo = new PhotoObject();
        photo.id = id;
        photo.url = url;
        return photo;
    }

    private static SmartAlbumCategory category(String id, String name) {
        // Only id and name vary between fixtures; the group THING, the 1 and the zero values are
        // the same for every category built here.
        return new SmartAlbumCategory(SmartAlbumGroup.THING, id, name, 1, 0L, null, null, 0, 0L);
    }

    @Test
    public void aCdnThumbnailUrlWithAZeroFieldGetsTheSizeSuffix() {
        // The size 560x370 is inserted before the extension, so abc_0_300.jpg becomes
        // abc_0_300.560x370.jpg; the zero field in the name must not stop the rewrite.
        assertEquals("http://images.cdn.example/abc_0_300.560x370.jpg",
                ImageUtils.toThumbnailUrl("http://images.cdn.example/abc_0_300.jpg"));
    }

    @Test
    public void turningTheWatermarkOffIsKept() {
        PhotoObject photo = new PhotoObject();
        // Setting the flag to true and then false checks that the second call overwrites the
        // first, rather than the flag only ever being turned on.
        PhotoObjectUtil.showWatermark(photo, true);
        PhotoObjectUtil.showWatermark(photo, false);

        assertFalse(PhotoObjectUtil.isWatermarkShown(photo));
    }

    @Test
    public void copyingAPhotoToTheCameraDirGivesTheCopysPath() throws Exception {
        // The directory must exist before the copy; mkdirs runs only when it is missing, and the
        // assertion fails if it cannot be made.
        File cameraDir = new File(Environment.getExternalStorageDirectory(), "dcim/Camera");
        assertTrue(cameraDir.isDirectory() || cameraDir.mkdirs());
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});

        // The returned path is read back below and must hold the same three bytes, so it has to
        // name a real copy of the file.
        String copy = ImageUtils.copyToCameraDir(photo.getPath(), RuntimeEnvironment.getApplication(), false);

        assertNotNull(copy);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(copy).toPath()));
    }

    @Test
    public void cancellingAnImageWaitingInTheCompressQueueTakesItOut() {
        Compressor compressor = new Compressor();
        // QueueItem is an inner class, so it is made through a Compressor instance; it goes
        // straight into the static pendingQueue as an image waiting to be compressed.
        Compressor.QueueItem waiting = compressor.new QueueItem();
        waiting.task = new ImageItem2("/sdcard/DCIM/a.jpg", "/cache/a.webp", 1f);
        Compressor.pendingQueue.offer(waiting);

        // cancel is given the source path, the first ImageItem2 argument; it must report true and
        // leave the queue empty.
        assertTrue(compressor.cancel("/sdcard/DCIM/a.jpg"));
        assertTrue(Compressor.pendingQueue.isEmpty());
    }

    @Test
    public void aSquareAlbumImageLargerThanTheMaximumIsDecodedSmaller() {
        Bitmap square = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        square.compress(Bitmap.CompressFormat.PNG, 100, png);

        // The square is 400x400 and the maximum is 100, so in Normal mode the decoded width must
        // be exactly 100.
        Bitmap decoded = new AlbumImageDecoder(100, AlbumImageDecoder.Mode.Normal)
                .decodeSampled(new ByteArrayInputStream(png.toByteArray()));

        assertEquals(100, decoded.getWidth());
    }

    @Test
    public void aLongImageFittedInsideASmallTargetGetsASampleSize() {
        BitmapsFactory.Options options = new BitmapsFactory.Options();
        // A 10000x50 image against a 20x20 target gives ratios of 500 in width and 2.5 in height;
        // whichever ratio the utility uses, the sample size must be at least 1.
        options.outWidth = 10000;
        options.outHeight = 50;
        options.requestedWidth = 20;
        options.requestedHeight = 20;

        assertTrue(DownsampleUtil.calculateInSampleSize(options) >= 1);
    }
}
