/*
 * Capture filter group built around one FileBackedFilter made from a file. The constructor adds
 * that filter to the group, size changes go to both the base group and that filter, and
 * setTransform passes a matrix to it.
 */
package unnamed;

import com.taobao.android.alimedia.filter.CaptureBaseFilter;
import com.taobao.android.alimedia.filter.CaptureGroupFilter;

import java.io.File;
import java.nio.FloatBuffer;

public class FileCaptureGroupFilter extends CaptureGroupFilter {
    public final FileBackedFilter captureFilter;


    public FileCaptureGroupFilter(File file) {
        super();
        // The filter is added at construction, before any draw, so it takes part in the onDraw
        // chain at the position addFilter gave it.
        captureFilter = new FileBackedFilter(file);
        addFilter(captureFilter);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        captureFilter.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDraw(int inputTextureId, FloatBuffer cubeBuffer) {
        // Each filter in filters receives the previous filter's getTextureId(). The first filter
        // receives the input id, which is also kept in inputTextureId.
        this.inputTextureId = inputTextureId;
        int texture = inputTextureId;
        for (CaptureBaseFilter filter : filters) {
            filter.onDraw(texture, cubeBuffer);
            texture = filter.getTextureId();
        }
    }


    public void setTransform(float[] matrix){
        if(captureFilter!=null){
            captureFilter.setTransformMatrix(matrix);
        }
    }
}
