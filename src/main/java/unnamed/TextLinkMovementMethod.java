/*
 * Link-aware movement method for TextView that stops taps on blank space from activating links. On
 * a non-prerelease SDK it takes each press or release, converts the touch to layout coordinates
 * and checks it against the text. If the point lies above or below the text, or left or right of
 * the touched line's text, it clears the selection and lets Touch handle the event. Every other
 * event goes to LinkMovementMethod.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextLinkMovementMethod
  extends LinkMovementMethod
{
  public static TextLinkMovementMethod instance;
  
  public TextLinkMovementMethod() {}
  
  @NonNull
  public static TextLinkMovementMethod getInstance()
  {
    // Created on the first call and reused afterwards.
    if (instance == null) {
      instance = new TextLinkMovementMethod(0);
    }
    return instance;
  }
  
  @Override
  @OptInUsage(markerClass={SdkChecks.PrereleaseCheck.class})
  public boolean onTouchEvent(@Nullable TextView paramTextView, @Nullable Spannable paramSpannable, @Nullable MotionEvent paramMotionEvent)
  {
    // On a prerelease SDK the bounds check is skipped entirely.
    if (!SdkChecks.isPrereleaseSdk())
    {
      int i = paramMotionEvent.getAction();
      boolean bool;
      // Only ACTION_UP and ACTION_DOWN are checked. Other actions go to the parent
      // unchanged.
      if ((i == MotionEvent.ACTION_UP) || (i == MotionEvent.ACTION_DOWN))
      {
        int j = (int)paramMotionEvent.getX();
        int k = (int)paramMotionEvent.getY();
        int m = paramTextView.getTotalPaddingLeft();
        i = paramTextView.getTotalPaddingTop();
        // View coordinates become layout coordinates by subtracting the total padding and adding
        // the scroll offset. Example: x 50, left padding 10 and scrollX 0 give 40; if the line's
        // right edge is 30, then 40 is outside it.
        j -= m;
        k -= i;
        m = paramTextView.getScrollX();
        i = paramTextView.getScrollY();
        int n = j + m;
        i = k + i;
        Layout localLayout = paramTextView.getLayout();
        bool = true;
        if ((i >= 0) && (i <= localLayout.getHeight()))
        {
          m = localLayout.getLineForVertical(i);
          // LinkMovementMethod maps a point to the nearest character offset, so without this
          // extent check a tap past the end of a line could reach a link at its last character.
          if ((n < localLayout.getLineLeft(m)) || (n > localLayout.getLineRight(m))) {
            bool = false;
          }
          if (!bool)
          {
            Selection.removeSelection(paramSpannable);
            return Touch.onTouchEvent(paramTextView, paramSpannable, paramMotionEvent);
          }
        }
        else
        {
          Selection.removeSelection(paramSpannable);
          return Touch.onTouchEvent(paramTextView, paramSpannable, paramMotionEvent);
        }
      }
    }
    return super.onTouchEvent(paramTextView, paramSpannable, paramMotionEvent);
  }
  
  public TextLinkMovementMethod(int paramInt) {}
}
