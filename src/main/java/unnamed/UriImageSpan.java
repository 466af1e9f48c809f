/*
 * An ImageSpan that carries a Uri, a text label and a highlighted flag next to its image, so code
 * reading spans out of text can find the uri and label of each embedded image. All three are plain
 * mutable fields with getters and setters.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class UriImageSpan
        extends ImageSpan {

    public Uri uri;
    /**
     * This starts false in every constructor, and only setHighlighted changes it. draw does not
     * read it, so setting it alone does not change how the span is drawn.
     */
    public boolean highlighted = false;
    public String label;

    /**
     * The three constructors differ only in how the image reaches ImageSpan: as a resource id, a
     * Bitmap or a Drawable. Each stores uri and label exactly as given, including null.
     */
    public UriImageSpan(Context context, int resourceId, Uri uri, String label) {
        super(context, resourceId);
        this.uri = uri;
        this.label = label;
    }

    public UriImageSpan(Context context, Bitmap drawable, Uri uri, String label) {
        super(context, drawable);
        this.uri = uri;
        this.label = label;
    }

    public UriImageSpan(Drawable drawable, Uri uri, String label) {
        super(drawable);
        this.uri = uri;
        this.label = label;
    }

    public Uri getUri() {
        return uri;
    }

    public String getLabel() {
        return label;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setUri(Uri mUri) {
        this.uri = mUri;
    }

    /**
     * Drawing is exactly ImageSpan's own; uri, label and highlighted play no part in it.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
