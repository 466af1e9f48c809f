package com.taobao.taopai.stage;

import com.taobao.taopai.business.beautysticker.json.StickerRes1;

import unnamed.StickerContent;

public class StickerElement extends JElement {
    public StickerContent sticker;

    /**
     * A null body clears the sticker; otherwise its layers are built and loaded at once (a sticker
     * that fails to load throws).
     */
    public void setSticker(StickerRes1 body) throws Exception {
        if (null == body) {
            sticker = null;
        } else {
            sticker = new StickerContent(body, body.dir);
            sticker.load();
        }
    }
}
