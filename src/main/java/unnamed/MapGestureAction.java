/*
 * Gives a BaseZoomController subclass start and finish steps that call the map delegate; finish
 * passes the delegate's g to updateState and then to n, before calling z and y().f().
 */
package unnamed;

public class MapGestureAction extends BaseZoomController {
	public MapGestureAction(int mType, com.amap.api.mapcore.util.aw iAMapDelegate) {
		super(mType, iAMapDelegate, 0);
	}

	@Override
	public void onStart() {
		mapDelegate.B();
	}

	@Override
	public void onFinish() {
		 updateState(mapDelegate.g);
		 mapDelegate.n(mapDelegate.g);
		mapDelegate.z();
		mapDelegate.y().f();
	}

	public MapGestureAction(int mType, com.amap.api.mapcore.util.aw iAMapDelegate, int ignored) {
		super(mType, iAMapDelegate, 0);
	}
}
