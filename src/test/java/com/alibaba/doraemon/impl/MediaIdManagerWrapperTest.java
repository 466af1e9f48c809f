/*
 * Encodes MediaIdInfo values into media id strings with the wrapper, converts ids to HTTP URLs and
 * back, and parses the ids with MediaIdManager to check that the fields survive. An image maps
 * onto mediaUrl with a size suffix, and a PDF maps under cdnDownloadUrl's /ddmedia/ path. The
 * third test covers extra bytes and the private flag.
 */
package com.alibaba.doraemon.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selrovel.protocol.media.MediaIdEncoding;
import com.selrovel.protocol.media.MediaIdManager;
import com.selrovel.protocol.media.MediaType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MediaIdInfo;

/** An image's media id becomes the URL the image loader fetches, and that URL gives the id back. */
@RunWith(RobolectricTestRunner.class)
public class MediaIdManagerWrapperTest {

    @Test
    public void anImageMediaIdBecomesItsUrlAndTheUrlGivesItBack() throws Exception {
        MediaIdInfo image = new MediaIdInfo(MediaType.IMAGE_PNG);
        // The 13-digit id is beyond int range, so the encoding must carry a full long.
        image.id = 1234567890123L;
        image.setWidth(640);
        image.setHeight(480);

        String mediaId = MediaIdManagerWrapper.transferToMediaIdFrom(image);
        String url = MediaIdManagerWrapper.transferToHttpUrl(mediaId);

        // The URL is mediaUrl, then the id without its first character, then "_640_480" from width
        // and height, and the extension taken from the PNG type.
        assertEquals(MediaIdEncoding.getInstance().mediaUrl + mediaId.substring(1) + "_640_480.png", url);
        // The reverse mapping must rebuild the whole id string, including the first character the
        // URL omits.
        assertEquals(mediaId, MediaIdManagerWrapper.transferToMediaIdFromUrl(url));
        MediaIdInfo read = MediaIdManager.parseMediaId(mediaId);
        assertEquals(MediaType.IMAGE_PNG, read.getMediaType());
        assertEquals(1234567890123L, read.getId());
        assertEquals(640, read.getWidth());
        assertEquals(480, read.getHeight());
    }

    @Test
    public void aPublicFileMediaIdBecomesItsCdnDownloadUrlAndTheUrlGivesItBack() throws Exception {
        MediaIdInfo file = new MediaIdInfo(MediaType.NORMAL_PDF);
        file.id = 987654321L;
        file.setVersion(2);

        String mediaId = MediaIdManagerWrapper.transferToMediaIdFrom(file);
        String url = MediaIdManagerWrapper.transferToHttpUrl(mediaId);

        // A file gets no size suffix; its extension ".pdf" comes from its type.
        assertEquals(MediaIdEncoding.getInstance().cdnDownloadUrl + "/ddmedia/" + mediaId.substring(1) + ".pdf", url);
        assertEquals(mediaId, MediaIdManagerWrapper.transferToMediaIdFromUrl(url));
        MediaIdInfo read = MediaIdManager.parseMediaId(mediaId);
        assertEquals(MediaType.NORMAL_PDF, read.getMediaType());
    }

    @Test
    public void aMediaIdWithExtraBytesButNoSizeGivesItsExtraBack() throws Exception {
        MediaIdInfo file = new MediaIdInfo(MediaType.NORMAL_PDF);
        file.id = 987654321L;
        // Extra bytes are set with no width or height, and must still be recovered when the id is
        // parsed.
        file.extra = new byte[] {1, 2, 3};
        MediaIdInfo privateFile = new MediaIdInfo(MediaType.NORMAL_PDF);
        privateFile.id = 987654322L;
        privateFile.privateMedia = true;
        // The two extras have different lengths (3 and 2), so a fixed-length read would fail one
        // of them.
        privateFile.extra = new byte[] {4, 5};

        MediaIdInfo read = MediaIdManager.parseMediaId(MediaIdManagerWrapper.transferToMediaIdFrom(file));
        MediaIdInfo readPrivate = MediaIdManager.parseMediaId(MediaIdManagerWrapper.transferToMediaIdFrom(privateFile));

        assertEquals(987654321L, read.getId());
        assertArrayEquals(new byte[] {1, 2, 3}, read.getExtra());
        assertEquals(987654322L, readPrivate.getId());
        // privateMedia set on the way in comes back as isFlagged.
        assertTrue(readPrivate.isFlagged());
        assertArrayEquals(new byte[] {4, 5}, readPrivate.getExtra());
    }
}
