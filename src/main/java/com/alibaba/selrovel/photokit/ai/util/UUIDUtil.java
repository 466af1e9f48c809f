package com.alibaba.selrovel.photokit.ai.util;

import java.util.UUID;

public class UUIDUtil {
    /** A new random id for a scan, search or compress task. */
    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }
}
