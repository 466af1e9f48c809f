package unnamed;

import android.view.View;

/**
 * Setters return the builder so calls can be chained before show().
 */
public interface PopupBuilder {
  PopupBuilder build();
  void dismiss();

  PopupBuilder setContentView(View view);

  PopupBuilder setDrawerBounds(int x, int y, int height, int width);

  /** Not setGravity: its implementer is a RelativeLayout, whose setGravity returns nothing. */
  PopupBuilder setVerticalDirection(int direction);

  PopupBuilder setAnimStyle(int animStyle);

  void show();
}
