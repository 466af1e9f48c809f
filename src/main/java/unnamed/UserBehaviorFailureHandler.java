/*
 * ErrorSink that logs a failed user-behavior event send as an analytics error. It records the
 * given kind along with fixed impact and recovery notes, and INSTANCE is a shared instance with no
 * state.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.logging.Log;

import kotlin.Pair;

public final class UserBehaviorFailureHandler implements ErrorSink {

   @NonNull
   public static final UserBehaviorFailureHandler INSTANCE = new UserBehaviorFailureHandler(0);

   public UserBehaviorFailureHandler() {
   }

   @Override
   public void report(@NonNull String kind) {
      Log.INSTANCE.error("user behavior hit send failed", "analytics", LogAttributesKt.toLogAttributes(new Pair<>("kind", kind), new Pair<>("impact", "the UT event was not recorded"), new Pair<>("recovery", "no action needed; the business action still continues")));
   }

   public UserBehaviorFailureHandler(int marker) {
   }
}
