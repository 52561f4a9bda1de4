package com.nortevik.delivery.services.barcode.barcode2ds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.scanengine.stub.ScanEngine;

/**
 * Built-in 2D scanner. open registers with the device's scan engine and forwards each decoded
 * code to IBarcodeResult.getBarcode on the main thread; close releases it and is safe when open
 * failed or was never called.
 */
public class Barcode2D {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScanEngine.DecodeListener decodeListener;

    public void open(Context context, IBarcodeResult barcodeResult) {
        close(context);
        ScanEngine.DecodeListener listener = code -> mainHandler.post(() -> barcodeResult.getBarcode(code));
        try {
            if (ScanEngine.getInstance().open(listener))
                decodeListener = listener;
        } catch (Exception ex) {
            Log.d("Barcode2D", "Scan engine not available: " + ex.getMessage());
        }
    }

    public void close(Context context) {
        if (decodeListener != null) {
            ScanEngine.getInstance().close(decodeListener);
            decodeListener = null;
        }
        // Scans already posted but not yet delivered are dropped.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
