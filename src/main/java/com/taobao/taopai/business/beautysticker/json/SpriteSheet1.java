package com.taobao.taopai.business.beautysticker.json;

/**
 * One sprite sheet of a sticker layer, parsed from its JSON file (StickerDocuments); ARRAY is the
 * shared empty list a layer starts with. Nothing in the tree reads a field of it, so it declares
 * none.
 */
public class SpriteSheet1 {

    public static final SpriteSheet1[] ARRAY = new SpriteSheet1[0];
}
