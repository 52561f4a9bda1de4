/*
 * Runs TrackingService through the entry point a screen uses. AppMgr.sendCommandToService records
 * a started-service intent, and command() replays it on one ServiceController as Android would.
 * The test starts the service, feeds one location to its private callback, then pauses and stops
 * it, checking isTracking and notification 1 after each command. The controller is built on the
 * first command and destroyed in tearDown.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.services.tracking.TrackingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.List;

/** A caller starts, pauses and stops TrackingService through AppMgr.sendCommandToService. */
@RunWith(RobolectricTestRunner.class)
public class TrackingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One controller per test, so every command reaches the same TrackingService instance.
     */
    private ServiceController<TrackingService> service;

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        AppRunner.stop();
    }

    /** The caller's command, run as Android runs a started service. */
    private TrackingService command(Activity caller, String action) {
        AppMgr.sendCommandToService(action, caller);
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(action, sent.getAction());
        // Only the first command creates the service; later ones reuse it, as Android does for a
        // running service.
        if (service == null) service = Robolectric.buildService(TrackingService.class, sent).create();
        service.withIntent(sent).startCommand(0, 1);
        // The condition never becomes true, so this only lets 200 ms pass for the service to act
        // on the command.
        AppRunner.until(() -> false, 200);
        return service.get();
    }

    private Notification shown() {
        // Id 1 is the foreground notification id asserted in the test; the lookup returns null
        // once that notification is gone.
        return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private String text() {
        // String.valueOf turns a missing text into "null" instead of throwing.
        return String.valueOf(shown().extras.get(Notification.EXTRA_TEXT));
    }

    @Test
    public void startPauseStopWithItsNotification() throws Exception {
        Activity dashboard = StartTest.loggedIn();
        // The manifest must declare the location foreground type for this service.
        ServiceInfo declared = app.getPackageManager().getServiceInfo(new ComponentName(app, TrackingService.class), 0);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION, declared.getForegroundServiceType());
        // Fine location is granted before the start command is sent.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        TrackingService running = command(dashboard, "ACTION_START_OR_RESUME_SERVICE");
        assertEquals(1, shadowOf(running).getLastForegroundNotificationId());
        assertTrue(TrackingService.isTracking.getValue());
        Location fix = new Location("fused");   // a fix as Play services hands it to the service's callback
        fix.setLatitude(45.5);
        fix.setLongitude(-73.6);
        // The location is handed over through the private locationCallback field, which is read by
        // reflection.
        Field callback = TrackingService.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(running)).onLocationResult(LocationResult.create(List.of(fix)));
        // Waits until the notification text begins with 00:00:02, and then also requires the
        // latitude 45.5 in it.
        AppRunner.until(() -> text().startsWith("00:00:02"), 20000);
        assertTrue(text(), text().startsWith("00:00:02") && text().contains("45.5"));
        assertEquals("Pause", shown().actions[0].title.toString());

        command(dashboard, "ACTION_PAUSE_SERVICE");
        assertFalse(TrackingService.isTracking.getValue());
        assertEquals("Resume", shown().actions[0].title.toString());

        command(dashboard, "ACTION_STOP_SERVICE");
        // The stop command ends the service by itself and removes notification 1.
        assertTrue(shadowOf(running).isStoppedBySelf());
        assertNull(shown());
    }
}
