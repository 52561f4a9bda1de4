/*
 * Launches the app once, without calling AppRunner.server(), and checks that the first screen is
 * LoginActivity. It then draws that screen to a PNG, prints its texts and the file path, and
 * requires the file to be non-empty. Native graphics mode lets Robolectric draw the screen for the
 * screenshot.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nortevik.delivery.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/** The app's start (README: the start command runs this): a new install opens the login screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void firstStartOpensLogin() throws Exception {
        Activity screen = AppRunner.launch();
        // The app is stopped before the checks, but the launched activity object is still read
        // below for its class, texts and screenshot.
        AppRunner.stop();
        assertEquals(LoginActivity.class, screen.getClass());
        List<String> texts = AppRunner.texts(screen.getWindow().getDecorView());
        File png = AppRunner.screenshot(screen, "login");
        System.out.println("Screen " + screen.getClass().getSimpleName() + " drawn to " + png.getPath() + "; its texts:");
        texts.forEach(t -> System.out.println("  " + t));
        assertTrue(png.length() > 0);
    }
}
