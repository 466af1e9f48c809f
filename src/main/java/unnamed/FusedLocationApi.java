/*
 * Declares fused location operations over a GoogleApiClient. They start and stop location updates
 * delivered to a PendingIntent, a LocationListener2 or a LocationCallback, optionally on a given
 * Looper. Others read the last location and its availability, flush locations, and switch mock
 * mode and set mock locations. Most calls return a PendingResult<Status> for the outcome, while
 * the two last-location reads return their value directly. Methods marked @RequiresPermission need
 * coarse or fine location permission.
 */
package unnamed;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Looper;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;

public interface FusedLocationApi {
   @Deprecated
   String LOCATION_ACTION = "com.google.android.location.LOCATION";
   String MOCK_LOCATION_KEY = "mockLocation";

   @RequiresPermission(
      anyOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}
   )
   PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent);

   /**
    * Takes the same PendingIntent type as requestLocationUpdates, the counterpart for intent-based
    * updates.
    */
   PendingResult<Status> removeLocationUpdatesByIntent(GoogleApiClient client, PendingIntent callbackIntent);

   @RequiresPermission(
      anyOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}
   )
   PendingResult<Status> requestLocationUpdatesWithListener(GoogleApiClient client, LocationRequest request, LocationListener2 listener);

   /**
    * Like requestLocationUpdatesWithListener, with the Looper naming the thread whose message
    * queue delivers callbacks.
    */
   @RequiresPermission(
      anyOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}
   )
   PendingResult<Status> requestLocationUpdatesOnLooper(GoogleApiClient client, LocationRequest request, LocationListener2 listener, Looper looper);

   @RequiresPermission(
      anyOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}
   )
   PendingResult<Status> requestLocationUpdatesWithCallbackOnLooper(GoogleApiClient client, LocationRequest request, LocationCallback callback, Looper looper);

   /**
    * Takes the LocationListener2 type used by the two listener-based request methods.
    */
   PendingResult<Status> removeLocationUpdatesListener(GoogleApiClient client, LocationListener2 listener);

   /**
    * Takes the LocationCallback type used by requestLocationUpdatesWithCallbackOnLooper.
    */
   PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationCallback callback);

   @RequiresPermission(
      anyOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}
   )
   Location getLastLocation(GoogleApiClient client);

   @RequiresPermission(
      anyOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}
   )
   LocationAvailability getLastLocationAvailability(GoogleApiClient client);

   PendingResult<Status> flushLocations(GoogleApiClient client);

   @RequiresPermission(
      anyOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}
   )
   PendingResult<Status> setMockMode(GoogleApiClient client, boolean isMockMode);

   @RequiresPermission(
      anyOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}
   )
   PendingResult<Status> setMockLocation(GoogleApiClient client, Location mockLocation);
}
