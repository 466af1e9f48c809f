package com.taobao.tixel.api.content;

/**
 * A loaded sticker document (StickerDocuments.loadStickerDocument); read through StickerDocuments.
 */
public interface StickerDocument1 {
}
