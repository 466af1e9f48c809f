package com.taobao.taopai.business.image.util;

import java.util.Collection;

/**
 * Collection checks of the image module.
 */
public final class Collections {

    private Collections() {
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return null == collection || collection.isEmpty();
    }
}
