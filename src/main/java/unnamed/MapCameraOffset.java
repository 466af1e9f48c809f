/*
 * Camera update that recenters the map on the map point lying at the view's center minus the given
 * offsets. The screen point is converted to map coordinates through the projection, which then
 * takes it as its new center.
 */
package unnamed;

import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.MapProjection;

/**
 * 设置地图中心点偏移
 */
public class MapCameraOffset extends BaseCameraUpdate {

    /**
     * 中心点在水平方向上的偏移量
     */
    public float offsetX;

    /**
     * 中心点在垂直方向上的偏移量
     */
    public float offsetY;

    public MapCameraOffset(int mapType, float offX, float offY) {
        super(mapType);
        this.offsetX = offX;
        this.offsetY = offY;
    }

    @Override
    public void runCameraUpdate(MapProjection paramMapProjection) {

        // Offsets are truncated to whole pixels before use, e.g. 10.7 becomes 10.
        int mOffsetX = (int) offsetX;
        int mOffsetY = (int) offsetY;
        // Halves the width and height inherited from the base class by shifting: width 1080 gives
        // x 540, so offsetX 40 picks screen x 500.
        float x = (float) (this.width >> 1);
        float y = (float) (this.height >> 1);
        FPoint fPoint = new FPoint();
        paramMapProjection.win2Map((int) (x - (float) mOffsetX), (int) (y - (float) mOffsetY), fPoint);
        paramMapProjection.setMapCenter(fPoint.x, fPoint.y);
        paramMapProjection.recalculate();
    }
}
