package com.taobao.taopai.stage;

import com.taobao.taopai.business.beautysticker.json.StickerRes1;

import unnamed.StickerModel;

public class StickerElement extends JElement {
    public StickerModel sticker;

    /**
     * A null body clears the sticker; otherwise a new model is built and prepared at once.
     */
    public void setSticker(StickerRes1 body) {
        if (null == body) {
            sticker = null;
        } else {
            sticker = new StickerModel(body, body.dir);
            sticker.prepare();
        }
    }
}
