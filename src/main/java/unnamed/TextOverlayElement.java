package unnamed;

import android.graphics.Bitmap;

import com.taobao.taopai.stage.TextureElement;
import com.taobao.taopai.stage.text.TextRasterizer;

public class TextOverlayElement extends TextureElement {

    public final TextRasterizer rasterizer;
    public String text;
    public int color;
    public float size;
    public int alignment;

    public TextOverlayElement(final TextRasterizer rasterizer) {
        this.rasterizer = rasterizer;
    }

    /**
     * Set a fixed rectangular position for the overlay.
     * @param left   left x coordinate
     * @param top    top y coordinate
     * @param right  right x coordinate
     * @param bottom bottom y coordinate
     */
    public void setRect(final float left, final float top, final float right, final float bottom) {
        setPosition(left, top);
        setSize(right - left, bottom - top);
    }

    public void setText(final String value) {
        text = value;
    }

    public void setStyle(final float fontSize, final int color, final int align) {
        this.color = color;
        size = fontSize;
        alignment = align;
    }

    /**
     * Rasterizes the current text and style, so setText and setStyle must run first. The bitmap is
     * recycled right after setBitmap and cannot be used afterwards.
     */
    @Override
    public void onReady()
    {
        final Bitmap bitmap = rasterizer.rasterize(text, size, color, alignment);
        setBitmap(bitmap);
        bitmap.recycle();
    }
}
