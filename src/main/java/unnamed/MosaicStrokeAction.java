package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

import com.alibaba.mobileim.kit.photodeal.util.DrawMode;

/**
 * One mosaic stroke of the photo editor: it wipes the edit layer along its path, so the mosaic
 * layer under it shows through. Its width is the mosaic size picked (MasicSizePickBox's value);
 * a size of 1 or less keeps the brush paint's width.
 */
public class MosaicStrokeAction extends StrokeAction {

    public MosaicStrokeAction(Path path, Paint mosaicPaint, float size) {
        super(path, mosaicPaint, mosaicPaint.getColor());
        if (size > 1) {
            paint.setStrokeWidth(size);
        }
        paint.setXfermode(DrawMode.CLEAR_XFERMODE);
    }
}
