/*
 * Click listener that ignores every click, shared through INSTANCE wherever a listener is required
 * but nothing should happen.
 */
package unnamed;

import android.view.View;

public final class NoOpClickListener3 implements View.OnClickListener {

  public static final View.OnClickListener INSTANCE = new NoOpClickListener3(0);

  public NoOpClickListener3() {}

  @Override
  public void onClick(View v) {}

  public NoOpClickListener3(int i) {}
}
