/*
 * Tile overlay contract adding clear, GL rendering, refresh, caching and visibility operations.
 */
package unnamed;

import com.autonavi.amap.mapcore.interfaces.ITileOverlay;

import javax.microedition.khronos.opengles.GL10;

public interface TileOverlayRenderer extends ITileOverlay {
    void clearTiles();

    void renderTiles(GL10 gl);

    void refreshTiles();

    void setTileCacheEnabled(boolean enabled);

    void setTilesVisible(boolean visible);
}
