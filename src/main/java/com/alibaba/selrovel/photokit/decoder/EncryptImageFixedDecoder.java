/*
 * Sizes encrypted images so the decoded result fits bounds of 150dp on each edge, shrinking them
 * but never enlarging.
 */
package com.alibaba.selrovel.photokit.decoder;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.utils.BitmapUtil;
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;

import unnamed.ImageSize;

/**
 * EncryptImageFixedDecoder - 加密图片专用Decoder
 * 宽高最大不超过150dp
 */
public class EncryptImageFixedDecoder extends ImageDecoder {
    public static final int ENCRYPT_MODE_ID = 428016130;
    public static final int DEFAULT_SIZE_DP = 150;
    public static final int MAX_BORDER = 10;
    public ChatMsgImageCalculator.ImageBounds sizeConstraint;

    /**
     * The same 150dp square serves as both bounds of the constraint, converted to pixels once at
     * construction.
     */
    public EncryptImageFixedDecoder() {
        ChatMsgImageCalculator.Size min = new ChatMsgImageCalculator.Size(AndTools.dp2px(Doraemon.getContext(), DEFAULT_SIZE_DP), AndTools.dp2px(Doraemon.getContext(), DEFAULT_SIZE_DP));
        this.sizeConstraint = new ChatMsgImageCalculator.ImageBounds(min, min);
    }

    @Override
    public ImageSize calculateDecodeSize(int originalWidth, int originalHeight) {
        // Non-positive dimensions give null.
        if (originalWidth > 0 && originalHeight > 0) {
            ChatMsgImageCalculator.Size sourceSize = new ChatMsgImageCalculator.Size(originalWidth, originalHeight);
            ChatMsgImageCalculator.Size targetSize = ChatMsgImageCalculator.scaleToBounds(this.sizeConstraint, sourceSize);
            // Super long images replace the normal bound scaling with the super-long rule.
            if (BitmapUtil.isSuperLongImage(sourceSize.getWidth(), sourceSize.getHeight())) {
                targetSize = ChatMsgImageCalculator.scaleSuperLong(this.sizeConstraint, sourceSize);
            }

            int width = originalWidth;
            int height = originalHeight;
            // The calculator's result is used only when it narrows the image: if it returns width
            // 450 for a 900-wide source, that width and its paired height are used, while a
            // returned width of 900 or more keeps the original size.
            if (targetSize.getWidth() < originalWidth) {
                width = targetSize.getWidth();
                height = targetSize.getHeight();
            }
            return new ImageSize(width, height);
        } else {
            return null;
        }
    }
}
