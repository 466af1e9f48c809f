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

import unnamed.GMapLocationListener;
import unnamed.MainThreadHandler;
import unnamed.Preconditions2;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

class GoogleLocationClient implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final String TAG = "GoogleLocationClient";
    public LocationCallback locationCallback;
    public Context context;
    public Geocoder geocoder;
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    public GMapLocationListener listener;
    public int intervalMillis = 5000;
    public int fastestIntervalMillis = 1000;
    public int numUpdates = 10;

    public GoogleLocationClient(Context context) {
        this.context = context;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.e(this);
        builder.f(this);
        builder.a(LocationServices.API);
        googleApiClient = builder.h();
    }

    @Override
    public void b(Bundle bundle) {

    }

    @Override
    public void c(int i) {
        googleApiClient.d();
    }

    @Override
    public void a(ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.b);
    }

    /**
     * Returns null for a null location or when geocoding throws. When no address is found, the
     * result has coordinates and empty address parts. Before prepareLocationRequest, geocoder is
     * null and the exception is caught, giving null.
     */
    public final GMapLocation buildGMapLocation(Location location) {
        if (location == null) {
            return null;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        List<Address> addressList;
        try {
            // Asks for at most one address; only its first address line is used.
            addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList == null || addressList.size() <= 0) {
                Log.w(TAG, "google address not found");
                return new GMapLocation(location);
            }
        } catch (Exception e) {
            TraceUtils.trace("lightapp", TAG, "address exception: " + e.getMessage());
            return null;
        }

        GMapLocation gMapLocation = new GMapLocation(location);

        Address address = addressList.get(0);
        if (address != null) {
            gMapLocation.setAddress(address.getAddressLine(0));
            gMapLocation.setCountry(address.getCountryName());
            gMapLocation.setLocality(address.getLocality());
            gMapLocation.setThoroughfare(address.getThoroughfare());
        }

        return gMapLocation;
    }

    /**
     * Must run before connect, which passes locationRequest and locationCallback; both stay null
     * until this is called.
     */
    public void prepareLocationRequest() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationChanged(Location location) {
                if (listener != null) {
                    listener.onLocationResult(buildGMapLocation(location));
                }
            }
        };

        if (googleApiClient != null) {
            googleApiClient.d();
        }

        LocationRequest locationRequest = LocationRequest.h();
        // 100 is LocationRequest's high-accuracy priority.
        LocationRequest.s2(100);
        locationRequest.b = 100;
        // Updates every 5000 ms, but never faster than every 1000 ms.
        locationRequest.h1(intervalMillis);
        locationRequest.f1(fastestIntervalMillis);
        this.locationRequest = locationRequest;
        geocoder = new Geocoder(context);
    }

    public void setListener(GMapLocationListener listener) {

        if (listener != null) {
            this.listener = listener;
        } else {
            // The previous listener is kept when null is passed.
            Preconditions2.fail("listener can not be null");
        }
    }

    public boolean connect() {
        // Returns false only for a non-null result whose w() check fails. Otherwise updates are
        // requested later on the main thread, and true is returned even if that request throws.
        ConnectionResult conn = googleApiClient.a();
        if (conn != null && !conn.w()) {
            TraceUtils.trace("lightapp", TAG, "google client connect faild, errormsg=" + conn.d + ", code=" + conn.b);
            return false;
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    LocationServices.FusedLocationApi.j(googleApiClient, locationRequest, locationCallback);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
        return true;
    }

    public void stopLocationUpdates() {
        if (googleApiClient.m()) {
            LocationServices.FusedLocationApi.k(googleApiClient, locationCallback);
            googleApiClient.f();
        }
    }
}
