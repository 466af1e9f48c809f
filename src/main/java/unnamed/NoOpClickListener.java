package unnamed;

import android.view.View;

/**
 * Stateless listener that ignores clicks; the shared INSTANCE can be used everywhere.
 */
public final class NoOpClickListener implements View.OnClickListener {
  public static final View.OnClickListener INSTANCE = new NoOpClickListener();

  public NoOpClickListener() {}

  @Override public void onClick(View view) {
    // NO-OP
  }
}
