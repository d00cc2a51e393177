/*
 * Runs as a started, unbound service that turns device location fixes into posts for the bus
 * route. onCreate gets the LocationManager and a PostGpsLocation. onStartCommand checks
 * fine-location permission, registers this service as listener for the GPS and network providers,
 * and posts one cached fix. Each later fix reaches onLocationChanged, which posts it and clears
 * the FIRST_NOTIFICATION preference on success. The listening flag, shared by onStartCommand and
 * onDestroy, keeps repeated start commands from registering twice.
 */
package com.quamevan.organisatiom.activity.teacherapp.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.json.PostGpsLocation;

/**
 * Shares this phone's position as the bus location: every fix from the framework LocationManager
 * is posted for the stored route (AppConstants.GPS_ROUTE) until the service is stopped.
 */
public class LocationUpdateService extends Service implements LocationListener {

    /**
     * These are passed to requestLocationUpdates as the minimum time (30 000 ms) and minimum
     * distance (10 m) between updates, for each provider.
     */
    private static final long MIN_TIME_MS = 30 * 1000;
    private static final float MIN_DISTANCE_M = 10;

    private LocationManager locationManager;
    private PostGpsLocation postGpsLocation;
    private boolean listening;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        postGpsLocation = new PostGpsLocation(getApplicationContext());
    }

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without the permission or a LocationManager the service stops itself at once, and
        // START_NOT_STICKY keeps the system from recreating it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED || locationManager == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!listening) {
            // GPS comes first, then network. A provider the device lacks is skipped, and both may
            // be registered with this same listener.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                    Location last = locationManager.getLastKnownLocation(provider);
                    // Only the cached fix of the first registered provider is posted. With both
                    // providers present, the GPS fix is sent if it exists and the network one
                    // never is, even when GPS has none.
                    if (last != null && !listening) {
                        onLocationChanged(last);
                    }
                    listening = true;
                }
            }
        }
        // Sticky, so a killed service is recreated; the intent is never read, so a restart with a
        // null intent takes the same path.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        postGpsLocation.postGpsLocations(String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()), (status, message) -> {
                    // A fix went through, so the next failed one may warn the user again.
                    if (status.equals("true")) {
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                                .putBoolean(AppConstants.FIRST_NOTIFICATION, false).apply();
                    }
                });
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            // removeUpdates drops this listener from every provider it was registered with, and
            // clearing listening lets a later start register again.
            locationManager.removeUpdates(this);
        }
        listening = false;
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
