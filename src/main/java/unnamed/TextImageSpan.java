/*
 * Extends ImageSpan, the Android span that shows an image in text, with constructors covering
 * bitmap, resource id, Uri and drawable sources, each with or without a vertical alignment, plus a
 * drawable-and-source form with two extra int arguments. Every constructor forwards to the
 * matching ImageSpan constructor, and draw forwards to ImageSpan unchanged, so rendering matches
 * ImageSpan.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class TextImageSpan  extends ImageSpan {

    public TextImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    public TextImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public TextImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public TextImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public TextImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public TextImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public TextImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public TextImageSpan(Drawable b, String source, int verticalAlignment) {
        super(b, source, verticalAlignment);
    }

    public TextImageSpan(Drawable b, String source) {
        super(b, source);
    }

    public TextImageSpan(Drawable b) {
        super(b);
    }

    // Both int arguments are ignored.
    public TextImageSpan(Drawable b, String source, int ignoredAlignment, int ignoredFlags) {
        // Forwarding only the drawable and source leaves ImageSpan's default alignment in place.
        super(b, source);
    }

    /**
     * Overriding draw only to call super gives subclasses a single point to hook span drawing.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
}
