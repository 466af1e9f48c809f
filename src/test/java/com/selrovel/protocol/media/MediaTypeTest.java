/*
 * Checks that MediaType.getMediaType maps IMAGE_WEBP's value back to IMAGE_WEBP and refuses 99
 * with a MediaIdEncodingException carrying that message, and that getImageMediaTypeByName takes
 * IMAGE_jpg but refuses the lower-case prefix.
 */
package com.selrovel.protocol.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaTypeTest {

    @Test
    public void aPackedCodeMapsBackToItsTypeAndAnUnknownCodeIsRejected() throws Exception {
        assertEquals(MediaType.IMAGE_WEBP, MediaType.getMediaType(MediaType.IMAGE_WEBP.getValue()));

        MediaIdEncodingException e = assertThrows(MediaIdEncodingException.class,
                () -> MediaType.getMediaType(99));
        assertEquals("Unsupported media type: 99", e.getMessage());
    }

    @Test
    public void anImageNameNeedsTheUpperCaseImagePrefix() throws Exception {
        assertEquals(MediaType.IMAGE_JPG, MediaType.getImageMediaTypeByName("IMAGE_jpg"));
        // Only the case of the prefix differs from the accepted name; "jpg" stays lower case in
        // both.
        assertThrows(MediaIdEncodingException.class, () -> MediaType.getImageMediaTypeByName("image_jpg"));
    }
}
