/*
 * Tests forced logout. A message on the tenant channel "nvkdemo", published through PubNubStandIn,
 * must take the app to LoginActivity with the multiple-session warning and set config
 * sessionClosed to "1". dashboard() logs in and waits until the client listens and has saved a
 * timetoken. publish() builds the message, with the type optional. The tests cover a matching
 * logout, messages the app must ignore, and a logout published while no client listens, which the
 * next launch picks up from channel history.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.nortevik.delivery.activities.LoginActivity;
import com.nortevik.delivery.main.AppMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.PubNubStandIn;

/** Forced logout from another device, through a PubNub message on the tenant's channel. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {
    private PubNubStandIn pubnub;

    @Before
    public void setUp() throws Exception {
        pubnub = AppRunner.server().pubnub;
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    private static void close(Activity activity) {
        // Destroys the activity through instrumentation; the replay test then waits until the
        // channel has no listener.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
    }

    /** Logs driver1 in and waits until the Dashboard's PubNub client listens on the tenant's channel. */
    private Activity dashboard() {
        Activity dashboard = StartTest.loggedIn();
        // Requiring a saved PubNubTimeToken as well as a listener means the Dashboard has finished
        // its first pass over the channel.
        AppRunner.until(() -> pubnub.listening("nvkdemo") && AppMgr.getConfigValue("PubNubTimeToken", "").length() > 0, 60000);
        return dashboard;
    }

    /** What the backend publishes when {@code to} logs in on {@code device}. */
    private long logout(String to, String device) {
        return publish("action", to, device);
    }

    private long publish(String type, String to, String device) {
        JsonObject m = new JsonObject();
        // A null type leaves the property out, which the ignore test uses.
        if (type != null) m.addProperty("type", type);
        m.addProperty("typeValue", "logout");
        m.addProperty("to", to);
        m.addProperty("from", "backend");
        m.addProperty("device", device);
        m.addProperty("deviceName", "Tablet");
        m.addProperty("appId", "6");
        // Returns the message's timetoken, which the app is expected to store as PubNubTimeToken
        // once it handles the message.
        return pubnub.publish("sub-c-standin-demo", "nvkdemo", m, "backend");
    }

    private static void assertLoginWarnsOfAnotherSession() {
        Activity login = AppRunner.until(LoginActivity.class, 60000);
        assertEquals(LoginActivity.class, login.getClass());
        // The warning can appear after LoginActivity does, so it is polled for up to 5 s.
        AppRunner.until(() -> !warning().isEmpty(), 5000);
        assertTrue(warning(), warning().contains(login.getString(R.string.multipleSesion)));
        assertEquals("1", AppMgr.getConfigValue("sessionClosed", ""));
    }

    private static String warning() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yields "" when no dialog exists or the latest one is hidden, so the polling above keeps
        // waiting.
        return dialog == null || !dialog.isShowing() ? "" : String.join(" ", AppRunner.texts(dialog.getWindow().getDecorView()));
    }

    @Test
    public void logoutFromAnotherDeviceOpensLoginWithWarning() {
        dashboard();
        logout("driver1", "tablet-2");
        assertLoginWarnsOfAnotherSession();
    }

    @Test
    public void logoutForAnotherUserFromThisDeviceOrWithoutTypeIsIgnored() {
        Activity dashboard = dashboard();
        // Three messages that must be ignored: one for another user, one naming this device's own
        // id from getIdUnique, and one without a type.
        logout("driver2", "tablet-2");
        logout("driver1", AppMgr.getIdUnique(dashboard.getContentResolver()));
        long last = publish(null, "driver1", "tablet-2");
        // each message handled saves its timetoken
        AppRunner.until(() -> AppMgr.getConfigValue("PubNubTimeToken", "").equals(String.valueOf(last)), 60000);
        assertEquals(String.valueOf(last), AppMgr.getConfigValue("PubNubTimeToken", ""));
        // LoginActivity never comes up; the test expects until to hand back the same Dashboard
        // after 2 s, and sessionClosed stays "0".
        assertSame(dashboard, AppRunner.until(LoginActivity.class, 2000));
        assertEquals("0", AppMgr.getConfigValue("sessionClosed", ""));
    }

    @Test
    public void logoutPublishedWhileAwayIsReplayedOnNextStart() {
        // Closes the Dashboard, waits until nothing listens, then publishes. While no client
        // listens, sessionClosed must stay "0".
        close(dashboard());
        AppRunner.until(() -> !pubnub.listening("nvkdemo"), 60000);
        assertFalse(pubnub.listening("nvkdemo"));
        logout("driver1", "tablet-2");
        assertEquals("0", AppMgr.getConfigValue("sessionClosed", ""));
        AppRunner.launch(); // the open session resumes on the Dashboard, which replays the channel's history
        assertLoginWarnsOfAnotherSession();
    }
}
