/*
 * Converts between Base64 strings, Bitmaps and files for signatures and photos. Signatures travel
 * as lossless PNG, while uploads go out as JPEG at quality 90. Camera captures are decoded from
 * their single JPEG plane and can then be rotated or shrunk before encoding. The methods are
 * static and keep no state, but imageProxyToBitmap closes the image it receives, so a caller must
 * not touch that image afterwards.
 */
package com.nortevik.delivery.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import androidx.camera.core.ImageProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;

public class ImageConvert {

    /**
     * Base64 (signature PNG) to Bitmap; null when the data is not an image.
     */
    public static Bitmap convert(String base64Str) {
        // Base64.DEFAULT accepts input with line breaks; text that is not valid Base64 makes
        // decode throw IllegalArgumentException.
        byte[] decodedBytes = Base64.decode(base64Str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Bitmap to Base64 of a PNG.
     */
    public static String convert(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap rotateBitmap(Bitmap source, float degrees) {
        // Any multiple of 360, including 0 and -360, returns the same Bitmap object rather than a
        // copy; 90 or 270 swap width and height.
        if (degrees % 360 == 0)
            return source;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Decodes the JPEG plane of an in-memory capture, then closes the image.
     */
    public static Bitmap imageProxyToBitmap(ImageProxy image) {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        // Rewinds so the bytes are read from the start even if the buffer was already read.
        buffer.rewind();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        // The bytes are already copied at this point, so closing here leaves the decode below
        // unaffected.
        image.close();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap resizeKeepAspect(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio wins so both edges fit; for example, 4000x3000 into 1600x1600 gives
        // min(0.4, 0.533) = 0.4, which yields 1600x1200.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Never enlarges; an image that already fits is returned as the same object.
        if (scale >= 1)
            return bitmap;
        // Math.max(1, ...) stops a very thin edge from rounding to 0, which createScaledBitmap
        // rejects.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Bitmap to Base64 of a JPEG, for the image upload.
     */
    public static String getStringImage(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }

    public static boolean renameFile(String dirPath, String oldName, String newName) {
        File oldFile = new File(dirPath, oldName);
        // Returns false both when the old file is missing and when the rename fails; both names
        // are resolved in the same directory.
        return oldFile.exists() && oldFile.renameTo(new File(dirPath, newName));
    }
}
