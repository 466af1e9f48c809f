/*
 * Callback that receives four bound edges plus a vertical position whenever bounds change.
 */
package unnamed;

public interface BoundsListener {

  void onBoundsChanged(
      float boundsLeft,
      float boundsTop,
      float boundsRight,
      float boundsBottom,
      float positionY);
}
