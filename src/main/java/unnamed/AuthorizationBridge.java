/*
 * Defines the calls made into an authorization core: createSession returns a long id, and most
 * other methods take a long id. Calls such as close, reset, getConfig and appBecameActive take no
 * id at all. createView registers an AuthorizationSnapshotListener and returns an
 * AuthorizationSubscription, while getConfig returns an AuthorizationSnapshot directly.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.AuthorizationBrowserCloseResult;
import com.alibaba.dalrinia.core.AuthorizationNavigationDecision;
import com.alibaba.dalrinia.core.AuthorizationSubscription;
import com.alibaba.dalrinia.core.BrowserOpenOutcome;
import com.alibaba.dalrinia.core.NavigationEvent;

public interface AuthorizationBridge {

   /**
    * Interface fields are implicitly static and final, so COMPANION always refers to the one
    * Companion.INSTANCE.
    */
   @NonNull
   AuthorizationBridge.Companion COMPANION = AuthorizationBridge.Companion.INSTANCE;

   void close();

   boolean isAuthorized(long id);

   long createSession(@NonNull ConnectorAuthorizationTarget target);

   void revokeAuthorization(long id);

   void onBrowserClosed(long id, @NonNull AuthorizationBrowserCloseResult result);

   @NonNull
   AuthorizationNavigationDecision decideNavigation(long id, @NonNull String url, boolean flag);

   @NonNull
   AuthorizationSubscription createView(@NonNull AuthorizationSnapshotListener params);

   void onPageError(long id, @NonNull NavigationEvent event);

   void dismiss(long id);

   @NonNull
   AuthorizationSnapshot getConfig();

   void notifyNavigation(long id, @NonNull BrowserOpenOutcome outcome);

   @Nullable
   String getAuthorizationToken(long id, @NonNull String key);

   void reset();

   void release(long id);

   /** Tells the core the app came to the foreground (the native app_became_active). */
   void appBecameActive();

   /** The browser's host activity became active again; the core hears it as the app becoming active. */
   default void onHostActivated() {
      appBecameActive();
   }
   
   
   /**
    * Companion has no fields or methods, and both constructors do nothing; INSTANCE is built with
    * the int one.
    */
   public static final class Companion {
      public static final AuthorizationBridge.Companion INSTANCE = new AuthorizationBridge.Companion(0);

      public Companion() {
      }

      public Companion(int i) {
      }
   }
}
