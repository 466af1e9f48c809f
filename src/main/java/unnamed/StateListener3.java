/*
 * A callback that receives a StateUpdate or a StateRecord, each with an extra object.
 */
package unnamed;

public interface StateListener3 extends BaseCallback {
  void handleFirst(StateUpdate update, Object extra);

  void handleSecond(StateRecord record, Object extra);
}
