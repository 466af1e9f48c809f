/*
 * Holds a sticker's type, bitmap and message; both constructors share the Bitmap reference but
 * build a new Message2 instance from the given message.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import android.graphics.Bitmap;

import unnamed.Message2;

public class StickerState {
        public StickerItemV2.StickerType type;
        public Bitmap bitmap;
        public Message2 message;

        /**
         * Throws NullPointerException if other is null.
         */
        public StickerState(StickerState other) {
            this.type = other.type;
            this.bitmap = other.bitmap;
            this.message = new Message2(other.message);
        }

        public StickerState(StickerItemV2.StickerType type, Bitmap bitmap, Message2 message) {
            this.type = type;
            this.bitmap = bitmap;
            this.message = new Message2(message);
        }
    }
