package unnamed;

import android.view.View;

/**
 * Setters return the builder so calls can be chained before show().
 */
public interface PopupBuilder {
  PopupBuilder build();
  void dismiss();

  PopupBuilder setView(View view);

  PopupBuilder setMargins(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);

  PopupBuilder setGravity(int gravity);

  PopupBuilder setAnimStyle(int animStyle);

  void show();
}
