package com.alibaba.laiwang.photokit;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.laiwang.photokit.ai.data.SmartAlbumCategory;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Smart album category ordering and stream decoding of the photo kit. */
@RunWith(RobolectricTestRunner.class)
public class PhotoKitTest {

    @Test
    public void aCategoryWithoutIdSortsBeforeOneWithAnIdInEitherOrder() {
        SmartAlbumCategory named = category("cat", "Cats");
        SmartAlbumCategory unnamed = category(null, "New");

        assertTrue(named.compareTo(unnamed) > 0);
        assertTrue(unnamed.compareTo(named) < 0);
    }

    @Test
    public void decodeStreamWithNoStreamAndNoOptionsGivesNull() throws Exception {
        assertNull(BitmapsFactory.decodeStream(null, null));
    }

    private static SmartAlbumCategory category(String id, String name) {
        return new SmartAlbumCategory(SmartAlbumGroup.THING, id, name, 1, 0L, null, null, 0, 0L);
    }
}
