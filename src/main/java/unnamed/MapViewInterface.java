/*
 * Map-view contract built on IAMap. It groups coordinate conversion, touch and motion input, map
 * messages, display settings such as scale, compass, indoor, style, mode, render mode and frame
 * rate, lifecycle calls, and access to the map core, projection, view and size. Conversion methods
 * take latitude/longitude or screen coordinates and return void; each writes its result into a
 * caller-supplied FPoint, IPoint or DPoint, so one point object can be reused across calls.
 * Several methods declare android.os.RemoteException, which callers must catch or propagate.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapCore;
import com.autonavi.amap.mapcore.MapMessage;
import com.autonavi.amap.mapcore.MapProjection;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.interfaces.IMarkerAction;

public interface MapViewInterface extends IAMap {
    /**
     * Returns void, so the converted position reaches the caller only through out.
     */
    void latLngToPoint(double lat, double lng, FPoint out);

    boolean handleTouchDown(MotionEvent event);

    void screenToMapPoint(int x, int y, IPoint out);

    void setMapListener(MapListener listener);

    int checkMarkerHit(IMarkerAction markerAction, Rect rect);

    int addBitmapDescriptor(BitmapDescriptor descriptor);

    /**
     * Has the same signature as sendMapMessage below; both can throw RemoteException.
     */
    void postMapMessage(MapMessage message) throws RemoteException;

    void sendMapMessage(MapMessage message) throws RemoteException;

    void setScaleEnabled(boolean enabled);

    /**
     * Takes the same int index as getZoomForIndex and getScaleAt.
     */
    void setScaleLevel(int index, float level);

    LatLngBounds getBoundsForCenter(LatLng center, float zoom, float angle, float tilt);

    void setCompassEnabled(boolean enabled);

    float getZoomForIndex(int index);

    float getScaleAt(int index);

    MapCore getMapCore();

    void setMapEnabled(boolean enabled);

    /**
     * Returns a boolean result for the given style path and can throw RemoteException.
     */
    boolean setStyleFile(String path) throws RemoteException;

    int getMapMode();

    void setMapMode(int mode);

    boolean handleTouchEvent(MotionEvent event);

    MapProjection getMapProjection();

    void setIndoorEnabled(boolean enabled);

    void setRenderMode(int mode);

    void clearMap();

    void setMapStyle(int style);

    void onPause();

    /**
     * Registering the listener can throw RemoteException.
     */
    void setOnCameraChangeListener(CameraChangeListener listener) throws RemoteException;

    void setScaleControlsEnabled(boolean enabled);

    boolean isMapVisible();

    float getMaxZoom();

    View getMapView();

    int getMapWidth();

    void setFrameRate(int frameRate);

    int getMapHeight();

    void setCenterPoint(double lat, double lng, IPoint out);

    void onStart();

    void screenToLatLng(int x, int y, DPoint out);

    /**
     * Even this getter can throw RemoteException, so callers need a handler to read the settings.
     */
    UiSettingsExt getUiSettingsExt() throws RemoteException;

    void setMapOrientation(int orientation);

    void onStop();

    void screenToFPoint(int x, int y, FPoint out);

    float getCameraAngle();

    FPoint[] getMapVertices();

    Point getMapCenterScreen();

    void refreshMap();

    void dispatchMotion(MotionEvent event);

    float getZoomLevel();

    void convertScreenPoint(int x, int y, FPoint out);

    boolean isTouchConsumed(MotionEvent event);

    void latLngToScreen(double lat, double lng, IPoint out);

    void setMyLocation(Location location) throws RemoteException;

    void screenToDPoint(int x, int y, DPoint out);

    /**
     * Unlike the other screen conversions, this one takes float coordinates, so sub-pixel
     * positions can be passed.
     */
    void screenToIPoint(float x, float y, IPoint out);
}
