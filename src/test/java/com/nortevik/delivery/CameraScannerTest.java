/*
 * Robolectric test of CameraScannerFragment's result contract. After logging in, it adds the
 * fragment to the dashboard under the tag CAMERA_SCAN and feeds the camera preview NV21 frames
 * built by frame(). It then reads the Bundles posted to the fragment result listener. A blank
 * frame must post nothing, and a frame holding a QR code must post that code's text under
 * "barcode". The close button must post "close" true, hide the fragment and release the camera,
 * which must be acquired again once the fragment is shown. Reflection reads the scanner view's
 * private camera wrapper to check the camera.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nortevik.delivery.fragments.utils.CameraScannerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;

/** A caller adds CameraScannerFragment; a code the camera sees comes back as its result. */
@RunWith(RobolectricTestRunner.class)
public class CameraScannerTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void decodedCodeComesBackAsTheResult() throws Exception {
        FragmentActivity dashboard = (FragmentActivity) StartTest.loggedIn();
        // Robolectric reports no camera until one is registered, so the scanner would have nothing
        // to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());   // the device's back camera
        List<Bundle> results = new ArrayList<>();
        FragmentManager fm = dashboard.getSupportFragmentManager();
        // The listener is registered before the fragment is added, so no result posted after that
        // is missed.
        fm.setFragmentResultListener("CAMERA_SCAN", dashboard, (key, result) -> results.add(result));
        CameraScannerFragment scanner = new CameraScannerFragment();
        fm.beginTransaction().add(R.id.baseDashboard, scanner, "CAMERA_SCAN").commitNow();

        BarcodeScannerView view = scanner.requireView().findViewById(R.id.scannerView);
        // A child view appears only once the camera has been opened and its preview attached.
        AppRunner.until(() -> view.getChildCount() > 0, 10000);   // the camera opens a second after the screen
        Field wrapper = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        wrapper.setAccessible(true);
        Camera camera = ((CameraWrapper) wrapper.get(view)).mCamera;
        SurfaceView preview = (SurfaceView) view.getChildAt(0);
        SurfaceHolder fake = preview.getHolder();   // the display gives the preview its surface
        // The fake holder returns no usable Surface, so this proxy answers getSurface with a new
        // Surface and forwards every other call to the fake holder.
        SurfaceHolder shown = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (p, m, a) -> m.getName().equals("getSurface") ? new Surface() : m.invoke(fake, a));
        // The callbacks are iterated over a copy, because surfaceCreated may register or remove
        // callbacks during the loop.
        for (SurfaceHolder.Callback surface : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            surface.surfaceCreated(shown);
            surface.surfaceChanged(shown, PixelFormat.RGBA_8888, preview.getWidth(), preview.getHeight());
        }
        AppRunner.until(() -> false, 200);
        // Frames must match the preview size the scanner configured, or the decoder reads the
        // bytes at the wrong width.
        Camera.Size size = camera.getParameters().getPreviewSize();

        shadowOf(camera).invokePreviewCallback(frame(size, null));   // nothing to read: no result
        AppRunner.until(() -> false, 500);
        assertEquals(0, results.size());

        shadowOf(camera).invokePreviewCallback(frame(size, "NVK-4711"));
        AppRunner.until(() -> !results.isEmpty(), 5000);
        assertEquals("NVK-4711", results.get(0).getString("barcode"));

        scanner.requireView().findViewById(R.id.minimizar).performClick();   // closed by the user
        AppRunner.until(() -> false, 200);
        assertTrue(results.get(1).getBoolean("close"));
        assertTrue(scanner.isHidden());
        // A null wrapper means the hidden fragment released the camera.
        assertNull(wrapper.get(view));   // the hidden scanner has let the camera go
        fm.beginTransaction().show(scanner).commitNow();
        // Reopening the camera is asynchronous, so the test polls for up to 5 s instead of
        // checking once.
        AppRunner.until(() -> {
            try {
                return wrapper.get(view) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 5000);
        assertNotNull(wrapper.get(view));   // shown again, it scans again
    }

    /** An NV21 preview frame: white, with a QR code of {@code text} in the middle. */
    private static byte[] frame(Camera.Size size, String text) throws Exception {
        // NV21 holds width*height luma bytes followed by half that many interleaved chroma bytes;
        // for example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Luma 255 makes every pixel white.
        Arrays.fill(nv21, (byte) 255);
        // Chroma 128 is neutral, so the frame has no colour.
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        if (text == null) return nv21;
        // The code is drawn at half the shorter edge; at 640x480 that is 240 pixels square.
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // Centres the code; at 640x480 with side 240, left is 200 and top is 120.
        int left = (size.width - side) / 2, top = (size.height - side) / 2;
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++)
                if (code.get(x, y)) nv21[(top + y) * size.width + left + x] = 0;
        return nv21;
    }
}
