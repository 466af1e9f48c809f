/*
 * Turns text into barcode bitmaps with the ZXing writer and reshapes bitmaps on an Android canvas.
 * encodeQrCode hands off to encodeQrCodeWithColors, which picks a charset through chooseCharset,
 * asks MultiFormatWriter for a zero-margin QR matrix and paints each set module in the foreground
 * colour and every other module in the background colour; encodeCode128 walks a CODE_128 matrix
 * the same way. addLogo copies a finished code onto a new bitmap and centres a logo on it, after
 * scaleBitmap resizes the logo and roundBitmap clips its corners. Every method is static, and no
 * state is kept besides the two colour constants.
 */
package com.google.qrcode.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

/**
 * 这个类是二维码编码器
 */
public final class QRCodeEncoder {


    /**
     * Opaque white as an ARGB int: -1 has all 32 bits set, which is 0xFFFFFFFF, so alpha and every
     * channel are 255. It is the default background in encodeQrCodeWithColors.
     */
    public static final int WHITE = -1;
    public static final int BLACK = 0xFF000000;

    /**
     * 背景图片圆角
     *
     * @param pixels 圆角度数
     */
    public static Bitmap roundBitmap(int width, int height, Bitmap bitmap, float pixels) {

        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        Bitmap bitmap2 = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        final RectF rectF = new RectF(0, 0, width, height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only the alpha of this opaque colour matters. The rounded rectangle drawn with it is a
        // mask, and its red never reaches the result because SRC_IN keeps the layer's colours, not
        // the mask's.
        final int color = 0XFFFF0000;
        paint.setColor(color);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        // Set after drawRoundRect so the mask itself is drawn normally. This paint then goes to
        // saveLayer, so SRC_IN applies when the layer is restored and keeps the drawable only
        // where the mask is opaque, with anti-aliased corners of radius pixels.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        bitmapDrawable.setBounds(0, 0, width, height);
        canvas.saveLayer(rectF, paint, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // Draws into the offscreen layer opened above, not yet onto bitmap2. Drawing before
        // saveLayer would skip the SRC_IN composite and leave square corners.
        bitmapDrawable.draw(canvas);
        canvas.restore();
        return bitmap2;
    }

    /**
     * 对code128编码
     */
    public static Bitmap encodeCode128(String content, int qrWidth, int qrHeight)
            throws WriterException {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result ;
        // A null hints map leaves charset, error correction and margin at the writer's defaults,
        // unlike the QR path below.
        result = writer.encode(content, BarcodeFormat.CODE_128, qrWidth, qrHeight, null);
        int width = result.getWidth();
        int height = result.getHeight();
        // Java zero-fills the array, and 0 as ARGB is fully transparent, so unset bars stay
        // transparent rather than white.
        int[] pix = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (result.get(x, y)) {
                    // Row-major index: with width 300, the module at x 5, y 2 lands at 2*300+5 =
                    // 605.
                    pix[y * width + x] = BLACK;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 生成二维码
     * <p>黑色二维码</p>
     *
     * @param content 内容
     * @param qrSize  大小
     * @return bitmap bitmap
     * @throws WriterException 异常
     */
    public static Bitmap encodeQrCode(String content, int qrSize)
            throws WriterException {
        return encodeQrCodeWithColors(content, qrSize, null, null);
    }

    /**
     * 生成彩色二维码
     *
     * @param content         二维码内容
     * @param qrSize          二维码大小
     * @param foregroundColor 前景色/二维码点颜色
     * @param backgroundColor 背景色
     * @return bitmap bitmap
     * @throws WriterException 异常
     */
    public static Bitmap encodeQrCodeWithColors(String content,
                                                int qrSize, Integer foregroundColor, Integer backgroundColor)
            throws WriterException {
        Integer foregroundColorOut = foregroundColor;
        Integer backgroundColorOut = backgroundColor;
        // Null colours fall back to the class constants. For example, foreground 0xFFFF0000 with a
        // null background gives red modules on white.
        if (foregroundColorOut == null) {
            foregroundColorOut = BLACK;
        }
        if (backgroundColorOut == null) {
            backgroundColorOut = WHITE;
        }
        // Null content yields null here instead of reaching chooseCharset, which would throw on
        // content.length().
        if (content == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // 设置编码字符集
        String encoding = chooseCharset(content);
        // Only content with a char above 0xFF gets the UTF-8 charset and level M. Text such as
        // "abc" sends neither hint, so the writer's defaults apply; MARGIN 0 is sent in both
        // cases, so no quiet zone is added.
        if (encoding != null) {
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
            // 纠错等级 L 7%  M 15%  Q 25%  H 30%
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        }
        // 设置二维码边距
        hints.put(EncodeHintType.MARGIN, 0);
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            result = writer.encode(content, BarcodeFormat.QR_CODE, qrSize, qrSize, hints);
        } catch (IllegalArgumentException iae) {
            // Invalid arguments to the writer turn into a null result, while a WriterException
            // still propagates to the caller.
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // 判断是否是 该xy 点的颜色
                pixels[offset + x] = result.get(x, y) ? foregroundColorOut : backgroundColorOut;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    //二维码编码  可以带汉字
    public static String chooseCharset(CharSequence content) {
        // Stays null unless some char exceeds 0xFF. "abc" and the empty string give null, while
        // "a" followed by a CJK char sets UTF-8 at index 1 and the loop stops there. content must
        // not be null.
        String encoding = null;
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) > 0xFF) {
                encoding = "UTF-8";
                break;
            }
        }
        return encoding;
    }

    /**
     * 在二维码中间添加logo img
     *
     * @param barcodeBitmap 二维码 bitmap
     * @param srcLogo       logo bitmap
     * @return bitmap
     */
    public static Bitmap addLogo(Bitmap barcodeBitmap, Bitmap srcLogo, int targetWidthLogo, int targetHeightLogo) {
        Bitmap result;
        // A null code gives null. A null srcLogo is not checked here and goes to scaleBitmap,
        // which returns null for it.
        if (barcodeBitmap == null) {
            return null;
        }
        int bmpWidth = barcodeBitmap.getWidth();
        int bmpHeight = barcodeBitmap.getHeight();

        // 获得统一规则将 logo中间带白色背景的图片，resize到制定的宽和高
        srcLogo = scaleBitmap(srcLogo, targetWidthLogo, targetHeightLogo);
        // 生成logo的圆角图片
        Bitmap logoBitmap = QRCodeEncoder.roundBitmap(targetWidthLogo, targetHeightLogo, srcLogo, 10);
        // 获得规则圆角后，logo的宽和高
        final int logoWidth = logoBitmap.getWidth();
        final int logoHeight = logoBitmap.getHeight();
        result = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        // 将此result bitmap 转换成canvas
        Canvas canvas = new Canvas(result);
        // 在canvas 画布上画二维码
        canvas.drawBitmap(barcodeBitmap, 0, 0, null);
        // 在二维码中间位置设置logo
        int left = bmpWidth / 2 - logoWidth / 2;
        // Integer halves centre the logo, whose size always equals the target size because
        // roundBitmap creates exactly that size. With a 400 by 400 code and an 81 by 81 logo, 200
        // - 40 gives left and top 160, so the logo covers 160 to 240 on each axis.
        int top = bmpHeight / 2 - logoHeight / 2;
        // 白色画笔
        Paint brush = new Paint();
        brush.setStyle(Paint.Style.FILL);
        brush.setColor(Color.WHITE);
        brush.setAntiAlias(true);
        canvas.drawBitmap(logoBitmap, left, top, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return result;
    }

    /**
     * 缩放bitmap
     *
     * @param bitmap       source bitmap
     * @param targetWidth  target width
     * @param targetHeight targe height
     * @return scaled bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // 计算放大倍数
        float widthScale = (float) targetWidth / width;
        float heightScale = (float) targetHeight / height;
        matrix.postScale(widthScale, heightScale);
        // With filter true the resample is smoothed rather than nearest-pixel.
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return resizeBmp;
    }
}
