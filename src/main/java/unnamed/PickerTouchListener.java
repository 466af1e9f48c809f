/*
 * Touch listener that hands each event to PickerView.onTouchIntercept and returns false, so the
 * event is not consumed and the view's own touch handling still runs; the int constructor ignores
 * its argument.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.timing.PickerView;

public final class PickerTouchListener implements View.OnTouchListener {
  public PickerTouchListener() {
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    PickerView.onTouchIntercept(view, motionEvent);
    return false;
  }

  public PickerTouchListener(int i) {
  }
}
