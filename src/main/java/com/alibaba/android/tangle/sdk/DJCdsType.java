package com.alibaba.android.tangle.sdk;

/**
 * Kind of a CDS behind a handle of the first container API (DJCdsHandle): none, or the collaborative string, text or map.
 */
public enum DJCdsType {
    NONE,
    CO_STRING,
    CO_TEXT,
    CO_MAP
}
