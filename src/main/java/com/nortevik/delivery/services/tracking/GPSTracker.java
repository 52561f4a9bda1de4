package com.nortevik.delivery.services.tracking;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.nortevik.delivery.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Location over LocationManager (GPS and network providers). Without a LocationCallback it is
 * one-shot: the listener gets the last known location or the next fix once, on the main thread,
 * or null when location is off, not allowed or no fix came in time; then it releases itself. With
 * a LocationCallback every fix goes to it until stopUsingGPS. It may be created on any thread.
 */
public class GPSTracker implements LocationListener {

    public interface OnLocationListener {
        void onLocation(@Nullable Location location);
    }

    /**
     * A one-shot request that gets no fix within this time reports null.
     */
    private static final long ONE_SHOT_TIMEOUT = 30000L;
    private static final long MIN_TIME_UPDATES = 10000L;
    private static final float MIN_DISTANCE_UPDATES = 0f;

    private final Context context;
    private final OnLocationListener listener;
    private final LocationCallback locationCallback;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped = false;

    public GPSTracker(Context context, OnLocationListener listener, @Nullable LocationCallback locationCallback) {
        this.context = context;
        this.listener = listener;
        this.locationCallback = locationCallback;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        handler.post(this::start);
    }

    private void start() {
        if (stopped)
            return;

        List<String> providers = getEnabledProviders();
        if (providers.isEmpty()) {
            finish(null);
            return;
        }

        Location lastKnown = getLastKnownLocation(providers);
        if (locationCallback == null && lastKnown != null) {
            finish(lastKnown);
            return;
        }
        if (lastKnown != null)
            onLocationChanged(lastKnown);

        try {
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_UPDATES, MIN_DISTANCE_UPDATES, this, Looper.getMainLooper());
            }
        } catch (SecurityException ex) {
            finish(null);
            return;
        }

        if (locationCallback == null)
            handler.postDelayed(() -> finish(null), ONE_SHOT_TIMEOUT);
    }

    /**
     * Providers that are on, or none when neither location permission is granted.
     */
    private List<String> getEnabledProviders() {
        List<String> providers = new ArrayList<>();
        boolean allowed = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (allowed && locationManager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider))
                    providers.add(provider);
            }
        }
        return providers;
    }

    /**
     * The newest last known location among the providers, or null.
     */
    private Location getLastKnownLocation(List<String> providers) {
        Location best = null;
        try {
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime()))
                    best = location;
            }
        } catch (SecurityException ex) {
            return null;
        }
        return best;
    }

    /**
     * Ends a one-shot request: releases the updates, then reports the location (or null) once.
     */
    private void finish(@Nullable Location location) {
        if (stopped)
            return;
        stopUsingGPS();
        if (locationCallback == null)
            listener.onLocation(location);
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        if (stopped)
            return;
        if (locationCallback == null)
            finish(location);
        else
            locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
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

    public void stopUsingGPS() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null)
            locationManager.removeUpdates(this);
    }

    /**
     * Asks the user to turn location on, with a button to the system location settings.
     */
    public static void showSettingsAlert(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;

        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(R.string.gpsDisabled)
                .setPositiveButton(R.string.goToSettings, (dialog, which) ->
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
