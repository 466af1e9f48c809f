package unnamed;

import android.content.Intent;

import cn.dalrinia.mobile.android.biz.home.HomeNavigationTransition;

public final class DrawerHandoff {

  @NotNull
  public static final String DRAWER_HANDOFF_EXTRA = "cn.dalrinia.mobile.android.home.drawer_handoff";
  @NotNull
  public static final DrawerHandoff INSTANCE = new DrawerHandoff();

  public DrawerHandoff() {
  }

  @NotNull
  public final Intent putTransition(@NotNull Intent intent,
                                    @NotNull HomeNavigationTransition transition) {
    if (transition == HomeNavigationTransition.DRAWER) {
      // Only DRAWER writes the extra; any other transition leaves the intent unchanged.
      intent.putExtra(DRAWER_HANDOFF_EXTRA, true);
    }
    return intent;
  }

  @NotNull
  public final HomeNavigationTransition consumeTransition(@NotNull Intent intent) {
    boolean fromDrawer = intent.getBooleanExtra(DRAWER_HANDOFF_EXTRA, false);
    // Removed after reading, so a second call on the same intent yields DIRECT.
    intent.removeExtra(DRAWER_HANDOFF_EXTRA);
    return fromDrawer ? HomeNavigationTransition.DRAWER
        : HomeNavigationTransition.DIRECT;
  }
}
