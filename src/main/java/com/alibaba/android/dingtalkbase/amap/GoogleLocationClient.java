/*
 * Gets location fixes from Google Play services' fused location API and turns each into a
 * GMapLocation with address text from the platform Geocoder. The constructor builds the API
 * client. prepareLocationRequest must then run before connect, since it creates the callback,
 * request and geocoder that connect and each fix use. connect waits for the connection and posts
 * the update request to the main thread, and stopLocationUpdates removes updates and disconnects.
 * Fixes, or null when the request fails, go to the one listener from setListener.
 */
package com.alibaba.android.dingtalkbase.amap;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

import java.util.List;

import unnamed.LocationChangeListener;
import unnamed.MainThreadHandler;
import unnamed.Preconditions2;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

class GoogleLocationClient implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final String TAG = "GoogleLocationClient";
    public LocationListener locationCallback;
    public Context context;
    public Geocoder geocoder;
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    public LocationChangeListener locationListener;
    /**
     * intervalMillis and fastestIntervalMillis are read in prepareLocationRequest, so changing
     * them afterwards does not alter the request already built.
     */
    public int intervalMillis = 5000;
    public int fastestIntervalMillis = 1000;
    public int numUpdates = 10;

    public GoogleLocationClient(Context context) {
        this.context = context;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        googleApiClient = builder.build();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    /**
     * Reconnects on every suspension, whatever the cause code.
     */
    @Override
    public void onConnectionSuspended(int i) {
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    /**
     * Returns null for a null location. When no address is found or geocoding throws, the
     * result has coordinates and empty address parts. Before prepareLocationRequest, geocoder is
     * null and the exception is caught, giving a result with coordinates only.
     */
    public final GMapLocation buildGMapLocation(Location location) {
        if (location == null) {
            return null;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        List<Address> addressList;
        try {
            // Asks for at most one address, so only the first match is ever used.
            addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList == null || addressList.size() <= 0) {
                Log.w(TAG, "google address not found");
                return new GMapLocation(location);
            }
        } catch (Exception e) {
            TraceUtils.trace("lightapp", TAG, "address exception: " + e.getMessage());
            return new GMapLocation(location);
        }

        GMapLocation gMapLocation = new GMapLocation(location);

        Address address = addressList.get(0);
        // A null entry keeps the empty defaults; otherwise each part is stored as the Address
        // getter returns it, which may be null.
        if (address != null) {
            gMapLocation.setAddress(address.getAddressLine(0));
            gMapLocation.setCountry(address.getCountryName());
            gMapLocation.setLocality(address.getLocality());
            gMapLocation.setThoroughfare(address.getThoroughfare());
        }

        return gMapLocation;
    }

    public void prepareLocationRequest() {
        // Recreated on each call; calling this again after connect replaces the callback that
        // stopLocationUpdates later passes for removal.
        locationCallback = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The listener is read at each fix, so one set after this call is still used.
                if (locationListener != null) {
                    locationListener.onLocationChanged(buildGMapLocation(location));
                }
            }
        };

        // Starts a non-blocking connect early; connect later waits on blockingConnect for the
        // result.
        if (googleApiClient != null) {
            googleApiClient.connect();
        }

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);
        locationRequest.setInterval(intervalMillis);
        locationRequest.setFastestInterval(fastestIntervalMillis);
        this.locationRequest = locationRequest;
        geocoder = new Geocoder(context);
    }

    /**
     * A null listener is passed to Preconditions2.fail and never stored, so any earlier listener
     * stays in place.
     */
    public void setListener(LocationChangeListener listener) {

        if (listener != null) {
            this.locationListener = listener;
        } else {
            Preconditions2.fail("listener can not be null");
        }
    }

    /**
     * blockingConnect must not run on the main thread, so callers call this from a worker thread.
     */
    public boolean connect() {
        // Returns false only for a non-null result that is not a success. Otherwise updates are
        // requested later on the main thread, and true is returned; if that request throws, the
        // listener receives a null location.
        ConnectionResult conn = googleApiClient.blockingConnect();
        if (conn != null && !conn.isSuccess()) {
            TraceUtils.trace("lightapp", TAG, "google client connect faild, errormsg=" + conn.getErrorMessage() + ", code=" + conn.getErrorCode());
            return false;
        }
        // requestLocationUpdates with a LocationListener delivers fixes through the calling
        // thread's looper, which the main thread has.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, locationCallback);
                } catch (Throwable t) {
                    t.printStackTrace();
                    if (locationListener != null) {
                        locationListener.onLocationChanged(null);
                    }
                }
            }
        });
        return true;
    }

    public void stopLocationUpdates() {
        // Does nothing when not connected; updates are removed before disconnecting because
        // removal needs a connected client.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationCallback);
            googleApiClient.disconnect();
        }
    }
}
