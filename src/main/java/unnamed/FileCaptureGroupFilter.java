package unnamed;

import com.taobao.android.alimedia.filter.CaptureGroupFilter;

import java.io.File;
import java.nio.FloatBuffer;

public class FileCaptureGroupFilter extends CaptureGroupFilter {
    public final FileBackedFilter captureFilter;


    /**
     * The capture filter is created before the group exists, so it is registered in the group from
     * the start.
     */
    public FileCaptureGroupFilter(File file) {
        super();
        captureFilter = new FileBackedFilter(file);
        b(captureFilter);
    }

    @Override
    public void c(int width, int height) {
        // The capture filter receives the same size as the group.
        super.c(width, height);
        captureFilter.c(width, height);
    }

    @Override
    public void f(int inputTextureId, FloatBuffer cubeBuffer) {
        // Each filter in a receives the previous filter's getTextureId(). The first filter
        // receives the input id, which is also kept in d.
        this.d = inputTextureId;
        int texture = inputTextureId;
        for (TextureFilter filter:a){
            filter.f(texture, cubeBuffer);
            texture = filter.getTextureId();
        }
    }


    public void setTransform(float[] matrix){
        if(captureFilter!=null){
            captureFilter.setTransformMatrix(matrix);
        }
    }
}
