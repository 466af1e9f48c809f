package com.alibaba.doraemon.impl.image;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An image without a source url is no OSS image and has no OSS size. */
@RunWith(RobolectricTestRunner.class)
public class OssImageUtilsTest {

    @Test
    public void aMissingUrlIsNoOssUrl() {
        assertFalse(OssImageUtils.isOssUrl(null));
        assertNull(OssImageUtils.getOssImageSize(null));
    }
}
