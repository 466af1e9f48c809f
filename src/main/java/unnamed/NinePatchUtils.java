/*
 * Turns an asset image with a one-pixel nine-patch marker border into a drawable. loadBitmap opens
 * the asset and passes it to decodeNinePatch, which builds a chunk from the border, crops the
 * border off and attaches the chunk to the bitmap by reflection. loadNinePatchDrawable reads that
 * chunk and its padding back to build a NinePatchDrawable, or falls back to a BitmapDrawable.
 * Integers in the chunk are little-endian, written by writeLeInt or putLeIntAt and read by
 * readLeInt.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

public class NinePatchUtils {
    /**
     * Puts the byte at offset lowest; for example, bytes 16, 0, 0, 0 give 16.
     */
    public static int readLeInt(byte[] buffer, int offset) {
        return (buffer[offset] & 0xff) |
                (buffer[offset + 1] << 8) |
                (buffer[offset + 2] << 16) |
                (buffer[offset + 3] << 24);
    }

    public static Bitmap decodeNinePatch(InputStream inputStream) throws Exception {
        Bitmap source = BitmapFactory.decodeStream(inputStream);
        byte[] chunk = buildNinePatchChunk(source);
        // If the border gives no valid chunk, the decoded bitmap is returned whole, with its
        // border.
        if (!NinePatch.isNinePatchChunk(chunk)) {
            return source;
        }
        // Removes one pixel on every side, so a 12x10 source becomes 10x8, then frees the source.
        Bitmap decoded = Bitmap.createBitmap(source, 1, 1, source.getWidth() - 2, source.getHeight() - 2);
        source.recycle();
        // Sets the bitmap's private mNinePatchChunk field so that getNinePatchChunk returns the
        // built chunk in loadNinePatchDrawable.
        Field field = decoded.getClass().getDeclaredField("mNinePatchChunk");
        field.setAccessible(true);
        field.set(decoded, chunk);
        return decoded;
    }

    public static Drawable loadNinePatchDrawable(Context context, String assetPath) throws Exception {
        Bitmap bitmap = loadBitmap(context, assetPath);
        // A null chunk here means decodeNinePatch returned the uncropped bitmap, which is shown as
        // a plain BitmapDrawable.
        if (bitmap.getNinePatchChunk() == null) {
            return new BitmapDrawable(bitmap);
        }
        Rect paddingRect = new Rect();
        readPaddingRect(bitmap.getNinePatchChunk(), paddingRect);
        return new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), paddingRect, null);
    }

    public static void computePadding(Bitmap bitmap, byte[] chunk) {
        int width = bitmap.getWidth();
        int[] topRow = new int[width - 2];
        // Reads the bottom row from x = 1 for width minus 2 pixels. The index of the first opaque
        // black pixel (0xFF000000) becomes the left padding at offset 12; if there is none, the
        // header zero stays.
        bitmap.getPixels(topRow, 0, topRow.length, 1, bitmap.getHeight() - 1, topRow.length, 1);
        for (int i = 0; i < topRow.length; i++) {
            if (-16777216 == topRow[i]) {
                putLeIntAt(chunk, 12, i);
                break;
            }
        }
        for (int i = topRow.length - 1; i >= 0; i--) {
            if (-16777216 == topRow[i]) {
                // With 10 pixels and the last black one at index 7, this gives 3, and the stored
                // right padding is 2.
                int rightPadding = topRow.length - i;
                putLeIntAt(chunk, 16, rightPadding - 1);
                break;
            }
        }
        int height = bitmap.getHeight();
        int[] leftColumn = new int[height - 2];
        // Takes height minus 2 pixels of the last column, starting at y = 1.
        bitmap.getPixels(leftColumn, 0, 1, bitmap.getWidth() - 1, 1, 1, leftColumn.length);
        for (int i = 0; i < leftColumn.length; i++) {
            if (-16777216 == leftColumn[i]) {
                putLeIntAt(chunk, 20, i);
                break;
            }
        }
        for (int i = leftColumn.length - 1; i >= 0; i--) {
            if (-16777216 == leftColumn[i]) {
                // Example: 8 pixels with the last black one at index 5 give 3, stored as a bottom
                // padding of 2.
                int bottomPadding = leftColumn.length - i;
                putLeIntAt(chunk, 24, bottomPadding - 1);
                break;
            }
        }
    }

    public static void writeLeInt(OutputStream stream, int value) throws IOException {
        stream.write(value & 255);
        stream.write((value >> 8) & 255);
        stream.write((value >> 16) & 255);
        stream.write((value >> 24) & 255);
    }

    public static void putLeIntAt(byte[] chunk, int offset, int value) {
        chunk[offset] = (byte) value;
        chunk[offset + 1] = (byte) (value >> 8);
        chunk[offset + 2] = (byte) (value >> 16);
        chunk[offset + 3] = (byte) (value >> 24);
    }

    public static void readPaddingRect(byte[] chunk, Rect rect) {
        rect.left = readLeInt(chunk, 12);
        rect.right = readLeInt(chunk, 16);
        rect.top = readLeInt(chunk, 20);
        rect.bottom = readLeInt(chunk, 24);
    }

    public static byte[] buildNinePatchChunk(Bitmap bitmap) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ByteArrayOutputStream chunkStream = new ByteArrayOutputStream();
        // Reserves a 32-byte header of zeros; the counts and padding are patched in once the lists
        // that follow are known.
        for (int i = 0; i < 32; i++) {
            chunkStream.write(0);
        }

        int[] topRow = new int[width - 2];
        // Reads the top row from x = 1, leaving out the corners. leftMarker and rightMarker record
        // whether the first and last of these pixels are opaque black.
        bitmap.getPixels(topRow, 0, width, 1, 0, topRow.length, 1);
        boolean leftMarker = topRow[0] == -16777216;
        boolean rightMarker = topRow[width - 3] == -16777216;
        int lastColor = 0;
        int xTransitions = 0;
        // Records each index where the color changes, starting from a previous color of 0.
        // Example: 6 pixels [0, 0, black, black, 0, 0] give offsets 2 and 4, so xTransitions is 2
        // and xDivCount is 3.
        for (int i = 0; i < topRow.length; i++) {
            if (lastColor != topRow[i]) {
                xTransitions++;
                writeLeInt(chunkStream, i);
                lastColor = topRow[i];
            }
        }
        // A black run that reaches the right end gets a closing offset at topRow.length, so that
        // run also has an end offset.
        if (rightMarker) {
            xTransitions++;
            writeLeInt(chunkStream, topRow.length);
        }
        // There is one more region than there are offsets, minus one for each black run touching
        // an edge.
        int xDivCount = xTransitions + 1;
        if (leftMarker) {
            xDivCount--;
        }
        if (rightMarker) {
            xDivCount--;
        }

        // The left column from y = 1 is handled the same way, giving the vertical offsets and
        // yDivCount.
        int[] leftColumn = new int[height - 2];
        bitmap.getPixels(leftColumn, 0, 1, 0, 1, 1, leftColumn.length);
        boolean topMarker = leftColumn[0] == -16777216;
        boolean bottomMarker = leftColumn[height - 3] == -16777216;
        lastColor = 0;
        int yTransitions = 0;
        for (int i = 0; i < leftColumn.length; i++) {
            if (lastColor != leftColumn[i]) {
                yTransitions++;
                writeLeInt(chunkStream, i);
                lastColor = leftColumn[i];
            }
        }
        if (bottomMarker) {
            yTransitions++;
            writeLeInt(chunkStream, leftColumn.length);
        }
        int yDivCount = yTransitions + 1;
        if (topMarker) {
            yDivCount--;
        }
        if (bottomMarker) {
            yDivCount--;
        }

        // One int with value 1 is appended for each region, xDivCount times yDivCount; 3 by 3
        // regions give 9.
        int colorCount = xDivCount * yDivCount;
        for (int i = 0; i < colorCount; i++) {
            writeLeInt(chunkStream, 1);
        }

        byte[] chunk = chunkStream.toByteArray();
        // The counts are stored as single bytes, so each must fit in one byte to be read back
        // unchanged.
        chunk[0] = 1;
        chunk[1] = (byte) xTransitions;
        chunk[2] = (byte) yTransitions;
        chunk[3] = (byte) colorCount;
        // Padding is filled last because it writes bytes 12 to 27 of the finished array.
        computePadding(bitmap, chunk);
        return chunk;
    }

    public static Bitmap loadBitmap(Context context, String assetPath) throws Exception {
        InputStream inputStream = AssetAccess.assetsOf(context).open(assetPath);
        try {
            Bitmap bitmap = decodeNinePatch(inputStream);
            return bitmap;
        } finally {
            inputStream.close();
        }
    }
}
