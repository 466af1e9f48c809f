package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 渲染区域特性接口
 */
public interface RenderRegion {

    /**
     * 设置渲染区域实际尺寸
     *
     * @param renderMarginRect 渲染区域实际尺寸
     */
    void setRenderMarginRect(Rect renderMarginRect);

    /**
     * 将矩阵应用到矩形上
     */
    void applyMatrixToRect(RectF rect, Matrix matrix);
}
