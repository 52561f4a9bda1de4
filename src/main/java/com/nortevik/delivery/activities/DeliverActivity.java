/*
 * Hosts delivery navigation. The MODULE extra picks the nav graph's start screen, defaulting to
 * the stop list. It creates the view model shared with the fragments. On a background thread it
 * starts a GPS tracker that posts each location update into that view model. Both the thread and
 * onDestroy lock the activity, so a tracker created after destruction is stopped rather than kept.
 */
package com.nortevik.delivery.activities;

import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.ActivityDeliverBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.services.tracking.GPSTracker;
import com.nortevik.delivery.services.tracking.TrackingService;
import com.nortevik.delivery.viewModel.SharedDeliverViewModel;

public class DeliverActivity extends AppCompatActivity {
    public ActivityDeliverBinding binding;
    SharedDeliverViewModel sharedDeliverViewModel;
    /**
     * Used when the intent has no extras or no MODULE key.
     */
    String module = "DELIVER";
    GPSTracker gpsTracker;
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppMgr.setAppLocaleCurrent(this);
        this.binding = ActivityDeliverBinding.inflate(getLayoutInflater(), null, false);
        setContentView(this.binding.getRoot());

        // init by fragment
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            module = bundle.getString("MODULE", module);

        // The view model is created before the tracker, because the location callback writes to
        // sharedDeliverViewModel.
        configViewModel();
        setInitFragment();
        configGPSTracker();
    }

    private void subscribeToObservers() {
        TrackingService.tracking.observe(this, isTracking -> {

            if (isTracking == TrackingService.STATE.IN_MOVEMENT) {
                AppMgr.renderDialogOk(this, "Motion","Motion", "SUCCESS").show();
            }
        });
    }

    private void configGPSTracker() {

        new Thread(() -> {
            // This is read outside the lock. The locked block below decides whether the new
            // tracker is kept or stopped.
            if (gpsTracker == null) {
                GPSTracker tracker = new GPSTracker(this, location -> {

                }, new LocationCallback() {
                    @Override
                    public void onLocationResult(@NonNull LocationResult locationResult) {
                        super.onLocationResult(locationResult);
                        for (Location location : locationResult.getLocations()) {

                            // postValue is used rather than setValue because it can be called off
                            // the main thread.
                            sharedDeliverViewModel.locationCurrent.postValue(location);
                        }
                    }
                });
                // This uses the same lock as onDestroy. If the activity is already destroyed, the
                // tracker is stopped at once. Otherwise it is stored so that onDestroy can stop
                // it.
                synchronized (DeliverActivity.this) {
                    if (destroyed)
                        tracker.stopUsingGPS();
                    else
                        gpsTracker = tracker;
                }

            }
        }).start();

    }

    private void setInitFragment() {
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        // If the nav host is not found, no graph is set.
        if (navHostFragment != null) {
            NavController navController = navHostFragment.getNavController();
            NavInflater navInflater = navController.getNavInflater();

            NavGraph graph = navInflater.inflate(R.navigation.delivered_nav_graph);
            // A MODULE value other than DELIVER or HISTORY keeps the start destination declared in
            // the inflated graph.
            switch (module) {
                case "DELIVER":
                    graph.setStartDestination(R.id.stopListFragment);
                    break;

                case "HISTORY":
                    graph.setStartDestination(R.id.historyFragment);
                    break;

            }
            navController.setGraph(graph);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The app locale is set again, so a configuration change does not leave the activity in
        // the system locale.
        AppMgr.setAppLocaleCurrent(this);

    }

    private void configViewModel() {
        this.sharedDeliverViewModel = new ViewModelProvider(this).get(SharedDeliverViewModel.class);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is passed to AppMgr before normal dispatch, and the return value is left to
        // the superclass.
        AppMgr.setDispatchTouchEvent(event, this);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting destroyed under the lock means a tracker still being built on the background
        // thread sees it and stops itself.
        synchronized (this) {
            destroyed = true;
            if(gpsTracker!=null)
                gpsTracker.stopUsingGPS();
        }
    }
}
