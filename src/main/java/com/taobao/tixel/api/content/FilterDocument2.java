package com.taobao.tixel.api.content;

/**
 * A loaded color filter document (StickerDocuments.loadFilterDocument); read through
 * StickerDocuments.
 */
public interface FilterDocument2 {
}
