/*
 * Zoom state subclass that reacts to start, end, index selection and reset on its map object.
 * onStart, onEnd and onIndexSelected each take a value from the map (field i, field j or
 * x(index)), pass it to apply and then to n, and finally call f() on y(). onReset only calls z().
 */
package unnamed;

public class ZoomLevelController extends ZoomLevelState {
   public ZoomLevelController(int id, com.amap.api.mapcore.util.aw map) {
      super(id, map, 0);
   }

   @Override
   public void onIndexSelected(int index) {
      apply(this.map.x(index));
      com.amap.api.mapcore.util.aw map = this.map;
      map.n(map.x(index));
      this.map.y().f();
   }

   @Override
   public void onReset() {
      map.z();
   }

   @Override
   public void onStart() {
      apply(this.map.i);
      com.amap.api.mapcore.util.aw map = this.map;
      map.n(map.i);
      this.map.y().f();
   }

   @Override
   public void onEnd() {
      apply(this.map.j);
      com.amap.api.mapcore.util.aw map = this.map;
      map.n(map.j);
      this.map.y().f();
   }

   public ZoomLevelController(int id, com.amap.api.mapcore.util.aw map, int marker) {
      super(id, map, 0);
   }
}
