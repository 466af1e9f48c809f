/*
 * Turns strings into barcode bitmaps with the ZXing writers, by one path for CODE_128 and one for
 * QR codes. Each path encodes the content into a BitMatrix, maps set modules to a foreground color
 * and the rest to a background color, and builds an ARGB_8888 Bitmap. Bad input and encoding
 * exceptions give null instead of throwing, so callers must check the result. Config bundles the
 * QR options, and CorrectLevel maps one-to-one onto ZXing's ErrorCorrectionLevel.
 */
package com.alibaba.android.dingtalk.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

/**
 * 将string转换为BitMatrix
 * 将BitMatrix转换成Bitmap
 */
public final class CodeEncoder {
    public static final int BLACK = 0xff000000;
    public static final int WHITE = 0xffffffff;

    public static final String charset = "utf-8";//二维码内容的编码

    public static class Config {
        /**
         * 纠错等级，默认为最低等级
         */
        public CorrectLevel correctLevel = CorrectLevel.L;
        /**
         * 二维码宽度(和高度相等)，默认为零
         */
        public int size = 0;
        /**
         * 边界留白, 默认为零
         */
        public int margin = 0;
        /**
         * 字符编码格式, 默认为"utf-8"
         */
        public String charset = CodeEncoder.charset;
        /**
         * 前景色, 默认为黑色
         */
        public int foregroundColor = CodeEncoder.BLACK;
        /**
         * 背景色, 默认为白色
         */
        public int backgroundColor = CodeEncoder.WHITE;
    }

    /**
     * 纠错等级
     */
    public static enum CorrectLevel {
        L(ErrorCorrectionLevel.L),
        M(ErrorCorrectionLevel.M),
        Q(ErrorCorrectionLevel.Q),
        H(ErrorCorrectionLevel.H);

        public final ErrorCorrectionLevel level;

        CorrectLevel(ErrorCorrectionLevel level) {
            this.level = level;
        }
    }

    /**
     * Returns null for empty content or a non-positive size. The width is first snapped to a
     * multiple of the barcode's module count so that every module gets the same whole number of
     * pixels. The colors are fixed black on white.
     */
    public static Bitmap encodeCode128(String content, int width, int height) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }

        try {
            width = getCode128Width(width, content);
        } catch (Exception e) {
            return null;
        }

        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, CodeEncoder.charset);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A zero margin makes the writer's full width equal the bare module count, which is the
        // number getCode128Width rounds to.
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height,
                    hints);
            // Row-major fill: pixel (x, y) sits at y * width + x, which matches the stride passed
            // to setPixels.
            int[] pixels = new int[width * height];
            int offset = 0;
            for (int y = 0; y < height; y++) {
                offset = y * width;
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[offset + x] = CodeEncoder.BLACK;
                    } else {
                        pixels[offset + x] = CodeEncoder.WHITE;
                    }
                }
            }
            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bm.setPixels(pixels, 0, width, 0, 0, width, height);
            return bm;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encodes once only to learn the module count n, raises width to at least n, then rounds down
     * to a multiple of n. For example, with n = 90, width 400 gives 400 - 40 = 360 and width 50
     * gives 90. Writer exceptions propagate to the caller.
     */
    public static int getCode128Width(int width, String content) {
        Code128Writer writer = new Code128Writer();
        boolean[] booleans = writer.encode(content);
        int code128Len = booleans.length;

        width = Math.max(width, code128Len);
        width = width - (width % code128Len);

        return width;
    }

    /**
     * 把字符串转换成二维码Bitmap
     *
     * @param content 内容
     * @param size    二维码尺寸，宽度和高度相等
     */
    public static Bitmap encodeQrCodeWithSize(String content, int size) {
        CodeEncoder.Config config = new CodeEncoder.Config();
        config.size = size;
        return encodeQrCodeWithConfig(content, config);
    }

    /**
     * 把字符串转换成二维码Bitmap
     *
     * @param content 内容
     * @param config  配置相关信息
     */
    public static Bitmap encodeQrCodeWithConfig(String content, CodeEncoder.Config config) {
        // Only config and size are checked; content is passed to the writer as is, and any
        // exception the writer throws turns into null.
        if (config == null || config.size <= 0) {
            return null;
        }

        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, config.charset);
        hints.put(EncodeHintType.ERROR_CORRECTION, config.correctLevel.level);
        hints.put(EncodeHintType.MARGIN, config.margin);
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix matrix;
        try {
            matrix = writer.encode(content, BarcodeFormat.QR_CODE, config.size, config.size,
                    hints);
        } catch (Exception e) {
            return null;
        }
        // QRCodeWriter scales the modules to the requested size, so width is normally config.size.
        // It can be larger when the code needs more modules than that size holds.
        int width = matrix.getWidth();
        Bitmap bm = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        int pixelSize = width * width;
        int margin = config.margin;
        for (int i = 0; i < pixelSize; i++) {
            int x = i % width;
            int y = i / width;
            if (matrix.get(x, y)) {
                bm.setPixel(x, y, config.foregroundColor);
            } else {
                bm.setPixel(x, y, config.backgroundColor);
            }
        }

        //如果编码图边界留白较多(即在指定的尺寸范围内，二维码编码图无法充满)，将编码图适当拉伸充满指定的尺寸
        int w = config.size;
        if (width > w - 2 * margin) {
            w = width + 2 * margin;
        }
        Bitmap newBm = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBm);
        // Scales the whole matrix bitmap into the inner square. newBm is never filled, so the
        // strip outside the margin stays transparent rather than taking backgroundColor.
        canvas.drawBitmap(bm, new Rect(0, 0, width, width), new Rect(margin, margin, w - margin, w - margin), null);
        canvas.save();
        bm.recycle();
        return newBm;
    }
}
