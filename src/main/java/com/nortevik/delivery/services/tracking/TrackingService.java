/*
 * Runs a foreground service that counts elapsed time and follows device location, and reports both
 * through LiveData and a persistent notification. Intent actions drive it: start or resume, pause,
 * stop, and two watch modes that compare each new fix with a stored reference location. The static
 * isTracking LiveData is the switch. Its observer, set up in onCreate, turns fused location
 * updates on or off and swaps the notification's Pause/Resume button. A 50 ms Timer adds up run
 * time in timeRunInMillis and counts whole seconds in timeRunInSeconds, whose observer rewrites
 * the notification text.
 */
package com.nortevik.delivery.services.tracking;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.Polyline;
import com.nortevik.delivery.MainActivity;
import com.nortevik.delivery.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class TrackingService extends LifecycleService {

    /**
     * States posted to tracking. OBSERVED is posted when a movement or arrival watch starts.
     * IN_MOVEMENT is posted after a jump of 200 m or more from the reference fix. IN_ARRIVAL is
     * posted for a fix within 200 m of it.
     */
    public enum STATE {
        OBSERVED,
        IN_MOVEMENT,
        IN_ARRIVAL
    }

    /**
     * True until the first start command has put the service in the foreground; later start
     * commands only restart the timer. killService sets it back to true.
     */
    boolean isFirstRun = true;
    /**
     * Set by killService; the observers and the notification update check it so nothing is posted
     * after a stop.
     */
    boolean serviceKilled = false;
    /**
     * Static, so other components can observe it without binding. The location callback only
     * checks that it holds some value, while the timer task also requires it to be true.
     */
    public static MutableLiveData<Boolean> isTracking = new MutableLiveData<>();
    public static MutableLiveData<STATE> tracking = new MutableLiveData<>();
    LocationCallback locationCallback;

    /**
     * Both run-time fields are written only with postValue from the Timer thread. Seconds go up by
     * one for each whole 1000 ms reached in millis.
     */
    MutableLiveData<Long> timeRunInSeconds = new MutableLiveData<>();
    MutableLiveData<Long> timeRunInMillis = new MutableLiveData<>();
    MutableLiveData<MutableLiveData<Polyline>> pathPoints = new MutableLiveData<>();

    FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Latest non-null fix from the location callback. It is read by the stopwatch notification and
     * by the movement and arrival observers.
     */
    public MutableLiveData<Location> locationCurrent = new MutableLiveData<>();
    /**
     * Static reference fix for the distance checks. The movement observer moves it to each new
     * fix; the arrival observer only reads it.
     */
    public static Location locationPivot;

    NotificationCompat.Builder baseNotificationBuilder;
    /**
     * After onCreate this is the same object as baseNotificationBuilder. Actions and content text
     * set through either name are therefore seen by both.
     */
    NotificationCompat.Builder curNotificationBuilder;


    @Override
    public void onCreate() {
        super.onCreate();

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Fixes are forwarded once isTracking has been given any value, true or false.
                if (TrackingService.isTracking.getValue() != null) {
                    for (Location location : locationResult.getLocations()) {
                        System.out.println("LocationResult: " + location);
                        if (location != null) {
                            // postValue hands the fix to the main thread. If several are posted
                            // before dispatch, observers see only the last.
                            locationCurrent.postValue(location);
                        }
                    }
                }
            }
        };

        Intent notifyIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity carrying this action string.
        notifyIntent.setAction("ACTION_SHOW_TRACKING_FRAGMENT");
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
        );

        // The channel id must match the one created in createNotificationChannel. setOngoing keeps
        // the notification from being swiped away.
        baseNotificationBuilder = new NotificationCompat.Builder(this, "tracking_channel")
                .setAutoCancel(false)
                .setOngoing(true)
                .setSmallIcon(R.drawable.deliver)
                .setContentTitle("Delivery App")
                .setContentText("00:00:00")
                .setContentIntent(pendingIntent);

        curNotificationBuilder = baseNotificationBuilder;
        // Once dispatched, these posts reach the observer below with false. That removes location
        // updates and posts the notification with a Resume button.
        postInitialValues();

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        // Observe Is Tracking
        isTracking.observe(this, isTracking -> {
            updateLocationTracking(isTracking);
            updateNotificationTrackingState(isTracking);
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A null intent skips routing entirely. An intent whose action is null makes
            // requireNonNull throw NullPointerException.
            switch (Objects.requireNonNull(intent.getAction())) {
                case "ACTION_START_OR_RESUME_SERVICE":
                    // The first start goes foreground and starts the timer. A later start only
                    // restarts the timer, which continues from the timeRun total saved by
                    // pauseService.
                    if (isFirstRun) {
                        startForegroundService();
                        isFirstRun = false;
                    } else {
                        System.out.println("Resuming service...");
                        startTimer();
                    }
                    break;
                case "ACTION_PAUSE_SERVICE":
                    System.out.println("Paused service");
                    pauseService();
                    break;
                case "ACTION_STOP_SERVICE":
                    System.out.println("Stopped service");
                    killService();
                    break;

                case "ACTION_OBSERVER_MOVEMENT":
                    startForegroundServiceMotion();
                    break;

                case "ACTION_OBSERVER_ARRIVAL":
                    startForegroundServiceArrival();
                    break;
                default:
                    break;
            }
        }

        // Returns LifecycleService's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Resets the shared values. Each is applied later on the main thread, and because isTracking
     * is static the reset is also seen by observers outside the service.
     */
    private void postInitialValues() {
        isTracking.postValue(false);
        pathPoints.postValue(new MutableLiveData<>());
        timeRunInSeconds.postValue(0L);
        timeRunInMillis.postValue(0L);
    }

    /**
     * Rebuilds the notification with one button: Pause (request code 1) while tracking, Resume
     * (request code 2) otherwise. The different request codes keep the two PendingIntents
     * separate.
     */
    private void updateNotificationTrackingState(Boolean tracking) {
        String notificationActionText = tracking ? "Pause" : "Resume";
        PendingIntent pendingIntent;
        if (tracking) {
            Intent pauseIntent = new Intent(this, TrackingService.class);
            pauseIntent.setAction("ACTION_PAUSE_SERVICE");
            pendingIntent = PendingIntent.getService(this, 1, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE);
        } else {
            Intent resumeIntent = new Intent(this, TrackingService.class);
            resumeIntent.setAction("ACTION_START_OR_RESUME_SERVICE");
            pendingIntent = PendingIntent.getService(this, 2, resumeIntent, PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Empties the builder's private action list by reflection so the addAction below leaves a
        // single button. If the field cannot be set, the exception is printed and addAction
        // appends to the existing list.
        try {
            Field field = curNotificationBuilder.getClass().getDeclaredField("mActions");
            field.setAccessible(true);
            field.set(curNotificationBuilder, new ArrayList<NotificationCompat.Action>());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // After killService nothing is posted, so a stopped service does not bring its
        // notification back.
        if (!serviceKilled) {
            curNotificationBuilder = baseNotificationBuilder.addAction(R.drawable.payment_icon, notificationActionText, pendingIntent);

            // Id 1 is the id passed to startForeground, so this replaces the foreground
            // notification.
            notificationManager.notify(1, curNotificationBuilder.build());
        }
    }

    /**
     * While tracking, requests high-accuracy fixes about every 60 s, and no faster than every 40
     * s, delivered on the main looper. Otherwise it removes the callback. Without fine or coarse
     * permission nothing is requested and no error is raised.
     */
    private void updateLocationTracking(Boolean isTracking) {
        if (isTracking) {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setInterval(60000L);
            locationRequest.setFastestInterval(40000L);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
            ) {

                fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

            }

        } else {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Movement watch: goes foreground, then checks each new fix against the previous one. A jump
     * of 200 m or more posts IN_MOVEMENT and updates the notification. For example, a pivot at A
     * and a next fix 250 m away gives IN_MOVEMENT; later fixes change nothing while the state
     * stays IN_MOVEMENT.
     */
    private void startForegroundServiceMotion() {
        isTracking.postValue(true);
        tracking.postValue(STATE.OBSERVED);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager);
        }

        startForeground(1, baseNotificationBuilder.build());

        // Each call registers another observer on locationCurrent, bound to the service lifecycle.
        locationCurrent.observe(this, location -> {
            if (!serviceKilled) {
                double movementActive = 200.0;
                if (location != null) {
                    if (locationPivot != null) {
                        if (tracking.getValue() != STATE.IN_MOVEMENT) {
                            if (locationPivot.distanceTo(location) >= movementActive) {
                                tracking.postValue(STATE.IN_MOVEMENT);
                                String notificationText = String.format("%s \n%s", "In Motion", "");
                                notificationManager.notify(
                                        1,
                                        curNotificationBuilder.setContentText(notificationText).build()
                                );
                            }
                        }
                    }
                }
                // The pivot advances to every observed fix, so each distance is measured between
                // consecutive fixes.
                locationPivot = location;
            }
        });
    }

    /**
     * Arrival watch: compares each fix with locationPivot, which this observer never moves. A fix
     * within 200 m, while the state is not IN_MOVEMENT, posts IN_ARRIVAL and rewrites the
     * notification each time. For example, a fix 150 m from the pivot gives IN_ARRIVAL, while one
     * 300 m away changes nothing.
     */
    private void startForegroundServiceArrival() {
        isTracking.postValue(true);
        tracking.postValue(STATE.OBSERVED);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager);
        }

        startForeground(1, baseNotificationBuilder.build());

        locationCurrent.observe(this, location -> {
            if (!serviceKilled) {
                double arrivalActive = 200.0;
                if (location != null) {
                    if (locationPivot != null) {
                        if (tracking.getValue() != STATE.IN_MOVEMENT) {
                            if (locationPivot.distanceTo(location) <= arrivalActive) {
                                tracking.postValue(STATE.IN_ARRIVAL);
                                String notificationText = String.format("%s \n%s", "Arrival", "");
                                notificationManager.notify(
                                        1,
                                        curNotificationBuilder.setContentText(notificationText).build()
                                );
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Stopwatch start: starts the timer and sets isTracking true, which starts location updates
     * through the onCreate observer. It then goes foreground and observes seconds to write elapsed
     * time and the current fix into the notification.
     */
    private void startForegroundService() {
        startTimer();
        isTracking.postValue(true);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager);
        }

        // Every later notify in this class uses id 1, so they all update this one foreground
        // notification.
        startForeground(1, baseNotificationBuilder.build());

        timeRunInSeconds.observe(this, it -> {
            if (!serviceKilled) {
                Location location = locationCurrent.getValue();
                String notificationText = String.format("%s \n%s",
                        TrackingUtility.INSTANCE.getFormattedStopWatchTime(it * 1000L, false),
                        location != null ? location.toString() : ""
                );
                notificationManager.notify(
                        1,
                        curNotificationBuilder.setContentText(notificationText).build()
                );
            }
        });
    }

    /**
     * lapTime is the time since the latest start or resume, and timeRun is the sum of earlier
     * laps, so elapsed time is timeRun + lapTime. For example, run 30 s, pause (timeRun becomes
     * 30000), then run 5 s more: 35000 ms.
     */
    private Long lapTime = 0L;
    private Long timeRun = 0L;
    private Long timeStarted = 0L;
    /**
     * Millisecond mark of the last second counted; it advances by 1000 each time a second is
     * added.
     */
    private Long lastSecondTimestamp = 0L;
    private Timer timer;

    /**
     * Restarts counting from now. Any previous Timer is cancelled first so only one task ticks.
     */
    private void startTimer() {
        isTracking.postValue(true);
        timeStarted = System.currentTimeMillis();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isTracking.getValue() != null) {
                    // While isTracking is false the task keeps running every 50 ms but changes
                    // nothing.
                    if (isTracking.getValue()) {
                        lapTime = System.currentTimeMillis() - timeStarted;
                        // postValue is applied asynchronously, so getValue may still return the previous value
                        timeRunInMillis.postValue(timeRun + lapTime);
                        long time = timeRunInMillis.getValue() != null ? timeRunInMillis.getValue() : 0L;
                        long timeSeconds = timeRunInSeconds.getValue() != null ? timeRunInSeconds.getValue() : 0L;
                        if (timeRunInMillis != null) {
                            // At most one second is counted per tick, and 50 ms ticks keep up with
                            // that. For example, time 2030 with mark 1000 passes 2000, so seconds
                            // go up by one and the mark becomes 2000.
                            if (time >= lastSecondTimestamp + 1000L) {
                                timeRunInSeconds.postValue(timeSeconds + 1L);
                                lastSecondTimestamp += 1000L;
                            }
                        }
                    }
                }
            }
        };

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer("Timer");
        // Runs at once, then every 50 ms on the Timer's own thread, which is why the values are
        // posted rather than set.
        timer.schedule(timerTask, 0, 50);
    }

    /**
     * Folds the current lap into timeRun before isTracking turns false. That stops location
     * updates through the observer and stops counting in the timer task.
     */
    private void pauseService() {
        timeRun += lapTime;
        isTracking.postValue(false);
    }

    /**
     * Marks the service killed first so observers stop notifying. It then cancels the timer, saves
     * the lap, resets the LiveData, removes the foreground notification and stops the service.
     */
    private void killService() {
        serviceKilled = true;
        isFirstRun = true;
        if (timer != null) {
            timer.cancel();
        }
        pauseService();
        postInitialValues();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Callers invoke this only on API 26 and later, where NotificationChannel exists. Creating an
     * existing channel again only updates its name, so calling it on every start does no harm.
     */
    private void createNotificationChannel(NotificationManager notificationManager) {
        NotificationChannel channel = new NotificationChannel(
                "tracking_channel",
                "Tracking",
                NotificationManager.IMPORTANCE_LOW
        );
        notificationManager.createNotificationChannel(channel);
    }

}
