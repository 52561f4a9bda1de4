package com.nortevik.delivery;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stands in for the device's camera, which Robolectric lacks (CameraX finds no camera to bind): each
 * ImageCapture capture is a small JPEG, handed over in memory or written to the requested file. Use
 * with {@code @Config(shadows = CameraStandIn.class, instrumentedPackages = "androidx.camera.core")}
 * and native graphics.
 */
@Implements(ImageCapture.class)
public class CameraStandIn {

    static int shots;

    /** Each capture is a later shot, told apart by its colour: blue, then orange, and so on. */
    static byte[] jpeg() {
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(shots++ % 2 == 0 ? Color.rgb(70, 130, 180) : Color.rgb(230, 120, 30));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Implementation
    protected void takePicture(Executor executor, ImageCapture.OnImageCapturedCallback callback) {
        ImageProxy.PlaneProxy plane = fake(ImageProxy.PlaneProxy.class, Map.of("getBuffer", ByteBuffer.wrap(jpeg())));
        ImageInfo info = fake(ImageInfo.class, Map.of());
        ImageProxy image = fake(ImageProxy.class, Map.of("getPlanes", new ImageProxy.PlaneProxy[]{plane}, "getImageInfo", info,
                "getFormat", 256, "getWidth", 64, "getHeight", 48));
        executor.execute(() -> callback.onCaptureSuccess(image));
    }

    @Implementation
    protected void takePicture(ImageCapture.OutputFileOptions options, Executor executor, ImageCapture.OnImageSavedCallback callback) {
        try (FileOutputStream out = new FileOutputStream(options.getFile())) {
            out.write(jpeg());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(options.getFile()))));
    }

    /** An interface whose named methods give the values; the rest give 0, false or null. */
    private static <T> T fake(Class<T> type, Map<String, Object> answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (answers.containsKey(method.getName())) return answers.get(method.getName());
            Class<?> r = method.getReturnType();
            return r == int.class ? 0 : r == long.class ? 0L : r == boolean.class ? (Object) false : null;
        }));
    }
}
