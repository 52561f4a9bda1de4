package com.nortevik.delivery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;

import com.nortevik.delivery.main.AppMgr;


import stub.server.StandInServer;

import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.EnumSet;
import java.util.function.BooleanSupplier;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher does and follows the activities it opens, as Android would. */
public final class AppRunner {
    private AppRunner() {
    }

    private static final List<Activity> stack = new ArrayList<>();
    private static final List<Intent> intents = new ArrayList<>();
    /** Intents the app handed to other apps, in order. */
    public static final List<Intent> external = new ArrayList<>();
    private static StandInServer server;

    /** The server stand-in, started once per test (stop() ends it); the app's one setting points at it. */
    public static StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
            System.setProperty("nortevik.server", server.baseUrl());
        }
        return server;
    }

    /**
     * Ends the screens a test left open, as Android would (their onDestroy stops PubNub clients,
     * timers and receivers), then the server stand-in and the app state left in statics.
     */
    public static void stop() {
        for (Stage stage : EnumSet.range(Stage.PRE_ON_CREATE, Stage.STOPPED)) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                try {
                    InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
                } catch (RuntimeException ignored) {
                    // a screen that can't end cleanly doesn't concern the next test
                }
            }
        }
        if (server != null) server.stop();
        server = null;
        System.clearProperty("nortevik.server");
        if (AppMgr.MainDBHelper != null) AppMgr.MainDBHelper.setNewInstance();
        AppMgr.AppURL = null;
        AppMgr.token = null;
        AppMgr.isLogged = false;
        AppMgr.onlyLogin = false;
        AppMgr.StartSyncCatalog = true;
        AppMgr.startDate = "";
        stack.clear();
        intents.clear();
        external.clear();
    }

    /** MainActivity from the launcher intent; returns the activity on screen once it settles. */
    public static Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        stack.clear();
        intents.clear();
        // the device's own id, which Robolectric's device leaves unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device-1");
        open(launcher);
        return until((BooleanSupplier) () -> false, 3000);
    }

    /** The activity on top. */
    public static Activity top() {
        return stack.get(stack.size() - 1);
    }

    /**
     * Lets the app run (main looper clock and real time for network threads) and opens each
     * activity it starts, handing results back, until {@code screen} is on top (null: until
     * {@code ms} of app time pass). Returns the activity on top.
     */
    public static Activity until(Class<? extends Activity> screen, long ms) {
        return until(() -> screen != null && !stack.isEmpty() && screen.isInstance(top()), ms);
    }

    public static Activity until(BooleanSupplier done, long ms) {
        for (long waited = 0; waited < ms && !done.getAsBoolean(); waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            step();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return stack.isEmpty() ? null : top();
    }

    private static void step() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) open(next);
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            if (!activity.isFinishing()) continue;
            stack.remove(i);
            Intent started = intents.remove(i);
            if (i > 0) {
                try {
                    shadowOf(stack.get(i - 1)).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started with startActivity: nothing to hand back
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void open(Intent intent) {
        if (intent.getComponent() == null) {
            // another app's screen (permissions, share, dialer, maps): kept for the tests to read
            external.add(intent);
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(type, intent).setup().get());
            intents.add(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of every shown TextView (buttons and fields included), in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.add(text.toString());
            else if (hint != null && hint.length() > 0) out.add(hint.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    /** Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The device's network as the app checks it: a validated connection, or one without internet. */
    public static void online(boolean on) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (on) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
