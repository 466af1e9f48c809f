/*
 * Contract for an animated icon: callers set its drawable and color, attach animation start and
 * end listeners and click or long-click listeners, and get the backing View to place in a layout.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;
import androidx.annotation.DrawableRes;
import android.view.View;

public interface AnimatedIconView {
  void setIconResource(@DrawableRes int resId);

  void setIconColor(int color);

  void addStartListener(AnimatorListenerAdapter animListener);

  void setItemClickListener(AnimatedIconView.ItemClickListener listener);

  void setItemLongClickListener(AnimatedIconView.ItemClickListener listener);

  void addEndListener(AnimatorListenerAdapter animListener);

  View getView();

  public interface ItemClickListener {
    void onItemClick(View view, int i);
  }

  public interface AnimationCallback {
      void onAnimationProgress(long progress);
      void onAnimationState(boolean isPlaying, long length);
  }
}
