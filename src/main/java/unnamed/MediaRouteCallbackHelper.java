/*
 * Performs an unchecked cast of any object to MediaRouter2.RouteCallback; null passes through.
 */
package unnamed;

import android.media.MediaRouter2;

public final class MediaRouteCallbackHelper {
   public static MediaRouter2.RouteCallback cast(Object obj) {
      return (MediaRouter2.RouteCallback)obj;
   }
}
