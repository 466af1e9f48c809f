/*
 * Renders a user name as a 192x32 white-on-black image, saves it as a 16-bit BMP in the app's
 * files directory and returns its path with an MD5 of the written bytes. render drives the steps
 * in order: draw the text onto an RGB_565 bitmap, stream the BMP headers and packed pixel rows
 * into usrinfo.bmp, close the file, then hash it. A missing context, a failed write or a failed
 * hash is logged and yields null.
 */
package com.obtaren.qwnote.dinger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obtaren.qwnote.iot.connection.ConnectionEnv;
import com.obtaren.qwnote.iot.util.DingerTraceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import unnamed.CloseHelper;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class DingerUserNameImageRenderer {
    private static final int BLUE_MASK = 31;
    private static final int BMP_COLOR_MASK_SIZE = 12;
    private static final int BMP_COMPRESSION_BIT_FIELDS = 3;
    /**
     * 14-byte file header plus 40-byte info header plus 12 bytes of colour masks, so pixel data
     * starts at byte 66.
     */
    private static final int BMP_DATA_OFFSET = 66;
    private static final int BMP_FILE_HEADER_SIZE = 14;
    private static final int BMP_INFO_HEADER_SIZE = 40;
    private static final int BYTES_PER_PIXEL = 2;
    @NonNull
    private static final String FILE_NAME = "usrinfo.bmp";
    private static final int GREEN_MASK = 2016;
    private static final int HEIGHT = 32;
    @NonNull
    public static final DingerUserNameImageRenderer INSTANCE = new DingerUserNameImageRenderer();
    /**
     * About 72 dots per inch expressed per metre, the unit BMP resolution fields use.
     */
    private static final int PIXELS_PER_METER = 2835;
    /**
     * 0xF800; with GREEN_MASK 0x07E0 and BLUE_MASK 0x001F these select bits 11-15, 5-10 and 0-4 of
     * each 16-bit pixel.
     */
    private static final int RED_MASK = 63488;
    @NonNull
    private static final String TAG = "DingerUserNameImage";
    private static final float TEXT_SIZE = 24.0f;
    private static final int WIDTH = 192;
    @NonNull
    private static final char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private DingerUserNameImageRenderer() {
    }

    /**
     * Streams the file through MD5 in 8 KB chunks and returns the 32-character lowercase hex
     * digest, or null if reading fails or MD5 is unavailable.
     */
    private final String calculateMd5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream inputStream = new FileInputStream(file);
            try {
                InputStream input = inputStream;
                byte[] buffer = new byte[8192];
                while (true) {
                    int length = input.read(buffer);
                    if (length < 0) {
                        break;
                    }
                    digest.update(buffer, 0, length);
                }
            } catch (Throwable readError) {
                // On a read error the stream is closed with the error attached and the error
                // rethrown; an IOException then reaches the catch below and the method returns
                // null.
                try {
                    throw readError;
                } catch (Throwable thrown) {
                    CloseHelper.closeFinally(inputStream, readError);
                    throw thrown;
                }
            }
            inputStream.close();
            byte[] hash = digest.digest();
            return toHexString(hash);
        } catch (IOException exception) {
            DingerTraceUtils.i(TAG, "[calculateMd5] read failed: " + exception.getMessage());
            return null;
        } catch (NoSuchAlgorithmException algorithmException) {
            DingerTraceUtils.i(TAG, "[calculateMd5] MD5 unavailable: " + algorithmException.getMessage());
            return null;
        }
    }

    /**
     * Clears the whole bitmap to opaque black (0xFF000000) and draws the name in white (-1) at 24
     * px, centred both ways.
     */
    private final void drawName(Bitmap bitmap, String name) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(-1);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawColor(-16777216);
        String text = ellipsize(name, paint);
        float textWidth = paint.measureText(text);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // x centres the measured width within 192; y turns the font's top-to-bottom box into a
        // baseline, so with top -22 and bottom 6 the box is 28 tall and the baseline lands at (32
        // - 28) / 2 + 22 = 24.
        canvas.drawText(text, (((float) WIDTH) - textWidth) / 2.0f, ((((float) HEIGHT) - (metrics.bottom - metrics.top)) / 2.0f) - metrics.top, paint);
    }

    /**
     * Returns text unchanged if it fits in 192 px; otherwise keeps the longest leading prefix
     * whose width plus that of "..." stays within 192 and appends "...", leaving just "..." when
     * even the first character is too wide.
     */
    private final String ellipsize(String text, Paint paint) {
        if (((double) paint.measureText(text)) <= 192.0d) {
            return text;
        }
        float width = paint.measureText("...");
        StringBuilder builder = new StringBuilder();
        int i = 0;
        int length = text.length() - 1;
        while (i <= length) {
            char ch = text.charAt(i);
            // Width of the prefix plus the next character plus the ellipsis; the first character
            // that would exceed 192 ends the loop.
            float candidateWidth = paint.measureText(new StringBuilder(builder.toString()).append(ch).toString()) + width;
            if (((double) candidateWidth) > 192.0d) {
                break;
            }
            builder.append(ch);
            i++;
        }
        return builder.toString() + "...";
    }

    /**
     * Two lowercase hex digits per byte, high nibble first; masking with 255 keeps a byte such as
     * 0xAB from going negative, giving indexes 10 and 11, so "ab".
     */
    private final String toHexString(byte[] bytes) {
        char[] chars = new char[(bytes.length * 2)];
        int index = 0;
        for (byte b : bytes) {
            int value = b & 255;
            chars[index++] = hexChars[value >>> 4];
            chars[index++] = hexChars[value & 15];
        }
        return new String(chars);
    }

    /**
     * Writes a complete BMP to output without closing it: file header, info header, colour masks,
     * then 32 rows of 192 pixels at 2 bytes each, top row first.
     */
    private final void writeBmp(Bitmap bitmap, OutputStream output) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(BMP_FILE_HEADER_SIZE);
        header.order(ByteOrder.LITTLE_ENDIAN);
        // The "BM" signature bytes.
        header.put((byte) 66);
        header.put((byte) 77);
        // Total file size: 192 * 32 * 2 = 12288 pixel bytes plus 66 header bytes, so 12354.
        header.putInt((WIDTH * HEIGHT * BYTES_PER_PIXEL) + BMP_DATA_OFFSET);
        header.putInt(0);
        header.putInt(BMP_DATA_OFFSET);
        byte[] headerArr = header.array();
        ByteBuffer info = ByteBuffer.allocate(BMP_INFO_HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        info.putInt(BMP_INFO_HEADER_SIZE);
        info.putInt(WIDTH);
        // Negative height stores the rows top-down.
        info.putInt(-HEIGHT);
        info.putShort((short) 1);
        info.putShort((short) 16);
        // Compression 3 (bit fields) tells readers to split each 16-bit pixel with the three masks
        // that follow.
        info.putInt(3);
        info.putInt(WIDTH * HEIGHT * BYTES_PER_PIXEL);
        info.putInt(PIXELS_PER_METER);
        info.putInt(PIXELS_PER_METER);
        // Zero palette colours used and zero important colours.
        info.putInt(0);
        info.putInt(0);
        byte[] infoArr = info.array();
        ByteBuffer masks = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
        masks.putInt(RED_MASK);
        masks.putInt(GREEN_MASK);
        masks.putInt(31);
        byte[] maskArr = masks.array();
        output.write(headerArr);
        output.write(infoArr);
        output.write(maskArr);
        // One row is 192 * 2 = 384 bytes, already a multiple of four as BMP rows require.
        byte[] row = new byte[(WIDTH * 2)];
        int[] pixels = new int[(WIDTH * HEIGHT)];
        // getPixels yields ARGB ints even from an RGB_565 bitmap, hence the repacking below.
        bitmap.getPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        for (int y = 0; y < HEIGHT; y++) {
            int offset = 0;
            int x = 0;
            while (x < WIDTH) {
                int pixel = pixels[(WIDTH * y) + x];
                // Pack ARGB8888 into little-endian RGB565.
                int color = ((pixel >> 3) & 0x1f) | (((pixel >> 19) & 0x1f) << 11) | (((pixel >> 10) & 0x3f) << 5);
                // Low byte first: pure red 0xFFFF0000 packs to 0xF800 and is stored as 0x00, 0xF8;
                // white packs to 0xFFFF.
                int i = offset + 1;
                row[offset] = (byte) (color & 255);
                offset = i + 1;
                row[i] = (byte) (color >> 8);
                x++;
            }
            while (offset < WIDTH * BYTES_PER_PIXEL) {
                int next = offset + 1;
                row[offset] = 0;
                offset = next;
            }
            output.write(row);
        }
    }

    /**
     * Returns null when no context is available, on an IOException while writing or closing the
     * file, or when hashing fails; the bitmap is recycled on every path once created.
     */
    @Nullable
    public final DingerUserNameImage render(@NonNull String name) {
        DingerUserNameImage image;
        Context context = ConnectionEnv.context();
        if (context == null) {
            DingerTraceUtils.i(TAG, "[render] context is null");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.RGB_565);
        try {
            drawName(bitmap, name);
            // Fixed file name, so each render overwrites the previous image.
            File file = new File(context.getFilesDir(), FILE_NAME);
            OutputStream outputStream = new FileOutputStream(file);
            try {
                OutputStream output = outputStream;
                INSTANCE.writeBmp(bitmap, output);
            } catch (Throwable writeError) {
                try {
                    // Closes the stream with the write error attached before rethrowing, so a
                    // failed write still releases the file; an IOException is then logged below
                    // and null returned.
                    throw writeError;
                } catch (Throwable thrown) {
                    CloseHelper.closeFinally(outputStream, writeError);
                    throw thrown;
                }
            }
            outputStream.close();
            // Hashing only after close means the digest covers every byte written.
            String md5 = INSTANCE.calculateMd5(file);
            if (md5 == null) {
                image = null;
            } else {
                image = new DingerUserNameImage(Objects.requireNonNull(file.getAbsolutePath()), md5);
            }
            return image;
        } catch (IOException e) {
            DingerTraceUtils.i(TAG, "[render] image write failed: " + e.getMessage());
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
