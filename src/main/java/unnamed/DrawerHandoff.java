/*
 * Carries a drawer-origin flag across an Intent. putTransition sets a boolean extra only for the
 * DRAWER transition, and consumeTransition reads it, removes it and maps it back to DRAWER or
 * DIRECT.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Intent;

import cn.dalrinia.mobile.android.biz.home.HomeNavigationTransition;

public final class DrawerHandoff {

  @NonNull
  public static final String DRAWER_HANDOFF_EXTRA = "cn.dalrinia.mobile.android.home.drawer_handoff";
  @NonNull
  public static final DrawerHandoff INSTANCE = new DrawerHandoff();

  public DrawerHandoff() {
  }

  @NonNull
  public final Intent putTransition(@NonNull Intent intent,
                                    @NonNull HomeNavigationTransition transition) {
    // Any other transition adds nothing, so the receiving side reads the default false.
    if (transition == HomeNavigationTransition.DRAWER) {
      intent.putExtra(DRAWER_HANDOFF_EXTRA, true);
    }
    return intent;
  }

  @NonNull
  public final HomeNavigationTransition consumeTransition(@NonNull Intent intent) {
    boolean fromDrawer = intent.getBooleanExtra(DRAWER_HANDOFF_EXTRA, false);
    // Removing the extra makes the flag one-shot, so a second consumeTransition on the same intent
    // returns DIRECT.
    intent.removeExtra(DRAWER_HANDOFF_EXTRA);
    return fromDrawer ? HomeNavigationTransition.DRAWER
        : HomeNavigationTransition.DIRECT;
  }
}
