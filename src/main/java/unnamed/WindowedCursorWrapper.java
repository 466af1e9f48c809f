/*
 * Wraps a cursor and finds the AbstractWindowedCursor beneath up to ten layers of CursorWrapper;
 * window and CrossProcessCursor calls go straight to it. getWrappedCursor returns that inner
 * cursor, not the one passed in.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.database.AbstractWindowedCursor;
import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;

@ElementMarker
public class WindowedCursorWrapper
    extends CursorWrapper
    implements CrossProcessCursor {

  /**
   * setWindow, fillWindow, getWindow, onMove and getWrappedCursor delegate here, while other
   * cursor methods go through the wrapper given to super.
   */
  public AbstractWindowedCursor windowedCursor;

  @ElementMarker
  public WindowedCursorWrapper(@NonNull Cursor cursor) {
    super(cursor);
    Cursor c = cursor;
    int i = 0;
    // 最多解开 10 层包装
    while (i < 10 && c instanceof CursorWrapper) {
      c = ((CursorWrapper) c).getWrappedCursor();
      i++;
    }
    if (c instanceof AbstractWindowedCursor) {
      windowedCursor = (AbstractWindowedCursor) c;
    } else {
      Preconditions2.fail("Unknown type: " + c.getClass().getName());
      throw null;
    }
  }


  @ElementMarker
  public void setWindow(@Nullable CursorWindow window) {
    windowedCursor.setWindow(window);
  }

  @ElementMarker
  @Override
  public void fillWindow(int position, @NonNull CursorWindow window) {
    windowedCursor.fillWindow(position, window);
  }

  @ElementMarker
  @Nullable
  @Override
  public CursorWindow getWindow() {
    return windowedCursor.getWindow();
  }

  @NonNull
  @Override
  public final Cursor getWrappedCursor() {
    return windowedCursor;
  }

  @Override
  public final boolean onMove(int oldPosition, int newPosition) {
    return windowedCursor.onMove(oldPosition, newPosition);
  }
}
